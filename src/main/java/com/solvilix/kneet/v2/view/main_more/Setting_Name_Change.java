/*
 * Lets the signed-in member change their nickname. The field starts filled with the current
 * nickname. A click on llBtn1 checks the field is not empty, disables the button, and posts a
 * message that ComHandler turns into a member update request with the update field set to "name".
 * Success shows MSG843 and returns RESULT_OK; failures show a dialog, and the button is re-enabled
 * once the response has been handled. Back or llBtn2 returns RESULT_CANCELED.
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

public class Setting_Name_Change extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

    //S: 공통
    private Activity act;

    private Toolbar toolbar;

    private Main_Interface mCallback;

    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<>();

    private Intent intent;

    /**
     * The only message code ComHandler acts on; it is also stored in iType for the 807 retry.
     */
    private static final int MSG_COM_P_MEMBER_MEMBER_ID_UPDATE_FIELD = 1;

    /**
     * Last handled message code, replayed when dialog 807 is confirmed.
     */
    private int iType = 0;


    private Util util = new Util();

    // S: customDialog
    private CustomDialog customDialog = new CustomDialog();

    // S: AppConfig
    private AppConfig appConfig;

    private String sCallType = "";

    /**
     * Parameters for the shared update call. This screen sets only update_field and nickname; the
     * rest keep their empty defaults and are still sent.
     */
    private String sHTTP_update_field = "";		        //업데이트할 필드 명
    private String sHTTP_new_email_id = "";		        //수정할 email값
    private String sHTTP_old_password = "";		        //old 비밀번호
    private String sHTTP_new_password = "";		        //업데이트할 새 비밀번호
    private String sHTTP_confirm_password = "";         //비밀번호 재입력
    private String sHTTP_nickname = "";                 //업데이트 할 닉네임
    private String sHTTP_image_file_name = "";          //업데이트 할 이미지

    /**
     * Delivers posted request codes on the main thread; both the save button and the retry dialog
     * go through it.
     */
    Handler ComHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            iType = msg.what;
            switch (msg.what) {
                case MSG_COM_P_MEMBER_MEMBER_ID_UPDATE_FIELD:
                    send_P_member_member_id_update_field();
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

        View viewToLoad = Inflater.inflate(R.layout.setting_name_change, null);
        setContentView(viewToLoad);

        if(savedInstanceState == null){
            sCallType = getIntent().getStringExtra("CALL_TYPE");
        }

        util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);

        // Fixed field name that tells the update endpoint to change the nickname rather than
        // another member field.
        sHTTP_update_field = "name";

       setDisp();

    }

    private void setDisp(){

        // Prefilled with the current nickname from AppConfig, so the user edits it rather than
        // retyping it.
        util.getTextView(act, R.id.edtName).setText(appConfig.getNickname());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtn1:
                // Empty input shows a toast made of layout_join_02 followed by MSG902 and sends
                // nothing. Otherwise the button is disabled before the post, so further taps
                // cannot queue a second request.
                sHTTP_nickname = util.getEditTextVal(act, R.id.edtName);
                if(sHTTP_nickname.equals("")){
                    util.setShowToast(act, util.getString(act, R.string.layout_join_02) + util.getString(act, R.string.MSG902), Toast.LENGTH_SHORT);
                }else {
                    v.setEnabled(false);
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MEMBER_MEMBER_ID_UPDATE_FIELD), 10L);
                }
                break;
            case R.id.llBtn2:
                onBackPressed();
                break;
        }
    }


    /**
     * Builds a fresh HttpSend and registers the result callback first. It then sends the member id
     * from AppConfig followed by all seven update parameters, in the order the call takes them.
     * Exceptions raised while sending are only printed.
     */
    private void send_P_member_member_id_update_field(){
        try {
            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_P_member_member_id_update_field(result);
                }
            });
            httpSend.P_member_member_id_update_field(
                                        appConfig.getLogin_Member_Id()
                                        ,sHTTP_update_field
                                        ,sHTTP_new_email_id
                                        ,sHTTP_old_password
                                        ,sHTTP_new_password
                                        ,sHTTP_confirm_password
                                        ,sHTTP_nickname
                                        ,sHTTP_image_file_name
                                        );

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void result_P_member_member_id_update_field(Response rpResult){
        try {
            // Status 200 counts as success without the body being read.
            if(rpResult.getStatusCode() == 200){

                util.setShowToast(act, util.getString(act, R.string.MSG843), Toast.LENGTH_SHORT);

                intent = new Intent();
                act.setResult(Activity.RESULT_OK, intent);
                finish();

            }else{
                // Error bodies carry err_code and err_msg. Code 401 opens dialog 998 (logout),
                // 401-106 opens 997 (home reload), and any other code shows err_msg in dialog 0,
                // which resultCustomDialogResponse ignores.
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));
                if(sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                }else if(sERR_CODE.equals("401-106")) {
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                }else {
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
        } catch (Exception e) {
            // A body that is not JSON, or that lacks either key, lands here and opens dialog 807
            // to offer a retry.
            e.printStackTrace();
            customDialog.MsgAlert(act,807);
        }

        // Runs after every handled response, success or failure, so the button becomes usable
        // again; any error from the view lookup is swallowed.
        try {
            util.getView(act, R.id.llBtn1).setEnabled(true);
        }catch (Exception e){}
    }
    @Override
    public void onBackPressed() {
        // Cancel returns an empty Intent with RESULT_CANCELED.
        intent = new Intent();
        act.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
    @Override
    public void onResume(){
        super.onResume();
    }


    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult){
        // 807 reposts the code in iType when the button result is 1; 997 restarts at home and 998
        // logs out; dialog 0 and any other ID do nothing.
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
