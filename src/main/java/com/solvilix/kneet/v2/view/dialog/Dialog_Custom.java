/*
 * Builds an Android dialog with a title, a body and up to two buttons from one of two layouts.
 * Callers set text, labels, listeners and a message key on Dialog_Custom.Builder, then call
 * create(). create() inflates the layout and fills in a default title. In type 1 it also resolves
 * the key to string-resource text and to button labels. It then wires the button rows to the
 * listeners and returns the dialog unshown. Each setter returns the builder, so calls chain, and a
 * later call to the same setter overwrites the earlier value.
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
import com.solvilix.kneet.v2.common.Constants;
import com.solvilix.kneet.v2.common.util.Util;

public class Dialog_Custom extends Dialog {

    /**
     * Both constructors set the same soft-input mode; create() uses this themed one with
     * R.style.NTLES_Dialog1.
     */
    public Dialog_Custom(Context context, int theme) {
        super(context, theme);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);   //hide soft keyboard, resize for input
    }

    public Dialog_Custom(Context context) {
        super(context);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);   //hide soft keyboard, resize for input
    }

    /**
     * Holds what create() needs. create() writes its defaults back into title, message and the
     * labels, so a builder should be built once: a second create() would put the key's text in
     * front of the message again.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Name of a string resource such as "MSG1203"; in type 1, create() reads its text as the
         * message start and tests it against the Constants button lists.
         */
        private String msgno;

        private View contentView;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnCancelListener OnCancelClickListener;

        private Util util = new Util();
        private CustomDialog customDialog = new CustomDialog();
        /**
         * 1 inflates dialog_custom and runs the key handling; 2 inflates dialog_custom1 and skips
         * it; other values inflate no layout.
         */
        private int iDialogType = 1;
        /**
         * Boxed value unboxed by dialog.setCancelable in create(), so it must not be null.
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
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource id is resolved at once with the builder's context, so an unknown id
            // throws here, not in create().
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
         * Set Type 1:메세지(기본), 2:커스텀
         */
        public Builder setDialogType(int iDialogType) {
            this.iDialogType = iDialogType;
            return this;
        }

        /**
         * Set the contentView
         */
        public Builder setContentView(View v) {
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
            // Leaves the label as it is; if it is still null, create() picks one from the key in
            // type 1.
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
            // Handed to the dialog in create(); it runs only while the dialog is cancelable.
            this.OnCancelClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public Dialog_Custom create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_Custom dialog = new Dialog_Custom(context, R.style.NTLES_Dialog1);
            View layout = null;

            if (iDialogType == 1) {
                layout = inflater.inflate(R.layout.dialog_custom, null);
            }else if (iDialogType == 2) {
                layout = inflater.inflate(R.layout.dialog_custom1, null);
            }

            // Full width, wrapped height; setContentView at the end sets this same layout again
            // after all its views are filled.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            if(util.null2string(title).equals("")) {
                // A title for which null2string gives an empty string falls back to MSG_TITLE_000
                // in both layout types, since this runs before the type check.
                title = context.getString(R.string.MSG_TITLE_000);
            }


            if (iDialogType == 1) {
                // The key branch merges resource text and fills missing labels; without a key only
                // the positive label gets a default.
                if (msgno != null) {
                    // resolve the message text from the string resource named by msgno
                    int getRes = context.getResources().getIdentifier(msgno, "string",
                            context.getPackageName());
                    // getIdentifier returns 0 when no string resource has that name, and
                    // getString(0) then throws Resources.NotFoundException out of create().
                    String msg = context.getResources().getString(getRes);

                    // Key text goes first: resource "Delete file?" and message " report.pdf" give
                    // "Delete file? report.pdf". An empty resource text leaves message unchanged.
                    if (!"".equals(msg)) {
                        if (message != null) {
                            message = msg + message;
                        } else {
                            message = msg;
                        }
                    }

                    // Labels are looked up only when the caller gave none. Each check may
                    // overwrite the one before, so a key found in several lists gets the last
                    // match in the order delete, cancel, retry, later, now; with no match the
                    // confirm text is used.
                    if (positiveButtonText == null) {
                        if(util.find(Constants.MSG_BTN_1_DELETE, msgno) >= 0) {
                            positiveButtonText = context.getString(R.string.layout_delete);
                        }
                        if(util.find(Constants.MSG_BTN_1_CANCEL, msgno) >= 0) {
                            positiveButtonText = context.getString(R.string.MSG_BTN_CANCEL);
                        }
                        if(util.find(Constants.MSG_BTN_1_RETRAY, msgno) >= 0) {
                            positiveButtonText = context.getString(R.string.MSG_BTN_RETRY);
                        }
                        if(util.find(Constants.MSG_BTN_1_LATER, msgno) >= 0) {
                            positiveButtonText = context.getString(R.string.MSG_BTN_LATER);
                        }
                        if(util.find(Constants.MSG_BTN_1_NOW, msgno) >= 0) {
                            positiveButtonText = context.getString(R.string.MSG_BTN_NOW);
                        }
                        if(positiveButtonText == null) {
                            positiveButtonText = context.getString(R.string.MSG_BTN_CONFIRM);
                        }
                    }
                    if (negativeButtonText == null) {
                        // A negative label is chosen only for keys that util.find locates in
                        // MSG_BTN_COUNT_2; for other keys it stays null. Within this branch the
                        // same last-match-wins order applies, with the cancel text as fallback.
                        if (util.find(Constants.MSG_BTN_COUNT_2, msgno) >= 0) {
                            if(util.find(Constants.MSG_BTN_2_CONFIRM, msgno) >= 0) {
                                negativeButtonText = context.getString(R.string.MSG_BTN_CONFIRM);
                            }
                            if(util.find(Constants.MSG_BTN_2_CANCEL, msgno) >= 0) {
                                negativeButtonText = context.getString(R.string.MSG_BTN_CANCEL);
                            }
                            if(util.find(Constants.MSG_BTN_2_RETRAY, msgno) >= 0) {
                                negativeButtonText = context.getString(R.string.MSG_BTN_RETRY);
                            }
                            if(util.find(Constants.MSG_BTN_2_LATER, msgno) >= 0) {
                                negativeButtonText = context.getString(R.string.MSG_BTN_LATER);
                            }
                            if(util.find(Constants.MSG_BTN_2_NOW, msgno) >= 0) {
                                negativeButtonText = context.getString(R.string.MSG_BTN_NOW);
                            }
                            if(negativeButtonText == null) {
                                negativeButtonText = context.getString(R.string.MSG_BTN_CANCEL);
                            }
                        }
                    }
                } else {
                    // Without a key, the positive label defaults to the confirm text if none was
                    // set.
                    if (positiveButtonText == null) {
                        positiveButtonText = context.getString(R.string.MSG_BTN_CONFIRM);
                    }
                }
            } else if (iDialogType == 2) {

            }

            ((TextView) layout.findViewById(R.id.tvTitle)).setText(title);

            // set the confirm button
            if (!util.null2string(positiveButtonText).equals("")) {
                ((TextView) layout.findViewById(R.id.tvBtn1)).setText(positiveButtonText);

                // A label with no listener shows a row that ignores taps. The wrapper only
                // forwards the click and never dismisses the dialog, so listeners close it
                // themselves, as CustomDialog's handlers do.
                if (positiveButtonClickListener != null) {
                    ((LinearLayout) layout.findViewById(R.id.llBtn1))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the dialog built above, so the listener's dismiss()
                                    // closes this dialog, with which set to BUTTON_POSITIVE.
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
                // The negative row follows the same rules: shown only for a non-empty label, wired
                // only with a listener, and reported as BUTTON_NEGATIVE.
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
                // Message wins over contentView. Any "<" sends the text through Html.fromHtml, so
                // markup such as <b>bold</b> renders, and plain text like "a < b" is parsed as
                // HTML too. contentView replaces the llBody children only when there is no
                // message, including no key text.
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

            // With false, back presses and outside touches do nothing and the cancel listener
            // never runs.
            dialog.setCancelable(bCancelable);
            // A null listener just means cancelling reports nothing.
            dialog.setOnCancelListener(OnCancelClickListener);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
