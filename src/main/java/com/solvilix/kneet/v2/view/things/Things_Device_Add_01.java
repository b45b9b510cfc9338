/*
 * Second add-device step: shows the device chosen on the previous screen and asks the server to
 * start adding it. The start button checks that the selected home hub is "ON" and that a cooldown
 * stored in preferences has passed. It then posts a message to ComHandler, which sends the request
 * through HttpSend. A 200 reply supplies a command_id, and the step launches Things_Device_Add_02
 * with the forwarded extras. Error replies and exceptions open CustomDialog messages whose ids
 * resultCustomDialogResponse turns into logout, home reload or a retry. Results from
 * Things_Device_Add_02 are either forwarded upward or reshow this page in its start or restart
 * state.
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

public class Things_Device_Add_01 extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
	/**
	 * ComHandler's only handled message code. Because handleMessage stores msg.what in iType, the
	 * retry from dialog 807 resends this code.
	 */
	private static final int MSG_COM_P_DEVICES_DEVICE_ID_COMMANDS_STATUS = 1;
	private Activity act;
	private AppConfig appConfig;
	
	private Toolbar toolbar;
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

	private Intent intent;
	private Main_Interface mCallback;
	/**
	 * Holds the what of the last message ComHandler handled, so dialog 807 can replay it.
	 */
	private int iType = 0;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private String sCallType = "";
	private SQLManager sqlManager = new SQLManager();
	
	private boolean bReloadFinishFlag = false;
	private String sDEVICE_NAME = "";
	private String sCOMPANY_NAME = "";
	private String sDEVICE_DESC = "";
	private String sDEVICE_DESC1 = "";
	private int iDEVICE_IMAGE = 0;
	private int iDEVICE_IMAGE1 = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		act = Things_Device_Add_01.this;
		appConfig = (AppConfig)act.getApplicationContext();
		/** OnMsgAlterToResultEvent 등록 **/
		customDialog.setOnMsgAlterToResultEvent(this);
				
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_device_add_01, null);
		setContentView(viewToLoad);
		
		// Extras are read from the launching intent on every creation, since that intent is kept
		// when the screen is rebuilt from saved state.
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key, so these "" defaults are replaced by null
		// when an extra is absent.
		sDEVICE_NAME = intent.getStringExtra("DEVICE_NAME");
		sCOMPANY_NAME = intent.getStringExtra("COMPANY_NAME");
		sDEVICE_DESC = intent.getStringExtra("DEVICE_DESC");
		sDEVICE_DESC1 = intent.getStringExtra("DEVICE_DESC1");
		iDEVICE_IMAGE = intent.getIntExtra("DEVICE_IMAGE", 0);
		iDEVICE_IMAGE1 = intent.getIntExtra("DEVICE_IMAGE1", 0);
		
		this.setDisp();
	}
		
	/* [기본적인 화면 셋팅작업 ( 화면 값을 표시하고, Click Listener를 등록한다.)] */
	private void setDisp(){
		// Initial state: the start section is shown and the restart section is hidden.
		// onActivityResult switches between them after Things_Device_Add_02 returns.
		util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
		util.getView(act, R.id.llStart).setVisibility(View.VISIBLE);
		util.getView(act, R.id.llReStart).setVisibility(View.GONE);
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		util.getView(act, R.id.llBtn2).setOnClickListener(this);
		util.getView(act, R.id.btnReStart).setOnClickListener(this);
		util.getTextView(act, R.id.tvDeviceName).setText(sDEVICE_NAME);
		util.getTextView(act, R.id.tvCompanyName).setText(sCOMPANY_NAME);
		util.getTextView(act, R.id.tvDeviceDesc).setText(sDEVICE_DESC);
		// Only DEVICE_IMAGE is displayed; DEVICE_DESC1 and DEVICE_IMAGE1 are kept only to pass to
		// Things_Device_Add_02.
		util.setImage(act, iDEVICE_IMAGE, util.getImageView(act, R.id.ivIconDevice));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.llBtn1 :		
			// When the hub state is anything but "ON", the press only shows MSG866.
			if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")){
				String sTime = util.getPreferences(act, "THINGS_ADD_REMOVE_TIME");
				// An empty stored time, as on first use, skips the cooldown. Otherwise the press
				// is refused with MSG903 while the current time, read as a long, is below the
				// stored time moved forward by util.stringDateAddTime(sTime, 80000).
				if(!sTime.equals("") && util.str2long(util.getRealTime1()) < util.str2long(util.stringDateAddTime(sTime, 80000))){
					util.setShowToast(act, util.getString(act, R.string.MSG903), Toast.LENGTH_SHORT);
				}else{
					// Both buttons are disabled until result_P_devices_device_id_commands_status
					// re-enables them, which blocks duplicate requests.
					util.getView(act, R.id.llBtn1).setEnabled(false);
					util.getView(act, R.id.btnReStart).setEnabled(false);
					// The timestamp is saved before the request goes out, so the cooldown starts
					// even if the request later fails.
					util.setPreferences(act, "THINGS_ADD_REMOVE_TIME", util.getRealTime1());
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_DEVICES_DEVICE_ID_COMMANDS_STATUS), 10L);			
				}
			}else{
				util.setShowToast(act, util.getString(act, R.string.MSG866), Toast.LENGTH_SHORT);
			}
		break;
		case R.id.llBtn2 :		this.onBackPressed();		break;
		
		// The restart path checks only the hub state; it skips the cooldown and does not update
		// the stored time.
		case R.id.btnReStart :
			if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")){
				util.getView(act, R.id.llBtn1).setEnabled(false);
				util.getView(act, R.id.btnReStart).setEnabled(false);
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_DEVICES_DEVICE_ID_COMMANDS_STATUS), 10L);			
			}else{
				util.setShowToast(act, util.getString(act, R.string.MSG866), Toast.LENGTH_SHORT);
			}
		break;
		}
	}
	
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult){
		// Dialog ids come from the response handler. 998 restarts the app at LOGOUT, 997 restarts
		// it with HOME_RELOAD, and 807 with button 1 resends the last message. Id 0 and all other
		// ids do nothing.
		switch (iMsgID) {
		case 998:/** 로그인 페이지로 시작 **/				
			util.callApp_Start(act, "LOGOUT");
		break;
		case 997:/** 홈화면으로 갈 수 있게 **/
			util.callApp_Start(act, "HOME_RELOAD");
		break;
		case 807:
			if(iBtnResult == 1){
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10L);			
			}
		break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Returns an empty intent with RESULT_CANCELED, which Things_Device_Add ignores, so the
		// user lands back on the device list.
		intent = new Intent();
		act.setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
	} 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Boolean bFlow_End_Flag = false;
		Boolean bTimeOut_Flag = false;
		if(resultCode != Activity.RESULT_OK) {
			switch (requestCode) {
			case Constants.ACT_THINGS_DEVICE_ADD_02:
				bFlow_End_Flag = data.getBooleanExtra("FLOW_END_FLAG", false);
				bTimeOut_Flag = data.getBooleanExtra("TIMEOUT_FLAG", false);	
				
				// When Things_Device_Add_02 reports FLOW_END_FLAG, its data is forwarded as
				// RESULT_CANCELED and this step closes too.
				if(bFlow_End_Flag){
					act.setResult(Activity.RESULT_CANCELED, data);
					finish();
				}else{
					// Reshows the page hidden when Things_Device_Add_02 was launched. TIMEOUT_FLAG
					// swaps the start section and llBtn1 for the restart section; otherwise the
					// start state is restored.
					util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
					if(bTimeOut_Flag){
						util.getView(act, R.id.llBtn1).setVisibility(View.GONE);
						util.getView(act, R.id.llStart).setVisibility(View.GONE);
						util.getView(act, R.id.llReStart).setVisibility(View.VISIBLE);
					}else{
						util.getView(act, R.id.llBtn1).setVisibility(View.VISIBLE);
						util.getView(act, R.id.llStart).setVisibility(View.VISIBLE);
						util.getView(act, R.id.llReStart).setVisibility(View.GONE);
					}	
				}
			break;
			}
		} else {
			/** 결과값 받음 **/
			switch (requestCode) {
			case Constants.ACT_THINGS_DEVICE_ADD_02:
				// Success from Things_Device_Add_02 is passed up with its data unchanged.
				act.setResult(Activity.RESULT_OK, data);
				finish();
				break;
			}
		}
	}
	
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	class IncomingHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// msg.what is recorded in iType before dispatch so that dialog 807 can replay the same
			// request.
			iType = msg.what;
			switch(msg.what){			
			case MSG_COM_P_DEVICES_DEVICE_ID_COMMANDS_STATUS		:		
				send_P_devices_device_id_commands_status();				
			break;
			default :	break;
			}
			return true;
		} 
	}		
	
	/* [사물인터넷 - 단말 추가 - 추가하기 : Request Methoed] */
	private void send_P_devices_device_id_commands_status(){
		try{
			HttpSend httpSend = new HttpSend(act);
			
			// The listener is attached before the request is sent so the reply reaches
			// result_P_devices_device_id_commands_status; exceptions while sending are only
			// printed.
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_P_devices_device_id_commands_status(result);
				}
			});
			
			// The request targets the hub device id currently selected in AppConfig.
			httpSend.P_devices_device_id_commands_status(appConfig.getSelect_Homegrp_Homehub_Device_Id());
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/* [사물인터넷 - 단말 추가 - 추가하기 : Response Methoed] */
	private void result_P_devices_device_id_commands_status(Response rpResult){
		try{
			// Only status 200 counts as success. Any other status is still parsed as a JSON body
			// carrying err_code and err_msg.
			if(rpResult.getStatusCode() == 200){
				JSONObject joResult ;
				joResult = new JSONObject(rpResult.getContent());				
				String sHTTP_command_id = util.null2string(joResult.get("command_id"));
				
				// INVISIBLE hides the page while Things_Device_Add_02 runs but keeps its layout
				// space; onActivityResult makes it visible again.
				util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);
				
				intent = new Intent(act, Things_Device_Add_02.class);
				intent.putExtra("DEVICE_NAME", sDEVICE_NAME);/** 단말기 이름 **/
				intent.putExtra("COMPANY_NAME", sCOMPANY_NAME);/** 회사명 **/
				intent.putExtra("DEVICE_DESC1", sDEVICE_DESC1);/** 단말기 설명1 **/
				intent.putExtra("DEVICE_IMAGE1", iDEVICE_IMAGE1);/** 단말기 이미지1 **/
				intent.putExtra("COMMAND_ID", sHTTP_command_id);/** 명령 ID **/

				util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_ADD_02);
			}else{
				JSONObject joResult ;
				joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				// "401" leads to dialog 998 and logout, "401-106" to dialog 997 and home reload,
				// and any other code to dialog 0, which triggers nothing.
				if(sERR_CODE.equals("401")){
					customDialog.MsgAlert(act, 998, sERR_MSG);	/** 로그인 페이지로 **/
				}else if(sERR_CODE.equals("401-106")){
					customDialog.MsgAlert(act, 997, sERR_MSG);	/** 메인화면으로 돌아가기 **/
				/** 그 외의 경우 **/	
				}else{	
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		}catch(Exception ex){				
			ex.printStackTrace();
			// Any exception, such as a body that is not JSON, opens dialog 807, whose first button
			// resends the request through ComHandler.
			customDialog.MsgAlert(act, 807);
		}
		// Runs after every reply, success or failure, so the buttons are enabled again when the
		// user comes back from Things_Device_Add_02. Exceptions in this block are swallowed.
		try{
			util.getView(act, R.id.llBtn1).setEnabled(true);
			util.getView(act, R.id.btnReStart).setEnabled(true);
		}catch(Exception e){	}
	}	
}
