/*
 * Collects a name, id, password and an image file name for a new member, checks them locally,
 * sends them to the server and finishes with RESULT_OK once the success dialog is confirmed. A
 * submit click stores the trimmed fields, validates them with checkFormValid, then posts a message
 * to ComHandler, whose callback calls send_P_member. The HTTP response comes back through
 * result_P_member, which opens a CustomDialog. The button choice returns through
 * resultCustomDialogResponse, which can resend the request, finish the screen or restart the app.
 * The string fields and iType are the state shared across these steps, so they must be set before
 * the message is handled.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import org.json.JSONObject;

/**
 * Implements OnClickListener for its own buttons and OnMsgAlterToResult so that the button chosen
 * in a CustomDialog comes back to resultCustomDialogResponse.
 */
public class Join extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    /******************************************************************************/
    /*  단위   		: JoinMember                                                  */
    /*  설명   		: 회원가입	                                                  */
    /******************************************************************************/
    /******************************************************************************/
    /* 변수 선언 영역 [START]  						                        */
    /******************************************************************************/
    private Activity act;
    // 전체설정
    private Util util = new Util();
    /**
     * Application object, cast in onCreate; it supplies the service, country and timezone ids for
     * the request and the error flag read in onActivityResult.
     */
    private AppConfig appConfig;//통신
    private Intent intent;
    private Toolbar toolbar; // 타이틀바
    /**
     * One dialog instance serves every alert; onCreate registers this activity as its listener, so
     * each choice arrives tagged with the message id that was given to MsgAlert.
     */
    private CustomDialog customDialog = new CustomDialog(); //버튼 리스너
    /**
     * Holds the what value of the last message ComHandler handled; the 807 retry reposts it, so
     * the failed request is sent again.
     */
    private int iType = 0;

    //통신
    private final static int MSG_COM_P_MEMBER = 1;
    /**
     * These four are filled on each submit click and read later by the handler-driven send, so a
     * retry sends the values from the last click, not what is on screen at retry time.
     */
    private String sName = "";
    private String sId = "";
    private String sPassCon = "";
    private String sPass = "";
    /**
     * Stays empty until Image_Select returns RESULT_OK; whatever it holds is sent with the
     * request.
     */
    private String sFileName = "";
    /**
     * Created during field initialisation with a callback and no explicit Looper, so it binds to
     * the Looper of the thread constructing the activity, and the request starts from that
     * thread's message loop.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    /******************************************************************************/
    /* 변수 선언 영역 [END]											        */
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : onCreate                                                   	    */
    /* 설명    : 최초 로딩시 초기화																*/
    /******************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
		/******************************************************************************/
        /* 기본 세팅 [START] 															*/
        /******************************************************************************/
        this.act = this;
        super.onCreate(savedInstanceState);
        // The cast only succeeds when the manifest declares AppConfig as the application class;
        // otherwise it throws ClassCastException here.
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
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.join, null);
        // The content view must be set before setToolbar and displayListView, because both look up
        // views by id through act and would get null otherwise.
        setContentView(viewToLoad);

        //환경설정
        this.setToolbar(); //타이틀바
        this.displayListView(); //화면 출력
        /******************************************************************************/
        /* 화면 구성 [END]	 															*/
        /******************************************************************************/
    }
	/******************************************************************************/
    /* Method  : onCreate End														*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : setToolbar															*/
    /* 설명    : 타이틀바설정																*/
    /******************************************************************************/
    private void setToolbar() {
        // Only the first title text is left visible and given the join title; the other title
        // parts and the toolbar buttons are hidden.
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
        this.util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(
                util.getString(act, R.string.layout_join_01));
    }

    /******************************************************************************/
    /* Method  : setToolbar End														*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : displayListView													*/
    /* 설명    : 화면 출력															*/
    /******************************************************************************/
    private void displayListView() {
        //클릭 이벤트 설정
        this.util.getView(act, R.id.llBtn1).setOnClickListener(this);
        // llBtn2 leaves through onBackPressed, and rlMemberImage opens Image_Select for a picture.
        this.util.getView(act, R.id.llBtn2).setOnClickListener(this);

        this.util.getView(act, R.id.rlMemberImage).setOnClickListener(this);

        this.util.setKeyboardHide(act, util.getLinearLayout(act, R.id.llSvbody));

        // Each listener returns false for every action id, so no action is consumed and the
        // keyboard's default handling, such as moving to the next field, still takes place.
        this.util.getEditText(act, R.id.edtName).setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_DONE:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_NEXT:
                                return false;
                            default:
                                return false;
                        }
                    }
                });

        this.util.getEditText(act, R.id.edtId).setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_DONE:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_NEXT:
                                return false;
                            default:
                                return false;
                        }
                    }
                });

        this.util.getEditText(act, R.id.edtPass).setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_DONE:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_NEXT:
                                return false;
                            default:
                                return false;
                        }
                    }
                });

        this.util.getEditText(act, R.id.edtPassConfirm).setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_DONE:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_NEXT:
                                return false;
                            default:
                                return false;
                        }
                    }
                });

    }
	/******************************************************************************/
    /* Method  : displayListView End												*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : onConfigurationChanged												*/
    /******************************************************************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	/******************************************************************************/
    /* Method  : onConfigurationChanged												*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : onClick															*/
    /* 설명    : 클릭 이벤트															*/
    /******************************************************************************/
    @Override
    public void onClick(View v) {
        // llBtn1 submits, llBtn2 cancels and rlMemberImage picks an image; other ids fall through
        // with no effect.
        switch (v.getId()) {
            case R.id.llBtn1:
                // The button is disabled while the fields are read and checked. A failed check
                // enables it again here; otherwise it is enabled once the request ends.
                v.setEnabled(false);

                // Values are trimmed when read, so leading and trailing spaces never reach the
                // check or the request.
                sName = util.getEditTextVal(act, R.id.edtName).trim();
                sPass = util.getEditTextVal(act, R.id.edtPass).trim();
                sPassCon = util.getEditTextVal(act, R.id.edtPassConfirm).trim();
                sId = util.getEditTextVal(act, R.id.edtId).trim();

                if (!this.checkFormValid()) {
                    v.setEnabled(true);
                    break;
                }

                // Sending through a message rather than calling send_P_member directly lets
                // handleMessage record iType, which the 807 retry reuses; the button stays
                // disabled until send_P_member fails or result_P_member runs.
                ComHandler.sendMessageDelayed(
                        ComHandler.obtainMessage(MSG_COM_P_MEMBER), 10);
                break;

            case R.id.llBtn2:
                onBackPressed();
                break;

            case R.id.rlMemberImage: { //이미지 업로드
                // The local intent shadows the field; its request code ACT_IMAGE_SELECT is the one
                // onActivityResult matches to read the file name.
                Intent intent = new Intent(act, Image_Select.class);
                intent.putExtra("CROP_TYPE", true);
                util.callActivityForResultNoAnim(act, intent, Constants.ACT_IMAGE_SELECT);

                break;
            }
        }
    }
	/******************************************************************************/
    /* Method  : onClick End														*/
    /******************************************************************************/

    /******************************************************************************/
    /*  Method  : checkFormValid                                                  */
    /* 설명    : 폼 입력 검사														*/
    /* 					정상 일때 return : true									*/
    /******************************************************************************/
    private Boolean checkFormValid() {
        // Checks run in a fixed order and the first failure shows its toast and stops the rest.
        // Example: name "Lee", id "lee1", password "abc12345" and confirmation "abc1234" pass the
        // first three checks, and the 7-character confirmation fails the fourth, so the mismatch
        // check is never reached.
        Boolean bCheck = true;

        if (this.sName.trim().length() < 1) {
            bCheck = false;
            this.util.setShowToast(
                    this.act,
                    this.util.getString(act, R.string.layout_join_02)
                            + this.util.getString(act, R.string.MSG902), Toast.LENGTH_SHORT);
        } else if (this.sId.trim().length() < 1) {
            bCheck = false;
            this.util.setShowToast(
                    this.act,
                    this.util.getString(act, R.string.layout_join_03)
                            + this.util.getString(act, R.string.MSG902), Toast.LENGTH_SHORT);
        } else if (this.sPass.trim().length() < 8) { //8
            // The limit applies after trimming: "  1234567 " becomes 7 characters and is rejected.
            bCheck = false;
            this.util.setShowToast(
                    this.act,
                    this.util.getString(act, R.string.layout_join_04)
                            + this.util.getString(act, R.string.MSG901), Toast.LENGTH_SHORT);
        } else if (this.sPassCon.trim().length() < 8) {
            bCheck = false;
            this.util.setShowToast(
                    this.act,
                    this.util.getString(act, R.string.layout_join_06)
                            + this.util.getString(act, R.string.MSG902), Toast.LENGTH_SHORT);
        } else if (!this.sPass.trim().equals(this.sPassCon.trim())) {
            // Reached only when both passwords have at least 8 characters; the comparison is exact
            // and case-sensitive.
            bCheck = false;
            this.util.setShowToast(this.act,
                    this.util.getString(act, R.string.MSG863),
                    Toast.LENGTH_SHORT);
        }

        return bCheck;
    }
	/******************************************************************************/
    /*  Method  : checkFormValid End                                              */
    /******************************************************************************/

    /*******************************************************************************
     * Method  : 메세지핸들러를 활용한 데이터 조회
     ******************************************************************************/
    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // iType is recorded before the switch, so even an unknown what value is stored; only
            // MSG_COM_P_MEMBER starts a request.
            iType = msg.what;
            switch (msg.what) {
                case MSG_COM_P_MEMBER:
                    send_P_member();
                    break;
            }
            // Returning true marks every message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    }

    /******************************************************************************/
    /* Method  : 서버통신															*/
    /******************************************************************************/
    private void send_P_member() {
        try {
            // A new HttpSend is made for each request, and the callback is set before P_member so
            // that the response reaches result_P_member.
            HttpSend httpSend = new HttpSend(act);

            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_P_member(result);
                }
            });
            // Argument order is name, id, password, service id, the literal "MA", country id,
            // timezone id, the literal "image_file" and the image file name, which may be empty.
            httpSend.P_member(sName, sId, sPass, appConfig.getService_Id(), "MA", appConfig.getCountry_Id(),
                    appConfig.getTimezone_Id(), "image_file", sFileName);

        } catch (Exception ex) {
            // An exception while building or sending the request is only printed. No dialog
            // appears, and the button is enabled again.
            ex.printStackTrace();
            this.util.getView(act, R.id.llBtn1).setEnabled(true);
        }
    }

    ////● START onResponse로 넘어진 데이터를 method의 param 형태로 전환후 result_P_member metohd
    private void result_P_member(Response rpResult) {
        try {
            // Both branches parse the body as JSON; a body that is not valid JSON throws and ends
            // in the 807 dialog.
            if (rpResult.getStatusCode() == 200) { //Response가 정상적으로 생성되면
                JSONObject joResult = new JSONObject(rpResult.getContent()); //JSONObject 자료 생성
                Dlog.v(joResult.toString());
                // Message 828 carries the id; choosing button 1 on it finishes this screen with
                // RESULT_OK in resultCustomDialogResponse.
                customDialog.MsgAlert(act, 828, this.sId, R.string.MSG_TITLE_001);
            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());
                // JSONObject.get throws when a key is missing, so an error body without err_code
                // or err_msg also ends in the 807 dialog.
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                // Codes match as exact strings: "401" opens 998 and "401-106" opens 997; any other
                // code opens id 0, which resultCustomDialogResponse has no case for.
                if (sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                } else {
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The 807 dialog lets button 1 resend the last message through
            // resultCustomDialogResponse.
            customDialog.MsgAlert(act, 807);
        }

        try {
            // The button is enabled again after every response, in its own try so a failure here
            // cannot undo the dialog shown above.
            this.util.getView(act, R.id.llBtn1).setEnabled(true);
        } catch (Exception ex) {
        }
    }
    //● END  onResponse로 넘어진 데이터를 method의 param 형태로 전환후 result_P_member metohd

    /******************************************************************************/
    /* Method  : 통신 End															*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : onBackPressed														*/
    /* 설명    : 뒤로가기 버튼 이벤트														*/
    /******************************************************************************/
    @Override
    public void onBackPressed() {
        // The caller's non-OK branch handles this.
        this.intent = new Intent();
        // An empty intent with RESULT_CANCELED is returned, which Join_Chk does not act on unless
        // the app error flag is set.
        act.setResult(Activity.RESULT_CANCELED, this.intent);
        finish();
    }
	/******************************************************************************/
    /* Method  : onBackPressed End													*/
    /******************************************************************************/

    /******************************************************************************/
    /* METHOD  : onResume															*/
    /* 설명    : onResume(화면 fresh 시)													*/
    /******************************************************************************/
    public void onResume() {
        super.onResume();
    }
	/******************************************************************************/
    /* METHOD  : onResume End														*/
    /******************************************************************************/

    /******************************************************************************/
    /* Method  : resultCustomDialogResponse											*/
    /* 설명    : 팝업에서 넘어진 값													*/
    /******************************************************************************/
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        // iMsgID is the id given to MsgAlert in result_P_member; for 807 and 828, only an
        // iBtnResult of 1 acts.
        switch (iMsgID) {

            case 807: //통신 실패
                if (iBtnResult == 1) {
                    // Reposting iType sends the stored fields again, so a retry repeats the exact
                    // request that failed.
                    ComHandler.sendMessageDelayed(
                            ComHandler.obtainMessage(iType), 10);
                }
                break;

            case 828:
                if (iBtnResult == 1) {
                    this.intent = new Intent();
                    // RESULT_OK here is what Join_Chk's ACT_JOIN branch waits for; it then
                    // finishes too.
                    act.setResult(Activity.RESULT_OK, this.intent);
                    finish();
                }
                break;

            case 997: //재시작
                // Messages 997 and 998 restart the app whatever button was chosen.
                util.callApp_Start(act, "HOME_RELOAD");
                break;

            case 998: //재로그인
                util.callApp_Start(act, "LOGOUT");
                break;

        }
    }
	/******************************************************************************/
    /* Method  : resultCustomDialogResponse End										*/
    /******************************************************************************/

    /******************************************************************************/
    /* METHOD  : onActivityResult													*/
    /* 설명    : Activity에서 넘어온 데이터를 처리							*/
    /******************************************************************************/
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only ACT_IMAGE_SELECT is handled on success; other request codes with RESULT_OK are
        // ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case Constants.ACT_IMAGE_SELECT: //카메라, 이미지사용시 값 넣을 부분
                    // The returned file name is stored for the next submit and shown in
                    // ivMemberIcon.
                    sFileName = this.util.null2string(data.getStringExtra("IMAGE_FILE_NAME"));

                    //화면 설정
                    util.setRefreshImage(act, sFileName, R.id.ivMemberIcon);

                    break;
            }

        } else {  // RESULT_OK가 아닐때
            // Any non-OK result, a cancelled image pick included, closes this screen only while
            // the app error flag is set; the flag stays true, so the parent screen's matching
            // branch closes as well.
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
