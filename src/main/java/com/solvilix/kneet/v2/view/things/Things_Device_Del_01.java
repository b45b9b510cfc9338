/*
 * Shows a device passed in through intent extras and, on request, sends the command that the
 * file's comments label as delete for the selected hub device. Clicks post a message to
 * ComHandler, whose callback calls send_D_devices_device_id_commands_status; the asynchronous
 * response comes back to result_D_devices_device_id_commands_status. On status 200 that method
 * opens Things_Device_Del_02 with the returned command id. Del_02's result then decides whether
 * this screen finishes or shows its start or restart section again. A saved
 * "THINGS_ADD_REMOVE_TIME" preference limits how often the request can be sent, and error codes
 * choose dialogs that lead to a home reload or a logout.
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
import com.solvilix.kneet.v2.common.db.SQLManager;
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

/**
 * <PRE>
 * 1. ClassName	:	Things_Device_Del_01
 * 2. FileName	:	Things_Device_Del_01.java
 * 3. Package	:	com.solvilix.kneet.v2.view.things
 * </PRE>
 */
public class Things_Device_Del_01 extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

	/**
	 * This activity, used as the context for every util call and as the target of setResult.
	 */
	private Activity act;
	
	private Main_Interface 	mCallback;
	private Intent 			intent;
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Holds the what of the last handled message, so confirming dialog 807 can post the same
	 * message again.
	 */
	private int iType = 0;
	
	private Util 		util 		= new Util();
	private CustomDialog customDialog = new CustomDialog();
	private AppConfig	appConfig;
	private SQLManager sqlManager = new SQLManager();
	
	private String sCallType = "";
	
	private boolean bReloadFinishFlag = false;
	
	private Toolbar 			toolbar;
	
	private final static int MSG_COM_D_DEVICES_DEVICE_ID_COMMANDS_STATUS = 1;
	
	private String sDEVICE_NAME		= "";		// 디바이스명
	private String sGROUP_DEVICE	= "";		// 디바이스 그룹
	private String sCOMPANY_NAME	= "";		// 회사명
	private String sDEVICE_DESC		= "";		// 디바이스 설명
	
	private String sDEVICE_DESC1		= "";	// 디바이스 설명
	private int iDEVICE_IMAGE 	= 0;			// 디바이스 이미지
	private int iDEVICE_IMAGE1 	= 0;			// 디바이스 이미지
	
	/**
	 * Created during construction, so it uses the Looper of the thread that builds the activity;
	 * handleMessage and the request start run on that thread.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		act = this;
		appConfig = (AppConfig)act.getApplicationContext();
		
		customDialog.setOnMsgAlterToResultEvent(this);

		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_device_del_01, null);
		setContentView(viewToLoad);
		
       	// Extras are read on every creation, including recreation. A missing string extra leaves
       	// the field null.
       	Intent intent = getIntent();
    		sDEVICE_NAME 	= intent.getStringExtra("DEVICE_NAME"); 
    		sGROUP_DEVICE 	= intent.getStringExtra("GROUP_DEVICE"); 
    		sCOMPANY_NAME 	= intent.getStringExtra("COMPANY_NAME"); 
    		sDEVICE_DESC 	= intent.getStringExtra("DEVICE_DESC"); 
    		
    		sDEVICE_DESC1 	= intent.getStringExtra("DEVICE_DESC1"); 
    		iDEVICE_IMAGE 	= intent.getIntExtra("DEVICE_IMAGE", 0);
    		iDEVICE_IMAGE1 	= intent.getIntExtra("DEVICE_IMAGE1", 0);
		
        // Must run after setContentView, because it looks views up by id, and after the extras are
        // read, because it shows them.
        setDisp();
	}
	
	private void setDisp() {

		// Start section visible and restart section hidden; onActivityResult swaps these when
		// Del_02 reports a timeout.
		util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
		util.getView(act, R.id.llStart).setVisibility(View.VISIBLE);
		util.getView(act, R.id.llReStart).setVisibility(View.GONE);
		
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		util.getView(act, R.id.llBtn2).setOnClickListener(this);

		util.getView(act, R.id.btnReStart).setOnClickListener(this);
		
		util.getTextView(act, R.id.tvDeviceName).setText(sDEVICE_NAME);
		util.getTextView(act, R.id.tvDeviceGroup).setText(sGROUP_DEVICE);
		util.getTextView(act, R.id.tvDeviceDesc).setText(sDEVICE_DESC);
		
		// Only DEVICE_IMAGE is shown here; DEVICE_IMAGE1 and DEVICE_DESC1 are only forwarded to
		// Del_02.
		util.setImage(act, iDEVICE_IMAGE, util.getImageView(act, R.id.ivIconDevice));
	}

	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.llBtn1: 	// 삭제 요청
				// The request is only sent while the selected hub's state string equals "ON";
				// otherwise MSG866 is shown and nothing is sent.
				if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")){

					String sTime = util.getPreferences(act, "THINGS_ADD_REMOVE_TIME");
					
					// An empty stored time skips the check; Del_02 clears it once the command
					// reaches "EXC". Otherwise, if the current time as a number is still below the
					// stored time shifted by stringDateAddTime(sTime, 8 * 10000), MSG903 is shown
					// and the click is dropped.
					if(!sTime.equals("") && util.str2long(util.getRealTime1()) < util.str2long(util.stringDateAddTime(sTime, 8 * 10000))) {
						util.setShowToast(act, util.getString(act, R.string.MSG903), Toast.LENGTH_SHORT);
						return;
					}
					
					// Both buttons stay disabled until the result handler re-enables them, so
					// repeated clicks cannot queue extra requests.
					util.getView(act, R.id.llBtn1).setEnabled(false);
					util.getView(act, R.id.btnReStart).setEnabled(false);
					
					// The timestamp is saved before the request is sent, so the throttle applies
					// even when the request later fails.
					util.setPreferences(act, "THINGS_ADD_REMOVE_TIME", util.getRealTime1());
					// Posting through the handler lets onClick return first; the handler also
					// records iType for a later resend.
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_D_DEVICES_DEVICE_ID_COMMANDS_STATUS), 10);
				} else {
					util.setShowToast(act, util.getString(act, R.string.MSG866), Toast.LENGTH_SHORT);
				}
				break;
			
			case R.id.llBtn2: 	// 뒤로가기
				
				onBackPressed();
				break;
				
			// 재전송
			case R.id.btnReStart:
				// The restart path skips the throttle check and leaves the saved timestamp
				// unchanged.
				if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")){
					
					util.getView(act, R.id.llBtn1).setEnabled(false);
					util.getView(act, R.id.btnReStart).setEnabled(false);
					
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_D_DEVICES_DEVICE_ID_COMMANDS_STATUS), 10);
				} else {
					util.setShowToast(act, util.getString(act, R.string.MSG866), Toast.LENGTH_SHORT);
				}
				
				break;
		}
	}

	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {

		switch(iMsgID) {
			case 807 : {
				
				// Button result 1 reposts the message stored in iType, which sends the last
				// request again.
				if( iBtnResult == 1) {
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10L);
				}
				break;
			}
			
			case 997 : {
				
				util.callApp_Start(act, "HOME_RELOAD");
				break;
			}
			case 998 : {
				
				util.callApp_Start(act, "LOGOUT");
				break;
			}
		}
	}
	
	public void onBackPressed() { 
		
	 	// An empty result intent carries no FLOW_END_FLAG or TIMEOUT_FLAG to the caller.
	 	intent = new Intent();
		act.setResult(Activity.RESULT_CANCELED, intent);
		finish();
	} 
	
	@Override
	public void onResume(){
		super.onResume();
	}
	

	/**************************************************************
	 * 메시지 종류에 따라 요청을 실행하는 핸들러 콜백
	 **************************************************************/
	class IncomingHandlerCallBack implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
        	
        	// iType is overwritten for every message, including what values that the switch does
        	// not handle.
        	iType = msg.what;
    		
        	switch(msg.what) {
        		case MSG_COM_D_DEVICES_DEVICE_ID_COMMANDS_STATUS : 	{				// 삭제 명령 요청
        			send_D_devices_device_id_commands_status();
        			break;
        		}
        	}
        	
            return true;
        }
    }
	
	/**************************************************************
	 * 삭제 명령 요청
	 **************************************************************/
    private void send_D_devices_device_id_commands_status() {
		try {
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut(){
				  public void resultResponse(Response result) {
					  result_D_devices_device_id_commands_status(result);
				  }
			});
			// The device id comes from the selected hub in appConfig, not from the extras. An
			// exception while building the request is only printed.
			httpSend.D_devices_device_id_commands_status(appConfig.getSelect_Homegrp_Homehub_Device_Id());
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	} 
	
	/**************************************************************
	 * 삭제 명령 응답 처리
	 **************************************************************/
	private void result_D_devices_device_id_commands_status(Response rpResult) {
    	JSONObject joResult;

    	try {
    		// The body must be JSON; a parse failure falls into the catch and shows dialog 807.
    		if(rpResult.getStatusCode() == 200) {
    			
    			joResult = new JSONObject(rpResult.getContent());
    			String sHTTP_command_id 	= util.null2string(joResult.get("command_id"));
    			
    			// Hidden while Del_02 is open; onActivityResult makes it visible again when this
    			// screen stays.
    			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);
    			
    			intent = new Intent(act, Things_Device_Del_02.class);
    			intent.putExtra("DEVICE_NAME"	, 	sDEVICE_NAME);
    			intent.putExtra("GROUP_DEVICE"	, 	sGROUP_DEVICE);
    			intent.putExtra("COMPANY_NAME", 	sCOMPANY_NAME);
    			intent.putExtra("DEVICE_DESC1"	, 	sDEVICE_DESC1);
    			intent.putExtra("DEVICE_IMAGE1"	, 	iDEVICE_IMAGE1); 
    			intent.putExtra("COMMAND_ID"	, 	sHTTP_command_id); 
    			// Only the description and image with suffix 1 are forwarded, together with the
    			// command id; the request code routes Del_02's result into onActivityResult.
    			util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_DEL_02);
    			
    		} else {

		    	// 메시지 처리
				joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE 		= util.null2string(joResult.get("err_code"));		// 에러 코드
				String sERR_MSG			= util.null2string(joResult.get("err_msg"));		// 에러 메시지
				
				// Code "401" maps to dialog 998 (logout), "401-106" maps to 997 (home reload), and
				// any other code uses id 0, which resultCustomDialogResponse does not handle.
				if(sERR_CODE.equals("401")) {			// 권한이 없습니다.(로그아웃)
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if(sERR_CODE.equals("401-106")) {// 홈 재로딩 필요.
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else { 	
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
    		}
	    } catch(Exception ex) {
			ex.printStackTrace();
	    	customDialog.MsgAlert(act, 807);
	    }
	    
	    // Runs after the success branch, the error branch and the catch alike; its own try keeps a
	    // view-lookup failure from escaping.
	    try {
	    	util.getView(act, R.id.llBtn1).setEnabled(true);
	    	util.getView(act, R.id.btnReStart).setEnabled(true);
	    } catch(Exception ex) {
	    }
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	    // For a non-OK result from Del_02, FLOW_END_FLAG true finishes this screen and passes data
	    // on. Otherwise the page is shown again, with the restart section when TIMEOUT_FLAG is
	    // true and the start section when it is false.
	    if(resultCode != act.RESULT_OK) {
			switch(requestCode) {
				case Constants.ACT_THINGS_DEVICE_DEL_02:	{
	 				Boolean bFlow_End_Flag 	= data.getBooleanExtra("FLOW_END_FLAG", false);		// True이면 정상 종료
	 				Boolean bTimeOut_Flag 	= data.getBooleanExtra("TIMEOUT_FLAG", false);		// True이면 시간 초과
	 				
	 				if(bFlow_End_Flag)	{				// 정상 종료함.
	 					act.setResult(act.RESULT_CANCELED, data);
	 					finish();
	 				} else {							// 화면 다시 표시.
	 		 			util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
	 					
	 		 			if(bTimeOut_Flag) {				// 시간오버
				 			util.getView(act, R.id.llBtn1).setVisibility(View.GONE);
				 			util.getView(act, R.id.llStart).setVisibility(View.GONE);
				 			util.getView(act, R.id.llReStart).setVisibility(View.VISIBLE);
			 			} else {
				 			util.getView(act, R.id.llBtn1).setVisibility(View.VISIBLE);
				 			util.getView(act, R.id.llStart).setVisibility(View.VISIBLE);
				 			util.getView(act, R.id.llReStart).setVisibility(View.GONE);
			 			}
	 				}
	 				
	 				break;
				}
				default : {
					break;
				}
			}
		} else {
			// An OK result from Del_02 is passed up unchanged and this screen finishes.
			switch(requestCode) {
				case Constants.ACT_THINGS_DEVICE_DEL_02:	{
	 				setResult(Activity.RESULT_OK, data);
	 				finish();
	 				break;
				}
				default : {
					break;
				}
			}
		}
	}

}
