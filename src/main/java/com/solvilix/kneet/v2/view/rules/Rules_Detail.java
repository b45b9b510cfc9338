/*
 * Displays a single home-group rule loaded from the server and lets the user switch it on or off,
 * edit it or delete it. Every request is posted as a message to ComHandler, whose callback stores
 * the message id in iType before calling the matching send method, so the 807 retry dialog can
 * resend whichever request ran last. A successful fetch reaches setRulesJason_init, which stores
 * the rule id and use state and then rebuilds conditions, triggers and actions in that order,
 * because trigger rows read the day-of-week text from the parsed conditions. Status changes reload
 * the rule, deletion finishes the screen, and the edit screen's result may trigger a reload;
 * bReloadFlag records that the rule changed and is returned to the caller as RELOAD_FLAG.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.solvilix.kneet.v2.view.dialog.Dialog_Custom_List;
import com.solvilix.kneet.v2.common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Rules_Detail extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

	/**
	 * The activity itself, used as the context for views, dialogs and every util call.
	 */
	private Activity act;

	private AppConfig		appConfig;
	/**
	 * True only when the server reports use_yn "X"; set back to false for "Y" and "N".
	 */
	private Boolean 	bDeviceDelYn = false;
	private Intent 			intent;

	private View callChildView;
	/**
	 * Two-digit pattern for the 12-hour clock in trigger rows, e.g. 13 - 12 = 1 is shown as "01".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("00");

	/**
	 * Starts as the MEMBER_RULE_ID intent extra and is replaced by homegrp_rule_id from each
	 * successful fetch; every GET, DELETE and status request sends it.
	 */
	private String sHTTP_homegrp_rule_id = "" ;					// 사용자 규칙 sroup id
	private String sHTTP_pred_rule_id = "" ;						// 사전정의 규칙 id
	/**
	 * Use state from the last fetch: "Y" on, "N" off, "X" shows the notice and routes the on/off
	 * button to the edit dialog. It stays "N" until the first reply arrives.
	 */
	private String sRuleUse_Yn = "N";										// 규칙 사용 Yn

	private String sRuleUse_Yn_Text = "" ;									// 규칙 사용 Yn Text
	private String sHTTP_rule_name = "" ;									// 규칙 이름

	private String sTempText1 = "ON";
	private String sTempText2 = "OFF";
	private Boolean	bSend = false;

	/**
	 * Filled from the "conditions" JSON array; trigger rows also read the day-of-week entry from
	 * it.
	 */
	private ArrayList<HashMap<String, Object>> alList_Conditions = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Actions = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Triggers = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_Triggers1 = new ArrayList<HashMap<String, Object>>();

	String sCustomJason="";
	String sRules_Detail_Jason="";

	private Dialog_Custom_List.Builder dialog_list_builder;

	private boolean loading = false;
	/**
	 * Becomes true after a successful status change or delete, or when the edit screen returns
	 * RELOAD_FLAG true. Nothing in this class sets it back to false. Its value goes back to the
	 * caller as RELOAD_FLAG on back press and after deletion.
	 */
	private Boolean bReloadFlag = false;
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();  //사용안함
	/**
	 * Message id most recently handled by ComHandler; the 807 dialog's confirm button posts it
	 * again as a retry.
	 */
	private int iType = 0;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private Main_Interface mCallback;

	LinearLayoutManager mLayoutManager;

	int visibleItemCount;
	int totalItemCount;
	int firstVisibleItem;

	private String sCallType = "";

	private SQLManager sqlManager = new SQLManager();

	private Toolbar toolbar;

	private Boolean	bAutoLogin = false;
	private Boolean	bSaveId = false;

	private String sFileName = "";

	/**
	 * Message ids for ComHandler: fetch the rule, delete it, and change its use status.
	 */
	private final static int MSG_COM_G_RULES_HOMEGRP_RULE_ID = 1;
	private final static int MSG_COM_D_RULES_HOMEGRP_RULE_ID = 2;
	private final static int MSG_COM_P_RULES_HOMEGRP_RULE_ID_STATUS = 3;

	private final static int ALRAM_MODE_ON = 1;
	private final static int ALRAM_MODE_OFF = 2;

	private final static int ALRAM_RULE_ON = 3;
	private final static int ALRAM_RULE_OFF = 4;

	private String sHTTP_push_type_mode_chg_yn = "";
	private String sHTTP_push_type_rule_exc_yn = "";
	private int iAlram_Type = 0;

	private TextView tvTempBody;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = Rules_Detail.this;
		// The cast requires the application class to be AppConfig; grade code and language id are
		// read from it.
		appConfig = (AppConfig) act.getApplicationContext();

		// Registers this activity to receive the button results of dialogs opened through
		// customDialog, in resultCustomDialogResponse.
		customDialog.setOnMsgAlterToResultEvent(this);

		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.rules_detail, null);
		// Must run before setToolbar and setDisp, which look up views in this layout.
		setContentView(viewToLoad);


		// The rule id is read from the intent on every start, including recreation.
		sHTTP_homegrp_rule_id = getIntent().getStringExtra("MEMBER_RULE_ID");

		setToolbar();
		setDisp();

	}

	private void setToolbar() {

		toolbar = (Toolbar) act.findViewById(R.id.toolbar);

		util.setKeyboardHide(act, toolbar);

		util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
		util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);

		util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.VISIBLE);

		util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_rules_detail_01));

		// The menu always offers refresh (id 6); edit (19) and delete (18) are added only for
		// grade "MAS". These ids come back as which in MsgAlertList.
		util.getView(toolbar, R.id.btnToolbarMore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ArrayList<HashMap<String, Object>> alMenuList = new ArrayList<HashMap<String,Object>>();
				alMenuList.add(util.getPopMenu(6));		// 새로고침

				// The grade code is compared with equals, so AppConfig must hold a non-null value
				// here.
				if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS"))
				{
					alMenuList.add(util.getPopMenu(19));	// 수정
					alMenuList.add(util.getPopMenu(18));	// 삭제
				}

				MsgAlertList(alMenuList);
			}
		});

	}

	private void setDisp() {

		// Both the on/off button and llBtn1 are handled by this class's onClick.
		util.getView(act, R.id.btnOnOff).setOnClickListener(this);
		util.getView(act, R.id.llBtn1).setOnClickListener(this);

		this.swipeRefreshLayout = (SwipeRefreshLayout) act.findViewById(R.id.swiperefreshlayou);
		this.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Blocks overlapping swipe reloads. loading is cleared by every reply of
				// result_G_rules_homegrp_rule_id.
				if (!loading) {

					loading = true;
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_RULES_HOMEGRP_RULE_ID), 10);
				}
			}
		});

		// The on/off state row is shown only to grade "MAS", matching the edit and delete menu
		// items.
		if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS"))
		{
			util.getView(act, R.id.llState).setVisibility(View.VISIBLE);
		}
		else
		{
			util.getView(act, R.id.llState).setVisibility(View.GONE);
		}

		// First fetch. Posting through the handler runs it after onCreate returns; the spinner is
		// not refreshing, so HttpSend gets true as its second argument.
		ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_RULES_HOMEGRP_RULE_ID), 10);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.llBtn1 :

				this.onBackPressed();
				break;

			case R.id.btnOnOff :

				// The toast is shown before the request is sent. sRuleUse_Yn is not changed here;
				// the reload after a 200 reply brings the new value from the server.
				if(sRuleUse_Yn.equals("Y"))				// ON
				{
					util.setShowToast(act, util.getString(act, R.string.MSG808), Toast.LENGTH_SHORT);
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_RULES_HOMEGRP_RULE_ID_STATUS), 10);

				}
				else if(sRuleUse_Yn.equals("N"))  // OFF
				{
					util.setShowToast(act, util.getString(act, R.string.MSG809), Toast.LENGTH_SHORT);
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_RULES_HOMEGRP_RULE_ID_STATUS), 10);
				}
				else if(sRuleUse_Yn.equals("X"))		// 삭제없어져야함
				{
					customDialog.MsgAlert(act, 818, R.string.MSG_TITLE_000, util.getString(act, R.string.MSG_BTN_EDIT), util.getString(act, R.string.MSG_BTN_CANCEL));
				}
				break;

			default:
				break;
		}
	}

	private void send_P_rules_homegrp_rule_id_status() {

		try {

			// The second argument is false while the swipe spinner is showing and true otherwise;
			// the same rule is used for all three requests.
			HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing());
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {

				@Override
				public void resultResponse(Response result) {

					result_P_rules_homegrp_rule_id_status(result);
				}
			});

			// Updates the button and notice from the current state before sending; the server's
			// answer is shown only after the reload.
			if(sRuleUse_Yn.equals("Y"))			// ON
			{
				bDeviceDelYn = false;
				util.getButton(act, R.id.btnOnOff).setSelected(true);
				util.getView(act, R.id.tvNotice).setVisibility(View.GONE);
			}
			else if(sRuleUse_Yn.equals("N"))		// OFF
			{
				bDeviceDelYn = false;
				util.getView(act, R.id.tvNotice).setVisibility(View.GONE);
			}

			String sHTTP_status_code = "";

			// The code is chosen from the current state: "Y" sends "03" (on to off), "N" sends
			// "02" (off to on). Any other state leaves it empty and sends it anyway, which only a
			// retry through dialog 807 can reach.
			if(sRuleUse_Yn.equals("Y"))								// ON--->OFF
			{
				sHTTP_status_code = "03";
			}
			else if(sRuleUse_Yn.equals("N"))						// OFF--->ON
			{
				sHTTP_status_code = "02";
			}

			httpSend.P_rules_homegrp_rule_id_status(sHTTP_homegrp_rule_id, sHTTP_status_code);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void result_P_rules_homegrp_rule_id_status(Response rpResult) {

		try {

			if (rpResult.getStatusCode() == 200) {

				// Marks the rule as changed and reloads it, so the button and notice show the
				// state the server now reports.
				bReloadFlag = true;

				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_RULES_HOMEGRP_RULE_ID), 10);

			} else {

				// A non-200 body is parsed as JSON with err_code and err_msg; a body that is not
				// JSON throws and goes to the catch and dialog 807.
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());

				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));

				// Only "401" is treated apart here: dialog 998, whose handler restarts the app
				// with LOGOUT. Other codes use dialog 0, which resultCustomDialogResponse ignores.
				if(sERR_CODE.equals("401"))
				{
					customDialog.MsgAlert(act, 998, sERR_MSG);
				}
				else
				{
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Dialog 807 lets the user resend the request stored in iType, here the status change.
			customDialog.MsgAlert(act, 807);
		}
	}

	private void send_G_rules_homegrp_rule_id() {

		try {

			HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing());
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {

				@Override
				public void resultResponse(Response result) {

					result_G_rules_homegrp_rule_id(result);
				}
			});

			httpSend.G_rules_homegrp_rule_id(sHTTP_homegrp_rule_id);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void result_G_rules_homegrp_rule_id(Response rpResult) {

		try {

			// Stops the swipe spinner on every reply, errors included.
			loading = false;
			swipeRefreshLayout.setRefreshing(false);

			if (rpResult.getStatusCode() == 200) {

				// Keeps the raw reply text of the last successful fetch.
				sRules_Detail_Jason=rpResult.getContent();

				setRulesJason_init(rpResult.getContent());

			} else {

				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());

				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));


				// "401" opens dialog 998 (restart with LOGOUT); "401-106" opens 997 (restart with
				// HOME_RELOAD); other codes only show the message.
				if(sERR_CODE.equals("401"))
				{
					customDialog.MsgAlert(act, 998, sERR_MSG);
				}
				else if(sERR_CODE.equals("401-106"))
				{
					customDialog.MsgAlert(act, 997, sERR_MSG);
				}
				else
				{
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807);
		}
	}

	private void send_D_rules_homegrp_rule_id() {

		try {

			HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing());
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {

				@Override
				public void resultResponse(Response result) {

					result_D_rules_homegrp_rule_id(result);
				}
			});

			httpSend.D_rules_homegrp_rule_id(sHTTP_homegrp_rule_id);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void result_D_rules_homegrp_rule_id(Response rpResult) {

		try {

			if (rpResult.getStatusCode() == 200) {

				// Deletion always counts as a change, so RELOAD_FLAG returned with RESULT_OK is
				// true and the screen closes. On failure the screen stays open and shows the
				// error.
				bReloadFlag = true;
				util.setShowToast(act, util.getString(act, R.string.MSG857), Toast.LENGTH_SHORT);

				intent = new Intent();
				intent.putExtra("RELOAD_FLAG", bReloadFlag);
				act.setResult(Activity.RESULT_OK, intent);
				finish();

			} else {

				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());

				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));


				if(sERR_CODE.equals("401"))
				{
					customDialog.MsgAlert(act, 998, sERR_MSG);
				}
				else if(sERR_CODE.equals("401-106"))
				{
					customDialog.MsgAlert(act, 997, sERR_MSG);
				}
				else
				{
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}


		} catch (Exception ex) {
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807);
		}
	}

	@Override
	public void onBackPressed() {

		// The screen is closed with finish() instead of super.onBackPressed(). RESULT_CANCELED
		// still carries RELOAD_FLAG, so the caller can see an earlier toggle or edit.
		intent = new Intent();
		intent.putExtra("RELOAD_FLAG", bReloadFlag);
		act.setResult(Activity.RESULT_CANCELED, intent);
		finish();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void MsgAlertList(ArrayList<HashMap<String, Object>> alList)
	{
		try {

			// A new builder and dialog are made on every call; the positive listener gets the
			// chosen menu id as which.
			dialog_list_builder = new Dialog_Custom_List.Builder(act);

			dialog_list_builder.setList(alList);
			dialog_list_builder.setPositiveButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();

					Dlog.v("which = " + which);

					switch (which) {

						// A menu refresh neither sets loading nor shows the swipe spinner, so it
						// can overlap a swipe reload.
						case 6:	// 새로고침

							ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_RULES_HOMEGRP_RULE_ID), 10);
							break;

						// Deletion is not sent yet; confirming dialog 810 posts the delete
						// message.
						case 18:	// 삭제

							customDialog.MsgAlert(act, 810, R.string.MSG_TITLE_003, util.getString(act, R.string.layout_delete), util.getString(act, R.string.layout_cancel));
							break;

						case 19: // 수정

							// CALL_TYPE "2" plus the current rule id opens the edit screen for
							// this rule; its result comes back to onActivityResult under
							// Constants.ACT_RULES_EDIT.
							Intent intent = new Intent(act, Rules_Edit.class);
							intent.putExtra("CALL_TYPE", "2");
							intent.putExtra("MEMBER_RULE_ID", sHTTP_homegrp_rule_id);

							util.callActivityForResult(act, intent, Constants.ACT_RULES_EDIT);

							break;

						default:
							break;
					}
				}
			});

			dialog_list_builder.setNegativeButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					Dlog.v("which = " + which);
					dialog.dismiss();

				}
			});

			dialog_list_builder.create().show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {

		switch (iMsgID) {

			// Button 1 resends the last handled message. Example: a delete that threw shows 807,
			// and confirming posts MSG_COM_D_RULES_HOMEGRP_RULE_ID again. Parse failures in
			// setRulesJason_init also show 807, which resends the fetch.
			case 807 :

				if (iBtnResult == 1) {

					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
				}
				break;

			// Only button 1 deletes; any other result leaves the rule untouched.
			case 810:
				if (iBtnResult == 1) {				// 삭제

					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_D_RULES_HOMEGRP_RULE_ID), 10);
				}
				break;

			// Reached from the on/off button when use_yn is "X"; button 1 opens the same edit
			// screen as menu item 19.
			case 818 :
				if (iBtnResult == 1) {

					Intent intent = new Intent(act, Rules_Edit.class);
					intent.putExtra("CALL_TYPE", "2");
					intent.putExtra("MEMBER_RULE_ID", sHTTP_homegrp_rule_id);

					util.callActivityForResult(act, intent, Constants.ACT_RULES_EDIT);
				}
				break;

			// 997 and 998 act whatever button was pressed, restarting the app with HOME_RELOAD or
			// LOGOUT.
			case 997 :

				util.callApp_Start(act, "HOME_RELOAD");
				break;

			case 998 :

				util.callApp_Start(act, "LOGOUT");
				break;

			default :
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both result codes are handled alike. Request 1113 (the edit screen) reloads when its
		// RELOAD_FLAG is true or a reload is already owed; an owed reload is kept.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {

				case Constants.ACT_RULES_EDIT:

					if (data != null) {

						// The extra is read before the OR, so an owed reload is kept. Example: an
						// earlier toggle set the flag to true and the editor returns false, so the
						// result is still true and the rule is fetched again. A null data intent
						// skips the reload.
						bReloadFlag = data.getBooleanExtra("RELOAD_FLAG", false) || bReloadFlag;
						if(bReloadFlag)
						{
							ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_RULES_HOMEGRP_RULE_ID), 10);
						}
					}
					break;

				default:
					break;
			}

		} else {

			switch (requestCode) {

				case Constants.ACT_RULES_EDIT:

					if (data != null) {

						bReloadFlag = data.getBooleanExtra("RELOAD_FLAG", false) || bReloadFlag;
						if(bReloadFlag)
						{
							ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_RULES_HOMEGRP_RULE_ID), 10);
						}
					}
					break;

				default:
					break;
			}
		}
	}

	void setRulesJason_init(String sContent)
	{
		try {

			// JSONObject.get throws when a key is missing, so a reply without homegrp_rule_id,
			// rule_name, use_yn, conditions, triggers or actions lands in the catch and shows
			// dialog 807.
			JSONObject joResult = new JSONObject(sContent);

			// Replaces the id from the intent, so later GET, DELETE and status requests use the id
			// the server returned.
			sHTTP_homegrp_rule_id = util.null2string(joResult.get("homegrp_rule_id"));     // 그룹 규칙Pk

			sHTTP_rule_name = util.null2string(joResult.get("rule_name"));             		// 규칙 그룹명
			util.getTextView(act, R.id.tvRulesName).setText(sHTTP_rule_name);

			// The last-run row appears only when the key is present; its UTC value is converted
			// with util.UTCtoLocal5. Without the key the row is hidden and its text cleared so no
			// value from an earlier load remains.
			if(joResult.has("latest_execution_datetime"))
			{
				util.getView(act, R.id.llLastActionTime).setVisibility(View.VISIBLE);
				String sHTTP_latest_execution_datetime = util.null2string(joResult.get("latest_execution_datetime"));
				util.getTextView(act, R.id.tvLastActionTime).setText(util.UTCtoLocal5(sHTTP_latest_execution_datetime));
			}
			else
			{
				util.getView(act, R.id.llLastActionTime).setVisibility(View.GONE);
				util.getTextView(act, R.id.tvLastActionTime).setText("");
			}

			sRuleUse_Yn = util.null2string(joResult.get("use_yn"));
			// Clears the selection first so that "N" and "X" both end with the button unselected
			// and only "Y" selects it.
			util.getButton(act, R.id.btnOnOff).setSelected(false);

			if(sRuleUse_Yn.equals("Y"))							// ON--->OFF
			{
				bDeviceDelYn = false;
				util.getButton(act, R.id.btnOnOff).setSelected(true);
				util.getView(act, R.id.tvNotice).setVisibility(View.GONE);
			}
			else if(sRuleUse_Yn.equals("N"))					// OFF--->ON
			{
				bDeviceDelYn = false;
				util.getView(act, R.id.tvNotice).setVisibility(View.GONE);
			}
			else if(sRuleUse_Yn.equals("X"))
			{
				// "X" is the only state that shows tvNotice; the other two hide it.
				bDeviceDelYn = true;
				util.getView(act, R.id.tvNotice).setVisibility(View.VISIBLE);
			}

	        /* conditions */
			sCONDITIONS = util.null2empty(joResult.get("conditions")).toString();
			/* triggers */
			sTRIGGERS = util.null2empty(joResult.get("triggers")).toString();
			/* actions */
			sACTIONS = util.null2empty(joResult.get("actions")).toString();

			// Conditions must be parsed first: the trigger rows call getAlList_Conditions(1),
			// which reads alList_Conditions.
			setDispConditions_init();
			setDispTriggers_init();
			setDispActions_init();

		} catch (Exception ex) {
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807);
		}
	}

	/**
	 * Raw JSON array text for the three sections, set by setRulesJason_init and read by the
	 * display init methods.
	 */
	String sCONDITIONS ;
	String sTRIGGERS ;
	String sACTIONS ;

	void setDispTriggers_init()
	{
		Dlog.v("sTRIGGERS=", sTRIGGERS);

		// clear() empties the old list object before the field is pointed at the new list from
		// jsonToArrayListMap.
		alList_Triggers.clear();
		alList_Triggers = util.jsonToArrayListMap(sTRIGGERS);

		setDispTriggers();
	}

	void setDispTriggers() {

		Dlog.v("alList_Triggers1 = ", alList_Triggers.toString());

		// With at least one trigger, the section is shown and its body emptied before the single
		// row is added; an empty list hides the section.
		if (alList_Triggers.size() > 0) {

			util.getLinearLayout(act, R.id.llTrigger).setVisibility(View.VISIBLE);
			util.getLinearLayout(act, R.id.llTriggerBody).removeAllViews();

			int iRow = 0;
			HashMap<String, Object> hmTemp = new HashMap<String, Object>();
			hmTemp = alList_Triggers.get(iRow);

			LinearLayout childView = (LinearLayout) View.inflate(this, R.layout.row_rules_triggers_list, null);
			util.getView(childView, R.id.btnRowDelete).setVisibility(View.GONE);

			String sHTTP_item_name = util.null2string(hmTemp.get("item_name"));
			String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));

			// tvTriggerTitle is found in the activity layout, not in the row, so the section title
			// shows the first trigger's item_name.
			util.getTextView(act, R.id.tvTriggerTitle).setText(sHTTP_item_name);

			ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String,Object>>();

			// item_sub is used only when its string form is non-empty, and it is cast to a list of
			// maps. An empty list makes get(0) throw below, which setRulesJason_init catches and
			// turns into dialog 807.
			if (util.null2string(hmTemp.get("item_sub")).equals("") != true) {

				alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");
			}

			if (alList_Item_Sub != null) {

				// only the first trigger entry is shown
				int iRow1 = 0;
				callChildView = childView;

				// Code "05", a time trigger. Hours of 12 or more get the PM label and 12
				// subtracted, padded to two digits: hour "13", minute "05" gives "01" and "05".
				// Hour "12" gives "00". Lower hours keep the server string unpadded, e.g. "9".
				if(sHTTP_item_sub_type_code.equals("05")) // 5 시간/시간
				{
					String sHTTP_hour = util.null2string(alList_Item_Sub.get(iRow1).get("hour"));
					String sHTTP_minute = util.null2string(alList_Item_Sub.get(iRow1).get("minute"));

					String sAMPM = "";
					String sHour = "";

					if(util.str2int(sHTTP_hour) >= 12)
					{
						sAMPM = util.getString(act, R.string.layout_pm);
					}
					else
					{
						sAMPM = util.getString(act, R.string.layout_am);
					}

					if(util.str2int(sHTTP_hour) >= 12)
					{
						sHour = decimalFormat.format(util.str2int(sHTTP_hour)-12);
					}
					else
					{
						sHour = sHTTP_hour;
					}

					String sDayofweek = getAlList_Conditions(1);

					// Korean puts the AM/PM label first ("<pm> 01<hour> 05<minute>"); other
					// languages put it last without a space between hour and minute
					// ("01<hour>05<minute> <pm>").
					if(appConfig.getLanguage_Id().equals("ko"))
					{
						util.getTextView(childView, R.id.tvRowTitle).setText(sAMPM + " " + sHour+ util.getString(act, R.string.layout_hour) + " " + sHTTP_minute + util.getString(act, R.string.layout_minute));
					}
					else
					{
						util.getTextView(childView, R.id.tvRowTitle).setText(sHour+ util.getString(act, R.string.layout_hour) + sHTTP_minute + util.getString(act, R.string.layout_minute) + " " + sAMPM);
					}

					util.getTextView(childView, R.id.tvRowBody).setText(sDayofweek);
					util.getTextView(childView, R.id.tvRowState).setVisibility(View.GONE);

					util.setImage(act, R.drawable.img_rule_trigger_icon_time, util.getImageView(childView, R.id.ivRowIcon));
				}
				else if(sHTTP_item_sub_type_code.equals("32")) // 5 일몰/일출
				{
					String sHTTP_source_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_name"));
					String sHTTP_source_sub_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_sub_name"));

					String sDayofweek = getAlList_Conditions(1);

					util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_sub_name);
					util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_name + "/" + sDayofweek);
					util.getTextView(childView, R.id.tvRowState).setVisibility(View.GONE);

					util.setImage(act, R.drawable.img_rule_trigger_icon_sunset, util.getImageView(childView, R.id.ivRowIcon));
				}
				else if(sHTTP_item_sub_type_code.equals("31")) // 5 센서/온도
				{
					String sHTTP_source_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_name"));
					String sHTTP_condition_type_code = util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code"));
					String sHTTP_cmdcls_value = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));

					String sDayofweek = getAlList_Conditions(1);
					String sTempMsg = "";

					// Only condition codes "02" and "04" pick a label string; any other code
					// leaves the title empty.
					if(sHTTP_condition_type_code.equals("02")) 			// >=
					{
						sTempMsg = util.getString(act, R.string.layout_rules_triggers_hot_03);
					}
					else if(sHTTP_condition_type_code.equals("04"))		// <=
					{
						sTempMsg = util.getString(act, R.string.layout_rules_triggers_hot_02);
					}

					util.getTextView(childView, R.id.tvRowTitle).setText(sTempMsg);
					// Body example: source "Room", value "25" and day text "Mon" give
					// "Room/25<temperature unit>/Mon".
					util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_name + "/" + sHTTP_cmdcls_value  +util.getString(act, R.string.layout_temperature1) + "/" + sDayofweek);
					util.getTextView(childView, R.id.tvRowState).setVisibility(View.GONE);

					util.setImage(act, R.drawable.img_rule_trigger_icon_temperature, util.getImageView(childView, R.id.ivRowIcon));
				}
				else if(sHTTP_item_sub_type_code.equals("01")) // 5 디바이스
				{
					String sHTTP_source_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_name"));
					String sHTTP_source_sub_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_sub_name"));
					String sHTTP_condition_type_code = util.null2string(alList_Item_Sub.get(iRow).get("condition_type_code"));
					String sConditionTypeCodeName = util.null2string(alList_Item_Sub.get(iRow).get("condition_type_code_name"));
					String sCmdclsValue = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));
					String sHTTP_cmdcls_value_msg= util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value_msg"));
					String sHTTP_image_file_name= util.null2string(alList_Item_Sub.get(iRow1).get("image_file_name"));		// 이미지 파일 이름
					String sHTTP_unit= util.null2string(alList_Item_Sub.get(iRow1).get("unit"));		// 단위

					String sHTTP_delete_yn = util.null2string(alList_Item_Sub.get(iRow1).get("delete_yn"));

					// delete_yn "Y" passes the name through util.setSpCenterLine instead of plain
					// text. The same rule is used for action and condition device rows.
					if(sHTTP_delete_yn.equals("Y"))
					{
						util.getTextView(childView, R.id.tvRowTitle).setText(util.setSpCenterLine(act, sHTTP_source_name));
					}
					else
					{
						util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_name);
					}

					util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_sub_name);
					util.getTextView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);
					// State text is cmdcls_value_msg, or cmdcls_value when the msg is empty, then
					// the unit, then the condition type name unless the code is "01". Example: msg
					// "", value "25", unit "%", code "01" gives "25%".
					util.getTextView(childView, R.id.tvRowState).setText((sHTTP_cmdcls_value_msg.equals("") ? sCmdclsValue : sHTTP_cmdcls_value_msg) + sHTTP_unit + (sHTTP_condition_type_code.equals("01") ? "" : sConditionTypeCodeName));

					util.setImage(act, sHTTP_image_file_name, util.getImageView(childView, R.id.ivRowIcon));
				}
			}

			// The row is added even when the sub-type code matched no branch, leaving the layout's
			// default texts.
			util.getLinearLayout(act, R.id.llTriggerBody).addView(childView);

		}
		else
		{
			util.getLinearLayout(act, R.id.llTrigger).setVisibility(View.GONE);
		}

	}

	void setDispActions_init()
	{
		Dlog.v("sACTIONS=", sACTIONS);

		alList_Actions.clear();
		alList_Actions = util.jsonToArrayListMap(sACTIONS);

		setDispActions();
	}

	void setDispActions() {

		Dlog.v("alList_Actions1 = ", alList_Actions.toString());

		if (alList_Actions.size() > 0)
		{
			// Both the device and alarm sections are hidden and emptied first, then shown again
			// only when an action of their type is present.
			util.getLinearLayout(act, R.id.llAction).setVisibility(View.GONE);
			util.getLinearLayout(act, R.id.llActionBody).removeAllViews();

			util.getLinearLayout(act, R.id.llAlram).setVisibility(View.GONE);
			util.getLinearLayout(act, R.id.llAlramBody).removeAllViews();

			for (int iRow = 0; iRow < alList_Actions.size(); iRow++)
			{
				HashMap<String, Object> hmTemp = new HashMap<String, Object>();
				hmTemp = alList_Actions.get(iRow);

				String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));

				ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String,Object>>();

				if (util.null2string(hmTemp.get("item_sub")).equals("") != true) {

					alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");
				}

				if (alList_Item_Sub != null) {

					// Code "01": one device row per item_sub entry, using the same title and state
					// format as trigger device rows.
					if(sHTTP_item_sub_type_code.equals("01"))
					{
						util.getLinearLayout(act, R.id.llAction).setVisibility(View.VISIBLE);

						for (int iRow1 = 0; iRow1 < alList_Item_Sub.size(); iRow1++)
						{
							LinearLayout childView = (LinearLayout) View.inflate(this, R.layout.row_rules_actions_list, null);
							util.getView(childView, R.id.btnRowDelete).setVisibility(View.GONE);
							callChildView = childView;

							String sHTTP_source_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_name"));
							String sHTTP_source_sub_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_sub_name"));

							String sHTTP_condition_type_code = util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code"));
							String sConditionTypeCodeName = util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code_name"));
							String sCmdclsValue = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));
							String sHTTP_unit= util.null2string(alList_Item_Sub.get(iRow1).get("unit"));		// 단위
							String sHTTP_cmdcls_value_msg= util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value_msg"));
							String sHTTP_image_file_name= util.null2string(alList_Item_Sub.get(iRow1).get("image_file_name"));		// 이미지 파일 이름

							String sHTTP_delete_yn = util.null2string(alList_Item_Sub.get(iRow1).get("delete_yn"));

							if(sHTTP_delete_yn.equals("Y"))
							{
								util.getTextView(childView, R.id.tvRowTitle).setText(util.setSpCenterLine(act, sHTTP_source_name));
							}
							else
							{
								util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_name);
							}

							util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_sub_name);

							util.getTextView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);
							util.getTextView(childView, R.id.tvRowState).setText((sHTTP_cmdcls_value_msg.equals("") ? sCmdclsValue :sHTTP_cmdcls_value_msg) + sHTTP_unit + (sHTTP_condition_type_code.equals("01") ? "" : sConditionTypeCodeName));

							util.setImage(act, sHTTP_image_file_name, util.getImageView(childView, R.id.ivRowIcon));

							util.getLinearLayout(act, R.id.llActionBody).addView(childView);
						}
					}
					else if(sHTTP_item_sub_type_code.equals("03"))  // 알림
					{
						util.getLinearLayout(act, R.id.llAlram).setVisibility(View.VISIBLE);

						int iRow1 = 0;
						LinearLayout childView = (LinearLayout) View.inflate(this, R.layout.row_rules_actions_alram_list, null);
						callChildView = childView;

						String sHTTP_cmdcls_value= util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));
						util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_cmdcls_value);


						util.getLinearLayout(act, R.id.llAlramBody).addView(childView);
					}
				}
			}
		}
		else
		{
			// An empty action list hides only the device section; llAlram is left as it was.
			util.getLinearLayout(act, R.id.llAction).setVisibility(View.GONE);
		}
	}

	void setDispConditions_init()
	{
		Dlog.v("sACTIONS=", sACTIONS);

		alList_Conditions.clear();
		alList_Conditions = util.jsonToArrayListMap(sCONDITIONS);

		// Mode 0 builds the condition rows; its empty return value is not needed here.
		getAlList_Conditions(0);
	}




	/**
	 * The parameter shadows the iType field. Mode 1 returns the first "22" entry's first
	 * cmdcls_value_msg, or "" when there is none or its item_sub is empty. Any other value
	 * rebuilds the three condition groups and returns "".
	 */
	private String getAlList_Conditions(int iType) {

		String sReturn = "";

		if(iType == 1)
		{
			if (alList_Conditions.size() > 0)
			{
				for (int iRow = 0; iRow < alList_Conditions.size(); iRow++)
				{
					HashMap<String, Object> hmTemp = new HashMap<String, Object>();
					hmTemp = alList_Conditions.get(iRow);

					String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));

					if(sHTTP_item_sub_type_code.equals("22")) // 5 요일
					{
						ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String,Object>>();

						if (util.null2string(hmTemp.get("item_sub")).equals("") != true)
						{
							alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");

							if(alList_Item_Sub.size() > 0)
							{
								HashMap<String, Object> hmTempItem_sub = new HashMap<String, Object>();
								hmTempItem_sub = alList_Item_Sub.get(0);

								String sHTTP_cmdcls_value_msg = util.null2string(hmTempItem_sub.get("cmdcls_value_msg"));

								sReturn = sHTTP_cmdcls_value_msg;
							}
						}

						// only the first day-of-week condition is used
						break;
					}
				}
			}
		}
		else
		{
			// All three groups and their titles are hidden and emptied first; each group reappears
			// only when one of its rows is added.
			util.getLinearLayout(act, R.id.llCondition).setVisibility(View.GONE);

			util.getLinearLayout(act, R.id.llConditionBody1Title).setVisibility(View.GONE);
			util.getLinearLayout(act, R.id.llConditionBody2Title).setVisibility(View.GONE);
			util.getLinearLayout(act, R.id.llConditionBody3Title).setVisibility(View.GONE);

			util.getLinearLayout(act, R.id.llConditionBody1).setVisibility(View.GONE);
			util.getLinearLayout(act, R.id.llConditionBody2).setVisibility(View.GONE);
			util.getLinearLayout(act, R.id.llConditionBody3).setVisibility(View.GONE);

			util.getLinearLayout(act, R.id.llConditionBody1).removeAllViews();
			util.getLinearLayout(act, R.id.llConditionBody2).removeAllViews();
			util.getLinearLayout(act, R.id.llConditionBody3).removeAllViews();

			if (alList_Conditions.size() > 0)
			{
				for (int iRow = 0; iRow < alList_Conditions.size(); iRow++)
				{
					HashMap<String, Object> hmTemp = new HashMap<String, Object>();
					hmTemp = alList_Conditions.get(iRow);

					String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));

					// Day-of-week entries are not listed here; their text goes into the trigger
					// row through mode 1.
					if(sHTTP_item_sub_type_code.equals("22")) // 5 요일
					{
						continue;
					}

					ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String,Object>>();

					if (util.null2string(hmTemp.get("item_sub")).equals("") != true)
					{
						alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");

						if(alList_Item_Sub.size() > 0)
						{
							// The section is shown for any entry with a non-empty item_sub, even
							// when its code matches none of the three groups below.
							util.getView(act, R.id.llCondition).setVisibility(View.VISIBLE);

							for (int iRow1 = 0; iRow1 < alList_Item_Sub.size(); iRow1++)
							{
								HashMap<String, Object> hmTempItem_sub = new HashMap<String, Object>();
								hmTempItem_sub = alList_Item_Sub.get(0);

								LinearLayout childView = (LinearLayout) View.inflate(this, R.layout.row_rules_conditions_list, null);
								util.getView(childView, R.id.btnRowDelete).setVisibility(View.GONE);

								util.getView(childView, R.id.llRowBody_Body).setVisibility(View.GONE);
								util.getView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);

								// Code "02" (mode) goes to body 1 and shows cmdcls_value_msg; code
								// "21" (time range) goes to body 2 and shows the raw cmdcls_value.
								if(sHTTP_item_sub_type_code.equals("02")) // 8 모드
								{
									util.getLinearLayout(act, R.id.llConditionBody1Title).setVisibility(View.VISIBLE);
									util.getLinearLayout(act, R.id.llConditionBody1).setVisibility(View.VISIBLE);

									String sHTTP_cmdcls_value = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));
									String sHTTP_cmdcls_value_msg = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value_msg"));
									util.getTextView(childView, R.id.tvRowState).setText(sHTTP_cmdcls_value_msg);

									util.setImage(act, R.drawable.img_rule_icon_homemode, util.getImageView(childView, R.id.ivRowIcon));
									util.getLinearLayout(act, R.id.llConditionBody1).addView(childView);
								}
								else if(sHTTP_item_sub_type_code.equals("21")) // 5 시간대
								{
									util.getLinearLayout(act, R.id.llConditionBody2Title).setVisibility(View.VISIBLE);
									util.getLinearLayout(act, R.id.llConditionBody2).setVisibility(View.VISIBLE);

									String sHTTP_cmdcls_value = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));
									String sHTTP_cmdcls_value_msg = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value_msg"));
									util.getTextView(childView, R.id.tvRowState).setText(sHTTP_cmdcls_value);

									util.setImage(act, R.drawable.img_rule_icon_calendar, util.getImageView(childView, R.id.ivRowIcon));
									util.getLinearLayout(act, R.id.llConditionBody2).addView(childView);
								}
								else if(sHTTP_item_sub_type_code.equals("01")) // 조건 디바이스
								{
									util.getLinearLayout(act, R.id.llConditionBody3Title).setVisibility(View.VISIBLE);
									util.getLinearLayout(act, R.id.llConditionBody3).setVisibility(View.VISIBLE);

									util.getView(childView, R.id.llRowBody_Body).setVisibility(View.VISIBLE);

									String sHTTP_source_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_name"));

									String sHTTP_source_sub_name = util.null2string(alList_Item_Sub.get(iRow1).get("source_sub_name"));
									String sHTTP_condition_type_code = util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code"));
									String sConditionTypeCodeName = util.null2string(alList_Item_Sub.get(iRow1).get("condition_type_code_name"));
									String sCmdclsValue = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value"));
									String sHTTP_cmdcls_value_msg = util.null2string(alList_Item_Sub.get(iRow1).get("cmdcls_value_msg"));
									String sHTTP_image_file_name = util.null2string(alList_Item_Sub.get(iRow1).get("image_file_name"));
									String sHTTP_unit= util.null2string(alList_Item_Sub.get(iRow1).get("unit"));		// 단위

									String sHTTP_delete_yn = util.null2string(alList_Item_Sub.get(iRow1).get("delete_yn"));

									if(sHTTP_delete_yn.equals("Y"))
									{
										util.getTextView(childView, R.id.tvRowTitle).setText(util.setSpCenterLine(act, sHTTP_source_name));
									}
									else
									{
										util.getTextView(childView, R.id.tvRowTitle).setText(sHTTP_source_name);
									}

									util.getTextView(childView, R.id.tvRowBody).setText(sHTTP_source_sub_name);

									util.getTextView(childView, R.id.tvRowState).setVisibility(View.VISIBLE);
									util.getTextView(childView, R.id.tvRowState).setText((sHTTP_cmdcls_value_msg.equals("") ? sCmdclsValue : sHTTP_cmdcls_value_msg) + sHTTP_unit + (sHTTP_condition_type_code.equals("01") ? "" : sConditionTypeCodeName));

									util.setImage(act, sHTTP_image_file_name, util.getImageView(childView, R.id.ivRowIcon));

									util.getLinearLayout(act, R.id.llConditionBody3).addView(childView);
								}
							}
						}
					}
				}
			}

		}

		return sReturn;
	}

	class IncomingHandlerCallBack implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg) {

			// iType is recorded for every message, including unknown ids, before the switch, so
			// the retry dialog always targets the latest request.
			iType = msg.what;

			switch (msg.what) {

				case MSG_COM_G_RULES_HOMEGRP_RULE_ID:			// 시나리오 전제 조회
					send_G_rules_homegrp_rule_id();       break;

				case MSG_COM_D_RULES_HOMEGRP_RULE_ID:			// 장면목록 삭제

					send_D_rules_homegrp_rule_id();  break;

				case MSG_COM_P_RULES_HOMEGRP_RULE_ID_STATUS:		// 장면 on/off
					send_P_rules_homegrp_rule_id_status(); break;

				default:
					break;
			}


			// Returning true marks the message as handled by this callback.
			return true;
		}
	}

	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the activity, so the
	 * send methods and the view changes in their replies start from that thread's queue.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
}
