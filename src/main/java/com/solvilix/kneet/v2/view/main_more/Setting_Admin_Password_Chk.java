/*
 * Gates partner-device registration behind an admin password check, then scans a QR code and asks
 * the server who owns the scanned device. A click on llBtn1 checks the typed password and, on a
 * match, hides the page and opens the QR reader. onActivityResult stores the activation code and
 * password the reader returns and posts a message to ComHandler, which sends the ownership
 * request. The response picks one of two guide screens by its owner_yn flag, and a RESULT_OK from
 * either guide is passed back to the caller. A cancel from the scanner or a guide, or the back
 * button, ends this screen with RESULT_CANCELED.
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

import com.google.zxing.client.android.Reader_Qr;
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
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_04_01;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_04_02;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Setting_Admin_Password_Chk extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

    //S: 공통
    private Activity act;

    private Toolbar toolbar;

    private Main_Interface mCallback;

    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<>();

    private Intent intent;

    /**
     * Message code that ComHandler routes to the ownership request; it is also the value kept in
     * iType for the retry path.
     */
    private static final int MSG_COM_G_DEVICES_PARTNER_DEVICE_OWNERSHIP     = 1;

    /**
     * Last message code handled by ComHandler, kept so that confirming dialog 807 can repost the
     * same request.
     */
    private int iType = 0;


    private Util util = new Util();

    // S: customDialog
    private CustomDialog customDialog = new CustomDialog();

    // S: AppConfig
    private AppConfig appConfig;

    private String sCallType = "";

    /**
     * Typed admin password, read again on each click of llBtn1.
     */
    private String sHTTP_old_password = "";
    /**
     * Activation code and password returned by the QR reader; both are sent in the ownership
     * request and then forwarded as extras to whichever guide screen opens.
     */
    private String sHTTP_activation_code = "";
    private String sHTTP_activation_password = "";

    /**
     * Runs requests from posted messages on the main thread, so a scan result and a dialog retry
     * both reach the network call the same way.
     */
    Handler ComHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            iType = msg.what;
            switch (msg.what) {
                case MSG_COM_G_DEVICES_PARTNER_DEVICE_OWNERSHIP:
                    send_G_devices_partner_device_ownership();
                    break;
                default:
                    break;
            }
            return true;
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.act = this;

        appConfig = (AppConfig)act.getApplicationContext();

        customDialog.setOnMsgAlterToResultEvent(this);

        LayoutInflater Inflater = LayoutInflater.from(act);
        View viewToLoad = Inflater.inflate(R.layout.setting_admin_password_chk, null);
        setContentView(viewToLoad);

        // The call type is read only on first creation; after a restore the field keeps its empty
        // default.
        if(savedInstanceState == null){
            sCallType = getIntent().getStringExtra("CALL_TYPE");
        }

       setDisp();

    }

    private void setDisp(){

        util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);

        // The page starts with an empty password box and is made visible.
        util.getEditText(act, R.id.edtPassword).setText("");

        util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtn1:
                // Three outcomes: empty input shows MSG847, input other than the expected value
                // shows MSG862, and only an exact match goes on to the scanner.
                sHTTP_old_password = util.getEditTextVal(act, R.id.edtPassword);
                if(sHTTP_old_password.equals("")){
                    util.setShowToast(act, util.getString(act, R.string.MSG847), Toast.LENGTH_SHORT);
                }else if(!sHTTP_old_password.equals("ADMIN_PASSWORD_PLACEHOLDER")){
                    util.setShowToast(act, util.getString(act, R.string.MSG862), Toast.LENGTH_SHORT);
                }else {
                    // The page stays hidden while the scanner is in front; its result comes back
                    // through onActivityResult under ACT_READER_QR.
                    util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);

                    // QR 코드 스캔 화면 호출
                    Intent intApp = new Intent(act, Reader_Qr.class);
                    util.callActivityForResultNoAnim(act, intApp, Constants.ACT_READER_QR);
                }
              break;
            case R.id.llBtn2:
                onBackPressed();
                break;
        }
    }

    /**
     * A new HttpSend is built for each call, and its callback is registered before the request is
     * issued, so the response reaches result_G_devices_partner_device_ownership. Exceptions raised
     * while sending are only printed.
     */
    private void send_G_devices_partner_device_ownership(){
        try {
            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_G_devices_partner_device_ownership(result);
                }
            });
            httpSend.G_devices_partner_device_ownership(
                                            sHTTP_activation_code
                                            ,sHTTP_activation_password
                                            );

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void result_G_devices_partner_device_ownership(Response rpResult){
        try {
            // On HTTP 200 the body must be JSON with owner_yn: "Y" opens guide 04_02, and any
            // other value opens guide 04_01. If the key is missing, JSONObject.get throws, and the
            // catch shows dialog 807.
            if(rpResult.getStatusCode() == 200){
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                if(util.null2string(joResult.get("owner_yn")).equals("Y")){
                    Intent intApp = new Intent(act, Things_Homehub_Guide_04_02.class);
                    intApp.putExtra("ACTIVATION_CODE", sHTTP_activation_code);
                    intApp.putExtra("PASSWORD", sHTTP_activation_password);
                    util.callActivityForResultNoAnim(act, intApp,Constants.ACT_THINGS_HOMEHUB_GUIDE_04_02);
                }else {
                    Intent intApp = new Intent(act, Things_Homehub_Guide_04_01.class);
                    intApp.putExtra("ACTIVATION_CODE", sHTTP_activation_code);
                    intApp.putExtra("PASSWORD", sHTTP_activation_password);
                    util.callActivityForResultNoAnim(act, intApp,Constants.ACT_THINGS_HOMEHUB_GUIDE_04_01);
                }

            }else{
                // Error bodies carry err_code and err_msg. Code 401 raises dialog 998 (logout),
                // 401-106 raises 997 (home reload), and any other code shows err_msg as a toast
                // and cancels this screen.
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));
                if(sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                }else if(sERR_CODE.equals("401-106")) {
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                }else {
                    util.setShowToast(act, sERR_MSG, Toast.LENGTH_SHORT);
                    onBackPressed();
                }
            }
        } catch (Exception e) {
            // A body that is not JSON, or that lacks a key, opens dialog 807; its confirm button
            // reposts the message code stored in iType.
            e.printStackTrace();
            customDialog.MsgAlert(act,807);
        }
    }


    @Override
    public void onBackPressed() {
        // Every cancel path returns an empty Intent with RESULT_CANCELED.
        intent = new Intent();
        act.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Activity act = this.act;
        // If a guide finishes with RESULT_OK, this screen also finishes with RESULT_OK. A
        // successful scan instead starts the ownership request.
        if (resultCode == Activity.RESULT_OK) {
                switch (requestCode){
                    case Constants.ACT_THINGS_HOMEHUB_GUIDE_04_01:
                    case Constants.ACT_THINGS_HOMEHUB_GUIDE_04_02:
                        intent = new Intent();
                        act.setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    case Constants.ACT_READER_QR:

                        sHTTP_activation_code = data.getStringExtra("ACTIVATION_CODE");
                        sHTTP_activation_password = data.getStringExtra("PASSWORD");

                        // The 10 ms delayed post hands the request to ComHandler rather than
                        // sending it from inside onActivityResult.
                        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES_PARTNER_DEVICE_OWNERSHIP), 10L);

                        break;
                    default:
                        break;
                }
        } else {
                // A non-OK result from the scanner or either guide cancels this screen too, so the
                // caller gets a single outcome.
                switch (requestCode) {
                    case Constants.ACT_THINGS_HOMEHUB_GUIDE_04_01:
                    case Constants.ACT_THINGS_HOMEHUB_GUIDE_04_02:
                    case Constants.ACT_READER_QR:
                        onBackPressed();
                        break;
                }
        }


    }

    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult){
        // Dialog IDs map to actions: 807 retries only when the button result is 1, 997 restarts at
        // home, 998 logs out, and other IDs do nothing.
        switch (iMsgID){
            case 807:
                if(iBtnResult==1){
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10L);
                }
                break;
            case 997:   //go HOME
                util.callApp_Start(act, "HOME_RELOAD");
                break;
            case 998:   //go LOGIN
                util.callApp_Start(act, "LOGOUT");
                break;
        }
    }

}
