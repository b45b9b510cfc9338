/*
 * Shows the terms agreement step that comes before membership: two agreement toggles, an all-agree
 * toggle and two links that open the service and policy pages in an external viewer. Agreement is
 * kept only as the selected state of the toggle views. The next button reads that state through
 * checkFormValid and, when both are selected, starts Join for result with ACT_JOIN. When Join
 * returns RESULT_OK this screen finishes with RESULT_OK as well, so its caller sees a single
 * success; the back and cancel buttons return RESULT_CANCELED.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

/**
 * Implements OnClickListener for the toggles, links and buttons, and OnMsgAlterToResult because
 * customDialog is registered with this activity as its listener.
 */
public class Join_Chk extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

    /******************************************************************************/
    /* 설명   		: 회원가입 약관 동의											*/
    /******************************************************************************/

    /******************************************************************************/
    /* 변수 선언 영역 [START]  						 								*/
    /******************************************************************************/
    private Activity act;
    // 전체설정
    private Util util = new Util();
    /**
     * Application object; only its error flag is used, in onActivityResult.
     */
    private AppConfig appConfig;//통신
    Intent intent;
    private Toolbar toolbar; // 타이틀바
    /**
     * onCreate registers this activity as the dialog's listener, but no alert is opened from this
     * screen.
     */
    private CustomDialog customDialog = new CustomDialog(); //버튼 리스너
	/******************************************************************************/
    /* 변수 선언 영역 [END]															*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : onCreate															*/
    /* 설명    : 최초 로딩시 초기화															*/
    /******************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
		/******************************************************************************/
        /* 기본 세팅 [START] 															*/
        /******************************************************************************/
        this.act = this;
        super.onCreate(savedInstanceState);
        // The cast requires the manifest to declare AppConfig as the application class, or it
        // throws ClassCastException.
        this.appConfig = (AppConfig) act.getApplicationContext();//통신

        /******************************************************************************/
        /* 리스너 설정 [START] 															*/
        /******************************************************************************/
        customDialog.setOnMsgAlterToResultEvent(this);
        /******************************************************************************/
        /* 리스너 설정 [END]															*/
        /******************************************************************************/
        /******************************************************************************/
        /* 기본 세팅 [END] 																*/
        /******************************************************************************/

		/******************************************************************************/
        /* 화면 구성 [START] 															*/
        /******************************************************************************/
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.join_chk, null);
        // The content view must be set before the toolbar and click setup, because both find views
        // by id through act.
        setContentView(viewToLoad);

        //환경설정
        this.setToolbar(); //타이틀바
        this.displayListView(); //화면 출력

        /******************************************************************************/
        /* 화면 구성 [END]	 															*/
        /******************************************************************************/
    }
	/******************************************************************************/
    /* Method  : onCreate Stop 														*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : setToolbar															*/
    /* 설명    : 타이틀바설정																*/
    /******************************************************************************/
    private void setToolbar() {
        this.toolbar = (Toolbar) act.findViewById(R.id.toolbar);

        this.util.setKeyboardHide(act, toolbar);
        this.util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
        this.util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE);
        this.util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
        this.util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
        this.util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
        this.util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
        this.util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
        this.util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
        // Only the first title text is shown, with the agreement title; the other toolbar parts
        // are hidden.
        this.util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(
                util.getString(act, R.string.layout_join_chk_01));
    }
	/******************************************************************************/
    /* Method  : setToolbar Stop 													*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : displayListView													*/
    /* 설명    : 화면 출력															*/
    /******************************************************************************/
    private void displayListView() {

        //클릭 이벤트 설정
        this.util.getView(act, R.id.tvGotoService).setOnClickListener(this);
        // Every toggle, both links and both buttons are routed to onClick; the toggles keep no
        // separate state besides their selected flag.
        this.util.getView(act, R.id.llGotoServiceChk).setOnClickListener(this);
        this.util.getView(act, R.id.tvGotoPolicy).setOnClickListener(this);
        this.util.getView(act, R.id.llGotoPolicyChk).setOnClickListener(this);
        this.util.getView(act, R.id.llAllChk).setOnClickListener(this);
        this.util.getView(act, R.id.llBtn1).setOnClickListener(this);
        this.util.getView(act, R.id.llBtn2).setOnClickListener(this);
    }
	/******************************************************************************/
    /* Method  : displayListView Stop												*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : onConfigurationChanged												*/
    /******************************************************************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	/******************************************************************************/
    /* Method  : onConfigurationChanged Stop										*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : onClick															*/
    /* 설명    : 클릭 이벤트															*/
    /******************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtn1:
                // The button is disabled while the agreement is checked and Join is launched,
                // which keeps a quick second tap from starting Join twice.
                v.setEnabled(false);

                if (!checkFormValid()) {
                    v.setEnabled(true);
                    break;
                }

                Intent intent = new Intent(act, Join.class);
                // The request code ACT_JOIN is matched in onActivityResult to tell Join's result
                // apart.
                util.callActivityForResult(act, intent, Constants.ACT_JOIN);

                // The button is enabled again right after the launch, without waiting for Join's
                // result.
                v.setEnabled(true);
                break;

            case R.id.llBtn2:
                onBackPressed();
                break;

            case R.id.tvGotoService:
                // ACTION_VIEW with CATEGORY_DEFAULT lets the system choose an app to show the
                // service page; the agreement state on this screen stays as it was.
                Intent myIntentS = new Intent(Intent.ACTION_VIEW);
                myIntentS.addCategory(Intent.CATEGORY_DEFAULT);
                myIntentS.setData(Uri.parse("http://home-api.example/guide/20001/service"));
                startActivity(myIntentS);
                break;
            case R.id.llGotoServiceChk:
                // Toggles the service agreement, then brings the all-agree toggle in line with
                // both agreements.
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }

                // All-agree is selected only when both agreements are. Example: service on and
                // policy off gives all-agree off; turning policy on then sets all-agree on.
                if (util.getView(act, R.id.llGotoServiceChk).isSelected() &&
                        util.getView(act, R.id.llGotoPolicyChk).isSelected()) {
                    util.getView(act, R.id.llAllChk).setSelected(true);
                } else {
                    util.getView(act, R.id.llAllChk).setSelected(false);
                }
                break;

            case R.id.tvGotoPolicy:
                // Same as the service link, but it opens the policy page.
                Intent myIntentP = new Intent(Intent.ACTION_VIEW);
                myIntentP.addCategory(Intent.CATEGORY_DEFAULT);
                myIntentP.setData(Uri.parse("http://home-api.example/guide/20001/policy"));
                startActivity(myIntentP);
                break;
            case R.id.llGotoPolicyChk:
                // Toggles the policy agreement; the sync that follows matches the one in the
                // service case.
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }

                if (util.getView(act, R.id.llGotoServiceChk).isSelected() &&
                        util.getView(act, R.id.llGotoPolicyChk).isSelected()) {
                    util.getView(act, R.id.llAllChk).setSelected(true);
                } else {
                    util.getView(act, R.id.llAllChk).setSelected(false);
                }
                break;

            case R.id.llAllChk:
                // All-agree sets both agreements to its own new state. Example: service on, policy
                // off, all-agree off; one tap sets all three on, and a second tap sets all three
                // off.
                if (v.isSelected()) {
                    v.setSelected(false);
                    util.getView(act, R.id.llGotoServiceChk).setSelected(false);
                    util.getView(act, R.id.llGotoPolicyChk).setSelected(false);
                } else {
                    v.setSelected(true);
                    util.getView(act, R.id.llGotoServiceChk).setSelected(true);
                    util.getView(act, R.id.llGotoPolicyChk).setSelected(true);
                }
                break;

        }
    }
	/******************************************************************************/
    /* Method  : onClick Stop														*/
    /******************************************************************************/

    /******************************************************************************/
    /*  Method  : checkFormValid                                      				*/
    /* 설명    : 폼 입력 검사														*/
    /* 					정상 일때 return : true										*/
    /******************************************************************************/
    private Boolean checkFormValid() {
        // Service agreement is checked first, so with neither selected only MSG838 is shown. Only
        // one branch can run and it flips the initial true once, so any failure returns false.
        Boolean bCheck = true;

        if (!util.getView(act, R.id.llGotoServiceChk).isSelected()) {
            bCheck = !bCheck;
            this.util.setShowToast(this.act,
                    this.util.getString(act, R.string.MSG838),
                    Toast.LENGTH_SHORT);
        } else if (!util.getView(act, R.id.llGotoPolicyChk).isSelected()) {
            bCheck = !bCheck;
            this.util.setShowToast(this.act,
                    this.util.getString(act, R.string.MSG839),
                    Toast.LENGTH_SHORT);
        }
        return bCheck;
    }
	/******************************************************************************/
    /*  Method  : checkFormValid Stop												*/
    /******************************************************************************/

    /******************************************************************************/
    /* METHOD  : onBackPressed														*/
    /* 설명    : 뒤로가기 버튼 이벤트														*/
    /******************************************************************************/
    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_CANCELED is returned to this screen's caller.
        this.intent = new Intent();
        act.setResult(Activity.RESULT_CANCELED, this.intent);
        finish();
    }
	/******************************************************************************/
    /* METHOD  : onBackPressed Stop 												*/
    /******************************************************************************/

    /******************************************************************************/
    /* METHOD  : onResume															*/
    /* 설명    : onResume(화면 fresh 시)													*/
    /******************************************************************************/
    public void onResume() {
        super.onResume();
    }
	/******************************************************************************/
    /* METHOD  : onResume Stop														*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : resultCustomDialogResponse											*/
    /* 설명    : 팝업에서 넘어진 값													*/
    /******************************************************************************/
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
    }
	/******************************************************************************/
    /* Method  : resultCustomDialogResponse Stop									*/
    /******************************************************************************/

    /******************************************************************************/
    /* METHOD  : onActivityResult													*/
    /* 설명    : Activity에서 넘어온 데이터를 처리							*/
    /******************************************************************************/
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only ACT_JOIN is handled: a successful join finishes this screen with RESULT_OK and an
        // empty intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.ACT_JOIN:
                    intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        } else {
            // A non-OK result, for example the user backing out of Join, closes this screen only
            // while the app error flag is set; otherwise the agreement screen stays open with its
            // toggles unchanged.
            if (appConfig.getGoErr() == true) {
                appConfig.setGoErr(true);
                this.setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        }
    }
	/******************************************************************************/
    /* METHOD  : onActivityResult Stop												*/
    /******************************************************************************/

}
