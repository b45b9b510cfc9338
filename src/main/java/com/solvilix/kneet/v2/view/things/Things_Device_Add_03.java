/*
 * Final screen of the device-add flow: it inflates its layout and shows the page. Its button and
 * the system back key both return RESULT_OK with RELOAD_FLAG true. Things_Device_Add_02 then
 * passes that result on unchanged to its own caller.
 */
package com.solvilix.kneet.v2.view.things;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CommonProgressDialog;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;

public class Things_Device_Add_03 extends CustomActivity implements
		View.OnClickListener, CustomDialog.OnMsgAlterToResult {

	private AppConfig appConfig;

	private Intent intent;

	private ScheduledFuture scheduledFuture;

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
	private String sCOMPANY_DESC = "";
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

	/**
	 * Only logs; this screen starts no scheduler or request of its own.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Dlog.v("onDestroy()");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		appConfig = (AppConfig)act.getApplicationContext();
		
		customDialog.setOnMsgAlterToResultEvent(this);
		
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_device_add_03, null);
		setContentView(viewToLoad);
		
		setDisp();
	}
	
	private void setDisp() {
		// The single button reuses onBackPressed, so both exits give the same result.
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
	}
	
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
	/**
	 * No dialog is raised here, so responses are ignored.
	 */
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
	}
	@Override
	public void onBackPressed() {
		intent = new Intent();
		// Read by the screen that started the flow, after Things_Device_Add_02 forwards this
		// intent. Because RESULT_OK is always returned, even a back press counts as success to the
		// callers.
		intent.putExtra("RELOAD_FLAG", true);
		act.setResult(RESULT_OK, intent);

		finish();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        Dlog.v("onResume()");
    }

}
