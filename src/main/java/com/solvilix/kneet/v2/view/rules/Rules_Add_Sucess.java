/*
 * Shows a confirmation screen after a rule is added, with the rule name from the RULE_NAME extra
 * and an icon picked by the CALL_TYPE extra. onCreate inflates the layout and then calls setDisp,
 * which wires the single button and fills the views. Both that button and the back key end in
 * onBackPressed, which returns RESULT_OK with RELOAD_FLAG set to true.
 */
package com.solvilix.kneet.v2.view.rules;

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

public class Rules_Add_Sucess extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    private Activity act;
    private Toolbar toolbar;

    private Intent intent;

    private AppConfig appConfig;
    private CommonProgressDialog mDialog;
    private ScheduledFuture scheduledFuture;
    private Main_Interface mCallback;

    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
    private int iType = 0;
    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();
    private String sCallType = "";
    private SQLManager sqlManager = new SQLManager();
    private boolean bReloadFinishFlag = false;
    private String sRULE_NAME = "";
    private String sIMAGE_FILE_NAME = "";
    private String sCOMPANY_DESC = "";

    private String sHTTP_command_id = "";
    private Boolean bEnd = false;
    private Boolean bCancel = false;
    private Boolean bPollingSend = false;
    private Boolean bPollingPause  = false;
    private Boolean bPollingCancel = false;
    private Boolean bActStop = false;
    private int iMaxTime = 60;

    private int iTotal = 0;

    @Override
    public void onStop()
    {
        super.onStop();
        // Only logs; this screen releases nothing when it stops.
        Dlog.v("onStop()");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Dlog.v("onDestroy()");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;

        appConfig = (AppConfig) act.getApplicationContext();

        // Registers this activity for dialog results, but resultCustomDialogResponse ignores all
        // of them.
        customDialog.setOnMsgAlterToResultEvent(Rules_Add_Sucess.this);

        final View viewToLoad = LayoutInflater.from(act).inflate(R.layout.rules_add_sucess, null);
        setContentView(viewToLoad);

        // Extras are read on every creation, including recreation. CALL_TYPE must be present,
        // because a null sCallType makes setDisp throw.
        Intent intent = getIntent();
        sCallType = intent.getStringExtra("CALL_TYPE");
        sRULE_NAME = intent.getStringExtra("RULE_NAME");

        // Runs after setContentView, so the views that setDisp wires and fills are already in
        // place.
        setDisp();
    }

    private void setDisp() {
        util.getView(act, R.id.llBtn1).setOnClickListener(this);

        util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
        util.getTextView(act, R.id.tvRulesName).setText(sRULE_NAME);

        // Four codes pick an icon: 05, 32, 31 and 01. Any other code leaves ivSucess showing
        // whatever the layout gives it.
        if (sCallType.equals("05")) {
            util.setImage(act, R.drawable.img_rule_trigger_icon_time, util.getImageView(act, R.id.ivSucess));
        } else if (sCallType.equals("32")) {
            util.setImage(act, R.drawable.img_rule_trigger_icon_sunset, util.getImageView(act, R.id.ivSucess));
        } else if (sCallType.equals("31")) {
            util.setImage(act, R.drawable.img_rule_trigger_icon_temperature, util.getImageView(act, R.id.ivSucess));
        } else if (sCallType.equals("01")) {
            util.setImage(act, R.drawable.img_rule_trigger_icon_thingschange, util.getImageView(act, R.id.ivSucess));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtn1:
                // The button takes the same exit as the back key, so both paths return the reload
                // flag.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for any message or button result.
     */
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
    }

    /**
     * The result is set before finish, so the caller's onActivityResult sees RESULT_OK. The caller
     * receives RELOAD_FLAG true on every exit path from this screen.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("RELOAD_FLAG", true);
        act.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume()
    {
        // Only logs; nothing is refreshed on resume.
        super.onResume();
        Dlog.v("onResume()");
    }
}
