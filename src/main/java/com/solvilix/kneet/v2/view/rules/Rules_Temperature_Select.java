/*
 * Lets the user pick a whole-number temperature between -50 and 50 for a rule and returns it to
 * the calling activity. onCreate reads the TEMPERATURE extra, and displayListView wires the views,
 * sets the character limit and fills the field. A text watcher clamps the field to the range and
 * refreshes the labels one degree below and above. onClick steps by one with wrap-around, returns
 * the value on confirm, or cancels on the second button. Recreation saves nothing beyond the base
 * state.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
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

import java.util.ArrayList;
import java.util.HashMap;

/*===================================*
 * Rules_Temperature_Select
 *===================================*/
public class Rules_Temperature_Select extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    private Activity act  ;
    private AppConfig appConfig;
    Main_Interface mCallback;
    private Util util = new Util() ;
    private CustomDialog customDialog = new CustomDialog();

    // 전문
    private Intent intent;

    private Toolbar toolbar;
    private Button btnUpTemperature, btnDownTemperature ;
    private TextView tvUpTemperature, tvDownTemperature ;
    private EditText edtTemperature ;

    private String sCallType = "";
    private String sTemperature = "";
    private ArrayList<HashMap<String, Object>> alList_Triggers = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> alList_Conditions = new ArrayList<>();
    private HashMap<String, Object> hmItem_Sub = new HashMap<>();
    private int iEdtMaxLength = 0;
    /**
     * Fixed range and starting value; no intent extra overrides them, and every step on this
     * screen is 1.
     */
    private int iTemperatureStart = -50, iTemperatureEnd = 50, iTemperatureDefault = 0 ;

    //==================================
    // Override Define : onCreate
    //==================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        appConfig = (AppConfig) act.getApplicationContext();
        customDialog.setOnMsgAlterToResultEvent(this);

        View viewToLoad = LayoutInflater.from(this).inflate(
                R.layout.rules_temperature_select, null
        );
        this.setContentView(viewToLoad);
        this.setContentView(viewToLoad);

        // 파라미터 수신
        Intent intent = getIntent();
        // TEMPERATURE is the only extra read, on every creation.
        sTemperature = intent.getStringExtra("TEMPERATURE");

        // 콘텐츠 표시
        displayListView();
    }

    /*
  *   콘텐츠 표시
  */
    private void displayListView() {

        // View 등록
        util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);

        // Views
        btnUpTemperature = (Button)findViewById(R.id.btnUpTemperature);
        btnDownTemperature = (Button)findViewById(R.id.btnDownTemperature);
        tvUpTemperature = (TextView) findViewById(R.id.tvUpTemperature);
        edtTemperature = (EditText) findViewById(R.id.edtTemperature);
        tvDownTemperature = (TextView) findViewById(R.id.tvDownTemperature);

        // 리스너 등록
        btnUpTemperature.setOnClickListener(this);
        tvUpTemperature.setOnClickListener(this);
        tvDownTemperature.setOnClickListener(this);
        btnDownTemperature.setOnClickListener(this);

        // 키설정
        setKeyDisp();

        // 설정숫자에 따른 에디트박스 자릿수 설정
        iEdtMaxLength =  ( util.null2string(""+iTemperatureStart).length() > util.null2string(""+iTemperatureEnd).length() ) ? util.null2string(""+iTemperatureStart).length() : util.null2string(""+iTemperatureEnd).length() ;
        // "-50" has 3 characters and "50" has 2, so the filter allows 3, room for the minus sign
        // of the lowest value. An empty extra then starts the field at the default 0, not at the
        // range start.
        edtTemperature.setFilters(new InputFilter[] {new InputFilter.LengthFilter(iEdtMaxLength)});

        // 기본값 설정
        if(sTemperature.equals(""))
            edtTemperature.setText(""+iTemperatureDefault);
        else
            edtTemperature.setText(sTemperature);

    }


    /*
     *  키패드 설정
     */
    void setKeyDisp() {
        edtTemperature.setImeOptions( EditorInfo.IME_ACTION_DONE );
        edtTemperature.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // onEditorAction 로 parameter받아서 어떤 버튼 눌렀는지 id확인하고 원하는 동작 정의
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done is handled; returning false leaves the editor's own handling of the
                // action in place.
                switch( actionId ) {
                    case EditorInfo.IME_ACTION_DONE:
                        // 완료 버튼 눌렀을 때 키패드만 내려감
                        edtTemperature.clearFocus();
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });

        edtTemperature.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {

                    // On focus loss, a one-digit value such as 5 or -5 is set again, which re-runs
                    // afterTextChanged to refresh the labels and the selection.
                    if(util.null2string(Math.abs(util.null2int(edtTemperature.getText())) ).length() == 1 ) {

                        // 에디트박스 커서 위치
                        edtTemperature.setText(edtTemperature.getText()) ;
                    }

                }
            }
        });

        // Registered before displayListView sets the first value, so that initial setText already
        // fills the labels.
        edtTemperature.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Out-of-range input is replaced by the nearer bound, so 70 becomes 50 and -80
                    // becomes -50. The replacement re-enters this method and reaches the last
                    // branch, so it stops after one extra pass.
                    if(util.null2int(s.toString()) > iTemperatureEnd ) {
                        edtTemperature.setText("" + iTemperatureEnd);
                        edtTemperature.selectAll();
                    } else if(util.null2int(s.toString()) < iTemperatureStart ) {
                        edtTemperature.setText("" + iTemperatureStart);
                        edtTemperature.selectAll();
                    } else if(util.null2string(s.toString()).equals("") ) {
                        edtTemperature.setText("" + iTemperatureStart);
                        edtTemperature.selectAll();
                    } else {
                        // 값의 범위 체크
                        int iCurentTemperature = util.null2int(s.toString());

                        // 시작값보다 큰 경우 화면 표시
                        if( iCurentTemperature > iTemperatureStart ) {
                            // Example at 20: the label above shows 19 and the label below shows
                            // 21. At 50 the label below wraps to -50; at -50 the labels show 50
                            // and -49.
                            tvUpTemperature.setText("" + (iCurentTemperature - 1));
                            // 최대최소 범위내 값
                            if (iCurentTemperature < iTemperatureEnd) {
                                tvDownTemperature.setText("" + (iCurentTemperature + 1));
                            } else
                                tvDownTemperature.setText("" + iTemperatureStart);
                        } else {
                            tvUpTemperature.setText("" + iTemperatureEnd);
                            tvDownTemperature.setText("" + (iTemperatureStart+1));
                        }

                        // 에디트박스 커서 위치
                        if( util.null2string( Math.abs(util.null2int(edtTemperature.getText())) ).length() == iEdtMaxLength )
                            edtTemperature.selectAll() ;

                    }
                } catch(Exception e) {}
            }
        });
    }

    /*
     * 버튼 클릭
     */
    @Override
    public void onClick(View v) {
        int iCurentTemperature = 0 ;
        // Parsed once; every branch below uses this value.
        iCurentTemperature = util.null2int(edtTemperature.getText());

        switch (v.getId()) {
            case R.id.llBtn1:
                intent = new Intent();
                // The watcher keeps the field within -50..50, so the parsed value is returned
                // without further checks.
                intent.putExtra("TEMPERATURE", "" + iCurentTemperature);
                act.setResult(RESULT_OK, intent);
                finish(); // Activity(자신) 종료
                break;

            case R.id.llBtn2:
                // 뒤로가기
                onBackPressed();
                break;

            // Up lowers the value by one and at -50 wraps to 50; down raises it by one and at 50
            // wraps to -50. Each new text passes through the watcher, which updates the labels.
            case R.id.btnUpTemperature:
            case R.id.tvUpTemperature:
                // 현재 값에 취득
                if( iCurentTemperature > iTemperatureStart ) {
                    edtTemperature.setText(""+ (--iCurentTemperature));
                    edtTemperature.selectAll() ;
                } else {
                    edtTemperature.setText("" + iTemperatureEnd);
                    edtTemperature.selectAll() ;
                }
                break;

            case R.id.tvDownTemperature:
            case R.id.btnDownTemperature:
                if( iCurentTemperature < iTemperatureEnd ) {
                    edtTemperature.setText(""+ (++iCurentTemperature) );
                    edtTemperature.selectAll() ;
                } else {
                    edtTemperature.setText("" + iTemperatureStart);
                    edtTemperature.selectAll() ;
                }
                break;

            default:
                break;
        }
    }

    // Results ....
    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch (iMsgID) {
            case 997: // 홈 재시작(세션재요청) 확인
                util.callApp_Start(act, "HOME_RELOAD");
                break;
            case 998: // 로그아웃 처리
                util.callApp_Start(act, "LOGOUT");
                break;

            default:
                break;
        }
    }

    /*
     * 시스템 정의
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the base state is saved; this class stores no value of its own.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Always cancels with an empty intent, so the caller receives no temperature.
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
        finish();
    }

}
