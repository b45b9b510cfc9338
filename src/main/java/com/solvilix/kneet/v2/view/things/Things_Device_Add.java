/*
 * Shows seven device rows and starts the next add-device step for the tapped row. Each row
 * launches Things_Device_Add_01 for a result with that row's name, company, two description
 * strings and two drawable ids. A RESULT_OK from that step is passed upward unchanged, and this
 * screen closes. Any other result leaves this screen open so another row can be picked. The back
 * key and llBtn1 close it with RESULT_CANCELED and a RELOAD_FLAG extra.
 */
package com.solvilix.kneet.v2.view.things;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * onCreate registers the class as the CustomDialog result listener, but resultCustomDialogResponse
 * has an empty body, so dialog results have no effect here.
 */
public class Things_Device_Add extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
	private Activity act;
	private AppConfig appConfig;
	
	private Toolbar toolbar;

	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
	private Intent intent;
	private Main_Interface mCallback;
	private int iType = 0;
	
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private String sCallType = "";
	private SQLManager sqlManager = new SQLManager();
	
	/**
	 * onBackPressed sends this as RELOAD_FLAG. Nothing in this class assigns it after
	 * initialisation, so the caller always receives false.
	 */
	private boolean bReloadFinishFlag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps a reference to this activity so the Util helpers, which take an Activity, can be
		// called with it.
		act = Things_Device_Add.this;
		// The cast requires the application object to be an AppConfig; any other application class
		// throws ClassCastException here.
		appConfig = (AppConfig)act.getApplicationContext();
		/** OnMsgAlterToResultEvent 등록 **/
		customDialog.setOnMsgAlterToResultEvent(this);
				
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_device_add, null);
		setContentView(viewToLoad);
		
		// Both setup methods look up views in the inflated layout, so they must run after
		// setContentView or the lookups find nothing.
		this.setToolbar();
		this.setDisp();
	}
	
	/* [Toolbar 셋팅] */
	private void setToolbar(){
		toolbar = (Toolbar)act.findViewById(R.id.toolbar);	 
		util.setKeyboardHide(act, toolbar);/** 키보드 숨기기 **/

		// Only the first title slot stays visible; the other titles, the divider and the delete,
		// close and more buttons are hidden for this screen.
		util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
		util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_things_device_add_01));
	}
		
	/* [기본적인 화면 셋팅작업 ( Click Listener를 등록한다.)] */
	private void setDisp(){
		// All seven rows and llBtn1 send their clicks to onClick below, which tells them apart by
		// view id.
		util.getView(act, R.id.llRowDevice1).setOnClickListener(this);
		util.getView(act, R.id.llRowDevice2).setOnClickListener(this);
		util.getView(act, R.id.llRowDevice3).setOnClickListener(this);
		util.getView(act, R.id.llRowDevice4).setOnClickListener(this);
		util.getView(act, R.id.llRowDevice5).setOnClickListener(this);
		util.getView(act, R.id.llRowDevice6).setOnClickListener(this);
		util.getView(act, R.id.llRowDevice7).setOnClickListener(this);
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){			
		// llBtn1 takes the same path as the hardware back key, so both return RESULT_CANCELED with
		// RELOAD_FLAG.
		case R.id.llBtn1 :		this.onBackPressed();		break;
		
		// Every row builds the same six extras. Things_Device_Add_01 shows DEVICE_NAME,
		// COMPANY_NAME, DEVICE_DESC and DEVICE_IMAGE, and forwards DEVICE_DESC1 and DEVICE_IMAGE1
		// to its next step. All rows use the request code ACT_THINGS_DEVICE_ADD_01, so
		// onActivityResult cannot tell which row started the flow. The local intent shadows the
		// field of the same name.
		case R.id.llRowDevice1 : {
			Intent intent = new Intent(act, Things_Device_Add_01.class);
			intent.putExtra("DEVICE_NAME", util.getString(act, R.string.layout_things_device_add_02));/** 단말기 이름 **/
			intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_03));/** 회사명 **/
			intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_01));/** 단말기 설명 **/
			intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_04));/** 단말기 설명1 **/
			intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_01_smartgasvalve);/** 단말기 이미지 **/
			intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_01_smartgasvalve_wait);/** 단말기 이미지1 **/
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_ADD_01);
		break;
		}
		// Rows 2 and 3 share the DEVICE_DESC string del_02, and rows 4, 5 and 6 share del_03. Rows
		// 5 and 6 also share company string _11, so editing one of these resources changes several
		// rows.
		case R.id.llRowDevice2 : {
			Intent intent = new Intent(act, Things_Device_Add_01.class);
			intent.putExtra("DEVICE_NAME", util.getString(act, R.string.layout_things_device_add_04));/** 단말기 이름 **/
			intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_05));/** 회사명 **/
			intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_02));/** 단말기 설명 **/
			intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_05));/** 단말기 설명1 **/
			intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_02_iotplug);/** 단말기 이미지 **/
			intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_02_iotplug_wait);/** 단말기 이미지1 **/
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_ADD_01);
		break;
		}
		case R.id.llRowDevice3 : {
			Intent intent = new Intent(act, Things_Device_Add_01.class);
			intent.putExtra("DEVICE_NAME", util.getString(act, R.string.layout_things_device_add_06));/** 단말기 이름 **/
			intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_07));/** 회사명 **/
			intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_02));/** 단말기 설명 **/
			intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_06));/** 단말기 설명1 **/
			intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_03_smartplug);/** 단말기 이미지 **/
			intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_03_smartplug_wait);/** 단말기 이미지1 **/
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_ADD_01);
		break;
		}
		case R.id.llRowDevice4 : {
			Intent intent = new Intent(act, Things_Device_Add_01.class);
			intent.putExtra("DEVICE_NAME", util.getString(act, R.string.layout_things_device_add_08));/** 단말기 이름 **/
			intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_09));/** 회사명 **/
			intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_03));/** 단말기 설명 **/
			intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_07));/** 단말기 설명1 **/
			intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_04_mutisensor_motion);/** 단말기 이미지 **/
			intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_04_mutisensor_motion_wait);/** 단말기 이미지1 **/
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_ADD_01);
		break;
		}
		case R.id.llRowDevice5 : {
			Intent intent = new Intent(act, Things_Device_Add_01.class);
			intent.putExtra("DEVICE_NAME", util.getString(act, R.string.layout_things_device_add_10));/** 단말기 이름 **/
			intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_11));/** 회사명 **/
			intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_03));/** 단말기 설명 **/
			intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_09));/** 단말기 설명1 **/
			intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_05_shocksensor);/** 단말기 이미지 **/
			intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_05_shocksensor_wait);/** 단말기 이미지1 **/
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_ADD_01);
		break;
		}
		case R.id.llRowDevice6 : {
			Intent intent = new Intent(act, Things_Device_Add_01.class);
			intent.putExtra("DEVICE_NAME", util.getString(act, R.string.layout_things_device_add_12));/** 단말기 이름 **/
			intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_11));/** 회사명 **/
			intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_03));/** 단말기 설명 **/
			intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_11));/** 단말기 설명1 **/
			intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_06_mutisensor_door);/** 단말기 이미지 **/
			intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_06_mutisensor_door_wait);/** 단말기 이미지1 **/
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_ADD_01);
		break;
		}
		// Row 7 is the only row whose DEVICE_DESC and company strings are used by no other row.
		case R.id.llRowDevice7 : {
			Intent intent = new Intent(act, Things_Device_Add_01.class);
			intent.putExtra("DEVICE_NAME", util.getString(act, R.string.layout_things_device_add_13));/** 단말기 이름 **/
			intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_14));/** 회사명 **/
			intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_13));/** 단말기 설명 **/
			intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_14));/** 단말기 설명1 **/
			intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_00_zwave);/** 단말기 이미지 **/
			intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_00_zwave_wait);/** 단말기 이미지1 **/
			util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_ADD_01);
		break;
		}
		}
	}
	
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult){
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Boolean bFlow_End_Flag = false;

		// Every non-OK result is ignored, including the RESULT_CANCELED that Things_Device_Add_01
		// forwards when its flow ends. This screen stays open in that case.
		if(resultCode != Activity.RESULT_OK) {
		return;
		} 

		/** 결과값 받음 **/
		switch (requestCode) {
		case Constants.ACT_THINGS_DEVICE_ADD_01:
			// Passes the child's result intent up unchanged and closes, so a success travels up
			// one screen at a time. For example, Things_Device_Add_02 returns OK,
			// Things_Device_Add_01 re-sends OK with that data and finishes, and then this screen
			// does the same.
			act.setResult(Activity.RESULT_OK, data);
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; the result is set first and finish is called directly
		// so the caller always gets an intent.
		Intent intent = new Intent();
		intent.putExtra("RELOAD_FLAG", bReloadFinishFlag);
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only delegates to the CustomActionBarActivity implementation.
	 */
	@Override
	public void setAnimFinish(String sVal) {
		super.setAnimFinish(sVal);
	}
	
	Boolean mFlag = false;
	/**
	 * Created during field initialisation, which runs on the thread constructing the activity, so
	 * its callback runs on that thread's looper.
	 */
	Handler mHandler = new Handler(new FinishHandlerCallBack());

	class FinishHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// A message with what 0 clears mFlag. Any other message is consumed with no effect,
			// because handleMessage returns true for every message.
			if (msg.what == 0)
				mFlag = false;
			return true;
		}
	}

	@Override
	public void onResume() {
		
		super.onResume();
	} 
	
}
