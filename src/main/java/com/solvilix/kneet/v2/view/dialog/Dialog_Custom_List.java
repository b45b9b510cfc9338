/*
 * Builds a full-screen translucent dialog that lists rows, each with a drawable icon and a title,
 * taken from a list of maps. The caller chains Builder setters, then calls create(), which
 * inflates the layout, adds one row per map and wires the click handlers. Tapping a row records
 * that row's select_type in the Builder and passes it to the positive listener as the "which"
 * argument. Tapping the page root outside the rows calls the negative listener with
 * BUTTON_NEGATIVE. getSelectType() reads back the last value chosen.
 */
package com.solvilix.kneet.v2.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Dialog_Custom_List extends Dialog
{
    public Dialog_Custom_List(Context context, int theme)
    {
        super(context,theme);
    }

    public Dialog_Custom_List(Context context)
    {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String msgno;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private Util util = new Util();
        private CustomDialog customDialog = new CustomDialog();

        private int iDialogType = 1;
        /**
         * Applied to the dialog at the end of create(); true by default, so the back key can
         * dismiss it unless the caller turns this off.
         */
        private Boolean bCancelable = true;

        private View bodyView = null;
        /**
         * Holds the select_type of the last tapped row; it stays -1 until a row is tapped, so
         * callers can tell that nothing was picked.
         */
        private int iSelectType = -1;
        /**
         * Each map is one row; create() reads its "image_file_name", "title" and "select_type"
         * entries, and an empty list leaves the body layout as inflated.
         */
        private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setCancelable(Boolean cancelable)
        {
            bCancelable = cancelable;
            return this;
        }

        public Builder setList(ArrayList<HashMap<String, Object>> alTotalList)
        {
            // Keeps the caller's list itself, so changes made to it before create() still show up
            // in the rows.
            this.alTotalList = alTotalList;
            return this;
        }

        public Builder setMessage(String message)
        {
            this.message = message;
            return this;
        }
        /**
         * Only meaningful after the dialog is shown and a row is tapped, since the row click
         * handler in create() is the only writer.
         */
        public int getSelectType()
        {
            return iSelectType;
        }

        public Builder setMessage(int message)
        {
            // The resource is resolved now through the context given to the Builder, so later
            // locale changes do not update the stored text.
            this.message = context.getText(message).toString();
            return this;
        }

        public Builder setTitle(int title)
        {
            this.title = context.getText(title).toString();
            return this;
        }
        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public Builder setDialogType(int iDialogType)
        {
            this.iDialogType = iDialogType;
            return this;
        }

        public Builder setErrNo(String msgno)
        {
            this.msgno = msgno;
            return this;
        }
        /**
         * Set the Dialog Custom View.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button text resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getText(positiveButtonText).toString();
            this.positiveButtonClickListener = listener;
            return this;
        }
        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button listener
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            // In this dialog the positive listener fires on a row tap, and its second argument is
            // that row's select_type rather than a button constant.
            this.positiveButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context
                    .getText(negativeButtonText).toString();
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Setters must all be called before this, because their values are read only here and the
         * dialog is built in one pass.
         */
        public Dialog_Custom_List create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_Custom_List dialog = new Dialog_Custom_List(context, R.style.Translucent);
            View layout = inflater.inflate(R.layout.dialog_custom_list, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //------------------------------------------------------------------------------------
            LinearLayout llPageRoot = (LinearLayout)layout.findViewById(R.id.llPageRoot);
            // Any tap on the page root outside a row reports to the negative listener as
            // BUTTON_NEGATIVE, so the caller handles it like a cancel and must set that listener.
            llPageRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });


            //------------------------------------------------------------------------------------
            if (alTotalList.size() > 0) {
                // Old children are cleared first so the body holds exactly one view per map.
                LinearLayout llBodyList = (LinearLayout)layout.findViewById(R.id.llBodyList);
                llBodyList.removeAllViews();
                for (int iRow = 0; iRow < alTotalList.size(); iRow++) {
                    HashMap<String, Object> hmItem = new HashMap<String, Object>();
                    hmItem = alTotalList.get(iRow);
                    LinearLayout llChildView = null;
                    llChildView = (LinearLayout) View.inflate(context, R.layout.row_dialog_custom_list, null);
                    // null2string and null2int turn a missing map entry into a usable default, so
                    // a row with no title or no image still builds.
                    String sHTTP_image_file_name = util.null2string(hmItem.get("image_file_name"));
                    String sHTTP_title = util.null2string(hmItem.get("title"));
                    final int iHTTP_select_type = util.null2int(hmItem.get("select_type"));
                    // The image is looked up by drawable name in the app package; getIdentifier
                    // returns 0 when no drawable has that name.
                    int getRes = context.getResources().getIdentifier(sHTTP_image_file_name, "drawable", context.getPackageName());
                    ((ImageView) llChildView.findViewById(R.id.ivImage)).setBackgroundResource(getRes);
                    ((TextView) llChildView.findViewById(R.id.tvTitle)).setText(sHTTP_title);
                    llChildView.findViewById(R.id.llRowBody).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The value is copied to a final local before the listener is made, so
                            // each row's handler reports its own select_type and not the last
                            // row's.
                            iSelectType = iHTTP_select_type;
                            positiveButtonClickListener.onClick(dialog, iHTTP_select_type);
                        }
                    });
                    // A 1-pixel divider is added at the bottom of every row except the last; with
                    // 3 rows, rows 0 and 1 get a line and row 2 does not.
                    if (iRow < (alTotalList.size()-1)) {
                        View vLine = new View(context);
                        vLine.setBackgroundResource(R.drawable.color_line_02);
                        vLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        llChildView.addView(vLine);
                    }
                    llBodyList.addView(llChildView);
                }
            }
            //------------------------------------------------------------------------------------
            dialog.setCancelable(bCancelable);
            // The dialog is returned without being shown; the caller calls show() on it.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
