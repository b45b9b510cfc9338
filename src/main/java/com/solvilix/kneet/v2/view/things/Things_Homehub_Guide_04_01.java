/*
 * Sets a new password, confirmed twice, for a partner device and sends an ownership request that
 * also carries the activation code and activation password from the starting intent. A register
 * click validates the fields and queues message 1 on ComHandler. Its callback records the code in
 * iType and starts the HTTP call, whose listener passes the reply to the result method. A 200
 * reply stores the returned device_id in AppConfig and finishes with RESULT_OK; other replies open
 * dialog 998 or 997 or show a toast. Retry dialog 807 resends the message saved in iType.
 */
package com.solvilix.kneet.v2.view.things;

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

public class Things_Homehub_Guide_04_01 extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
	/**
	 * Used both as the Handler what-value and as the value kept in iType, so a retry can replay
	 * the ownership request.
	 */
	private static final int MSG_COM_P_DEVICES_PARTNER_DEVICE_OWNERSHIP	=	1;
    private Activity act;
    private AppConfig appConfig;
    private Toolbar toolbar;
    private Intent intent;
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
    private int iType = 0;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private String sCallType = "";
    private Main_Interface mCallback;
    /**
     * Set from the ACTIVATION_CODE and PASSWORD extras in onCreate and sent as read;
     * getStringExtra gives null when an extra is absent.
     */
    private String sHTTP_activation_code = "";
    private String sHTTP_activation_password = "";
    /**
     * Written on each register click and read later by the send method, so it must be set before
     * message 1 is handled.
     */
    private String sPass = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        appConfig = (AppConfig)act.getApplicationContext();
        // Registering before any dialog can open makes every numbered dialog report back to
        // resultCustomDialogResponse.
        customDialog.setOnMsgAlterToResultEvent(this);
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_homehub_guide_04_01, null);
        setContentView(viewToLoad);
        // Extras are read on every start, including recreation.
        Intent intent = getIntent();
        sHTTP_activation_code = intent.getStringExtra("ACTIVATION_CODE");
        sHTTP_activation_password = intent.getStringExtra("PASSWORD");
        sCallType = intent.getStringExtra("CALL_TYPE");

        // 화면에 표시할 정보를 세팅한다.
        util.getView(act, R.id.llBtn1).setOnClickListener((View.OnClickListener) act);
        util.getView(act, R.id.btnExit).setOnClickListener((View.OnClickListener) act);
        setDisp();
    }

    private void setDisp(){
    	//번호
        util.getView(act, R.id.tvNum).setVisibility(View.VISIBLE);
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llBtn1: //등록

				// Checks stop at the first failure: empty password, then empty confirmation, then
				// mismatch. For example "abc" with "abd" passes both empty checks, shows the
				// MSG863 toast and sends nothing.
				sPass = util.getEditTextVal(act, R.id.edtPass);
				String sPassConfirm = util.getEditTextVal(act, R.id.edtPassConfirm);

				if( sPass.equals("") ){
					util.setShowToast(act, util.getString(act,R.string.layout_things_guide_16)+util.getString(act,R.string.MSG901), Toast.LENGTH_SHORT);
					return;
				}
				if( sPassConfirm.equals("") ){
                    util.setShowToast(act, util.getString(act,R.string.layout_things_guide_17)+util.getString(act,R.string.MSG902), Toast.LENGTH_SHORT);
                    return;
                }
				if( !sPass.equals(sPassConfirm) ) {
					util.setShowToast(act, util.getString(act,R.string.MSG863), Toast.LENGTH_SHORT);
					return;
				}

				// The call goes through ComHandler rather than directly, so dialog 807 can replay
				// it through the same path.
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_DEVICES_PARTNER_DEVICE_OWNERSHIP), 10);
				break;
			case R.id.btnExit: //취소
				onBackPressed();
				break;
			default:
				break;
		}
	}


	//I/F 서비스 연동
	private void send_P_devices_partner_device_ownership(){
            // Failures while building or starting the request are only logged and show no dialog,
            // unlike failures in the result method.
            try {
                HttpSend httpSend = new HttpSend(act);
                httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                    @Override
                    public void resultResponse(Response result) {
                        result_P_devices_partner_device_ownership(result);//응답 데이터 처리
                    }
                });
                httpSend.P_devices_partner_device_ownership(sHTTP_activation_code, sHTTP_activation_password, sPass);
            } catch( Exception e ){
                e.printStackTrace();
            }
        }

        private void result_P_devices_partner_device_ownership(Response rpResult){

        	JSONObject joResult;
        	String sERR_CODE = "";
        	String sERR_MSG = "";

            try {

                // Invalid JSON or a missing key throws JSONException in either branch, and the
                // catch turns it into retry dialog 807.
                if (rpResult.getStatusCode() == 200) {

            		joResult = new JSONObject(rpResult.getContent());
                    Dlog.v(joResult.toString());

    				//device_id
    				String sHTTP_device_id = util.null2string(joResult.get("device_id"));
    				appConfig.setSelect_Homegrp_Homehub_Device_Id(sHTTP_device_id); // 디바이스 등록시 자동으로 Homehub 로 선택

                    // The result intent has no extras; the new device id is passed only through
                    // AppConfig.
                    intent = new Intent();
                    act.setResult(RESULT_OK, intent);
                    finish();

                } else {
                	joResult = new JSONObject(rpResult.getContent());
                	Dlog.v(joResult.toString());

                	sERR_CODE = util.null2string(joResult.get("err_code"));
                	sERR_MSG = util.null2string(joResult.get("err_msg"));

                	// Codes are compared exactly, so "401-106" fails the first test and reaches
                	// dialog 997; any other code, even an empty one, only toasts err_msg.
                	if(sERR_CODE.equals("401")) customDialog.MsgAlert(act, 998, sERR_MSG);
    				else if(sERR_CODE.equals("401-106")) customDialog.MsgAlert(act, 997, sERR_MSG);
    				else util.setShowToast(act, sERR_MSG, Toast.LENGTH_SHORT);

                }

            } catch (Exception e) {
            	e.printStackTrace();
            	customDialog.MsgAlert(act, 807);
            }

        }


	@Override
	public void onBackPressed() {
		intent = new Intent();
		act.setResult(RESULT_CANCELED,  intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		switch(iMsgID){
			case 807: // 확인 시 마지막 요청을 다시 보낸다.
				if(iBtnResult == 1){
					// iType holds the last handled what-value, so after a failed request this
					// resends message 1 with the current sPass.
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
				}
			break;
			case 833 :
				// Only button value 1 acts here and for 807; dialogs 997 and 998 act on any
				// button.
				if( iBtnResult == 1 ){
	            	onBackPressed();
	    		}
	    	break;
			case 997:
				util.callApp_Start(act, "HOME_RELOAD");
			break;
			case 998:
				util.callApp_Start(act, "LOGOUT");
			break;
			default : break;
		}
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity act = this.act;
    }


    /**
     * Created while the activity is constructed on the main thread, so its callback runs on the
     * main looper where views and dialogs may be touched.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
        	// Stored before the switch, so the retry repeats whatever message came last.
        	iType = msg.what;
        	switch (msg.what) {
				case MSG_COM_P_DEVICES_PARTNER_DEVICE_OWNERSHIP:
					send_P_devices_partner_device_ownership(); //기기등록
					break;
        		default: break;
        	}
        	return true;
        }
    }
}
