/*
 * Edits one temperature-based rule trigger together with its day-of-week condition and hands both
 * back to the screen that launched it. onCreate reads the TRIGGERS and CONDITIONS lists from the
 * intent. displayListView sets defaults, overwrites them from an existing type 31 trigger and type
 * 22 condition, and then queues a handler message that fetches the weather location codes. That
 * response fills alAreaId and alAreaTitle at matching indexes and restores iAreaPosition from the
 * stored area code, while the area spinner and temperature picker return their picks through
 * onActivityResult. The add button validates area, temperature and days, rewrites both lists and
 * finishes with RESULT_OK; cancel and the back key finish with RESULT_CANCELED.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.dialog.Dialog_Spinner;
import com.solvilix.kneet.v2.common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener for every control, and also receives the dialog button callbacks
 * so that alerts 997 and 998 can start an app-level action.
 */
public class Rules_Triggers_Temp extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

    Main_Interface mCallback;

    private Util util = new Util();
    private AppConfig appConfig;
    private Activity act;

    /**
     * Reused for every outgoing launch and for the result: each path that needs it assigns a new
     * Intent first, while onCreate uses a local variable of the same name instead.
     */
    private Intent intent;

    private DecimalFormat decimalFormat = new DecimalFormat("00");

    private String sCallType = "";
    private String sTime = "";

    private String sHour = "";
    private String sMinute = "";
    private String sAMPM = "";

    private String sRepeatble = "";
    /**
     * Comma-separated day codes from the incoming type 22 condition, e.g. "MON,FRI"; sDayOfWeek1
     * holds the matching display text taken from cmdcls_value_msg.
     */
    private String sDayOfWeek = "";
    private String sDayOfWeek1 = "";
    private Toolbar toolbar;

    /**
     * Both lists arrive as intent extras in onCreate and are the same objects sent back in the
     * result, so the add path edits them in place.
     */
    private ArrayList<HashMap<String, Object>> alList_Triggers = new ArrayList();
    private ArrayList<HashMap<String, Object>> alList_Conditions = new ArrayList();

    /**
     * Sub-item map of the temperature trigger. getTriggers_Hot points it at the incoming map, so
     * on add that map is updated in place and keeps any keys not rewritten; with no incoming
     * trigger it stays this fresh map.
     */
    private HashMap<String, Object> hmItem_Sub = new HashMap();
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList();

    /**
     * Last message code seen by the handler callback.
     */
    private int iType = 0;

    /**
     * Alerts are shown by numeric message id; onCreate registers this activity to receive the
     * button result.
     */
    private CustomDialog customDialog = new CustomDialog();

    /**
     * Handler message code that starts the area list request.
     */
    private static final int MSG_COM_G_COMMON_WEATHER_LOCATION_CODES = 1;

    /**
     * Index into alAreaId and alAreaTitle of the chosen area; -1 means none is chosen, which the
     * add button rejects with alert 860.
     */
    private int iAreaPosition = -1;
    private String sArea = "";
    /**
     * Area code from the incoming trigger. The location list response compares each common_code
     * with it to restore iAreaPosition, so it must be set before that response arrives.
     */
    private String sArea_Code = "";

    /**
     * Parallel lists filled from the same response rows: the title at index i belongs to the id at
     * index i, and the position the spinner returns indexes both.
     */
    private ArrayList<String> alAreaTitle = new ArrayList();
    private ArrayList<String> alAreaId = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;

        appConfig = (AppConfig) act.getApplicationContext();

        // Registered before any alert can be shown, so dialog results reach
        // resultCustomDialogResponse.
        customDialog.setOnMsgAlterToResultEvent(this);

        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.rules_triggers_hot, null);

        setContentView(viewToLoad);

        setContentView(viewToLoad);

        Intent intent = getIntent();

        // Both casts expect ArrayList<HashMap<String,Object>> extras, and later code calls size()
        // on them directly, so the caller must supply both extras.
        alList_Triggers = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("TRIGGERS");
        alList_Conditions = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("CONDITIONS");


        // The layout must be set first, because displayListView finds every view through util on
        // this activity.
        displayListView();

    }

    /**
     * Restores the editor from the first trigger only, and from the first entry of its item_sub,
     * when that trigger has type code 31. Condition code 04 selects btnHot1 and 02 selects
     * btnHot2; any other code leaves the default from displayListView. The stored value is shown
     * with the layout_temperature1 suffix, e.g. cmdcls_value 25 is shown as 25 followed by that
     * suffix, and the add path strips the suffix again.
     */
    void getTriggers_Hot() {

        if (alList_Triggers.size() > 0) {

            int iRow = 0;
            int iRow1 = 0;

            String sHTTP_source_id = "";
            String sHTTP_source_name = "";
            String sHTTP_condition_type_code = "";
            String sHTTP_cmdcls_value = "";

            String sHTTP_item_sub_type_code = util.null2string(alList_Triggers.get(iRow).get("item_sub_type_code"));

            ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList();

            if (!util.null2string(alList_Triggers.get(iRow).get("item_sub")).equals("")) {

                alList_Item_Sub = (ArrayList) alList_Triggers.get(iRow).get("item_sub");

                if (sHTTP_item_sub_type_code.equals("31")) {
                    hmItem_Sub = alList_Item_Sub.get(iRow1);
                    sHTTP_source_id = util.null2string(hmItem_Sub.get("source_id"));
                    sHTTP_source_name = util.null2string(hmItem_Sub.get("source_name"));
                    sHTTP_condition_type_code = util.null2string(hmItem_Sub.get("condition_type_code"));
                    sHTTP_cmdcls_value = util.null2string(hmItem_Sub.get("cmdcls_value"));

                    if (sHTTP_condition_type_code.equals("04")) {
                        util.getView(act,R.id.btnHot1).setSelected(true);
                        util.getView(act,R.id.btnHot2).setSelected(false);
                    }else if (sHTTP_condition_type_code.equals("02")) {
                        util.getView(act,R.id.btnHot1).setSelected(false);
                        util.getView(act,R.id.btnHot2).setSelected(true);
                    }

                    // Keeps the stored code so the area list response can map it to a spinner
                    // position; the name is shown now, before that list arrives.
                    sArea_Code = sHTTP_source_id;
                    sArea = sHTTP_source_name;
                    util.getTextView(act,R.id.tvArea).setText(sArea);
                    util.getViewUnderline(act,R.id.tvArea);

                    util.getTextView(act,R.id.tvTemperature).setText(sHTTP_cmdcls_value + util.getString(act, R.string.layout_temperature1));
                    util.getViewUnderline(act,R.id.tvTemperature);

                }
            }
        }
    }

    /**
     * Restores the day toggles from the first condition whose item_sub_type_code is 22, then
     * stops. With no such condition, the all-days default from displayListView stays. With one,
     * every toggle is cleared first and only the listed codes are selected, so a blank value
     * leaves all seven off; codes other than MON..SUN are ignored.
     */
    void getDayOfWeek() {

        if (alList_Conditions.size() > 0) {

            for (int iRow = 0; iRow < alList_Conditions.size(); iRow++) {

                HashMap<String, Object> hmTemp = new HashMap();
                hmTemp = alList_Conditions.get(iRow);

                String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));
                if (sHTTP_item_sub_type_code.equals("22")) { //요일 선택

                    ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList();

                    String sHTTP_cmdcls_value = "";
                    String sHTTP_cmdcls_value_msg = "";

                    if (!util.null2string(hmTemp.get("item_sub")).equals("")) {

                        alList_Item_Sub = (ArrayList) hmTemp.get("item_sub");

                        if (alList_Item_Sub.size() > 0) {

                            HashMap<String, Object> hmTempItem_sub = new HashMap();
                            hmTempItem_sub = alList_Item_Sub.get(0);

                            sHTTP_cmdcls_value = util.null2string(hmTempItem_sub.get("cmdcls_value"));
                            sHTTP_cmdcls_value_msg = util.null2string(hmTempItem_sub.get("cmdcls_value_msg"));

                            sDayOfWeek = sHTTP_cmdcls_value;
                            sDayOfWeek1 = sHTTP_cmdcls_value_msg;

                        }
                    }

                    //SUN,MON,TUE,WED,THU,FRI,SAT
                    util.getView(act,R.id.llMon).setSelected(false);
                    util.getView(act,R.id.llTue).setSelected(false);
                    util.getView(act,R.id.llWed).setSelected(false);
                    util.getView(act,R.id.llThu).setSelected(false);
                    util.getView(act,R.id.llFri).setSelected(false);
                    util.getView(act,R.id.llSat).setSelected(false);
                    util.getView(act,R.id.llSun).setSelected(false);

                    if (!sDayOfWeek.equals("")) {

                        // The limit of 100 keeps trailing empty pieces, which match no day code;
                        // e.g. "MON,FRI," splits into MON, FRI and an empty string, selecting only
                        // Monday and Friday.
                        String[] strArray = sDayOfWeek.split("\\,", 100);
                        for (int iRow1 = 0; iRow1 < strArray.length; iRow1++) {

                            if (strArray[iRow1].equals("MON")) {
                                util.getView(act,R.id.llMon).setSelected(true);
                            } else if (strArray[iRow1].equals("TUE")) {
                                util.getView(act,R.id.llTue).setSelected(true);
                            } else if (strArray[iRow1].equals("WED")) {
                                util.getView(act,R.id.llWed).setSelected(true);
                            } else if (strArray[iRow1].equals("THU")) {
                                util.getView(act,R.id.llThu).setSelected(true);
                            } else if (strArray[iRow1].equals("FRI")) {
                                util.getView(act,R.id.llFri).setSelected(true);
                            } else if (strArray[iRow1].equals("SAT")) {
                                util.getView(act,R.id.llSat).setSelected(true);
                            } else if (strArray[iRow1].equals("SUN")) {
                                util.getView(act,R.id.llSun).setSelected(true);
                            }
                        }
                    }
                    // Only the first type 22 condition is applied, matching setsDayOfWeek, which
                    // replaces only the first one.
                    break;
                }
            }
        }
    }

    /**
     * Reads the seven toggles and, if at least one is on, writes them back into alList_Conditions
     * as the type 22 condition. When none is on, it shows alert 855 and returns false, leaving the
     * list untouched. Codes are always joined in MON..SUN order regardless of tap order, e.g.
     * tapping Sun then Mon gives "MON,SUN".
     */
    private Boolean setsDayOfWeek() {

        Boolean bResult = true;

        String sTempDayOfWeek = "";

        if (util.getView(act,R.id.llMon).isSelected()) {
            // A comma is added only before the second and later codes, so the string never starts
            // or ends with one.
            if (!sTempDayOfWeek.equals("")) {
                sTempDayOfWeek += ",";
            }
            sTempDayOfWeek += "MON";
        }

        if (util.getView(act,R.id.llTue).isSelected()) {
            if (!sTempDayOfWeek.equals("")) {
                sTempDayOfWeek += ",";
            }
            sTempDayOfWeek += "TUE";
        }
        if (util.getView(act,R.id.llWed).isSelected()) {
            if (!sTempDayOfWeek.equals("")) {
                sTempDayOfWeek += ",";
            }
            sTempDayOfWeek += "WED";
        }

        if (util.getView(act,R.id.llThu).isSelected()) {
            if (!sTempDayOfWeek.equals("")) {
                sTempDayOfWeek += ",";
            }
            sTempDayOfWeek += "THU";
        }

        if (util.getView(act,R.id.llFri).isSelected()) {
            if (!sTempDayOfWeek.equals("")) {
                sTempDayOfWeek += ",";
            }
            sTempDayOfWeek += "FRI";
        }

        if (util.getView(act,R.id.llSat).isSelected()) {
            if (!sTempDayOfWeek.equals("")) {
                sTempDayOfWeek += ",";
            }
            sTempDayOfWeek += "SAT";
        }

        if (util.getView(act,R.id.llSun).isSelected()) {
            if (!sTempDayOfWeek.equals("")) {
                sTempDayOfWeek += ",";
            }
            sTempDayOfWeek += "SUN";
        }

        if (sTempDayOfWeek.equals("")) {
            bResult = false;
            customDialog.MsgAlert(act, 855);
        }else{

            // Two resource arrays read by name; an entry in DAYOFWEEK_ITEM is paired with the
            // entry at the same index in DAYOFWEEK_TEXT.
            String[] alItem = util.getStringArrayValues(act,"DAYOFWEEK_ITEM");
            String[] alText = util.getStringArrayValues(act,"DAYOFWEEK_TEXT");

            String sTempDayOfWeek1 = sTempDayOfWeek;

            int iIdx = 0;

            String sTemp = "";

            String[] strArray = sTempDayOfWeek.split("\\,", 100);
            for (int iRow1 = 0; iRow1 < strArray.length; iRow1++) {
                sTemp = strArray[iRow1];

                // The position found for the code is used directly as an index into alText, so
                // both arrays must list the days in the same order.
                iIdx = util.getArraryFind(alItem,sTemp);

                // replaceAll rewrites every occurrence of the code in the display string, e.g.
                // "MON,SUN" becomes the MON text, a comma, then the SUN text.
                sTempDayOfWeek1 = sTempDayOfWeek1.replaceAll(sTemp,alText[iIdx]);

            }

            //CONDITIONS 리스트에 요일 선택  재설정------------------------------------------------------------------------
            ArrayList<HashMap<String, Object>> alTempItem_sub = new ArrayList();
            HashMap<String, Object> hmTempItem_sub = new HashMap();

            String sTempSOURCE_ID = "";
            String sTempSOURCE_SUB_ID = "";
            // Day-of-week sub-item: empty source ids, condition type 09, the codes as cmdcls_value
            // and the display text as cmdcls_value_msg, the same two keys getDayOfWeek reads back.
            String sTempCONDITION_TYPE_CODE = "09";
            String sTempCMDCLS_VALUE = sTempDayOfWeek;
            String sTempCMDCLS_VALUE_MSG = sTempDayOfWeek1;

            hmTempItem_sub.put("source_id", sTempSOURCE_ID);
            hmTempItem_sub.put("source_sub_id", sTempSOURCE_SUB_ID);
            hmTempItem_sub.put("condition_type_code", sTempCONDITION_TYPE_CODE);
            hmTempItem_sub.put("cmdcls_value", sTempCMDCLS_VALUE);
            hmTempItem_sub.put("cmdcls_value_msg", sTempCMDCLS_VALUE_MSG);

            alTempItem_sub.add(hmTempItem_sub);

            // Wrapper with type 22 and an empty item_name; it replaces the whole previous
            // condition map rather than merging into it.
            HashMap<String, Object> hmTempCondition = new HashMap();
            hmTempCondition.put("item_name", "");
            hmTempCondition.put("item_sub_type_code", "22");
            hmTempCondition.put("item_sub", alTempItem_sub);

            Boolean bSet = false;

            // Replaces the first type 22 condition in place, so its position in the list is kept.
            // It appends when the list is empty or holds no type 22 entry, so each call adds at
            // most one condition.
            if (alList_Conditions.size() > 0) {

                for (int iRow = 0; iRow < alList_Conditions.size(); iRow++) {

                    HashMap<String, Object> hmTemp = new HashMap();
                    hmTemp = alList_Conditions.get(iRow);

                    String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));
                    if (sHTTP_item_sub_type_code.equals("22")) { //요일선택
                        alList_Conditions.set(iRow, hmTempCondition);
                        bSet = true;
                        break;
                    }
                }

                if (bSet == false) {
                    alList_Conditions.add(hmTempCondition);
                }
            } else {
                alList_Conditions.add(hmTempCondition);
            }
        }

        return bResult;

    }

    /**
     * Sets defaults first (placeholder text on area and temperature, btnHot1 selected, all seven
     * days on) and registers this activity for all clicks. getTriggers_Hot and getDayOfWeek then
     * overwrite those defaults from the incoming data. The area request is queued last, so
     * sArea_Code is already known when its response is matched.
     */
    private void displayListView() {

        util.getTextView(act,R.id.tvArea).setText(util.getString(act, R.string.layout_selected));
        util.getViewUnderline(act,R.id.tvArea);

        // The layout_selected placeholder is also the marker the add button checks to detect that
        // no temperature has been picked.
        util.getTextView(act,R.id.tvTemperature).setText(util.getString(act, R.string.layout_selected));
        util.getViewUnderline(act,R.id.tvTemperature);

        util.getView(act,R.id.btnHot1).setSelected(true);
        util.getView(act,R.id.btnHot2).setSelected(false);

        util.getView(act,R.id.tvArea).setOnClickListener(this);
        util.getView(act,R.id.tvTemperature).setOnClickListener(this);

        util.getView(act,R.id.btnHot1).setOnClickListener(this);
        util.getView(act,R.id.btnHot2).setOnClickListener(this);

        util.getView(act,R.id.llMon).setOnClickListener(this);
        util.getView(act,R.id.llTue).setOnClickListener(this);
        util.getView(act,R.id.llWed).setOnClickListener(this);
        util.getView(act,R.id.llThu).setOnClickListener(this);
        util.getView(act,R.id.llFri).setOnClickListener(this);
        util.getView(act,R.id.llSat).setOnClickListener(this);
        util.getView(act,R.id.llSun).setOnClickListener(this);

        util.getView(act,R.id.llBtn1).setOnClickListener(this);
        util.getView(act,R.id.llBtn2).setOnClickListener(this);

        util.getView(act,R.id.llMon).setSelected(true);
        util.getView(act,R.id.llTue).setSelected(true);
        util.getView(act,R.id.llWed).setSelected(true);
        util.getView(act,R.id.llThu).setSelected(true);
        util.getView(act,R.id.llFri).setSelected(true);
        util.getView(act,R.id.llSat).setSelected(true);
        util.getView(act,R.id.llSun).setSelected(true);

        getTriggers_Hot();

        getDayOfWeek();

        // Posts the request to ComHandler with a 10 ms delay instead of calling it directly; the
        // handler callback then calls send_G_common_weather_location_codes.
        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_COMMON_WEATHER_LOCATION_CODES), 10);

    }

    /**
     * llBtn1 checks area, temperature and days in that order and stops at the first failure,
     * showing alert 860, 831 or 855. On success it replaces the trigger list with one type 31
     * trigger and returns both lists.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llBtn1://추가 버튼

                if (iAreaPosition == -1) {
                    customDialog.MsgAlert(act, 860);
                } else {

                    // Text still equal to the placeholder means the temperature picker has not
                    // returned a value yet.
                    if (util.getTextViewVal(act,R.id.tvTemperature).equals(util.getString(act, R.string.layout_selected))) {
                        customDialog.MsgAlert(act, 831);
                    } else {

                        // setsDayOfWeek has a side effect: when it returns true, the conditions
                        // list has already been rewritten with the type 22 entry.
                        if (setsDayOfWeek() == true) {

                            ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList();

                            String sSOURCE_ID = "";
                            String sSOURCE_NAME = "";
                            String sSOURCE_SUB_ID = "";
                            String sSOURCE_SUB_NAME = "";
                            String sCONDITION_TYPE_CODE = "";
                            String sCMDCLS_VALUE = "";
                            String sDATA_TYPE_CODE = "";
                            String sDAYOFWEEK = "";
                            String sREPEATABLE = "";
                            String sHOUR = "";
                            String sMINUTE = "";

                            if (iAreaPosition > -1) {
                                sSOURCE_ID = util.null2string(alAreaId.get(iAreaPosition));
                                sSOURCE_NAME = util.null2string(alAreaTitle.get(iAreaPosition));

                                // btnHot1 maps to condition code 04 and btnHot2 to 02, the same
                                // mapping getTriggers_Hot reads back.
                                if (util.getView(act,R.id.btnHot1).isSelected()) {
                                    sCONDITION_TYPE_CODE = "04";
                                } else {
                                    sCONDITION_TYPE_CODE = "02";
                                }

                                // Removes the layout_temperature1 suffix added when the value was
                                // displayed, leaving only the picked value.
                                sCMDCLS_VALUE = util.getTextViewVal(act,R.id.tvTemperature).replaceAll(util.getString(act, R.string.layout_temperature1), "");

                                // Written into hmItem_Sub, which may be the map taken from the
                                // incoming trigger; keys this screen does not set are stored as
                                // empty strings.
                                hmItem_Sub.put("source_id", sSOURCE_ID); //지역코드
                                hmItem_Sub.put("source_name", sSOURCE_NAME); //지역명
                                hmItem_Sub.put("source_sub_id", sSOURCE_SUB_ID);
                                hmItem_Sub.put("source_sub_name", sSOURCE_SUB_NAME);//공백
                                hmItem_Sub.put("condition_type_code", sCONDITION_TYPE_CODE);
                                hmItem_Sub.put("cmdcls_value", sCMDCLS_VALUE);
                                hmItem_Sub.put("data_type_code", sDATA_TYPE_CODE);
                                hmItem_Sub.put("dayofweek", sDAYOFWEEK); //공백
                                hmItem_Sub.put("repeatable", sREPEATABLE);
                                hmItem_Sub.put("hour", sHOUR);
                                hmItem_Sub.put("minute", sMINUTE);

                                alList_Item_Sub.clear();
                                alList_Item_Sub.add(hmItem_Sub);

                                // The incoming trigger list is cleared, so the result holds
                                // exactly one trigger: type 31, named from
                                // layout_rules_triggers_select_04, with this single sub-item.
                                alList_Triggers.clear();
                                HashMap<String, Object> hmTriggers = new HashMap();
                                hmTriggers.put("item_sub", alList_Item_Sub);
                                hmTriggers.put("item_name", util.getString(act, R.string.layout_rules_triggers_select_04));
                                hmTriggers.put("item_sub_type_code", "31");
                                alList_Triggers.add(hmTriggers);

                                intent = new Intent();
                                // Both lists go back as serializable extras under the same keys
                                // onCreate read them from.
                                intent.putExtra("TRIGGERS", alList_Triggers);
                                intent.putExtra("CONDITIONS", alList_Conditions);

                                // The caller reads the extras only with RESULT_OK.
                                act.setResult(Activity.RESULT_OK, intent);

                                finish();
                            }else{
                                customDialog.MsgAlert(act, 860);
                            }
                        }
                    }
                }

                break;

            // Cancel takes the same path as the back key.
            case R.id.llBtn2:
                onBackPressed();
                break;

            // btnHot1 and btnHot2 act as a pair: selecting one clears the other, so exactly one
            // condition code is chosen on add.
            case R.id.btnHot1:
                util.getView(act,R.id.btnHot1).setSelected(true);
                util.getView(act,R.id.btnHot2).setSelected(false);
                break;

            case R.id.btnHot2:
                util.getView(act,R.id.btnHot1).setSelected(false);
                util.getView(act,R.id.btnHot2).setSelected(true);
                break;

            case R.id.tvTemperature:

                intent = new Intent();
                intent.setClass(act, Rules_Temperature_Select.class);

                // The current value, stripped of the suffix and the placeholder, is sent as
                // TEMPERATURE; before any pick this is an empty string.
                String sTemp = util.getTextViewVal(act,R.id.tvTemperature);
                sTemp = sTemp.replaceAll(util.getString(act, R.string.layout_temperature1), "");
                sTemp = sTemp.replaceAll(util.getString(act, R.string.layout_selected), "");

                intent.putExtra("TEMPERATURE", sTemp);

                // The picked value returns through onActivityResult under ACT_RULES_TEMPERATURE.
                util.callActivityForResultNoAnim(act, intent, Constants.ACT_RULES_TEMPERATURE);

                break;

            case R.id.tvArea://지역선택
                intent = new Intent();
                intent.setClass(act, Dialog_Spinner.class);

                // Sends the area titles and the current position, -1 when none is chosen; the pick
                // returns as SPINNER_RESULT under ACT_SPINNER. If the area request has not
                // finished yet, the list sent is empty.
                intent.putExtra("SPINNER_LIST1", alAreaTitle);
                intent.putExtra("SPINNER_TITLE", "기준 지역");
                intent.putExtra("SPINNER_TYPE", 0);
                intent.putExtra("SPINNER_POSITION", iAreaPosition);

                util.callActivityForResultNoAnim(act, intent, Constants.ACT_SPINNER);

                break;

            case R.id.llMon:
            case R.id.llTue:
            case R.id.llWed:
            case R.id.llThu:
            case R.id.llFri:
            case R.id.llSat:
            case R.id.llSun:
                // Each day toggle flips its own selection; setsDayOfWeek reads these states on
                // add.
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Records the message code in iType and runs the request for the known code; returning true
     * marks every message as handled.
     */
    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {

            iType = msg.what;

            switch (msg.what) {
            case MSG_COM_G_COMMON_WEATHER_LOCATION_CODES:
                send_G_common_weather_location_codes();
                    break;

            }

            return true;
        }

    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity, normally the main thread.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    /**
     * Registers the result callback before issuing the request, so the response is routed to
     * result_G_common_weather_location_codes; exceptions raised while sending are only printed.
     */
    private void send_G_common_weather_location_codes() {

        try {

            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_G_common_weather_location_codes(result);
                }
            });
            httpSend.G_common_weather_location_codes();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * On status 200, parses the body as a JSON array of maps and appends common_code to alAreaId
     * and common_code_name to alAreaTitle row by row, so both lists share indexes. Otherwise it
     * reads err_code and err_msg from a JSON object body and shows alert 998 for 401, 997 for
     * 401-106, or id 0 with the server message. Any exception, including a body that does not
     * parse, shows alert 807.
     */
    private void result_G_common_weather_location_codes(Response rpResult) {

        try {
            if (rpResult.getStatusCode() == 200) {

                ArrayList<HashMap<String, Object>> alList = new ArrayList();

                alList = util.jsonToArrayListMap(rpResult.getContent());

                if (alList.size() > 0) {

                    for (int iRow = 0; iRow < alList.size(); iRow++) {

                        HashMap<String, Object> hmTemp = new HashMap();
                        hmTemp = alList.get(iRow);

                        String sCOMMON_CODE = util.null2string(hmTemp.get("common_code"));
                        String sCOMMON_CODE_NAME = util.null2string(hmTemp.get("common_code_name"));

                        // The lists are appended to and never cleared; their indexes match the
                        // response rows because this request is queued only once, from
                        // displayListView.
                        alAreaId.add(sCOMMON_CODE);
                        alAreaTitle.add(sCOMMON_CODE_NAME);

                        // Matches the stored code from the incoming trigger, e.g. if the third
                        // row's common_code equals sArea_Code, iAreaPosition becomes 2 and that
                        // title is shown. The local sArea shadows the field, which keeps the name
                        // set in getTriggers_Hot.
                        if (sCOMMON_CODE.equals(sArea_Code)) {
                            iAreaPosition = iRow;
                            String sArea = util.null2string(alAreaTitle.get(iAreaPosition));
                            util.getTextView(act,R.id.tvArea).setText(sArea);
                            util.getViewUnderline(act,R.id.tvArea);
                        }
                    }
                }
            } else {

                JSONObject joResult = new JSONObject(rpResult.getContent());

                Dlog.v(joResult.toString());

                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));
                if (sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                }else if (sERR_CODE.equals("401-106")) {
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                }else {
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            customDialog.MsgAlert(act, 807);
        }
    }

    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {

        // Only alerts 997 and 998 lead to an action, and it runs whichever button was pressed,
        // since iBtnResult is not checked.
        switch (iMsgID) {
            case 997: // 홈화면 재시작
                util.callApp_Start(act, "HOME_RELOAD");
                break;

            case 998: // 로그아웃
                util.callApp_Start(act, "LOGOUT");
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    /**
     * Returns RESULT_CANCELED with an empty intent, so no edited lists are handed back.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        act.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Only RESULT_OK results are applied; a cancelled picker leaves the current area and
     * temperature unchanged.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case Constants.ACT_SPINNER://지역 선택
                    // A missing SPINNER_RESULT reads as 0, the first area. The position and the
                    // shown name change only when the pick differs from the current position.
                    if (iAreaPosition != data.getIntExtra("SPINNER_RESULT", 0)) {
                        iAreaPosition = data.getIntExtra("SPINNER_RESULT", 0);

                        sArea = util.null2string(alAreaTitle.get(iAreaPosition));
                        util.getTextView(act,R.id.tvArea).setText(sArea);
                        util.getViewUnderline(act,R.id.tvArea);

                    }
                    break;

                case Constants.ACT_RULES_TEMPERATURE: //온도 선택

                    // The returned string is shown with the temperature suffix appended, the same
                    // form getTriggers_Hot uses and the add path strips again.
                    String sTemp = data.getStringExtra("TEMPERATURE");

                    util.getTextView(act,R.id.tvTemperature).setText(sTemp + util.getString(act, R.string.layout_temperature1));
                    util.getViewUnderline(act,R.id.tvTemperature);

                    break;
            }
        }
    }

}
