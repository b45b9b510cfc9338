/*
 * Runs the login screen, either by signing in automatically at start or by waiting for the user to
 * enter an id and password. A saved auto-login setting hides the root layout and sends the
 * G_member request. Otherwise the form stays visible and the login button sends P_member_login.
 * Both requests pass through ComHandler, which records the message code in iType so that retry
 * paths can resend the same request, and both responses go to result_P_member_login. A successful
 * response fills AppConfig and the stored login row, then opens the invitation list or Main. After
 * Main is launched, finishhandler polls once a second until AppConfig reports that Main is up, and
 * only then finishes this activity.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.invitation.Invitation_List;
import com.solvilix.kneet.v2.common.Constants;

import org.json.JSONObject;

public class Login extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult{

	/**
	 * Message codes for ComHandler. Because IncomingHandlerCallBack stores msg.what in iType,
	 * these values are also what the retry paths resend.
	 */
	private static final int MSG_COM_G_MEMBER = 2;
	private static final int MSG_COM_P_MEMBER_LOGIN = 1;

    /**
     * Posts message 0 after the first back press, and FinishHandlerCallBack uses it to clear mFlag
     * two seconds later.
     */
    Handler mHandler = new Handler(new FinishHandlerCallBack());
	
	private Activity act;
	private Intent intent;
	private AppConfig appConfig;
	
	private Toolbar toolbar;

	/**
	 * Code of the last request message that ComHandler handled. It starts at 0, which matches no
	 * case, so resending it before any request has run sends nothing.
	 */
	private int iType = 0;
	
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private SQLManager sqlManager = new SQLManager();
	
	private Boolean bExitFlag = false;
	/**
	 * Current state of the auto-login toggle. It is flipped by llAutoLogin clicks and written to
	 * AppConfig and the login table after a successful login.
	 */
	private Boolean bAutoLogin = false;
	private Boolean bSaveId = false;
	private Boolean bAutoLogin1 = false;			// 초기 수동 자동 모드 저장용
	private String sId 	   = "";
	private String sPass    = "";  
	/**
	 * Taken from the PUSH_TYPE_CODE extra of the launching intent, or of a later onNewIntent
	 * delivery.
	 */
	private String sPush_type_code = "";
	
	@Override
	protected void onNewIntent(Intent saveIntent) {
	  super.onNewIntent(saveIntent);
	  Dlog.v("jinointent");
	  // The home-hub state flag is only logged here; only the push type code is kept.
	  if(saveIntent != null) {
		  sPush_type_code = "";
			sPush_type_code = util.null2string(saveIntent.getStringExtra("PUSH_TYPE_CODE"));
			Dlog.v(sPush_type_code);
			Boolean bTEmp = saveIntent.getBooleanExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", false);
			Dlog.v("bTEmp",bTEmp);
	  }				
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		appConfig=(AppConfig)act.getApplicationContext();	
		customDialog.setOnMsgAlterToResultEvent(this);
		
		Dlog.v("appConfig.getIntro()=" + appConfig.getIntro());
		
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.login, null);
		setContentView(viewToLoad);
		
		// Restored state takes precedence for the exit flag, and the push type code is read only
		// on a fresh start.
		if(savedInstanceState != null) {
			bExitFlag = savedInstanceState.getBoolean("EXIT_FLAG", false);
		}else {
			intent = getIntent();
			bExitFlag = intent.getBooleanExtra("EXIT_FLAG", false);	
			
			sPush_type_code = util.null2string(getIntent().getStringExtra("PUSH_TYPE_CODE"));
		}
		
		int iHeight = appConfig.getDisplayHeight(); 		
		// The logo area gets 45% of the display height, truncated to an int. For example, a height
		// of 1999 gives 899 pixels for llbody1 and ivLogo, and 1999 - 899 = 1100 pixels for
		// llbody2.
		int iTempHeight = (int)(iHeight * 0.45); 	// 45%
		
		LinearLayout.LayoutParams paramView3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iTempHeight);
		util.getView(act, R.id.llbody1).setLayoutParams(paramView3 );  
		util.getView(act, R.id.ivLogo).setLayoutParams(paramView3 );  
		
		LinearLayout.LayoutParams paramView4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iHeight - iTempHeight);
		util.getView(act, R.id.llbody2).setLayoutParams(paramView4 );  
		
		
		util.getView(act, R.id.btnLogin).setOnClickListener(this);
		util.getView(act, R.id.tvJoin).setOnClickListener(this);
		util.getView(act, R.id.tvPassFind).setOnClickListener(this);
		// The click listener must be set before the performClick below, or the manual-mode toggle
		// would do nothing.
		util.getView(act, R.id.llAutoLogin).setOnClickListener(this);
		
		
		util.getViewUnderline(act, R.id.tvJoin);
		util.getViewUnderline(act, R.id.tvPassFind);
		util.getEditText(act,R.id.edtId).setText("");
		util.getEditText(act,R.id.edtPass).setText("");
		
		util.setUserInfo(act);
		// Both flags start from the saved setting. bAutoLogin1 keeps the startup value, while
		// bAutoLogin follows later toggles.
		bAutoLogin = bAutoLogin1 = appConfig.getAutoLogin();
		
		Dlog.v("bAutoLogin =" + bAutoLogin);
		
		util.getView(act, R.id.llAutoLogin).setSelected(bAutoLogin1);
		
		// In auto-login mode the form is hidden while the request runs, and each error path in
		// result_P_member_login makes llRoot visible again. sPass is cleared because G_member
		// sends only the uuid, push token, "MA" and host name.
		if(bAutoLogin1 == true) {
			util.getView(act, R.id.llRoot).setVisibility(View.INVISIBLE);
			sId = appConfig.getLogin_Id();
			sPass = "";
			
			// The 10 ms delay posts the request to the handler, so it starts only after onCreate
			// has returned.
			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10L);
		}else {
			// Simulates a click on the toggle, which flips bAutoLogin from false to true, so
			// manual mode opens with auto-login selected.
			util.getView(act, R.id.llAutoLogin).performClick();
		}
		
		util.setKeyboardHide(act, util.getLinearLayout(act, R.id.llSvbody));
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){		
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null) {
			bExitFlag = savedInstanceState.getBoolean("EXIT_FLAG", false);			
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		
		outState.putBoolean("EXIT_FLAG", bExitFlag);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onBackPressed() { // Activity 의 onBackPressed() 를 오버라이트 합니다.
		// Exiting takes two presses within two seconds. The first shows a toast, sets mFlag and
		// schedules message 0 to clear it after 2000 ms, and a second press before then calls
		// setExit.
		if(mFlag == false){
			util.setShowToast(act, util.getString(act, R.string.MSG823), Toast.LENGTH_SHORT);
			mFlag = true;
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}else{
			setExit();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
    }
	
	@Override
	public void setAnimFinish(String sVal) {
		super.setAnimFinish(sVal);
	}
	
	@Override
	public void onClick(View v) { 		// 버튼 이벤트
		switch(v.getId()) {
		case R.id.btnLogin:				// 로그인
			sPass    = "";
			// The field is reset and then given the trimmed text, so a run of spaces becomes empty
			// and fails checkFormValid.
			sPass    +=  util.getEditTextVal(act,R.id.edtPass).trim();
			
			sId    = "";
			sId    +=  util.getEditTextVal(act,R.id.edtId).trim();

			if(checkFormValid() == false) {
				util.setShowToast(act, util.getString(act, R.string.MSG802), Toast.LENGTH_SHORT);
			}else {
				util.setVibrator(100);
				// The button is disabled so it cannot be pressed twice. result_P_member_login
				// re-enables it at its end, except when it returns early for invitations.
				v.setEnabled(false);
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MEMBER_LOGIN), 10L);
			}
			break;

		case R.id.llAutoLogin:				// 자동로그인
			// Toggles the flag, and the view's selected state mirrors it.
			if(bAutoLogin == false) {
				bAutoLogin = true;
			}else {
				bAutoLogin = false;
			}
			util.getView(act, R.id.llAutoLogin).setSelected(bAutoLogin);
			break;
		case R.id.tvJoin:				// 회원가입
			intent = new Intent(act, Join_Chk.class);
			// Join_Chk and Reset_Password are started for a result, but onActivityResult has no
			// case for their request codes.
			util.callActivityForResult(act, intent, Constants.ACT_JOIN_CHK);
			break;
		case R.id.tvPassFind:			// 비밀번호 찾기
			intent = new Intent(act, Reset_Password.class);
			util.callActivityForResult(act, intent, Constants.ACT_RESET_PASSWORD);
			break;
		}
	}
	/*******************************************************************************
	 * Function Name 		: checkFormValid
	 * Description			: Form 유효성 체크 하고 Return
	 * Parameters 			: 
	 * Return 				: Form이 전부 채워지면 true 아니면 false
	 *******************************************************************************/
	private Boolean checkFormValid() {
		Boolean bCheck = true;
		// Returns false if either the id or the password is empty after trimming.
		if(sId.trim().length() < 1) bCheck = false;
		if(sPass.trim().length() < 1) bCheck = false;
		return bCheck;
	}

	
	
	/*******************************************************************************
	 * Function Name 		: onResume
	 * Description			: 화면이 보여질때(시작할때) 호출된다.
	 * Parameters 			: 
	 * Return 				: 
	 *******************************************************************************/
	@Override
	public void onResume() {
		super.onResume();
	
	}

	/*******************************************************************************
	 * Function Name 		: send_P_member_login
	 * Description			: 로그인 요청
	 * Parameters 			: 
	 *******************************************************************************/
	private void send_P_member_login() {				// 로그인
		try {
			HttpSend httpSend = new HttpSend(act);
			// The callback sends the server response to result_P_member_login, the same handler
			// that auto-login uses.
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
	    		@Override
				public void resultResponse(Response result) {
					result_P_member_login(result);
				}
			});
			httpSend.P_member_login(
						sId
						,sPass
						,appConfig.getService_Id()
						,"MA"
						,appConfig.getUuid()
						,appConfig.getPush_Token()
						,util.getPhoneName()
						,util.getHostName()
			);
		} catch (Exception ex) {
			// A failure while building or sending the request is only printed, so no result
			// arrives and the login button stays disabled.
			ex.printStackTrace();
		}
	}

	/*******************************************************************************
	 * Function Name 		: send_G_member
	 * Description			: 자동 로그인 요청
	 * Parameters 			: 
	 *******************************************************************************/
	private void send_G_member() {						// 자동로그인
		try {
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
	    		@Override
				public void resultResponse(Response result) {
					result_P_member_login(result);
				}
			});
			// Auto-login identifies the device by its uuid, push token and host name instead of a
			// password.
			httpSend.G_member(appConfig.getUuid(), appConfig.getPush_Token(), "MA", util.getHostName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/*******************************************************************************
	 * Function Name 		: result_P_member_login
	 * Description			: 로그인 결과
	 * Parameters 			: 
	 *******************************************************************************/
	private void result_P_member_login(Response rpResult) {			// 로그인 결과
		// bChk stays false if anything in the try block throws. For example, org.json's get throws
		// JSONException for a missing key such as member_id or push_type_mode_chg_yn, and the
		// generic 807 network alert then appears below.
		Boolean bChk = false;
		try{
		    if(rpResult.getStatusCode() == 200) {
		    	bChk = false;
		    	JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v("result_P_member_login: " + rpResult.getStatusCode());

				String sHTTP_member_id	 = util.null2string(joResult.get("member_id"));
				String sHTTP_email_id 	 = util.null2string(joResult.get("email_id"));
				String sHTTP_service_id  = util.null2string(joResult.get("service_id"));
				String sHTTP_country_code= util.null2string(joResult.get("country_code"));
				String sHTTP_timezone_id = util.null2string(joResult.get("timezone_id"));
				String sHTTP_timezone    = util.null2string(joResult.get("timezone"));
				String sHTTP_lang        = util.null2string(joResult.get("lang"));
				String sHTTP_auth_token	 = util.null2string(joResult.get("auth_token"));

				// Fields read with has() are optional. The unguarded get calls above and below are
				// required, and any missing one aborts into the catch.
				if(joResult.has("image_file_name")) {
					// 이미지 저장
        			String sHTTP_image_file_name = util.null2string(joResult.get("image_file_name"));
        			appConfig.setMy_Image_Url(sHTTP_image_file_name);
        		}
				if(joResult.has("nickname")) {
        			// 닉네임  저장
        			String sHTTP_nickname = util.null2string(joResult.get("nickname"));
        			appConfig.setNickname(sHTTP_nickname);
        		}
				
				if(joResult.has("new_email_id")) {
					String sHTTP_new_email_id = util.null2string(joResult.get("new_email_id"));
				}
				
				String sHTTP_TEMP_PASSWORD_YN = "";
				if(joResult.has("temp_password_yn")) {
					sHTTP_TEMP_PASSWORD_YN = util.null2string(joResult.get("temp_password_yn"));
				}
				appConfig.setTemp_Password_Yn(sHTTP_TEMP_PASSWORD_YN);
				
				String sPUSH_TYPE_MODE_CHG_YN = util.null2string(joResult.get("push_type_mode_chg_yn"));
				String sPUSH_TYPE_PRSNC_CHG_YN = util.null2string(joResult.get("push_type_prsnc_chg_yn"));
				
				String sHTTP_invitations_count = "";
				if(joResult.has("invitations_count")) {
					sHTTP_invitations_count = util.null2string(joResult.get("invitations_count"));
				}
				
				String sHTTP_homegrp_id = "";
				if(joResult.has("homegrp_id")) {
					sHTTP_homegrp_id = util.null2string(joResult.get("homegrp_id"));
				}
				
				String sHTTP_homegrp_image_file_name = "";
				if(joResult.has("homegrp_image_file_name")) {
					sHTTP_homegrp_image_file_name = util.null2string(joResult.get("homegrp_image_file_name"));
				}
				
				String sHTTP_homegrp_name = "";
				if(joResult.has("homegrp_name")) {
					sHTTP_homegrp_name = util.null2string(joResult.get("homegrp_name"));
				}
				
				String sHTTP_grade_code = "";
				if(joResult.has("grade_code")) {
					sHTTP_grade_code = util.null2string(joResult.get("grade_code"));
				}
				
				String sHTTP_homehub_device_id = "";
				if(joResult.has("homehub_device_id")) {
					sHTTP_homehub_device_id = util.null2string(joResult.get("homehub_device_id"));
				}
				
				
				String sHTTP_homehub_online_state = "";
				if(joResult.has("homehub_online_state")) {
					sHTTP_homehub_online_state = util.null2string(joResult.get("homehub_online_state"));
				}
				
				appConfig.setLogin_Member_Id(sHTTP_member_id);
				appConfig.setLogin_Id(sHTTP_email_id);
				
				// 비밀번호 초기화 모드일 경우
				if(sHTTP_TEMP_PASSWORD_YN.equals("Y")) {
					appConfig.setLogin_Pass(sPass);
				}else {
					appConfig.setLogin_Pass("");
				}
				
				appConfig.setAutoLogin(bAutoLogin);
				appConfig.setLogin(true);
				appConfig.setAuth_Token(sHTTP_auth_token);
				// The old login info is deleted before the new row is inserted with the email,
				// auth token, saved-id flag, auto-login flag, manual-view flag and push setting.
				// The database is closed after both statements.
				SQLiteDatabase db = DatabaseOpenHelper.getInstance(act).getWritableDatabase();
				String sSql = sqlManager.QryDelLoginInfo();
				db.execSQL(sSql);
				
				Dlog.v("bAutoLogin =" + bAutoLogin);
				
				sSql = sqlManager.QryInsertLoginInfo(sHTTP_email_id, sHTTP_auth_token, bSaveId, bAutoLogin, appConfig.getManualNotView(), appConfig.getPush());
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
				
				// 초대 수가 1이상 이면 초대 화면으로 이동. 
				if(util.str2int(sHTTP_invitations_count) > 0) {
					Intent intent = new Intent(act, Invitation_List.class);
					util.callActivityForResultNoAnim(act, intent, Constants.ACT_INVITATION_LIST);
					return;
				}
				// Opens Main and starts the finish poll, and bChk marks the response as handled.
				setFinish();
				bChk = true;
		    }else {
		    	// On a non-200 status the body is still parsed as JSON, and err_code and err_msg
		    	// are required keys.
		    	String sERR_CODE= "";
		    	String sERR_MSG = "";
				
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				sERR_CODE 	 = util.null2string(joResult.get("err_code"));
				sERR_MSG 	 = util.null2string(joResult.get("err_msg"));
				
				if(sERR_CODE.equals("401")) {		// 인증 실패
					// Every error branch shows llRoot, because the auto-login path hid it.
					util.getView(act, R.id.llRoot).setVisibility(View.VISIBLE);
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}else if(sERR_CODE.equals("401-101")) {		// 이메일 인증
					util.getView(act, R.id.llRoot).setVisibility(View.VISIBLE);
					// Alert 828 takes the entered id and a title. On the auto-login path sId holds
					// the saved login id.
					customDialog.MsgAlert(act, 828, sId, R.string.MSG_TITLE_001);
				}else if(sERR_CODE.equals("401-103")) {		// 새 기기 로그인 화면으로 이동
					util.getView(act, R.id.llRoot).setVisibility(View.VISIBLE);
					// get throws if nickname is absent. The catch then leaves bChk false, and
					// alert 807 appears instead of the new-device screen.
					String sHTTP_nickname = util.null2string(joResult.get("nickname"));
					Intent intent = new Intent(act, Login_New_Device.class);
					intent.putExtra("EMAIL_ID", sId);
					intent.putExtra("NICKNAME", sHTTP_nickname);
					util.callActivityForResult(act, intent, Constants.ACT_LOGIN_NEW_DEVICE);
				}else {
					util.getView(act, R.id.llRoot).setVisibility(View.VISIBLE);
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
				bChk = true;
		    }
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Alert 807 is answered in resultCustomDialogResponse, where button 1 resends the iType
		// request and any other button exits.
		if(bChk == false) {
			util.getView(act, R.id.llRoot).setVisibility(View.VISIBLE);
			customDialog.MsgAlert(act, 807);
		}
		try {
			// Exceptions are swallowed so that a missing or finished view cannot break the end of
			// the result handling.
			util.getButton(act, R.id.btnLogin).setEnabled(true);
		}catch(Exception ex) {
		}
	}
	
	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			Boolean bReload = false;
			
			String sERR_CODE= "";
	    	String sERR_MSG = "";
			if(resultCode == RESULT_OK) {
					switch(requestCode) {
						case Constants.ACT_ERROR_PAGE:
		            		// Returning OK from the error page retries whichever request iType
		            		// last recorded.
		            		ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10L);
		            		break;
						case Constants.ACT_LOGIN_NEW_DEVICE:
		            		// The new-device screen either asks for a fresh auto-login or lets
		            		// this screen go straight to Main.
		            		bReload = Boolean.valueOf(data.getBooleanExtra("RELOAD_FLAG", false));
		            		if(bReload == true) {
		            			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10L);
		            		}else {
		            			setFinish();
		            		}
		            		break;
						case Constants.ACT_LOGIN_DEVICE_OVER:
							// These two variables hold the email id and nickname here, not an
							// error code and message. They are forwarded, with the device serial,
							// into the new-device screen.
							sERR_CODE 	 = util.null2string(data.getStringExtra("EMAIL_ID"));
							sERR_MSG 	 = util.null2string(data.getStringExtra("NICKNAME"));
							String sHTTP_device_sn = util.null2string(data.getStringExtra("device_sn"));
							
							intent = new Intent(act, Login_New_Device.class);
							intent.putExtra("EMAIL_ID", sERR_CODE);
							intent.putExtra("NICKNAME", sERR_MSG);
							intent.putExtra("device_sn", sHTTP_device_sn);
							util.callActivityForResultNoAnim(act, intent, Constants.ACT_LOGIN_NEW_DEVICE);
		            		break;						
						case Constants.ACT_INVITATION_LIST:
							// After the invitation list returns OK, login runs again through
							// G_member, so the refreshed response decides the next screen.
							ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10L);
		            		break;
					}
			}else if(appConfig.getGoErr() == true) {	// 종료
				setExit();
			}else {
				switch(requestCode) {
				case Constants.ACT_INVITATION_LIST:
					setFinish();
					break;
				}
			}
		}		
		
		/*******************************************************************************
		 * Function Name 		: resultCustomDialogResponse
		 * Description			: 메시지 Open Dialog 닫힐때 리턴 값
		 * Parameters 			: iMsgID, iBtnResult
		 * Return 				: 
		 *******************************************************************************/
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		// Maps each closed dialog's message id and pressed button to an action. Ids without a case
		// are ignored.
		switch(iMsgID) {
		case 801:
			if(iBtnResult == 1) {
				Dlog.v("jino test");
			}
			break;
		case 804:	// 종료
			if(iBtnResult == 1) {
				setExit();
			}
			break;
		case 807:	// 네트워크 오류
			if(iBtnResult == 1) {
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10L);
			}else {
				setExit();
			}
			break;
		}
	}
	
	/*******************************************************************************
	 * Function Name 		: setFinish
	 * Description			: 로그인 완료
	 * Parameters 			: 
	 * Return 				: 
	 *******************************************************************************/
	private void setFinish() {
		
		// Main is opened with an empty push type code, and this activity stays alive until
		// finishhandler sees Main running.
		Intent intent = new Intent(act, Main.class);
		intent.putExtra("PUSH_TYPE_CODE", "");
		util.callActivityNoAnim(act, intent);
		
		setFinishLoading();
	}
	
	public void setFinishLoading() {	// 1 초후 종료 확인
    	// Poll interval of 1 × 1000 = 1000 ms.
    	int iInterval = (1)*(1000);	// 1초
    	finishhandler.sendEmptyMessageDelayed(0, iInterval);
	}
	
	// Main 화면이 뜰 때까지 기다렸다가 종료
	private Handler finishhandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// While AppConfig does not report Main, the poll schedules itself again one second
			// later. finish is called only once the flag is true.
			if(appConfig.getMain() == false) {
				setFinishLoading();
			}else {
				finish();
			}
			return false;
		}
	});
	
	/**
	 * Clears the intro, error and main flags, then returns RESULT_CANCELED with an empty intent
	 * before finishing.
	 */
	private void setExit() {
		Dlog.v("setExit()");
		appConfig.setIntro(false);
		appConfig.setGoErr(false);
		appConfig.setMain(false);
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}
	
	class IncomingHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// iType is recorded before dispatch, even for codes with no case, so later retries
			// resend this message code.
			iType = msg.what;
			switch (msg.what) {
				
				case MSG_COM_P_MEMBER_LOGIN:			// 멤버 직접 로그인
	            	send_P_member_login();
					break;
				case MSG_COM_G_MEMBER:					// 멤버 자동 로그인
	            	send_G_member();
					break;
					
			}
			return true;
		}
	}
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	
	
	/**
	 * True during the two-second window after the first back press.
	 */
	Boolean mFlag = false;
	class FinishHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// Only message 0, from onBackPressed, clears the flag.
			if(msg.what == 0) {
				mFlag= false;
			}
			return true;
		}
	}
}
