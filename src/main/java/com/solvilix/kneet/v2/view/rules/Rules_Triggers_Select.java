/*
 * Offers a choice of four kinds of rule trigger (time, sun, temperature, things) and opens the
 * matching settings activity, passing on the TRIGGERS and CONDITIONS lists it received. When a
 * trigger already exists, the chooser is skipped and the icon that matches the first trigger's
 * item_sub_type_code is clicked in code. The chooser root is made invisible before each launch. A
 * child's OK result is passed up unchanged and this activity finishes. A cancel also finishes when
 * an existing trigger was being edited, and otherwise shows the chooser again.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class Rules_Triggers_Select extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult{
	@SuppressWarnings("unused")
	private AppConfig appConfig;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private Activity act;
	private Intent intent;
	private String sCallType = "";
	private Main_Interface mCallback;
	private Toolbar toolbar;
	private SQLManager sqlManager = new SQLManager();
	/**
	 * Sent back as RELOAD_FLAG by onBackPressed; nothing in this class sets it to true, so the
	 * caller always receives false.
	 */
	private boolean bReloadFinishFlag = false;
	private boolean bRestored = false;
	ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Triggers = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Conditions = new ArrayList<HashMap<String, Object>>();
	private int iDevicesPosition = -1;
	private String sDevices = "";
	private String sDevices_Code = "";
	private ArrayList<String> alDevicesTitle = new ArrayList<String>();
	private ArrayList<String> alDevicesId = new ArrayList<String>();
	private ArrayList<String> alDevicesImage = new ArrayList<String>();
	private ArrayList<String> alDevicesViewImage = new ArrayList<String>();
	Boolean mFlag = false;
	Handler mHandler = new Handler(new FinishHandlerCallBack());
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		appConfig = (AppConfig) act.getApplicationContext();
		customDialog.setOnMsgAlterToResultEvent(this);
		
		//View Layout Root
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.rules_triggers_select, null);		
		//View 적용
		setContentView(viewToLoad);

		//Data 수신
		// A recreated instance reads the same extras, but does not open the setting page again,
		// because the one opened before is still on top.
		bRestored = (savedInstanceState != null);
		intent = getIntent();
		// The caller must supply both extras, because a missing one is null and the toString calls
		// below would then throw.
		alList_Triggers = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("TRIGGERS");
		alList_Conditions = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("CONDITIONS");

		Dlog.v("alList_Triggers2 = ", alList_Triggers.toString());
		Dlog.v("alList_Actions2 = ", alList_Conditions.toString());

		//Layout Setting
		setDisp();
	}
	
	/*---------- Layout Setting Start ----------*/
	private void setDisp() {
		//클릭 이벤트 연결
		util.getView(act, R.id.llIcon1).setOnClickListener(this);
		util.getView(act, R.id.llIcon2).setOnClickListener(this);
		util.getView(act, R.id.llIcon3).setOnClickListener(this);
		util.getView(act, R.id.llIcon4).setOnClickListener(this);
		util.getView(act, R.id.llBtn1).setOnClickListener(this);

		//Trigger 가 있을 경우 셋팅 페이지로 이동
		if(alList_Triggers.size() > 0) {
			if(bRestored) return;

			// Only the first trigger is examined. For example, "05" clicks llIcon1 (time), "32"
			// clicks llIcon2 (sun), "31" clicks llIcon3 (temperature) and "01" clicks llIcon4
			// (things). Any other code clicks nothing, and the chooser keeps the visibility the
			// layout gives it.
			String sHTTP_item_sub_type_code = util.null2string(alList_Triggers.get(0).get("item_sub_type_code"));

			if(sHTTP_item_sub_type_code.equals("05")) {
				// performClick runs onClick at once, so the child activity is launched from inside
				// onCreate.
				util.getView(act, R.id.llIcon1).performClick();
			} else if(sHTTP_item_sub_type_code.equals("32")) {
				util.getView(act, R.id.llIcon2).performClick();
			} else if(sHTTP_item_sub_type_code.equals("31")) {
				util.getView(act, R.id.llIcon3).performClick();
			} else if(sHTTP_item_sub_type_code.equals("01")) {
				util.getView(act, R.id.llIcon4).performClick();
			}
		} else {
			// With no existing trigger, the chooser itself is shown for the user to pick from.
			util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
		}
	}
	/*---------- Layout Setting End ----------*/
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/*---------- Layout Listener Start ----------*/
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.llBtn1 :
			//Finish
			onBackPressed();
			break;

		case R.id.llIcon1 :
			util.callBtnGoogleAnalytics(act, "Set_Trigger", "Trigger_Time");

			// Stays hidden while the child is open; onActivityResult makes it visible again only
			// on a cancel when there were no triggers.
			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);

			intent = new Intent(act, Rules_Triggers_Time.class);
			intent.putExtra("TRIGGERS", alList_Triggers);
			intent.putExtra("CONDITIONS", alList_Conditions);
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_RULES_TRIGGERS_TIME); break;

		case R.id.llIcon2 :
			util.callBtnGoogleAnalytics(act, "Set_Trigger", "Trigger_Sun");

			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);

			intent = new Intent(act, Rules_Triggers_Sun.class);
			intent.putExtra("TRIGGERS", alList_Triggers);
			intent.putExtra("CONDITIONS", alList_Conditions);
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_RULES_TRIGGERS_SUN); break;

		case R.id.llIcon3 :
			util.callBtnGoogleAnalytics(act, "Set_Trigger", "Trigger_Temp");

			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);

			intent = new Intent(act, Rules_Triggers_Temp.class);
			intent.putExtra("TRIGGERS", alList_Triggers);
			intent.putExtra("CONDITIONS", alList_Conditions);
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_RULES_TRIGGERS_TEMP); break;

		case R.id.llIcon4 :
			util.callBtnGoogleAnalytics(act, "Set_Trigger", "Trigger_Things");

			// Both indexes stay 0, so only the first trigger and the first entry of its item_sub
			// list are read, and POSITION is always sent as 0.
			int iRow = 0;
			int iRow1 = 0;

			String sHTTP_source_id = ""; //DeviceID
			String sHTTP_source_sub_id = ""; //NodeID

			if(alList_Triggers.size() > 0) {
				//Trigger - item_sub
				ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();

				// When item_sub is empty, the ids stay empty strings and the things page is opened
				// with an empty DEVICE_ID and NODE_ID.
				if(!util.null2string(alList_Triggers.get(iRow).get("item_sub")).equals("")) {
					alList_Item_Sub = (ArrayList<HashMap<String, Object>>) alList_Triggers.get(iRow).get("item_sub");
					// Assumes item_sub holds at least one entry, because get(0) on an empty list
					// would throw.
					sHTTP_source_id = util.null2string(alList_Item_Sub.get(iRow1).get("source_id"));
					sHTTP_source_sub_id = util.null2string(alList_Item_Sub.get(iRow1).get("source_sub_id"));

					//삭제 장비일 경우 Onbackpressed 처리
					if(util.null2string(alList_Item_Sub.get(iRow1).get("delete_yn")).equals("Y")) {
						util.setShowToast(act, util.getString(act, R.string.MSG900), Toast.LENGTH_SHORT);

						onBackPressed();

						break;
					}
				}
			}

			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);

			intent = new Intent(act, Rules_Things_Select.class);
			intent.putExtra("CALL_TYPE", "1"); //Trigger
			intent.putExtra("TRIGGERS", alList_Triggers);
			intent.putExtra("CONDITIONS", alList_Conditions);

			intent.putExtra("DEVICE_ID", sHTTP_source_id); //장비 ID
			intent.putExtra("NODE_ID", sHTTP_source_sub_id); //노드 ID
			intent.putExtra("POSITION", iRow1); //수신 장비 리스트 내 위치
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_RULES_THINGS_SELECT); break;

		default: break;
		}
	}
	/*---------- Layout Listener End ----------*/


    /*---------- Activity Result Start ----------*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Boolean bResult = false;

		// Any non-OK result, including a child that finished without setting one, is handled by
		// the cancel branch below.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case Constants.ACT_RULES_TRIGGERS_TIME :
			case Constants.ACT_RULES_TRIGGERS_SUN :
			case Constants.ACT_RULES_TRIGGERS_TEMP :
				// The child's data intent is forwarded as-is, so the caller reads the edited
				// trigger from the child's extras.
				act.setResult(Activity.RESULT_OK, data);
				finish(); break;

			case Constants.ACT_RULES_THINGS_SELECT :
				act.setResult(Activity.RESULT_OK, data);
				finish();
				break;

			default : break;
			}
		} else {
			switch(requestCode) {
				case Constants.ACT_RULES_TRIGGERS_TIME :
				case Constants.ACT_RULES_TRIGGERS_SUN :
				case Constants.ACT_RULES_TRIGGERS_TEMP :
				case Constants.ACT_RULES_THINGS_SELECT :
					// An existing trigger means the chooser was never shown, so cancelling the
					// child also closes this page. A new rule instead returns to the visible
					// chooser.
					if(alList_Triggers.size() > 0) {
						act.setResult(Activity.RESULT_CANCELED, data);
						finish();
					} else {
						util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
					}
					break;
				default : break;
			}
		}
	}
    /*---------- Activity Result End ----------*/

    @Override
    public void onBackPressed() {
        // A local intent, separate from the field that holds the last launch intent.
        Intent intent = new Intent();
        intent.putExtra("RELOAD_FLAG", bReloadFinishFlag);  // Reload 할 필요 없음.

        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void setAnimFinish(String sVal) {
       super.setAnimFinish(sVal);
    }
    
    @Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {

	}

	class FinishHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// A message with what 0 resets mFlag to false. Every other message is consumed with no
			// effect, since the callback returns true.
			switch (msg.what) {
				case 0:
					mFlag = false;
					break;
			}

			return true;
		}
	}
}
