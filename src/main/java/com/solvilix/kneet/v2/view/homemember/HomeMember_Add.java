/*
 * Screen for inviting members to a home group: the user builds a list of invitee emails, each one
 * checked by a server validation call before it is added, then submits the whole list with a title
 * and a date as one invitation request. Button clicks post messages to ComHandler, and its
 * callback dispatches them to the send methods. Each HttpSend reply comes back through an
 * OnDataSendToReslut callback into the matching result method. The shared alTotalList is changed
 * by validation, onActivityResult and row deletes, and setDispContents redraws the rows after each
 * change.
 */
package com.solvilix.kneet.v2.view.homemember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.dialog.Dialog_Date;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the buttons and as the listener for CustomDialog results,
 * which arrive in resultCustomDialogResponse.
 */
public class HomeMember_Add extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult{

    /*HTTP */
    private static final int MSG_COM_P_HOMEGRP_MEMBERS = 1; // 홈 그룹 구성원 추가
    private static final int MSG_COM_P_HOMEGRP_MEMBERS_VALIDATION = 2; // 가입 가능 여부 조회

    /* 기본 */
    private Activity act;
    private Toolbar toolbar;
    private Util util = new Util();

    private CustomDialog customDialog = new CustomDialog(); //Dialog
    /**
     * Set true only after a successful invite. SetFinish and onBackPressed both copy it into
     * RELOAD_FLAG, so leaving before a successful invite reports false.
     */
    private boolean bReloadFinishFlag = false;
    private int iType = 0;


    LinearLayoutManager mLayoutManager;
    Main_Interface mCallback;

    /**
     * Each entry holds a target_email and a grade_code string. The same list object is sent as
     * invitation_list and saved across recreation.
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();   // MAIN data
    private RecyclerView rcvList;
    private boolean loading = false;
    private String sCallType = "";
    /**
     * Filled in by the validation callback from the email captured when the request was sent.
     */
    private String sValidatedEmail = "";
    /**
     * True from the moment the invite is posted until its result arrives. While it is true, a late
     * validation result does not re-enable llBtn1.
     */
    private boolean bInvitePending = false;

    /**
     * Read from the title field and the date field when llBtn1 is pressed, and sent as
     * authorization_question and authorization_reply.
     */
    private String sAUTHORIZATION_QUESTION = "";       //인증 암호화 질문
    private String sAUTHORIZATION_REPLY = "";          //인증 암호화 답

    private Intent intent;

    private AppConfig appConfig;



