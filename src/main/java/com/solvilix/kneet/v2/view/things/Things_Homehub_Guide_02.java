/*
 * Second step of the guide that Things_Homehub_Guide_01 opens, and built the same way. Its next
 * button hides the page and starts Things_Homehub_Guide_03 under request code
 * ACT_THINGS_HOMEHUB_GUIDE_03. onActivityResult turns that child's RESULT_OK into this screen's
 * RESULT_OK with an empty intent. It forwards a cancel marked with FLOW_END_FLAG and otherwise
 * re-shows the page. The exit button starts the flagged cancel, and back gives an unflagged one.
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

public class Things_Homehub_Guide_02 extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult{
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
		
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_homehub_guide_02, null);
		setContentView(viewToLoad);
		
		//액티비티가 처음 생성되었을 때
		if(savedInstanceState == null){
			// This runs only on a fresh start. A missing CALL_TYPE extra yields null, and a
			// recreated activity keeps the empty default.
			this.sCallType = getIntent().getStringExtra("CALL_TYPE");
		}	
		
		// Unlike step one, the click listeners and the page visibility are set directly in
		// onCreate, which leaves setDisp with nothing to do.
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
			// Hiding the page root before the launch means it stays hidden until step three
			// returns a cancel without FLOW_END_FLAG.
			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);
			Intent intent1 = new Intent(act, Things_Homehub_Guide_03.class);
			util.callActivityForResultNoAnim(act, intent1, Constants.ACT_THINGS_HOMEHUB_GUIDE_03);
		}
		break;
		case R.id.btnExit :
			this.intent = new Intent();
			// A parent handling results like this class's onActivityResult forwards this flagged
			// cancel and finishes, so the exit cascades up the guide.
			this.intent.putExtra("FLOW_END_FLAG", true);
			act.setResult(Activity.RESULT_CANCELED, this.intent);
			finish();
			break;

		}
	}

	
	@Override
	public void onBackPressed(){
		this.intent = new Intent();
		// The cancel carries no FLOW_END_FLAG, so step one reads false and shows its page again
		// instead of closing.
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
	    	 case Constants.ACT_THINGS_HOMEHUB_GUIDE_03:
	    		
	    		 // The OK result is rebuilt as an empty intent, so nothing returned by step three
	    		 // is passed further up.
	    		 intent = new Intent();
	    		 act.setResult(Activity.RESULT_OK, this.intent);
				 finish();
	    	
	    		 break;
	    	 }
	     } else {
	    	 switch (requestCode) {
	    	 case Constants.ACT_THINGS_HOMEHUB_GUIDE_03:
	    		 Boolean bFlow_End_Flag = false;
	    		 // The flag defaults to false when absent, so only a child that explicitly set it
	    		 // to true ends this step as well.
	    		 bFlow_End_Flag = data.getBooleanExtra("FLOW_END_FLAG", false);
	    		 if (bFlow_End_Flag) {
	    			 // Passing the child's intent on unchanged keeps FLOW_END_FLAG true for step
	    			 // one.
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
