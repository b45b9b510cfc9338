/*
 * Lets the user enter and confirm a new hub password, checks the two fields locally, then sends
 * the password to the server and closes with RESULT_OK on success. A valid click stores the
 * password in a field, disables the button and posts a message to ComHandler, whose callback sends
 * the request. The reply handler shows a toast or an error dialog and re-enables the button.
 * Dialog answers come back through resultCustomDialogResponse, where 807 retries the last request.
 */
package com.solvilix.kneet.v2.view.main_more;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Homehub_Password_Change extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    private static final int MSG_COM_P_DEVICES_PARTNER_DEVICE_PASSWORD = 1;

    private Activity act;
    private int iType = 0;
    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();
    private String sCallType = "";
    private Intent intent;
    private AppConfig appConfig;

    private Toolbar toolbar;
    private Main_Interface mCallback;

    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

    /**
     * Set from edtPass on every confirm click; the send step and the 807 retry read it from here
     * rather than from the edit text.
     */
    private String sHTTP_change_device_password = "";

    /**
     * Created with no Looper argument, so messages run on the thread that created the activity.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        appConfig = (AppConfig) act.getApplicationContext();
        customDialog.setOnMsgAlterToResultEvent((CustomDialog.OnMsgAlterToResult) act);

        View viewToLoad = LayoutInflater.from(this).inflate(R.layout.homehub_password_change, null);
        setContentView(viewToLoad);

        if (savedInstanceState == null) {
            sCallType = getIntent().getStringExtra("CALL_TYPE");
        }

        // llBtn1 submits the change and llBtn2 leaves without one.
        util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);
    }

    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Kept so the 807 retry dialog can post this same message code again.
            iType = msg.what;

            switch (msg.what) {

                case MSG_COM_P_DEVICES_PARTNER_DEVICE_PASSWORD:
                    send_P_devices_partner_device_password();
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.llBtn1:
                boolean b1 = true;
                // Checks run in order and stop at the first failure: empty password, then empty
                // confirmation, then a mismatch, each with its own toast.
                sHTTP_change_device_password = util.getEditTextVal(act, R.id.edtPass);

                if(sHTTP_change_device_password.equals("")) {
                    b1 = false;

                    util.setShowToast(act, util.getString(act, R.string.MSG829), Toast.LENGTH_SHORT);
                } else if(util.getEditTextVal(act, R.id.edtPassConfirm).equals("")) {
                    b1 = false;

                    util.setShowToast(act, util.getString(act, R.string.MSG830), Toast.LENGTH_SHORT);
                } else if(!sHTTP_change_device_password.equals(util.getEditTextVal(act, R.id.edtPassConfirm))) {
                    b1 = false;

                    // Example: password abc with confirmation abd fails here and shows MSG863
                    // followed by MSG902; nothing is sent.
                    util.setShowToast(act, util.getString(act, R.string.MSG863) + util.getString(act, R.string.MSG902), Toast.LENGTH_SHORT);
                }

                if(b1) {
                    // The button stays disabled until the reply handler re-enables it, so taps
                    // during the request do not post more messages.
                    v.setEnabled(false);
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_DEVICES_PARTNER_DEVICE_PASSWORD), 10);
                }
                break;

            case R.id.llBtn2:
                this.onBackPressed();
                break;
        }
    }

    private void send_P_devices_partner_device_password() {
        try {
            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_P_devices_partner_device_password(result);
                }
            });

            // The reply is handled by result_P_devices_partner_device_password through the
            // listener set above.
            httpSend.P_devices_partner_device_password(sHTTP_change_device_password);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void result_P_devices_partner_device_password(Response rpResult) {
        try {
            if (rpResult.getStatusCode() == 200) {
                // Success shows MSG859, returns RESULT_OK to the caller and finishes; the button
                // is still re-enabled below before the activity goes.
                util.setShowToast(act, util.getString(act, R.string.MSG859), Toast.LENGTH_SHORT);

                intent = new Intent();
                act.setResult(RESULT_OK, intent);
                // 닫기
                finish();
            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                // 401 and 401-106 lead to logout and home-list reload dialogs; any other code
                // shows the server message under id 0, which resultCustomDialogResponse ignores.
                if (sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                } else {
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
        } catch (Exception ex) {
            // A reply that is not valid JSON or lacks err_code or err_msg shows the 807 retry
            // dialog.
            ex.printStackTrace();
            customDialog.MsgAlert(act, 807);
        }

        // Runs after every outcome; any exception from the lookup is swallowed so the handler
        // returns normally.
        try {
            util.getView(act, R.id.llBtn1).setEnabled(true);
        } catch (Exception ex2) {}
    }

    @Override public void onBackPressed() {
        // Returns RESULT_CANCELED to the caller, so it can tell a back press from a successful
        // change.
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
        // 닫기
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch (iMsgID) {
            case 807:
                // 재시도: 마지막 요청을 다시 보냄
                if(iBtnResult == 1)
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
                break;

            case 998:
                //로그인화면으로
                util.callApp_Start(act, "LOGOUT");
                break;

            case 997:
                //홈허브 리스트 reload
                util.callApp_Start(act, "HOME_RELOAD");
                break;

            default :
                break;
        }
    }

}
