/*
 * Builds a dialog from the dialog_custom_input layout with a title, a body text or caller view,
 * and up to two buttons. The Builder collects values through chained setters. create() copies them
 * into the layout as given, with none of Dialog_Custom's defaults: no fallback title, no
 * message-key lookup and no automatic button labels. Button rows call the builder's listeners with
 * the created dialog and never dismiss it themselves. create() returns the dialog unshown.
 */
package com.solvilix.kneet.v2.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.util.Util;

public class Dialog_Custom_Input extends Dialog {

    /**
     * Both constructors apply the same soft-input mode; the builder uses this themed one with
     * R.style.NTLES_Dialog1.
     */
    public Dialog_Custom_Input(Context context, int theme) {
        super(context, theme);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);   //hide soft keyboard, resize for input
    }

    public Dialog_Custom_Input(Context context) {
        super(context);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);   //hide soft keyboard, resize for input
    }

    /**
     * create() reads the title, message, contentView, labels, listeners and cancel settings, and
     * unlike Dialog_Custom.Builder writes nothing back into them.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String msgno;

        private View contentView;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnCancelListener OnCancelClickListener;

        private Util util = new Util();
        private CustomDialog customDialog = new CustomDialog();
        private int iDialogType = 1;
        /**
         * Unboxed by dialog.setCancelable in create(), so it must not be null; true by default.
         */
        private Boolean bCancelable = true;

        private View bodyView = null;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(Boolean bStr) {
            this.bCancelable = bStr;
            return this;
        }


        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            // A message takes the body over any contentView set on this builder.
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Resolved at once through the builder's context; an unknown id throws
            // Resources.NotFoundException here.
            this.message = context.getText(message).toString();
            return this;
        }

        /**
         * Set the Dialog Title from resource
         */
        public Builder setTitle(int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        /**
         * Set the Dialog Title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set Type 1:message(default), 2:custom
         */
        public Builder setDialogType(int iDialogType) {
            this.iDialogType = iDialogType;
            return this;
        }

        /**
         * Set the contentView
         */
        public Builder setContentView(View v) {
            // Used only while no message is set; create() then clears llBody and adds this view
            // with full width and wrapped height.
            this.contentView = v;
            return this;
        }

        /**
         * Set the msg
         */
        public Builder setErrNo(String msgno) {
            this.msgno = msgno;
            return this;
        }

        /**
         * Set the positive button text and it's listener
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
            // Sets no label, and this builder supplies no default label, so call a text overload
            // when the button should have text.
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getText(negativeButtonText).toString();
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button listener
         */
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the cancel listener
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            // Passed as-is to the dialog, where it runs on back press or outside touch while the
            // dialog is cancelable.
            this.OnCancelClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public Dialog_Custom_Input create() {
            // create() changes no builder field, so it can be called more than once, though a
            // contentView can go into only one of the results.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_Custom_Input dialog = new Dialog_Custom_Input(context, R.style.NTLES_Dialog1);
            View layout = null;

            // One layout for every dialog type value.
            layout = inflater.inflate(R.layout.dialog_custom_input, null);

            // Full width, wrapped height; setContentView near the end sets the same layout again
            // once its views are filled.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            // set the dialog title
            ((TextView) layout.findViewById(R.id.tvTitle)).setText(title);

            // set the confirm button
            if (!util.null2string(positiveButtonText).equals("")) {
                ((TextView) layout.findViewById(R.id.tvBtn1)).setText(positiveButtonText);

                // A row with a non-empty label but no listener still shows and ignores taps; the
                // wrapper below forwards clicks with this dialog and never dismisses it.
                if (positiveButtonClickListener != null) {
                    ((LinearLayout) layout.findViewById(R.id.llBtn1))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.llBtn1).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (!util.null2string(negativeButtonText).equals("")) {
                ((TextView) layout.findViewById(R.id.tvBtn2)).setText(negativeButtonText);
                // Same rules as the positive row, reporting BUTTON_NEGATIVE.
                if (negativeButtonClickListener != null) {
                    ((LinearLayout) layout.findViewById(R.id.llBtn2))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.llBtn2).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                // Text containing "<" is rendered through Html.fromHtml. contentView is used only
                // when message is null and replaces llBody's children; a view that already has a
                // parent makes addView throw IllegalStateException, so one view can go into only
                // one built dialog.
                if(message.contains("<")) {
                    ((TextView) layout.findViewById(R.id.tvBody)).setText(Html.fromHtml(message));
                } else {
                    ((TextView) layout.findViewById(R.id.tvBody)).setText(message);
                }
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.llBody)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.llBody)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // With false, back presses and outside touches are ignored and the cancel listener is
            // never called.
            dialog.setCancelable(bCancelable);
            dialog.setOnCancelListener(OnCancelClickListener);

            dialog.setContentView(layout);
            // Returned unshown; the caller calls show().
            return dialog;
        }
    }
}
