/*
 * Shows one home mode's details and lets the user make it the current mode, then polls until the
 * change is confirmed. onCreate loads the mode fields from the launching intent or saved state,
 * and setDisp draws them. Tapping the change button posts a message to ComHandler, which sends the
 * change request. On success, a 3-second scheduler repeatedly asks for the mode status until the
 * server reports TRUE or about ten seconds pass. bPollingPause is shared by the lifecycle methods,
 * the polling task and the HTTP callbacks, and decides whether a tick may send. bReload_Flag goes
 * back to the caller when the screen closes.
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
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Homemode extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
	
	private final static int ALRAM_MODE_ON	  			    = 1;			  // 모드 ON 알람
	private final static int ALRAM_MODE_OFF			 	    = 2;			  // 모드 OFF 알람
	private final static int ALRAM_RULE_ON			 		= 3;			  // 룰 ON 알람
	private final static int ALRAM_RULE_OFF 	     		= 4;			  // 룰 OFF 알람

	/**
	 * Message codes handled by ComHandler. The code of the last request is also kept in iType so
	 * that it can be replayed.
	 */
	private final static int MSG_COM_P_MODES_MODE_ID_CURRENT_MODE = 1;		  // 모드 변경
	private final static int MSG_COM_G_MODES_MODE_ID_STATUS 	   = 2;       // 모드 변경 후 확인
	
	/**
	 * Reused for both the edit-screen launch and the result returned from onBackPressed.
	 */
	private Intent intent;
	private Activity	  act;
	private AppConfig appConfig;
	private Toolbar toolbar;

	private Main_Interface  mCallback;
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<>(); 
	/**
	 * Code of the last request sent. It is replayed through ComHandler when the user picks button
	 * 1 on dialog 807.
	 */
	private int		 iType 		 = 0;
	private Util utill 				     = new Util();
	private CustomDialog customDialog 	 = new CustomDialog();

	
	// 전달값
	private String		 sCallType				  = "";
	/**
	 * Handle of the repeating status task. Each polling run recreates it, any end of polling
	 * cancels it, and onDestroy stops its executor.
	 */
	private ScheduledFuture scheduledFuture;
	private ScheduledExecutorService scheduler;

	// 로컬변수
	private SQLManager		 sqlManager 		  	 = new SQLManager();
	private Boolean 		 bAutoLogin 		  	 = false;
	private Boolean 		 bSaveId				 = false;
	private String			 sFileName 		  	 = "";
	private String			 sHTTP_push_type_mode_chg_yn  = "";    // 상태 정보
	private String			 sHTTP_push_type_rule_exc_yn  = "";    // 상태 정보


	private String			 sMODE_ID						 = "";		// 상태 정보
	private String			 sBASIC_MODE_CODE				 = "";		// 상태 정보
	private String			 sMODE_ICON						 = "";		// 상태 정보
	private String			 sMODE_ICON1					 = "";		// 상태 정보
	private String			 sMODE_NAME						 = "";		// 상태 정보
	private String			 sMODE_TITLE					 = "";		// 상태 정보
	private String			 sMODE_TITLE1					 = "";		// 상태 정보
	private String			 sMODE_DEL_YN					 = "";		// 상태 정보
	private String			 sMODE_SCENE_ID					 = "";		// 상태 정보
	/**
	 * getRealTime1 value taken when the change request succeeded. An empty value means no change
	 * is pending, so the next status result ends polling at once.
	 */
	private String			 sMODE_CHANGE_STARET_TIME		 = "";		// 상태 정보

	private ArrayList<HashMap<String, Object>> alList_Actions = new ArrayList<>();	 // ACTIONS 리스트
	private int 			 iAlram_Type 		 	 = 0;

	// ##############################################
	// life cycl
	// ##############################################
	@Override
	public void onStop() {
		super.onStop();
		Dlog.v("onStop()");
		
		// Pausing here makes later ticks skip their status request while the screen is not in
		// front.
		bPollingPause = true;
		bActStop	  = true; 
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		Dlog.v("onPause()");

		bPollingPause = true;
		bActStop	  = true; 
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		Dlog.v("onResume()");

		// Clears both flags, so the next 3-second tick polls again if the scheduler is still
		// running.
		bPollingPause = false;
		bActStop	  = false; 
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Dlog.v("onDestroy()");
		
		 // cancel(false) lets a tick that is already running finish. shutdown then lets the
		 // executor thread end.
		 if(scheduledFuture != null){
			 scheduledFuture.cancel(false);
			 bPollingPause = true;
		 }
		 if(scheduler != null){
			 scheduler.shutdown();
		 }
	}
	
	/**
	 * bPollingPause is true while the screen is stopped or a status request is in flight, so ticks
	 * never overlap requests. bActStop keeps the lifecycle state so the pause can be restored
	 * after each request. When bPollingCancel is true, the next tick cancels the task.
	 */
	private Boolean bPollingPause   = false;
	private Boolean bPollingCancel  = false;
	private Boolean bActStop 		= false; 

	
	// ##############################################
	// OnCreate
	// ##############################################
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = this;
		
		// 객체 초기화
		appConfig   = (AppConfig) act.getApplicationContext();
		customDialog.setOnMsgAlterToResultEvent(this); // 다이얼로그

		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.mode_detail, null);
		setContentView(viewToLoad);
		
		
		// 전달값 읽기
		if(savedInstanceState == null) {
			Intent intent = getIntent();
			sMODE_ID				= intent.getStringExtra("MODE_ID");
			sBASIC_MODE_CODE		= intent.getStringExtra("BASIC_MODE_CODE");
			sMODE_ICON				= intent.getStringExtra("MODE_ICON");
			sMODE_ICON1				= intent.getStringExtra("MODE_ICON1");
			sMODE_NAME				= intent.getStringExtra("MODE_NAME");
			sMODE_DEL_YN			= intent.getStringExtra("MODE_DEL_YN");
			sMODE_SCENE_ID			= intent.getStringExtra("MODE_SCENE_ID");
		} else {
			sMODE_ID				= savedInstanceState.getString("MODE_ID");
			sBASIC_MODE_CODE		= savedInstanceState.getString("BASIC_MODE_CODE");
			sMODE_ICON				= savedInstanceState.getString("MODE_ICON");
			sMODE_ICON1				= savedInstanceState.getString("MODE_ICON1");
			sMODE_NAME				= savedInstanceState.getString("MODE_NAME");
			sMODE_DEL_YN			= savedInstanceState.getString("MODE_DEL_YN");
			sMODE_SCENE_ID			= savedInstanceState.getString("MODE_SCENE_ID");
		}
		
		// Runs only after all mode fields are filled, since every label and button reads them.
		setDisp();
	}


	// #########################################################################
	// 화면 설정
	// #########################################################################
	private void setDisp() {
		// 버튼 이벤트 설정
		utill.getView(act, R.id.btnModeChange).setOnClickListener(this);   // btn_mode
		utill.getView(act, R.id.btnModeSetup).setOnClickListener(this);   // btn_mode_setup
		utill.getView(act, R.id.btnClose).setOnClickListener(this);

		// 오브젝트 이미지 설정
		utill.setImage(act, sMODE_ICON, utill.getImageView(act, R.id.ivModeIcon));

		Dlog.v(sMODE_ID, sMODE_ID);
		
		// 오브젝트 텍스트 설정
		if(sBASIC_MODE_CODE.equals("HOME")) {
			utill.getTextView(act, R.id.tvTitle).setText(utill.getString(act, R.string.layout_mode_detail_03));
			utill.getTextView(act, R.id.tvTitle1).setText(utill.getString(act, R.string.layout_mode_detail_04));
		} else if(sBASIC_MODE_CODE.equals("AWAY")) {
			utill.getTextView(act, R.id.tvTitle).setText(utill.getString(act, R.string.layout_mode_detail_05));
			utill.getTextView(act, R.id.tvTitle1).setText(utill.getString(act, R.string.layout_mode_detail_06));
		} else if(sBASIC_MODE_CODE.equals("MORNING")) {
			utill.getTextView(act, R.id.tvTitle).setText(utill.getString(act, R.string.layout_mode_detail_07));
			utill.getTextView(act, R.id.tvTitle1).setText(utill.getString(act, R.string.layout_mode_detail_08));
		} else if(sBASIC_MODE_CODE.equals("NIGHT")) {
			utill.getTextView(act, R.id.tvTitle).setText(utill.getString(act, R.string.layout_mode_detail_09));
			utill.getTextView(act, R.id.tvTitle1).setText(utill.getString(act, R.string.layout_mode_detail_10));
		}
		
		utill.getButton(act, R.id.btnModeChange).setText(sMODE_NAME);
		utill.getView(act, R.id.btnModeSetup).setEnabled(true);
		
		// 권한별 활성화 비활성화
		if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
			utill.getTextView(act, R.id.tvDesc).setVisibility(View.INVISIBLE);		// 공백문구
			if(sMODE_SCENE_ID.equals("")) {
				utill.getTextView(act, R.id.tvDesc).setVisibility(View.VISIBLE);
				utill.getTextView(act, R.id.tvDesc).setText(utill.getString(act, R.string.layout_mode_detail_01));
			} else if(!sMODE_DEL_YN.equals("0")) {
				utill.getTextView(act, R.id.tvDesc).setVisibility(View.VISIBLE);
				utill.getTextView(act, R.id.tvDesc).setText(utill.getString(act, R.string.layout_mode_detail_02));
			}
		} else {
			utill.getTextView(act, R.id.tvDesc).setVisibility(View.INVISIBLE);		// 공백문구
			utill.getView(act, R.id.btnModeSetup).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the same seven keys that onCreate reads back after recreation.
		super.onSaveInstanceState(outState);
		outState.putString("MODE_ID", sMODE_ID);
		outState.putString("BASIC_MODE_CODE", sBASIC_MODE_CODE);
		outState.putString("MODE_ICON", sMODE_ICON);
		outState.putString("MODE_ICON1", sMODE_ICON1);
		outState.putString("MODE_NAME", sMODE_NAME);
		outState.putString("MODE_DEL_YN", sMODE_DEL_YN);
		outState.putString("MODE_SCENE_ID", sMODE_SCENE_ID);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnModeChange: // 모드 변경 버튼
				// When the hub is not "ON", no request is made: setModePollingStopFinish shows
				// MSG866 and closes the screen.
				if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")) { // 홈허브 연결 상태가 ON인 경우
					utill.callBtnGoogleAnalytics(act, "Chage_Mode", sMODE_NAME);
					// Hides the change button and shows the spinner before the request, so the
					// button cannot be tapped again while it runs.
					utill.getView(act, R.id.progressLoading).setVisibility(View.VISIBLE);
					utill.getView(act, R.id.btnModeChange).setVisibility(View.INVISIBLE);
					utill.getView(act, R.id.ivSucess).setVisibility(View.INVISIBLE);
					
					utill.setVibrator(100); // 0.1초 바이브 발생

					// Posts through ComHandler instead of calling directly, so iType records this
					// request and a retry from dialog 807 resends it.
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MODES_MODE_ID_CURRENT_MODE), 10);
				} else {
					setModePollingStopFinish();
				}
				break;
				
			case R.id.btnModeSetup: // 모드설정 버튼
				utill.callBtnGoogleAnalytics(act, "Set_Mode", sMODE_NAME);
				// Opens the edit screen for a result. onActivityResult catches ACT_HOMEMODE_EDIT
				// and redraws.
				intent = new Intent(act, Homemode_Edit.class);	// 모드 수정 화면
				intent.putExtra("MODE_ID", sMODE_ID);				// 모드아이디
				intent.putExtra("MODE_ICON", sMODE_ICON);			// 아이콘
				intent.putExtra("MODE_ICON1", sMODE_ICON1);		// 아이콘
				intent.putExtra("MODE_NAME", sMODE_NAME);			// 모드명칭
				intent.putExtra("MODE_DEL_YN", sMODE_DEL_YN);		// 삭제여부
				intent.putExtra("MODE_SCENE_ID", sMODE_SCENE_ID);	// 씬아이디

				utill.callActivityForResultNoAnim(act, intent, Constants.ACT_HOMEMODE_EDIT); // 모드 수정 화면 요청 코드
				break;
				
			case R.id.btnClose: // 화면닫기버튼 onBackPressed(); 와 동일
				onBackPressed();
				break;
		}
	}
	
	
	// #######################################################################################################################################################################
	// 모드 고유 Polling 설정
	// #######################################################################################################################################################################
	
	Runnable runnable = new Runnable() {
	    // Runs on the scheduler's own thread every 3 seconds. It sends a status request only while
	    // polling is not paused and the hub is online.
	    public void run() {
	    	Dlog.v("Mode bPollingCancel", bPollingCancel);
	    	Dlog.v("Mode bPollingPause",  bPollingPause);
			if(bPollingCancel) {
				// cancel(false) stops future ticks, but the rest of this tick still runs.
				scheduledFuture.cancel(false);
			}
		
			if(!bPollingPause) { // Activiy의 이동이 없는 상태
				Dlog.v("Mode setModePolling");
				if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")) {
					send_G_modes_mode_id_status();
				} else {
					// Switches to the UI thread because the stop path shows a toast and finishes
					// the activity.
					runOnUiThread(new Runnable() {
						public void run() {
							setModePollingStopFinish();
						}
					});
				}
			}
	    }
	};
	
	
	/**
	 * Any earlier scheduler is shut down first, so only the newest one keeps ticking. The first
	 * tick comes after 3 s, then one every 3 s: a success at t=0 polls at 3, 6, 9, 12 s and so on.
	 */
	private void setModePolling() {
		Dlog.v("Mode setModePolling");
		if(scheduler != null){
			scheduler.shutdown();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduledFuture = scheduler.scheduleAtFixedRate(runnable, 3, 3, TimeUnit.SECONDS);
	}
	
	
	/**
	 * Cancels polling, then shows MSG866 and closes through onBackPressed, which returns
	 * bReload_Flag as it stands.
	 */
	private void setModePollingStopFinish() {
	
		if(scheduledFuture != null){
			scheduledFuture.cancel(false);
		}

		utill.setShowToast(act, utill.getString(act, R.string.MSG866), Toast.LENGTH_SHORT);
		onBackPressed();
	}
	
	
	Handler ComHandler = new Handler(new Handler.Callback() {
	    @Override
	    public boolean handleMessage(Message msg) {
	    	// 재호출을 위해 마지막 요청 저장
	    	iType = msg.what;

	        // Both codes lead to one request method. Unknown codes are ignored but still stored in
	        // iType.
	        switch (msg.what) {
	            case MSG_COM_P_MODES_MODE_ID_CURRENT_MODE:
	            	send_P_modes_mode_id_current_mode();
	            break;
	            
	            case MSG_COM_G_MODES_MODE_ID_STATUS:
	            	send_G_modes_mode_id_status();
	            break;
	        }
	        return true;
	    }
	});
	
	
	private void send_G_modes_mode_id_status() {
		try {
			// The HttpSend result arrives through the callback and goes to
			// result_G_modes_mode_id_status. That method restores bPollingPause.
			HttpSend httpSend = new HttpSend(act, false);
			
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_G_modes_mode_id_status(result);
				}
			});

			// Activiy의 이동 감지
			bPollingPause   = true;
			
			// 모드 상태 조회 요청
			httpSend.G_modes_mode_id_status(sMODE_ID);
			
		} catch(Exception ex) {
			ex.printStackTrace();
			
			// Activiy의 이동 감지
			bPollingPause   = bActStop;
		}
	}
	
	
	private void result_G_modes_mode_id_status(Response rpResult) {
		// 재호출을 위해 마지막 요청 저장
		iType = MSG_COM_G_MODES_MODE_ID_STATUS;
		try {
			if (rpResult.getStatusCode() == 200) {
				
				JSONObject joResult = new JSONObject(rpResult.getContent());
				String sHTTP_status = utill.null2string(joResult.get("status"));
				
				Boolean bEndCheck = false;
				// Ends polling when no change is pending or when the current time passes the start
				// time plus 10*1000. For example, if status never turns TRUE, the first result
				// after that bound ends polling, which is likely the 12 s tick.
				if(!sMODE_CHANGE_STARET_TIME.equals("")) {
					// 10초 넘김
					if(utill.str2long(utill.getRealTime1()) > utill.str2long(utill.stringDateAddTime(sMODE_CHANGE_STARET_TIME, 10* 1000))) {
						bEndCheck = true;
					}
				} else {
					bEndCheck = true;
				}
				
				if(sHTTP_status.equals("TRUE")) {
					bEndCheck = true;
				}
				
				// Clears the start time, stops polling, turns the setup button back on and shows
				// the detail_12 success title. It also sets the reload flag for the caller.
				if(bEndCheck) {
					sMODE_CHANGE_STARET_TIME 				 = "";
					
					if(scheduledFuture != null){
						scheduledFuture.cancel(false);
					}
					
					utill.getView(act, R.id.btnModeSetup).setEnabled(true);
					
					utill.getImageView(act, R.id.ivModeIcon).setVisibility(View.INVISIBLE);
					utill.getTextView(act, R.id.tvTitle).setText(sMODE_NAME + utill.getString(act, R.string.layout_mode_detail_12));
					
					utill.getTextView(act, R.id.tvTitle1).setText("");
					utill.getTextView(act, R.id.tvTitle1).setVisibility(View.INVISIBLE);
					
					utill.getView(act, R.id.progressLoading).setVisibility(View.INVISIBLE);
					utill.getView(act, R.id.btnModeChange).setVisibility(View.INVISIBLE);
					utill.getView(act, R.id.ivSucess).setVisibility(View.VISIBLE);
					bReload_Flag = true;
				}
				
		    } else {
		    	
				// Error bodies must be JSON with err_code and err_msg. A parse failure falls into
				// the catch and shows dialog 807.
				JSONObject joResult = new JSONObject(rpResult.getContent());
				
				Dlog.v(joResult.toString());
				String sERR_CODE   = utill.null2string(joResult.get("err_code"));
				String sERR_MSG    = utill.null2string(joResult.get("err_msg"));
				
				// 401 and 401-106 stop polling and open dialogs 998 and 997, which lead to logout
				// or a main restart. Other codes only show the message, and polling goes on.
				if(sERR_CODE.equals("401")) {      // 미인증 에러
					if(scheduledFuture != null){
						scheduledFuture.cancel(false);
					}
					customDialog.MsgAlert(act, 998, sERR_MSG);
					
				} else if(sERR_CODE.equals("401-106")) {
					if(scheduledFuture != null){
						scheduledFuture.cancel(false);
					}
					customDialog.MsgAlert(act, 997, sERR_MSG);
					
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
		    }
		} catch (Exception ex) {
			ex.printStackTrace();
			
			customDialog.MsgAlert(act, 807);
			
		}

		// Activiy의 이동 감지
		bPollingPause = bActStop;
	}
	
	
	private void send_P_modes_mode_id_current_mode() {
		try {
			HttpSend httpSend = new HttpSend(act, false);
			
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_P_modes_mode_id_current_mode(result);
				}
			});

			// Stops any earlier poll before the new change request, so status checks from an older
			// change cannot end this one early.
			if(scheduledFuture != null){
				scheduledFuture.cancel(false);
			}
			
			// 현재 모드 변경 요청
			httpSend.P_modes_mode_id_current_mode(sMODE_ID);
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	private void result_P_modes_mode_id_current_mode(Response rpResult) {
		
		try {
			if (rpResult.getStatusCode() == 200) {
				
				// Start time for the 10-second limit checked in result_G_modes_mode_id_status. The
				// setup button stays disabled until polling ends.
				sMODE_CHANGE_STARET_TIME = utill.getRealTime1();
				
				utill.getView(act, R.id.btnModeSetup).setEnabled(false);
				
				utill.getImageView(act, R.id.ivModeIcon).setVisibility(View.INVISIBLE);
				utill.getTextView(act, R.id.tvTitle).setText(sMODE_NAME + utill.getString(act, R.string.layout_mode_detail_11));
				
				utill.getTextView(act, R.id.tvTitle1).setText("");
				utill.getTextView(act, R.id.tvTitle1).setVisibility(View.INVISIBLE);
				
				utill.getView(act, R.id.progressLoading).setVisibility(View.VISIBLE);
				utill.getView(act, R.id.btnModeChange).setVisibility(View.INVISIBLE);
				utill.getView(act, R.id.ivSucess).setVisibility(View.INVISIBLE);
				
				// Lifts the pause only if the screen is in front. setModePolling then starts a
				// fresh 3-second schedule.
				bPollingPause = bActStop;

				// 모드 고유 Polling 설정
				setModePolling();

		    } else {
		    	
				// On failure no polling is started. Errors 401 and 401-106 go to the logout and
				// restart dialogs, and other codes just show err_msg.
				JSONObject joResult = new JSONObject(rpResult.getContent());
				
				Dlog.v(joResult.toString());
				String sERR_CODE   = utill.null2string(joResult.get("err_code"));
				String sERR_MSG    = utill.null2string(joResult.get("err_msg"));
				
				if(sERR_CODE.equals("401")) {      // 미인증 에러
					customDialog.MsgAlert(act, 998, sERR_MSG);
					
				} else if(sERR_CODE.equals("401-106")) {
					customDialog.MsgAlert(act, 997, sERR_MSG);
					
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
		    }
		} catch (Exception ex) {
			ex.printStackTrace();
			
			// Retrying dialog 807 replays iType, which for this path is the change request.
			customDialog.MsgAlert(act, 807);
		}
	}
	
	
	/**
	 * Set once a mode change is confirmed or the edit screen returns RESULT_OK, and passed back as
	 * RELOAD_FLAG.
	 */
	Boolean bReload_Flag = false;
	
	// ###########################################################
	// Back Key 처리
	// ###########################################################
   @Override
    public void onBackPressed() {
		intent = new Intent();

		intent.putExtra("RELOAD_FLAG", bReload_Flag);
		
		// The result code is always RESULT_CANCELED, so the caller must read the RELOAD_FLAG extra
		// to know whether to reload.
		act.setResult(Activity.RESULT_CANCELED, intent);
		finish();
    }
	
	
	// #######################################################################################################################################################################
	// Active Resuilt
	// #######################################################################################################################################################################
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		// 807 with button 1 repeats the last request after 10 ms. 997 restarts into HOME_RELOAD,
		// and 998 restarts into LOGOUT. Other ids and buttons do nothing.
		switch(iMsgID) {
		case 807:
			if(iBtnResult == 1) { // 재호출
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
			}
			break;
			
		case 997: // 메인 재시작
			utill.callApp_Start(act, "HOME_RELOAD");
			break;
			
		case 998: // 로그아웃
			utill.callApp_Start(act, "LOGOUT");
			break;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the edit screen counts. It updates MODE_DEL_YN and MODE_SCENE_ID,
		// with null turned into empty by null2string, and redraws. Name and icon keep their old
		// values.
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
				case Constants.ACT_HOMEMODE_EDIT:    // 모드설정 : 리스트 재로딩
					bReload_Flag 		= true;
					sMODE_DEL_YN		= utill.null2string(data.getStringExtra("MODE_DEL_YN"));
					sMODE_SCENE_ID		= utill.null2string(data.getStringExtra("MODE_SCENE_ID"));

					setDisp();
					break;
			}
		}
	}

}
