/*
 * Registers this phone as a new device for an account by sending a key the user types, then turns
 * the server's reply into a logged-in session. The email comes in as an intent extra. A button
 * click checks the key, disables the button and posts a message to ComHandler, whose callback
 * sends the request; the reply goes to result_P_member_new_mobile_device. A success writes the
 * session fields into the shared AppConfig and the login table, then either opens the invitation
 * list or finishes with RELOAD_FLAG false. Failures show CustomDialog alerts, whose answers come
 * back to resultCustomDialogResponse, where a network failure can replay the last message code.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.invitation.Invitation_List;
import com.solvilix.kneet.v2.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_New_Device extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    /***************************************************************************************
     * Common
     ***************************************************************************************/
    private Activity act; // Activity
    /**
     * Application object cast to AppConfig, set in onCreate. It supplies the service id, uuid and
     * push token for the request, and after a successful reply it receives the session values.
     */
    private AppConfig appConfig;

    private SQLManager sqlManager = new SQLManager();
    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();

    /***************************************************************************************
     * Com
     ***************************************************************************************/
    private final static int MSG_COM_P_MEMBER_NEW_MOBILE_DEVICE = 1;

    /***************************************************************************************
     * Activity Info and Variable
     ***************************************************************************************/
    private int iType = 0;
    /**
     * Result intent rebuilt before each setResult in onActivityResult and setFinish; it carries
     * the RELOAD_FLAG extra back to the caller.
     */
    Intent intent;

    /***************************************************************************************
     * Value
     ***************************************************************************************/
    private String sEMAIL_ID = "";

    /**
     * Filled by checkFormValid from edtKey and sent as it was typed: the emptiness check trims it,
     * but the stored value keeps its spaces.
     */
    private String sKey = "";
    /**
     * Saved into AppConfig as the login password only when the reply's temp_password_yn is "Y";
     * otherwise the saved password is cleared.
     */
    private String sPass = "";
    /**
     * These auto-login and save-id flags go both to AppConfig and to the login-info insert on
     * success.
     */
    private Boolean bAutoLogin = false;
    private Boolean bSaveId = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        // The cast only succeeds when the application class is AppConfig or a subclass; otherwise
        // it throws ClassCastException here.
        appConfig = (AppConfig) act.getApplicationContext();
        // Registers this activity to receive the button answers of every dialog shown through
        // customDialog.
        customDialog.setOnMsgAlterToResultEvent(Login_New_Device.this);

        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.login_new_device, null);
        setContentView(viewToLoad);

        // The email extra is read on every creation, including recreation.
        sEMAIL_ID = getIntent().getStringExtra("EMAIL_ID");

        // A missing extra leaves sEMAIL_ID null; the TextView then shows empty text, and that null
        // is passed as the email in the request.
        util.getTextView(act, R.id.tvEmail).setText(sEMAIL_ID);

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
                if(checkFormValid()) {
                    // Disabled before the request so repeated taps cannot queue a second send. The
                    // result method re-enables it when it finishes, except on the path that opens
                    // the invitation list.
                    v.setEnabled(false);
                    // The short delay hands the send to ComHandler instead of running it inside
                    // the click callback. The message code is also what a network-failure retry
                    // replays.
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MEMBER_NEW_MOBILE_DEVICE), 10);
                }
                break;
        }
    }

    /**
     * Reads edtKey into sKey and returns false with a toast when it is empty or only whitespace.
     * For example, "  " trims to length 0 and fails, while " a1 " passes and is stored with its
     * spaces.
     */
    private Boolean checkFormValid(){
        Boolean bCheck = true;
        sKey = util.getEditTextVal(act, R.id.edtKey);
        if(sKey.trim().length() < 1) {
            bCheck = false;
            util.setShowToast(act, util.getString(act, R.string.MSG837), Toast.LENGTH_SHORT);
        }

        return bCheck;
    }


    private void send_P_member_new_mobile_device(){
        try {
            HttpSend httpSend = new HttpSend(act);
            // The callback routes the reply to result_P_member_new_mobile_device. Exceptions while
            // setting up or sending are only printed, so no dialog is shown for them.
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_P_member_new_mobile_device(result);
                }
            });
            // Argument order matters: key, email, service id, the fixed code "MA", device uuid,
            // push token, then phone and host names.
            httpSend.P_member_new_mobile_device(sKey, sEMAIL_ID, appConfig.getService_Id(), "MA", appConfig.getUuid(), appConfig.getPush_Token(), util.getPhoneName(), util.getHostName());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the body as JSON for every status code. A 200 becomes the new session; anything else
     * is read for err_code and err_msg. org.json's get throws for a missing key, so the keys
     * fetched without a has check are required, and their absence ends in dialog 807 like any
     * parse error.
     */
    private void result_P_member_new_mobile_device(Response rpResult) {
        try {
            String sMEMBER_ID = "";
            // This local shadows the sEMAIL_ID field, so the session and the login row use the
            // email from the reply, not the one from the intent.
            String sEMAIL_ID = "";
            String sAUTH_TOKEN = "";
            String sIMAGE_FILE_NAME = "";
            String sNICKNAME = "";
            String sHTTP_TEMP_PASSWORD_YN = "";

            String sPUSH_TYPE_MODE_CHG_YN = "";
            String sPUSH_TYPE_PRSNC_CHG_YN = "";

            String sHTTP_invitations_count ="";
            String sHTTP_homegrp_id ="";
            String sHTTP_homegrp_image_file_name ="";
            String sHTTP_homegrp_name ="";
            String sHTTP_grade_code ="";
            String sHTTP_homehub_device_id ="";
            String sHTTP_homehub_online_state ="";

            if (rpResult.getStatusCode() == 200) {

                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                sMEMBER_ID = util.null2string(joResult.get("member_id"));
                sEMAIL_ID = util.null2string(joResult.get("email_id"));
                // These values are discarded, yet each get still throws if its key is absent, so
                // the reply must carry them.
                util.null2string(joResult.get("service_id"));
                util.null2string(joResult.get("country_code"));
                util.null2string(joResult.get("timezone_id"));
                util.null2string(joResult.get("timezone"));
                util.null2string(joResult.get("lang"));
                sAUTH_TOKEN = util.null2string(joResult.get("auth_token"));

                if(joResult.has("image_file_name")){
                    sIMAGE_FILE_NAME = util.null2string(joResult.get("image_file_name"));
                    appConfig.setMy_Image_Url(sIMAGE_FILE_NAME);	//대표이미지[프로필]
                }
                if(joResult.has("nickname")){
                    sNICKNAME = util.null2string(joResult.get("nickname"));
                    appConfig.setNickname(sNICKNAME);	//닉네임
                }

                if(joResult.has("new_email_id")){
                    util.null2string(joResult.get("new_email_id"));
                }


                if(joResult.has("temp_password_yn")){
                    sHTTP_TEMP_PASSWORD_YN = util.null2string(joResult.get("temp_password_yn"));
                }

                // Set even when the key is missing, which stores an empty string.
                appConfig.setTemp_Password_Yn(sHTTP_TEMP_PASSWORD_YN);

                sPUSH_TYPE_MODE_CHG_YN = util.null2string(joResult.get("push_type_mode_chg_yn"));
                sPUSH_TYPE_PRSNC_CHG_YN = util.null2string(joResult.get("push_type_prsnc_chg_yn"));

                if(joResult.has("invitations_count")){
                    sHTTP_invitations_count = util.null2string(joResult.get("invitations_count"));
                }
                if(joResult.has("homegrp_id")){
                    sHTTP_homegrp_id = util.null2string(joResult.get("homegrp_id"));
                }
                if(joResult.has("homegrp_image_file_name")){
                    sHTTP_homegrp_image_file_name = util.null2string(joResult.get("homegrp_image_file_name"));
                }
                if(joResult.has("homegrp_name")){
                    sHTTP_homegrp_name = util.null2string(joResult.get("homegrp_name"));
                }
                if(joResult.has("grade_code")){
                    sHTTP_grade_code = util.null2string(joResult.get("grade_code"));
                }
                if(joResult.has("homehub_device_id")){
                    sHTTP_homehub_device_id = util.null2string(joResult.get("homehub_device_id"));
                }
                if(joResult.has("homehub_online_state")){
                    sHTTP_homehub_online_state = util.null2string(joResult.get("homehub_online_state"));
                }

                //로그인 저장.
                appConfig.setLogin_Member_Id(sMEMBER_ID);
                appConfig.setLogin_Id(sEMAIL_ID);
                // The password is kept only for an exact "Y"; "y", "N" or a missing key all store
                // an empty password.
                if(sHTTP_TEMP_PASSWORD_YN.equals("Y")) {
                    appConfig.setLogin_Pass(sPass);
                }else{
                    appConfig.setLogin_Pass("");
                }
                appConfig.setAutoLogin(bAutoLogin);
                appConfig.setLogin(true);
                appConfig.setAuth_Token(sAUTH_TOKEN);

                // The delete query runs first, then the insert built from the reply's email and
                // token plus the current manual-view and push settings; the handle is closed after
                // both.
                SQLiteDatabase db = DatabaseOpenHelper.getInstance(act).getWritableDatabase();
                String sSql = sqlManager.QryDelLoginInfo();
                db.execSQL(sSql);

                sSql = sqlManager.QryInsertLoginInfo(sEMAIL_ID, sAUTH_TOKEN, bSaveId, bAutoLogin, appConfig.getManualNotView(), appConfig.getPush());
                db.execSQL(sSql);

                db.close();

                appConfig.setPush_Type_Mode_Chg_Yn(sPUSH_TYPE_MODE_CHG_YN);
                appConfig.setPush_Type_Prsnc_Chg_Yn(sPUSH_TYPE_PRSNC_CHG_YN);

                appConfig.setInvitations_Count(sHTTP_invitations_count);
                appConfig.setSelect_Homegrp_Id(sHTTP_homegrp_id);
                appConfig.setSelect_Homegrp_Icon(sHTTP_homegrp_image_file_name);
                appConfig.setSelect_Homegrp_Name(sHTTP_homegrp_name);
                appConfig.setSelect_Homegrp_Grade_Code(sHTTP_grade_code);
                appConfig.setSelect_Homegrp_Homehub_Device_Id(sHTTP_homehub_device_id);
                appConfig.setSelect_Homegrp_Homehub_Online_State(sHTTP_homehub_online_state);

                // A count above zero opens the invitation list and returns early, which skips the
                // button re-enable below. For example, "2" goes to the list, while "0" finishes
                // through setFinish.
                if(util.str2int(sHTTP_invitations_count) > 0){
                    Intent intent = new Intent(act, Invitation_List.class);
                    util.callActivityForResultNoAnim(act, intent, Constants.ACT_INVITATION_LIST);
                    return;
                }else{
                    setFinish();
                }

            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                // Both fields are read with get, so an error body lacking either one goes to the
                // catch and shows dialog 807 instead.
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                // Codes map to dialog ids that resultCustomDialogResponse acts on: 401 leads to a
                // logout restart (998) and 401-106 to a home reload (997). Id 0 has no case there,
                // so those dialogs only inform.
                if (sERR_CODE.equals("401")) {//세션 만료
                    customDialog.MsgAlert(act, 998, sERR_MSG);

                } else if (sERR_CODE.equals("401-106")) {
                    customDialog.MsgAlert(act, 997, sERR_MSG);

                } else {
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // 807 is the network-failure dialog: its positive answer replays the message code in
            // iType, and its other answer finishes the screen.
            customDialog.MsgAlert(act, 807);
        } catch (Exception ex) {
            ex.printStackTrace();
            customDialog.MsgAlert(act, 807);
        }

        // Re-enables the button after a finishing success, server errors and exceptions, so the
        // user can try again; a failure here is ignored.
        try {
            util.getView(act, R.id.llBtn1).setEnabled(true);
        } catch (Exception ex) {}
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED with an empty intent, so the caller receives no
        // RELOAD_FLAG.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void setAnimFinish(String sVal){
        super.setAnimFinish(sVal);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /*****************************************************************************************************************
     * 메시지 수신
     *****************************************************************************************************************/
    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Stores the message code before dispatch so the 807 dialog can repost the same
            // request.
            iType = msg.what;
            switch (msg.what) {

                case MSG_COM_P_MEMBER_NEW_MOBILE_DEVICE:
                    send_P_member_new_mobile_device();
                    break;
            }
            return true;
        }

    }

    /**
     * Created by a field initializer while the activity is constructed, so it runs on that
     * thread's looper; the delayed send and every retry go through it.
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
                    // Reposts the code last held in iType, which here can only be
                    // MSG_COM_P_MEMBER_NEW_MOBILE_DEVICE. It resends the sKey read at the last
                    // valid click without checking the field again.
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
                }else{
                    act.finish();
                }
                break;

            case 820://gps 설정 이동
                if (iBtnResult == 1) {
                    // Opens the system location settings; onActivityResult has no case for request
                    // 1075.
                    Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    callGPSSettingIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    util.callActivityForResult(act, callGPSSettingIntent, 1075);
                }else{
                    setFinish();
                }
                break;

            case 840:
                act.finish();
                break;

            case 997:
                // 997 and 998 restart the app through util.callApp_Start with a mode string; this
                // screen does not call finish itself here.
                util.callApp_Start(act, "HOME_RELOAD");
                break;

            case 998:
                util.callApp_Start(act, "LOGOUT");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from the invitation list finishes with RELOAD_FLAG true; RESULT_OK for any
        // other request code changes nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case Constants.ACT_INVITATION_LIST:
                    intent = new Intent();
                    intent.putExtra("RELOAD_FLAG", true);
                    act.setResult(RESULT_OK, intent);
                    finish();
                    break;
            }

        }else if(appConfig.getGoErr()) {//에러건 체크.
            // When AppConfig reports an error, any non-OK return also cancels this screen, and the
            // flag stays set for the screens it returns to.
            appConfig.setGoErr(true);
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }else{
            // A cancelled invitation list still ends the login as a success: RESULT_OK with
            // RELOAD_FLAG false.
            switch (requestCode) {
                case Constants.ACT_INVITATION_LIST:
                    intent = new Intent();
                    intent.putExtra("RELOAD_FLAG", false);
                    act.setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Normal exit after a login with no invitations. It reports RESULT_OK with RELOAD_FLAG false,
     * the same result a cancelled invitation list produces.
     */
    private void setFinish(){
        intent = new Intent();
        intent.putExtra("RELOAD_FLAG", false);
        act.setResult(RESULT_OK, intent);
        finish();
    }
}
