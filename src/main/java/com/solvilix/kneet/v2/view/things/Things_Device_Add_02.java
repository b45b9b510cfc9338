/*
 * Shows a device being added and waits up to a 60-second countdown for a hub command to report
 * completion. A single-thread scheduler ticks once a second and updates the countdown through a
 * view post. Every third tick it posts a message to ComHandler on the main thread, which sends an
 * HTTP status request whose callback reads the reply. A status of "INC" opens
 * Things_Device_Add_03, and its RESULT_OK result is handed back unchanged to this screen's caller.
 * Timeout or back press returns RESULT_CANCELED instead, with TIMEOUT_FLAG set only on timeout.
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

public class Things_Device_Add_02 extends CustomActivity implements
		View.OnClickListener, CustomDialog.OnMsgAlterToResult {

	private AppConfig appConfig;

	private Intent intent;

	private ScheduledFuture scheduledFuture;

	private ScheduledExecutorService scheduler;

	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<>();
	
	private Activity act;
	private Toolbar toolbar;
	private Main_Interface mCallback;
	private int iType = 0;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private String sCallType = "";
	private SQLManager sqlManager = new SQLManager();
	private boolean bReloadFinishFlag = false;
	private CommonProgressDialog mDialog;
	private String sDEVICE_NAME = "";
	private String sCOMPANY_NAME = "";
	private String sDEVICE_DESC1 = "";
	private int iDEVICE_IMAGE1 = 0;
	private String sHTTP_command_id = "";

	private Boolean bEnd = false;
	private Boolean bCancel = false;
	private Boolean bPollingSend = false;
	private Boolean bPollingPause = false;
	private Boolean bPollingCancel = false;
	private Boolean bActStop = false;
	private int iMaxTime = 60;
	private int iTotal = 0;
	
	@Override
	public void onStop() {
		super.onStop();
		Dlog.v("onStop()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Dlog.v("onDestroy()");

		// Cancels without interrupting a tick already running, then shuts the scheduler down so
		// its thread ends along with the activity.
		if(scheduledFuture != null){
			scheduledFuture.cancel(false);
			this.bPollingPause = true;
		}
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		appConfig = (AppConfig)act.getApplicationContext();
		
		customDialog.setOnMsgAlterToResultEvent(this);
		
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_device_add_02, null);
		setContentView(viewToLoad);
		
		// The extras are read on every creation, including recreation from saved state.
		Intent intent = getIntent();
		sDEVICE_NAME = intent.getStringExtra("DEVICE_NAME");
		sCOMPANY_NAME = intent.getStringExtra("COMPANY_NAME");
		sDEVICE_DESC1 = intent.getStringExtra("DEVICE_DESC1");
		iDEVICE_IMAGE1 = intent.getIntExtra("DEVICE_IMAGE1", 0);
		// COMMAND_ID names the command whose status is polled; a missing string extra leaves the
		// field null, and a missing image extra gives 0.
		sHTTP_command_id = intent.getStringExtra("COMMAND_ID");
		setDisp();
	}
	
	private void setDisp() {
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
		util.getTextView(act, R.id.tvDeviceDesc).setText(sDEVICE_DESC1);
		
		util.setImage(act, iDEVICE_IMAGE1, util.getImageView(act, R.id.ivIconDevice));
		
		// Polling starts from onCreate, so the countdown begins as soon as the screen is laid out.
		setThingsAddPolling();
	}
	
	private void setThingsAddPolling() {
		this.iTotal = 0;

		Dlog.v("Things setThingsPolling");
		// A fresh scheduler and cleared flags on each call; the first tick runs one second after
		// scheduling, then one tick per second.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		bPollingPause = false;
		bPollingCancel = false;
		scheduledFuture = scheduler.scheduleAtFixedRate(runnable, 1, 1, TimeUnit.SECONDS);
	}

	// Ticks once a second: updates the countdown, polls the command status every
	// third tick and gives up with a timeout result once iMaxTime is reached.
	Runnable runnable = new Runnable() {
		public void run() {
			Dlog.v("Things bPollingCancel", bPollingCancel);
			Dlog.v("Things bPollingPause", bPollingPause);
			if (bPollingCancel) {
				scheduledFuture.cancel(false);
			}

			if (!bPollingPause) {
				iTotal++;
				// The tick runs on the scheduler thread, so the text change is posted to the view
				// to run on the UI thread.
				util.getTextView(act, R.id.tvConnectTime).post(new Runnable() {
					@Override public void run() {
						util.getTextView(act, R.id.tvConnectTime).setText("" + (iMaxTime - iTotal));
					}
				});

				// Polls on ticks 3, 6, 9 and so on; bPollingSend stays true until the reply is
				// handled, so a tick that falls while a request is still pending sends nothing.
				if (iTotal%3 == 0) {
					if (!bPollingSend) {
						bPollingSend = true;
						// ComHandler was built on the main thread, so the request is started there
						// rather than on the scheduler thread.
						ComHandler.sendMessage(ComHandler.obtainMessage(MSG_COM_G_DEVICES_DEVICE_ID_COMMANDS_STATUS));
					}
				} else {
					// Timeout is checked only on ticks that are not multiples of 3. With iMaxTime
					// 60, tick 60 takes the polling branch, so the timeout fires on tick 61; that
					// tick first shows -1, and the posted block then clears the text.
					if (iTotal >= iMaxTime && !bEnd) {
						bEnd = true;

						util.getTextView(act, R.id.tvConnectTime).post(new Runnable() {
							@Override public void run() {
								util.getTextView(act, R.id.tvConnectTime).setText("");
								intent = new Intent();
								intent.putExtra("TIMEOUT_FLAG", true);
								act.setResult(RESULT_CANCELED, intent);
								finish();
							}
						});
						// Stops further ticks. bEnd also guards against posting finish twice.
						scheduledFuture.cancel(false);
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
		case R.id.llBtn1:
			onBackPressed();
			break;
		}
	}
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		// 997 and 998 come from the 401-106 and 401 error replies. 807 comes from a failed reply;
		// pressing button 1 replays the last handler message stored in iType, which repeats the
		// status request after 10 ms.
		switch (iMsgID) {
		case 997: 
			util.callApp_Start(act, "HOME_RELOAD");
			break;
		case 998: 
			util.callApp_Start(act, "LOGOUT");
			break;
		case 807: if (iBtnResult == 1)  {
			            ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
		          }
			break;			
		}
	}
	@Override
	public void onBackPressed() {
		// Returns no TIMEOUT_FLAG, which lets the caller tell a back press from a timeout; the
		// scheduler is stopped only in onDestroy.
		intent = new Intent();
		act.setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        Dlog.v("onResume()");
    }
	
	private void send_G_devices_device_id_commands_status() {
		try {
			HttpSend httpSend = new HttpSend(act, false);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_G_devices_device_id_commands_status(result);
				}
			});
			// The device id comes from app-wide state, and the command id comes from this screen's
			// intent.
			httpSend.G_devices_device_id_commands_status(appConfig.sSelect_Homegrp_Homehub_Device_Id
			                                             , sHTTP_command_id 
			                                             );
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void result_G_devices_device_id_commands_status(Response rpResult) {
		try {
			// Only a 200 reply whose status is "INC" ends polling. Other statuses leave the ticks
			// running, so the next third tick asks again.
			if (rpResult.getStatusCode()  == 200) {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				if (util.null2string(joResult.get("status")).equals("INC")) {
					scheduledFuture.cancel(false);
					// Clears the stored THINGS_ADD_REMOVE_TIME preference before moving to the
					// next step.
					util.setPreferences(act, "THINGS_ADD_REMOVE_TIME", "");

					intent = new Intent(act, Things_Device_Add_03.class);
					util.callActivityForResult(act, intent, Constants.ACT_THINGS_DEVICE_ADD_03);
				}
			} else {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				// Both auth errors stop polling before showing a dialog, whose answer leads to
				// logout (998) or a home reload (997). Any other error code only shows the message
				// and keeps polling.
				if (sERR_CODE.equals("401")) {
					if(scheduledFuture != null) scheduledFuture.cancel(false);
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if (sERR_CODE.equals("401-106")) {
					if(scheduledFuture != null) scheduledFuture.cancel(false);
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any parse or read failure lands here and shows dialog 807, which offers a retry.
			customDialog.MsgAlert(act, 807);
		}
		// Cleared on every path that reaches here, so the next third tick may send again.
		bPollingSend = false;
	}
	
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());

	class IncomingHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// Kept so that resultCustomDialogResponse can resend the same message on retry.
			iType = msg.what;
			switch (msg.what) {
			case MSG_COM_G_DEVICES_DEVICE_ID_COMMANDS_STATUS:
				send_G_devices_device_id_commands_status();
				break;
			}
			return true;
		}
	}

	private static final int MSG_COM_G_DEVICES_DEVICE_ID_COMMANDS_STATUS = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from step 03 is forwarded, with its data such as RELOAD_FLAG, and then
		// this screen closes. Other results leave it open with polling already cancelled.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Constants.ACT_THINGS_DEVICE_ADD_03: {
					act.setResult(RESULT_OK, data);
					finish();
				}

				break;
			}
		}
	}
}
