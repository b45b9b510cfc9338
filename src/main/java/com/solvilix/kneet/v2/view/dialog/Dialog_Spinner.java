/*
 * Runs as an Activity that acts as a pick-list dialog, fed through Intent extras and returning its
 * choice through setResult. onCreate reads the titles, optional subtitles, icons, button labels,
 * layout type and preselection, from the saved state when it exists and otherwise from the Intent,
 * then setList builds one row per title. Types 0 and 1 are single-choice (vertical list or
 * horizontal equal-width row), and type 2 is multi-choice. All row and check-button clicks share
 * onClick, which tracks the selection in iPosition or aListResult. The select button returns those
 * as SPINNER_RESULT or SPINNER_RESULT_LIST with RESULT_OK; cancel and back return RESULT_CANCELED.
 */
package com.solvilix.kneet.v2.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.common.widget.CustomScrollView;

import java.util.ArrayList;

/**
 * 사용자 작성 스피너 리스트
 */
public class Dialog_Spinner extends CustomActivity implements View.OnClickListener {

    private Activity act;
    private AppConfig appConfig;
    private Util util = new Util();

    /**
     * Row titles; their count sets the number of rows, and the subtitle and icon lists are indexed
     * by the same row number.
     */
    ArrayList<String> aTitleList = new ArrayList<String>();
    ArrayList<String> aTitleSubList = new ArrayList<String>();
    ArrayList<String> aIconList = new ArrayList<String>();
    /**
     * Selected row indices stored as decimal strings for type 2, for example ["0", "2"] when the
     * first and third rows are checked.
     */
    ArrayList<String> aListResult = new ArrayList<String>();

    private String sTitle = "";
    private String sIconTitle = "";
    private String sBtn1 = "";
    private String sBtn2 = "";
    /**
     * Selected row for the single-choice types; -1 means none, and that value is returned if the
     * user confirms without picking.
     */
    private int iPosition = -1;
    /**
     * Layout mode: 0 is a vertical list with subtitles and icons, 1 is a horizontal row with
     * titles only, and 2 is a vertical multi-choice list.
     */
    private int iType = 0;

    /**
     * One check button per row, indexed by row number; onClick reads and sets selection through
     * this array, not through the rows.
     */
    Button[] btnCheck; //체크박스
    Intent intent;
//=================================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        act = this;
        appConfig = (AppConfig) act.getApplicationContext();

        LayoutInflater inflater = LayoutInflater.from(act);
        View viewToLoad = inflater.inflate(R.layout.dialog_spinner,null);
        setContentView(viewToLoad);
        //-----------------------------------------------------------------------------------------

        if (savedInstanceState != null) {
            // After a recreation, such as a rotation, the saved bundle is used so current
            // selections and iPosition survive instead of reverting to the Intent's values.
            Log.i("Dialog_Spinner","savedInstanceState is not null");
            sTitle  			= savedInstanceState.getString("SPINNER_TITLE");
            sIconTitle          = savedInstanceState.getString("TITLE_ICON");
            aTitleList 			= savedInstanceState.getStringArrayList("SPINNER_LIST1");
            aTitleSubList 		= savedInstanceState.getStringArrayList("SPINNER_LIST2");
            aIconList           = savedInstanceState.getStringArrayList("SPINNER_ICON_LIST");
            aListResult 		= savedInstanceState.getStringArrayList("SPINNER_POSITION_LIST");
            iType       		= savedInstanceState.getInt("SPINNER_TYPE",0);
            sBtn1   			= savedInstanceState.getString("SPINNER_BTN1");
            sBtn2   			= savedInstanceState.getString("SPINNER_BTN2");
            iPosition   		= savedInstanceState.getInt("SPINNER_POSITION",-1);
        } else {
            // The keys here must match the extras the caller puts and the keys onSaveInstanceState
            // writes.
            Intent intent = getIntent();
            sTitle  			= intent.getStringExtra("SPINNER_TITLE");
            sIconTitle  		= intent.getStringExtra("TITLE_ICON");
            aTitleList 			= intent.getStringArrayListExtra("SPINNER_LIST1");
            aTitleSubList 		= intent.getStringArrayListExtra("SPINNER_LIST2");
            aIconList    		= intent.getStringArrayListExtra("SPINNER_ICON_LIST");
            aListResult 		= intent.getStringArrayListExtra("SPINNER_POSITION_LIST");
            iType       		= intent.getIntExtra("SPINNER_TYPE",0);
            sBtn1   			= intent.getStringExtra("SPINNER_BTN1");
            sBtn2   			= intent.getStringExtra("SPINNER_BTN2");
            iPosition   		= intent.getIntExtra("SPINNER_POSITION", -1);
        }

        // Defaults are filled in after loading because a missing extra or bundle key reads as
        // null.
        if(sTitle == null) {
            sTitle = util.getString(act, R.string.layout_selected);
        }

