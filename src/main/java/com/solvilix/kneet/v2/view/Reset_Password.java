/*
 * Lets a user ask the server to reset an account password by email, or open a mail app addressed
 * to a fixed contact. onCreate sets up the toolbar and wires three buttons. The request button
 * checks the email field, disables itself and posts a message to ComHandler, whose callback sends
 * the request through HttpSend. The reply reaches result_P_member_password: success shows dialog
 * 840, which finishes the screen, while server errors re-enable the button and show the server's
 * message. Network or parse failures show dialog 807, whose answers either replay the last message
 * code or finish.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import org.json.JSONObject;

public class Reset_Password extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    /***************************************************************************************
     * Common
     ***************************************************************************************/
    private Toolbar toolbar;

    private Activity act; // Activity
    /**
     * Set in onCreate and used here only to supply the service id for the request.
     */
    private AppConfig appConfig;

    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();

    /***************************************************************************************
     * Com
     ***************************************************************************************/
    private final static int MSG_COM_P_MEMBER_PASSWORD = 1;


    /***************************************************************************************
     * Activity Info and Variable
     ***************************************************************************************/
    private int iType = 0;
    /**
     * Holds the cancel result built in onBackPressed.
     */
    Intent intent;


    /***************************************************************************************
     * Value
     ***************************************************************************************/
    private String sEMAIL_ID = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        appConfig = (AppConfig) act.getApplicationContext();
        customDialog.setOnMsgAlterToResultEvent(Reset_Password.this);

        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.reset_password, null);
        setContentView(viewToLoad);

        setToolbar();
        displayListView();
    }


    /**
     * Shows only the first title view, hides the other titles, the divider and the toolbar
     * buttons, then sets the first title's text. Visibility is set on each call, so the layout's
     * defaults do not matter.
     */
    private void setToolbar(){
        toolbar = (Toolbar)act.findViewById(R.id.toolbar);
        util.setKeyboardHide(act, toolbar);

        util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
        util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);

        util.getTextView(toolbar, R.id.tvToolbarTitle1).setText( util.getString(act, R.string.layout_reset_password_01));	//비밀번호 재설정
    }


    /**
     * All three click targets share onClick: llBtn1 backs out, btnSendEmail opens a mail app and
     * btnReceiverEmail sends the reset request.
     */
    private void displayListView(){
        util.getView(act, R.id.btnSendEmail).setOnClickListener(this);
        util.getView(act, R.id.btnReceiverEmail).setOnClickListener(this);

        util.getView(act, R.id.llBtn1).setOnClickListener(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llBtn1:
                onBackPressed();
                break;
            case R.id.btnSendEmail:
                // ACTION_SENDTO with a mailto URI matches only apps that handle email. With none
                // installed, startActivity throws ActivityNotFoundException, which is printed, and
                // the tap does nothing.
                Uri uri = Uri.parse("mailto:help@mail.example");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btnReceiverEmail:
                if(checkFormValid()) {
                    // Disabled to stop a second request. Only the server-error path turns it back
                    // on, since success closes the screen and a network failure offers a retry.
                    v.setEnabled(false);
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MEMBER_PASSWORD), 10);
                }
                break;
        }
    }

    /**
     * Reads edtEmail into sEMAIL_ID and rejects blank input with a toast joined from two strings.
     * The address format is not checked; for example, "abc" passes.
     */
    private Boolean checkFormValid(){
        Boolean bCheck = true;
        sEMAIL_ID = util.getEditTextVal(act, R.id.edtEmail);
        if(sEMAIL_ID.trim().length() < 1){
            bCheck = false;
            util.setShowToast(act, util.getString(act, R.string.layout_join_03)+util.getString(act, R.string.MSG902), Toast.LENGTH_SHORT);
        }
        return bCheck;
    }


    @Override
    public void onBackPressed() {
        // Back and llBtn1 both return RESULT_CANCELED with an empty intent.
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
        finish();
    }


    @Override
    public void onResume(){
        super.onResume();
    }



    private void send_P_member_password(){
        try {
            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_P_member_password(result);

                }
            });
            // Sends the email as typed, untrimmed, with the service id. Exceptions while sending
            // are only printed.
            httpSend.P_member_password(sEMAIL_ID, appConfig.getService_Id());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Both branches parse the body as JSON. A non-JSON body, or an error body without err_code or
     * err_msg, goes to the catch and shows 807. On 200 the content is logged but not otherwise
     * used.
     */
    private void result_P_member_password(Response rpResult) {
        try {
            String sERR_MSG = "";

            if (rpResult.getStatusCode() == 200) {

                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                // The answer to dialog 840 finishes the screen without setResult, so the caller
                // gets Android's default RESULT_CANCELED.
                customDialog.MsgAlert(act, 840);

            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                // err_code is discarded, but get still requires the key to be present.
                util.null2string(joResult.get("err_code"));
                sERR_MSG = util.null2string(joResult.get("err_msg"));

                // Re-enabled before the message so the user can correct the email and resend. Id 0
                // has no case below, so closing that dialog does nothing else.
                util.getView(act, R.id.btnReceiverEmail).setEnabled(true);
                customDialog.MsgAlert(act, 0, sERR_MSG);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            customDialog.MsgAlert(act, 807);
        }
    }

    /*****************************************************************************************************************
     * 메시지 수신
     *****************************************************************************************************************/
    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Stored so a retry from dialog 807 reposts this same code, resending the email that
            // last passed the check.
            iType = msg.what;
            switch (msg.what) {

                case MSG_COM_P_MEMBER_PASSWORD:
                    send_P_member_password();
                    break;

            }
            return true;
        }

    }

    /**
     * Built during construction; both the delayed send and the 807 retry run through this handler.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    /*****************************************************************************************************************
     * 메시지박스 결과 수신
     *****************************************************************************************************************/
    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch(iMsgID){
            case 807: //네트워크 장애
                if (iBtnResult == 1) {
                    // The retry replays iType while the button is still disabled from the original
                    // click.
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
                }else{
                    act.finish();
                }
                break;

            case 840:
                act.finish();
                break;
        }
    }
}
