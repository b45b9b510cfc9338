/*
 * Edits a rule's sunrise/sunset trigger and its day-of-week condition, then hands both lists back
 * to the caller. onCreate reads the TRIGGERS and CONDITIONS lists from the launching intent.
 * displayListView then sets default selections, which getTriggers_Sun and getDayOfWeek overwrite
 * from the stored data, and a delayed handler message fetches weather location codes over HTTP to
 * fill the area lists. Choosing an area goes through Dialog_Spinner and onActivityResult, which
 * store the chosen index in iAreaPosition. Confirming requires an area and at least one day,
 * rewrites both lists and finishes with RESULT_OK; back or llBtn2 finish with RESULT_CANCELED.
 */
package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Rules_Triggers_Sun	extends CustomActivity
								implements  View.OnClickListener,
											CustomDialog.OnMsgAlterToResult
{

	/**
	 * The activity itself, used as the Context for every view lookup, dialog and launched
	 * activity.
	 */
	private 		Activity 								act;
	private 		Util 									util 									= new Util();										//공통 Class

	/**
	 * Shared by the spinner launch and the result intents; a new Intent is assigned each time, so
	 * nothing carries over between uses.
	 */
	private 		Intent 									intent;
	
	/** DATA Declaration */
	private 		DecimalFormat							decimalFormat 							= new DecimalFormat("00");
	
	private			String									sCallType								= "";
	
	private 		String									sTime									= "";
	private 		String									sHour									= "";
	private			String									sMinute									= "";
	private 		String									sAMPM									= "";
	
	private 		String									sRepeatble								= "";
	/**
	 * Comma-separated day codes such as "MON,WED", loaded from the first condition whose code is
	 * "22"; sDayOfWeek1 holds the display message stored with them.
	 */
	private 		String									sDayOfWeek								= "";
	private 		String									sDayOfWeek1								= "";
	
	/**
	 * Trigger list from the caller; confirming clears it and leaves exactly one trigger with
	 * item_sub_type_code "32".
	 */
	private 		ArrayList<HashMap<String, Object>> 		alList_Triggers							= new ArrayList<HashMap<String, Object>>();
	/**
	 * Condition list from the caller; setsDayOfWeek edits it in place by replacing or appending
	 * the day-of-week entry.
	 */
	private 		ArrayList<HashMap<String, Object>> 		alList_Conditions						= new ArrayList<HashMap<String, Object>>();
	
	/**
	 * When a stored trigger is loaded this is the same map as its first sub-item, so the puts on
	 * confirm overwrite keys in that map and keep any other keys it already had.
	 */
	private 		HashMap<String, Object> 				hmItem_Sub								= new HashMap<String,Object>();
	private 		ArrayList<HashMap<String, Object>> 		alTotalList								= new ArrayList<HashMap<String, Object>>();
	
	/** Last handled message type */
	private 		int 									iType									= 0;
	
	/** CustromDialog Declaration */
	private 		CustomDialog 							customDialog							= new CustomDialog();
	
	/**
	 * Index into alAreaId and alAreaTitle, or -1 while no area is chosen; confirming is refused at
	 * -1.
	 */
	private 		int 									iAreaPosition							= -1;
	private 		String 									sArea									= "";
	/**
	 * Source id of the stored trigger, compared with each common_code when the location list
	 * arrives so the earlier choice can be restored.
	 */
	private 		String 									sArea_Code								= "";
	/**
	 * Filled in step with alAreaId from the same response, so one index gives both a name and its
	 * code.
	 */
	private 		ArrayList<String> 						alAreaTitle 							= new ArrayList<String>();
	private 		ArrayList<String> 						alAreaId								= new ArrayList<String>();
	
	/** View Declaration */
	private 		Toolbar 								toolbar;
	
	/** Class Declaration */
	private 		AppConfig 								appConfig;															//APP 설정 Class(전역변수Class)
	
					Main_Interface 							mCallback;
	
	/**
	 * Handler message id that starts the location-code request.
	 */
	private 		static final int 	MSG_COM_G_COMMON_WEATHER_LOCATION_CODES					= 1;
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	// BaseActivity
	//
	///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		act = Rules_Triggers_Sun.this;
		// The application object is expected to be an AppConfig; any other type fails here with a
		// ClassCastException.
		appConfig = (AppConfig) act.getApplicationContext();
		// Registers this activity so that button presses in its message dialogs reach
		// resultCustomDialogResponse.
		customDialog.setOnMsgAlterToResultEvent(this);
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.rules_triggers_sun, null);
		setContentView(viewToLoad);
		setContentView(viewToLoad);

		// The extras are read again on recreation, so the lists start from the caller's values.
		Intent intent = getIntent();
		// getSerializableExtra returns null for an absent key, so the caller must pass both lists;
		// a null list makes the size() calls in getTriggers_Sun and getDayOfWeek throw.
		alList_Triggers = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("TRIGGERS");
		alList_Conditions = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("CONDITIONS");
		
		// Runs only after both lists are set, because it reads them to replace the on-screen
		// defaults.
		displayListView();
	}

	
	/**
	 * Reads only the first trigger and only the first entry of its item_sub, and acts only when
	 * the trigger code is "32". source_sub_id picks btnSun1 for sunriseUtcTime or btnSun2 for
	 * sunsetUtcTime; any other value keeps the defaults. The source id and name become sArea_Code
	 * and sArea so that the later location response can find the matching index.
	 */
	void getTriggers_Sun()
	{
		if(alList_Triggers.size() > 0)
		{
			int iRow = 0;
			int iRow1 = 0;
			
			String sHTTP_item_sub_type_code = util.null2string(alList_Triggers.get(iRow).get("item_sub_type_code"));
			
			ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
			
			if(!util.null2string(alList_Triggers.get(iRow).get("item_sub")).equals(""))
			{
				alList_Item_Sub = (ArrayList<HashMap<String, Object>>) alList_Triggers.get(iRow).get("item_sub");

				if(sHTTP_item_sub_type_code.equals("32"))
				{
					// item_sub must hold at least one map here; an empty list makes get(0) throw.
					hmItem_Sub = alList_Item_Sub.get(iRow1);
					
					String sHTTP_source_id = util.null2string(hmItem_Sub.get("source_id"));
					String sHTTP_source_name = util.null2string(hmItem_Sub.get("source_name"));
					String sHTTP_source_sub_id = util.null2string(hmItem_Sub.get("source_sub_id"));
					String sHTTP_source_sub_name = util.null2string(hmItem_Sub.get("source_sub_name"));
					
					Dlog.v("sunriseUtcTime sHTTP_source_sub_id=" + sHTTP_source_sub_id);
					
					if(sHTTP_source_sub_id.equals("sunriseUtcTime"))
					{
						util.getView(act, R.id.btnSun1).setSelected(true);
						util.getView(act, R.id.btnSun2).setSelected(false);
					}
					else if(sHTTP_source_sub_id.equals("sunsetUtcTime"))
					{
						util.getView(act, R.id.btnSun1).setSelected(false);
						util.getView(act, R.id.btnSun2).setSelected(true);
					}
					
					sArea_Code = sHTTP_source_id;
					sArea = sHTTP_source_name;
					
					util.getTextView(act, R.id.tvArea).setText(sArea);
					util.getViewUnderline(act, R.id.tvArea);
				}
			}
		}
	}
	
	
	
	/**
	 * Restores the day buttons from the first condition whose item_sub_type_code is "22";
	 * conditions without that code leave the all-days default set by displayListView.
	 */
	void getDayOfWeek()
	{
		int iRow = 0;

		HashMap<String, Object> hmTemp = new HashMap<String, Object>();
		
		if(alList_Conditions.size() > 0)
		{
			for(iRow = 0; iRow < alList_Conditions.size(); iRow++)
			{
				hmTemp = alList_Conditions.get(iRow);
				
				String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));
				
				if(sHTTP_item_sub_type_code.equals("22"))
				{
					ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
					
					String sHTTP_cmdcls_value = "";
					String sHTTP_cmdcls_value_msg = "";
					
					if(!util.null2string(hmTemp.get("item_sub")).equals(""))
					{
						alList_Item_Sub = (ArrayList<HashMap<String, Object>>) hmTemp.get("item_sub");
						
						if(alList_Item_Sub.size() > 0)
						{
							HashMap<String, Object> hmTempItem_sub = new HashMap<String, Object>();
							
							hmTempItem_sub = alList_Item_Sub.get(0);
							
							sHTTP_cmdcls_value = util.null2string(hmTempItem_sub.get("cmdcls_value"));
							sHTTP_cmdcls_value_msg = util.null2string(hmTempItem_sub.get("cmdcls_value_msg"));
							
							// If item_sub is empty these fields keep their earlier values, which
							// start as empty strings.
							sDayOfWeek = sHTTP_cmdcls_value;
							sDayOfWeek1 = sHTTP_cmdcls_value_msg;
						}
					}
					
					// All seven days are cleared before marking, so a matching condition with no
					// day string ends with no day selected.
					util.getView(act, R.id.llMon).setSelected(false);
					util.getView(act, R.id.llTue).setSelected(false);
					util.getView(act, R.id.llWed).setSelected(false);
					util.getView(act, R.id.llThu).setSelected(false);
					util.getView(act, R.id.llFri).setSelected(false);
					util.getView(act, R.id.llSat).setSelected(false);
					util.getView(act, R.id.llSun).setSelected(false);
					
					if(!sDayOfWeek.equals(""))
					{
						// For example "MON,FRI" splits into two tokens and selects llMon and
						// llFri; tokens that match no day name select nothing.
						String[] strArray = sDayOfWeek.split("\\,", 100);
						
						for(int iRow1 = 0; iRow1 < strArray.length; iRow1++)
						{
							if(strArray[iRow1].equals("MON"))
								util.getView(act, R.id.llMon).setSelected(true);
							else if(strArray[iRow1].equals("TUE"))
								util.getView(act, R.id.llTue).setSelected(true);
							else if(strArray[iRow1].equals("WED"))
								util.getView(act, R.id.llWed).setSelected(true);
							else if(strArray[iRow1].equals("THU"))
								util.getView(act, R.id.llThu).setSelected(true);
							else if(strArray[iRow1].equals("FRI"))
								util.getView(act, R.id.llFri).setSelected(true);
							else if(strArray[iRow1].equals("SAT"))
								util.getView(act, R.id.llSat).setSelected(true);
							else if(strArray[iRow1].equals("SUN"))
								util.getView(act, R.id.llSun).setSelected(true);
						}
					}
					
					// Only the first matching condition is applied.
					break;
				}
			}
		}
	}
	
	
	
	/**
	 * Reads the day buttons into a comma-joined code string, always in Monday-to-Sunday order
	 * whatever order they were tapped in; for example Tuesday and Saturday give "TUE,SAT". It
	 * stores the string as the code "22" condition and returns true, or shows message 855 and
	 * returns false, leaving the conditions unchanged, when no day is selected.
	 */
	private Boolean setsDayOfWeek()
	{
		Boolean bResult = true;
		
		String sTempDayOfWeek = "";
		
		if(util.getView(act, R.id.llMon).isSelected())
		{
			if(!sTempDayOfWeek.equals(""))
				sTempDayOfWeek = sTempDayOfWeek + ",";				
			
			sTempDayOfWeek = sTempDayOfWeek + "MON";
		}
		
		if(util.getView(act, R.id.llTue).isSelected())
		{
			if(!sTempDayOfWeek.equals(""))
				sTempDayOfWeek = sTempDayOfWeek + ",";				
			
			sTempDayOfWeek = sTempDayOfWeek + "TUE";
		}
		
		if(util.getView(act, R.id.llWed).isSelected())
		{
			if(!sTempDayOfWeek.equals(""))
				sTempDayOfWeek = sTempDayOfWeek + ",";				
			
			sTempDayOfWeek = sTempDayOfWeek + "WED";
		}
		
		if(util.getView(act, R.id.llThu).isSelected())
		{
			if(!sTempDayOfWeek.equals(""))
				sTempDayOfWeek = sTempDayOfWeek + ",";				
			
			sTempDayOfWeek = sTempDayOfWeek + "THU";
		}
		
		if(util.getView(act, R.id.llFri).isSelected())
		{
			if(!sTempDayOfWeek.equals(""))
				sTempDayOfWeek = sTempDayOfWeek + ",";				
			
			sTempDayOfWeek = sTempDayOfWeek + "FRI";
		}
		
		if(util.getView(act, R.id.llSat).isSelected())
		{
			if(!sTempDayOfWeek.equals(""))
				sTempDayOfWeek = sTempDayOfWeek + ",";				
			
			sTempDayOfWeek = sTempDayOfWeek + "SAT";
		}
		
		if(util.getView(act, R.id.llSun).isSelected())
		{
			if(!sTempDayOfWeek.equals(""))
				sTempDayOfWeek = sTempDayOfWeek + ",";				
			
			sTempDayOfWeek = sTempDayOfWeek + "SUN";
		}
		
		if(sTempDayOfWeek.equals(""))
		{
			customDialog.MsgAlert(act, 855);
			
			bResult = false;
		}
		else
		{
			// The two string arrays are used as a pair: the index of a code in DAYOFWEEK_ITEM
			// picks its display text in DAYOFWEEK_TEXT.
			String[] alItem = util.getStringArrayValues(act, "DAYOFWEEK_ITEM");
			String[] alText = util.getStringArrayValues(act, "DAYOFWEEK_TEXT");
			
			String sTemp = "";
			
			String sTempDayOfWeek1 = sTempDayOfWeek;
			
			String[] strArray = sTempDayOfWeek.split("\\,", 100);
			
			for(int iRow = 0; iRow < strArray.length; iRow++)
			{
				sTemp = strArray[iRow];
				
				int iIdx = util.getArraryFind(alItem, sTemp);
				
				// Each code is swapped for its text in the running copy, so "TUE,SAT" becomes the
				// two display texts joined by the same comma.
				sTempDayOfWeek1 = sTempDayOfWeek1.replaceAll(sTemp, alText[iIdx]);
			}

			ArrayList<HashMap<String, Object>> alTempItem_sub = new  ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> hmTempItem_sub = new HashMap<String,Object>();
			
			String sTempSOURCE_ID = "";
			String sTempSOURCE_SUB_ID = "";
			// The day condition is always written with condition_type_code "09" and empty source
			// ids; cmdcls_value keeps the codes and cmdcls_value_msg the display text.
			String sTempCONDITION_TYPE_CODE = "09";
			String sTempCMDCLS_VALUE = sTempDayOfWeek;
			String sTempCMDCLS_VALUE_MSG = sTempDayOfWeek1;
			
			hmTempItem_sub.put("source_id", sTempSOURCE_ID);
			hmTempItem_sub.put("source_sub_id", sTempSOURCE_SUB_ID);
			hmTempItem_sub.put("condition_type_code", sTempCONDITION_TYPE_CODE);
			hmTempItem_sub.put("cmdcls_value", sTempCMDCLS_VALUE);
			hmTempItem_sub.put("cmdcls_value_msg", sTempCMDCLS_VALUE_MSG);
			alTempItem_sub.add(hmTempItem_sub);
			
			HashMap<String, Object> hmTempCondition = new HashMap<String,Object>();
			
			hmTempCondition.put("item_name", "");
			hmTempCondition.put("item_sub_type_code", "22");
			hmTempCondition.put("item_sub", alTempItem_sub);
			
			int iRow = 0;
			
			HashMap<String, Object> hmTemp = new HashMap<String, Object>();
			
			boolean bSet = false;
			
			// Replaces the first existing "22" condition at its current position; if there is
			// none, the new entry is appended.
			if(alList_Conditions.size() > 0)
			{
				for(iRow = 0; iRow < alList_Conditions.size(); iRow++)
				{
					hmTemp = alList_Conditions.get(iRow);
					
					String sHTTP_item_sub_type_code = util.null2string(hmTemp.get("item_sub_type_code"));
					if(sHTTP_item_sub_type_code.equals("22"))
					{
						alList_Conditions.set(iRow, hmTempCondition);
						bSet = true;
						break;
					}
				}
				
				if(!bSet)
				{
					alList_Conditions.add(hmTempCondition);
				}
			}
			else
			{
				alList_Conditions.add(hmTempCondition);
			}
		}

		return bResult;
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	// private void
	//
	///////////////////////////////////////////////////////////////////////////////////////////////
	private void displayListView()
	{
		// The area label shows a placeholder until a stored trigger or the location response
		// supplies a name.
		util.getTextView(act, R.id.tvArea).setText(util.getString(act, R.string.layout_selected));
		util.getViewUnderline(act, R.id.tvArea);
		
		// Defaults are sunrise and all seven days; getTriggers_Sun and getDayOfWeek below override
		// them from stored data.
		util.getView(act, R.id.btnSun1).setSelected(true);
		util.getView(act, R.id.btnSun2).setSelected(false);
        
        util.getView(act, R.id.tvArea).setOnClickListener(this);
        util.getView(act, R.id.btnSun1).setOnClickListener(this);
        util.getView(act, R.id.btnSun2).setOnClickListener(this);
        
        util.getView(act, R.id.llMon).setOnClickListener(this);
		util.getView(act, R.id.llTue).setOnClickListener(this);
		util.getView(act, R.id.llWed).setOnClickListener(this);
		util.getView(act, R.id.llThu).setOnClickListener(this);
		util.getView(act, R.id.llFri).setOnClickListener(this);
		util.getView(act, R.id.llSat).setOnClickListener(this);
		util.getView(act, R.id.llSun).setOnClickListener(this);
		
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
        util.getView(act, R.id.llBtn2).setOnClickListener(this);
        
        util.getView(act, R.id.llMon).setSelected(true);
		util.getView(act, R.id.llTue).setSelected(true);
		util.getView(act, R.id.llWed).setSelected(true);
		util.getView(act, R.id.llThu).setSelected(true);
		util.getView(act, R.id.llFri).setSelected(true);
		util.getView(act, R.id.llSat).setSelected(true);
		util.getView(act, R.id.llSun).setSelected(true);
        
        getTriggers_Sun();
        getDayOfWeek();
       
       // The handler was created with the activity on the main thread, so this message is handled
       // only after the current call returns, and the request starts from handleMessage.
       ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_COMMON_WEATHER_LOCATION_CODES), 10);
	}

	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	// public void
	//
	///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v)
	{
		int iResId = v.getId();		
		switch (iResId)
		{
			// Opens the area picker with the loaded names and the current index, which is -1 when
			// nothing is chosen; the result comes back to onActivityResult under ACT_SPINNER.
			case R.id.tvArea :
				this.intent = new Intent();
				this.intent.setClass(act, Dialog_Spinner.class);
				this.intent.putExtra("SPINNER_LIST1", alAreaTitle);
				this.intent.putExtra("SPINNER_TITLE", "기준 지역");
				this.intent.putExtra("SPINNER_TYPE", 0);
				this.intent.putExtra("SPINNER_POSITION", iAreaPosition);
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_SPINNER);
				break;
			case R.id.llMon:
			case R.id.llTue:
			case R.id.llWed:
			case R.id.llThu:
			case R.id.llFri:
			case R.id.llSat:
			case R.id.llSun :
				// The selected state of each day view is the only record of the chosen days until
				// setsDayOfWeek reads it.
				if(v.isSelected())
				{
					v.setSelected(false);
				}
				else
				{
					v.setSelected(true);
				}
				break;
			// btnSun1 and btnSun2 act as a pair, and tapping either one selects it and clears the
			// other.
			case R.id.btnSun1 :
				util.getView(act, R.id.btnSun1).setSelected(true);
				util.getView(act, R.id.btnSun2).setSelected(false);
				break;
			case R.id.btnSun2 :
				util.getView(act, R.id.btnSun1).setSelected(false);
				util.getView(act, R.id.btnSun2).setSelected(true);
				break;
			case R.id.llBtn1 :
				// Message 860 is shown when no area has been picked yet.
				if(iAreaPosition == -1)
				{
					customDialog.MsgAlert(act, 860);
				}
				else
				{
					// The day condition is written before the trigger is built; when it returns
					// false, message 855 has already been shown and nothing else changes.
					if(setsDayOfWeek())
					{
						ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
						
						String sSOURCE_ID = "";
						String sSOURCE_NAME = "";
						String sSOURCE_SUB_ID = "";
						String sSOURCE_SUB_NAME = "";
						String sCONDITION_TYPE_CODE = "";
						String sCMDCLS_VALUE = "";
						String sDATA_TYPE_CODE = "";
						
						String sDAYOFWEEK = "";
						String sREPEATABLE = "";
						String sHOUR = "";
						String sMINUTE = "";
						
						// Always true here, because the -1 case was handled above.
						if(iAreaPosition > -1)
						{
							sSOURCE_ID = util.null2string(alAreaId.get(iAreaPosition));
							sSOURCE_NAME = util.null2string(alAreaTitle.get(iAreaPosition));
							
							
							// A selected btnSun1 means sunrise; in every other state the trigger
							// is saved as sunset.
							if(util.getView(act, R.id.btnSun1).isSelected())
							{
								sSOURCE_SUB_ID = "sunriseUtcTime";
								sSOURCE_SUB_NAME = util.getString(act, R.string.layout_rules_triggers_sun_02);
							}
							else
							{
								sSOURCE_SUB_ID = "sunsetUtcTime";
								sSOURCE_SUB_NAME = util.getString(act, R.string.layout_rules_triggers_sun_03);
							}
							
							hmItem_Sub.put("source_id", sSOURCE_ID);
							hmItem_Sub.put("source_name", sSOURCE_NAME);
							hmItem_Sub.put("source_sub_id", sSOURCE_SUB_ID);
							hmItem_Sub.put("source_sub_name", sSOURCE_SUB_NAME);
							
							// The condition, value, data type, day, repeat and time fields of the
							// trigger sub-item are always sent as empty strings.
							hmItem_Sub.put("condition_type_code", sCONDITION_TYPE_CODE);
							hmItem_Sub.put("cmdcls_value", sCMDCLS_VALUE);
							hmItem_Sub.put("data_type_code", sDATA_TYPE_CODE);
							
							hmItem_Sub.put("dayofweek", sDAYOFWEEK);
							hmItem_Sub.put("repeatable", sREPEATABLE);
							hmItem_Sub.put("hour", sHOUR);
							hmItem_Sub.put("minute", sMINUTE);
							
							
							alList_Item_Sub.clear();
							alList_Item_Sub.add(hmItem_Sub);
							
							
							
							// Any earlier triggers are dropped; the result always carries this
							// single trigger.
							alList_Triggers.clear();
							
							HashMap<String, Object> hmTriggers = new HashMap<String, Object>();
							hmTriggers.put("item_sub", alList_Item_Sub);
							
							hmTriggers.put("item_name", util.getString(act, R.string.layout_rules_triggers_select_03));
							hmTriggers.put("item_sub_type_code", "32");
							
							alList_Triggers.add(hmTriggers);
							
							this.intent = new Intent();
							
							this.intent.putExtra("TRIGGERS", alList_Triggers);
							this.intent.putExtra("CONDITIONS", alList_Conditions);
							
							// The caller receives both the rebuilt trigger list and the condition
							// list that setsDayOfWeek edited.
							act.setResult(RESULT_OK, this.intent);
							 
							finish();
						}
						else
						{
							customDialog.MsgAlert(act, 860);
						}
						
					}
				}
				break;
			case R.id.llBtn2 :
				onBackPressed();
				break;
			default :
				break;
		}
	}
	
	/**
	 * Records the message id in iType, then dispatches it; returning true marks every message as
	 * handled, including ids it ignores.
	 */
	class IncomingHandlerCallBack implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			iType = msg.what;
			
			switch(msg.what)
			{
				case MSG_COM_G_COMMON_WEATHER_LOCATION_CODES :
					send_G_common_weather_location_codes();
			        break;
				default :
					break;
			}

			return true;
		}
	}
	/**
	 * Created during field initialization, so it is tied to the looper of the thread that
	 * constructs the activity.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	
	
	/**
	 * Registers a callback that sends the response to result_G_common_weather_location_codes
	 * before sending the request; an exception while setting it up is only printed.
	 */
	private void send_G_common_weather_location_codes()
	{
		try
		{
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut()
			{
				@Override
				public void resultResponse(Response result)
				{
					result_G_common_weather_location_codes(result);
				}
			});
			httpSend.G_common_weather_location_codes();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * On status 200 the body is parsed into maps, and each common_code and common_code_name is
	 * appended to alAreaId and alAreaTitle at the same index. Any other status is read as a JSON
	 * error carrying err_code and err_msg.
	 */
	private void result_G_common_weather_location_codes(Response rpResult)
	{
		try
		{
			if(rpResult.getStatusCode() == 200)
			{
				ArrayList<HashMap<String, Object>> alList = util.jsonToArrayListMap(rpResult.getContent());
				
				if(alList.size() > 0)
				{
					int iRow = 0;

					HashMap<String, Object> hmTemp = new HashMap<String, Object>();
					
					for(iRow = 0; iRow < alList.size(); iRow++)
					{
						hmTemp = alList.get(iRow);
						
						String sCOMMON_CODE = util.null2string(hmTemp.get("common_code"));
						String sCOMMON_CODE_NAME = util.null2string(hmTemp.get("common_code_name"));
						
						alAreaId.add(sCOMMON_CODE);
						alAreaTitle.add(sCOMMON_CODE_NAME);
						
						// When a code equals the stored trigger's source id, its index becomes the
						// selection and its name fills the label, so an edited trigger opens with
						// its area already chosen.
						if(sCOMMON_CODE.equals(sArea_Code))
						{
							iAreaPosition = iRow;
							
							String sArea = util.null2string(alAreaTitle.get(iAreaPosition));
							
							util.getTextView(act, R.id.tvArea).setText(sArea);
							util.getViewUnderline(act, R.id.tvArea);
						}
					}
				}
			}
			else
			{
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				// "401" maps to dialog 998 and "401-106" to dialog 997, which
				// resultCustomDialogResponse turns into app restarts; any other code shows the
				// server message under id 0.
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
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Any failure while reading the response, including an error body that is not valid
			// JSON, shows message 807.
			customDialog.MsgAlert(act, 807);
		}
	}
	
	
	/**
	 * Acts on dialog ids 998 and 997 only, whichever button was pressed; the other ids only close
	 * their dialog.
	 */
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult)
	{
		switch (iMsgID)
		{
			case 998: // 세션 만료 팝업
				util.callApp_Start(act, "LOGOUT");
				break;
			case 997: // 인증번호 변경
				util.callApp_Start(act, "HOME_RELOAD");
				break;
			default:
				break;
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	// override
	//
	///////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onBackPressed()
	{
		// Returns an empty intent, so the caller gets RESULT_CANCELED and no lists.
		intent = new Intent();
		act.setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
				case Constants.ACT_SPINNER :
					// The picker's index defaults to 0 when the extra is absent, and is used
					// directly into alAreaTitle, so it must come from the list passed in
					// SPINNER_LIST1.
					if(iAreaPosition != data.getIntExtra("SPINNER_RESULT", 0))
					{
						iAreaPosition = data.getIntExtra("SPINNER_RESULT", 0);
						
						sArea = util.null2string(alAreaTitle.get(iAreaPosition));
						
						util.getTextView(act, R.id.tvArea).setText(sArea);
						util.getViewUnderline(act, R.id.tvArea);
					}
					break;
				default :
					break;
			}
		}
	}
	
}
