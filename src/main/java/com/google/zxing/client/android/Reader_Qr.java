/*
 * Gets a hub activation code and password, either by decoding a QR code in a photo from the device
 * camera app or by passing on the result of the manual entry screen, and returns both to the
 * caller through finishWith. The camera path runs onActivityResult, then readBitmap, then decode,
 * then the split on the two markers. Each failure on that path shows a toast and keeps this screen
 * open for another try. showPage hides the page before another screen is launched and shows it
 * again when that screen returns or fails to start.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.Constants;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Input;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the home hub's QR code from a picture taken by the camera app, or lets the user type the
 * code (Things_Homehub_Input). RESULT_OK carries the String extras ACTIVATION_CODE and PASSWORD;
 * cancel returns RESULT_CANCELED with an empty Intent (callers read data.getBooleanExtra).
 *
 * QR text: "|*_AC_*|" + activation code + "|*_PW_*|" + password.
 */
public class Reader_Qr extends CustomActivity implements View.OnClickListener {

    public static final String QR_MARK_CODE = "|*_AC_*|";
    public static final String QR_MARK_PASSWORD = "|*_PW_*|";

    /**
     * onActivityResult tests Constants.ACT_THINGS_HOMEHUB_INPUT first, so this code must differ
     * from it, or camera results would be read as manual input.
     */
    private static final int REQ_CAPTURE = 1;

    private final Util util = new Util();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.reader_qr, null));
        findViewById(R.id.llBtn1).setOnClickListener(this);
        findViewById(R.id.llBtn2).setOnClickListener(this);
        findViewById(R.id.llBtn3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtn1:
                takePicture();
                break;
            case R.id.llBtn2:
                showPage(false);
                // The input screen's ACTIVATION_CODE and PASSWORD extras are passed on unchanged
                // by onActivityResult.
                util.callActivityForResultNoAnim(this, new Intent(this, Things_Homehub_Input.class),
                        Constants.ACT_THINGS_HOMEHUB_INPUT);
                break;
            case R.id.llBtn3:
                onBackPressed();
                break;
        }
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The page is hidden before launching; if no app handles the capture intent,
            // startActivityForResult throws and the catch shows the page again.
            showPage(false);
            startActivityForResult(intent, REQ_CAPTURE);
        } catch (ActivityNotFoundException e) {
            showPage(true);
            util.setShowToast(this, getString(R.string.layout_things_ui_qr_nocamera), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ACT_THINGS_HOMEHUB_INPUT) {
            if (resultCode == RESULT_OK && data != null) {
                finishWith(data.getStringExtra("ACTIVATION_CODE"), data.getStringExtra("PASSWORD"));
            } else {
                showPage(true);
            }
        } else if (requestCode == REQ_CAPTURE) {
            // The page is shown before any check, so every early return below leaves it visible.
            showPage(true);
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            // decode returns null for an unreadable picture or when no QR code is found; null text
            // gives -1 for both indexes, which ends at the toast below.
            String text = decode(readBitmap(data));
            int iCode = text == null ? -1 : text.indexOf(QR_MARK_CODE);
            int iPass = text == null ? -1 : text.indexOf(QR_MARK_PASSWORD);
            // The code marker must be present and the password marker must come after it. For
            // "|*_AC_*|1234|*_PW_*|abcd", iCode is 0 and iPass is 12, so sCode is substring(8, 12)
            // = "1234" and sPass is substring(20) = "abcd"; a missing password marker gives iPass
            // -1, which is below iCode.
            if (iCode < 0 || iPass < iCode) {
                util.setShowToast(this, getString(R.string.layout_things_ui_qr_none), Toast.LENGTH_LONG);
                return;
            }
            String sCode = text.substring(iCode + QR_MARK_CODE.length(), iPass).trim();
            String sPass = text.substring(iPass + QR_MARK_PASSWORD.length()).trim();
            // Parts that are empty or only whitespace are trimmed to "" and rejected here.
            if (sCode.equals("") || sPass.equals("")) {
                util.setShowToast(this, getString(R.string.layout_things_ui_qr_none), Toast.LENGTH_LONG);
                return;
            }
            finishWith(sCode, sPass);
        }
    }

    /** The camera app's thumbnail ("data" extra), else the picture at the returned Uri. */
    private Bitmap readBitmap(Intent data) {
        try {
            Bundle extras = data.getExtras();
            // A camera app that was given no output Uri returns a small thumbnail Bitmap in the
            // "data" extra.
            Object thumb = extras == null ? null : extras.get("data");
            if (thumb instanceof Bitmap) {
                return (Bitmap) thumb;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels; the stream is
            // then reopened because this pass consumed it.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles until the longest side divided by it is at most 1600. A
            // 4000x3000 photo goes 1 → 2 (2000) → 4 (1000), so it decodes at about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1600) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any failure here, such as a stream that cannot be opened, gives null, and decode
            // treats null as "no QR code".
            e.printStackTrace();
            return null;
        }
    }

    /** The QR text in the picture, or null. */
    private String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the ARGB pixels row by row with stride = width, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER makes the reader spend more time searching, trading speed for a better hit
        // rate on camera photos.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binary, hints).getText();
        } catch (Exception e) {
            // Any ZXing decode failure, such as no code found or a checksum or format error, is
            // reported as null.
            return null;
        }
    }

    private void finishWith(String sCode, String sPass) {
        Intent intent = new Intent();
        intent.putExtra("ACTIVATION_CODE", sCode);
        intent.putExtra("PASSWORD", sPass);
        // The caller reads the same two extras whichever path produced them.
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Like the guide pages: the page is hidden while the next screen is on top. */
    private void showPage(boolean bShow) {
        // INVISIBLE keeps the layout's space, so the page does not reflow when it is shown again.
        findViewById(R.id.llPageRoot).setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // An empty Intent is passed so the caller's data is not null when it reads extras.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