    /**
     * Created while the activity is constructed, so its messages run on the main thread. Posts use
     * a 10 ms delay, so the send starts after the current click handling returns.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Stored so the 807 retry dialog can resend the last dispatched request; each result
            // handler sets it to its own request before showing that dialog.
            iType = msg.what;
            switch (msg.what) {
                case MSG_COM_P_HOMEGRP_MEMBERS:
                    send_P_homegrp_members();
                    break;
                case MSG_COM_P_HOMEGRP_MEMBERS_VALIDATION:
                    send_P_homegrp_members_validation();
                    break;
            }
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        appConfig = (AppConfig) act.getApplicationContext();
        customDialog.setOnMsgAlterToResultEvent(this);

        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.homemember_add, null);
        this.setContentView(viewToLoad);
        setContentView(viewToLoad);

        // CALL_TYPE is read from the intent on a fresh start; after recreation sCallType and the
        // invite list are restored from onSaveInstanceState.
        if (savedInstanceState == null){
            Intent intent = getIntent();
            sCallType = util.null2string(intent.getStringExtra("CALL_TYPE"));
        }else{
            sCallType = util.null2string(savedInstanceState.getString("CALL_TYPE"));
            ArrayList<HashMap<String, Object>> alSaved = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("TOTAL_LIST");
            if (alSaved != null) alTotalList = alSaved;
        }
        // setDispContents runs last, so the rows are redrawn from the list restored above.
        setToolbar();
        displayListView();
        setDispContents();

    }

    private void setToolbar() {
        toolbar = ((Toolbar)act.findViewById(R.id.toolbar));
        util.setKeyboardHide(act, toolbar);

        util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
        util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);

        util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_homemember_add_01));
    }

    private void displayListView() {

        util.getView(act,R.id.llBtn1).setOnClickListener(this);
        util.getView(act,R.id.llBtn2).setOnClickListener(this);
        util.getView(act,R.id.btnAdd).setOnClickListener(this);
        util.getView(act,R.id.tvValueDate).setOnClickListener(this);

        // Handled by Util as the main body of the screen.
        util.setKeyboardHide(act,util.getLinearLayout(act,R.id.llSvbody));

        // The Done key simulates a btnAdd click, so keyboard submission goes through the same cap
        // and empty-email checks. Returning false lets the default editor handling run as well.
        util.getEditText(act,R.id.edtEmail).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // 버튼 클릭시, 코드 Start ----------------------------
                    case EditorInfo.IME_ACTION_DONE:
                        util.getView(act,R.id.btnAdd).performClick();
                        break;
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtn1:
                // Disabled at once to block a double submit. Every early exit below enables it
                // again before breaking.
                v.setEnabled(false);
                sAUTHORIZATION_QUESTION = util.getEditTextVal(act,R.id.edtTitle);  //TITLE
                sAUTHORIZATION_REPLY = util.getTextViewVal(act,R.id.tvValueDate);  //DATE

                // Checks run in this order: the list must not be empty, then the title, then the
                // date. Only the first failure is shown.
                if (alTotalList.size() == 0) { //구성원 초대
                    util.setShowToast(act, util.getString(act, R.string.MSG812), Toast.LENGTH_SHORT);
                    v.setEnabled(true);
                    break;
                }

                if ("".equals(sAUTHORIZATION_QUESTION)) {// * 제목을 입력 해주세요.
                    util.setShowToast(act, util.getString(act, R.string.MSG886), Toast.LENGTH_SHORT);
                    v.setEnabled(true);
                    break;
                }

                if ("".equals(sAUTHORIZATION_REPLY)) {  // 조인 여부 유효일자를 입력해 주세요.
                    util.setShowToast(act, util.getString(act, R.string.MSG813), Toast.LENGTH_SHORT);
                    v.setEnabled(true);
                    break;
                }

                // Set before posting, so a validation reply that arrives during the invite leaves
                // llBtn1 disabled.
                bInvitePending = true;
                ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_HOMEGRP_MEMBERS), 10);

                break;
            case R.id.llBtn2:
                onBackPressed();
                break;
            case R.id.btnAdd: // Add onClick
                // With ten entries already in the list, size() >= 10 holds, so an eleventh address
                // is refused with MSG811 and no request is sent.
                if (alTotalList.size()>=10){
                    util.setShowToast(act, util.getString(act,R.string.MSG811), Toast.LENGTH_SHORT); //10개 이상 초대는 할수 없습니다.
                    break;
                }

                String sHTTP_target_email = util.getEditTextVal(act,R.id.edtEmail); // 이메일

                // Only emptiness is checked here. Whether the address can join is decided by the
                // validation response.
                if ("".equals(sHTTP_target_email)) {
                    util.setShowToast(act, util.getString(act,R.string.MSG885), Toast.LENGTH_SHORT); //이메일을 입력해 주세요.
                    break;
                }

                // The email is read from the field again when the message is handled, not passed
                // in the message.
                ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_HOMEGRP_MEMBERS_VALIDATION), 10);

                break;
            case R.id.tvValueDate:
                // The date picker is limited to 1900-01-01 through 2100-12-31. The picked value is
                // written into tvValueDate, which llBtn1 later reads as the reply.
                Dialog_Date dp1 = new Dialog_Date(act);
                dp1.setDateVal(util.getTextViewVal(act,R.id.tvValueDate));
                dp1.setTitle(util.getString(act,R.string.layout_homemember_add_06));
                dp1.setBtn1Val(util.getString(act, R.string.layout_ok));
                dp1.setBtn2Val(util.getString(act, R.string.layout_cancel));
                dp1.setMinDateVal("1900-01-01");
                dp1.setMaxDateVal("2100-12-31");
                dp1.setDtpVal(new Dialog_Date.DatePickerListner() {
                    @Override
                    public void OnDoneButton(Dialog datedialog, String sDateVal) {
                        datedialog.dismiss();
                        util.getTextView(act,R.id.tvValueDate).setText(sDateVal);
                    }

                    @Override
                    public void OnCancelButton(Dialog datedialog) {
                        datedialog.dismiss();
                    }
                });
                dp1.init();
                dp1.show();
                break;
        }
    }

    /**
     * 이메일 유효성 확인
     */
    private void send_P_homegrp_members_validation(){
        try{
            // Captured as final, so the callback records the exact address that was sent even if
            // the field has changed since.
            final String sHTTP_target_email = util.getEditTextVal(act,R.id.edtEmail); // 이메일
            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    // Assigned before the result method runs, because that method reads
                    // sValidatedEmail instead of the field.
                    sValidatedEmail = sHTTP_target_email;
                    result_P_homegrp_members_validation(result);
                }
            });
            httpSend.P_homegrp_members_validation(sHTTP_target_email);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 이메일 유효성 확인 결과
     * @param rpResult
     */
    private void result_P_homegrp_members_validation(Response rpResult){
        boolean flag = false;
        try {
            // Only status 200 counts as a valid address. Any other status parses the body as JSON
            // with err_code and err_msg.
            if (rpResult.getStatusCode() == 200){ //success
                // The entry added is the email that was sent for validation, not whatever the
                // field holds now.
                String sHTTP_target_email = sValidatedEmail; // 이메일
                if ("".equals(sHTTP_target_email)) {
                    util.setShowToast(act, util.getString(act,R.string.MSG885), Toast.LENGTH_SHORT); //이메일을 입력해 주세요.
                    return;
                }
                String sHTTP_grade_code = "SIM";                     // 구성원 구분
                HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                hmTemp.put("target_email", sHTTP_target_email);
                hmTemp.put("grade_code", sHTTP_grade_code);
                // Appended at the end of the list. The field is then cleared, the rows are
                // redrawn, and the view scrolls down so the new row is visible.
                alTotalList.add(hmTemp);

                util.getEditText(act,R.id.edtEmail).setText("");
                setDispContents(); // 항목 구성
                scrollToEnd();
            }else{
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));
                // 401 opens dialog 998, which leads to LOGOUT, and 401-106 opens dialog 997, which
                // leads to HOME_RELOAD. Any other code shows the server message and puts focus
                // back on the email field.
                if(sERR_CODE.equals("401")){
                    customDialog.MsgAlert(act, 998, sERR_MSG); //로그아웃 처리
                }else if(sERR_CODE.equals("401-106")){
                    customDialog.MsgAlert(act, 997, sERR_MSG); //홈 화면으로 이동 처리
                }else {
                    util.getEditText(act, R.id.edtEmail).requestFocus();
                    util.setShowToast(act, sERR_MSG, Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception ex) {
            // Any exception here, including a body that is not valid JSON, offers a retry through
            // dialog 807. iType is pointed at the validation request so the retry button resends
            // it.
            ex.printStackTrace();
            flag = true;
        }
        if(flag) {
            iType = MSG_COM_P_HOMEGRP_MEMBERS_VALIDATION;
            customDialog.MsgAlert(act, 807);
        }

        try
        {
            // Wrapped in try so a failure to find the view cannot escape the result callback.
            if (!bInvitePending) util.getView(act,R.id.llBtn1).setEnabled(true);
        }
        catch(Exception ex) {}
    }

    /**
     * 구성원 초대
     */
    private void send_P_homegrp_members(){
        try{
            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_P_homegrp_members(result);
                }
            });

            // The body carries the title, the date and the full list. For example, two entries
            // give invitation_list as two objects, each with target_email and grade_code.
            HashMap<String, Object> hmTemp = new HashMap<String, Object>();
            hmTemp.put("authorization_question",sAUTHORIZATION_QUESTION);
            hmTemp.put("authorization_reply",sAUTHORIZATION_REPLY);
            hmTemp.put("invitation_list",alTotalList);

            httpSend.P_homegrp_members(util.MapToJson(hmTemp));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 구성원 초대 결과
     * @param rpResult
     */
    private void result_P_homegrp_members(Response rpResult){
        try {
            if (rpResult.getStatusCode() == 200){ //success
                util.setShowToast(act, util.getString(act,R.string.MSG887), Toast.LENGTH_SHORT); //초대 처리 되었습니다.
                // Set before SetFinish so the result extra carries RELOAD_FLAG as true.
                bReloadFinishFlag = true;
                SetFinish();
            }else{
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));
                if(sERR_CODE.equals("401")){
                    customDialog.MsgAlert(act, 998, sERR_MSG); //로그아웃 처리
                }else if(sERR_CODE.equals("401-106")){
                    customDialog.MsgAlert(act, 997, sERR_MSG); //홈 화면으로 이동 처리
                }else {
                    util.setShowToast(act, sERR_MSG, Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A reply that cannot be handled offers dialog 807. Its retry resends the invite
            // because iType now holds MSG_COM_P_HOMEGRP_MEMBERS.
            iType = MSG_COM_P_HOMEGRP_MEMBERS;
            customDialog.MsgAlert(act, 807);
        }

        // Cleared for every outcome, so later validation results can enable llBtn1 again.
        bInvitePending = false;
        try
        {
            util.getView(act, R.id.llBtn1).setEnabled(true);
        }
        catch(Exception ex) {}
    }


    /**
     * Returns RESULT_OK together with the reload flag to the caller and closes the screen.
     */
    private void SetFinish() {
        Intent intent = new Intent();
        intent.putExtra("RELOAD_FLAG", bReloadFinishFlag);  // 재조회 요청 여부
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch (iMsgID) {
            case 807: // 통신 오류 후 재시도
                if (iBtnResult == 1) {
                    // Reposting iType runs the same request again. handleMessage then stores the
                    // same code, so a further failure can be retried again.
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
                }
                break;
            case 997: //홈 홈으로 이동 처리
                util.callApp_Start(act, "HOME_RELOAD");
                break;
            case 998: // Logout
                util.callApp_Start(act, "LOGOUT");
                break;
        }
    }

    /**
     * Removes every row and rebuilds all of them from alTotalList. Each delete button is tagged
     * with the current row index.
     */
    void setDispContents() {

        util.getLinearLayout(act,R.id.llContents).removeAllViews();
        for (int iRow = 0; iRow < alTotalList.size(); iRow++) {
            View viewChild =  View.inflate(act, R.layout.row_homemember_add_list, null);
            String sTempHTTP_target_email = util.null2string(alTotalList.get(iRow).get("target_email"));
            String sTempHTTP_grade_code = util.null2string(alTotalList.get(iRow).get("grade_code"));

            util.getTextView(viewChild,R.id.tvEmail).setText(sTempHTTP_target_email);
            // The tag matches the list index only until the list changes, which is why each delete
            // redraws all rows and tags them again.
            util.getView(viewChild,R.id.btnDel).setTag(iRow);
            util.getView(viewChild,R.id.btnDel).setOnClickListener(new View.OnClickListener() {
                private Intent intent;
                int iTag = 0;
                @Override
                public void onClick(View v) {
                    // For example, with rows 0, 1 and 2, deleting row 1 removes index 1. The
                    // redraw then gives the former row 2 the tag 1.
                    iTag = (int) v.getTag();
                    alTotalList.remove(iTag);
                    setDispContents();

                }
            });

            util.getLinearLayout(act,R.id.llContents).addView(viewChild);
        }
    }

    public void scrollToEnd() {
        // Posting the scroll delays it until the newly added row has been laid out. Scrolling at
        // once would stop at the old bottom.
        util.getScrollView(act, R.id.svBody).post(new Runnable() {
            @Override
            public void run() {
                util.getScrollView(act, R.id.svBody).fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Boolean bBack = false;
        Activity act = this.act;

        if (resultCode == RESULT_OK) {
            switch (requestCode)
            {
                // An empty POSITION extra appends the entry. Otherwise the entry at that index is
                // replaced, using the value returned by util.null2int.
                case Constants.ACT_HOMEMEMBER_ADD_EMAIL: // 구성원 정보 수신
                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                    String sHTTP_target_email = util.null2string(data.getStringExtra("target_email"));
                    String sHTTP_grade_code = util.null2string(data.getStringExtra("grade_code"));
                    String sEXTRA_POSITION = util.null2string(data.getStringExtra("POSITION"));
                    hmTemp.put("target_email", sHTTP_target_email);
                    hmTemp.put("grade_code", sHTTP_grade_code);
                    if(sEXTRA_POSITION.equals("")){
                        alTotalList.add(hmTemp);
                    }else{
                        alTotalList.set(util.null2int(sEXTRA_POSITION), hmTemp);
                    }
                    setDispContents();
                    break;
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CALL_TYPE", sCallType);
        // An ArrayList of HashMaps is Serializable, so the whole list is saved and restored in
        // onCreate.
        outState.putSerializable("TOTAL_LIST", alTotalList);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("RELOAD_FLAG", bReloadFinishFlag);  // 재조회 요청 여부
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }




}
