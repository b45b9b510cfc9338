/*
 * Lets the user edit a device's name and send the new name to the server. onCreate reads the
 * DEVICE_ID and DEVICE_NAME extras and puts the name into edtName. Tapping llBtn1 checks the name,
 * disables the button and posts a message to ComHandler; the handler makes the HTTP call, and its
 * callback handles the reply. A 200 reply finishes with RESULT_OK. Any other reply, or a failure,
 * shows a dialog, and resultCustomDialogResponse decides what follows: a retry, callApp_Start, or
 * nothing.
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

public class Things_Name_Change extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

	private Intent intent;
	private Activity act;
	private Main_Interface mCallback;

	private Toolbar toolbar;

	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

	private AppConfig appConfig;

	/**
	 * Holds the what of the last message ComHandler handled, so the retry in
	 * resultCustomDialogResponse can re-post that same request.
	 */
	private int iType = 0;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private String sCallType = "";

	private String sHTTP_update_field 		= "";
	private String sHTTP_new_email_id 		= "";
	private String sHTTP_old_password 		= "";
	private String sHTTP_new_password 		= "";
	private String sHTTP_confirm_password 	= "";
	private String sHTTP_nickname 			= "";
	private String sHTTP_image_file_name 	= ""; 
	
	private String sDEVICE_ID = "";
	private String sDEVICE_NAME = "";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		act = this;
		appConfig = (AppConfig) act.getApplicationContext();

		// Registered before any MsgAlert can be shown, so button results from every dialog reach
		// resultCustomDialogResponse.
		customDialog.setOnMsgAlterToResultEvent(this); // 팝업 응답

		View viewToLoad = LayoutInflater.from(act).inflate( R.layout.things_name_change, null);
		setContentView(viewToLoad);

		// Extras are read on every start, including when the activity is restored from saved state.
		Intent intent = getIntent();
		sCallType 		= intent.getStringExtra("CALL_TYPE");
		sDEVICE_ID 		= intent.getStringExtra("DEVICE_ID");
		sDEVICE_NAME 	= intent.getStringExtra("DEVICE_NAME");

		util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);

		setDisp();
    }

	private void setDisp() {
		util.getTextView(act, R.id.edtName).setText(sDEVICE_NAME);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llBtn1:
				// The typed name replaces the name from the extra, and it is what the request
				// sends. An empty name shows dialog 845, leaves the button enabled and sends
				// nothing.
				sDEVICE_NAME = util.getEditTextVal(act, R.id.edtName);
				if ( sDEVICE_NAME.equals("") ) {
					customDialog.MsgAlert(act, 845); // 사물 이름을 입력해 주세요.
					return;
				}
				
                // Disable the button so repeated taps cannot queue more rename requests; the
                // reply enables it again.
                v.setEnabled(false);
                // The request goes through the handler rather than being called directly, because
                // the retry path re-posts the same message code.
                ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_DEVICES_PROPERTY_DEVICE_ID), 10);
			break;
			case R.id.llBtn2:
                onBackPressed();
			break;

		}
	}

	private static final int MSG_COM_P_DEVICES_PROPERTY_DEVICE_ID    = 1;

	/**
	 * The reply arrives through the OnDataSendToReslut callback, which passes it to
	 * result_P_devices_property_device_id. An exception while building the request is only
	 * printed.
	 */
	private void send_P_devices_property_device_id() {
		try {
  			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_P_devices_property_device_id(result);
                }
			});
			httpSend.P_devices_property_device_id(sDEVICE_ID, sDEVICE_NAME);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
	private void result_P_devices_property_device_id(Response rpResult) {
		// The button is enabled again before any branch, so success, error codes and parse
		// failures all leave it usable.
		util.getView(act, R.id.llBtn1).setEnabled(true);
		try {
			if (rpResult.getStatusCode() == 200) {
				util.setShowToast(act, util.getString(act, R.string.MSG843), Toast.LENGTH_SHORT); // 변경 완료되었습니다.
				
				intent = new Intent();
			    act.setResult(Activity.RESULT_OK, intent);
				finish();
				
			} else {
				// A non-200 body is read as JSON holding err_code and err_msg. A body that fails
				// to parse drops to the catch, which shows dialog 807.
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				// err_code "401" maps to dialog 998 and "401-106" to 997. Any other code uses ID
				// 0, which has no case in resultCustomDialogResponse, so closing that dialog does
				// nothing.
				if ( sERR_CODE.equals("401") ) {
					customDialog.MsgAlert(act, 998, sERR_MSG); // 로그인 만료.
				} else if ( sERR_CODE.equals("401-106") ) {
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807); // 서비스 장애.
		}
	}

	class IncomingHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage( Message msg) {
			iType = msg.what;

			switch (msg.what) {
				case MSG_COM_P_DEVICES_PROPERTY_DEVICE_ID:
					send_P_devices_property_device_id();
				break;
			}
			// Returning true marks the message as handled by this callback.
			return true;
		}
	}

	/**
	 * Built with no explicit Looper, so it uses the Looper of the thread that creates the
	 * activity.
	 */
	Handler ComHandler = new Handler( new IncomingHandlerCallBack());


	@Override
	public void onBackPressed() {
		// Both llBtn2 and the system back action end here with RESULT_CANCELED and an empty
		// intent.
		intent = new Intent();
	    act.setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


    @Override
    public void resultCustomDialogResponse( int iMsgID, int iBtnResult) {
    	switch (iMsgID) {
    		case 807:
    			// A retry happens only for button result 1. For example, an unparseable reply
    			// shows 807; pressing button 1 posts iType (1) after 10 ms and sends the current
    			// sDEVICE_NAME again.
    			if ( iBtnResult == 1)
    				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
    		break;
    		case 997:
    			util.callApp_Start(act, "HOME_RELOAD");
    		break;
			case 998: // 로그아웃 이동.
				util.callApp_Start(act, "LOGOUT");
			break;
    		default:
    		break;
    	}
    }


}
