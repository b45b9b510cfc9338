/*
 * First step of a guided flow. The next button hides this page and starts Things_Homehub_Guide_02
 * for a result, and onActivityResult decides what that result means. A RESULT_OK from step two
 * finishes this screen with RESULT_OK too. A cancel carrying FLOW_END_FLAG true is forwarded
 * unchanged so the exit reaches this screen's caller; any other cancel just shows the page again.
 * The exit button starts that propagation itself, and back returns a plain cancel.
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
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class Things_Homehub_Guide_01 extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult{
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
	
	//----------------------------------------------------------------------------------------------------
	// Variables : end
	//====================================================================================================
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		act = this;
		appConfig = (AppConfig) act.getApplicationContext();
					
		customDialog.setOnMsgAlterToResultEvent(this);
		
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_homehub_guide_01, null);
		setContentView(viewToLoad);
		
		//액티비티가 처음 생성되었을 때
		if(savedInstanceState == null){
			// If the CALL_TYPE extra is absent, sCallType becomes null. After recreation from
			// saved state the field keeps its initial empty string, because nothing restores it
			// from the bundle.
			this.sCallType = getIntent().getStringExtra("CALL_TYPE");
		}	
		
		setDisp();
	}//public void onCreate(Bundle savedInstanceState){

	
	private void setDisp(){
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		util.getView(act, R.id.llBtn2).setOnClickListener(this);
		util.getView(act, R.id.btnExit).setOnClickListener(this);
		
		util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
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
			// The page root stays hidden while step two runs. Only the cancel path without
			// FLOW_END_FLAG in onActivityResult makes it visible again.
			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);
			Intent intent1 = new Intent(act, Things_Homehub_Guide_02.class);
			// onActivityResult matches the request code ACT_THINGS_HOMEHUB_GUIDE_02 to recognise
			// this child's result.
			util.callActivityForResultNoAnim(act, intent1, Constants.ACT_THINGS_HOMEHUB_GUIDE_02);
		}
		break;
		case R.id.btnExit :
			// Sets FLOW_END_FLAG so that a parent which handles results like onActivityResult
			// below forwards the cancel and finishes too; one tap can then close the whole chain.
			this.intent = new Intent();
			this.intent.putExtra("FLOW_END_FLAG", true);
			act.setResult(Activity.RESULT_CANCELED, this.intent);
			finish();
			break;

		}
	}

	@Override
	public void onBackPressed(){
		// The cancel intent has no FLOW_END_FLAG, so a parent written like onActivityResult below
		// reads false and simply shows its page again.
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
	}
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);
	     if(resultCode == Activity.RESULT_OK){
	    	 switch (requestCode) {
	    	 case Constants.ACT_THINGS_HOMEHUB_GUIDE_02:
	    		
	    		 // A new empty intent replaces the field, so the OK result passed upward carries
	    		 // no extras from step two.
	    		 intent = new Intent();
	    		 act.setResult(Activity.RESULT_OK, this.intent);
				 finish();
	    	
	    		 break;
	    	 }
	     } else {
	    	 switch (requestCode) {
	    	 case Constants.ACT_THINGS_HOMEHUB_GUIDE_02:
	    		 Boolean bFlow_End_Flag = false;
	    		 // getBooleanExtra defaults to false. A cancel without the flag, such as back
	    		 // pressed in step two, therefore takes the else branch.
	    		 bFlow_End_Flag = data.getBooleanExtra("FLOW_END_FLAG", false);
	    		 if (bFlow_End_Flag) {
	    			 // The child's own intent becomes this screen's result, which keeps
	    			 // FLOW_END_FLAG true for the next parent up.
	    			 act.setResult(Activity.RESULT_CANCELED, data);
	    			 finish();
	    		 } else {
	    			 util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
	    		 }
	    		 break;
	    	 }
	     }
	 }
	
}
