/*
 * Lets the user pick one device and one of its sub-items as a trigger, action or condition entry
 * for a rule, then hands the updated rule lists back to the caller. onCreate restores the call
 * type, device and node ids, edit position and the three rule lists from the launching Intent or
 * from saved state. displayListView then posts a handler message that fetches the device list over
 * HTTP. The response fills alAllTotalList and four parallel device arrays; then either a spinner
 * dialog asks for a device or a preset device id selects one directly, and setDispNodes copies
 * that device's sub-items into alTotalList for the adapter. The confirm button folds the selected
 * row into the matching rule list and returns all three lists with RESULT_OK.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.List_Interface;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONObject;

/**
 * 규칙작성 Things 선택
 *
 */
public class Rules_Things_Select extends CustomActivity implements
		View.OnClickListener, CustomDialog.OnMsgAlterToResult, List_Interface {

	/**
	 * What code of the only handler message; IncomingHandlerCallBack routes it to
	 * send_G_rules_item_devices_item_type_code. It is posted both at start-up and on retry from
	 * the 807 error dialog.
	 */
	private static final int MSG_COM_G_RULES_ITEM_DEVICES_ITEM_TYPE_CODE = 1; // 디바이스 리스트 가져오기 (트리거,액션,조건)

	private Activity act;
	private AppConfig appConfig;
	private Toolbar toolbar;
	private Util util = new Util();

	private Rules_Things_Select_Adapter dataAdapter;
	private RecyclerView rcvList;
	private GridLayoutManager glmList;
	private LinearLayoutManager llmList;
	private Intent intent;

	/**
	 * One dialog helper is reused for every alert on this screen, and its button results come back
	 * through resultCustomDialogResponse.
	 */
	private CustomDialog customDialog = new CustomDialog();

	/**
	 * Call type from the caller: "1" trigger, "2" and "4" action, "3" condition. It picks the
	 * request type code, the spinner title and which rule list is read and written; any other
	 * value leaves those unset, and confirm then returns the lists unchanged.
	 */
	private String sCallType = "";
	private String sTemperature = "";
	/**
	 * Each rule list entry is a group map whose item_sub key holds a list of item maps. Triggers
	 * are read from element 0 and rebuilt as a single group, while action and condition code works
	 * on groups with item_sub_type_code "01".
	 */
	private ArrayList<HashMap<String, Object>> alList_Triggers = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Conditions = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Actions = new ArrayList<HashMap<String, Object>>();

	/**
	 * Index of the chosen device into alAllTotalList and the four parallel device arrays; -1 means
	 * no device is chosen and is passed to the spinner as SPINNER_POSITION.
	 */
	private int iDevicesPosition = -1; // 디바이스 선택에 따른 값
	/**
	 * Index into an existing group's item_sub list. It defaults to 0 when the extra is absent, is
	 * used to preload values for the row matching sNODE_ID, and, when sDEVICE_ID is non-empty, is
	 * where confirm overwrites the item.
	 */
	private int iSelectedPosition = -1; // 이미 설정된 값
	/**
	 * Spinner dialog title, chosen from the call type in displayListView.
	 */
	private String sDevices_Select_Title = "";
	private String sDevices = "";
	private String sDevices_Code = "";

	/* 전송변수모음 */
	private String sHTTP_item_type_code = ""; // 전송변수: 타입 코드 (01:트리거, 02:액션)
	/**
	 * Device id of an item being edited. When it is non-empty the spinner is skipped, the matching
	 * device opens directly, and confirm replaces the item instead of appending.
	 */
	private String sDEVICE_ID = "";
	/**
	 * Sub-item id to preselect: a row whose source_sub_id equals it gets select_yn Y and the
	 * stored rule values.
	 */
	private String sNODE_ID = "";

	/**
	 * These four lists are rebuilt together from each server row, so index i in each refers to the
	 * same device. Titles and image names go to the spinner; ids, titles and view image names go
	 * into the saved item.
	 */
	private ArrayList<String> alDevicesTitle = new ArrayList<String>();
	private ArrayList<String> alDevicesId = new ArrayList<String>();
	private ArrayList<String> alDevicesImage = new ArrayList<String>();
	private ArrayList<String> alDevicesViewImage = new ArrayList<String>();

	/**
	 * Rows shown by the adapter: the item_sub maps of the chosen device, held as the same objects
	 * found in alAllTotalList, so flags written on them persist while the activity lives.
	 */
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Set to 1 only after a spinner pick, so back returns to the spinner; a device opened through
	 * sDEVICE_ID leaves it 0, and back then closes the screen.
	 */
	int iScreenType = 0; // 0:디바이스 선택 리스트, 1:Things 목록 선택되었을때
	/**
	 * Raw device maps from the last successful fetch, in server order.
	 */
	private ArrayList<HashMap<String, Object>> alAllTotalList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Set from the what of the last handled message.
	 */
	private int iType = 0; // request type
	private boolean bListHeader = false; // 리스트 헤더 사용여부
	private boolean bListFooter = false; // 리스트 푸터 사용여부false
	private boolean bListFooterVisible = false; // 리스트 푸터 show false
	private boolean bListFooterAnd = false;
	private int iListColumnsCnt = 1; // 그리드 수량

	/**
	 * Adapter row whose multisensor editor is open; onActivityResult writes the returned values
	 * back into that row.
	 */
	private int iSelectPosition = -1;

	/** 콜백 */
	Main_Interface mCallback;

	/** 핸들러 객체 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());

	/**
	 * Restores the same seven keys that onSaveInstanceState writes, preferring saved state over
	 * the Intent. The device list itself is not saved and is fetched again by displayListView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		// AppConfig is the application object, so this cast needs the app to run with AppConfig as
		// its Application class.
		this.appConfig = (AppConfig) act.getApplicationContext();
		// Registers this activity so dialog button presses come back through
		// resultCustomDialogResponse.
		this.customDialog.setOnMsgAlterToResultEvent(this);

		/** 화면 TYPE */
		View viewToLoad = LayoutInflater.from(act).inflate(
				R.layout.rules_things_select, null);
		setContentView(viewToLoad);

		// A null bundle means a first start, so values come from the launching Intent.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			this.sCallType = util.null2string(intent
					.getStringExtra("CALL_TYPE"));
			this.sDEVICE_ID = util.null2string(intent
					.getStringExtra("DEVICE_ID"));
			this.sNODE_ID = util.null2string(intent
					.getStringExtra("NODE_ID"));
			// POSITION defaults to 0, so an edit without it targets the first item of the group.
			this.iSelectedPosition = intent.getIntExtra("POSITION", 0);

			// getSerializableExtra returns null for a missing key, which leaves the rule list
			// field null instead of an empty list.
			this.alList_Triggers = (ArrayList<HashMap<String, Object>>) intent
					.getSerializableExtra("TRIGGERS");
			this.alList_Conditions = (ArrayList<HashMap<String, Object>>) intent
					.getSerializableExtra("CONDITIONS");
			this.alList_Actions = (ArrayList<HashMap<String, Object>>) intent
					.getSerializableExtra("ACTIONS");
		} else {
			this.sCallType = util.null2string(savedInstanceState
					.getString("CALL_TYPE"));
			this.sDEVICE_ID = util.null2string(savedInstanceState
					.getString("DEVICE_ID"));
			this.sNODE_ID = util.null2string(savedInstanceState
					.getString("NODE_ID"));
			this.iSelectedPosition = savedInstanceState.getInt("POSITION", 0);
			this.alList_Triggers = (ArrayList<HashMap<String, Object>>) savedInstanceState
					.getSerializable("TRIGGERS");
			this.alList_Conditions = (ArrayList<HashMap<String, Object>>) savedInstanceState
					.getSerializable("CONDITIONS");
			this.alList_Actions = (ArrayList<HashMap<String, Object>>) savedInstanceState
					.getSerializable("ACTIONS");
		}
		// Runs for both fresh and restored starts, so every creation fetches the devices again.
		displayListView();
	}

	/**
	 * Wires the buttons, keeps the page hidden, derives the request code and spinner title from
	 * the call type, builds the list, then schedules the device fetch.
	 */
	private void displayListView() {

		util.getView(act, R.id.llBtn1).setOnClickListener(this); // 선택 완료
		util.getView(act, R.id.llBtn2).setOnClickListener(this); // 뒤로가기

		util.setKeyboardHide(act,
				util.getLinearLayout(act, R.id.llPageRoot)); // 다른부분 클릭시 키보드 내리기
		// The page stays invisible until a device is chosen;
		// result_G_rules_item_devices_item_type_code or onActivityResult make it visible again.
		util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);

		// Call types map to request codes: "1" and "3" ask the server for "01", "2" and "4" ask
		// for "02".
		if (this.sCallType.equals("1")) { // 트리거
			this.sHTTP_item_type_code = "01";
			this.sDevices_Select_Title = util
					.getString(act, R.string.layout_rules_triggers_select_05);
		} else if (this.sCallType.equals("2")) { // 액션
			this.sHTTP_item_type_code = "02";
			this.sDevices_Select_Title = util.getString(act,
					R.string.layout_rules_edit_04);
		} else if (this.sCallType.equals("3")) { // 조건
			this.sHTTP_item_type_code = "01";
			// For English the title drops its first four characters through substring(4); a string
			// shorter than four characters would throw StringIndexOutOfBoundsException.
			if (AppConfig.getLanguageType().equals(
					Locale.ENGLISH.toString())) {
				this.sDevices_Select_Title = util.getString(act,
						R.string.layout_rules_edit_09).substring(4); // 조건
			} else
				this.sDevices_Select_Title = util.getString(act,
						R.string.layout_rules_edit_09);
		} else if (this.sCallType.equals("4")) { // 조건
			this.sHTTP_item_type_code = "02";
			this.sDevices_Select_Title = util.getString(act,
					R.string.layout_rules_edit_04);
		}

		this.bListFooter = false;
		this.bListFooterVisible = true;
		/* 리스트 어뎁터 */
		dataAdapter = new Rules_Things_Select_Adapter(act,
				R.layout.row_rules_things_select,
				R.layout.row_rules_things_select,
				R.layout.row_rules_things_select, this.alTotalList, this);
		dataAdapter.setFooterCheck(this.bListFooter); // 추가

		this.rcvList = (RecyclerView) act.findViewById(R.id.rcvList);
		// The column count is fixed at 1 just before the check, so the LinearLayoutManager branch
		// is the one that runs; the grid branch applies only with more columns.
		this.iListColumnsCnt = 1;

		if (this.iListColumnsCnt == 1) {
			this.llmList = new LinearLayoutManager(act);
			this.rcvList.setLayoutManager(this.llmList);
		} else {
			this.glmList = new GridLayoutManager(act, this.iListColumnsCnt, 1,
					false);
			this.glmList
					.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
						// View type 0 fills the whole row. Types other than 1 also fill the row
						// when the value count leaves a remainder of 1, for example 2 columns and
						// 5 items give 5 % 2 = 1. Everything else takes one cell, and with
						// bListHeader the header is left out of the count.
						@Override
						public int getSpanSize(int position) {
							int iPositionType = dataAdapter
									.getItemViewType(position);
							int iTotalConut = dataAdapter.getItemCount();
							int iValueConut = dataAdapter.getItemCount();

							if (bListHeader) {
								iValueConut = iTotalConut - 1;
							}
							if (iPositionType == 0) {
								return glmList.getSpanCount();
							} else if (dataAdapter.getItemViewType(position) != 1
									&& iValueConut % iListColumnsCnt == 1) {
								return glmList.getSpanCount();
							}
							return 1;
						}
					});
			this.rcvList.setLayoutManager(this.glmList);
		}

		// Rows fade in over 150 ms and scale in over 150 ms; the scale adapter wraps the alpha
		// adapter, which wraps dataAdapter.
		AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(
				dataAdapter);
		alphaAdapter.setDuration(150);

		ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(
				alphaAdapter);
		scaleAdapter.setDuration(150);

		this.rcvList.setAdapter(scaleAdapter);

		// Posts the fetch 10 ms later, after onCreate has returned; the 807 retry path sends the
		// same message without delay.
		ComHandler.sendMessageDelayed(
				ComHandler.obtainMessage(MSG_COM_G_RULES_ITEM_DEVICES_ITEM_TYPE_CODE),
				10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llBtn1: {

			// Scans every row and keeps the index of the last one flagged select_yn Y.
			Boolean bSelectCheck = false;
			int iTempSelectRow = -1;
			for (int irow = 0; irow < this.alTotalList.size(); irow++) {
				Dlog.v("irow cnt =", irow);
				if (this.alTotalList.get(irow).get("select_yn")
						.equals("Y")) {
					iTempSelectRow = irow;
					bSelectCheck = true;
				}
			}

			// With no selected row, MSG850 is shown and the screen stays open.
			if (bSelectCheck == false) {
				util.setShowToast(act,
						util.getString(act, R.string.MSG850), 0);
				return;
			}

			String sHTTP_source_sub_id = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("source_sub_id"));
			String sHTTP_source_sub_name = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("source_sub_name"));
			String sHTTP_control_min_value = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("control_min_value"));
			String sHTTP_control_max_value = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("control_max_value"));
			String sHTTP_control_step = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("control_step"));
			String sHTTP_unit = util.null2string(this.alTotalList.get(
					iTempSelectRow).get("unit"));
			String sHTTP_data_type_code = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("data_type_code"));
			String sHTTP_cmdcls_type_id = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("cmdcls_type_id"));
			String sHTTP_cmdcls_code = util.null2string(this.alTotalList.get(
					iTempSelectRow).get("cmdcls_code"));
			String sHTTP_cmdcls_type_name = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("cmdcls_type_name"));
			String sHTTP_cmdcls_type_system_name = util
					.null2string(this.alTotalList.get(iTempSelectRow).get(
							"cmdcls_type_system_name"));
			String sHTTP_cmdcls_value_list = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("cmdcls_value_list"));
			String sHTTP_cmdcls_value = util.null2string(this.alTotalList.get(
					iTempSelectRow).get("cmdcls_value"));
			String sHTTP_cmdcls_value_msg = util.null2string(this.alTotalList
					.get(iTempSelectRow).get("cmdcls_value_msg"));
			String sHTTP_condition_type_code = util
					.null2string(this.alTotalList.get(iTempSelectRow).get(
							"condition_type_code"));
			String sHTTP_condition_type_code_name = util
					.null2string(this.alTotalList.get(iTempSelectRow).get(
							"condition_type_code_name"));
			/** 값 제한 체크하기 */
			if (sHTTP_cmdcls_value.equals("")) {
				// A selected row with an empty cmdcls_value blocks saving with MSG826.
				util.setShowToast(act,
						util.getString(act, R.string.MSG826), 0);
				return;
			}

			/* ITEM */
			String sDAYOFWEEK = "";
			// Schedule fields are stored empty for a device item.
			String sREPEATABLE = "";
			String sHOUR = "";
			String sMINUTE = "";
			String sDELETE_YN = "";

			// Device id, name and view image come from the parallel arrays at iDevicesPosition,
			// the device whose rows are shown.
			String sSOURCE_ID = alDevicesId.get(iDevicesPosition);
			String sSOURCE_NAME = alDevicesTitle.get(iDevicesPosition);

			String sSOURCE_SUB_ID = sHTTP_source_sub_id;
			String sSOURCE_SUB_NAME = sHTTP_source_sub_name;

			String sCONDITION_TYPE_CODE = sHTTP_condition_type_code;
			String sCONDITION_TYPE_CODE_NAME = sHTTP_condition_type_code_name;
			String sCMDCLS_VALUE = sHTTP_cmdcls_value;
			String sCMDCLS_VALUE_MSG = sHTTP_cmdcls_value_msg;
			String sDATA_TYPE_CODE = sHTTP_data_type_code;
			String sUNIT = sHTTP_unit;
			String sIMAGE_FILE_NAME = alDevicesViewImage.get(iDevicesPosition);

			// Item map in the shape the rule lists hold; setDispNodes reads cmdcls_value,
			// cmdcls_value_msg and the condition fields back from it when preloading.
			HashMap<String, Object> hmItem_Sub = new HashMap<String, Object>();
			hmItem_Sub.put("source_id", sSOURCE_ID);
			hmItem_Sub.put("source_name", sSOURCE_NAME);
			hmItem_Sub.put("source_sub_id", sSOURCE_SUB_ID);
			hmItem_Sub.put("source_sub_name", sSOURCE_SUB_NAME);
			hmItem_Sub.put("condition_type_code",
					sCONDITION_TYPE_CODE);
			hmItem_Sub.put("condition_type_code_name",
					sCONDITION_TYPE_CODE_NAME);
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

			ArrayList<HashMap<String, Object>> alTempList_Item_Sub = new ArrayList<HashMap<String, Object>>();
			// Triggers hold one group with one item: the list is cleared and rebuilt, so a new
			// pick replaces any earlier trigger.
			if (this.sCallType.equals("1")) { // 트리거
				alTempList_Item_Sub.clear();
				alTempList_Item_Sub.add(hmItem_Sub);
				alList_Triggers.clear();

				HashMap<String, Object> hmTriggers = new HashMap<String, Object>();
				hmTriggers.put("item_sub", alTempList_Item_Sub);
				hmTriggers.put(
						"item_name",
						util.getString(act,
								R.string.layout_rules_triggers_select_05)); // 장치를
																				// 선택하세요
				hmTriggers.put("item_sub_type_code", "01"); // 조건부
				alList_Triggers.add(hmTriggers);

			} else if (this.sCallType.equals("2")) { // 액션
				// Action and condition items carry action_type_code "00"; trigger items get none.
				hmItem_Sub.put("action_type_code", "00");
				HashMap<String, Object> hmTempActions = new HashMap<String, Object>();
				// Appends to the first group with item_sub_type_code "01" and a non-empty
				// item_sub, or overwrites at iSelectedPosition in it when sDEVICE_ID is set;
				// groups with an empty item_sub are skipped. If no group qualifies, a new "01"
				// group named layout_rules_detail_03 is appended.
				if (alList_Actions.size() > 0) { // 값에 뭐가 없을때,있을때
					Boolean bCheck = false;
					for (int iRow = 0; iRow < alList_Actions.size(); iRow++) {
						String sHTTP_item_sub_type_code = util
								.null2string(alList_Actions.get(iRow).get(
										"item_sub_type_code"));
						if (sHTTP_item_sub_type_code.equals("01")) {
							if (!util.null2string(
									alList_Actions.get(iRow).get(
											"item_sub"))
									.equals("")) {
								// The group's own list is modified in place, so the change shows
								// through alList_Actions without putting the list back.
								alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) alList_Actions
										.get(iRow).get("item_sub");
								if (this.sDEVICE_ID.equals("")) {
									alTempList_Item_Sub.add(hmItem_Sub);
								} else {
									alTempList_Item_Sub.set(
											iSelectedPosition, hmItem_Sub);
								}
								bCheck = true;
								break;
							}
						}
					}

					// Reached only when no group matched, so alTempList_Item_Sub is still the
					// fresh empty list created above.
					if (bCheck == false) {
						alTempList_Item_Sub.add(hmItem_Sub);
						hmTempActions.put(
								"item_name",
								util.getString(act,
										R.string.layout_rules_detail_03));
						hmTempActions.put("item_sub_type_code",
								"01");
						hmTempActions.put("item_sub",
								alTempList_Item_Sub);
						alList_Actions.add(hmTempActions);
					}
				} else {
					alTempList_Item_Sub.add(hmItem_Sub);
					hmTempActions.put(
							"item_name",
							util.getString(act,
									R.string.layout_rules_detail_03));
					hmTempActions.put("item_sub_type_code", "01");
					hmTempActions.put("item_sub", alTempList_Item_Sub);
					alList_Actions.add(hmTempActions);
				}
			} else if (this.sCallType.equals("3")) { // 조건:
				// Conditions follow the same find-or-append rule as actions, using
				// alList_Conditions and the layout_rules_detail_08 name.
				hmItem_Sub.put("action_type_code", "00");
				HashMap<String, Object> hmTempConditions = new HashMap<String, Object>();
				if (alList_Conditions.size() > 0) { // 값에 뭐가 없을때,있을때
					Boolean bCheck = false;
					for (int iRow = 0; iRow < alList_Conditions.size(); iRow++) {
						String sHTTP_item_sub_type_code = util
								.null2string(alList_Conditions.get(iRow).get(
										"item_sub_type_code"));
						if (sHTTP_item_sub_type_code.equals("01")) {
							if (!util.null2string(
									alList_Conditions.get(iRow).get(
											"item_sub"))
									.equals("")) {
								alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) alList_Conditions
										.get(iRow).get("item_sub");
								if (this.sDEVICE_ID.equals("")) {
									alTempList_Item_Sub.add(hmItem_Sub);
								} else {
									alTempList_Item_Sub.set(
											iSelectedPosition, hmItem_Sub);
								}
								bCheck = true;
								break;
							}
						}
					}

					if (bCheck == false) {
						alTempList_Item_Sub.add(hmItem_Sub);
						hmTempConditions.put(
								"item_name",
								util.getString(act,
										R.string.layout_rules_detail_08));
						hmTempConditions.put("item_sub_type_code",
								"01");
						hmTempConditions.put("item_sub",
								alTempList_Item_Sub);
						alList_Conditions.add(hmTempConditions);
					}
				} else {
					alTempList_Item_Sub.add(hmItem_Sub);
					hmTempConditions.put(
							"item_name",
							util.getString(act,
									R.string.layout_rules_detail_08));
					hmTempConditions.put("item_sub_type_code", "01");
					hmTempConditions.put("item_sub",
							alTempList_Item_Sub);
					alList_Conditions.add(hmTempConditions);
				}

			} else if (this.sCallType.equals("4")) { // 액션
				// Call type "4" writes to alList_Actions exactly as call type "2" does.
				hmItem_Sub.put("action_type_code", "00");
				HashMap<String, Object> hmTempActions = new HashMap<String, Object>();
				if (alList_Actions.size() > 0) { // 값에 뭐가 없을때,있을때
					Boolean bCheck = false;
					for (int iRow = 0; iRow < alList_Actions.size(); iRow++) {
						String sHTTP_item_sub_type_code = util
								.null2string(alList_Actions.get(iRow).get(
										"item_sub_type_code"));
						if (sHTTP_item_sub_type_code.equals("01")) {
							if (!util.null2string(
									alList_Actions.get(iRow).get(
											"item_sub"))
									.equals("")) {
								alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) alList_Actions
										.get(iRow).get("item_sub");
								if (this.sDEVICE_ID.equals("")) {
									alTempList_Item_Sub.add(hmItem_Sub);
								} else {
									alTempList_Item_Sub.set(
											iSelectedPosition, hmItem_Sub);
								}
								bCheck = true;
								break;
							}
						}
					}

					if (bCheck == false) {
						alTempList_Item_Sub.add(hmItem_Sub);
						hmTempActions.put(
								"item_name",
								util.getString(act,
										R.string.layout_rules_detail_03));
						hmTempActions.put("item_sub_type_code",
								"01");
						hmTempActions.put("item_sub",
								alTempList_Item_Sub);
						alList_Actions.add(hmTempActions);
					}
				} else {
					alTempList_Item_Sub.add(hmItem_Sub);
					hmTempActions.put(
							"item_name",
							util.getString(act,
									R.string.layout_rules_detail_03));
					hmTempActions.put("item_sub_type_code", "01");
					hmTempActions.put("item_sub", alTempList_Item_Sub);
					alList_Actions.add(hmTempActions);
				}
			}
			// All three lists are returned whatever the call type; only the one matching the call
			// type has been changed here.
			this.intent = new Intent();
			this.intent.putExtra("TRIGGERS", this.alList_Triggers); // 트리거 설정
			this.intent.putExtra("ACTIONS", this.alList_Actions); // 액션 설정
			this.intent.putExtra("CONDITIONS", this.alList_Conditions); // 조건
																												// 설정
			act.setResult(Activity.RESULT_OK, this.intent);
			finish();
		}
			break;
		// Back goes through onBackPressed so the screen-type rule there applies.
		case R.id.llBtn2: {
			onBackPressed();
		}
			break;
		}
	}

	/**
	 * 807 follows an exception while handling the response: button 1 retries the fetch and any
	 * other button backs out. 997 and 998 come from err_code 401-106 and 401 and restart the app
	 * with HOME_RELOAD or LOGOUT. Dialogs raised with id 0 match no case.
	 */
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		/** CustomDialog 반응 처리 */
		switch (iMsgID) {
		case 807: // 서버 패킷 Error
			if (iBtnResult == 1) {
				ComHandler
						.sendMessage(ComHandler
								.obtainMessage(MSG_COM_G_RULES_ITEM_DEVICES_ITEM_TYPE_CODE));
			} else { // 뒤로가기
				onBackPressed();
			}
			break;
		case 997:
			util.callApp_Start(act, "HOME_RELOAD");
			break;
		case 998:
			util.callApp_Start(act, "LOGOUT");
			break;
		}
	}

	/**
	 * Writes exactly the keys onCreate reads back; the chosen device, the fetched list and row
	 * flags are not kept.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("CALL_TYPE", this.sCallType);
		outState.putString("DEVICE_ID", this.sDEVICE_ID);
		outState.putString("NODE_ID", this.sNODE_ID);
		outState.putInt("POSITION", this.iSelectedPosition);
		outState.putSerializable("TRIGGERS", this.alList_Triggers);
		outState.putSerializable("CONDITIONS", this.alList_Conditions);
		outState.putSerializable("ACTIONS", this.alList_Actions);
	}

	/**
	 * From a device's rows, back clears the choice, hides the page and reopens the spinner with
	 * the list already fetched; otherwise the screen ends with RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {

		if (iScreenType == 1) {
			iScreenType = 0;
			iDevicesPosition = -1;
			util.getView(act, R.id.llPageRoot).setVisibility(View.INVISIBLE);
			callDevicesList();
		} else {
			this.intent = new Intent();
			act.setResult(Activity.RESULT_CANCELED, this.intent);
			finish();
		}

	}

	// thing Spinner list
	void callDevicesList() {
		// Opens Dialog_Spinner over the fetched titles and icons with the current
		// iDevicesPosition. The pick returns through onActivityResult under ACT_SPINNER, where a
		// non-OK result closes this screen too.
		intent = new Intent();
		intent.setClass(act, Dialog_Spinner.class);
		intent.putExtra("SPINNER_LIST1", this.alDevicesTitle);
		intent.putExtra("SPINNER_ICON_LIST", this.alDevicesImage);
		intent.putExtra("SPINNER_TITLE", this.sDevices_Select_Title);
		intent.putExtra("SPINNER_TYPE", 0);
		intent.putExtra("SPINNER_POSITION", iDevicesPosition);
		util.callActivityForResultNoAnim(act, intent, Constants.ACT_SPINNER);
	}

	/**
	 * 규칙 항목 디바이스 리스트 SEND
	 */
	private void send_G_rules_item_devices_item_type_code() {

		// The reply goes to result_G_rules_item_devices_item_type_code through the callback, and
		// sHTTP_item_type_code is the only request argument. An exception while sending is only
		// printed, leaving the page hidden and no dialog shown.
		try {
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {

				@Override
				public void resultResponse(Response result) {
					result_G_rules_item_devices_item_type_code(result);
				}
			});
			httpSend.G_rules_item_devices_item_type_code(sHTTP_item_type_code);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 규칙 항목 디바이스 리스트 RESULT
	 * 
	 * @param rpResult
	 */
	private void result_G_rules_item_devices_item_type_code(Response rpResult) {
		// On status 200 the device arrays are cleared and rebuilt from the JSON rows in server
		// order; any other status is read as a JSON error body.
		try {
			if (rpResult.getStatusCode() == 200) {
				ArrayList<HashMap<String, Object>> alList = util
						.jsonToArrayListMap(rpResult.getContent());
				this.alAllTotalList.clear();
				this.alDevicesId.clear();
				this.alDevicesTitle.clear();
				this.alDevicesImage.clear();
				this.alDevicesViewImage.clear();

				// With sDEVICE_ID empty, an empty list still opens the spinner, now with no
				// entries.
				if (alList.size() > 0) {
					for (int iRow = 0; iRow < alList.size(); iRow++) {
						HashMap<String, Object> hmTemp = new HashMap<String, Object>();
						hmTemp = alList.get(iRow);
						this.alAllTotalList.add(hmTemp);
						String sHTTP_source_id = util.null2string(hmTemp
								.get("source_id"));
						String sHTTP_source_name = util.null2string(hmTemp
								.get("source_name"));
						String sHTTP_image_file_name = util.null2string(hmTemp
								.get("image_file_name"));
						String sHTTP_image_file_view_name = util
								.null2string(hmTemp
										.get("image_file_view_name"));

						this.alDevicesId.add(sHTTP_source_id);
						this.alDevicesTitle.add(sHTTP_source_name);
						this.alDevicesImage.add(sHTTP_image_file_name);
						this.alDevicesViewImage
								.add(sHTTP_image_file_view_name);
					}
				}

				// A preset device id opens that device directly, skipping the spinner and leaving
				// iScreenType at 0; if no id matches, nothing more happens and the page stays
				// hidden.
				if (!this.sDEVICE_ID.equals("")) {
					for (int iRow = 0; iRow < this.alDevicesId.size(); iRow++) {
						if (alDevicesId.get(iRow).equals(this.sDEVICE_ID)) {
							iDevicesPosition = iRow;
							util.getView(act, R.id.llPageRoot).setVisibility(
									View.VISIBLE);
							setDispNodes();
							return;
						}
					}
				} else {
					callDevicesList(); // thingspinner 화면 보여주기
				}
			} else {
				// err_code 401 maps to dialog 998 and 401-106 to 997; anything else shows err_msg
				// under id 0.
				JSONObject joResult;
				joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());

				String sERR_CODE = util.null2string(joResult
						.get("err_code"));
				String sERR_MSG = util.null2string(joResult
						.get("err_msg"));

				if (sERR_CODE.equals("401")) {
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if (sERR_CODE.equals("401-106")) {
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		} catch (Exception ex) {
			// Any exception while parsing or building the list shows dialog 807, which offers a
			// retry.
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807);
		}
	}

	/**
	 * OK results are applied per request code; of the non-OK results, only a cancelled spinner has
	 * an effect.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Boolean bChangeCheck = false;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Constants.ACT_RULES_MULTISENSOR_SELECT: { // 멀티 연산자 sensor 번호,단위,조건
				// Writes the editor's sensor value, condition code and matching label back into
				// the row at iSelectPosition. Code "03" gets layout_sequentes and every other code
				// gets layout_over; CONDITION_TYPE_CODE must be present for the equals call.
				String sTempMULTISENSOR = data
						.getStringExtra("MULTISENSOR");

				String sTempUNIT = data.getStringExtra("UNIT");
				String sTempCONDITION_TYPE_CODE = data
						.getStringExtra("CONDITION_TYPE_CODE");

				String sTempCONDITION_TYPE_CODE_NAME = "";
				if (sTempCONDITION_TYPE_CODE.equals("03")) {
					sTempCONDITION_TYPE_CODE_NAME = util.getString(act,
							R.string.layout_sequentes);// 내림차순
																	// []연속 이하일때
				} else {
					sTempCONDITION_TYPE_CODE_NAME = util.getString(act,
							R.string.layout_over);// 내림차순 []연속 값이 이상일때
				}

				Dlog.v("sTempMULTISENSOR =" + sTempMULTISENSOR);
				Dlog.v("sTempCONDITION_TYPE_CODE ="
						+ sTempCONDITION_TYPE_CODE);
				Dlog.v("sTempCONDITION_TYPE_CODE_NAME ="
						+ sTempCONDITION_TYPE_CODE_NAME);

				// The row map is shared with alAllTotalList, so the device's cached sub-item keeps
				// these values too.
				this.alTotalList.get(iSelectPosition).put(
						"cmdcls_value", sTempMULTISENSOR);

				this.alTotalList.get(iSelectPosition).put(
						"condition_type_code",
						sTempCONDITION_TYPE_CODE);

				this.alTotalList.get(iSelectPosition).put(
						"condition_type_code_name",
						sTempCONDITION_TYPE_CODE_NAME);

				dataAdapter.notifyDataSetChanged();
			}
				break;
			case Constants.ACT_SPINNER: {
				int iTempDevicesPosition = data.getIntExtra(
						"SPINNER_RESULT", -1);

				// -1 means the spinner returned OK without a pick: MSG827 is shown and the spinner
				// reopens.
				if (iTempDevicesPosition == -1) {
					util.setShowToast(act, util.getString(act, R.string.MSG827), Toast.LENGTH_SHORT);
					callDevicesList(); // thingspinner 화면 보여주기
					return;
				}

				// Marks the rows screen so back returns to the spinner instead of closing.
				iScreenType = 1;
				util.getView(act, R.id.llPageRoot).setVisibility(View.VISIBLE);
				iDevicesPosition = iTempDevicesPosition;
				setDispNodes();
			}
				break;
			}
		} else {
			switch (requestCode) {
			case Constants.ACT_SPINNER: {
				// A cancelled spinner ends this screen with RESULT_CANCELED, while a cancelled
				// multisensor editor changes nothing.
				intent = new Intent();
				act.setResult(Activity.RESULT_CANCELED, this.intent);
				finish();
			}
				break;
			}
		}
	}

	/** 노드 뿌려줄것 */
	void setDispNodes() {
		// Shows the chosen device's header and fills alTotalList with its item_sub rows. Stored
		// values are preloaded into the row matching sNODE_ID, and other rows already present in
		// the rule list are marked.
		HashMap<String, Object> hmTemp = new HashMap<String, Object>();
		// hmTemp ends up as the stored device map itself, not a copy.
		hmTemp = alAllTotalList.get(iDevicesPosition);

		String sTempHTTP_source_id = util.null2string(hmTemp
				.get("source_id"));
		String sTempHTTP_source_name = util.null2string(hmTemp
				.get("source_name"));
		String sTempHTTP_image_file_name = util.null2string(hmTemp
				.get("image_file_name"));
		String sTempHTTP_image_file_view_name = util.null2string(hmTemp
				.get("image_file_view_name"));

		util.setImage(act, sTempHTTP_image_file_name, R.id.ivTitleIcon);
		util.getTextView(act, R.id.tvTitle).setText(sTempHTTP_source_name);

		// Cleared first so switching devices does not mix rows; a device without item_sub leaves
		// the list empty.
		this.alTotalList.clear();
		if (!util.null2string(hmTemp.get("item_sub")).equals("")) {

			ArrayList<HashMap<String, Object>> alList_Item_Sub1 = (ArrayList<HashMap<String, Object>>) hmTemp
					.get("item_sub");

			int iDefaultPostion = -1;
			for (int iRow1 = 0; iRow1 < alList_Item_Sub1.size(); iRow1++) {
				HashMap<String, Object> hmTemp1 = new HashMap<String, Object>();
				// hmTemp1 is the device's own row map, so the flags put on it below also change
				// alAllTotalList; disable_yn, once set, is never reset here.
				hmTemp1 = alList_Item_Sub1.get(iRow1);

				String sHTTP_source_sub_id = util
						.null2string(alList_Item_Sub1.get(iRow1).get(
								"source_sub_id"));
				String sHTTP_source_sub_name = util
						.null2string(alList_Item_Sub1.get(iRow1).get(
								"source_sub_name"));
				String sHTTP_control_min_value = util
						.null2string(alList_Item_Sub1.get(iRow1).get(
								"control_min_value"));
				String sHTTP_control_max_value = util
						.null2string(alList_Item_Sub1.get(iRow1).get(
								"control_max_value"));
				String sHTTP_control_step = util.null2string(alList_Item_Sub1
						.get(iRow1).get("control_step"));
				String sHTTP_unit = util.null2string(alList_Item_Sub1.get(iRow1)
						.get("unit"));

				String sHTTP_data_type_code = util.null2string(alList_Item_Sub1
						.get(iRow1).get("data_type_code"));
				String sHTTP_cmdcls_type_id = util.null2string(alList_Item_Sub1
						.get(iRow1).get("cmdcls_type_id"));
				String sHTTP_cmdcls_code = util.null2string(alList_Item_Sub1
						.get(iRow1).get("cmdcls_code"));
				String sHTTP_cmdcls_type_name = util.null2string(alList_Item_Sub1
						.get(iRow1).get("cmdcls_type_name"));
				String sHTTP_cmdcls_type_system_name = util
						.null2string(alList_Item_Sub1.get(iRow1).get(
								"cmdcls_type_system_name"));
				String sHTTP_cmdcls_value_list = util.null2string(alList_Item_Sub1
						.get(iRow1).get("cmdcls_value_list"));

				String sSelectHTTP_cmdcls_value = "";
				String sSelectHTTP_cmdcls_value_msg = "";
				String sSelectHTTP_condition_type_code = "";// 멀티 연산자일때 값 처리하기 위한 변수
				String sSelectHTTP_condition_type_code_name = "";// 멀티 연산자일때
																					// 값 처리하기
																					// 위한 변수
				Dlog.v("sNODE_ID = " + sNODE_ID);
				Dlog.v("sHTTP_source_sub_id = " + sHTTP_source_sub_id);
				// A row whose source_sub_id equals sNODE_ID becomes the default row. Its
				// cmdcls_value, message and condition fields are always overwritten with the
				// values found at iSelectedPosition, or with empty strings when no group supplies
				// any.
				if (sHTTP_source_sub_id.equals(sNODE_ID)) {
					iDefaultPostion = iRow1;
					/** 선택된값이 있다면 값을 체크해준다. */
					ArrayList<HashMap<String, Object>> alTempList_Item_Sub = new ArrayList<HashMap<String, Object>>();
					// Triggers are read from group 0 without checking its type code; the other
					// call types use the first "01" group with a non-empty item_sub.
					if (this.sCallType.equals("1")) { // 트리거
						if (this.alList_Triggers.size() > 0) {
							if (!util.null2string(
									this.alList_Triggers.get(0).get(
											"item_sub")).equals("")) {
								alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Triggers
										.get(0).get("item_sub");
								sSelectHTTP_cmdcls_value = util
										.null2string(alTempList_Item_Sub.get(
												iSelectedPosition).get(
												"cmdcls_value"));
								sSelectHTTP_cmdcls_value_msg = util
										.null2string(alTempList_Item_Sub.get(
												iSelectedPosition).get(
												"cmdcls_value_msg"));

								sSelectHTTP_condition_type_code = util
										.null2string(alTempList_Item_Sub.get(
												iSelectedPosition).get(
												"condition_type_code"));
								sSelectHTTP_condition_type_code_name = util
										.null2string(alTempList_Item_Sub.get(
												iSelectedPosition).get(
												"condition_type_code_name"));
							}
						}
					} else if (this.sCallType.equals("2")) { // 액션
						if (this.alList_Actions.size() > 0) { // 값에 뭐가 없을때,있을때
							for (int iRow = 0; iRow < this.alList_Actions.size(); iRow++) {
								String sHTTP_item_sub_type_code = util
										.null2string(alList_Actions.get(iRow)
												.get("item_sub_type_code"));
								if (sHTTP_item_sub_type_code.equals("01")) {
									if (!util.null2string(
											this.alList_Actions.get(iRow).get(
													"item_sub"))
											.equals("")) {
										alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Actions
												.get(iRow).get(
														"item_sub");
										sSelectHTTP_cmdcls_value = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("cmdcls_value"));
										sSelectHTTP_cmdcls_value_msg = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("cmdcls_value_msg"));

										sSelectHTTP_condition_type_code = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("condition_type_code"));
										sSelectHTTP_condition_type_code_name = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("condition_type_code_name"));

										break;
									}
								}
							}
						}
					} else if (this.sCallType.equals("3")) { // 분기처리(조건1)
						if (this.alList_Conditions.size() > 0) { // 값에 뭐가 없을때,있을때
							for (int iRow = 0; iRow < this.alList_Conditions
									.size(); iRow++) {
								String sHTTP_item_sub_type_code = util
										.null2string(alList_Conditions.get(iRow)
												.get("item_sub_type_code"));
								if (sHTTP_item_sub_type_code.equals("01")) {
									if (!util.null2string(
											this.alList_Conditions.get(iRow)
													.get("item_sub"))
											.equals("")) {
										alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Conditions
												.get(iRow).get(
														"item_sub");
										sSelectHTTP_cmdcls_value = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("cmdcls_value"));
										sSelectHTTP_cmdcls_value_msg = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("cmdcls_value_msg"));

										sSelectHTTP_condition_type_code = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("condition_type_code"));
										sSelectHTTP_condition_type_code_name = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("condition_type_code_name"));
										break;
									}
								}
							}
						}
					} else if (this.sCallType.equals("4")) { // 분기처리(조건2)
						if (this.alList_Actions.size() > 0) { // 값에 뭐가 없을때,있을때
							for (int iRow = 0; iRow < this.alList_Actions.size(); iRow++) {
								String sHTTP_item_sub_type_code = util
										.null2string(alList_Actions.get(iRow)
												.get("item_sub_type_code"));
								if (sHTTP_item_sub_type_code.equals("01")) {
									if (!util.null2string(
											this.alList_Actions.get(iRow).get(
													"item_sub"))
											.equals("")) {
										alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Actions
												.get(iRow).get(
														"item_sub");

										sSelectHTTP_cmdcls_value = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("cmdcls_value"));
										sSelectHTTP_cmdcls_value_msg = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("cmdcls_value_msg"));

										sSelectHTTP_condition_type_code = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("condition_type_code"));
										sSelectHTTP_condition_type_code_name = util
												.null2string(alTempList_Item_Sub
														.get(iSelectedPosition)
														.get("condition_type_code_name"));

										break;
									}
								}
							}
						}
					}

					// 아이템 값은 기본값으로 넣어주고, 값의 여부를 넣는다.
					alList_Item_Sub1.get(iRow1).put("cmdcls_value",
							sSelectHTTP_cmdcls_value);
					alList_Item_Sub1.get(iRow1).put(
							"cmdcls_value_msg",
							sSelectHTTP_cmdcls_value_msg);
					alList_Item_Sub1.get(iRow1).put(
							"condition_type_code",
							sSelectHTTP_condition_type_code);
					alList_Item_Sub1.get(iRow1).put(
							"condition_type_code_name",
							sSelectHTTP_condition_type_code_name);
				}// 기본값에 대한 처리

				// For every other row under call types 2, 3 and 4, disable_yn is set to Y when the
				// first "01" group already holds an item with the same source_id and
				// source_sub_id. The scan stops after that first "01" group even if its item_sub
				// is empty, and call type 1 never sets the flag.
				if(iDefaultPostion != iRow1) {
					if (this.sCallType.equals("2")) { // 액션
						if (this.alList_Actions.size() > 0) { // 값에 뭐가 없을때,있을때
							for (int iTempRow = 0; iTempRow < alList_Actions.size(); iTempRow++) {
								String sHTTP_item_sub_type_code = util
										.null2string(alList_Actions.get(iTempRow)
												.get("item_sub_type_code"));
								if (sHTTP_item_sub_type_code.equals("01")) {
									if (!util.null2string(
											this.alList_Actions.get(iTempRow).get(
													"item_sub"))
											.equals("")) {
										ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Actions
												.get(iTempRow).get(
														"item_sub");

										for(int iTempRow1 =0; iTempRow1 < alTempList_Item_Sub.size();iTempRow1++){
											String sTemp_HTTP_source_id =  util.null2string(alTempList_Item_Sub.get(iTempRow1).get("source_id"));
											String sTemp_HTTP_source_sub_id =  util.null2string(alTempList_Item_Sub.get(iTempRow1).get("source_sub_id"));

											if(sTempHTTP_source_id.equals(sTemp_HTTP_source_id) && sHTTP_source_sub_id.equals(sTemp_HTTP_source_sub_id)){
												hmTemp1.put("disable_yn", "Y");//기본 값으로 들어간 것은 삭제불가
												break;
											}
										}
									}

									break;
								}
							}
						}
					}else if (this.sCallType.equals("3")) { // 분기처리(조건1)
						if (this.alList_Conditions.size() > 0) { // 값에 뭐가 없을때,있을때
							for (int iTempRow = 0; iTempRow < this.alList_Conditions
									.size(); iTempRow++) {
								String sHTTP_item_sub_type_code = util
										.null2string(alList_Conditions.get(iTempRow)
												.get("item_sub_type_code"));
								if (sHTTP_item_sub_type_code.equals("01")) {
									if (!util.null2string(
											this.alList_Conditions.get(iTempRow)
													.get("item_sub"))
											.equals("")) {
										ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Conditions
												.get(iTempRow).get(
														"item_sub");
										for(int iTempRow1 =0; iTempRow1 < alTempList_Item_Sub.size();iTempRow1++){
											String sTemp_HTTP_source_id =  util.null2string(alTempList_Item_Sub.get(iTempRow1).get("source_id"));
											String sTemp_HTTP_source_sub_id =  util.null2string(alTempList_Item_Sub.get(iTempRow1).get("source_sub_id"));

											if(sTempHTTP_source_id.equals(sTemp_HTTP_source_id) && sHTTP_source_sub_id.equals(sTemp_HTTP_source_sub_id)){
												hmTemp1.put("disable_yn", "Y");//기본 값으로 들어간 것은 삭제불가
												break;
											}
										}

									}
									break;
								}
							}
						}
					}else if (this.sCallType.equals("4")) { // 분기처리(조건2)
						if (this.alList_Actions.size() > 0) { // 값에 뭐가 없을때,있을때
							for (int iTempRow = 0; iTempRow < this.alList_Actions.size(); iTempRow++) {
								String sHTTP_item_sub_type_code = util
										.null2string(alList_Actions.get(iTempRow)
												.get("item_sub_type_code"));
								if (sHTTP_item_sub_type_code.equals("01")) {
									if (!util.null2string(
											this.alList_Actions.get(iTempRow).get(
													"item_sub"))
											.equals("")) {
										ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) this.alList_Actions
												.get(iTempRow).get(
														"item_sub");
										for(int iTempRow1 =0; iTempRow1 < alTempList_Item_Sub.size();iTempRow1++){
											String sTemp_HTTP_source_id =  util.null2string(alTempList_Item_Sub.get(iTempRow1).get("source_id"));
											String sTemp_HTTP_source_sub_id =  util.null2string(alTempList_Item_Sub.get(iTempRow1).get("source_sub_id"));

											if(sTempHTTP_source_id.equals(sTemp_HTTP_source_id) && sHTTP_source_sub_id.equals(sTemp_HTTP_source_sub_id)){
												hmTemp1.put("disable_yn", "Y");//기본 값으로 들어간 것은 삭제불가
												break;
											}
										}
									}

									break;
								}
							}
						}
					}
				}


				// Each row matching sNODE_ID gets Y and all others N; onClick saves the last Y
				// row.
				if(iDefaultPostion == iRow1) {
					hmTemp1.put("select_yn", "Y");
				}else{
					hmTemp1.put("select_yn", "N");
				}

				this.alTotalList.add(hmTemp1);
			}
		}

		// The adapter reads alTotalList directly, so the refreshed rows appear without handing it
		// a new list.
		this.dataAdapter.notifyDataSetChanged();
		/* 리스트 묶어주기 */
		int viewHeight = util.getScaleVal(act, 115) * dataAdapter.getItemCount();
		// The height is a scaled 115 per row times getItemCount; 3 rows give three times the
		// scaled value, so the RecyclerView holds all rows at full height.
		this.rcvList.getLayoutParams().height = viewHeight;
	}

	/**
	 * Left empty, so reload requests from the adapter change nothing on this screen.
	 */
	@Override
	public void onListReload() {

	}

	/**
	 * Left empty; the logout path on this screen goes through dialog 998.
	 */
	@Override
	public void onLogout() {

	}

	/**
	 * Adapter callback. Call type 1 opens Rules_Multisensor_Select for the row at iPosition,
	 * passing name, current value, condition code, min, max and step as str2int results, and unit;
	 * other call types are ignored. The result is applied in onActivityResult under
	 * ACT_RULES_MULTISENSOR_SELECT.
	 */
	@Override
	public void onCallAction(int iCallType, int iPosition) {

		if (iCallType == 1) { // 멀티 센서
			iSelectPosition = iPosition;
			String sHTTP_source_sub_name = util.null2string(this.alTotalList
					.get(iSelectPosition).get("source_sub_name"));
			String sHTTP_control_min_value = util.null2string(this.alTotalList
					.get(iSelectPosition).get("control_min_value"));
			String sHTTP_control_max_value = util.null2string(this.alTotalList
					.get(iSelectPosition).get("control_max_value"));
			String sHTTP_control_step = util.null2string(this.alTotalList.get(
					iSelectPosition).get("control_step"));
			String sHTTP_unit = util.null2string(this.alTotalList.get(
					iSelectPosition).get("unit"));
			String sHTTP_cmdcls_value = util.null2string(this.alTotalList.get(
					iSelectPosition).get("cmdcls_value"));
			String sHTTP_condition_type_code = util
					.null2string(this.alTotalList.get(iSelectPosition).get(
							"condition_type_code"));

			this.intent = new Intent();
			this.intent.setClass(act, Rules_Multisensor_Select.class);
			this.intent.putExtra("NAME", sHTTP_source_sub_name);
			this.intent.putExtra("MULTISENSOR", sHTTP_cmdcls_value);
			this.intent.putExtra("CONDITION_TYPE_CODE",
					sHTTP_condition_type_code);
			this.intent.putExtra("MIN", util.str2int(sHTTP_control_min_value));
			this.intent.putExtra("MAX", util.str2int(sHTTP_control_max_value));
			this.intent.putExtra("STEP", util.str2int(sHTTP_control_step));
			this.intent.putExtra("UNIT", sHTTP_unit);
			util.callActivityForResultNoAnim(act, this.intent, Constants.ACT_RULES_MULTISENSOR_SELECT);
		}
	}

	/** 핸들러 콜백 클래스 */
	class IncomingHandlerCallBack implements Handler.Callback {
		/**
		 * 핸들러 작동 시 해당 메시지 Case 작동
		 * 
		 */
		@Override
		public boolean handleMessage(Message msg) {
			// Only MSG_COM_G_RULES_ITEM_DEVICES_ITEM_TYPE_CODE starts any work, and every message
			// is reported as handled by returning true.
			iType = msg.what;

			switch (msg.what) {
			case MSG_COM_G_RULES_ITEM_DEVICES_ITEM_TYPE_CODE: // 규칙 항목 (디바이스) 리스트
																					// 가져오기
																					// (트리거,액션)
				send_G_rules_item_devices_item_type_code();
				break;
			}
			return true;
		}

	}
}
