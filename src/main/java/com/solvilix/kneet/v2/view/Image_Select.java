package com.solvilix.kneet.v2.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.solvilix.kneet.v2.common.Constants;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.widget.CustomActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 이미지 선택 (Constants.ACT_IMAGE_SELECT = 1094).
 * Asks the system for an image (ACTION_GET_CONTENT, image/*), copies it to a file of the app and
 * returns RESULT_OK with IMAGE_FILE_NAME = that file's absolute path. With the extra CROP_TYPE
 * true the image is cut to a centre square (JPEG). A cancelled or failed pick returns
 * RESULT_CANCELED with an empty Intent. This screen has no layout of its own.
 */
public class Image_Select extends CustomActivity {

    private static final int REQ_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On re-creation the picker is already open; its result comes to onActivityResult.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, REQ_PICK_IMAGE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                setCanceled();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setCanceled();
            return;
        }

        boolean bCrop = getIntent().getBooleanExtra("CROP_TYPE", false);
        String sPath = saveImage(data.getData(), bCrop);
        if (sPath == null) {
            setCanceled();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("IMAGE_FILE_NAME", sPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setCanceled();
    }

    private void setCanceled() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Writes the picked content to getFilesDir()/profile_<time>.jpg and returns its absolute
     * path, or null on failure.
     */
    private String saveImage(Uri uri, boolean bCrop) {
        File file = new File(getFilesDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bCrop) {
                Bitmap bitmap = decodeSampled(uri, Constants.getMaxImagePixelSize);
                if (bitmap == null) {
                    throw new IllegalStateException("image not decodable: " + uri);
                }
                int iSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap,
                        (bitmap.getWidth() - iSize) / 2, (bitmap.getHeight() - iSize) / 2, iSize, iSize);
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                if (square != bitmap) {
                    square.recycle();
                }
                bitmap.recycle();
            } else {
                in = getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IllegalStateException("no stream: " + uri);
                }
                byte[] buffer = new byte[8192];
                int iRead;
                while ((iRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, iRead);
                }
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Dlog.e(e);
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
            try { if (out != null) out.close(); } catch (Exception ignored) { }
        }
    }

    /**
     * Decodes the image at uri, sampled down so that its longer side is about iMaxSize or less.
     */
    private Bitmap decodeSampled(Uri uri, int iMaxSize) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            if (in != null) in.close();
        }

        int iSample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (iSample * 2) >= iMaxSize) {
            iSample *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = iSample;
        in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
    }
}
