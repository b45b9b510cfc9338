/*
 * Shows a static screen whose only action is going back. onCreate inflates the layout, and setDisp
 * wires the back button and reveals the page root. Leaving through that button or the system back
 * key returns RESULT_OK with RELOAD_FLAG set to true. Dialog responses and configuration changes
 * do nothing beyond the superclass call, and the resume, stop and destroy callbacks add only a log
 * line.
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

public class Things_Device_Del_03 extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult{
	//====================================================================================================
	// Scheduled Executor : Start
	//----------------------------------------------------------------------------------------------------
	private   ScheduledFuture scheduledFuture = null;
	//----------------------------------------------------------------------------------------------------
	// Scheduled Executor : End
	//====================================================================================================
	
	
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

	private int iTotal = 0;
	private String sCallType = "";
	
	private CommonProgressDialog mDialog = null;
	
	private SQLManager sqlManager = new SQLManager();
	
	private boolean bReloadFinishFlag = false;
	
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
	
	//----------------------------------------------------------------------------------------------------
	// Variables : end
	//====================================================================================================
	
    
	//====================================================================================================
	// Life cycle : start
	//----------------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		act = this;
		// The application context is cast to AppConfig, so the app's Application class must be
		// AppConfig or a subclass; otherwise a ClassCastException is thrown here.
		appConfig = (AppConfig) act.getApplicationContext();
					
		// Registers this activity to receive customDialog button results.
		// resultCustomDialogResponse is empty here, so any alert shown through this dialog closes
		// without further action.
		customDialog.setOnMsgAlterToResultEvent(this);
		
		// Inflating with a null parent means the root's layout params are not resolved against a
		// container; setContentView then makes this view the whole content.
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_device_del_03, null);
		setContentView(viewToLoad);
		
		// setDisp has to run after setContentView, because the views it looks up by id exist only
		// once the layout is attached.
		setDisp();
	}//public void onCreate(Bundle savedInstanceState){

	
	private void setDisp(){
		// Only llBtn1 gets this activity as its click listener, so onClick needs just the one
		// case.
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		
		util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
	}//private void setDisp(){
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		// Delegates to onBackPressed so that the button and the system back key end with the same
		// result.
		case R.id.llBtn1 : //back
			onBackPressed();
			break;

		}
	}
	
	
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
	}

	@Override
	public void onBackPressed(){
		// Whenever the screen closes through onBackPressed, the result is RESULT_OK with
		// RELOAD_FLAG true, never a cancel, so the caller always receives the reload request.
		this.intent = new Intent();
		this.intent.putExtra("RELOAD_FLAG", true);
		act.setResult(Activity.RESULT_OK, this.intent);
		finish();
	}
	
	
	@Override
    public void onResume() {
        super.onResume();
        // The lifecycle callbacks only log through Dlog; no state is saved or released in them.
        Dlog.v("onResume()");
    }
	
	@Override
	public void onStop() {
		super.onStop();
		Dlog.v("onStop()");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Dlog.v("onDestroy()");
	}
	
	//----------------------------------------------------------------------------------------------------
	// Life cycle : end
	//====================================================================================================
}
