/*
 * Shows an introduction page that hides itself and opens Things_Homehub_Guide_01 for a result,
 * then passes the outcome on to its own caller. A RESULT_OK from the guide finishes this screen
 * with RESULT_OK. Any other result ends this screen as well when the returned FLOW_END_FLAG is
 * true, and otherwise shows the page again.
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

public class Things_Homehub_Guide_Intro extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

    private Activity act;
    private AppConfig appConfig;
    private Toolbar toolbar;
    private Intent intent;
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
    private int iType = 0;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private String sCallType = "";
    private Main_Interface mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        appConfig = (AppConfig)act.getApplicationContext();
        customDialog.setOnMsgAlterToResultEvent(this);
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_homehub_guide_intro, null);
        setContentView(viewToLoad);

        // CALL_TYPE is read only on a fresh start; after recreation the field keeps its
        // empty-string default.
        if (savedInstanceState == null) {
        	sCallType = getIntent().getStringExtra("CALL_TYPE");
        }

        util.getView(act, R.id.llBtn1).setOnClickListener((View.OnClickListener) act);
        util.getView(act, R.id.btnExit).setOnClickListener((View.OnClickListener) act);

        util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);

        setDisp();
    }


    private void setDisp(){
    }


    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				case R.id.llBtn1:
					// Hiding llPageRoot first keeps the page out of view while the guide runs;
					// onActivityResult shows it again when the flow comes back without ending.
					util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);

					Intent intent = new Intent(act, Things_Homehub_Guide_01.class);
			        // The request code passed here is the one onActivityResult switches on; other
			        // codes fall through with no effect in both branches.
			        util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_HOMEHUB_GUIDE_01);

				break;
				case R.id.btnExit: onBackPressed(); break;
			default:
				break;
		}
	}


	@Override
	public void onBackPressed() {
		intent = new Intent();
		act.setResult(RESULT_CANCELED,  intent);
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
        final Activity act = this.act;
        // A successful guide flow finishes this screen too, with an empty RESULT_OK intent.
        if (resultCode == RESULT_OK) {
        	switch (requestCode) {

	        	case Constants.ACT_THINGS_HOMEHUB_GUIDE_01: //등록 확인 작업
        			intent = new Intent();
        	        act.setResult(RESULT_OK,  intent);
        			finish();
	        	break;
				default:
					break;
        	}
        }
        else{
        	switch (requestCode) {

        	case Constants.ACT_THINGS_HOMEHUB_GUIDE_01: //등록 확인 작업
        		Boolean bFlow_End_Flag = data.getBooleanExtra("FLOW_END_FLAG", false);
        		if( bFlow_End_Flag ){
        			// The returned intent is passed on unchanged, so FLOW_END_FLAG and any other
        			// extras reach this screen's caller as well.
        			act.setResult(RESULT_CANCELED, data);
        			finish();
        		}
        		else{
        			// With the flag false or absent, the user is back on the intro page and can
        			// start the guide again or leave.
        			util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
        		}

        	break;
				default:
					break;
        	}
        }
    }

}
