/*
 * Lets the user pick a numeric threshold and one of two comparison rows for a multisensor rule,
 * then returns both to the calling activity. onCreate reads the name, unit, range, step, preset
 * value and condition code from the launching intent, with saved state overriding the last two.
 * displayListView then wires and fills the views. A text watcher keeps the field at or below the
 * maximum and refreshes the labels shown beside it. onClick steps the value with wrap-around,
 * toggles the rows and builds the result, and onSaveInstanceState keeps the typed value and
 * selected row across recreation.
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
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

/*===================================*
 * Rules_Multisensor_Select
 *===================================*/
public class Rules_Multisensor_Select extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    private Activity act  ;
    private AppConfig appConfig;
    Main_Interface mCallback;
    private Util util = new Util() ;
    private CustomDialog customDialog = new CustomDialog();

    // 전문
    private Intent intent;

    private Toolbar toolbar;
    private Button btnUpMultisensor, btnDownMultisensor ;
    private TextView tvUpMultisensor, tvDownMultisensor ;
    private EditText edtMultisensor ;

    // Define ...
    private String sCallType = "";
    /**
     * Condition code carried in and out of this screen: "05" goes with llRowCheck1 and "03" with
     * llRowCheck2; any other value selects neither row.
     */
    private String sMultisensorNAME = "", sMultisensor = "", sMultisensorCondition_type_code = "" ;
    private String sMultisensorUnit = "";
    private ArrayList<HashMap<String, Object>> alList_Triggers = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> alList_Conditions = new ArrayList<>();
    private HashMap<String, Object> hmItem_Sub = new HashMap<>();
    /**
     * Largest number of characters the field accepts, derived in displayListView from the longer
     * of the start and end values as text.
     */
    private int iEdtMaxLength = 0 ;
    /**
     * Step and range defaults (1, 0 and 99), replaced by the STEP, MIN and MAX extras when the
     * caller sends them; every stepping, clamping and label path reads these three fields.
     */
    private int iMultisensorStep = 1 ;
    private int iMultisensorStart = 0 ;
    private int iMultisensorEnd = 99 ;


    //==================================
    // Override Define : onCreate
    //==================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        appConfig  = (AppConfig)act.getApplicationContext() ;
        customDialog.setOnMsgAlterToResultEvent(this);

        View viewToLoad = LayoutInflater.from(this).inflate(
                R.layout.rules_multisensor_select, null
        );
        this.setContentView(viewToLoad);
        this.setContentView(viewToLoad);

        // 파라미터 수신
        Intent intent = getIntent();
        sMultisensorNAME = util.null2string(intent.getStringExtra("NAME"));
        sMultisensorUnit = util.null2string(intent.getStringExtra("UNIT"));
        iMultisensorStart = intent.getIntExtra("MIN",iMultisensorStart) ;
        iMultisensorEnd = intent.getIntExtra("MAX",iMultisensorEnd) ;
        iMultisensorStep = intent.getIntExtra("STEP",iMultisensorStep) ;
        sMultisensorCondition_type_code = util.null2string(intent.getStringExtra("CONDITION_TYPE_CODE")) ;
        sMultisensor = util.null2string(intent.getStringExtra("MULTISENSOR")) ;
        // Saved state wins over the intent, so a recreated screen shows the user's last value and
        // row rather than the caller's original ones.
        if(savedInstanceState != null) {
            sMultisensorCondition_type_code = util.null2string(savedInstanceState.getString("CONDITION_TYPE_CODE"));
            sMultisensor = util.null2string(savedInstanceState.getString("MULTISENSOR"));
        }

        // 콘텐츠 표시
        displayListView();
    }

    /*
  *   콘텐츠 표시
  */
    private void displayListView() {

        // View 등록
        util.getView(act,R.id.llRowCheck1).setOnClickListener(this);
        util.getView(act,R.id.llRowCheck2).setOnClickListener(this);
        util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);

        // Views
        btnUpMultisensor = (Button)findViewById(R.id.btnUpMultisensor);
        btnDownMultisensor = (Button)findViewById(R.id.btnDownMultisensor);
        tvUpMultisensor = (TextView) findViewById(R.id.tvUpMultisensor);
        edtMultisensor = (EditText) findViewById(R.id.edtMultisensor);
        tvDownMultisensor = (TextView) findViewById(R.id.tvDownMultisensor);

        // 리스너 등록
        btnUpMultisensor.setOnClickListener(this);
        tvUpMultisensor.setOnClickListener(this);
        tvDownMultisensor.setOnClickListener(this);
        btnDownMultisensor.setOnClickListener(this);

        // 키보드 감추기
        util.setKeyboardHide(act, util.getLinearLayout(act,R.id.llPageRoot)) ;
        util.setKeyboardHide(act, util.getLinearLayout(act,R.id.llSvbody)) ;

        // 타이틀 표시
        util.getTextView(act, R.id.tvTitle).setText(sMultisensorNAME);

        // 키설정
        setKeyDisp();

        // 설정숫자에 따른 에디트박스 자릿수 설정
        iEdtMaxLength =  ( util.null2string(""+iMultisensorStart).length() > util.null2string(""+iMultisensorEnd).length() ) ? util.null2string(""+iMultisensorStart).length() : util.null2string(""+iMultisensorEnd).length() ;
        // With the defaults, "0" has 1 character and "99" has 2, so the field accepts at most 2
        // characters; a negative start would also count its minus sign.
        edtMultisensor.setFilters(new InputFilter[] {new InputFilter.LengthFilter(iEdtMaxLength)});

        // 단위
        util.getTextView(act, R.id.tvUnit).setText(sMultisensorUnit);

        // 기본값 설정
        if(sMultisensor.equals(""))
            edtMultisensor.setText(""+iMultisensorStart);
        else
            edtMultisensor.setText(sMultisensor);

        // 기준값 선택
        Dlog.v("sMultisensorCondition_type_code = " , sMultisensorCondition_type_code);
        // Only these two codes preselect a row; with any other code both rows stay unselected and
        // confirming shows a toast until one is picked. Just before this, an empty MULTISENSOR
        // value starts the field at the range start, and that setText already runs the watcher
        // from setKeyDisp.
        if(sMultisensorCondition_type_code.equals("03")) {
          util.getView(act,R.id.llRowCheck1).setSelected(false);
            util.getView(act,R.id.llRowCheck2).setSelected(true);
        } else if(sMultisensorCondition_type_code.equals("05")) {
            util.getView(act,R.id.llRowCheck1).setSelected(true);
            util.getView(act,R.id.llRowCheck2).setSelected(false);
        }

    }


    /*
     *  키패드 설정
     */
    void setKeyDisp() {
        edtMultisensor.setImeOptions( EditorInfo.IME_ACTION_DONE );
        edtMultisensor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // onEditorAction 로 parameter받아서 어떤 버튼 눌렀는지 id확인하고 원하는 동작 정의
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false leaves the editor's own
                // handling of the action in place.
                switch( actionId ) {
                    case EditorInfo.IME_ACTION_DONE:
                        edtMultisensor.clearFocus();
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });

        edtMultisensor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {

                    // When focus leaves and the value has a single digit (for example 7 or -7),
                    // the same text is set again, which re-runs afterTextChanged and refreshes the
                    // labels and the selection.
                    if(util.null2string(Math.abs(util.null2int(edtMultisensor.getText())) ).length() == 1 ) {
                        // 에디트박스 커서 위치
                        edtMultisensor.setText(edtMultisensor.getText()) ;
                    }
                }
            }
        });

        // Registered before displayListView sets the first value, so the initial text already
        // fills the labels; after each in-range edit, a value that uses every allowed digit is
        // fully selected so the next keystroke replaces it.
        edtMultisensor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Setting text here re-enters this method; the replacement is the end or start
                    // value, which lands in the last branch, so it stops after one extra pass.
                    // Values below the start are left as typed here and are raised only in the
                    // returned result.
                    if(util.null2int(s.toString()) > iMultisensorEnd ) {
                        edtMultisensor.setText("" + iMultisensorEnd);
                        edtMultisensor.selectAll();
                    } else if(util.null2string(s.toString()).equals("") ) {
                        edtMultisensor.setText("" + iMultisensorStart);
                        edtMultisensor.selectAll();
                    } else {
                        // 값의 범위 체크
                        int iCurentMultisensor = util.null2int(s.toString());

                        // 시작값보다 큰 경우 화면 표시
                        if( iCurentMultisensor > iMultisensorStart ) {
                            // Example with start 0, end 99, step 5 and value 10: the label above
                            // shows 5 and the label below shows 15. At 99 the label below wraps to
                            // 0; at or below 0 the labels show 99 and 5.
                            tvUpMultisensor.setText("" + (iCurentMultisensor - iMultisensorStep));
                            // 최대최소 범위내 값
                            if (iCurentMultisensor < iMultisensorEnd) {
                                tvDownMultisensor.setText("" + (iMultisensorStep + iCurentMultisensor));
                            } else
                                tvDownMultisensor.setText("" + iMultisensorStart);
                        } else {
                            tvUpMultisensor.setText("" + iMultisensorEnd);
                            tvDownMultisensor.setText("" + (iMultisensorStart + iMultisensorStep ) );
                        }

                        // 에디트박스 커서 위치
                        if( util.null2string( Math.abs(util.null2int(edtMultisensor.getText())) ).length() == iEdtMaxLength )
                            edtMultisensor.selectAll() ;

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
        // The field is parsed once here, and every branch below works from this value.
        int iCurentMultisensor = 0 ;
        iCurentMultisensor = util.null2int(edtMultisensor.getText());

        switch (v.getId()) {
            case R.id.llBtn1:
                intent = new Intent();
                // Only the returned value is raised to the start; the field itself is left as
                // typed.
                if(iCurentMultisensor < iMultisensorStart)
                    iCurentMultisensor = iMultisensorStart;
                intent.putExtra("MULTISENSOR", "" + iCurentMultisensor);
                String sCondition_type_code = "";
                // The selected row decides the returned code; with neither row selected the toast
                // is shown and the break leaves the screen open with no result set.
                if(util.getView(act,R.id.llRowCheck1).isSelected()) // 같음
                    sCondition_type_code = "05" ;
                else if(util.getView(act,R.id.llRowCheck2).isSelected()) // 보다 높음
                    sCondition_type_code = "03"  ;
                else {
                    util.setShowToast(act, util.getString(act,R.string.MSG850), Toast.LENGTH_SHORT);
                    break ;
                }
                intent.putExtra("CONDITION_TYPE_CODE", sCondition_type_code);
                // The unit received at launch is sent back with the value and code.
                intent.putExtra("UNIT", ""+sMultisensorUnit);
                act.setResult(RESULT_OK, intent);
                finish(); // Activity(자신) 종료
                break;

            case R.id.llBtn2:
            // 뒤로가기
                onBackPressed();
                break;

            // The up controls lower the value by one step, never below the start (start 0, step 5,
            // value 3 gives 0); at or below the start they wrap to the end.
            case R.id.btnUpMultisensor:
            case R.id.tvUpMultisensor:
                // 현재 값에 취득
                if( iCurentMultisensor > iMultisensorStart ) {
                    iCurentMultisensor = Math.max(iCurentMultisensor - iMultisensorStep, iMultisensorStart);
                    edtMultisensor.setText(""+ iCurentMultisensor);
                    edtMultisensor.selectAll() ;
                } else {
                    edtMultisensor.setText("" + iMultisensorEnd);
                    edtMultisensor.selectAll() ;
                }
                break;

            case R.id.tvDownMultisensor:
            case R.id.btnDownMultisensor:
                // The down controls raise the value by one step with no clamp here; a sum above
                // the end is pulled back to the end by the watcher. At or above the end they wrap
                // to the start.
                if( iCurentMultisensor < iMultisensorEnd ) {
                    iCurentMultisensor += iMultisensorStep;
                    edtMultisensor.setText(""+ iCurentMultisensor );
                    edtMultisensor.selectAll() ;
                } else {
                    edtMultisensor.setText("" + iMultisensorStart);
                    edtMultisensor.selectAll() ;
                }
                break;

            // The two rows act as a radio pair: selecting one clears the other, and this selected
            // state is what confirming and onSaveInstanceState read.
            case R.id.llRowCheck1: // 같음
                util.getView(act,R.id.llRowCheck1).setSelected(true);
                util.getView(act,R.id.llRowCheck2).setSelected(false);
                break;

            case R.id.llRowCheck2: //보다 높음
                util.getView(act,R.id.llRowCheck1).setSelected(false);
                util.getView(act,R.id.llRowCheck2).setSelected(true);
                break;

            default:
                break;
        }
    }

    // Results ....
    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        // Other message ids are ignored, and the button result is not consulted for either id.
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
        // Base state is saved, plus the current value and condition code of this screen.
        super.onSaveInstanceState(outState);
        outState.putString("MULTISENSOR", edtMultisensor.getText().toString());
        // If neither row is selected, the code received at launch or restore is saved instead.
        String sCode = sMultisensorCondition_type_code;
        if(util.getView(act,R.id.llRowCheck1).isSelected())
            sCode = "05";
        else if(util.getView(act,R.id.llRowCheck2).isSelected())
            sCode = "03";
        outState.putString("CONDITION_TYPE_CODE", sCode);
    }

    @Override
    public void onBackPressed() {
        // Both back and the second button end the screen with RESULT_CANCELED and an empty intent,
        // so the caller gets no value.
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
        finish();
    }

}
