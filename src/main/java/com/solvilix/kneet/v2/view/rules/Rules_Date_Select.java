/*
 * Lets the user edit a start date and an end date as separate year, month and day fields, and
 * returns them as one "start~end" string. onCreate reads the DATE extra, then displayListView
 * splits it and fills the six fields by reformatting each part from yyyy-MM-dd. The confirm button
 * joins the fields back together, validates both dates and finishes with RESULT_OK and the joined
 * DATE. The cancel button and the back key finish with RESULT_CANCELED. The returned string has
 * the same shape that displayListView parses, so a result can be passed back in as DATE.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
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
import java.util.Locale;

public class Rules_Date_Select extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    private Activity act;
    private Toolbar toolbar;

    private Intent intent;

    private AppConfig appConfig;
    Main_Interface mCallback;

    private Util util = new Util();
    private DecimalFormat decimalFormat  = new DecimalFormat("00");
    private CustomDialog customDialog = new CustomDialog();
    private String sCallType = "";
    private String sDATE = "";
    private String sHour = "";
    private String sMinute = "";
    private String sAMPM = "";
    private String sRepeatble = "";
    private String sDayOfWeek = "";
    private String sDayOfWeek1 = "";

    private int iHHStart = 1;
    private int iHHEnd = 12;
    private int iMMStart = 0;
    private int iMMEnd = 59;

    private EditText edtHH;
    private EditText edtMM;
    private TextView tvAMPM;

    private Button btnUpHH;
    private TextView tvUpHH;
    private Button btnUpMM;
    private TextView tvUpMM;
    private Button btnUpAMPM;
    private TextView tvUpAMPM;
    private Button btnDownHH;
    private TextView tvDownHH;
    private Button btnDownMM;
    private TextView tvDownMM;
    private Button btnDownAMPM;
    private TextView tvDownAMPM;

    private ArrayList<HashMap<String, Object>>alList_Triggers   = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>>alList_Conditions = new ArrayList<HashMap<String, Object>>();
    private HashMap<String, Object> hmItem_Sub = new HashMap<String, Object>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;

        appConfig = (AppConfig) act.getApplicationContext();

        customDialog.setOnMsgAlterToResultEvent(Rules_Date_Select.this);

        final View viewToLoad = LayoutInflater.from(act).inflate(R.layout.rules_date_select, null);
        setContentView(viewToLoad);
        setContentView(viewToLoad);

        Intent intent = getIntent();
        // DATE is read on every creation, including recreation.
        sDATE = util.null2string(intent.getStringExtra("DATE"));

        displayListView();
    }

    private void displayListView() {
        util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);

        String sDate1 = "";
        String sDate2 = "";
        // With no DATE given, both dates start from the same util.getRealDate1() value.
        if ( sDATE.equals("") ) {
            sDate1 = util.getRealDate1();
            sDate2 = util.getRealDate1();
        } else {
            // The split keeps trailing empty pieces, and the loop stops at the first empty one.
            // Piece 0 is the start, and each later piece overwrites the end. So "A~B~C" gives
            // start A and end C, "A~" gives start A with an empty end, and "~B" stops at once,
            // leaving both empty.
            String[] strArray = sDATE.split("\\~", 100);
            for (int iRow1 = 0; iRow1 < strArray.length; iRow1++) {
                if (strArray[iRow1].equals("")) {
                    break;
                }

                if (iRow1 == 0) {
                    sDate1 = strArray[iRow1];
                } else {
                    sDate2 = strArray[iRow1];
                }
            }
        }

        // Under English, the title becomes layout_rules_edit_08 with its first four characters
        // dropped, so that string must be at least four characters long.
        if (AppConfig.getLanguageType().equalsIgnoreCase(Locale.ENGLISH.toString())) {
            util.getTextView(act, R.id.tvTitle).setText(getString(R.string.layout_rules_edit_08).substring(4));
        }

        // Each of the six fields gets one part of its date, reformatted from the yyyy-MM-dd input
        // into yyyy, MM or dd.
        util.getEditText(act, R.id.edtYear1).setText(util.formattedDate(sDate1, "yyyy-MM-dd", "yyyy"));
        util.getEditText(act, R.id.edtMonth1).setText(util.formattedDate(sDate1, "yyyy-MM-dd", "MM"));
        util.getEditText(act, R.id.edtDay1).setText(util.formattedDate(sDate1, "yyyy-MM-dd", "dd"));
        util.getEditText(act, R.id.edtYear2).setText(util.formattedDate(sDate2, "yyyy-MM-dd", "yyyy"));
        util.getEditText(act, R.id.edtMonth2).setText(util.formattedDate(sDate2, "yyyy-MM-dd", "MM"));
        util.getEditText(act, R.id.edtDay2).setText(util.formattedDate(sDate2, "yyyy-MM-dd", "dd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtn1:
                // The fields are joined exactly as typed, with no zero padding, so a one-digit
                // month or day goes into the string as a single digit before validation.
                String sTempDate1 = util.getEditTextVal(act, R.id.edtYear1) + "-" +
                        util.getEditTextVal(act, R.id.edtMonth1) + "-" +
                        util.getEditTextVal(act, R.id.edtDay1);
                String sTempDate2 = util.getEditTextVal(act, R.id.edtYear2) + "-" +
                        util.getEditTextVal(act, R.id.edtMonth2) + "-" +
                        util.getEditTextVal(act, R.id.edtDay2);

                // The start date is checked first, and each failure shows its own message, 841 or
                // 842. The break keeps the screen open, so nothing is returned until both dates
                // pass.
                if (!util.isDateValid(sTempDate1)) {
                    customDialog.MsgAlert(act, 841);
                    break;
                }

                if (!util.isDateValid(sTempDate2)) {
                    customDialog.MsgAlert(act, 842);
                    break;
                }

                // DATE is returned as "start~end", the same form that displayListView parses.
                intent = new Intent();
                intent.putExtra("DATE", sTempDate1 + "~" + sTempDate2);
                act.setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.llBtn2:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }

    /**
     * Only 997 and 998 act, starting the app with HOME_RELOAD or LOGOUT. The validation messages
     * 841 and 842 fall to the default case and need no follow-up.
     */
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch (iMsgID) {
            case 997:
                util.callApp_Start(act, "HOME_RELOAD");
                break;
            case 998:
                util.callApp_Start(act, "LOGOUT");
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty intent, so the caller gets RESULT_CANCELED and no DATE; the cancel button
     * routes here as well.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
        finish();
    }
}
