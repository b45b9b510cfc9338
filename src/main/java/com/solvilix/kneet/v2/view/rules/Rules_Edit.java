/*
 * Builds the screen for creating a rule (CALL_TYPE "1") or editing one (CALL_TYPE "2"). A rule is
 * made of triggers, actions and conditions, each kept as a list of group maps holding item_name,
 * item_sub_type_code and an item_sub list of detail maps. The lists are filled in three ways: in
 * edit mode from the server's rule detail JSON, from child selection screens through
 * onActivityResult, or by direct taps. setDispTriggers, setDispActions and getAlList_Conditions(0)
 * rebuild the views from the lists. Every request goes through ComHandler, which records the
 * message id so the retry dialog can send it again. Saving turns the three lists into JSON and
 * posts them.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.dialog.Dialog_Spinner;
import com.solvilix.kneet.v2.common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the click listener for the fixed title rows and buttons wired in setDisp. It also
 * implements CustomDialog.OnMsgAlterToResult, so the answer to every dialog it raises returns to
 * resultCustomDialogResponse, keyed by the same message id that was passed to MsgAlert.
 */
public class Rules_Edit extends CustomActionBarActivity implements View.OnClickListener,
        CustomDialog.OnMsgAlterToResult {
    /**
     * Holds this activity. It is the context for every Util call and is reached from the anonymous
     * row listeners as Rules_Edit.this.act.
     */
    private Activity act;
    /**
     * Shared Intent reused for most outgoing launches, such as selectors, spinner and success
     * screen, and for the cancel result. It is replaced before each use, so nothing depends on its
     * earlier contents.
     */
    private Intent intent;
    /**
     * Application object cast to AppConfig. Its getLanguage_Id decides whether AM/PM is placed
     * before or after the time in a time trigger row.
     */
    private AppConfig appConfig;

    private Toolbar toolbar;                                    // 툴바
    private Main_Interface mCallback;                //인터페이스 선언
    private Boolean bDeviceDelYn = false;

    private Util util;
    /**
     * Pads an hour to two digits after the 12-hour conversion in setDispTriggers. For example,
     * hour 13 becomes 1 and is shown as "01".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("00");

    /**
     * Comes from the MEMBER_RULE_ID extra and is used in both the detail GET and the update POST.
     * When the detail response arrives, setRulesJason_init overwrites it with the response's
     * homegrp_rule_id.
     */
    private String sHTTP_homegrp_rule_id = "";                    // 룰 아이디
    private String sHTTP_pred_rule_id = "";                    // 룰 아이디
    /**
     * Starts as "N" and is replaced by the server's use_yn when an existing rule loads. The value
     * "X" makes the save path check every sub-item for delete_yn "Y" before sending. Dialog 875
     * sets it back to "N" after purging those items, so the second save attempt skips the check.
     */
    private String sRuleUse_Yn = "N";
    private String sRuleUse_Yn_Text = "";
    /**
     * Read from the name EditText at the moment a request is built. It is stored here so the
     * success screen can show the name that was actually sent.
     */
    private String sHTTP_rule_name = "";                    // 룰 명
    private String sTempText1 = "ON";
    private String sTempText2 = "OFF";

    private Boolean bSend = false;

    /**
     * Condition groups, keyed by item_sub_type_code. "02" is the mode, "21" the date, "22" the day
     * of week and "01" devices. Results from the trigger and device selection screens replace this
     * list as a whole rather than merging into it.
     */
    private ArrayList<HashMap<String, Object>> alList_Conditions = new ArrayList<HashMap<String, Object>>();        // 선택된 초건
    /**
     * Action groups. "01" holds device commands and "03" holds the message alarm, whose
     * cmdcls_value carries the typed text.
     */
    private ArrayList<HashMap<String, Object>> alList_Actions = new ArrayList<HashMap<String, Object>>();            // 선택된 동작

    /**
     * Trigger groups. Only the first group is ever rendered, and its item_sub_type_code picks the
     * row layout in setDispTriggers.
     */
    private ArrayList<HashMap<String, Object>> alList_Triggers = new ArrayList<HashMap<String, Object>>();            // 선택된 조건
    private ArrayList<HashMap<String, Object>> alList_Triggers1 = new ArrayList<HashMap<String, Object>>();            // 선택된 조건

    /**
     * Copied into sTRIGGERS when the trigger row's delete button is tapped; setDispTriggers_init
     * then reparses that text into alList_Triggers.
     */
    String sCustomJason = "";
    /**
     * Raw body of the last successful rule detail response, kept as text.
     */
    String sRules_Detail_Jason = "";

    /**
     * Mode ids from g/modes. This list and alModeTitle are parallel: index i in both describes the
     * same mode, and spinner positions index into both.
     */
    private ArrayList<String> alModeId = new ArrayList<String>();
    private ArrayList<String> alModeTitle = new ArrayList<String>();
    /**
     * Positions chosen in the mode spinner, stored as decimal strings such as "0" and "2". It is
     * sent as the preselection and read back as the result.
     */
    private ArrayList<String> alModeResult = new ArrayList<String>();

    /**
     * sMode holds the chosen mode titles and sMode_Code the matching ids, each joined with commas
     * in selection order. For example, two picks give "T2,T0" and "id2,id0".
     */
    private String sMode = "";
    private String sMode_Code = "";
    /**
     * Single-select spinner position, where -1 means nothing is chosen. onActivityResult compares
     * it with SPINNER_RESULT to decide between the single-select and multi-select result paths.
     */
    private int iModePosition = -1;
    /**
     * Spinner mode passed as SPINNER_TYPE. The value 2 sends the preselected position list; any
     * other value sends the single position.
     */
    private int iModeType = 2;

    private boolean loading = false;                                   // 로딩 플래그
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private Boolean bReloadFlag = false;

    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

    private TextView tvTempBody;

    /**
     * Message codes for ComHandler. Each code maps to exactly one send_ method, and iType
     * remembers which one ran last.
     */
    private static final int MSG_COM_G_RULES_HOMEGRP_RULE_ID = 1;
    private static final int MSG_COM_G_MODES = 2;
    private static final int MSG_COM_P_RULES = 3;
    private static final int MSG_COM_P_RULES_HOMEGRP_RULE_ID = 4;

    private static final int ALRAM_MODE_ON = 1;
    private static final int ALRAM_MODE_OFF = 2;
    private static final int ALRAM_RULE_ON = 3;
    private static final int ALRAM_RULE_OFF = 4;

    /**
     * Last message code handled by ComHandler. Dialog 807's confirm button resends it, which turns
     * any request into a retryable one.
     */
    private int iType = 0;

    /**
     * Created with the field defaults. Its result listener is attached in onCreate, before any
     * code path can raise a dialog.
     */
    private CustomDialog customDialog = new CustomDialog();

    /**
     * Mode of the screen. "1" means add and "2" means edit. It chooses the toolbar title, whether
     * the detail is loaded, and which endpoint the save posts to.
     */
    private String sCallType = "";                                   // 호출 타입

    private SQLManager sqlManager = new SQLManager();
    private Boolean bAutoLogin = false;
    private Boolean bSaveId = false;

    private String sFileName = "";

    private String sHTTP_push_type_mode_chg_yn = "";
    private String sHTTP_push_type_rule_exc_yn = "";
    private int iAlram_Type = 0;

    /**
     * Built while the activity object is constructed, so it uses that thread's looper. Posting
     * through it runs each request after the current click or callback has returned.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These three assignments must come first, because setToolbar and setDisp call Util with
        // act, and any later failure reports through customDialog.
        this.act = this;
        this.appConfig = (AppConfig) this.act.getApplicationContext();
        this.customDialog.setOnMsgAlterToResultEvent(this);
        this.util = new Util();

        // The layout is inflated without a parent and set as the content view, so every later
        // findViewById through act resolves against it.
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.rules_edit, null);
        setContentView(viewToLoad);

        // The extras are read on every creation, so a recreated activity keeps its title and
        // loads the same rule.
        Intent intent = getIntent();

        // CALL_TYPE must be present: setToolbar and setDisp call equals on this value directly.
        // Values other than "1" and "2" get the layout's default title and never save.
        sCallType = intent.getStringExtra("CALL_TYPE");                // CALL_TYPE : 1일때는 룰 추가 화면, 2일때는 룰 수정 화면
        // Only used when CALL_TYPE is "2". In add mode it may be null, since nothing reads it
        // until an edit request is built.
        sHTTP_homegrp_rule_id = intent.getStringExtra("MEMBER_RULE_ID");                // 룰 아이디


        // The toolbar is configured before setDisp, so the title is set before the edit-mode
        // detail request is queued.
        setToolbar();                        // 툴바 설정
        setDisp();                            // 화면 표시
    }

    /**
     * Hides every toolbar element except the first title, then sets that title from the add or
     * edit string according to sCallType.
     */
    private void setToolbar() {
        this.toolbar = (Toolbar) act.findViewById(R.id.toolbar);                // 아이디 설정
        this.util.setKeyboardHide(this.act, this.toolbar);                                // 키보드 숨김

        // Only tvToolbarTitle1 stays visible; the other title parts, the divider, and the delete,
        // close and more buttons are hidden.
        this.util.getTextView(this.toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);        //타이틀 셋
        this.util.getTextView(this.toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE);        //타이틀 셋
        this.util.getTextView(this.toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);        //타이틀 셋
        this.util.getTextView(this.toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);        //타이틀 셋
        this.util.getTextView(this.toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);        //타이틀 셋

        this.util.getTextView(this.toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);        //X 버튼 셋
        this.util.getTextView(this.toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);        //X 버튼 셋
        this.util.getTextView(this.toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);        //메뉴 버튼

        if (this.sCallType.equals("1")) {
            this.util.getTextView(this.toolbar, R.id.tvToolbarTitle1).setText(this.util.getString(this.act, R.string.layout_rules_edit_01));
        } else if (this.sCallType.equals("2")) {
            this.util.getTextView(this.toolbar, R.id.tvToolbarTitle1).setText(this.util.getString(this.act, R.string.layout_rules_edit_10));
        }
    }

    // 화면 표시
    private void setDisp() {
        // Routes each section title and both buttons to onClick, which switches on the view id.
        // The condition subsection titles are wired here even while their body is collapsed.
        this.util.getView(this.act, R.id.llTriggerTitle).setOnClickListener(this);
        this.util.getView(this.act, R.id.llActionTitle).setOnClickListener(this);
        this.util.getView(this.act, R.id.llAlramTitle).setOnClickListener(this);

        this.util.getView(this.act, R.id.llConditionTitle).setOnClickListener(this);
        this.util.getView(this.act, R.id.llConditionBody1Title).setOnClickListener(this);
        this.util.getView(this.act, R.id.llConditionBody2Title).setOnClickListener(this);
        this.util.getView(this.act, R.id.llConditionBody3Title).setOnClickListener(this);

        this.util.getView(this.act, R.id.llBtn1).setOnClickListener(this);
        this.util.getView(this.act, R.id.llBtn2).setOnClickListener(this);

        // Registers keyboard hiding on the page root and on the scroll body, so touching outside
        // the name field closes the soft keyboard.
        this.util.setKeyboardHide(this.act, this.util.getLinearLayout(this.act, R.id.llPageRoot)); // 키보드 숨김 셋팅
        this.util.setKeyboardHide(this.act, this.util.getLinearLayout(this.act, R.id.llSvbody)); // 키보드 숨김 셋팅

        // In edit mode the detail request is queued with a 10 ms delay. This lets onCreate finish
        // before the request runs; the response then fills the name field and all three lists.
        if (this.sCallType.equals("2")) {
            this.ComHandler.sendMessageDelayed(this.ComHandler.obtainMessage(this.MSG_COM_G_RULES_HOMEGRP_RULE_ID), 10);
        }
    }

    // 화면 방양 변경시
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Single dispatcher for the fixed views. Row views inflated later carry their own anonymous
     * listeners instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The save path runs in this order: require a name, drop an untyped alarm, require at
            // least one trigger and one action, block on deleted devices when use_yn is "X", then
            // post the add or update request.
            case R.id.llBtn1:            // 수정/등록

                if (this.util.getEditTextVal(this.act, R.id.edtRulesName).equals("")) { // 이름을 입력해 주시기 바랍니다.
                    this.util.setShowToast(this.act, this.util.getString(this.act, R.string.MSG824), Toast.LENGTH_SHORT);
                    break;
                }

                // 리스트 확인 시작
                Dlog.v("111111");

                // Looks only at the first "03" alarm group that has an item_sub. It removes the
                // first sub-item whose cmdcls_value is empty and drops the group if that empties
                // it; the outer break ends the scan. For example, an alarm added but never typed
                // into is removed, so the action check below can then fail with MSG832.
                for (int iRow = 0; iRow < this.alList_Actions.size(); iRow++) {
                    Dlog.v("222222");

                    String sHTTP_item_sub_type_code = this.util.null2string(this.alList_Actions.get(iRow).get("item_sub_type_code"));

                    // 문자 알림 삭제
                    if (sHTTP_item_sub_type_code.equals("03")) {
                        Dlog.v("333333");
                        if (!this.util.null2string(this.alList_Actions.get(iRow).get("item_sub")).equals("")) {
                            Dlog.v("444444");
                            ArrayList<HashMap<String, Object>> alList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Actions.get(iRow).get("item_sub");
                            for (int iRow1 = 0; iRow1 < alList_Item_Sub.size(); iRow1++) {
                                Dlog.v("555555");
                                String sHTTP_cmdcls_value = this.util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));
                                if (sHTTP_cmdcls_value.equals("")) {
                                    alList_Item_Sub.remove(iRow1);
                                    if (alList_Item_Sub.size() == 0) {
                                        this.alList_Actions.remove(iRow);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }

                // This runs after the alarm cleanup, so an empty alarm does not count as the one
                // required action.
                if (this.alList_Triggers.size() == 0) { // 조건을 등록해 주세요.
                    this.util.setShowToast(this.act, this.util.getString(this.act, R.string.MSG825), Toast.LENGTH_SHORT);
                    break;
                }

                if (this.alList_Actions.size() == 0) { // 동작을 등록해 주세요.
                    this.util.setShowToast(this.act, this.util.getString(this.act, R.string.MSG832), Toast.LENGTH_SHORT);
                    break;
                }

                // 삭제된 리스트 있으면 체크 시작
                if (this.sRuleUse_Yn.equals("X")) {

                    Boolean bCheck = false;

                    if (!bCheck && this.alList_Triggers.size() > 0) {

                        for (int iRow = 0; iRow < this.alList_Triggers.size(); iRow++) {

                            ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Triggers.get(iRow).get("item_sub");

                            for (int iRow1 = 0; iRow1 < alTempList_Item_Sub.size(); iRow1++) {

                                String sHTTP_delete_yn = this.util.null2string(alTempList_Item_Sub.get(iRow1).get("delete_yn"));
                                if (sHTTP_delete_yn.equals("Y")) {

                                    bCheck = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!bCheck && this.alList_Actions.size() > 0) {

                        for (int iRow = 0; iRow < this.alList_Actions.size(); iRow++) {

                            ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Actions.get(iRow).get("item_sub");

                            for (int iRow1 = 0; iRow1 < alTempList_Item_Sub.size(); iRow1++) {

                                String sHTTP_delete_yn = this.util.null2string(alTempList_Item_Sub.get(iRow1).get("delete_yn"));
                                if (sHTTP_delete_yn.equals("Y")) {

                                    bCheck = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!bCheck && this.alList_Conditions.size() > 0) {

                        for (int iRow = 0; iRow < this.alList_Conditions.size(); iRow++) {

                            ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Conditions.get(iRow).get("item_sub");

                            for (int iRow1 = 0; iRow1 < alTempList_Item_Sub.size(); iRow1++) {

                                String sHTTP_delete_yn = this.util.null2string(alTempList_Item_Sub.get(iRow1).get("delete_yn"));
                                if (sHTTP_delete_yn.equals("Y")) {

                                    bCheck = true;
                                    break;
                                }
                            }
                        }
                    }

                    // Stops the save and shows dialog 875. Its confirm button purges the flagged
                    // sub-items and presses this save button again.
                    if (bCheck) {
                        this.customDialog.MsgAlert(this.act, 875);                 // 수정된 장치 조건 or 동작이 있습니다.
                        break;
                    }
                }
                // 삭제된 리스트 있으면 체크 종료

                if (this.sCallType.equals("1")) {
                    // Posting through ComHandler sets iType, so a later dialog 807 can resend the
                    // same add or update.
                    this.ComHandler.sendMessage(this.ComHandler.obtainMessage(this.MSG_COM_P_RULES));    // 룰 등록
                } else if (this.sCallType.equals("2")) {
                    this.ComHandler.sendMessage(this.ComHandler.obtainMessage(this.MSG_COM_P_RULES_HOMEGRP_RULE_ID));    // 룰 수정
                }

                break;


            // Cancel behaves exactly like the back key: it returns RESULT_CANCELED with an empty
            // Intent.
            case R.id.llBtn2:            // 취소
                this.onBackPressed();
                break;

            // Once a trigger exists, setDispTriggers marks this title selected, so a tap is
            // ignored and editing goes through the trigger row instead. Both lists are passed as
            // Serializable extras, and the result replaces both of them.
            case R.id.llTriggerTitle:        // 조건
                if (!v.isSelected()) {
                    Intent intent = new Intent(act, Rules_Triggers_Select.class);
                    intent.putExtra("TRIGGERS", this.alList_Triggers);                                // 선택된 조건
                    intent.putExtra("CONDITIONS", this.alList_Conditions);                                // 선택된 조건
                    this.util.callActivityForResultNoAnim(act, intent, Constants.ACT_RULES_TRIGGERS_SELECT);
                }
                break;

            // Always opens the device selector in action mode (CALL_TYPE "2"), with no
            // selected-state check. All three lists go along so the selector can return updated
            // actions and conditions.
            case R.id.llActionTitle:        // 동작

                this.util.callBtnGoogleAnalytics(this.act, "Set_Action", "");

                this.intent = new Intent(this.act, Rules_Things_Select.class);
                this.intent.putExtra("CALL_TYPE", "2");                                                // 액션선택 호출
                this.intent.putExtra("TRIGGERS", this.alList_Triggers);                                // 선택된 조건
                this.intent.putExtra("ACTIONS", this.alList_Actions);                                    // 선택된 동작
                this.intent.putExtra("CONDITIONS", this.alList_Conditions);                        // 선택된 초건
                this.util.callActivityForResultNoAnim(this.act, this.intent, Constants.ACT_RULES_THINGS_SELECT);
                break;

            // setDispActions selects this title while an "03" group exists, so a second alarm
            // cannot be added this way. The sub-item starts with every field empty and gets its
            // text later from the row's TextWatcher.
            case R.id.llAlramTitle:            // 문자 알림
                if (!v.isSelected()) {

                    this.util.callBtnGoogleAnalytics(this.act, "Set_Msg", "");

                    String sSOURCE_ID = "";                                                                // 사물 ID
                    String sSOURCE_NAME = "";                                                            // 사물 명
                    String sSOURCE_SUB_ID = "";                                                        // 사물 하위 ID

                    String sSOURCE_SUB_NAME = "";                                                        // 사물 하위 명
                    String sCONDITION_TYPE_CODE_NAME = "";
                    String sCMDCLS_VALUE = "";                                                            // 현재 상태 값
                    String sCMDCLS_VALUE_MSG = "";                                                        // 현재 상태 값 메시지

                    String sDATA_TYPE_CODE = "";                                                        // 타켓 상태 값 타입
                    String sDAYOFWEEK = "";                                                            // 특정 일
                    String sREPEATABLE = "";                                                            // 반복 주기
                    String sHOUR = "";                                                                    // 특정 시
                    String sMINUTE = "";                                                                // 특정 분
                    String sUNIT = "";                                                                    // 단위
                    String sIMAGE_FILE_NAME = "";
                    String sDELETE_YN = "";

                    // The new alarm sub-item carries condition_type_code "02" and action_type_code
                    // "00" as fixed codes. Only cmdcls_value changes afterwards.
                    String sCONDITION_TYPE_CODE = "02";                                                 // 조건 타입 코드
                    //==================================================== 장치 설정 셋 장치 설정
                    HashMap<String, Object> hmItem_Sub = new HashMap<String, Object>();

                    hmItem_Sub.put("source_id", sSOURCE_ID);
                    hmItem_Sub.put("source_name", sSOURCE_NAME);
                    hmItem_Sub.put("source_sub_id", sSOURCE_SUB_ID);
                    hmItem_Sub.put("source_sub_name", sSOURCE_SUB_NAME);
                    hmItem_Sub.put("condition_type_code", sCONDITION_TYPE_CODE);
                    hmItem_Sub.put("condition_type_code_name", sCONDITION_TYPE_CODE_NAME);
                    hmItem_Sub.put("cmdcls_value", sCMDCLS_VALUE);
                    hmItem_Sub.put("cmdcls_value_msg", sCMDCLS_VALUE_MSG);
                    hmItem_Sub.put("unit", sUNIT);
                    hmItem_Sub.put("data_type_code", sDATA_TYPE_CODE);
                    hmItem_Sub.put("dayofweek", sDAYOFWEEK);
                    hmItem_Sub.put("repeatable", sREPEATABLE);
                    hmItem_Sub.put("hour", sHOUR);

                    hmItem_Sub.put("minute", sMINUTE);
                    hmItem_Sub.put("image_file_name", sIMAGE_FILE_NAME);
                    hmItem_Sub.put("delete_yn", sDELETE_YN);
                    hmItem_Sub.put("action_type_code", "00");
                    //==================================================== 장치 설정 종료 장치 설정

                    ArrayList<HashMap<String, Object>> alTempList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                    HashMap<String, Object> hmTempActions = new HashMap<String, Object>();

                    alTempList_Item_Sub.add(hmItem_Sub);

                    // The group's display name comes from a string resource, and type "03" marks
                    // it as the message alarm for setDispActions and the save-time cleanup.
                    hmTempActions.put("item_name", this.util.getString(this.act, R.string.layout_rules_detail_04));
                    hmTempActions.put("item_sub_type_code", "03");
                    hmTempActions.put("item_sub", alTempList_Item_Sub);

                    this.alList_Actions.add(hmTempActions);        // 등록될 장치, 상태 명령어값, 명령어명 등 조건정보

                    // Redrawing inflates the alarm row with its EditText and sets the alarm title
                    // selected.
                    this.setDispActions();
                }
                break;

            // Toggles the condition body open or closed. The selected state of the title records
            // which one is showing.
            case R.id.llConditionTitle:            // 조건 Title 클릭
                if (!v.isSelected()) {
                    v.setSelected(true);
                    this.util.getView(this.act, R.id.llConditionBody).setVisibility(View.VISIBLE);
                } else {
                    v.setSelected(false);
                    this.util.getView(this.act, R.id.llConditionBody).setVisibility(View.GONE);
                }
                break;

            // Clearing sMode_Code and alModeResult makes CallMode_SPINNER preselect every mode.
            // The mode list is fetched only once; after that the cached alModeId is reused, and on
            // the first fetch result_G_modes opens the spinner itself.
            case R.id.llConditionBody1Title:    // 조건 모드 타이틀
                if (!v.isSelected()) {

                    this.util.callBtnGoogleAnalytics(this.act, "Set_Condition", "Condi_Homemode");

                    // 모드 조건 초기화
                    //=========================================================  조건설정시작

                    this.sMode = "";                                                            // 모드
                    this.sMode_Code = "";                                                        // 모드

                    this.iModePosition = -1;
                    this.alModeResult.clear();

                    if (this.alModeId.size() > 0) {
                        this.CallMode_SPINNER();
                    } else {
                        this.ComHandler.sendMessage(this.ComHandler.obtainMessage(this.MSG_COM_G_MODES));    // 모드 리스트 가져오기
                    }
                }
                break;

            // Opens the date picker with an empty DATE for a new date condition. An existing one
            // is edited through its row, which passes the stored value instead.
            case R.id.llConditionBody2Title:    // 조건 날짜 타이틀 클릭
                if (!v.isSelected()) {

                    this.util.callBtnGoogleAnalytics(this.act, "Set_Condition", "Condi_Period");

                    this.intent = new Intent(act, Rules_Date_Select.class);
                    intent.putExtra("DATE", "");                                                    // 날짜 값
                    this.util.callActivityForResultNoAnim(act, this.intent, Constants.ACT_RULES_DATE_SELECT);
                }
                break;

            // Opens the device selector in condition mode (CALL_TYPE "3"). Its result replaces
            // both actions and conditions.
            case R.id.llConditionBody3Title:        // 조건 사물 타이틀
                this.util.callBtnGoogleAnalytics(this.act, "Set_Condition", "Condi_Things");

                this.intent = new Intent(this.act, Rules_Things_Select.class);
                this.intent.putExtra("CALL_TYPE", "3");                                                // 조건선택 호출
                this.intent.putExtra("TRIGGERS", this.alList_Triggers);                                // 선택된 조건
                this.intent.putExtra("ACTIONS", this.alList_Actions);                                    // 선택된 동작
                this.intent.putExtra("CONDITIONS", this.alList_Conditions);                        // 선택된 초건
                this.util.callActivityForResultNoAnim(this.act, this.intent, Constants.ACT_RULES_THINGS_SELECT);
                break;
        }
    }

    // 모드팝업 시작
    void CallMode_SPINNER() {
        // Builds the preselection, then opens Dialog_Spinner for ACT_SPINNER. Each code in
        // sMode_Code is looked up in alModeId, and unknown codes are skipped. For example, with
        // ids [a,b,c] and sMode_Code "c,a", alModeResult becomes ["2","0"]. An empty sMode_Code
        // appends every index, so the caller must clear the list first.
        if (alModeId.size() > 0) {
            if (!this.sMode_Code.equals("")) {
                this.alModeResult.clear();

                // Splits on commas into at most 100 parts. Because a limit is given, trailing
                // empty strings are kept rather than dropped.
                String[] strArray = this.sMode_Code.split("\\,", 100);
                for (int iRow = 0; iRow < strArray.length; iRow++) {

                    for (int iRow1 = 0; iRow1 < alModeId.size(); iRow1++) {

                        if (strArray[iRow].equals(alModeId.get(iRow1))) {
                            this.alModeResult.add("" + iRow1);
                            break;
                        }
                    }
                }

            } else {
                for (int iRow = 0; iRow < this.alModeId.size(); iRow++) {
                    this.alModeResult.add("" + iRow);
                }
            }

            this.intent = new Intent();
            this.intent.setClass(act, Dialog_Spinner.class);
            this.intent.putExtra("SPINNER_LIST1", this.alModeTitle);

            if (AppConfig.getLanguageType().equalsIgnoreCase(Locale.ENGLISH.toString())) {
                this.intent.putExtra("SPINNER_TITLE", this.util.getString(this.act, R.string.layout_rules_edit_07).substring(4)); // 선택해 주세요
            } else {
                this.intent.putExtra("SPINNER_TITLE", this.util.getString(this.act, R.string.layout_rules_edit_07)); // 선택해 주세요
            }

            this.intent.putExtra("SPINNER_TYPE", this.iModeType); // 선택해 주세요

            // In multi-select mode (2) the spinner gets the index list; otherwise it gets the
            // single position, where -1 means none is chosen.
            if (this.iModeType == 2) {
                this.intent.putExtra("SPINNER_POSITION_LIST", this.alModeResult); // 선택해 주세요
            } else {
                this.intent.putExtra("SPINNER_POSITION", this.iModePosition); // 선택해 주세요
            }

            this.util.callActivityForResultNoAnim(act, this.intent, Constants.ACT_SPINNER);

        } else {
            // With no modes cached yet, the list is fetched first; result_G_modes calls this
            // method again once ids arrive.
            this.ComHandler.sendMessage(this.ComHandler.obtainMessage(this.MSG_COM_G_MODES));    // 모드 리스트 가져오기
        }
    }


    // [P] p/rules json 시작
    private void send_P_rules() {
        // Builds the body map (rule_name, use_yn "Y", triggers, actions, conditions) and turns it
        // into JSON with MapToJson. The response arrives through the callback into result_P_rules.
        // An exception while building or sending is only printed, and no dialog appears.
        try {
            HttpSend httpSend = new HttpSend(this.act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    Rules_Edit.this.result_P_rules(result);
                }
            });

            // The name is taken from the field now, not from the value loaded earlier, so edits
            // typed just before saving are what gets sent.
            this.sHTTP_rule_name = this.util.getEditTextVal(this.act, R.id.edtRulesName);

            HashMap<String, Object> hmTemp = new HashMap<String, Object>();

            hmTemp.put("rule_name", this.sHTTP_rule_name);
            hmTemp.put("use_yn", "Y");
            hmTemp.put("triggers", alList_Triggers);
            hmTemp.put("actions", alList_Actions);
            hmTemp.put("conditions", alList_Conditions);

            Dlog.v(this.util.MapToJson(hmTemp));

            httpSend.P_rules(this.util.MapToJson(hmTemp));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On status 200 it opens the success screen with the first trigger's type code and the rule
     * name; that screen's RESULT_OK later closes this one too. Otherwise it reads err_code: "401"
     * leads to dialog 998 (logout restart), "401-106" to 997 (home reload), and anything else
     * shows err_msg. A parse failure shows 807, whose retry resends iType.
     */
    private void result_P_rules(Response rpResult) {
        try {
            if (rpResult.getStatusCode() == 200) {

                // get(0) relies on the save path having already refused to continue when the
                // trigger list was empty.
                String sHTTP_item_sub_type_code = this.util.null2string(this.alList_Triggers.get(0).get("item_sub_type_code"));

                this.intent = new Intent(this.act, Rules_Add_Sucess.class);
                this.intent.putExtra("CALL_TYPE", sHTTP_item_sub_type_code);            // 룰 타입
                this.intent.putExtra("RULE_NAME", this.sHTTP_rule_name);            // 룰 명

                this.util.callActivityForResultNoAnim(this.act, this.intent, Constants.ACT_RULES_ADD_SUCESS);
            } else {
                // Error bodies are expected to be JSON objects with err_code and err_msg. If
                // either key is missing, get throws and the catch shows dialog 807.
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = this.util.null2string(joResult.get("err_code"));
                String sERR_MSG = this.util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    this.customDialog.MsgAlert(this.act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    this.customDialog.MsgAlert(this.act, 997, sERR_MSG);
                } else {
                    this.customDialog.MsgAlert(this.act, 0, sERR_MSG);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            this.customDialog.MsgAlert(this.act, 807);
        }
    }

    // [P] p/rules json 종료

    // [P] p/rules_homegrp_rule_id json 시작
    private void send_P_rules_homegrp_rule_id() {
        // Sends the same body as an add, but to the update call together with
        // sHTTP_homegrp_rule_id. use_yn is always sent as "Y", whatever value was loaded.
        try {
            HttpSend httpSend = new HttpSend(this.act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    Rules_Edit.this.result_P_rules_homegrp_rule_id(result);
                }
            });

            this.sHTTP_rule_name = this.util.getEditTextVal(this.act, R.id.edtRulesName);

            HashMap<String, Object> hmTemp = new HashMap<String, Object>();

            hmTemp.put("rule_name", this.sHTTP_rule_name);
            hmTemp.put("use_yn", "Y");
            hmTemp.put("triggers", alList_Triggers);
            hmTemp.put("actions", alList_Actions);
            hmTemp.put("conditions", alList_Conditions);

            Dlog.v(this.util.MapToJson(hmTemp));

            httpSend.P_rules_homegrp_rule_id(this.sHTTP_homegrp_rule_id, this.util.MapToJson(hmTemp));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On success it shows a toast and returns RESULT_OK with RELOAD_FLAG true, so the caller can
     * refresh its list. The error branches are the same as for an add.
     */
    private void result_P_rules_homegrp_rule_id(Response rpResult) {
        try {
            if (rpResult.getStatusCode() == 200) {
                this.util.setShowToast(this.act, this.util.getString(this.act, R.string.MSG817), Toast.LENGTH_SHORT);    // 수정 되었습니다.

                Intent intent = new Intent();
                intent.putExtra("RELOAD_FLAG", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = this.util.null2string(joResult.get("err_code"));
                String sERR_MSG = this.util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    this.customDialog.MsgAlert(this.act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    this.customDialog.MsgAlert(this.act, 997, sERR_MSG);
                } else {
                    this.customDialog.MsgAlert(this.act, 0, sERR_MSG);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            this.customDialog.MsgAlert(this.act, 807);
        }
    }

    // [P] p/rules_homegrp_rule_id json 종료

    // [G] g/modes json 시작
    private void send_G_modes() {
        // Fetches the mode list. The callback hands the response to result_G_modes on the HttpSend
        // listener.
        try {
            HttpSend httpSend = new HttpSend(this.act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    Rules_Edit.this.result_G_modes(result);
                }
            });
            httpSend.G_modes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends every mode_id and mode_name to the parallel lists without clearing them first. This
     * holds because both callers only fetch while alModeId is empty. If the server returns no
     * modes, nothing opens and the mode tap simply fetches again next time.
     */
    private void result_G_modes(Response rpResult) {
        try {
            if (rpResult.getStatusCode() == 200) {
                ArrayList<HashMap<String, Object>> alList = this.util.jsonToArrayListMap(rpResult.getContent());
                if (alList.size() > 0) {
                    for (int iRow = 0; iRow < alList.size(); iRow++) {
                        HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                        hmTemp = alList.get(iRow);

                        String sHTTP_mode_id = this.util.null2string(hmTemp.get("mode_id"));
                        String sHTTP_mode_name = this.util.null2string(hmTemp.get("mode_name"));

                        this.alModeId.add(sHTTP_mode_id);
                        this.alModeTitle.add(sHTTP_mode_name);
                    }
                }

                // Opens the spinner right away, so the first tap on the mode title feels like a
                // single step even though it needed a fetch.
                if (this.alModeId.size() > 0) {
                    this.CallMode_SPINNER();
                }

            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = this.util.null2string(joResult.get("err_code"));
                String sERR_MSG = this.util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    this.customDialog.MsgAlert(this.act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    this.customDialog.MsgAlert(this.act, 997, sERR_MSG);
                } else {
                    this.customDialog.MsgAlert(this.act, 0, sERR_MSG);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            this.customDialog.MsgAlert(this.act, 807);
        }
    }
    // [G] g/modes json 종료


    // [G] g/rules_homegrp_rule_id json 시작
    private void send_G_rules_homegrp_rule_id() {
        // Fetches the stored rule by sHTTP_homegrp_rule_id. The response fills the form through
        // result_G_rules_homegrp_rule_id.
        try {
            HttpSend httpSend = new HttpSend(this.act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    Rules_Edit.this.result_G_rules_homegrp_rule_id(result);
                }
            });
            httpSend.G_rules_homegrp_rule_id(this.sHTTP_homegrp_rule_id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On status 200 it keeps the raw body and hands it to setRulesJason_init, which fills the
     * name, use_yn and all three lists and redraws them. The error and exception handling matches
     * the other result methods, so 807 retries the detail fetch.
     */
    private void result_G_rules_homegrp_rule_id(Response rpResult) {
        try {
            if (rpResult.getStatusCode() == 200) {

                this.sRules_Detail_Jason = rpResult.getContent();

                // 루트 메시시 초기화 시작
                this.setRulesJason_init(rpResult.getContent());
                // 루트 메시시 초기화 끝

                this.loading = false;        // 로딩 플래그
            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = this.util.null2string(joResult.get("err_code"));
                String sERR_MSG = this.util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    this.customDialog.MsgAlert(this.act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    this.customDialog.MsgAlert(this.act, 997, sERR_MSG);
                } else {
                    this.customDialog.MsgAlert(this.act, 0, sERR_MSG);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            this.customDialog.MsgAlert(this.act, 807);
        }
    }
    // [G] g/rules_homegrp_rule_id json 종료


    // 뒤로 가기
    @Override
    public void onBackPressed() {
        // Does not call the default back handling. It sets RESULT_CANCELED with an empty Intent
        // and finishes, so the caller never sees RELOAD_FLAG on this path.
        this.intent = new Intent();
        this.act.setResult(Activity.RESULT_CANCELED, this.intent);     // RESULT_CANCELED
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes msg.what into iType before dispatching, so whichever request runs is the one dialog
     * 807 repeats. Returning true marks the message as handled. Unknown codes only update iType.
     */
    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            Rules_Edit.this.iType = msg.what;
            switch (msg.what) {
                // 룰 상세 가져오기
                case MSG_COM_G_RULES_HOMEGRP_RULE_ID:                                    // [G] g/rule_homegrp_rule_id json 전송
                    send_G_rules_homegrp_rule_id();
                    break;

                // 모드 리스트 가져오기
                case MSG_COM_G_MODES:                                    // [G] g/modes json 전송
                    send_G_modes();
                    break;

                case MSG_COM_P_RULES:                                    // [P] p/rules json 전송
                    send_P_rules();
                    break;

                case MSG_COM_P_RULES_HOMEGRP_RULE_ID:                                    // [P] p/rules_homegrp_rule_id json 전송
                    send_P_rules_homegrp_rule_id();
                    break;
            }
            return true;
        }
    }

    /**
     * Receives button results for the dialog ids raised here. Only 875 and 807 check iBtnResult;
     * 998 and 997 restart the app whichever button was pressed.
     */
    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch (iMsgID) {

            case 875:        // 수정된 장치 조건 or 동작이 있습니다. 초기화 됩니다.
                // When button 1 is pressed on 875, each list is walked backwards and every
                // sub-item with delete_yn "Y" is removed; a group is removed once it becomes
                // empty. Going in reverse keeps the indexes not yet visited valid. For example,
                // groups [A(ok, del), B(del)] end as [A(ok)].
                if (iBtnResult == 1) {

                    if (this.alList_Triggers.size() > 0) {
                        for (int iRow = this.alList_Triggers.size() - 1; iRow >= 0; iRow--) {

                            ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Triggers.get(iRow).get("item_sub");

                            for (int iRow1 = alTempList_Item_Sub.size() - 1; iRow1 >= 0; iRow1--) {

                                String sHTTP_delete_yn = this.util.null2string(alTempList_Item_Sub.get(iRow1).get("delete_yn"));
                                if (sHTTP_delete_yn.equals("Y")) {

                                    alTempList_Item_Sub.remove(iRow1);
                                    if (alTempList_Item_Sub.size() == 0) {
                                        this.alList_Triggers.remove(iRow);    // 선택된 장치 조건 값
                                    }
                                }
                            }
                        }
                    }

                    if (this.alList_Actions.size() > 0) {

                        for (int iRow = this.alList_Actions.size() - 1; iRow >= 0; iRow--) {

                            ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Actions.get(iRow).get("item_sub");

                            for (int iRow1 = alTempList_Item_Sub.size() - 1; iRow1 >= 0; iRow1--) {

                                String sHTTP_delete_yn = this.util.null2string(alTempList_Item_Sub.get(iRow1).get("delete_yn"));
                                if (sHTTP_delete_yn.equals("Y")) {

                                    alTempList_Item_Sub.remove(iRow1);
                                    if (alTempList_Item_Sub.size() == 0) {
                                        this.alList_Actions.remove(iRow);    // 선택된 장치 조건 값
                                    }
                                }
                            }
                        }
                    }

                    if (this.alList_Conditions.size() > 0) {

                        for (int iRow = this.alList_Conditions.size() - 1; iRow >= 0; iRow--) {

                            ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Conditions.get(iRow).get("item_sub");

                            for (int iRow1 = alTempList_Item_Sub.size() - 1; iRow1 >= 0; iRow1--) {

                                String sHTTP_delete_yn = this.util.null2string(alTempList_Item_Sub.get(iRow1).get("delete_yn"));
                                if (sHTTP_delete_yn.equals("Y")) {

                                    alTempList_Item_Sub.remove(iRow1);
                                    if (alTempList_Item_Sub.size() == 0) {
                                        this.alList_Conditions.remove(iRow);    // 선택된 장치 조건 값
                                    }
                                }
                            }
                        }
                    }

                    // Setting "N" lets the repeated save skip the deleted-device check, which
                    // would otherwise show 875 again if anything were still flagged.
                    this.sRuleUse_Yn = "N";

                    // All three sections are redrawn so the tags on the remaining rows match the
                    // new indexes before saving.
                    this.setDispTriggers();
                    this.setDispActions();
                    this.getAlList_Conditions(0);

                    // Runs the whole save path again through onClick, including the name, trigger
                    // and action checks, since the purge may have emptied a list.
                    this.util.getView(this.act, R.id.llBtn1).performClick();
                }
                break;

            case 807: // 잠시 후 다시 시도해 주세요.
                if (iBtnResult == 1) {
                    // Resends the last ComHandler message after 10 ms. Which request is retried
                    // therefore depends on iType, not on which result method raised 807.
                    this.ComHandler.sendMessageDelayed(this.ComHandler.obtainMessage(this.iType), 10);
                }
                break;

            case 998:
                this.util.callApp_Start(this.act,"LOGOUT");
                break;

            case 997:
                this.util.callApp_Start(this.act, "HOME_RELOAD");
                break;
        }
    }

    //=============================================================등록 sub-action 메뉴 선택후 동작 시작
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled child leaves every list as it was. Each
        // request code replaces or edits only the lists its screen returns.
        super.onActivityResult(requestCode, resultCode, data);

        final Activity act = this.act;

        switch (resultCode) {

            // 정상
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // The returned lists replace the current ones as a whole. Only the trigger
                    // section is redrawn here, even though conditions were replaced too.
                    case Constants.ACT_RULES_TRIGGERS_SELECT:
                        // SERIALIZABLE 시작
                        this.alList_Triggers = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("TRIGGERS");    // 선택된 장치 조건 값
                        this.alList_Conditions = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("CONDITIONS");    // 선택된 장치 조건 값
                        // SERIALIZABLE 종료

                        this.setDispTriggers();
                        break;

                    // If SPINNER_RESULT differs from iModePosition, the single-select path runs;
                    // otherwise SPINNER_RESULT_LIST is read. For example, with iModePosition -1
                    // and no single result, the default -1 matches and the list path runs. A list
                    // ["2","0"] over titles [T0,T1,T2] gives sMode "T2,T0".
                    case Constants.ACT_SPINNER:
                        this.sMode = "";
                        this.sMode_Code = "";

                        // 단일 선택
                        if (this.iModePosition != data.getIntExtra("SPINNER_RESULT", -1)) {
                            this.iModePosition = data.getIntExtra("SPINNER_RESULT", 0);    // 아이디 값 설정
                            this.sMode = this.util.null2string(this.alModeTitle.get(this.iModePosition));
                            this.sMode_Code = this.util.null2string(this.alModeId.get(this.iModePosition));
                        }
                        // 멀티 선택
                        else {
                            // The spinner's list replaces alModeResult. A null or empty list
                            // leaves sMode empty, and the block below is skipped.
                            this.alModeResult = data.getStringArrayListExtra("SPINNER_RESULT_LIST");

                            if (this.alModeResult != null && this.alModeResult.size() > 0) {
                                for (int iRow = 0; iRow < this.alModeResult.size(); iRow++) {

                                    if (iRow > 0) {
                                        this.sMode = this.sMode + ",";
                                        this.sMode_Code = this.sMode_Code + ",";
                                    }
                                    this.sMode = this.sMode + this.util.null2empty(this.alModeTitle.get(this.util.str2int(this.alModeResult.get(iRow))));
                                    this.sMode_Code = this.sMode_Code + this.util.null2empty(this.alModeId.get(this.util.str2int(this.alModeResult.get(iRow))));
                                }
                            }
                        }

                        // An empty selection changes nothing, so an existing mode condition stays
                        // as it was.
                        if (!this.sMode.equals("")) {

                            Dlog.v("sMode", this.sMode);
                            Dlog.v("sMode_Code", this.sMode_Code);
                            //=========================================================  조건설정시작
                            String sSOURCE_ID = "";                                                // 사물 ID
                            String sSOURCE_NAME = "";                                            // 사물 명
                            String sSOURCE_SUB_ID = "";                                        // 사물 하위 ID

                            String sSOURCE_SUB_NAME = "";                                        // 사물 하위 명
                            String sCONDITION_TYPE_CODE = "";
                            String sCONDITION_TYPE_CODE_NAME = "";

                            String sDATA_TYPE_CODE = "";                                        // 타켓 상태 값 타입
                            String sDAYOFWEEK = "";                                            // 특정 일
                            String sREPEATABLE = "";                                            // 반복 주기
                            String sHOUR = "";                                                    // 특정 시
                            String sMINUTE = "";                                                // 특정 분

                            String sUNIT = "";
                            String sIMAGE_FILE_NAME = "";
                            String sDELETE_YN = "";

                            // The mode condition stores the comma-joined ids as cmdcls_value and
                            // the joined titles as cmdcls_value_msg. The row shows the titles and
                            // the row click reloads the ids.
                            String sCMDCLS_VALUE = this.sMode_Code;                                                // 현재 상태 값
                            String sCMDCLS_VALUE_MSG = this.sMode;                                            // 현재 상태 값 메시지

                            //==================================================== 장치 설정 셋 장치 설정
                            HashMap<String, Object> hmItem_Sub = new HashMap<String, Object>();

                            hmItem_Sub.put("source_id", sSOURCE_ID);
                            hmItem_Sub.put("source_name", sSOURCE_NAME);
                            hmItem_Sub.put("source_sub_id", sSOURCE_SUB_ID);
                            hmItem_Sub.put("source_sub_name", sSOURCE_SUB_NAME);
                            hmItem_Sub.put("condition_type_code", sCONDITION_TYPE_CODE);
                            hmItem_Sub.put("condition_type_code_name", sCONDITION_TYPE_CODE_NAME);
                            hmItem_Sub.put("cmdcls_value", sCMDCLS_VALUE);
                            hmItem_Sub.put("cmdcls_value_msg", sCMDCLS_VALUE_MSG);
                            hmItem_Sub.put("unit", sUNIT);
                            hmItem_Sub.put("data_type_code", sDATA_TYPE_CODE);
                            hmItem_Sub.put("dayofweek", sDAYOFWEEK);
                            hmItem_Sub.put("repeatable", sREPEATABLE);
                            hmItem_Sub.put("hour", sHOUR);

                            hmItem_Sub.put("minute", sMINUTE);
                            hmItem_Sub.put("image_file_name", sIMAGE_FILE_NAME);
                            hmItem_Sub.put("delete_yn", sDELETE_YN);
                            //==================================================== 장치 설정 종료 장치 설정

                            ArrayList<HashMap<String, Object>> alTempList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                            HashMap<String, Object> hmTempConditions = new HashMap<String, Object>();
                            Boolean bCheck = false;

                            // If a "02" group exists, its item_sub list is cleared and refilled in
                            // place with the one new sub-item. Otherwise a new group is added.
                            // Either way there is at most one mode group with one entry.
                            if (this.alList_Conditions.size() > 0) {

                                for (int iRow = 0; iRow < this.alList_Conditions.size(); iRow++) {

                                    String sHTTP_item_sub_type_code = this.util.null2string(this.alList_Conditions.get(iRow).get("item_sub_type_code"));
                                    if (sHTTP_item_sub_type_code.equals("02")) {
                                        alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Conditions.get(iRow).get("item_sub");
                                        alTempList_Item_Sub.clear();
                                        alTempList_Item_Sub.add(hmItem_Sub);
                                        bCheck = true;
                                        break;
                                    }
                                }
                            }

                            if (!bCheck) {

                                alTempList_Item_Sub.add(hmItem_Sub);

                                hmTempConditions.put("item_name", this.util.getString(this.act, R.string.layout_rules_edit_07));
                                hmTempConditions.put("item_sub_type_code", "02");
                                hmTempConditions.put("item_sub", alTempList_Item_Sub);

                                this.alList_Conditions.add(hmTempConditions);        // 등록될 장치, 상태 명령어값, 명령어명 등 조건정보
                            }

                            // Redraws the condition section. The mode add icon is then hidden
                            // because a "02" group exists.
                            this.getAlList_Conditions(0);
                            //=========================================================  조건설정종료
                        }
                        break;

                    // The device selector returns both actions and conditions, and both are
                    // replaced; triggers sent to it are not read back.
                    case Constants.ACT_RULES_THINGS_SELECT:
                        // SERIALIZABLE 시작
                        this.alList_Actions = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("ACTIONS");            // 선택된 장치 동작 값
                        this.alList_Conditions = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("CONDITIONS");        // 선택된 장치 조건 값
                        // SERIALIZABLE 종료

                        this.setDispActions();
                        this.getAlList_Conditions(0);
                        break;

                    case Constants.ACT_RULES_DATE_SELECT:
                        // DATE must be present in the result, because equals is called on it
                        // directly. An empty string means no date was chosen, and the list is left
                        // untouched.
                        String sDate = data.getStringExtra("DATE");

                        if (!sDate.equals("")) {

                            Dlog.v("sDate", sDate);

                            //=========================================================  조건설정시작
                            String sSOURCE_ID = "";                                                // 사물 ID
                            String sSOURCE_NAME = "";                                            // 사물 명
                            String sSOURCE_SUB_ID = "";                                        // 사물 하위 ID

                            String sSOURCE_SUB_NAME = "";                                        // 사물 하위 명
                            String sCONDITION_TYPE_CODE = "";
                            String sCONDITION_TYPE_CODE_NAME = "";
                            String sCMDCLS_VALUE_MSG = "";

                            String sDATA_TYPE_CODE = "";                                        // 타켓 상태 값 타입
                            String sDAYOFWEEK = "";                                            // 특정 일
                            String sREPEATABLE = "";                                            // 반복 주기
                            String sHOUR = "";                                                    // 특정 시
                            String sMINUTE = "";                                                // 특정 분

                            String sUNIT = "";
                            String sIMAGE_FILE_NAME = "";
                            String sDELETE_YN = "";

                            String sCMDCLS_VALUE = sDate;                                                // 특정 일
                            //==================================================== 장치 설정 셋 장치 설정
                            HashMap<String, Object> hmItem_Sub = new HashMap<String, Object>();

                            hmItem_Sub.put("source_id", sSOURCE_ID);
                            hmItem_Sub.put("source_name", sSOURCE_NAME);
                            hmItem_Sub.put("source_sub_id", sSOURCE_SUB_ID);
                            hmItem_Sub.put("source_sub_name", sSOURCE_SUB_NAME);
                            hmItem_Sub.put("condition_type_code", sCONDITION_TYPE_CODE);
                            hmItem_Sub.put("condition_type_code_name", sCONDITION_TYPE_CODE_NAME);
                            hmItem_Sub.put("cmdcls_value", sCMDCLS_VALUE);
                            hmItem_Sub.put("cmdcls_value_msg", sCMDCLS_VALUE_MSG);
                            hmItem_Sub.put("unit", sUNIT);
                            hmItem_Sub.put("data_type_code", sDATA_TYPE_CODE);
                            hmItem_Sub.put("dayofweek", sDAYOFWEEK);
                            hmItem_Sub.put("repeatable", sREPEATABLE);
                            hmItem_Sub.put("hour", sHOUR);

                            hmItem_Sub.put("minute", sMINUTE);
                            hmItem_Sub.put("image_file_name", sIMAGE_FILE_NAME);
                            hmItem_Sub.put("delete_yn", sDELETE_YN);
                            //==================================================== 장치 설정 종료 장치 설정

                            ArrayList<HashMap<String, Object>> alTempList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                            HashMap<String, Object> hmTempConditions = new HashMap<String, Object>();
                            Boolean bCheck = false;

                            // Same replace-or-add pattern as the mode: at most one "21" group,
                            // whose single sub-item carries the date text in cmdcls_value.
                            if (this.alList_Conditions.size() > 0) {

                                for (int iRow = 0; iRow < this.alList_Conditions.size(); iRow++) {

                                    String sHTTP_item_sub_type_code = this.util.null2string(this.alList_Conditions.get(iRow).get("item_sub_type_code"));
                                    if (sHTTP_item_sub_type_code.equals("21")) {
                                        alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Conditions.get(iRow).get("item_sub");
                                        alTempList_Item_Sub.clear();
                                        alTempList_Item_Sub.add(hmItem_Sub);
                                        bCheck = true;
                                        break;
                                    }
                                }
                            }

                            if (!bCheck) {
                                alTempList_Item_Sub.add(hmItem_Sub);

                                hmTempConditions.put("item_name", this.util.getString(this.act, R.string.layout_rules_edit_08));
                                hmTempConditions.put("item_sub_type_code", "21");
                                hmTempConditions.put("item_sub", alTempList_Item_Sub);

                                this.alList_Conditions.add(hmTempConditions);        // 등록될 장치, 상태 명령어값, 명령어명 등 조건정보
                            }

                            this.getAlList_Conditions(0);

                            //=========================================================  조건설정종료

                        }
                        break;

                    case Constants.ACT_RULES_ADD_SUCESS:
                        // Passes the success screen's result Intent up unchanged and closes, so
                        // the caller receives what that screen returned.
                        this.act.setResult(Activity.RESULT_OK, data);
                        finish();
                        break;

                }
                break;
        }
    }

    //=============================================================등록 sub-action 메뉴 선택후 동작 종료

    //=============================================================수정 루트 메시지 시작
    // Json 초기화
    void setRulesJason_init(String sContent) {
        // The conditions are parsed before the triggers on purpose. setDispTriggers reads the
        // day-of-week text from the "22" condition through getAlList_Conditions(1). A missing key
        // makes JSONObject.get throw, which shows 807; its retry repeats the detail fetch.
        try {

            JSONObject joResult = new JSONObject(sContent);

            this.sHTTP_homegrp_rule_id = this.util.null2string(joResult.get("homegrp_rule_id"));
            this.sHTTP_rule_name = this.util.null2string(joResult.get("rule_name"));

            this.util.getEditText(this.act, R.id.edtRulesName).setText(this.sHTTP_rule_name);

            this.sRuleUse_Yn = this.util.null2string(joResult.get("use_yn"));

            // 조건 셋팅 시작
            this.sCONDITIONS = this.util.null2empty(joResult.get("conditions")).toString();
            this.sTRIGGERS = this.util.null2empty(joResult.get("triggers")).toString();
            this.sACTIONS = this.util.null2empty(joResult.get("actions")).toString();

            this.setDispConditions_init();
            this.setDispTriggers_init();
            this.setDispActions_init();


        } catch (Exception ex) {
            ex.printStackTrace();
            this.customDialog.MsgAlert(this.act, 807);
        }
    }

    /**
     * Raw JSON text of the loaded conditions, triggers and actions. sTRIGGERS is also overwritten
     * when the trigger row is deleted.
     */
    String sCONDITIONS;

    String sTRIGGERS;
    String sACTIONS;

    // Json 초기화
    void setDispTriggers_init() {

        Dlog.v("sTRIGGERS=", this.sTRIGGERS);

        // The old list is cleared and then replaced by a newly parsed list, so nothing from before
        // the reload remains.
        this.alList_Triggers.clear();
        this.alList_Triggers = this.util.jsonToArrayListMap(this.sTRIGGERS);
        this.setDispTriggers();
    }

    // 조건 표시
    void setDispTriggers() {

        // Resets the trigger section to its empty state (unselected title, default text, add icon
        // shown). If any trigger exists, it renders one row for the first group only, puts its
        // name in the title, hides the add icon and selects the title, which blocks title taps.
        Dlog.v("alList_Triggers1 = ", this.alList_Triggers.toString());

        this.util.getLinearLayout(this.act, R.id.llTrigger).setVisibility(View.VISIBLE);
        this.util.getView(this.act, R.id.llTriggerTitle).setSelected(false);
        this.util.getTextView(this.act, R.id.tvTriggerTitle).setText(this.util.getString(this.act, R.string.layout_rules_edit_03));

        this.util.getView(this.act, R.id.ivTriggerAdd).setVisibility(View.VISIBLE);
        this.util.getLinearLayout(this.act, R.id.llTriggerBody).removeAllViews();
        if (this.alList_Triggers.size() > 0) {

            // 첫 번째 조건만 표시
            for (int iRow = 0; iRow < 1; iRow++) {

                String sHTTP_item_name = "";
                String sHTTP_item_sub_type_code = "";                                // 조건(itme 01, 02, 03, 04, 05, 06, 21, 22, 31, 32)
                HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                hmTemp = this.alList_Triggers.get(iRow);
                ArrayList<HashMap<String, Object>> alList_Item_Sub;

                final LinearLayout childView;

                childView = (LinearLayout) View.inflate(this, R.layout.row_rules_triggers_list, null);

                // Deleting the trigger also drops the day-of-week condition, because that text is
                // displayed inside the trigger row. The triggers are then rebuilt from
                // sCustomJason.
                this.util.getView(childView, R.id.btnRowDelete).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Rules_Edit.this.delAlList_Conditions(1);
                        Rules_Edit.this.sTRIGGERS = Rules_Edit.this.sCustomJason;
                        Rules_Edit.this.setDispTriggers_init();
                    }
                });

                this.util.getView(childView, R.id.llRowRoot).setTag(iRow);
                // Tapping the row reopens the trigger selector with the current triggers and
                // conditions, and the result replaces both lists.
                this.util.getView(childView, R.id.llRowRoot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Rules_Edit.this.act, Rules_Triggers_Select.class);
                        intent.putExtra("TRIGGERS", Rules_Edit.this.alList_Triggers);                    // 선택된 조건
                        intent.putExtra("CONDITIONS", Rules_Edit.this.alList_Conditions);                    // 선택된 장치 조건 값
                        Rules_Edit.this.util.callActivityForResultNoAnim(Rules_Edit.this.act, intent, Constants.ACT_RULES_TRIGGERS_SELECT);
                    }
                });
                // 리스트 전용 전용 셋팅 끝

                //==============================================================조건 만들기 조건 만들기 조건 만들기 조건 만들기 조건 만들기
                sHTTP_item_name = this.util.null2string(hmTemp.get("item_name"));
                sHTTP_item_sub_type_code = this.util.null2string(hmTemp.get("item_sub_type_code"));

                this.util.getView(this.act, R.id.llTriggerTitle).setSelected(true);
                this.util.getTextView(this.act, R.id.tvTriggerTitle).setText(sHTTP_item_name);

                this.util.getView(this.act, R.id.ivTriggerAdd).setVisibility(View.GONE);
                alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                if (!this.util.null2string(hmTemp.get("item_sub")).equals("")) {
                    alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");
                    if (sHTTP_item_sub_type_code.equals("05")) {        // 시간 조건 세팅

                        // From 12 upward the suffix is PM and 12 is subtracted, with the result
                        // padded to two digits. For example, "13" and "05" give PM, "01" and "05",
                        // while "00" stays "00" as AM. Hours below 12 keep their stored text.
                        String sHTTP_hour = this.util.null2string(alList_Item_Sub.get(0).get("hour"));
                        String sHTTP_minute = this.util.null2string(alList_Item_Sub.get(0).get("minute"));

                        String sAMPM;
                        if (this.util.str2int(sHTTP_hour) >= 12) {
                            sAMPM = this.util.getString(this.act, R.string.layout_pm);
                        } else {
                            sAMPM = this.util.getString(this.act, R.string.layout_am);
                        }
                        if (this.util.str2int(sHTTP_hour) >= 12) {
                            sHTTP_hour = decimalFormat.format(this.util.str2int(sHTTP_hour) - 12);
                        }

                        String sDayofweek = getAlList_Conditions(1);

                        // Korean output puts AM/PM first with spaces between the parts. Other
                        // languages put the hour and minute together and AM/PM last.
                        if (this.appConfig.getLanguage_Id().equals("ko")) {
                            this.util.getTextView(childView, R.id.tvRowTitle).setText(sAMPM + " " + sHTTP_hour + this.util.getString(this.act, R.string.layout_hour)
                                    + " " + sHTTP_minute + this.util.getString(this.act, R.string.layout_minute));
                        } else {
                            this.util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_hour + this.util.getString(this.act, R.string.layout_hour)
                                    + sHTTP_minute + this.util.getString(this.act, R.string.layout_minute) + " " + sAMPM);
                        }
                        this.util.getTextView(childView, R.id.tvRowBody).setText(sDayofweek);

                        this.util.getTextView(childView, R.id.tvRowState).setVisibility(View.GONE);
                        this.util.setImage(this.act, R.drawable.img_rule_trigger_icon_time, this.util.getImageView(childView, R.id.ivRowIcon));

                    } else if (sHTTP_item_sub_type_code.equals("32")) {
                        // 일몰, 일출 조건 세팅
                        String sHTTP_source_name = this.util.null2string(alList_Item_Sub.get(0).get("source_name"));
                        String sHTTP_source_sub_name = this.util.null2string(alList_Item_Sub.get(0).get("source_sub_name"));
                        String sDayofweek = getAlList_Conditions(1);

                        this.util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_sub_name);
                        this.util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_name + "/" + sDayofweek);

                        this.util.getTextView(childView, R.id.tvRowState).setVisibility(View.GONE);
                        this.util.setImage(this.act, R.drawable.img_rule_trigger_icon_sunset, this.util.getImageView(childView, R.id.ivRowIcon));
                    } else if (sHTTP_item_sub_type_code.equals("31")) {        // 장치설정 조건
                        // 온도 조건 세팅
                        String sHTTP_source_name = this.util.null2string(alList_Item_Sub.get(0).get("source_name"));                // 장치이름
                        // Code "02" picks one label and "04" the other; any other code leaves the
                        // row title empty. The body joins device name, value with a temperature
                        // unit, and day of week using "/".
                        String sHTTP_condition_type_code = this.util.null2string(alList_Item_Sub.get(0).get("condition_type_code")); // 장치타입코드(04:이상, 02:이하)
                        String sHTTP_cmdcls_value = this.util.null2string(alList_Item_Sub.get(0).get("cmdcls_value"));   // 장치설정온도
                        String sDayofweek = getAlList_Conditions(1);

                        String sTempMsg = "";
                        if (sHTTP_condition_type_code.equals("02")) {        // 이하
                            sTempMsg = this.util.getString(this.act, R.string.layout_rules_triggers_hot_03);
                        } else if (sHTTP_condition_type_code.equals("04")) { // 이상
                            sTempMsg = this.util.getString(this.act, R.string.layout_rules_triggers_hot_02);
                        }

                        this.util.getTextView(childView, R.id.tvRowTitle).setText(sTempMsg); // 온도 이하(이상, 이하) 때
                        this.util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_name + "/" + sHTTP_cmdcls_value + this.util.getString(this.act, R.string.layout_temperature1)    // 거실 장치/설정 온도
                                + "/" + sDayofweek);

                        this.util.getTextView(childView, R.id.tvRowState).setVisibility(View.GONE);
                        this.util.setImage(this.act, R.drawable.img_rule_trigger_icon_temperature, this.util.getImageView(childView, R.id.ivRowIcon));

                    } else if (sHTTP_item_sub_type_code.equals("01")) {

                        // 장치 설정 조건세팅
                        String sHTTP_source_name = this.util.null2string(alList_Item_Sub.get(0).get("source_name"));                    // 장치 이름
                        String sHTTP_source_sub_name = this.util.null2string(alList_Item_Sub.get(0).get("source_sub_name"));            // 장치 하위 이름

                        // Reads with iRow, which is 0 here, so this is the same first sub-item as
                        // the get(0) calls around it.
                        String sHTTP_condition_type_code = this.util.null2string(alList_Item_Sub.get(iRow).get("condition_type_code"));
                        String sHTTP_condition_type_code_name = this.util.null2string(alList_Item_Sub.get(iRow).get("condition_type_code_name"));

                        String sHTTP_cmdcls_value = this.util.null2string(alList_Item_Sub.get(0).get("cmdcls_value"));                    // 상태 값
                        String sHTTP_unit = this.util.null2string(alList_Item_Sub.get(0).get("unit"));                                    // 단위

                        String sHTTP_cmdcls_value_msg = this.util.null2string(alList_Item_Sub.get(0).get("cmdcls_value_msg"));            // 상태 값 메시지

                        String sHTTP_image_file_name = this.util.null2string(alList_Item_Sub.get(0).get("image_file_name"));
                        String sHTTP_delete_yn = this.util.null2string(alList_Item_Sub.get(0).get("delete_yn"));

                        //삭제 처리
                        if (sHTTP_delete_yn.equals("Y")) {
                            this.util.getTextView(childView, R.id.tvRowTitle).setText(this.util.setSpCenterLine(this.act, sHTTP_source_name));
                        } else {
                            this.util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_name);
                        }

                        this.util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_sub_name);

                        this.util.getTextView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);
                        // The state text is the message if present, otherwise the raw value, then
                        // the unit, then the condition type name unless the code is "01". For
                        // example, an empty message, value "25", unit "C" and code "04" named X
                        // give "25CX".
                        this.util.getTextView(childView, R.id.tvRowState).setText((!sHTTP_cmdcls_value_msg.equals("") ? sHTTP_cmdcls_value_msg : sHTTP_cmdcls_value) + sHTTP_unit + (sHTTP_condition_type_code.equals("01") ? "" : sHTTP_condition_type_code_name));

                        this.util.setImage(this.act, sHTTP_image_file_name, this.util.getImageView(childView, R.id.ivRowIcon));
                    }
                }

                this.util.getLinearLayout(this.act, R.id.llTriggerBody).addView(childView);
            }
        }
    }


    // Json 초기화
    void setDispActions_init() {
        // Replaces the action list with one parsed from sACTIONS, then redraws the action and
        // alarm sections.
        Dlog.v("sACTIONS=", this.sACTIONS);

        this.alList_Actions.clear();
        this.alList_Actions = this.util.jsonToArrayListMap(this.sACTIONS);
        this.setDispActions();
    }

    // 동작 표시
    void setDispActions() {
        // Empties both the action and alarm containers, shows both add icons and unselects both
        // titles. Every "01" sub-item then becomes its own row, while a "03" group shows one
        // editable row and selects the alarm title. Groups without item_sub are skipped.
        Dlog.v("alList_Actions1 = ", this.alList_Actions.toString());

        this.util.getLinearLayout(this.act, R.id.llAction).setVisibility(View.VISIBLE);
        this.util.getLinearLayout(this.act, R.id.llActionBody).removeAllViews();
        this.util.getLinearLayout(this.act, R.id.llAlram).setVisibility(View.VISIBLE);
        this.util.getLinearLayout(this.act, R.id.llAlramBody).removeAllViews();
        this.util.getView(this.act, R.id.ivActionAdd).setVisibility(View.VISIBLE);
        this.util.getView(this.act, R.id.ivAlramAdd).setVisibility(View.VISIBLE);

        this.util.getView(this.act, R.id.llActionTitle).setSelected(false);
        this.util.getView(this.act, R.id.llAlramTitle).setSelected(false);

        if (this.alList_Actions.size() > 0) {

            for (int iRow = 0; iRow < this.alList_Actions.size(); iRow++) {

                String sHTTP_item_sub_type_code = "";                               // 조건(itme 01, 02, 03, 04, 05, 06, 21, 22, 31, 32)
                HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                hmTemp = this.alList_Actions.get(iRow);
                sHTTP_item_sub_type_code = this.util.null2string(hmTemp.get("item_sub_type_code"));

                ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();

                if (!this.util.null2string(hmTemp.get("item_sub")).equals("")) {
                    alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");

                    if (sHTTP_item_sub_type_code.equals("01")) {

                        this.util.getView(this.act, R.id.llActionTitle).setSelected(true);

                        for (int iRow1 = 0; iRow1 < alList_Item_Sub.size(); iRow1++) {

                            final LinearLayout childView;
                            childView = (LinearLayout) View.inflate(this, R.layout.row_rules_actions_list, null);

                            // The tag is the sub-item index within the "01" group. Listeners read
                            // it when clicked, and the list is looked up again at that moment.
                            this.util.getView(childView, R.id.llRowRoot).setTag(iRow1);
                            // On click it finds the first "01" group and reads the sub-item at the
                            // tag. A deleted device only shows MSG900. Otherwise it reopens the
                            // device selector with that device id, node id and position so the
                            // entry can be edited. The return stops after that first group.
                            this.util.getView(childView, R.id.llRowRoot).setOnClickListener(new View.OnClickListener() {
                                int iTag = 0;
                                @Override
                                public void onClick(View v) {
                                    iTag = (Integer) v.getTag();
                                    for (int iRow = 0; iRow < Rules_Edit.this.alList_Actions.size(); iRow++) {

                                        String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Actions.get(iRow).get("item_sub_type_code"));

                                        if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Actions.get(iRow).get("item_sub")).equals("")) {
                                            ArrayList<HashMap<String, Object>> alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Actions.get(iRow).get("item_sub");

                                            if (sHTTP_item_sub_type_code.equals("01")) {

                                                String sHTTP_source_id = Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("source_id"));                    // 장치 id
                                                String sHTTP_source_sub_id = Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("source_sub_id"));            // 장치 하위 id

                                                //삭제 처리
                                                if (Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("delete_yn")).equals("Y")) {
                                                    Rules_Edit.this.util.setShowToast(Rules_Edit.this.act, Rules_Edit.this.util.getString(Rules_Edit.this.act, R.string.MSG900), Toast.LENGTH_SHORT);            // 사물 인터넷 중 장치의 삭제가 있을경우
                                                    break;
                                                } else {
                                                    Rules_Edit.this.intent = new Intent(Rules_Edit.this.act, Rules_Things_Select.class);
                                                    Rules_Edit.this.intent.putExtra("CALL_TYPE", "2");                                // 액션선택 호출
                                                    Rules_Edit.this.intent.putExtra("TRIGGERS", Rules_Edit.this.alList_Triggers);                        // 선택된 조건
                                                    Rules_Edit.this.intent.putExtra("ACTIONS", Rules_Edit.this.alList_Actions);                        // 선택된 동작
                                                    Rules_Edit.this.intent.putExtra("CONDITIONS", Rules_Edit.this.alList_Conditions);                // 선택된 초건
                                                    Rules_Edit.this.intent.putExtra("DEVICE_ID", sHTTP_source_id);                    // 선택된 디바이스 ID
                                                    Rules_Edit.this.intent.putExtra("NODE_ID", sHTTP_source_sub_id);                // 선택된 노드 ID
                                                    Rules_Edit.this.intent.putExtra("POSITION", iTag);                // 선택된 위치
                                                    Rules_Edit.this.util.callActivityForResultNoAnim(Rules_Edit.this.act, Rules_Edit.this.intent, Constants.ACT_RULES_THINGS_SELECT);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            });

                            this.util.getView(childView, R.id.btnRowDelete).setTag(iRow1);
                            // Removes the tagged sub-item from the first "01" group and drops the
                            // group once it is empty. Redrawing afterwards re-tags every row, so
                            // the remaining indexes stay in step with the list.
                            this.util.getView(childView, R.id.btnRowDelete).setOnClickListener(new View.OnClickListener() {
                                int iTag = 0;

                                @Override
                                public void onClick(View v) {
                                    iTag = (Integer) v.getTag();

                                    for (int iRow = 0; iRow < Rules_Edit.this.alList_Actions.size(); iRow++) {

                                        String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Actions.get(iRow).get("item_sub_type_code"));

                                        ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                                        if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Actions.get(iRow).get("item_sub")).equals("")) {
                                            alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Actions.get(iRow).get("item_sub");

                                            if (sHTTP_item_sub_type_code.equals("01")) {

                                                alList_Item_Sub.remove(iTag);

                                                if (alList_Item_Sub.size() == 0) {
                                                    Rules_Edit.this.alList_Actions.remove(iRow);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    Rules_Edit.this.setDispActions();
                                }
                            });

                            String sHTTP_source_name = this.util.null2string(alList_Item_Sub.get(iRow1).get("source_name"));                    // 장치 Name
                            String sHTTP_source_sub_name = this.util.null2string(alList_Item_Sub.get(iRow1).get("source_sub_name"));            // 장치 하위 Name

                            String sHTTP_condition_type_code = this.util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code"));
                            String sHTTP_condition_type_code_name = this.util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code_name"));

                            String sHTTP_cmdcls_value = this.util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));                    // 상태 값

                            String sHTTP_unit = this.util.null2string(alList_Item_Sub.get(iRow1).get("unit"));
                            String sHTTP_cmdcls_value_msg = this.util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value_msg"));            // 상태 값 메시지

                            String sHTTP_image_file_name = this.util.null2string(alList_Item_Sub.get(iRow1).get("image_file_name"));
                            String sHTTP_delete_yn = this.util.null2string(alList_Item_Sub.get(iRow1).get("delete_yn"));

                            //삭제 처리
                            if (sHTTP_delete_yn.equals("Y")) {
                                this.util.getTextView(childView, R.id.tvRowTitle).setText(this.util.setSpCenterLine(this.act, sHTTP_source_name));
                            } else {
                                this.util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_name);
                            }

                            this.util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_sub_name);

                            this.util.getTextView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);
                            this.util.getTextView(childView, R.id.tvRowState).setText((!sHTTP_cmdcls_value_msg.equals("") ? sHTTP_cmdcls_value_msg : sHTTP_cmdcls_value) + sHTTP_unit + (sHTTP_condition_type_code.equals("01") ? "" : sHTTP_condition_type_code_name));

                            this.util.setImage(this.act, sHTTP_image_file_name, this.util.getImageView(childView, R.id.ivRowIcon));

                            this.util.getLinearLayout(this.act, R.id.llActionBody).addView(childView);
                        }

                    } else if (sHTTP_item_sub_type_code.equals("03")) {
                        this.util.getView(this.act, R.id.llAlramTitle).setSelected(true);
                        this.util.getView(this.act, R.id.ivAlramAdd).setVisibility(View.GONE);

                        // 첫 번째 알림만 표시
                        for (int iRow1 = 0; iRow1 < 1; iRow1++) {

                            final LinearLayout childView;

                            childView = (LinearLayout) View.inflate(this, R.layout.row_rules_actions_alram_list1, null);

                            this.util.getView(childView, R.id.btnRowDelete).setTag(iRow1);
                            // Removes the alarm sub-item, and the group too when it empties. The
                            // title is unselected so the alarm title accepts taps again, and the
                            // add icon returns after the redraw.
                            this.util.getView(childView, R.id.btnRowDelete).setOnClickListener(new View.OnClickListener() {
                                int iTag = 0;

                                @Override
                                public void onClick(View v) {
                                    iTag = (Integer) v.getTag();

                                    for (int iRow = 0; iRow < Rules_Edit.this.alList_Actions.size(); iRow++) {

                                        String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Actions.get(iRow).get("item_sub_type_code"));

                                        ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                                        if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Actions.get(iRow).get("item_sub")).equals("")) {
                                            alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Actions.get(iRow).get("item_sub");

                                            if (sHTTP_item_sub_type_code.equals("03")) {

                                                alList_Item_Sub.remove(iTag);

                                                if (alList_Item_Sub.size() == 0) {
                                                    Rules_Edit.this.alList_Actions.remove(iRow);
                                                }

                                                Rules_Edit.this.util.getView(Rules_Edit.this.act, R.id.llAlramTitle).setSelected(false);
                                                break;
                                            }
                                        }
                                    }
                                    Rules_Edit.this.setDispActions();
                                }
                            });

                            String sHTTP_cmdcls_value = this.util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));            // 메시지 내용

                            final EditText edtBody;
                            edtBody = this.util.getEditText(childView, R.id.edtRowTitle);
                            // The stored text is set before the watcher is attached, so filling
                            // the field here does not write back into the list.
                            edtBody.setText(sHTTP_cmdcls_value);
                            edtBody.setTag(iRow1);
                            // After every edit, the whole text is copied into cmdcls_value of the
                            // tagged sub-item in the first "03" group. The list therefore always
                            // holds the current text when it is saved. Text left empty is removed
                            // by the save-time cleanup.
                            edtBody.addTextChangedListener(new TextWatcher() {
                                String previousString = "";

                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    previousString = s.toString();
                                }

                                public void afterTextChanged(Editable s) {
                                    previousString = s.toString();

                                    int iTag = (Integer) edtBody.getTag();

                                    for (int iRow = 0; iRow < Rules_Edit.this.alList_Actions.size(); iRow++) {

                                        String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Actions.get(iRow).get("item_sub_type_code"));

                                        if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Actions.get(iRow).get("item_sub")).equals("")) {

                                            ArrayList<HashMap<String, Object>> alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Actions.get(iRow).get("item_sub");

                                            if (sHTTP_item_sub_type_code.equals("03")) {
                                                // 입력된 메시지를 아이템 서브 값에 반영
                                                alList_Item_Sub.get(iTag).put("cmdcls_value", previousString);
                                                break;
                                            }
                                        }
                                    }
                                }
                            });

                            this.util.getLinearLayout(this.act, R.id.llAlramBody).addView(childView);
                        }
                    }
                }
            }
        }
    }

    // Json 초기화
    void setDispConditions_init() {
        // Replaces the condition list with one parsed from sCONDITIONS and redraws the condition
        // section.
        Dlog.v("sACTIONS=", this.sACTIONS);

        this.alList_Conditions.clear();
        this.alList_Conditions = this.util.jsonToArrayListMap(this.sCONDITIONS);
        this.getAlList_Conditions(0);
    }

    // Json 조건 값 빼기 (1: 요일 메시지 반환, 그 외: 조건 표시)
    private String getAlList_Conditions(int iType) {

        // The parameter iType is a local value and is separate from the field that holds the last
        // handler message. With 1, it returns cmdcls_value_msg of the first sub-item in the first
        // "22" group and touches no views, or returns "" if there is none. With any other value,
        // it rebuilds the three condition containers and returns "".
        String sReturn = "";
        // 기본값 반환
        if (iType == 1) {
            if (this.alList_Conditions.size() > 0) {

                for (int iRow = 0; iRow < this.alList_Conditions.size(); iRow++) {

                    String sHTTP_item_sub_type_code = "";                                 // 조건(itme 01, 02, 03, 04, 05, 06, 21, 22, 31, 32)
                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                    hmTemp = this.alList_Conditions.get(iRow);
                    sHTTP_item_sub_type_code = this.util.null2string(hmTemp.get("item_sub_type_code"));

                    if (sHTTP_item_sub_type_code.equals("22")) {        // 요일 세팅

                        ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                        if (!this.util.null2string(hmTemp.get("item_sub")).equals("")) {

                            alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");

                            if (alList_Item_Sub.size() > 0) {

                                HashMap<String, Object> hmTempItem_sub = new HashMap<String, Object>();
                                hmTempItem_sub = alList_Item_Sub.get(0);

                                String sHTTP_cmdcls_value_msg = this.util.null2string(hmTempItem_sub.get("cmdcls_value_msg"));

                                sReturn = sHTTP_cmdcls_value_msg;
                            }
                        }
                        break;
                    }
                }

            }
        }
        // 표시 하기
        else {
            // Starts collapsed and unselected with all three add icons visible. Any group other
            // than "22" then expands the body and selects the title.
            this.util.getView(this.act, R.id.llCondition).setVisibility(View.VISIBLE);
            this.util.getView(this.act, R.id.llConditionBody).setVisibility(View.GONE);
            this.util.getView(this.act, R.id.llConditionTitle).setSelected(false);

            this.util.getView(this.act, R.id.ivConditionBody1TitleAdd).setVisibility(View.VISIBLE);   // 모드
            this.util.getView(this.act, R.id.ivConditionBody2TitleAdd).setVisibility(View.VISIBLE);   // 기간
            this.util.getView(this.act, R.id.ivConditionBody3TitleAdd).setVisibility(View.VISIBLE); // 장치

            this.util.getLinearLayout(this.act, R.id.llConditionBody1).removeAllViews(); // 모드
            this.util.getLinearLayout(this.act, R.id.llConditionBody2).removeAllViews(); // 기간
            this.util.getLinearLayout(this.act, R.id.llConditionBody3).removeAllViews(); // 장치


            if (this.alList_Conditions.size() > 0) {

                for (int iRow = 0; iRow < this.alList_Conditions.size(); iRow++) {
                    String sHTTP_item_sub_type_code = "";                               // 조건(itme 01, 02, 03, 04, 05, 06, 21, 22, 31, 32)

                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                    hmTemp = this.alList_Conditions.get(iRow);

                    sHTTP_item_sub_type_code = this.util.null2string(hmTemp.get("item_sub_type_code"));
                    // Day-of-week ("22") groups get no row here. Their text appears only inside
                    // the trigger row.
                    if (!sHTTP_item_sub_type_code.equals("22")) {


                        this.util.getView(this.act, R.id.llConditionBody).setVisibility(View.VISIBLE);
                        this.util.getView(this.act, R.id.llConditionTitle).setSelected(true);


                        ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                        if (!this.util.null2string(hmTemp.get("item_sub")).equals("")) {

                            alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");

                            if (alList_Item_Sub.size() > 0) {

                                // 아이템 서브 개수 만큼 Row 추가 루프 시작
                                for (int iRow1 = 0; iRow1 < alList_Item_Sub.size(); iRow1++) {

                                    final LinearLayout childView;

                                    HashMap<String, Object> hmTempItem_sub = new HashMap<String, Object>();
                                    hmTempItem_sub = alList_Item_Sub.get(iRow1);

                                    childView = (LinearLayout) View.inflate(this, R.layout.row_rules_conditions_list, null);
                                    this.util.getView(childView, R.id.llRowBody_Body).setVisibility(View.GONE);
                                    this.util.getView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);

                                    // Mode rows hide the mode add icon, so once a mode exists it
                                    // can only be changed through its row.
                                    if (sHTTP_item_sub_type_code.equals("02")) {
                                        this.util.getView(this.act, R.id.ivConditionBody1TitleAdd).setVisibility(View.GONE);
                                        this.util.getView(childView, R.id.vEmp1).setVisibility(View.VISIBLE);

                                        this.util.getView(childView, R.id.llRowRoot).setTag(iRow1);
                                        // Loads the stored ids back into sMode_Code so
                                        // CallMode_SPINNER preselects exactly those modes when the
                                        // spinner reopens.
                                        this.util.getView(childView, R.id.llRowRoot).setOnClickListener(new View.OnClickListener() {
                                            int iTag = 0;

                                            @Override
                                            public void onClick(View v) {
                                                iTag = (Integer) v.getTag();

                                                for (int iRow = 0; iRow < Rules_Edit.this.alList_Conditions.size(); iRow++) {

                                                    String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub_type_code"));

                                                    if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub")).equals("")) {
                                                        ArrayList<HashMap<String, Object>> alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub");

                                                        if (sHTTP_item_sub_type_code.equals("02")) {
                                                            Rules_Edit.this.sMode_Code = Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("cmdcls_value"));
                                                            Rules_Edit.this.sMode = Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("source_sub_name"));
                                                            Rules_Edit.this.CallMode_SPINNER();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                        this.util.getView(childView, R.id.btnRowDelete).setTag(iRow1);
                                        // Removes the tagged mode sub-item, drops the group once
                                        // it is empty, then redraws so the add icon comes back.
                                        this.util.getView(childView, R.id.btnRowDelete).setOnClickListener(new View.OnClickListener() {
                                            int iTag = 0;

                                            @Override
                                            public void onClick(View v) {
                                                iTag = (Integer) v.getTag();

                                                for (int iRow = 0; iRow < Rules_Edit.this.alList_Conditions.size(); iRow++) {

                                                    String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub_type_code"));

                                                    ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                                                    if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub")).equals("")) {
                                                        alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub");

                                                        if (sHTTP_item_sub_type_code.equals("02")) {

                                                            alList_Item_Sub.remove(iTag);

                                                            if (alList_Item_Sub.size() == 0) {
                                                                Rules_Edit.this.alList_Conditions.remove(iRow);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }

                                                Rules_Edit.this.getAlList_Conditions(0);
                                            }
                                        });

                                        // 보여지는 텍스트 명 변경
                                        String sHTTP_cmdcls_value_msg = this.util.null2string(hmTempItem_sub.get("cmdcls_value_msg"));

                                        Dlog.v("sHTTP_cmdcls_value_msg", sHTTP_cmdcls_value_msg);

                                        this.util.getTextView(childView, R.id.tvRowState).setText(sHTTP_cmdcls_value_msg);

                                        this.util.setImage(this.act, R.drawable.img_rule_icon_homemode, this.util.getImageView(childView, R.id.ivRowIcon));
                                        this.util.getLinearLayout(this.act, R.id.llConditionBody1).addView(childView);

                                    } else if (sHTTP_item_sub_type_code.equals("21")) {

                                        this.util.getView(this.act, R.id.ivConditionBody2TitleAdd).setVisibility(View.GONE);
                                        this.util.getView(childView, R.id.vEmp1).setVisibility(View.VISIBLE);

                                        this.util.getView(childView, R.id.llRowRoot).setTag(iRow1);
                                        this.util.getView(childView, R.id.llRowRoot).setOnClickListener(new View.OnClickListener() {
                                            int iTag = 0;

                                            @Override
                                            public void onClick(View v) {
                                                iTag = (Integer) v.getTag();

                                                for (int iRow = 0; iRow < Rules_Edit.this.alList_Conditions.size(); iRow++) {

                                                    String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub_type_code"));

                                                    if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub")).equals("")) {
                                                        ArrayList<HashMap<String, Object>> alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub");

                                                        if (sHTTP_item_sub_type_code.equals("21")) {

                                                            String sHTTP_cmdcls_value = Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("cmdcls_value"));
                                                            Rules_Edit.this.intent = new Intent(Rules_Edit.this.act, Rules_Date_Select.class);                 // 일자 선택
                                                            Rules_Edit.this.intent.putExtra("DATE", sHTTP_cmdcls_value);
                                                            Rules_Edit.this.util.callActivityForResultNoAnim(Rules_Edit.this.act, Rules_Edit.this.intent, Constants.ACT_RULES_DATE_SELECT);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                        this.util.getView(childView, R.id.btnRowDelete).setTag(iRow1);
                                        this.util.getView(childView, R.id.btnRowDelete).setOnClickListener(new View.OnClickListener() {
                                            int iTag = 0;

                                            @Override
                                            public void onClick(View v) {
                                                iTag = (Integer) v.getTag();

                                                for (int iRow = 0; iRow < Rules_Edit.this.alList_Conditions.size(); iRow++) {

                                                    String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub_type_code"));

                                                    ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                                                    if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub")).equals("")) {
                                                        alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub");

                                                        if (sHTTP_item_sub_type_code.equals("21")) {

                                                            alList_Item_Sub.remove(iTag);

                                                            if (alList_Item_Sub.size() == 0) {
                                                                Rules_Edit.this.alList_Conditions.remove(iRow);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }

                                                Rules_Edit.this.getAlList_Conditions(0);
                                            }
                                        });

                                        String sHTTP_cmdcls_value = this.util.null2string(hmTempItem_sub.get("cmdcls_value"));

                                        this.util.getTextView(childView, R.id.tvRowState).setText(sHTTP_cmdcls_value);

                                        this.util.setImage(this.act, R.drawable.img_rule_icon_calendar, this.util.getImageView(childView, R.id.ivRowIcon));
                                        this.util.getLinearLayout(this.act, R.id.llConditionBody2).addView(childView);

                                    } else if (sHTTP_item_sub_type_code.equals("01")) {

                                        this.util.getView(childView, R.id.llRowBody_Body).setVisibility(View.VISIBLE);
                                        this.util.getView(childView, R.id.vEmp1).setVisibility(View.GONE);

                                        this.util.getView(childView, R.id.llRowRoot).setTag(iRow1);
                                        this.util.getView(childView, R.id.llRowRoot).setOnClickListener(new View.OnClickListener() {
                                            int iTag = 0;
                                            @Override
                                            public void onClick(View v) {
                                                iTag = (Integer) v.getTag();

                                                for (int iRow = 0; iRow < Rules_Edit.this.alList_Conditions.size(); iRow++) {

                                                    String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub_type_code"));

                                                    if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub")).equals("")) {
                                                        ArrayList<HashMap<String, Object>> alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub");

                                                        if (sHTTP_item_sub_type_code.equals("01")) {

                                                            String sHTTP_source_id = Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("source_id"));                    // 장치 id
                                                            String sHTTP_source_sub_id = Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("source_sub_id"));            // 장치 하위 id

                                                            //삭제 처리
                                                            if (Rules_Edit.this.util.null2string(alList_Item_Sub.get(iTag).get("delete_yn")).equals("Y")) {
                                                                // A deleted device only shows MSG900, and the
                                                                // selector is not opened for it.
                                                                Rules_Edit.this.util.setShowToast(Rules_Edit.this.act, Rules_Edit.this.util.getString(Rules_Edit.this.act, R.string.MSG900), Toast.LENGTH_SHORT);            // 사물 인터넷 중 장치의 삭제가 있을경우
                                                            } else {
                                                                Rules_Edit.this.intent = new Intent(Rules_Edit.this.act, Rules_Things_Select.class);
                                                                Rules_Edit.this.intent.putExtra("CALL_TYPE", "3");                                // 조건선택 호출
                                                                Rules_Edit.this.intent.putExtra("TRIGGERS", Rules_Edit.this.alList_Triggers);                        // 선택된 조건
                                                                Rules_Edit.this.intent.putExtra("ACTIONS", Rules_Edit.this.alList_Actions);                        // 선택된 동작
                                                                Rules_Edit.this.intent.putExtra("CONDITIONS", Rules_Edit.this.alList_Conditions);                // 선택된 초건
                                                                Rules_Edit.this.intent.putExtra("DEVICE_ID", sHTTP_source_id);                    // 선택된 디바이스 ID
                                                                Rules_Edit.this.intent.putExtra("NODE_ID", sHTTP_source_sub_id);                // 선택된 노드 ID
                                                                Rules_Edit.this.intent.putExtra("POSITION", iTag);                // 선택된 위치
                                                                Rules_Edit.this.util.callActivityForResultNoAnim(Rules_Edit.this.act, Rules_Edit.this.intent, Constants.ACT_RULES_THINGS_SELECT);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                        this.util.getView(childView, R.id.btnRowDelete).setTag(iRow1);
                                        this.util.getView(childView, R.id.btnRowDelete).setOnClickListener(new View.OnClickListener() {
                                            int iTag = 0;

                                            @Override
                                            public void onClick(View v) {
                                                iTag = (Integer) v.getTag();

                                                for (int iRow = 0; iRow < Rules_Edit.this.alList_Conditions.size(); iRow++) {

                                                    String sHTTP_item_sub_type_code = Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub_type_code"));

                                                    ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
                                                    if (!Rules_Edit.this.util.null2string(Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub")).equals("")) {
                                                        alList_Item_Sub = (ArrayList<HashMap<String, Object>>) Rules_Edit.this.alList_Conditions.get(iRow).get("item_sub");

                                                        if (sHTTP_item_sub_type_code.equals("01")) {

                                                            // The tag gives the position within the first "01"
                                                            // condition group. Removing it and redrawing keeps
                                                            // the later rows' tags correct.
                                                            alList_Item_Sub.remove(iTag);

                                                            if (alList_Item_Sub.size() == 0) {
                                                                Rules_Edit.this.alList_Conditions.remove(iRow);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }

                                                Rules_Edit.this.getAlList_Conditions(0);
                                            }
                                        });

                                        // 보여지는 텍스트 명 변경
                                        String sHTTP_source_name = this.util.null2string(hmTempItem_sub.get("source_name"));                    // 장치 Name
                                        String sHTTP_source_sub_name = this.util.null2string(hmTempItem_sub.get("source_sub_name"));            // 장치 하위 Name

                                        String sHTTP_condition_type_code = this.util.null2string(hmTempItem_sub.get("condition_type_code"));
                                        String sHTTP_condition_type_code_name = this.util.null2string(hmTempItem_sub.get("condition_type_code_name"));

                                        String sHTTP_cmdcls_value = this.util.null2string(hmTempItem_sub.get("cmdcls_value"));                    // 상태 값

                                        // alList_Item_Sub.get(iRow1) is the same map as
                                        // hmTempItem_sub, so the unit comes from the current
                                        // sub-item.
                                        String sHTTP_unit = this.util.null2string(alList_Item_Sub.get(iRow1).get("unit"));
                                        String sHTTP_cmdcls_value_msg = this.util.null2string(hmTempItem_sub.get("cmdcls_value_msg"));            // 상태 값 메시지

                                        String sHTTP_image_file_name = this.util.null2string(hmTempItem_sub.get("image_file_name"));
                                        String sHTTP_delete_yn = this.util.null2string(hmTempItem_sub.get("delete_yn"));

                                        //삭제 처리
                                        if (sHTTP_delete_yn.equals("Y")) {
                                            this.util.getTextView(childView, R.id.tvRowTitle).setText(this.util.setSpCenterLine(this.act, sHTTP_source_name));
                                        } else {
                                            this.util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_name);
                                        }

                                        this.util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_sub_name);

                                        this.util.getTextView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);
                                        // The state text is built the same way as for action rows:
                                        // message or value, then unit, then the type name unless
                                        // the code is "01".
                                        this.util.getTextView(childView, R.id.tvRowState).setText((!sHTTP_cmdcls_value_msg.equals("") ? sHTTP_cmdcls_value_msg : sHTTP_cmdcls_value) + sHTTP_unit + (sHTTP_condition_type_code.equals("01") ? "" : sHTTP_condition_type_code_name));

                                        this.util.setImage(this.act, sHTTP_image_file_name, this.util.getImageView(childView, R.id.ivRowIcon));
                                        this.util.getLinearLayout(this.act, R.id.llConditionBody3).addView(childView);
                                    }
                                }
                                // 아이템 서브 개수 만큼 Row 추가 루프 종료
                            }
                        }

                    }
                }
            }
        }
        // Only the iType 1 path can return a non-empty string; the drawing path always returns "".
        return sReturn;
    }

    // 요일 조건 삭제
    private void delAlList_Conditions(int iType) {

        // Only iType 1 does anything. It removes the first "22" day-of-week group and stops right
        // away, so the index shift from the removal never affects the loop.
        if (this.alList_Conditions.size() > 0) {

            if (iType == 1) {
                for (int iRow = 0; iRow < this.alList_Conditions.size(); iRow++) {

                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                    hmTemp = this.alList_Conditions.get(iRow);

                    if (this.util.null2string(hmTemp.get("item_sub_type_code")).equals("22")) {
                        this.alList_Conditions.remove(iRow);
                        break;
                    }
                }
            }

        }
    }
}
//=============================================================수정 루트 메시지 종료
