/*
 * Waits for the command issued on the previous screen, identified by the COMMAND_ID extra, to
 * reach status "EXC". A single-thread scheduler ticks once a second: each tick counts iTotal,
 * shows the seconds remaining and, on every third tick, posts a message to ComHandler, which sends
 * a status request unless one is still pending. On "EXC" polling stops, the throttle preference is
 * cleared and Things_Device_Del_03 is opened, and an OK result from it is passed up. Once the tick
 * count passes iMaxTime, the screen finishes with TIMEOUT_FLAG so Del_01 can offer a restart.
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
import com.solvilix.kneet.v2.view.dialog.CommonProgressDialog;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * <PRE>
 * 1. ClassName	:	Things_Device_Del_02
 * 2. FileName	:	Things_Device_Del_02.java
 * 3. Package	:	com.solvilix.kneet.v2.view.things
 * </PRE>
 */
public class Things_Device_Del_02 extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

	private Activity act;
	
	private Main_Interface 	mCallback;
	private Intent 			intent;
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
	private int iType = 0;
	
	private Util 		util 		= new Util();
	private CustomDialog customDialog = new CustomDialog();
	private AppConfig	appConfig;
	private SQLManager sqlManager = new SQLManager();
	
	private String sCallType = "";
	
	private boolean bReloadFinishFlag = false;
	
	private Toolbar 	toolbar;
	
	private final static int MSG_COM_G_DEVICES_DEVICE_ID_COMMANDS_STATUS = 1;
	
	private String sDEVICE_NAME		= "";		// 디바이스명
	private String sCOMPANY_NAME	= "";		// 회사명
	
	private String sDEVICE_DESC1		= "";	// 디바이스 설명
	private int iDEVICE_IMAGE1 	= 0;			// 디바이스 이미지
	
	private String sGROUP_DEVICE	= "";		// 디바이스 그룹
	private String sDEVICE_DESC		= "";		// 디바이스 설명
	
	/**
	 * Command id from Del_01, sent with every status request.
	 */
	private String sHTTP_command_id		= "";

	private Boolean bEnd 		= false;		// 종료
	private Boolean bCancel  	= false;		// 쓰레드 종료

	/**
	 * Set by a tick before it posts a request and cleared at the end of result handling, so ticks
	 * skip posting while a request is pending.
	 */
	private volatile Boolean bPollingSend 	= false;	// 폴링중 체크
	/**
	 * While true, ticks do nothing; onDestroy sets it.
	 */
	private volatile Boolean bPollingPause 	= false;	// 폴링 쓰레드 일시 종료
	
	/**
	 * A tick that sees this true cancels the scheduled future; setThingsDelPolling resets it.
	 */
	private volatile Boolean bPollingCancel 	= false;	// 폴링 쓰레드 일시 종료
	private volatile Boolean bActStop 		= false;	// 액티비티 종료 체크

	/**
	 * Counted in one-second ticks, so the countdown shows 59 after the first tick.
	 */
	private int iMaxTime		= 60;
	private volatile int iTotal			= 0;
	
	private CommonProgressDialog 	mDialog;
	private ScheduledFuture scheduledFuture;
	private ScheduledExecutorService scheduler;
	 
	@Override
	public void onStop() {
		super.onStop();
		Dlog.v("onStop()");
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    Dlog.v("onDestroy()");
	    
	    // cancel(false) lets a tick that is already running finish, bPollingPause turns any later
	    // tick into a no-op, and shutdown stops the executor from taking new tasks.
	    if(scheduledFuture != null) {
	    	scheduledFuture.cancel(false);
	    	bPollingPause = true;
	    }
	    if(scheduler != null) {
	    	scheduler.shutdown();
	    }
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		act = this;
		appConfig = (AppConfig)act.getApplicationContext();
		
		customDialog.setOnMsgAlterToResultEvent(this);

		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_device_del_02, null);
		setContentView(viewToLoad);
		
       	Intent intent = getIntent();
    		sDEVICE_NAME 	= intent.getStringExtra("DEVICE_NAME"); 
    		sGROUP_DEVICE 	= intent.getStringExtra("GROUP_DEVICE"); 
    		sCOMPANY_NAME 	= intent.getStringExtra("COMPANY_NAME"); 
    		
    		sDEVICE_DESC1 	= intent.getStringExtra("DEVICE_DESC1"); 
    		iDEVICE_IMAGE1 	= intent.getIntExtra("DEVICE_IMAGE1", 0);
    		sHTTP_command_id= intent.getStringExtra("COMMAND_ID");
		
        // setDisp starts polling, so polling starts again on every onCreate.
        setDisp();
	}
	
	private void setDisp() {
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		
		util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
		util.getTextView(act, R.id.tvDeviceDesc).setText(sDEVICE_DESC1);
		util.setImage(act, iDEVICE_IMAGE1, util.getImageView(act, R.id.ivIconDevice));
		
		// >> 타이머 여기서 당김.
		setThingsDelPolling();
		// << 타이머 여기서 당김.
	}

	
	/**************************************************************
	 * 1초 간격으로 삭제 명령 상태를 확인하는 폴링 쓰레드 시작
	 **************************************************************/
	private void setThingsDelPolling() {
		// Each call creates a new executor; the first tick runs one second after scheduling and
		// then every second.
		iTotal = 0;
		Dlog.v("Things setThingsPolling");
		
		scheduler = Executors.newSingleThreadScheduledExecutor();
		bPollingPause = false;
		bPollingCancel = false;
		scheduledFuture = scheduler.scheduleAtFixedRate(runnable, 1, 1, TimeUnit.SECONDS);
	}
	
	  	
  	/**
  	 * Runs on the scheduler thread, so text changes go through post on the TextView and requests
  	 * go through ComHandler.
  	 */
  	Runnable runnable = new Runnable() {
	 	@Override
	 	public void run() {
	 		
			Dlog.v("Things bPollingCancel", bPollingCancel);
			Dlog.v("Things bPollingPause", bPollingPause);
	 		
	 		if(bPollingCancel) {
	 			scheduledFuture.cancel(false);
	 		}
	 		
	 		if(!bPollingPause) {			// 일시 정지가 아닐 때만 동작.
		 		iTotal++;
		 		util.getTextView(act, R.id.tvConnectTime).post(new Runnable() {
					@Override
				    public void run() {
		 				// iTotal is read when the posted runnable runs, so it may already include
		 				// a later tick.
		 				util.getTextView(act, R.id.tvConnectTime).setText(""+(iMaxTime - iTotal));
					}
				});
				
		    	// Requests are due at ticks 3, 6 and so on up to 60. Because 60 is a multiple of
		    	// 3, the timeout check in the else branch first passes at tick 61; that tick
		    	// briefly posts "-1" before the timeout runnable clears the text.
		    	if((iTotal % 3 == 0)) {			// 3의 배수 Tick마다 상태 확인 요청.
		    		if(!bPollingSend) {
		    			bPollingSend = true;
		    			// 내부 명령 호출.
		    			ComHandler.sendMessage(ComHandler.obtainMessage(MSG_COM_G_DEVICES_DEVICE_ID_COMMANDS_STATUS));
		    		}
		    	} else {
		    		if(iTotal >= iMaxTime) {
		    			// bEnd makes sure the finish is posted only once.
		    			if(!bEnd) {

		    				bEnd = true;
		    				util.getTextView(act, R.id.tvConnectTime).post(new Runnable() {
								@Override
			    				public void run() {
		    						util.getTextView(act, R.id.tvConnectTime).setText("");
		    						
		    		 				intent = new Intent();
		    		 				// Del_01 reads this flag to show its restart section.
		    		 				intent.putExtra("TIMEOUT_FLAG", true);
		    		 				act.setResult(Activity.RESULT_CANCELED, intent);
		    		 				finish();
		    					}
							});
		    				// The future is cancelled here, while the posted runnable finishes the
		    				// activity on the main thread.
		    				scheduledFuture.cancel(false);
		    			}
		    		}
		    	}
	 		}
	 	}
   	};
	    
	    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.llBtn1: 	// 뒤로가기
				onBackPressed();
				break;
		}
	}

	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {

		switch(iMsgID) {
			case 807 : {
				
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
	
	/**
	 * The result carries no flags, so Del_01 shows its start section again; polling keeps running
	 * until onDestroy.
	 */
	public void onBackPressed() { 
		
	 	intent = new Intent();
		act.setResult(Activity.RESULT_CANCELED, intent);
		finish();
	} 
	
	@Override
	public void onResume(){
		super.onResume();
		Dlog.v("onResume()");
	}
	
	
	/**************************************************************
	 * 명령 실행 상태 확인 요청
	 **************************************************************/
    private void send_G_devices_device_id_commands_status() {
		try {
			HttpSend httpSend = new HttpSend(act, false);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut(){
				  public void resultResponse(Response result) {
					  result_G_devices_device_id_commands_status(result);
				  }
			});
			// Reads the hub device id directly from the appConfig field and pairs it with the
			// command id.
			httpSend.G_devices_device_id_commands_status(appConfig.sSelect_Homegrp_Homehub_Device_Id, sHTTP_command_id);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	} 
	
	/**************************************************************
	 * 명령 실행 상태 응답 처리
	 **************************************************************/
	private void result_G_devices_device_id_commands_status(Response rpResult) {
    	JSONObject joResult;

    	try {
    		if(rpResult.getStatusCode() == 200) {
				joResult = new JSONObject(rpResult.getContent());
				String sSTATUS 		= util.null2string(joResult.get("status"));		// 상태
				
				// Only "EXC" acts; any other status leaves polling running, and the next request
				// goes out on a later third tick.
				if(sSTATUS.equals("EXC")) {
					scheduledFuture.cancel(false);
					// Clearing the preference makes Del_01's throttle check pass immediately.
					util.setPreferences(act, "THINGS_ADD_REMOVE_TIME", "");
					
					intent = new Intent(act, Things_Device_Del_03.class);
					util.callActivityForResult(act, intent, Constants.ACT_THINGS_DEVICE_DEL_03);
				}
    		} else {
    			
		    	// 메시지 처리
				joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE 		= util.null2string(joResult.get("err_code"));
				String sERR_MSG			= util.null2string(joResult.get("err_msg"));
				
				// Codes "401" and "401-106" stop polling before their dialog opens; any other
				// error leaves polling running, so a message can appear on every request.
				if(sERR_CODE.equals("401")) {			// 권한이 없습니다.(로그아웃)
					if(scheduledFuture != null) {
						scheduledFuture.cancel(false);
					}
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if(sERR_CODE.equals("401-106")) {// 홈 재로딩 필요.
					if(scheduledFuture != null) {
						scheduledFuture.cancel(false);
					}
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else { 	
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}

    		}
	    } catch(Exception ex) {
			ex.printStackTrace();
	    	// Confirming dialog 807 posts iType again, sending a status request outside the tick
	    	// schedule.
	    	customDialog.MsgAlert(act, 807);
	    }
    	
    	// Reached after success, an error status or an exception, which lets the next due tick
    	// send again.
    	bPollingSend = false;
	}

	

	/**************************************************************
	 * 메시지 종류에 따라 요청을 실행하는 핸들러 콜백
	 **************************************************************/
	class IncomingHandlerCallBack implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
        	
        	iType = msg.what;
    		
        	switch(msg.what) {
        		case MSG_COM_G_DEVICES_DEVICE_ID_COMMANDS_STATUS : 	{				// 명령 상태 확인
        			send_G_devices_device_id_commands_status();
        			break;
        		}
        	}
        	
            return true;
        }
    }
	
	/**
	 * Initialized during construction together with runnable, before onCreate starts any tick.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	    // Only an OK result from Del_03 is handled; it is passed up unchanged and this screen
	    // finishes.
	    if(resultCode == act.RESULT_OK) {
			switch(requestCode) {
				case Constants.ACT_THINGS_DEVICE_DEL_03:	{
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
