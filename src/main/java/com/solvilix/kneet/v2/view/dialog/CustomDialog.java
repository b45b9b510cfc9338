/*
 * Shows a Dialog_Custom alert for a numbered message and reports the user's choice to one
 * registered OnMsgAlterToResult listener. Each MsgAlert overload fills a Dialog_Custom.Builder,
 * then creates and shows the dialog. It sets the message key "MSG" plus the number and may add
 * body text, a title resource or button labels. Both buttons and cancel are wired to the listener.
 * The listener, stored by setOnMsgAlterToResultEvent, is the only state the overloads share, so it
 * must be registered before the user answers any alert. The positive button reports 1; the
 * negative button and a cancel both report 2.
 */
package com.solvilix.kneet.v2.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvilix.kneet.v2.common.AppConfig;

@SuppressWarnings("deprecation")
public class CustomDialog {

    private static final String TAG = CustomDialog.class.getSimpleName();

    public static final long DEFAULT_TIMEOUT = 5000L;
    public static final int ENC_NOT = 10200;
    public static final int ENC_AES = 10201;

    private Dialog dialog;

    private boolean bDialog = true;

    /**
     * The listener every handler below reports to; it must be registered through
     * setOnMsgAlterToResultEvent before an alert is answered, because the handlers call it without
     * a null check.
     */
    private  com.solvilix.kneet.v2.view.dialog.CustomDialog.OnMsgAlterToResult _msg_result_event;

    private AppConfig appConfig;


    /**
     * With iMsgNo 0 no key is set, so Dialog_Custom shows its default title, a single confirm
     * button and no message text.
     */
    public void MsgAlert(Context ctx, final int iMsgNo) {
        try {
            Dialog_Custom.Builder dialog_builder =
                    new Dialog_Custom.Builder(ctx);
            // Zero means no key; any other number becomes a string resource name, e.g. 1203 gives
            // "MSG1203", which Dialog_Custom turns into the body text and uses to pick the button
            // labels.
            if (iMsgNo != 0) {
                dialog_builder.setErrNo("MSG" + iMsgNo);
            }

            // Only a listener is given, so Dialog_Custom chooses the label from the key. Its click
            // wrapper never closes the dialog, which is why each handler here dismisses it before
            // reporting.
            dialog_builder.setPositiveButton(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 1);
                }
            });

            dialog_builder.setNegativeButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            // Back press or an outside touch cancels the dialog, as the builder leaves it
            // cancelable; this reports 2 like the negative button, so the listener cannot tell the
            // two apart.
            dialog_builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            // create() throws when the key names no string resource, because getIdentifier then
            // yields 0 and getString(0) fails; the catch below prints the trace, nothing is shown
            // and the listener is never called.
            dialog_builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the one-argument form plus body text; sMsg must not be null, since equals is called
     * on it and the exception is caught, so no dialog appears.
     */
    public void MsgAlert(Context ctx, final int iMsgNo, final String sMsg) {
        try {
            Dialog_Custom.Builder dialog_builder =
                    new Dialog_Custom.Builder(ctx);
            if (iMsgNo != 0) {
                dialog_builder.setErrNo("MSG" + iMsgNo);
            }

            // An empty sMsg leaves only the key's text. Otherwise Dialog_Custom puts the key's
            // text first: resource "Save failed." with sMsg " Code 7." shows "Save failed. Code
            // 7."
            if (!sMsg.equals("")) {
                dialog_builder.setMessage(sMsg);
            }

            dialog_builder.setPositiveButton(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 1);
                }
            });

            dialog_builder.setNegativeButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a title; Dialog_Custom uses its default title only when the resolved title is empty.
     */
    public void MsgAlert(Context ctx, final int iMsgNo, int iMsgTitle) {
        try {
            Dialog_Custom.Builder dialog_builder = new Dialog_Custom.Builder(ctx);
            if (iMsgNo != 0) {
                dialog_builder.setErrNo("MSG" + iMsgNo);
            }

            // iMsgTitle must be a string resource id; Context.getText throws
            // Resources.NotFoundException for an unknown id, which the catch turns into no dialog.
            dialog_builder.setTitle(iMsgTitle);

            dialog_builder.setPositiveButton(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 1);
                }
            });

            dialog_builder.setNegativeButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void MsgAlert(Context ctx, final int iMsgNo, String sMsg, int iMsgTitle) {
        try {
            Dialog_Custom.Builder dialog_builder =
                    new Dialog_Custom.Builder(ctx);
            if (iMsgNo != 0) {
                dialog_builder.setErrNo("MSG" + iMsgNo);
            }

            // With iMsgNo 0 there is no key text, so the body is sMsg alone.
            if(!sMsg.equals("")) {
                dialog_builder.setMessage(sMsg);
            }

            dialog_builder.setTitle(iMsgTitle);

            dialog_builder.setPositiveButton(new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 1);
                }
            });

            dialog_builder.setNegativeButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explicit labels skip Dialog_Custom's key-based label choice, which runs only for a label
     * still null; a null label here falls back to that choice.
     */
    public void MsgAlert(Context ctx, final int iMsgNo, int iMsgTitle, String sPositiveText, String sNegativeText) {
        try {
            Dialog_Custom.Builder dialog_builder = new Dialog_Custom.Builder(ctx);
            if (iMsgNo != 0) {
                dialog_builder.setErrNo("MSG" + iMsgNo);
            }

            dialog_builder.setTitle(iMsgTitle);

            // The row for an empty label is hidden in Dialog_Custom, and then this listener is
            // never attached.
            dialog_builder.setPositiveButton(sPositiveText, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 1);
                }
            });

            dialog_builder.setNegativeButton(sNegativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Widest overload: body text, title and both labels are applied the same way as in the
     * narrower overloads above.
     */
    public void MsgAlert(Context ctx, final int iMsgNo, String sMsg, int iMsgTitle, String sPositiveText, String sNegativeText) {
        try {
            Dialog_Custom.Builder dialog_builder = new Dialog_Custom.Builder(ctx);
            if (iMsgNo != 0) {
                dialog_builder.setErrNo("MSG" + iMsgNo);
            }

            if(!sMsg.equals("")) {
                dialog_builder.setMessage(sMsg);
            }

            dialog_builder.setTitle(iMsgTitle);

            dialog_builder.setPositiveButton(sPositiveText, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 1);
                }
            });

            dialog_builder.setNegativeButton(sNegativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    _msg_result_event.resultCustomDialogResponse(iMsgNo, 2);
                }
            });

            dialog_builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument is ignored and the previous listener stays; otherwise the single listener
     * used by every alert of this instance is replaced.
     */
    public void setOnMsgAlterToResultEvent(com.solvilix.kneet.v2.view.dialog.CustomDialog.OnMsgAlterToResult _event) {
        if(_event != null) {
            _msg_result_event = _event;
        }
    }

    public interface OnMsgAlterToResult {
        /**
         * iResult is 1 for the positive button and 2 for the negative button or a cancel; iMsgNo
         * is the number given to MsgAlert, including 0.
         */
        void resultCustomDialogResponse(int iMsgNo, int iResult);
    }
}
