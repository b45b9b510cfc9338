/*
 * Shows one mode's scene actions, lets the user add, edit or remove them, and saves them to the
 * server. onCreate reads the mode from the launching intent. If the mode already has a scene, it
 * posts a load message to ComHandler; the response fills alList_Actions, and setDispActions
 * redraws the list from it. Rows open Rules_Things_Select, whose returned ACTIONS replace
 * alList_Actions. Saving posts a message that sends the first action group and returns the new
 * scene id to the caller. Every request goes through ComHandler so that iType records the last
 * request, which the network-error dialog can resend.
 */
package com.solvilix.kneet.v2.view.main_more;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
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
import com.solvilix.kneet.v2.view.rules.Rules_Things_Select;
import com.solvilix.kneet.v2.common.Constants;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handles its own button clicks and receives the button result of every CustomDialog alert it
 * raises.
 */
public class Homemode_Edit extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
	private Main_Interface mCallback;
	private Activity act;
	private Intent intent;
	private AppConfig appConfig;
	private Toolbar toolbar;

	private Boolean bDeviceDelYn = false;

	private DecimalFormat decimalFormat = new DecimalFormat("00");

	private String sHTTP_homegrp_rule_id = "";
	private String sHTTP_pred_rule_id = "";

	private String sRuleUse_Yn = "N";
	private String sRuleUse_Yn_Text = "";
	private String sHTTP_rule_name = "";

	private String sTempText1 = "ON";
	private String sTempText2 = "OFF";

	private Boolean bSend = false;
	private TextView tvTempBody;

	/**
	 * Only alList_Actions is filled here. Each entry is a group map with item_name,
	 * item_sub_type_code and an item_sub list of device rows. Only groups with type code "01" are
	 * drawn or edited.
	 */
	private ArrayList<HashMap<String, Object>> alList_Conditions = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Actions = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Triggers = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Triggers1 = new ArrayList<HashMap<String, Object>>();

	String sCustomJason = "";
	String sRules_Detail_Jason = "";

	private ArrayList<String> alModeId = new ArrayList<String>();
	private ArrayList<String> alModeTitle = new ArrayList<String>();
	private String sMode = "";
	private String sMode_Code = "";
	private int iModePosition = -1;
	int firstVisibleItem;
	int visibleItemCount;
	int totalItemCount;

	private boolean loading = false;
	private Boolean bReloadFlag = false;
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList();

	LinearLayoutManager mLayoutManager;

	/**
	 * Holds the "what" of the last message ComHandler handled, so the 807 network-error dialog can
	 * post the same request again.
	 */
	private int iType = 0;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();

	private String sCallType = "";
	private SQLManager sqlManager = new SQLManager();
	private Boolean bAutoLogin = false;
	private Boolean bSaveId = false;

	/**
	 * Message codes for ComHandler: 1 saves the actions and 2 loads them.
	 */
	private static final int MSG_COM_P_MODE_SCENES_MODE_ID = 1;
	private static final int MSG_COM_G_MODE_SCENES_MODE_ID = 2;

	private String sMODE_ID = "";
	private String sMODE_NAME = "";
	private String sMODE_ICON1 = "";
	/**
	 * Any value other than "0" makes a save first check for rows flagged as deleted. Dialog 875
	 * sets it to "0" once those rows are gone.
	 */
	private String sMODE_DEL_YN = "";
	private String sMODE_SCENE_ID = "";

	private String sFileName = "";

	private String sHTTP_push_type_mode_chg_yn = "";
	private String sHTTP_push_type_rule_exc_yn = "";

	private int iAlram_Type = 0;
	private static final int ALRAM_MODE_ON = 1;
	private static final int ALRAM_MODE_OFF = 2;
	private static final int ALRAM_RULE_ON = 3;
	private static final int ALRAM_RULE_OFF = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		appConfig = (AppConfig) act.getApplicationContext();
		customDialog.setOnMsgAlterToResultEvent(this);
		LayoutInflater mInflater = LayoutInflater.from(act);
		View viewToLoad = mInflater.inflate(R.layout.mode_edit, null);
		setContentView(viewToLoad);

		// Extras are read on every start, including recreation.
		Intent intent = getIntent();
		// Every extra is read as a string. MODE_DEL_YN and MODE_SCENE_ID are both sent back to the
		// caller after a successful save.
		sMODE_ID = intent.getStringExtra("MODE_ID");
		sMODE_ICON1 = intent.getStringExtra("MODE_ICON1");
		sMODE_NAME = intent.getStringExtra("MODE_NAME");
		sMODE_DEL_YN = intent.getStringExtra("MODE_DEL_YN");
		sMODE_SCENE_ID = intent.getStringExtra("MODE_SCENE_ID");

		setToolbar();
		setDisp();
	}

    private void setToolbar(){
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        util.setKeyboardHide(act, toolbar);

        util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
        util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);

        util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_mode_edit_01));
    }

	private void setDisp() {
        util.getView(act, R.id.llActionAdd).setOnClickListener(this);
        util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);

        util.setKeyboardHide(act, util.getLinearLayout(act, R.id.llPageRoot));
        util.setKeyboardHide(act, util.getLinearLayout(act, R.id.llSvbody));

		util.getTextView(act, R.id.tvTitle).setText(sMODE_NAME);
		util.setImage(act, sMODE_ICON1, util.getImageView(act, R.id.ivModeIcon));

		// Only a mode that already has a scene id has actions to load. The load is posted with a
		// 10 ms delay instead of being called directly.
		if(!sMODE_SCENE_ID.equals("")){
			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MODE_SCENES_MODE_ID), 10);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.llBtn1:
				// Unless the flag is "0", a save is blocked while any action row still has
				// delete_yn "Y". Dialog 875 lets the user remove those rows first.
				if(!sMODE_DEL_YN.equals("0")){
					Boolean bCheck = false;

					if(!bCheck && alList_Actions.size() > 0) {
						for (int iRow = 0; iRow < alList_Actions.size(); iRow++) {
							ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) alList_Actions.get(iRow).get("item_sub");
							for (int iRow1 = 0; iRow1 < alTempList_Item_Sub.size(); iRow1++) {
								if(util.null2string(alTempList_Item_Sub.get(iRow1).get("delete_yn")).equals("Y")){
									bCheck = true;
									// Stops scanning only the current group's rows. The outer loop
									// keeps going, but bCheck is already true.
									break;
								}
							}
						}
					}

					// The break leaves the switch, so the save message is not posted. The save
					// happens later from dialog 875.
					if(bCheck) {
						customDialog.MsgAlert(act,875);
						break;
					}
				}
				ComHandler.sendMessage(ComHandler.obtainMessage(MSG_COM_P_MODE_SCENES_MODE_ID));
				break;
			case R.id.llBtn2:
				onBackPressed();
				break;
			case R.id.llActionAdd:
				// CALL_TYPE "4" opens the selector to add actions and passes the current list. The
				// result comes back in onActivityResult.
				intent = new Intent(act, Rules_Things_Select.class);
				intent.putExtra("CALL_TYPE", "4");
				intent.putExtra("ACTIONS", (Serializable) alList_Actions);
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_RULES_THINGS_SELECT);
				break;
		}
    }

	private void send_G_mode_scenes_mode_id() {
		try {
			HttpSend httpSend = new HttpSend(act);

			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_G_mode_scenes_mode_id(result);
				}
			});

			// The response arrives through the listener set above and goes to
			// result_G_mode_scenes_mode_id.
			httpSend.G_mode_scenes_mode_id(sMODE_ID);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void result_G_mode_scenes_mode_id(Response rpResult) {
		try {
			if (rpResult.getStatusCode() == HttpURLConnection.HTTP_OK) {
				ArrayList<HashMap<String, Object>> alList = util.jsonToArrayListMap(rpResult.getContent());

				// Every returned row goes, unchanged, into one new group of type "01", which is
				// appended to alList_Actions. For example, 3 rows give one group whose item_sub
				// holds those 3 rows. An empty response adds nothing, but the list is still
				// redrawn.
				if(alList.size() > 0){

					HashMap<String, Object> hmTempActions = new HashMap<String, Object>();
					ArrayList<HashMap<String, Object>> alTempList_Item_Sub = new ArrayList<HashMap<String, Object>>();

					for (int iRow = 0; iRow < alList.size(); iRow++) {
						HashMap<String, Object> hmTempSub = new HashMap<String, Object>();
						HashMap<String, Object> hmTemp = alList.get(iRow);
						String sHTTP_delete_yn = util.null2string(hmTemp.get("delete_yn"));
						alTempList_Item_Sub.add(hmTemp);
					}
					hmTempActions.put("item_name", util.getString(act, R.string.layout_rules_detail_03));
					hmTempActions.put("item_sub_type_code", "01");
					hmTempActions.put("item_sub", alTempList_Item_Sub);
					alList_Actions.add(hmTempActions);
				}
				setDispActions();
			} else {
                // A non-200 body is parsed as JSON with err_code and err_msg. Code "401" raises
                // dialog 998 and "401-106" raises 997. Any other code shows err_msg under id 0.
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				if(sERR_CODE.equals("401")){
					customDialog.MsgAlert(act,998, sERR_MSG);
				}else if(sERR_CODE.equals("401-106")){
					customDialog.MsgAlert(act,997, sERR_MSG);
				}else{
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception, including a body that is not JSON, raises dialog 807. Confirming it
			// resends the request stored in iType.
			customDialog.MsgAlert(act,807);
		}
	}

	private void send_P_mode_scenes_mode_id() {
		try {
			HttpSend httpSend = new HttpSend(act);

			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_P_mode_scenes_mode_id(result);
				}
			});

			// Only the first group, alList_Actions.get(0), is serialized and sent. With two
			// groups, the second is not included.
			if(alList_Actions.size() > 0){
				HashMap<String, Object> hmTemp = new HashMap<String, Object>();
				Dlog.v("alList_Actions = " + alList_Actions.size());
				hmTemp = alList_Actions.get(0);
				Dlog.v(util.MapToJson(hmTemp));
				httpSend.P_mode_scenes_mode_id(sMODE_ID, util.MapToJson(hmTemp));
			}else {
				// With no actions, an empty item_sub array is sent.
				httpSend.P_mode_scenes_mode_id(sMODE_ID, "{\"item_sub\":[]}");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void result_P_mode_scenes_mode_id(Response rpResult) {
		try {
			if (rpResult.getStatusCode() == HttpURLConnection.HTTP_OK) {
				JSONObject joResult = new JSONObject(rpResult.getContent());

				// The server's homegrp_scene_id is returned to the caller as MODE_SCENE_ID, along
				// with the current MODE_DEL_YN flag, which becomes "0" after dialog 875 removes
				// rows.
				String sHTTP_homegrp_scene_id = util.null2string(joResult.get("homegrp_scene_id"));

				intent = new Intent();
				intent.putExtra("MODE_DEL_YN",sMODE_DEL_YN);
				intent.putExtra("MODE_SCENE_ID",sHTTP_homegrp_scene_id);
				act.setResult(RESULT_OK, intent);
				finish();
			} else {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());

				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				if(sERR_CODE.equals("401")){
					customDialog.MsgAlert(act,998, sERR_MSG);
				}else if(sERR_CODE.equals("401-106")){
					customDialog.MsgAlert(act,997, sERR_MSG);
				}else{
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			customDialog.MsgAlert(act,807);
		}
	}

	/**
	 * Leaving by back or by llBtn2 returns RESULT_CANCELED, so the caller gets no scene id.
	 */
	@Override
	public void onBackPressed() {
		intent = new Intent();
		act.setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * Receives the button chosen in each alert raised here. Button 1 is the confirm action for ids
	 * 875 and 807. Ids 998 and 997 act on any button.
	 */
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		switch (iMsgID) {
			case 875:
				if (iBtnResult == 1) {
					if (alList_Actions.size() > 0) {
						for (int iRow = 0; iRow < alList_Actions.size(); iRow++) {
							ArrayList<HashMap<String, Object>> alTempList_Item_Sub = (ArrayList<HashMap<String, Object>>) alList_Actions.get(iRow).get("item_sub");
							// Walks each item_sub list from the end, so removing an index does not
							// shift rows that have not been checked yet.
							for (int iRow1 = alTempList_Item_Sub.size() - 1; iRow1 >= 0; iRow1--) {
								if(util.null2string(alTempList_Item_Sub.get(iRow1).get("delete_yn")).equals("Y")) {
									alTempList_Item_Sub.remove(iRow1);
									// A group whose last row was removed is taken out of
									// alList_Actions.
									if (alTempList_Item_Sub.size() == 0) {
										alList_Actions.remove(iRow);
									}
								}
							}
						}
					}
					// Clearing the flag makes the clicked save skip the deleted-row check, so the
					// performClick below goes straight to the save message.
					sMODE_DEL_YN = "0";
					setDispActions();
					util.getView(act, R.id.llBtn1).performClick();
				}
				break;
			case 807:
				//네트워크 에러후 확인
				if (iBtnResult == 1) {
					// Reposts the last request type with a 10 ms delay. This is either a load or a
					// save.
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
				}
				break;
			case 998:
				// Both session errors restart the app through util.callApp_Start, with "LOGOUT"
				// for 401 and "HOME_RELOAD" for 401-106.
				util.callApp_Start(act,"LOGOUT");
				break;
			case 997:
				util.callApp_Start(act,"HOME_RELOAD");
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity act = this.act;

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case Constants.ACT_RULES_THINGS_SELECT:
					// The list from the selector replaces alList_Actions completely, for both
					// adding (CALL_TYPE "4") and editing (CALL_TYPE "2").
					alList_Actions = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("ACTIONS");
					setDispActions();
					break;
			}
		}
	}

	/**
	 * Rebuilds llActionBody from scratch on each call, one inflated row per device in each type
	 * "01" group. It runs after every load, selection, deletion and dialog 875 cleanup.
	 */
	void setDispActions() {
		Dlog.v("alList_Actions1 = ", alList_Actions.toString());
		util.getLinearLayout(act, R.id.llAction).setVisibility(View.VISIBLE);
		util.getLinearLayout(act, R.id.llActionBody).removeAllViews();
		if (alList_Actions.size() > 0) {
			for (int iRow = 0; iRow < alList_Actions.size(); iRow++) {
				HashMap<String, Object> hmTemp = new HashMap<String, Object>();
				hmTemp = alList_Actions.get(iRow);


				String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));
				ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();

				// Groups whose item_sub converts to an empty string are skipped.
				if (!util.null2string(hmTemp.get("item_sub")).equals("")) {
					alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");
					if (sHTTP_item_sub_type_code.equals("01")) { // device

						for (int iRow1 = 0; iRow1 < alList_Item_Sub.size(); iRow1++) {
							LinearLayout childView = (LinearLayout) View.inflate(this, R.layout.row_rules_actions_list, null);

							// The tag holds the row's index within its own group's item_sub. The
							// click handlers below look that index up again when clicked.
							util.getView(childView, R.id.llRowRoot).setTag(iRow1);
							util.getView(childView, R.id.llRowRoot).setOnClickListener(new View.OnClickListener() {
								int iTag = 0;

								@Override
								public void onClick(View v) {
									iTag = (int) v.getTag();
									// Resolves the tag against the first group that has type "01"
									// and an item_sub. It then stops, whether it opens the editor
									// or shows the toast.
									for (int iRow = 0; iRow < alList_Actions.size(); iRow++) {
										HashMap<String, Object> hmTemp = new HashMap<String, Object>();
										hmTemp = alList_Actions.get(iRow);
										String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));
										ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();

										if (!util.null2string(hmTemp.get("item_sub")).equals("")) {
											alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");
											if (sHTTP_item_sub_type_code.equals("01")) { // device
												String sHTTP_source_id = util.null2string(alList_Item_Sub.get(iTag).get("source_id"));
												String sHTTP_source_sub_id = util.null2string(alList_Item_Sub.get(iTag).get("source_sub_id"));

												String sHTTP_delete_yn = util.null2string(alList_Item_Sub.get(iTag).get("delete_yn"));
												// A row flagged as deleted cannot be edited. It only
												// shows MSG900 as a toast.
												if(sHTTP_delete_yn.equals("Y")){
													util.setShowToast(act, util.getString(act, R.string.MSG900), Toast.LENGTH_SHORT);
													break;
												}

												// CALL_TYPE "2" edits one device. DEVICE_ID, NODE_ID
												// and POSITION pick the row, and the full trigger,
												// action and condition lists are passed along.
												intent = new Intent(act, Rules_Things_Select.class);
												intent.putExtra("CALL_TYPE", "2");
												intent.putExtra("TRIGGERS", (Serializable) alList_Triggers);
												intent.putExtra("ACTIONS", (Serializable) alList_Actions);
												intent.putExtra("CONDITIONS", (Serializable) alList_Conditions);
												intent.putExtra("DEVICE_ID", sHTTP_source_id);
												intent.putExtra("NODE_ID", sHTTP_source_sub_id);
												intent.putExtra("POSITION", iTag);
												util.callActivityForResultNoAnim(act, intent, Constants.ACT_RULES_THINGS_SELECT);
												break;
											}
										}
									}
								}
							});

							// The delete button uses the same index tag as the row, and the same
							// first-group lookup.
							util.getView(childView, R.id.btnRowDelete).setTag(iRow1);
							util.getView(childView, R.id.btnRowDelete).setOnClickListener(new View.OnClickListener() {
								int iTag = 0;

								@Override
								public void onClick(View v) {
									iTag = (int) v.getTag();
									for (int iRow = 0; iRow < alList_Actions.size(); iRow++) {
										HashMap<String, Object> hmTemp = new HashMap<String, Object>();
										hmTemp = alList_Actions.get(iRow);
										String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));
										ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();

										if (!util.null2string(hmTemp.get("item_sub")).equals("")) {
											alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");
											if (sHTTP_item_sub_type_code.equals("01")) { // device
												// Removes by index. If that empties the group, the
												// group is dropped too, and the list is redrawn
												// below.
												alList_Item_Sub.remove(iTag);
												if (alList_Item_Sub.size() == 0) {
													alList_Actions.remove(iRow);
												}
												break;
											}
										}
									}
									setDispActions();
								}
							});

							String sHTTP_source_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_name"));
							String sHTTP_source_sub_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_sub_name"));

							String sHTTP_condition_type_code = util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code"));
							String sHTTP_condition_type_code_name = util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code_name"));
							String sHTTP_cmdcls_value = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));
							String sHTTP_unit = util.null2string(alList_Item_Sub.get(iRow1).get("unit"));
							String sHTTP_cmdcls_value_msg = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value_msg"));
							String sHTTP_image_file_name  = util.null2string(alList_Item_Sub.get(iRow1).get("image_file_name"));

							String sHTTP_delete_yn = util.null2string(alList_Item_Sub.get(iRow1).get("delete_yn"));
							// Rows flagged as deleted have their title passed through
							// util.setSpCenterLine instead of being shown as plain text.
							if(sHTTP_delete_yn.equals("Y")){
								util.getTextView(childView, R.id.tvRowTitle).setText(util.setSpCenterLine(act, sHTTP_source_name));
							}else{
								util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_name);
							}

							util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_sub_name);
							util.getTextView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);
							// The state text is the value message, or the raw value if the message
							// is empty, then the unit, then the condition type name unless the
							// code is "01". For example, value "25", unit "%", code "01" gives
							// "25%". Code "02" with name "X" gives "25%X".
							util.getTextView(childView, R.id.tvRowState).setText(
									(sHTTP_cmdcls_value_msg.equals("") ? sHTTP_cmdcls_value : sHTTP_cmdcls_value_msg)
											+ sHTTP_unit + (sHTTP_condition_type_code.equals("01") ? "" : sHTTP_condition_type_code_name));
							util.setImage(act, sHTTP_image_file_name, util.getImageView(childView, R.id.ivRowIcon));
							util.getLinearLayout(act, R.id.llActionBody).addView(childView);
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the message codes sent to ComHandler and starts the matching request on the
	 * handler's thread.
	 */
	class IncomingHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// Saved before the request runs, so a later 807 retry repeats this exact request.
			iType = msg.what;
			switch (msg.what) {
				case MSG_COM_G_MODE_SCENES_MODE_ID:
					send_G_mode_scenes_mode_id();
					break;

				case MSG_COM_P_MODE_SCENES_MODE_ID:
					send_P_mode_scenes_mode_id();
					break;
			}
			return true;
		}
	}

	/**
	 * Created during construction with no Looper argument, so it uses the looper of the thread
	 * that builds the activity.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
}
