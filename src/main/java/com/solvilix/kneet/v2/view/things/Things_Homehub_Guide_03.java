/*
 * Third step of the guide. The next button hides the page and opens the Reader_Qr scanner, whose
 * OK result supplies an activation code and password. These are stored in fields and a message is
 * posted to ComHandler, whose callback records msg.what in iType and sends the device-ownership
 * request through HttpSend. If owner_yn in the response is Y, Things_Homehub_Guide_04_02 opens;
 * any other value opens Things_Homehub_Guide_04_01, and both receive the code and password.
 * Results propagate like the earlier steps, and error responses map to alerts whose answers retry,
 * reload home or log out.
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
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Things_Homehub_Guide_03 extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult{
	//====================================================================================================
	// Global Objects : Start
	//----------------------------------------------------------------------------------------------------
	private Activity                        act = null;
	private AppConfig                    appConfig = null;
	private Toolbar 						toolbar = null;
	
	private Main_Interface mCallback = null;
	private Intent intent = null;
	//----------------------------------------------------------------------------------------------------
	// Global Objects : end
	//====================================================================================================


	//====================================================================================================
	// Variables : Start
	//----------------------------------------------------------------------------------------------------
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
	
	private int iType = 0;
	
	private Util util = new Util();
	
	private CustomDialog customDialog = new CustomDialog();

	private String sCallType = "";
	
	/**
	 * Set from the scanner's result and read both by the request and by the extras for the next
	 * screen; until a scan succeeds they stay empty.
	 */
	private String sHTTP_activation_code = "";
	private String sHTTP_activation_password = "";
	//----------------------------------------------------------------------------------------------------
	// Variables : end
	//====================================================================================================
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		act = this;
		appConfig = (AppConfig) act.getApplicationContext();
					
		customDialog.setOnMsgAlterToResultEvent(this);
		
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_homehub_guide_03, null);
		setContentView(viewToLoad);
		
		//액티비티가 처음 생성되었을 때
		if(savedInstanceState == null){
			this.sCallType = getIntent().getStringExtra("CALL_TYPE");
		}	
		
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		util.getView(act, R.id.llBtn2).setOnClickListener(this);
		util.getView(act, R.id.btnExit).setOnClickListener(this);
		
		util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
		
		setDisp();
	}//public void onCreate(Bundle savedInstanceState){
	
	private void setDisp(){
		
	}//private void setDisp(){

	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.llBtn1 : //back
			onBackPressed();
			break;
		case R.id.llBtn2 : //next
		{
			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);
			
			Intent intent1 = new Intent(act, Reader_Qr.class);
			util.callActivityForResultNoAnim(act, intent1, Constants.ACT_READER_QR);
		}
		break;
		case R.id.btnExit :
			this.intent = new Intent();
			this.intent.putExtra("FLOW_END_FLAG", true);
			act.setResult(Activity.RESULT_CANCELED, this.intent);
			finish();
			break;

		}
	}

	/**
	 * The send is asynchronous: the callback given to HttpSend passes the Response to
	 * result_G_devices_partner_device_ownership. Exceptions thrown while building or sending are
	 * only printed.
	 */
	private void send_G_devices_partner_device_ownership() {
		try {
			HttpSend send = new HttpSend(act);
			send.setOnDataSendToReslutEvent(new OnDataSendToReslut(){
				@Override
				public void resultResponse(Response result) {
					result_G_devices_partner_device_ownership(result);
				}});
			send.G_devices_partner_device_ownership(sHTTP_activation_code, sHTTP_activation_password);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void result_G_devices_partner_device_ownership(Response rpResult) {
		JSONObject joResult = null;
		String sERR_CODE = "";
		String sERR_MSG = "";
		
		try {
			// Only status 200 counts as success. Any other status is still parsed as JSON to read
			// err_code and err_msg.
			if (rpResult.getStatusCode() == 200) {
				
				joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				// Only an owner_yn value that reads exactly Y selects Guide_04_02; N, blank or any
				// other value goes to Guide_04_01. If the key is missing, get throws, and the
				// catch shows alert 807.
				if (util.null2string(joResult.get("owner_yn")).equals("Y")) {
					Intent ii = new Intent(act, Things_Homehub_Guide_04_02.class);
					ii.putExtra("ACTIVATION_CODE", sHTTP_activation_code);
					ii.putExtra("PASSWORD", sHTTP_activation_password);
					util.callActivityForResultNoAnim(act, ii, Constants.ACT_THINGS_HOMEHUB_GUIDE_04_02);
				} else {
					Intent ii = new Intent(act, Things_Homehub_Guide_04_01.class);
					ii.putExtra("ACTIVATION_CODE", sHTTP_activation_code);
					ii.putExtra("PASSWORD", sHTTP_activation_password);
					util.callActivityForResultNoAnim(act, ii, Constants.ACT_THINGS_HOMEHUB_GUIDE_04_01);
				}
			} else {
				joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				sERR_CODE = util.null2string(joResult.get("err_code"));
				sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				// The answers to alerts 998 and 997 are handled in resultCustomDialogResponse. Any
				// other code shows err_msg as a short toast and reveals the page again so the user
				// can scan once more.
				if (sERR_CODE.equals("401")) {
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if (sERR_CODE.equals("401-106")) {
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					util.setShowToast(act, sERR_MSG, Toast.LENGTH_SHORT);
					util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
				}
			}
			
		} catch (Exception e) {
			// Any parse or lookup failure, such as a body that is not JSON, ends in alert 807.
			e.printStackTrace();
			customDialog.MsgAlert(act, 807);
		}
	}
	

	@Override
	public void onBackPressed(){
		this.intent = new Intent();
		act.setResult(Activity.RESULT_CANCELED, this.intent);
		finish();
	}
	
	@Override
    public void onResume() {
        super.onResume();
    }
	
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		switch (iMsgID) {
		case 807 :        //HTTP 오류.
			if(iBtnResult == 1){
				// Reposts the last handled message code stored in iType after 10 ms, so the same
				// request is sent again with the stored code and password. If no message has been
				// handled yet, iType is 0, which matches no case and sends nothing.
				this.ComHandler.sendMessageDelayed(this.ComHandler.obtainMessage(this.iType), 10);
			}
			break;
		case 997 :  //홈 액티비티 재시작
			// No button check is made here or for 998, so any answer hands off to
			// util.callApp_Start with its mode string.
			util.callApp_Start(act, "HOME_RELOAD");
			break;
		case 998 :  //로그아웃
			util.callApp_Start(act, "LOGOUT");
			break;
		}
	}
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);
	     if(resultCode == Activity.RESULT_OK){
	    	 switch (requestCode) {
	    	 case Constants.ACT_THINGS_HOMEHUB_GUIDE_04_01:
	    	 case Constants.ACT_THINGS_HOMEHUB_GUIDE_04_02:
				 intent = new Intent();
				 act.setResult(Activity.RESULT_OK, this.intent);
				 finish();
	    		 break;
	    	 case Constants.ACT_READER_QR:
	    		 // If the scanner's OK intent lacks these extras, the fields become null and are
	    		 // passed to the request as they are.
	    		 sHTTP_activation_code = data.getStringExtra("ACTIVATION_CODE");
	    		 sHTTP_activation_password = data.getStringExtra("PASSWORD");
	    		 // Instead of sending directly, the request goes through ComHandler after 10 ms,
	    		 // so iType is recorded and the 807 retry can repost it.
	    		 this.ComHandler.sendMessageDelayed(this.ComHandler.obtainMessage(MSG_COM_G_DEVICES_PARTNER_DEVICE_OWNERSHIP), 10);
	    		 break;
	    	 }
	     } else {
	    	 switch (requestCode) {
	    	 case Constants.ACT_THINGS_HOMEHUB_GUIDE_04_01:
	    	 case Constants.ACT_THINGS_HOMEHUB_GUIDE_04_02:
	    	 // Cancels from the scanner and from both fourth-step screens share one path:
	    	 // FLOW_END_FLAG forwards the exit upward, and otherwise the hidden page is shown
	    	 // again.
	    	 case Constants.ACT_READER_QR:
	    		 Boolean bFlow_End_Flag = false;
	    		 bFlow_End_Flag = data.getBooleanExtra("FLOW_END_FLAG", false);
	    		 if (bFlow_End_Flag) {
	    			 act.setResult(Activity.RESULT_CANCELED, data);
	    			 finish();
	    		 } else {
	    			 util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
	    		 }
	    		 break;
	    	 }
	     }
	 }
	
	 /**
	  * Created during instance construction without a Looper argument, the Handler binds to the
	  * constructing thread's looper, the main thread for an activity. handleMessage and the
	  * request launch therefore run on the UI thread.
	  */
	 Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	 
	 /**
	  * The only message code handleMessage acts on, and the value iType holds after the first
	  * request, which the 807 retry reuses.
	  */
	 private static final int MSG_COM_G_DEVICES_PARTNER_DEVICE_OWNERSHIP = 1;
	 	    
	 class IncomingHandlerCallBack implements Handler.Callback{
	    @Override
	    public boolean handleMessage(Message msg) {
	    	iType = msg.what;
			switch (iType) {
			case MSG_COM_G_DEVICES_PARTNER_DEVICE_OWNERSHIP:
				send_G_devices_partner_device_ownership();
				break;
			}
			
	    	// Returning true marks the message as consumed, so the Handler's own handleMessage is
	    	// not called.
	    	return true;
	    }
	 }
	
}
