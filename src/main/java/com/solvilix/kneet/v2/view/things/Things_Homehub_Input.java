/*
 * Collects an activation code and a password and returns them to the calling screen as result
 * extras. The confirm button checks that both fields are filled, then either shows dialog 861 or
 * finishes with RESULT_OK. The cancel button and Back both finish with RESULT_CANCELED and an
 * empty intent.
 */
package com.solvilix.kneet.v2.view.things;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class Things_Homehub_Input extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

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
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_homehub_input, null);
        setContentView(viewToLoad);


        // The cast to View.OnClickListener holds because this class implements it, so both buttons
        // reach onClick.
        util.getLinearLayout(act, R.id.llBtn1).setOnClickListener((View.OnClickListener) act);
        util.getLinearLayout(act, R.id.llBtn2).setOnClickListener((View.OnClickListener) act);
    }


    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				case R.id.llBtn1:

					String sActivation_Code = util.getEditTextVal(act, R.id.edtsActivation_Code);
					String sPass = util.getEditTextVal(act, R.id.edtPass);

					// The code is checked before the password, so when both fields are empty only
					// the activation code toast appears.
					if( sActivation_Code.equals("") ){
						util.setShowToast(act, util.getString(act,R.string.layout_things_homehub_02)+util.getString(act,R.string.MSG901), Toast.LENGTH_SHORT);
						return;
					}
					if( sPass.equals("") ){
						util.setShowToast(act, util.getString(act,R.string.layout_things_homehub_03)+util.getString(act,R.string.MSG901), Toast.LENGTH_SHORT);
						return;
					}

					// A code containing this marker is never returned: dialog 861 opens and the
					// screen stays open with the fields as typed, even when the password is
					// filled.
					if( sActivation_Code.contains("|*_AC_*|")){ //ACTIVATION_CODE 일 때
						customDialog.MsgAlert(act, 861, "");
					}
					else{
						intent = new Intent();
				        // These extra names match the ones the Things_Homehub_Guide_04 screens
				        // read in onCreate.
				        intent.putExtra("ACTIVATION_CODE", sActivation_Code);
				        intent.putExtra("PASSWORD", sPass);
						act.setResult(RESULT_OK,  intent);
						finish();
					}
				break;
				case R.id.llBtn2: //취소 버튼
					onBackPressed();
				break;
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

}
