/*
 * An Android screen for editing a time-of-day trigger (hour, minute, AM/PM) and the weekdays it
 * applies to. It starts from trigger and condition lists passed in by the caller and hands the
 * edited lists back as the activity result. On creation the lists come from the launching intent
 * or from saved state. getTriggers_Time converts the stored 24-hour time of the first trigger into
 * 12-hour fields, and getDayOfWeek marks the weekday toggles from the first day-of-week condition.
 * setKeyDisp installs watchers that clamp and pad typed digits and keep the labels above and below
 * each field on the previous and next value, while onClick handles the arrows, toggles, save and
 * cancel. Saving first rebuilds the day-of-week condition in setsDayOfWeek, then replaces the
 * trigger list with one time trigger whose hour is converted back to 24-hour form, and returns
 * both lists with RESULT_OK.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity also serves as the click listener for every control and as the result callback for
 * its CustomDialog. The two list fields are the working state shared by the load, edit,
 * saved-instance and result paths.
 */
public class Rules_Triggers_Time
        extends CustomActivity
        implements
        View.OnClickListener
        , CustomDialog.OnMsgAlterToResult
{
    /**
     * Set to this in onCreate and passed wherever a context or activity is needed: view lookups,
     * strings, dialogs and the result.
     */
    private Activity act;
    /**
     * Assigned only when building a result in the save and back paths; onCreate reads the
     * launching intent through a local variable of the same name.
     */
    private Intent intent;
    private Toolbar toolbar;
    private AppConfig appConfig;

    /**
     * Arrow buttons for hour, minute and AM/PM. Each Up button steps toward the smaller value and
     * each Down button toward the larger, wrapping at the ends (see onClick).
     */
    private Button btnUpHH
            , btnUpMM
            , btnUpAMPM
            , btnDownHH
            , btnDownMM
            , btnDownAMPM
            ;
    /**
     * Neighbour labels: tvUp* shows the value one step before the field and tvDown* the one after,
     * kept in sync by the text watchers and the AM/PM toggle. They are clickable too and act like
     * the matching arrow button. tvAMPM holds the current AM/PM text that onClick and the save
     * path read back.
     */
    private TextView tvUpHH
            , tvUpMM
            , tvUpAMPM
            , tvDownHH
            , tvDownMM
            , tvDownAMPM
            , tvAMPM
            ;

    /**
     * Editable hour (kept to 01–12) and minute (00–59) fields; their text is the source of the
     * saved time.
     */
    private EditText
            edtHH
            ,edtMM
            ;

    private Util util                               = new Util();
    /**
     * The pattern "00" pads to at least two digits, e.g. 3 becomes "03" and 0 becomes "00". It is
     * used for field text, neighbour labels and the saved hour and minute strings.
     */
    private DecimalFormat decimalFormat             = new DecimalFormat("00");          /** HH MM:SS 표기하기 위함 */
    /**
     * Its callback is pointed back at this activity in onCreate, so resultCustomDialogResponse
     * receives its button events.
     */
    private CustomDialog customDialog               = new CustomDialog();               /** 얼럿창 띄우기 위함 */

    private String      sCallType                   = "";
    private String      sTime                       = "";
    /**
     * Filled only by getTriggers_Time, already moved into the 12-hour range. Empty means no stored
     * time, and displayListView then falls back to util.getTimeHOUR().
     */
    private String      sHour                       = "";   /** 시 */
    private String      sMinute                     = "";   /** 분 */
    /**
     * Holds the layout_am or layout_pm string chosen from the stored hour. onClick declares a
     * local of the same name that shadows this field and reads tvAMPM instead.
     */
    private String      sAMPM                       = "";   /** 오전 오후 */
    private String      sRepeatble                  = "";
    /**
     * Comma-separated day codes such as "MON,WED". It is first set from the trigger's dayofweek
     * entry, then overwritten by cmdcls_value when a day-of-week condition carries one.
     */
    private String      sDayOfWeek                  = "";
    private String      sDayOfWeek1                 = "";

    /** SELECT TRIGGERS, CONDITIONS DATA */
    private ArrayList<HashMap<String, Object>>
            alList_Triggers                             = new ArrayList<HashMap<String, Object>>()
            ,alList_Conditions                          = new ArrayList<HashMap<String, Object>>()
            ;
    /**
     * Holds the time trigger's first item_sub map when one was loaded, otherwise this empty map.
     * The save path writes new values into whichever map this is and puts it back into the rebuilt
     * trigger, so keys it does not set survive.
     */
    private HashMap<String, Object> hmItem_Sub                  = new HashMap<String, Object>();


    /**
     * Inclusive bounds for the hour and minute steppers and watchers. Stepping past one end lands
     * on the other, e.g. minute 59 plus one gives 00 and hour 1 minus one gives 12.
     */
    private int iHHStart                = 1;
    private int iHHEnd                  = 12;
    private int iMMStart                = 0;
    private int iMMEnd                  = 59;

    /** INTERFACE 사용 */
    Main_Interface mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        act             = this                                          ;
        appConfig       = (AppConfig)act.getApplicationContext()        ;
        // Registers this activity as the receiver of dialog button results, which arrive in
        // resultCustomDialogResponse.
        customDialog.setOnMsgAlterToResultEvent(this)                   ;

        LayoutInflater inflater = LayoutInflater.from(act)              ;
        // The view is inflated without a parent and then set as the content. Every findViewById
        // and util.getView lookup below depends on this layout being in place first.
        View viewToLoad = inflater.inflate(R.layout.rules_triggers_time, null)     ;
        this.setContentView(viewToLoad)                                 ;
        setContentView(viewToLoad)                                      ;



        /** 새로생겼을때 */
        if (savedInstanceState == null)
        {
            // Both extras are expected from the caller, since size() is called on both lists. On
            // recreation they are not read again, and the lists kept in the saved state are used.
            Intent intent   = getIntent()                                                           ;
            alList_Triggers     = (ArrayList<HashMap<String, Object>>)intent.getSerializableExtra("TRIGGERS")           ;
            alList_Conditions   = (ArrayList<HashMap<String, Object>>)intent.getSerializableExtra("CONDITIONS")         ;
        }
        else
        {
            // Restored from the keys onSaveInstanceState writes, so edits already merged into the
            // lists survive recreation.
            alList_Triggers     = (ArrayList<HashMap<String, Object>>)savedInstanceState.getSerializable("TRIGGERS")    ;
            alList_Conditions   = (ArrayList<HashMap<String, Object>>)savedInstanceState.getSerializable("CONDITIONS")  ;
        }
        // Must run after both lists are assigned, since it reads them to fill the fields and day
        // toggles.
        displayListView();
    }

    /**
     * 화면의 뷰를 초기화하고 리스너를 연결한다.
     */
    private void displayListView()
    {
        /**
         * 버튼 선언하기.
         * */
        btnUpHH                 = (Button)findViewById(R.id.btnUpHH)            ;
        btnUpMM                 = (Button)findViewById(R.id.btnUpMM)            ;
        btnUpAMPM               = (Button)findViewById(R.id.btnUpAMPM)          ;
        btnDownHH               = (Button)findViewById(R.id.btnDownHH)          ;
        btnDownMM               = (Button)findViewById(R.id.btnDownMM)          ;
        btnDownAMPM             = (Button)findViewById(R.id.btnDownAMPM)        ;

        /**
         * 텍스트 뷰 선언하기.
         * */
        tvUpHH                  = (TextView)findViewById(R.id.tvUpHH)           ;
        tvUpMM                  = (TextView)findViewById(R.id.tvUpMM)           ;
        tvUpAMPM                = (TextView)findViewById(R.id.tvUpAMPM)         ;
        edtHH                    = (EditText) findViewById(R.id.edtHH)                  ;
        edtMM                    = (EditText)findViewById(R.id.edtMM)                   ;
        tvAMPM                  = (TextView)findViewById(R.id.tvAMPM)           ;
        tvDownHH                = (TextView)findViewById(R.id.tvDownHH)         ;
        tvDownMM                = (TextView)findViewById(R.id.tvDownMM)         ;
        tvDownAMPM              = (TextView)findViewById(R.id.tvDownAMPM)       ;

        // Each arrow button and its neighbour label share one listener; onClick groups their ids
        // in the same case, so either can be tapped.
        btnUpHH.setOnClickListener(this)                    ;
        tvUpHH.setOnClickListener(this)                     ;
        tvDownHH.setOnClickListener(this)                   ;
        btnDownHH.setOnClickListener(this)                  ;
        btnUpMM.setOnClickListener(this)                    ;
        tvUpMM.setOnClickListener(this)                     ;
        tvDownMM.setOnClickListener(this)                   ;
        btnDownMM.setOnClickListener(this)                  ;
        btnUpAMPM.setOnClickListener(this)                  ;
        tvUpAMPM.setOnClickListener(this)                   ;
        tvDownAMPM.setOnClickListener(this)                 ;
        btnDownAMPM.setOnClickListener(this)                ;

        // The seven day toggles plus the save (llBtn1) and cancel (llBtn2) areas all route to
        // onClick.
        util.getView(act, R.id.llMon).setOnClickListener(this)              ;
        util.getView(act, R.id.llTue).setOnClickListener(this)              ;
        util.getView(act, R.id.llWed).setOnClickListener(this)              ;
        util.getView(act, R.id.llThu).setOnClickListener(this)              ;
        util.getView(act, R.id.llFri).setOnClickListener(this)              ;
        util.getView(act, R.id.llSat).setOnClickListener(this)              ;
        util.getView(act, R.id.llSun).setOnClickListener(this)              ;
        util.getView(act, R.id.llBtn1).setOnClickListener(this)             ;
        util.getView(act, R.id.llBtn2).setOnClickListener(this)             ;

        /** 기본으로 선택함 */
        util.getView(act, R.id.llMon).setSelected(true)              ;
        util.getView(act, R.id.llTue).setSelected(true)              ;
        util.getView(act, R.id.llWed).setSelected(true)              ;
        util.getView(act, R.id.llThu).setSelected(true)              ;
        util.getView(act, R.id.llFri).setSelected(true)              ;
        util.getView(act, R.id.llSat).setSelected(true)              ;
        util.getView(act, R.id.llSun).setSelected(true)              ;

        // Load order matters. All days start selected above, and getDayOfWeek clears and re-marks
        // them only if a day-of-week condition exists, so with no such condition all seven stay
        // selected. It also runs after getTriggers_Time, so a condition's day list replaces the
        // trigger's dayofweek value.
        getTriggers_Time()                      ;
        getDayOfWeek()                          ;

        // The watchers are installed before the fields get their initial text, so setting the text
        // below already runs them and fills the neighbour labels. For example, a stored hour "03"
        // makes the hour watcher show 02 above and 04 below.
        setKeyDisp()                            ;

        // Falls back to util.getTimeHOUR() when no time was loaded. A loaded hour "00" goes
        // through the hour watcher, which turns a two-digit zero into "12".
        if(sHour.equals("") == true)
            edtHH.setText(util.getTimeHOUR())                ;
        else
            edtHH.setText(sHour)                   ;

        if(sMinute.equals("") == true)
            edtMM.setText(util.getTimeMINUTE())                ;
        else
            edtMM.setText(sMinute)                 ;

        if(sAMPM.equals("") == true)
            tvAMPM.setText(util.getTimeAM_PM())                ;
        else
            tvAMPM.setText(sAMPM)                  ;

        // The toggle flips the AM/PM label on each click, so two clicks leave tvAMPM as it was
        // while setting both neighbour labels to the opposite value. Starting from AM, the first
        // click shows PM with AM neighbours and the second shows AM with PM neighbours. Dropping
        // one of these calls would leave the shown value inverted.
        btnUpAMPM.performClick()    ;   // 오전 오후 순서 맞추기
        btnDownAMPM.performClick()  ;
    }

    /** 트리거 조건 값 가져오기 [HOUR, MINUTE, AMPM] */
    void getTriggers_Time()
    {
        /** Triggers에 정보가 있는 경우 */
        if(alList_Triggers.size() > 0)
        {
            // Only the first trigger is examined. Its time is read only when its type code is "05"
            // and it has a non-empty item_sub list; otherwise sHour, sMinute and sAMPM stay empty
            // and displayListView uses the current time.
            String sHTTP_item_sub_type_code                     = util.null2string(alList_Triggers.get(0).get("item_sub_type_code"))                       ;
            ArrayList<HashMap<String, Object>> alList_Item_Sub  = new ArrayList<HashMap<String, Object>>()                                                  ;

            /** Item_Sub 정보가 있는 경우 */
            if( util.null2string(alList_Triggers.get(0).get("item_sub")).equals("") == false ) {
                /** ItemSub 트리거 상세 정보 가져오기 */
                alList_Item_Sub = (ArrayList<HashMap<String, Object>>) alList_Triggers.get(0).get("item_sub");

                /** 시분 정보 얻기 */
                if ( sHTTP_item_sub_type_code.equals("05") == true && alList_Item_Sub.size() > 0 ) {
                    // Keeps a reference to the stored map itself, so the save path edits this map
                    // in place.
                    hmItem_Sub      = alList_Item_Sub.get(0)                                                                ;
                    sDayOfWeek      = util.null2string(hmItem_Sub.get("dayofweek"))                                             ;
                    sRepeatble      = util.null2string(hmItem_Sub.get("repeatable"))                                            ;
                    String sTempHour = util.null2string(hmItem_Sub.get("hour"))                                           ;
                    sMinute = util.null2string(hmItem_Sub.get("minute"))                                         ;
                    // The stored hour is in 24-hour form: 12 through 23 count as PM, 0 through 11
                    // as AM.
                    sAMPM = util.str2int(sTempHour) >= 12
                            ? util.getString(act, R.string.layout_pm)
                            : util.getString(act, R.string.layout_am)
                            ;

                    /** 오전 오후 중 24시를 12시간제로 변경한다. */
                    if(util.str2int(sTempHour) >= 12)
                    {
                        // Shifts PM hours into the 12-hour range and pads them, e.g. "15" becomes
                        // "03" and "12" becomes "00". AM hours are kept as stored, so midnight
                        // stays "00", and the hour watcher later shows a two-digit zero as 12.
                        sTempHour      = decimalFormat.format(util.str2int(sTempHour) - 12)             ;
                    }

                    /** 최종 설정값 */
                    sHour = sTempHour ;
                }
            }
        }
    }

    /** 주중 루틴(요일) 가져오기 */
    void getDayOfWeek()
    {
        /** CONDITIONS에 정보가 있는 경우 */
        if(alList_Conditions.size() > 0)
        {
            /** CONDITIONS DATA 반복문으로 처리 */
            for(int iRow=0; iRow < alList_Conditions.size(); iRow++)
            {
                HashMap<String, Object> hmTemp                  = new HashMap<String, Object>()             ;
                hmTemp = alList_Conditions.get(iRow)                                                        ;
                // Conditions are scanned in order, and only the first one whose item_sub_type_code
                // is "22" is handled; the break at the end of that branch stops the scan.
                String sItem_sub_type_code                      = util.null2string(hmTemp.get("item_sub_type_code"))    ;

                /** 요일 조건(22)인 경우 */
                if(sItem_sub_type_code.equals("22") == true)
                {
                    ArrayList<HashMap<String, Object>> alList_Item_Sub  = new ArrayList<HashMap<String, Object>>()      ;

                    /** Conditions 정보 얻기 */
                    if( util.null2string(hmTemp.get("item_sub")).equals("") == false )
                    {
                        /** ItemSub 조건 상세 정보 가져오기 */
                        alList_Item_Sub                 = (ArrayList<HashMap<String, Object>>)hmTemp.get("item_sub")    ;

                        // When this condition has no item_sub entries, sDayOfWeek keeps whatever
                        // the trigger's dayofweek gave it, and that list is applied to the toggles
                        // below.
                        if(alList_Item_Sub.size() > 0)
                        {
                            HashMap<String, Object> hmTempItem_sub  = new HashMap<String, Object>()                     ;
                            hmTempItem_sub                          = alList_Item_Sub.get(0)                            ;
                            String sHTTP_cmdcls_value                   = util.null2string(hmTempItem_sub.get("cmdcls_value"))          ;
                            String sHTTP_cmdcls_value_msg               = util.null2string(hmTempItem_sub.get("cmdcls_value_msg"))      ;

                            // cmdcls_value is the code list that drives the toggles; the message
                            // text is kept only in sDayOfWeek1.
                            sDayOfWeek = sHTTP_cmdcls_value          ;
                            sDayOfWeek1 = sHTTP_cmdcls_value_msg     ;
                        }
                    }

                    // All seven toggles are cleared first, so only the days named in the list end
                    // up selected, replacing the all-selected default. An empty list therefore
                    // leaves every day unselected.
                    util.getView(act, R.id.llMon).setSelected(false)             ;
                    util.getView(act, R.id.llTue).setSelected(false)             ;
                    util.getView(act, R.id.llWed).setSelected(false)             ;
                    util.getView(act, R.id.llThu).setSelected(false)             ;
                    util.getView(act, R.id.llFri).setSelected(false)             ;
                    util.getView(act, R.id.llSat).setSelected(false)             ;
                    util.getView(act, R.id.llSun).setSelected(false)             ;

                    if(sDayOfWeek.equals("") == false )
                    {
                        /** , 구분자로 데이터 자르기 */
                        String[] strArray= sDayOfWeek.split( "\\,", 100 );
                        // Splitting with a limit keeps empty tokens, e.g. "MON,,FRI" yields an
                        // empty middle entry. Tokens that match none of the seven upper-case
                        // codes, empty ones included, leave the toggles unchanged.
                        for ( int iRow1 = 0; iRow1 < strArray.length; iRow1++ )
                        {
                            if(strArray[iRow1].equals("MON") == true)
                            {
                                util.getView(act, R.id.llMon).setSelected(true)             ;
                            }
                            else if(strArray[iRow1].equals("TUE") == true)
                            {
                                util.getView(act, R.id.llTue).setSelected(true)             ;
                            }
                            else if(strArray[iRow1].equals("WED") == true)
                            {
                                util.getView(act, R.id.llWed).setSelected(true)             ;
                            }
                            else if(strArray[iRow1].equals("THU") == true)
                            {
                                util.getView(act, R.id.llThu).setSelected(true)             ;
                            }
                            else if(strArray[iRow1].equals("FRI") == true)
                            {
                                util.getView(act, R.id.llFri).setSelected(true)             ;
                            }
                            else if(strArray[iRow1].equals("SAT") == true)
                            {
                                util.getView(act, R.id.llSat).setSelected(true)             ;
                            }
                            else if(strArray[iRow1].equals("SUN") == true)
                            {
                                util.getView(act, R.id.llSun).setSelected(true)             ;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 요일 정보를 설정한다.
     * */
    private Boolean setsDayOfWeek()
    {
        // Returns false and shows an alert when no day is selected. Otherwise it writes a fresh
        // day-of-week condition into alList_Conditions and returns true, and onClick saves only on
        // true.
        Boolean bResult = true                       ;

        String sTempDayOfWeek = ""                   ;

        bResult = true;
        /** MON */
        if(util.getView(act, R.id.llMon).isSelected() == true)
        {
            /** 첫자리는 , 가 붙지 않는다. */
            sTempDayOfWeek = sTempDayOfWeek.equals("") == false ? sTempDayOfWeek + "," : sTempDayOfWeek      ;
            // Days are appended in fixed Monday-to-Sunday order, whatever order they were tapped
            // in; selecting Sunday then Monday gives "MON,SUN". The ternary adds a comma only when
            // a day is already present.
            sTempDayOfWeek += "MON"         ;
        }
        /** TUE */
        if(util.getView(act, R.id.llTue).isSelected() == true)
        {
            /** 첫자리는 , 가 붙지 않는다. */
            sTempDayOfWeek = sTempDayOfWeek.equals("") == false ? sTempDayOfWeek + "," : sTempDayOfWeek      ;
            sTempDayOfWeek += "TUE"         ;
        }
        /** WED */
        if(util.getView(act, R.id.llWed).isSelected() == true)
        {
            /** 첫자리는 , 가 붙지 않는다. */
            sTempDayOfWeek = sTempDayOfWeek.equals("") == false ? sTempDayOfWeek + "," : sTempDayOfWeek      ;
            sTempDayOfWeek += "WED"         ;
        }
        /** THU */
        if(util.getView(act, R.id.llThu).isSelected() == true)
        {
            /** 첫자리는 , 가 붙지 않는다. */
            sTempDayOfWeek = sTempDayOfWeek.equals("") == false ? sTempDayOfWeek + "," : sTempDayOfWeek      ;
            sTempDayOfWeek += "THU"         ;

        }
        /** FRI */
        if(util.getView(act, R.id.llFri).isSelected() == true)
        {
            /** 첫자리는 , 가 붙지 않는다. */
            sTempDayOfWeek = sTempDayOfWeek.equals("") == false ? sTempDayOfWeek + "," : sTempDayOfWeek      ;
            sTempDayOfWeek += "FRI"         ;
        }
        /** SAT */
        if(util.getView(act, R.id.llSat).isSelected() == true)
        {
            /** 첫자리는 , 가 붙지 않는다. */
            sTempDayOfWeek = sTempDayOfWeek.equals("") == false ? sTempDayOfWeek + "," : sTempDayOfWeek      ;
            sTempDayOfWeek += "SAT"         ;
        }
        /** SUN */
        if(util.getView(act, R.id.llSun).isSelected() == true)
        {
            /** 첫자리는 , 가 붙지 않는다. */
            sTempDayOfWeek = sTempDayOfWeek.equals("") == false ? sTempDayOfWeek + "," : sTempDayOfWeek      ;
            sTempDayOfWeek += "SUN"         ;

        }

        if(sTempDayOfWeek.equals("") == true)
        {
            bResult = false                                     ;
            // Nothing is written to alList_Conditions on this path, and the screen stays open
            // because the caller skips the save.
            customDialog.MsgAlert(act, 855)                   ;
        }
        else
        {
            // These are two parallel resource arrays: the index of a code in DAYOFWEEK_ITEM
            // selects the display text at the same index in DAYOFWEEK_TEXT.
            String[] alItem          = util.getStringArrayValues(act, "DAYOFWEEK_ITEM");
            String[] alText          = util.getStringArrayValues(act, "DAYOFWEEK_TEXT");
            int      iIdx            = 0                                             ;
            String   sTemp           = ""                                            ;
            String   sTempDayOfWeek1 = sTempDayOfWeek                                ;

            /** , 구분자로 데이터 자르기 */
            String[] strArray= sTempDayOfWeek.split( "\\,", 100 );
            for ( int iRow = 0; iRow < strArray.length; iRow++ )
            {
                sTemp = strArray[iRow]                                                    ;
                iIdx  = util.getArraryFind(alItem, sTemp)                                 ;
                // Builds the display form by replacing each code in a copy of the code list with
                // its text, keeping the commas, so "MON,SUN" becomes the two matching texts joined
                // by a comma. The index from getArraryFind goes straight into alText, so both
                // arrays need matching entries for all seven codes.
                sTempDayOfWeek1 = sTempDayOfWeek1.replaceAll(sTemp, alText[iIdx])       ;
            }

            // The condition gets a one-element item_sub list, the shape getDayOfWeek expects when
            // it reads the first entry back.
            ArrayList<HashMap<String, Object>> alTempItem_sub = new ArrayList<HashMap<String, Object>>()            ;
            HashMap<String, Object> hmTempItem_sub              = new HashMap<String, Object>()                 ;
            /** Conditions_Temp_Item_sub */
            String  sTempSOURCE_ID                  = ""                    ;
            String  sTempSOURCE_SUB_ID              = ""                    ;
            // The new condition is stored with "09" as condition_type_code inside item_sub and
            // "22" as its item_sub_type_code. getDayOfWeek finds it by the "22" and reads its
            // cmdcls_value.
            String  sTempCONDITION_TYPE_CODE        = "09"                  ;
            String  sTempCMDCLS_VALUE               = sTempDayOfWeek        ;
            String  sTempCMDCLS_VALUE_MSG           = sTempDayOfWeek1       ;

            hmTempItem_sub.put("source_id", sTempSOURCE_ID)                           ;
            hmTempItem_sub.put("source_sub_id", sTempSOURCE_SUB_ID)                   ;
            hmTempItem_sub.put("condition_type_code", sTempCONDITION_TYPE_CODE)       ;
            hmTempItem_sub.put("cmdcls_value", sTempCMDCLS_VALUE)                     ;
            hmTempItem_sub.put("cmdcls_value_msg", sTempCMDCLS_VALUE_MSG)             ;

            alTempItem_sub.add(hmTempItem_sub)                                        ;

            HashMap<String, Object> hmTempCondition = new HashMap<String, Object>()   ;
            hmTempCondition.put("item_name", "")                ;
            hmTempCondition.put("item_sub_type_code", "22")     ;
            hmTempCondition.put("item_sub", alTempItem_sub)     ;

            /** 기존 요일 조건이 있으면 교체하고, 없으면 추가한다. */
            boolean bSet = false                                ;
            // Replaces the first existing "22" condition in place, keeping its position, and
            // leaves other conditions untouched. If none exists, or the list is empty, the new
            // condition is appended at the end.
            if(alList_Conditions.size() > 0)
            {
                /** CONDITIONS DATA 반복문으로 처리 */
                for(int iRow=0; iRow < alList_Conditions.size(); iRow++)
                {
                    HashMap<String, Object> hmTemp = new HashMap<String, Object>()                                  ;
                    hmTemp                         = alList_Conditions.get(iRow)                                    ;
                    String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"))            ;

                    /** 요일 조건이 있는 경우는 교체한다. */
                    if(sHTTP_item_sub_type_code.equals("22") == true){
                        alList_Conditions.set(iRow, hmTempCondition)    ;
                        bSet = true                                     ;
                        break                                           ;
                    }
                }

                if(bSet == false){
                    alList_Conditions.add(hmTempCondition)         ;
                }
            }
            else
            {
                alList_Conditions.add(hmTempCondition)         ;
            }
        }

        return bResult                              ;
    }

    /**
     * 시/분 입력창의 키보드 완료, 포커스 이탈, 입력값 처리를 설정한다.
     * */
    void setKeyDisp()
    {
        // Both fields show a Done action on the soft keyboard. Pressing it clears focus, which
        // fires the focus listener that pads a single digit, and hides the keyboard.
        edtHH.setImeOptions(EditorInfo.IME_ACTION_DONE)                     ;
        edtHH.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    edtHH.clearFocus()                                                                  ;     //포커스 제거해주고,
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0)     ;         //키보드 내려주기
                }
                // Returning false leaves the action to the default editor handling as well.
                return false                                                                            ;
            }
        })                                                                                              ;

        /** 포커스가 없어지는 경우 */
        edtHH.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // On leaving the field a lone digit is padded, e.g. "1" becomes "01". The padded
                // text then runs the hour watcher as a two-digit value and updates the neighbour
                // labels.
                String sCurrentHH  = edtHH.getText().toString()             ;
                if(hasFocus==false)
                {
                    /** 길이가 1인경우는 0을 넣어준다. */
                    if(sCurrentHH.length() == 1)edtHH.setText("0" + edtHH.getText())         ;
                }
            }
        })                                                                                              ;

        // Every setText inside afterTextChanged calls this watcher again with the new text, so
        // each correction passes through once more. Typing "5" pads to "05", which re-enters as
        // two digits and shows 04 above and 06 below.
        edtHH.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count){}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            // Clamps the hour text: values over 12 and an empty field both become "12", e.g. "13"
            // or clearing the field. The rewritten "12" re-enters and shows 11 above and 01 below.
            public void afterTextChanged(Editable s)
            {
                /** 현재값 12가 넘는 수가 입력된 경우 */
                if(util.null2int(s.toString()) > 12)
                {
                    edtHH.setText("12")                 ;
                }

                /** 값이 없는 경우 */
                else if(util.null2string(s.toString()).equals(""))
                {
                    edtHH.setText("12")                 ;
                }

                /** 2자리 수가 들어온 경우 [00 ~ 12] */
                else if(s.toString().length() > 1)
                {
                    /** 00 값을 가지고 있으면 변경해준다. */
                    if(util.null2int(s.toString()) == 0)
                    {
                        // A two-digit zero is shown as 12. It can come from a stored hour "00" or
                        // from "0" being padded on focus loss.
                        edtHH.setText("12")             ;
                    }

                    /**
                     * 현재값 [01 ~ 12]가 들어온 경우
                     * */
                    else
                    {
                        int iCurentHH      = util.null2int(s.toString())               ;
                        if(iCurentHH > iHHEnd)
                        {
                            iCurentHH       = iHHStart                                  ;
                            tvUpHH.setText(decimalFormat.format(iHHEnd));
                            tvDownHH.setText(decimalFormat.format(iCurentHH + 1));
                        }
                        else {
                            // The neighbour labels wrap: at 01 the label above is 12, and at 12
                            // the label below is 01. Otherwise they show the value minus one and
                            // plus one.
                            if(iCurentHH == iHHStart)
                                tvUpHH.setText(decimalFormat.format(iHHEnd));
                            else
                                tvUpHH.setText(decimalFormat.format(iCurentHH - 1));

                            if(iCurentHH < iHHEnd)
                                tvDownHH.setText(decimalFormat.format(iCurentHH + 1));
                            else
                                tvDownHH.setText(decimalFormat.format(iHHStart));
                        }

                        // Selecting the full two-digit value lets the next typed digit replace it
                        // instead of adding a third digit.
                        edtHH.selectAll();                  ;
                    }
                }

                /** 한자리 수 [2 ~ 9]가 들어온 경우 앞에 0을 붙인다. */
                else if(util.null2int(s.toString()) > 1)
                {
                    // Digits 2 through 9 are padded at once because no hour from 10 to 12 starts
                    // with them. A single "1" is left unpadded (next branch) so a second digit can
                    // still make it 10, 11 or 12.
                    edtHH.setText("0" + s.toString())       ;
                }
                /** 한자리 수 1이 들어온 경우 */
                else if(util.null2int(s.toString()) > 0)
                {
                    // Only the labels change for "1": 12 above and 02 below. A single "0" matches
                    // none of the branches and is fixed only when focus loss pads it to "00".
                    int iCurentHH                 = util.null2int(s.toString())               ;
                    if(iCurentHH > iHHEnd)
                    {
                        iCurentHH                  = iHHStart                                   ;
                        tvUpHH.setText(decimalFormat.format(iHHEnd));
                        tvDownHH.setText(decimalFormat.format(iCurentHH + 1));
                    }
                    else {
                        if(iCurentHH == iHHStart)
                            tvUpHH.setText(decimalFormat.format(iHHEnd));
                        else
                            tvUpHH.setText(decimalFormat.format(iCurentHH - 1));

                        if(iCurentHH < iHHEnd)
                            tvDownHH.setText(decimalFormat.format(iCurentHH + 1));
                        else
                            tvDownHH.setText(decimalFormat.format(iHHStart));
                    }
                }
            }
        })            ;


        // The minute field mirrors the hour setup: Done clears focus and hides the keyboard, focus
        // loss pads a lone digit, and the watcher clamps the value and updates the labels.
        edtMM.setImeOptions(EditorInfo.IME_ACTION_DONE)                     ;
        edtMM.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    edtMM.clearFocus()                                                                  ;     //포커스 제거해주고,
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0)      ;        //키보드 내려주기
                }
                return false                                                                            ;
            }
        })                                                                                              ;

        /** 포커스가 없어지는 경우 */
        edtMM.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String sCurrentMM  = edtMM.getText().toString()         ;
                if(hasFocus==false)
                {
                    /** 길이가 1인경우는 0을 넣어준다. */
                    if(sCurrentMM.length() == 1)edtMM.setText("0" + edtMM.getText())      ;
                }
            }
        })                                                                                              ;

        edtMM.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count){}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            // Values over 59 become "59" and an empty field becomes "00". As with the hour
            // watcher, each setText re-enters this method with the new text.
            public void afterTextChanged(Editable s)
            {
                /** 현재값 59가 넘는 수가 입력된 경우 */
                if(util.null2int(s.toString()) > 59)
                {
                    edtMM.setText("59")                 ;
                }

                /** 값이 없는 경우 */
                else if(util.null2string(s.toString()).equals(""))
                {
                    edtMM.setText("00")                 ;
                }

                /** 2자리 수가 들어온 경우 [00 ~ 59] */
                else if(s.toString().length() > 1)
                {
                    int iCurentMM       = util.null2int(s.toString())               ;
                    // For a two-digit minute the label above is one less and the label below one
                    // more, wrapping at the ends: 59 shows 58 and 00, and 00 shows 59 and 01.
                    if(iCurentMM > iMMStart)
                    {
                        tvUpMM.setText(decimalFormat.format(iCurentMM - 1));
                        if(iCurentMM < iMMEnd)
                            tvDownMM.setText(decimalFormat.format(iCurentMM + 1));
                        else
                            tvDownMM.setText(decimalFormat.format(iMMStart));
                    }
                    else {
                        iCurentMM = iMMStart                                  ;
                        tvUpMM.setText(decimalFormat.format(iMMEnd));
                        tvDownMM.setText(decimalFormat.format(iCurentMM + 1));
                    }

                    edtMM.selectAll();                  ;
                }

                /** 한자리 수 [6 ~ 9]가 들어온 경우 앞에 0을 붙인다. */
                else if(util.null2int(s.toString()) > 5)
                {
                    // Digits 6 through 9 are padded at once since no minute from 10 to 59 starts
                    // with them. Digits 1 through 5 stay unpadded so a second digit can follow,
                    // e.g. "4" then "2" gives "42".
                    edtMM.setText("0" + s.toString())       ;
                }
                /** 한자리 수 [1 ~ 5]가 들어온 경우 */
                else if(util.null2int(s.toString()) > 0)
                {
                    // Sets labels for a lone digit 1–5, e.g. "3" shows 02 above and 04 below. A
                    // lone "0" matches no branch and waits for focus loss to become "00".
                    int iCurentMM       = util.null2int(s.toString())               ;
                    if(iCurentMM <= iMMEnd)
                    {
                        if(iCurentMM == iMMStart) {
                            tvUpMM.setText(decimalFormat.format(iMMEnd));
                        }
                        else
                            tvUpMM.setText(decimalFormat.format(iCurentMM - 1));

                        if(iCurentMM < iMMEnd)
                            tvDownMM.setText(decimalFormat.format(iCurentMM + 1));
                        else
                            tvDownMM.setText(decimalFormat.format(iMMStart));
                    }
                    else
                    {
                        iCurentMM = iMMStart                                  ;
                        tvUpMM.setText(decimalFormat.format(iMMEnd));
                        tvDownMM.setText(decimalFormat.format(iCurentMM + 1));
                    }
                }
            }
        })            ;
    }

    /**
     * 저장/취소, 요일 선택, 시/분/오전오후 증감 처리
     * */
    @Override
    public void onClick(View v)
    {
        // The hour, minute and AM/PM are read from the views on every click, so the arrow and
        // toggle cases always step from what is shown. This local sAMPM hides the field of the
        // same name.
        int      iCurentHH = util.null2int(edtHH.getText())                                                 ;
        int      iCurentMM = util.null2int(edtMM.getText())                                                 ;
        String   sAMPM     = util.null2string(tvAMPM.getText())                                             ;

        Boolean bResult                                         ;
        ArrayList<HashMap<String, Object>> alList_Item_Sub      ;
        HashMap<String, Object> hmTriggers                       ;

        /** SUB 매개변수 정의 */
        String  sSOURCE_ID                      , sSOURCE_SUB_ID                , sCONDITION_TYPE_CODE          ,
                sCMDCLS_VALUE                   , sDATA_TYPE_CODE               , sDAYOFWEEK                    ,
                sREPEATABLE                     , sHOUR                         , sMINUTE                       ;

        switch (v.getId())
        {
            /**
             * 저장 버튼이 선택된 경우
             * */
            case R.id.llBtn1:
                /** 값 입력 여부를 확인한다. */
                bResult = setsDayOfWeek()                                       ;

                // Saving is blocked when setsDayOfWeek returns false. On true, the day-of-week
                // condition has already been written into alList_Conditions.
                if(bResult == true)
                {
                    alList_Item_Sub     = new ArrayList<HashMap<String, Object>>()  ;

                    // The save path blanks these keys in the time item, dayofweek and repeatable
                    // included; the days travel in the separate "22" condition.
                    sSOURCE_ID          = ""                                        ;
                    sSOURCE_SUB_ID      = ""                                        ;
                    sCONDITION_TYPE_CODE= ""                                        ;
                    sCMDCLS_VALUE       = ""                                        ;
                    sDATA_TYPE_CODE     = ""                                        ;
                    sDAYOFWEEK          = ""                                        ;
                    sREPEATABLE         = ""                                        ;
                    /** 12시간제를 24시간제로 변경한다. (오전 12시 = 00, 오후 12시 = 12) */
                    sHOUR               = decimalFormat.format((iCurentHH % 12) + (sAMPM.equals(util.getString(act, R.string.layout_pm)) == true ? 12 : 0));
                    // Together with the hour conversion above: 03 PM gives "15", 11 AM gives "11",
                    // and minute 7 gives "07".
                    sMINUTE             = decimalFormat.format(iCurentMM)           ;

                    /** 시분 정보 수정하기 */
                    hmItem_Sub.put("source_id", sSOURCE_ID);
                    hmItem_Sub.put("source_sub_id", sSOURCE_SUB_ID);
                    hmItem_Sub.put("condition_type_code", sCONDITION_TYPE_CODE);
                    hmItem_Sub.put("cmdcls_value", sCMDCLS_VALUE);
                    hmItem_Sub.put("data_type_code", sDATA_TYPE_CODE);
                    hmItem_Sub.put("dayofweek", sDAYOFWEEK);
                    hmItem_Sub.put("repeatable", sREPEATABLE);
                    hmItem_Sub.put("hour", sHOUR);
                    hmItem_Sub.put("minute", sMINUTE);

                    /** 기존 저장 정보를 삭제한다. */
                    alList_Item_Sub.clear()                         ;
                    // The trigger's item_sub becomes a one-element list holding hmItem_Sub, which
                    // may be the same map that was loaded from the incoming trigger.
                    alList_Item_Sub.add(hmItem_Sub)                 ;

                    /** 기존 저장 정보를 삭제한다. */
                    alList_Triggers.clear()                     ;
                    /** hmTriggers에 세팅한다. */
                    hmTriggers = new HashMap<String, Object>()  ;

                    // The clear above discards all previous triggers, which are replaced by one
                    // trigger of type "05", the type getTriggers_Time looks for. Its name comes
                    // from a string resource.
                    hmTriggers.put("item_sub", alList_Item_Sub)             ;
                    hmTriggers.put("item_name", util.getString(act, R.string.layout_rules_triggers_select_02))      ;
                    hmTriggers.put("item_sub_type_code", "05")              ;

                    /** 시간 트리거 저장. */
                    alList_Triggers.add(hmTriggers)                         ;

                    // Both lists go back under the same keys onCreate reads, and the screen closes
                    // with RESULT_OK.
                    intent = new Intent()                                                       ;
                    intent.putExtra("TRIGGERS", alList_Triggers);
                    intent.putExtra("CONDITIONS", alList_Conditions);
                    act.setResult(RESULT_OK, intent)                                            ;
                    finish()                                                                    ;
                }
                break;

            /**
             * 취소 버튼이 선택된 경우 [cancel]
             * */
            case R.id.llBtn2:
                // Cancel takes the same path as the back key and returns RESULT_CANCELED with no
                // list data.
                onBackPressed()                                                                 ;
                break;

            /**
             * 요일 선택 토글
             * */
            case R.id.llMon:
            case R.id.llTue:
            case R.id.llWed:
            case R.id.llThu:
            case R.id.llFri:
            case R.id.llSat:
            case R.id.llSun:
                // Tapping a day flips its selected state; setsDayOfWeek reads these states on
                // save.
                if(v.isSelected() == true)
                    v.setSelected(false);
                else
                    v.setSelected(true);
                break;

            /**
             * 화살표를 누르는 경우
             * 시/분을 1씩 증감하고, 범위를 벗어나면 반대쪽 끝 값으로 순환한다.
             * */
            case R.id.btnUpHH:
            // The Up controls decrement: 05 goes to 04, and 01 wraps to 12.
            case R.id.tvUpHH:
                /** -1 감소 */
                if(iCurentHH > iHHStart)
                {
                    iCurentHH-- ;
                    edtHH.setText(decimalFormat.format(iCurentHH));
                }
                else
                {
                    iCurentHH = iHHEnd   ;
                    edtHH.setText(decimalFormat.format(iCurentHH));
                }
                break;

            case R.id.btnDownHH:
            // The Down controls increment: 05 goes to 06, and 12 wraps to 01. Each setText runs
            // the hour watcher, which refreshes the neighbour labels.
            case R.id.tvDownHH:
                /** +1 증가 */
                if(iCurentHH < iHHEnd)
                {
                    iCurentHH++ ;
                    edtHH.setText(decimalFormat.format(iCurentHH));
                }
                else
                {
                    iCurentHH = iHHStart ;
                    edtHH.setText(decimalFormat.format(iCurentHH));
                }
                break;

            case R.id.btnUpMM:
            case R.id.tvUpMM:
                // Minute Up decrements, with 00 wrapping to 59; minute Down increments, with 59
                // wrapping to 00.
                if(iCurentMM > iMMStart)
                {
                    /** -1 감소 */
                    iCurentMM-- ;
                    edtMM.setText(decimalFormat.format(iCurentMM));
                }
                else
                {
                    iCurentMM = iMMEnd ;
                    edtMM.setText(decimalFormat.format(iCurentMM));
                }
                break;

            case R.id.btnDownMM:
            case R.id.tvDownMM:
                if(iCurentMM < iMMEnd)
                {
                    /** +1 증가 */
                    iCurentMM++ ;
                    edtMM.setText(decimalFormat.format(iCurentMM));
                }
                else
                {
                    iCurentMM = iMMStart ;
                    edtMM.setText(decimalFormat.format(iCurentMM));
                }
                break;

            case R.id.btnUpAMPM:
            case R.id.tvUpAMPM:
            case R.id.tvDownAMPM:
            case R.id.btnDownAMPM:
                // All four AM/PM controls flip the value the same way, since there are only two
                // states. After a flip the neighbour labels always show the value that is not
                // current.
                if(sAMPM.equals(util.getString(act, R.string.layout_am)) == true)
                {
                    tvUpAMPM.setText(util.getString(act, R.string.layout_am))   ;
                    tvAMPM.setText(util.getString(act, R.string.layout_pm))     ;
                    tvDownAMPM.setText(util.getString(act, R.string.layout_am)) ;
                }
                else
                {
                    tvUpAMPM.setText(util.getString(act, R.string.layout_pm))   ;
                    tvAMPM.setText(util.getString(act, R.string.layout_am))     ;
                    tvDownAMPM.setText(util.getString(act, R.string.layout_pm)) ;
                }
                break;
        }
    }

    /**
     * Dispatches CustomDialog results by message id to util.callApp_Start with "HOME_RELOAD" or
     * "LOGOUT"; any other id is ignored.
     */
    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch (iMsgID) {
            case 997:
                /** 메인 화면으로 복귀한다. */
                util.callApp_Start(act, "HOME_RELOAD")                  ;
                break;

            case 998:
                util.callApp_Start(act, "LOGOUT")                  ;
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Stores the working lists under the keys onCreate reads on recreation, including any
        // edits already merged into them.
        super.onSaveInstanceState(outState);
        outState.putSerializable("TRIGGERS", alList_Triggers);
        outState.putSerializable("CONDITIONS", alList_Conditions);
    }

    @Override
    public void onBackPressed()
    {
        // Does not call the superclass: it sets RESULT_CANCELED with an empty intent and finishes
        // directly, so the caller gets no TRIGGERS or CONDITIONS extras.
        intent = new Intent()                           ;
        act.setResult(RESULT_CANCELED, intent)          ;
        finish()                                        ;
    }
}