        // The title icon is shown only when a TITLE_ICON value was passed.
        if(sIconTitle == null) {
            util.getView(act, R.id.ivTitleIcon).setVisibility(View.GONE); //할당 안 된 경우 숨김
        } else {
            util.getView(act, R.id.ivTitleIcon).setVisibility(View.VISIBLE); //할당 된 경우 표시
            util.setImage(act, sIconTitle, util.getImageView(act, R.id.ivTitleIcon));
        }

        if(sBtn1 == null) {
            sBtn1 = util.getString(act, R.string.layout_selected);
        }

        if(sBtn2 == null) {
            sBtn2 = util.getString(act, R.string.layout_cancel);
        }

        util.getTextView(act, R.id.tvTitle).setText(sTitle);
        util.getTextView(act, R.id.tvBtn1).setText(sBtn1);
        util.getTextView(act, R.id.tvBtn2).setText(sBtn2);
        // Both buttons report to onClick, which tells them apart by view id.
        util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);

        CustomScrollView view = (CustomScrollView)findViewById(R.id.svBody);
        setList();
    }

    /**
     * Reloads the same keys onCreate already read; because setList is not called again here, the
     * rows keep whatever onCreate built.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if ( savedInstanceState != null ) {
            sTitle  			= savedInstanceState.getString("SPINNER_TITLE");
            sIconTitle          = savedInstanceState.getString("TITLE_ICON");
            aTitleList 			= savedInstanceState.getStringArrayList("SPINNER_LIST1");
            aTitleSubList 		= savedInstanceState.getStringArrayList("SPINNER_LIST2");
            aIconList           = savedInstanceState.getStringArrayList("SPINNER_ICON_LIST");
            aListResult 		= savedInstanceState.getStringArrayList("SPINNER_POSITION_LIST");
            iType       		= savedInstanceState.getInt("SPINNER_TYPE",0);
            sBtn1   			= savedInstanceState.getString("SPINNER_BTN1");
            sBtn2   			= savedInstanceState.getString("SPINNER_BTN2");
            iPosition   		= savedInstanceState.getInt("SPINNER_POSITION",-1);
        }
    }

    /**
     * Writes every field onCreate reads back, under the same keys, so a recreated dialog restores
     * its selection.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SPINNER_TITLE",sTitle);
        outState.putString("TITLE_ICON",sIconTitle);
        outState.putStringArrayList("SPINNER_LIST1",aTitleList);
        outState.putStringArrayList("SPINNER_LIST2",aTitleSubList);
        outState.putStringArrayList("SPINNER_ICON_LIST",aIconList);
        outState.putStringArrayList("SPINNER_POSITION_LIST", aListResult);
        outState.putInt("SPINNER_TYPE",iType);
        outState.putString("SPINNER_BTN1",sBtn1);
        outState.putString("SPINNER_BTN2",sBtn2);
        outState.putInt("SPINNER_POSITION",iPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
//=================================================================================================
    private void setList() {
        // llBody becomes the container for the current type; for types 0 and 2 it is the list
        // inside llBody1, and for type 1 it is llBody2 itself.
        LinearLayout llBody = null;
        LinearLayout llChildView = null;
        if (iType == 0) {
            ((LinearLayout)findViewById(R.id.llBody1)).setVisibility(View.VISIBLE);
            ((LinearLayout)findViewById(R.id.llBody2)).setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.llBodyList)).removeAllViews();
            llBody = util.getLinearLayout(act, R.id.llBodyList);
        }else if (iType == 1) {
            ((LinearLayout)findViewById(R.id.llBody1)).setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.llBody2)).setVisibility(View.VISIBLE);
            ((LinearLayout)findViewById(R.id.llBody2)).removeAllViews();
            llBody = util.getLinearLayout(act, R.id.llBody2);
        }else if (iType == 2) {
            ((LinearLayout)findViewById(R.id.llBody1)).setVisibility(View.VISIBLE);
            ((LinearLayout)findViewById(R.id.llBody2)).setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.llBodyList)).removeAllViews();
            llBody = util.getLinearLayout(act, R.id.llBodyList);
        }
        //----------------------------------------------------------------------------
        if (aTitleList.size() > 0) {
            // The array is sized to the title count so each row's check button sits at its row
            // index.
            btnCheck = new Button[aTitleList.size()];
            int iRow = 0;
            for (iRow = 0; iRow < aTitleList.size(); iRow++) {
                if (iType == 0) {
                    llChildView = (LinearLayout) View.inflate(this, R.layout.dialog_spinner_row1, null);
                    ((TextView) llChildView.findViewById(R.id.tvBody1)).setText(aTitleList.get(iRow));
                } else if (iType == 1) {
                    llChildView = (LinearLayout) View.inflate(this, R.layout.dialog_spinner_row2, null);
                    // Each type-1 cell gets weight 1, so n titles split the row width equally;
                    // with 4 titles each takes a quarter.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1.0f;
                    llChildView.setLayoutParams(params);
                } else if (iType == 2) {
                    llChildView = (LinearLayout) View.inflate(this, R.layout.dialog_spinner_row3, null);
                }
                llBody.addView(llChildView);
                // The button is looked up after the row is added to its parent, and every row
                // layout must contain a view with id btnCheck.
                btnCheck[iRow] = (Button) llChildView.findViewById(R.id.btnCheck);
                if (iType == 1) {
                    ((TextView) llChildView.findViewById(R.id.tvBody1)).setText(aTitleList.get(iRow));
                } else {
                    // A null subtitle list hides the second line on every row; a non-null list
                    // must have at least as many entries as the titles.
                    if (aTitleSubList == null) {
                        ((TextView) llChildView.findViewById(R.id.tvBody1)).setText(aTitleList.get(iRow));
                        ((TextView) llChildView.findViewById(R.id.tvBody2)).setVisibility(View.GONE);
                    } else {
                        ((TextView) llChildView.findViewById(R.id.tvBody1)).setText(aTitleList.get(iRow));
                        ((TextView) llChildView.findViewById(R.id.tvBody2)).setVisibility(View.VISIBLE);
                        ((TextView) llChildView.findViewById(R.id.tvBody2)).setText(aTitleSubList.get(iRow));
                    }
                    // With an icon list, each row loads the icon at its own index through
                    // util.setImage.
                    if (aIconList == null) {
                        ((ImageView) llChildView.findViewById(R.id.ivIcon)).setVisibility(View.GONE);
                    } else {
                        ((ImageView) llChildView.findViewById(R.id.ivIcon)).setVisibility(View.VISIBLE);
                        util.setImage(act, aIconList.get(iRow), (ImageView) llChildView.findViewById(R.id.ivIcon));
                    }
                }
                // The row index is stored as the tag on both the button and the row root, which is
                // how onClick knows which row was hit.
                btnCheck[iRow].setTag(iRow);
                btnCheck[iRow].setOnClickListener(this);
                llChildView.setTag(iRow);
                llChildView.setOnClickListener(this);

                // Single-choice types mark only the preset iPosition; type 2 restores its marks
                // from aListResult after the loop.
                if (iType != 2) {
                    if (iRow == iPosition) {
                        btnCheck[iRow].setSelected(true);
                    }
                }
            }//for
        }//if
        if (iType == 2) {
            // Each stored string is parsed back to an index, so "2" checks the third row's button.
            for (int iRow = 0; iRow < aListResult.size(); iRow++) {
                btnCheck[util.str2int(aListResult.get(iRow))].setSelected(true);
            }//for
        }
    }//method
//=================================================================================================
    @Override
    public void onClick(View v) {
        int iChekRow = 0;
        switch (v.getId()) {
            case R.id.llBody:
            case R.id.btnCheck:
                // The tag set in setList gives the row index for both the row root and its check
                // button.
                iChekRow = (Integer)v.getTag();
                // Multi-choice flips the tapped view's selected state, then rebuilds aListResult
                // from every check button's state so it always matches what is shown.
                if (iType == 2) {
                    if(v.isSelected()){
                        v.setSelected(false);
                    }else{
                        v.setSelected(true);
                    }
                    aListResult = new ArrayList<String>();
                    for (int iRow = 0; iRow < aTitleList.size(); iRow++) {
                        if(btnCheck[iRow].isSelected()){
                            aListResult.add(""+iRow);
                        }
                    }
                }else {
                    // Single choice clears every button first so that exactly one row stays
                    // marked.
                    for (int iRow = 0; iRow < aTitleList.size(); iRow++) {
                        if(btnCheck[iRow].isSelected()){
                            btnCheck[iRow].setSelected(false);
                        }
                    }
                    btnCheck[iChekRow].setSelected(true);
                    // Stored here so the choice is both saved across recreation and returned by
                    // the select button.
                    iPosition = iChekRow;
                }
                break;
            // Recomputes the type-2 result from the buttons once more before returning it, so the
            // result reflects the checks on screen at that moment.
            case R.id.llBtn1: //선택
                this.intent = new Intent();
                if (iType == 2) {
                    aListResult = new ArrayList<String>();
                    for (int iRow = 0; iRow < aTitleList.size(); iRow++) {
                        if(btnCheck[iRow].isSelected()){
                            aListResult.add(""+iRow);
                        }
                    }
                    this.intent.putExtra("SPINNER_RESULT_LIST", aListResult);
                } else {
                    // Single-choice types return only the index, which is -1 if no row was ever
                    // selected.
                    this.intent.putExtra("SPINNER_RESULT", iPosition);
                }
                // The result is set before finish() so the calling Activity receives it in its
                // result callback.
                act.setResult(Activity.RESULT_OK, this.intent);
                finish();
                break;
            // Cancel goes through onBackPressed so the cancel button and the back key return the
            // same RESULT_CANCELED.
            case R.id.llBtn2: //취소
                onBackPressed();
                break;
        }//switch
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onBackPressed(){
        // An empty Intent is returned with RESULT_CANCELED, so the caller gets no selection
        // extras.
        this.intent = new Intent();
        act.setResult(Activity.RESULT_CANCELED, this.intent);
        finish();
    }
}
