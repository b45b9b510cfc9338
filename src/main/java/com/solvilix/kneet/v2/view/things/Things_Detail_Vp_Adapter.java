/*
 * Builds one ViewPager page for each map in a shared list of device readings. Each page is a
 * freshly inflated row layout whose icon, title, colours, description and buttons are chosen by
 * the item's cmdcls_type_id. instantiateItem reads the map and resolves display strings from
 * resources named after the type id and the current value. It applies an offline look when either
 * the item or the home hub state held in AppConfig reports "OFF", then records the page in a
 * SparseArray keyed by position, which destroyItem clears. A button click stores a command in one
 * adapter-wide field, shows that page's loading view and passes the page position to the
 * List_Interface callback, and since getItemPosition answers POSITION_NONE, notifyDataSetChanged
 * rebuilds every live page from the list.
 */
package com.solvilix.kneet.v2.view.things;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.List_Interface;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps no page content of its own beyond the views map and the last measured position. Everything
 * shown comes from alTotalList at the moment a page is instantiated, so edits to a map reach the
 * screen only when the page is rebuilt, for example after notifyDataSetChanged.
 */
public class Things_Detail_Vp_Adapter extends PagerAdapter {
	
	private Intent intent;
	private LayoutInflater mInflter;
	private Context mContext;
	/**
	 * Holds the caller's list object itself, not a copy, so getCount and instantiateItem always
	 * read its current contents. ViewPager expects notifyDataSetChanged after the list size
	 * changes, because the count it remembers must match getCount.
	 */
	private ArrayList<HashMap<String, Object>> alTotalList;
	/**
	 * Application object cast from the application context. Every case checks its home hub online
	 * state alongside the item's own online_state, so one "OFF" there marks all pages offline.
	 */
	private AppConfig appConfig;	
	/**
	 * Helper used for every field read, number parse, resource lookup and view lookup in
	 * instantiateItem.
	 */
	private Util util = new Util();
	/**
	 * Receives onCallAction(3, position) from every control button on every page; the command
	 * itself is not passed and must be read from sHTTP_value.
	 */
	private List_Interface mAdapterCallback;
	/**
	 * Holds the command picked by the most recent click ("ON", "OFF" or "CLOSE"). It is one field
	 * shared by all pages and stays empty until the first click.
	 */
	private String sHTTP_value = "";
	
	/**
	 * Position last passed to measureCurrentView. It starts at -1, which no real position equals,
	 * so the first page instantiated is always measured.
	 */
	private int mCurrentPosition = -1;
	/**
	 * Maps position to page view for pages currently attached. instantiateItem fills an entry
	 * after attaching a view and destroyItem removes it, so a position appears here only while the
	 * pager keeps that page.
	 */
	SparseArray<View> views = new SparseArray<View>();
	 
	/**
	 * The context's application must be an AppConfig, because the application context is cast to
	 * it and the cast throws ClassCastException otherwise. The list and the callback are stored
	 * exactly as given.
	 */
	public Things_Detail_Vp_Adapter(Context context, ArrayList<HashMap<String, Object>> alval, List_Interface mAdapterCallback) {
        
		this.mInflter = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.alTotalList = alval;
		this.appConfig = (AppConfig)mContext.getApplicationContext();

		try {            
         this.mAdapterCallback = mAdapterCallback;
		} 
		catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object here is the key that instantiateItem returned, which is the page view itself,
		// so it can be cast and removed from the pager directly. The views entry for the same
		// position is then dropped so the map holds only attached pages.
		View view = (View) object;
		ViewPager viewPager = (ViewPager) container;
		viewPager.removeView(view);      
		views.remove(position);
	}
	
	/**
	 * 어답터로 아이템 리스트 다시 그릴때 아래 메소드를 오버라이딩하면 된다. 
	 * (그렇지 않으면 notifyDataSetChanged메소드만 듣고 아무일 안일어난다.)
	 */
	 @Override
	 public int getItemPosition(Object object) {
	     // Every page the pager holds is therefore destroyed and instantiated again on each
	     // notify. A new value, a new request_time or a change in online state shows only through
	     // this rebuild, at the cost of re-inflating and re-filling each live page.
	     return POSITION_NONE;
	 }
	 
	 @Override
	 public int getCount() {	
		 // Yields one page per list entry. With exactly one entry, instantiateItem keeps the node
		 // name and page icon hidden, because it shows them only when this count is greater than
		 // 1.
		 return this.alTotalList.size();		 
	 }
	 
	 @Override
	 public boolean isViewFromObject(View view, Object object) {
		 // instantiateItem returns the inflated view as the page key, so matching a view to its
		 // key is a plain equality test.
		 return view.equals(object);		 
	 }
	  
	 /**
	  * Inflates and fills the page for one list entry, attaches it to the container and returns
	  * the view as its key. The steps run in a fixed order: read the fields, resolve the default
	  * and title strings, reset visibilities, then let the type-specific case override them.
	  * Inside each case the title is set before the online test, so the offline text can replace
	  * it.
	  */
	 @Override
	 public Object instantiateItem(ViewGroup container, int position) 
	 {

	 	HashMap<String, Object> hmItem = new HashMap<String, Object>();
		// The map is the list's own entry and is only read here; nothing in this method writes
		// back to it.
		hmItem = alTotalList.get(position);
		
		// Every field goes through util.null2string and is then compared with equals, so the
		// comparisons below work on the returned strings and never on the raw map values.
		String sHTTP_online_state = util.null2string(hmItem.get("online_state"));
		String sHTTP_device_id = util.null2string(hmItem.get("device_id"));
		String sHTTP_device_mf_id = util.null2string(hmItem.get("device_mf_id"));
		String sHTTP_node_id = util.null2string(hmItem.get("node_id"));
		String sHTTP_node_name = util.null2string(hmItem.get("node_name"));
		
		String sHTTP_control_min_value = util.null2string(hmItem.get("control_min_value"));
		String sHTTP_control_max_value = util.null2string(hmItem.get("control_max_value"));
		String sHTTP_control_step = util.null2string(hmItem.get("control_step"));
		String sHTTP_unit = util.null2string(hmItem.get("unit"));
		String sHTTP_data_type_code = util.null2string(hmItem.get("data_type_code"));
		String sHTTP_cmdcls_type_id = util.null2string(hmItem.get("cmdcls_type_id"));
		// The same key serves two purposes. As a string it builds resource names, and as an int
		// read through util.null2int it selects the switch case.
		int iCmdcls_Type = util.null2int(hmItem.get("cmdcls_type_id"));
		String sHTTP_cmdcls_code = util.null2string(hmItem.get("cmdcls_code"));
		String sHTTP_cmdcls_type_name = util.null2string(hmItem.get("cmdcls_type_name"));
		String sHTTP_cmdcls_type_system_name = util.null2string(hmItem.get("cmdcls_type_system_name"));
		String sHTTP_content_value = util.null2string(hmItem.get("content_value"));
		
		String sHTTP_request_time = util.null2string(hmItem.get("request_time"));
		
		// Builds the resource name of the type's default state from the type id; for id 17001 the
		// name looked up is CMDCLS_TYPE_ID_17001_BG_DEFAULT. Every two-state case treats a
		// content_value equal to this result as the default look, which means the first state icon
		// and color_text_01.
		String sSelect = util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_BG_DEFAULT");

		String sTempValue;
		
		// 값이 없으면 기본 상태 값으로 표시
		if(sHTTP_content_value.equals("none")){
			
			// After this replacement the rest of the method sees the default string instead of
			// "none". A missing value is therefore drawn like the default state, and the later
			// equals("none") tests match only when the default lookup itself returned "none".
			sHTTP_content_value = sSelect;
			// Uses the same naming rule as below, but with the default string in place of the
			// value, so the title names the default state.
			sTempValue = util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_" + sSelect);
			
		}else{
			
			// Looks up the title by type id and raw value: type 17001 with value ON reads the
			// resource named CMDCLS_TYPE_ID_17001_ON.
			sTempValue = util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_" + sHTTP_content_value);		
		}
		
		final LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflating with a null parent leaves the view unattached, which the container.addView
		// call at the end needs; the root's XML layout params are not applied in that case. The
		// layout's root must be a LinearLayout, or this cast throws.
		LinearLayout childView = (LinearLayout) inflater.inflate(R.layout.row_things_detail_list, null);
		
		// Sets the baseline for every page: body 1 shown, and body 2, description, all three
		// buttons, node name and page icon hidden. Each case turns on only what it uses, so a case
		// that sets nothing extra shows just the icon and title.
		util.getView(childView, R.id.llRowBody1).setVisibility(View.VISIBLE);
		util.getView(childView, R.id.llRowBody2).setVisibility(View.GONE);
		util.getView(childView, R.id.tvRowBody1_Desc).setVisibility(View.GONE);
		util.getView(childView, R.id.btnRowBody1_Contents_On).setVisibility(View.GONE);
		util.getView(childView, R.id.btnRowBody1_Contents_Off).setVisibility(View.GONE);
		util.getView(childView, R.id.btnRowBody1_Contents_Lock).setVisibility(View.GONE);
		util.getView(childView, R.id.tvRowBody1_NodeName).setVisibility(View.GONE);
		
		util.getView(childView, R.id.llRowBody1_Page_Icon).setVisibility(View.GONE);
		
		// 페이지가 여러 개일 때만 노드 이름과 페이지 아이콘 표시
		if(getCount()>1){
			util.getView(childView, R.id.tvRowBody1_NodeName).setVisibility(View.VISIBLE);
			util.getTextView(childView, R.id.tvRowBody1_NodeName).setText(sHTTP_node_name);
			util.getView(childView, R.id.llRowBody1_Page_Icon).setVisibility(View.VISIBLE);
		}
		
		// Declared final so the click listeners below can capture this page's own loading view.
		final View vLoding = util.getView(childView, R.id.llLoading1);
				
		// 요청 중이면 로딩 표시
		if(!sHTTP_request_time.equals("")) {
			
			vLoding.setVisibility(View.VISIBLE);
		}else{
			
			vLoding.setVisibility(View.GONE);
		}
		
		// Each case picks the icon, title, colours and controls for a group of type ids. In
		// two-state cases the resolved title is shown, and a value equal to the default string
		// gets the first icon with color_text_01, any other value the second icon with
		// color_text_02. Value cases show value plus unit instead.
		switch (iCmdcls_Type) {
				
			case 11011 : // 문
				
				// Set before the online test so the offline branch can overwrite it.
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				// Offline wins over the value: if either the item or the home hub reports "OFF",
				// the stored value decides neither the icon nor the title.
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_01_00_sensor_door_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					
				}else{
					
					// A value equal to the default string, including one that arrived as "none",
					// gets the 01_01 close drawable. Any other value, even one with no matching
					// resource, gets the 01_02 open drawable.
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_01_01_sensor_door_close);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_01_02_sensor_door_open);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				break;
				
			case 11003 : // 연기
				
				// Same two-state pattern as the case above, using the img_things_detail_09
				// drawables.
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_09_00_smoke_state_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					
				}else{
					
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_09_01_smoke_state_none);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_09_02_smoke_state_detect);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				break;
				
			case 11007 : // 누수
				
				// Same two-state pattern, using the img_things_detail_10 drawables.
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_10_00_waterleak_state_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					
				}else{
					
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_10_01_waterleak_state_none);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_10_02_waterleak_state_detect);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				break;
				
			case 11013 : // 동작
				
				// Same two-state pattern, using the img_things_detail_08 drawables.
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_08_00_motion_state_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					
				}else{
					
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_08_01_motion_state_none);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_08_02_motion_state_detect);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				break;
				
			case 11017 : // 진동
				
				// Same two-state pattern, using the img_things_detail_02 drawables.
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_02_00_sensor_shock_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					
				}else{
				
					if(sHTTP_content_value.equals(sSelect)){ 
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_02_01_sensor_shock_normal);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_02_02_sensor_shock_sensing);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				break;
				
			case 12002 : // 온도
				
				// A value of 0 means no band was chosen. It stays 0 when the item is offline and
				// when the month number matches none of the cases below.
				int iTempType = 0;
				
				if(sHTTP_content_value.equals("none")){
					
					// Reached only when the default lookup returned "none". The title is then a
					// bare dash, without the unit that the generic value cases append.
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-");
				}else{	
					
					// Joins value and unit with no space between them: "23.5" and "°C" give
					// "23.5°C".
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_03_00_sensor_temperature_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					
				}else{
					
					// 여름, 겨울..
					String sTempMonth = util.getRealDateMonth();
										
					switch (util.str2int(sTempMonth)) {
						
						// For March to May, October and November: below 20 is type 1, above 22 is
						// type 3, and 20 to 22 is type 2, so a value of exactly 22 gives type 2.
						case 3: case 4: case 5: case 10: case 11:
							
							if(util.str2float(sHTTP_content_value) < 20)iTempType = 1;
							else if(util.str2float(sHTTP_content_value) > 22)iTempType = 3;
							else iTempType = 2;
							
							break;
							
						// For June to September, in July a value of 27 is neither below 26 nor
						// above 28, so it is type 2.
						case 6: case 7: case 8: case 9:
							
							if(util.str2float(sHTTP_content_value) < 26)iTempType = 1;
							else if(util.str2float(sHTTP_content_value) > 28)iTempType = 3;
							else iTempType = 2;
							
							break;
							
						// For December to February: 17.9 is below 18 and gives type 1, 20.1 is
						// above 20 and gives type 3, and anything from 18 to 20 gives type 2.
						case 1: case 2: case 12:
							
							if(util.str2float(sHTTP_content_value) < 18)iTempType = 1;
							else if(util.str2float(sHTTP_content_value) > 20)iTempType =3;
							else iTempType = 2;
							
							break;
					}
					
					// The description is shown before the type is tested, so when iTempType is
					// still 0 it stays visible with no text set by this method.
					util.getView(childView, R.id.tvRowBody1_Desc).setVisibility(View.VISIBLE);
					
					// Types 1, 2 and 3 map to the cool, nice and hot drawables and layout_things
					// strings. All three keep color_text_01, so only the icon and description show
					// the band.
					if(iTempType == 1){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_03_01_sensor_temperature_cool);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_cool));
						
					}else if(iTempType == 2){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_03_02_sensor_temperature_nice);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_nice));
						
					}else if(iTempType == 3){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_03_03_sensor_temperature_hot);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_hot));
					}
				}
								
				break;
				
			case 12006 : // 습도
				
				// Follows the same flow as the temperature case, with humidity bands in place of
				// temperature bands.
				int iHumType = 0;
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-");
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_04_00_sensor_humidity_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					
				}else{
					
					String sTempMonth = util.getRealDateMonth();
					
					switch (util.str2int(sTempMonth)) {
					
						// For March to May, October and November: below 50 is type 1, above 60 is
						// type 3, and 50 to 60 inclusive is type 2.
						case 3: case 4: case 5: case 10: case 11:
							
							if(util.str2float(sHTTP_content_value) < 50)iHumType = 1;
							else if(util.str2float(sHTTP_content_value) > 60)iHumType = 3;
							else iHumType = 2;
							
							break;
							
						// For June to September: below 30 is type 1, above 40 is type 3, and 30 to
						// 40 inclusive is type 2.
						case 6: case 7: case 8: case 9:
							
							if(util.str2float(sHTTP_content_value) < 30)iHumType = 1;
							else if(util.str2float(sHTTP_content_value) > 40)iHumType = 3;
							else iHumType = 2;
														
							break;
							
						// In January a value of 65 is not below 60 and not above 70, so it gives
						// type 2.
						case 1: case 2: case 12:
							
							if(util.str2float(sHTTP_content_value) < 60)iHumType = 1;
							else if(util.str2float(sHTTP_content_value) > 70)iHumType = 3;
							else iHumType = 2;
							
							break;
					}
					
					// As with temperature, the description becomes visible even when the month
					// leaves iHumType at 0.
					util.getView(childView, R.id.tvRowBody1_Desc).setVisibility(View.VISIBLE);
					
					// Types 1, 2 and 3 map to the dry, nice and moist drawables and strings, all
					// with color_text_01.
					if(iHumType == 1){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_04_01_sensor_humidity_dry);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_dry));
						
					}else if(iHumType == 2){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_04_02_sensor_humidity_nice);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_nice));
						
					}else if(iHumType == 3){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_04_03_sensor_humidity_moist);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_moist));
					}
				}
				
				break;	
				
			// Value cases with no icon set here: the title shows the value plus unit, or a dash
			// plus unit. Offline replaces only the title text and colour.
			case 12003 :
			case 12005 :
			case 12007 :
			case 12008 :
			case 12009 :
			case 12010 :
			case 12011 :
			case 12012 :
			case 12013 :
			case 12014 :
			case 12015 :
			case 12016 :
			case 12017 :
			case 12018 :
			case 12019 :
			case 12020 :
			case 12021 :
			case 12022 :
			case 12023 :
			case 12024 :
			case 12025 :
			case 12026 :
			case 12027 :
			case 12028 :
			case 12029 :
			case 12030 :
			case 12031 :
			case 12032 :
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-" + sHTTP_unit);
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
				}
				
				break;
				
			// Shows the value the same way, but offline also sets the img_things_detail_02_00
			// offline drawable. While online, this case sets no icon.
			case 15001 :
			case 15002 :
			case 16001 :
			case 16002 : 
			case 16003 : 
			case 16004 : 
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-" + sHTTP_unit);
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_02_00_sensor_shock_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
				}
				
				break;	
				
			// Two-state cases that change only the title, never the icon. A value that differs
			// from the default string is marked by color_text_02 alone.
			case 11001 :
			case 11002 :
			case 11004 :
			case 11005 :
			case 11006 :
			case 11008 :
			case 11009 :
			case 11010 :
			case 11012 :
			case 11014 :
			case 11015 :
			case 11016 :
			case 11018 :
				
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
										
				}else{
										
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				break;
				 
			// Same as the 15001 group: value plus unit, with the 02_00 offline drawable when
			// offline.
			case 18001 :
			case 18002 : 
			case 18003 : 
			case 18004 : 
			case 18005 :
			case 19001 :
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-" + sHTTP_unit);
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_02_00_sensor_shock_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
				}
				
				break;
			
			// Same as the 12003 group: value plus unit, and offline changes only the title.
			case 29001 :
			case 29002 : 
			case 29003 : 
			case 29004 : 
			case 29005 :
			case 29006 : 
			case 29007 : 
			case 29008 : 
			case 29009 :
			case 29010 :
			case 29011 : 
			case 29012 : 
			case 29013 : 
			case 29014 :
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-" + sHTTP_unit);
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
				
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
				}			
				
				break;
			// Same handling as the 15001 group, for a single type id.
			case 30001 :
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-" + sHTTP_unit);
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_02_00_sensor_shock_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
				}	
				
				break;
				
			// Same handling as the 15001 group, for this range of ids.
			case 34006 :
			case 34007 :
			case 34008 :
			case 34009 :
			case 34010 :
			case 34011 :
			case 34012 :
			case 34013 :
			case 34014 :
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-" + sHTTP_unit);
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_02_00_sensor_shock_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
				}		
				
				break;	
				
			case 12004 : // 광도
			
				// The bands depend on the unit. "%" uses 10, 50 and 80 as exclusive upper limits,
				// and "lx" uses 30, 300 and 600.
				int iluxType = 0;
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-");
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
										
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_07_00_bright_state_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					
				}else{
									
					// The tests run in order and stop at the first match. For lx, 250 fails below
					// 30 and passes below 300, giving type 2, and for %, 80 fails every test and
					// gives type 4. Any unit other than % or lx fails all three tests, so it
					// always gives type 4.
					if((sHTTP_unit.equals("%")&& (util.str2float(sHTTP_content_value) < 10)) || 
					   (sHTTP_unit.equals("lx")&& (util.str2float(sHTTP_content_value) < 30))) iluxType = 1;
					
					else if((sHTTP_unit.equals("%")&& (util.str2float(sHTTP_content_value) < 50)) || 
							(sHTTP_unit.equals("lx")&& (util.str2float(sHTTP_content_value) < 300))) iluxType = 2;
					
					else if((sHTTP_unit.equals("%")&& (util.str2float(sHTTP_content_value) < 80)) ||
							(sHTTP_unit.equals("lx")&& (util.str2float(sHTTP_content_value) < 600))) iluxType = 3;
					
					else iluxType = 4;
					
					// Only this case can end with four description texts; every path that gets
					// here sets one of types 1 to 4.
					util.getView(childView, R.id.tvRowBody1_Desc).setVisibility(View.VISIBLE);
					
					// Types 1 to 4 map to the dark, soft, nice and bright drawables and strings,
					// all with color_text_01.
					if(iluxType == 1){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_07_01_bright_state_dark);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_dark));
						
					}else if(iluxType == 2){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_07_02_bright_state_soft);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_soft));
						
					}else if(iluxType == 3){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_07_03_bright_state_nice);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_nice));
						
					}else if(iluxType == 4){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_07_04_bright_state_bright);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						util.getTextView(childView, R.id.tvRowBody1_Desc).setText(util.getString(mContext, R.string.layout_things_bright));
					}
				}		
				
				break;
				
			// Shows both ON and OFF buttons, labelled from resources named after the type id with
			// _ON and _OFF, for example CMDCLS_TYPE_ID_17001_ON.
			case 17001 :
			case 17002 :
			case 17005 :
				
				util.getView(childView, R.id.btnRowBody1_Contents_On).setVisibility(View.VISIBLE);
				
				util.getTextView(childView, R.id.btnRowBody1_Contents_On).setText(
						util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id+ "_ON"));
				
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setVisibility(View.VISIBLE);

				util.getTextView(childView, R.id.btnRowBody1_Contents_Off).setText(
						util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_OFF"));
	
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_06_00_plug_state_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					// Offline disables both buttons so no click reaches the callback, while they
					// stay visible.
					util.getView(childView, R.id.btnRowBody1_Contents_On).setEnabled(false);
					util.getView(childView, R.id.btnRowBody1_Contents_Off).setEnabled(false);
					
				}else{
				
					// A default value gets the 06_01 off drawable and any other value the 06_02 on
					// drawable.
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_06_01_plug_state_off);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_06_02_plug_state_on);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				// The tag carries the page position so the click handler can report which page was
				// pressed. position is boxed to an Integer here and unboxed by the int cast on
				// click.
				util.getView(childView, R.id.btnRowBody1_Contents_On).setTag(position);
				util.getView(childView, R.id.btnRowBody1_Contents_On).setOnClickListener(new View.OnClickListener() {
					
					private Intent intent;
					int iTag = 0;
					
					@Override
					public void onClick(View v) {
						
		            	// Reads the tag at click time; it is the position this page was built for.
		            	iTag = (int) v.getTag();
						// Stored before the callback, so a receiver that reads getHTTP_Value
						// inside onCallAction sees this click's command. Because the field is
						// shared, a later click on any page replaces it.
						setHTTP_Value("ON");
		            				            	
		            	vLoding.setVisibility(View.VISIBLE); // 즉시 프로그래스 노출
						
		                // The callback receives only action code 3 and the position; the command
		                // travels through sHTTP_value.
		                mAdapterCallback.onCallAction(3, iTag); // 콜백으로 값 던지기
		            }
				});
				
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setTag(position);
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setOnClickListener(new View.OnClickListener() {
					
					private Intent intent;
					int iTag = 0;
					
					@Override
					public void onClick(View v) {
						
		            	// Same as the ON handler, but it stores the OFF command.
		            	iTag = (int) v.getTag();
						setHTTP_Value("OFF");
		            				            				            				            	
		            	vLoding.setVisibility(View.VISIBLE); // 즉시 프로그래스 노출
						
		                mAdapterCallback.onCallAction(3, iTag); // 콜백으로 값 던지기
		            }
				});
				
				break;
			
			// Same button pattern as the 17001 group, using the img_things_detail_12 drawables.
			case 17003 :
			case 17004 :
	
				util.getView(childView, R.id.btnRowBody1_Contents_On).setVisibility(View.VISIBLE);
				
				util.getTextView(childView, R.id.btnRowBody1_Contents_On).setText(
						util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_ON"));
				
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setVisibility(View.VISIBLE);

				util.getTextView(childView, R.id.btnRowBody1_Contents_Off).setText(
						util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_OFF"));
			
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_12_00_ledbulb_state_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					util.getView(childView, R.id.btnRowBody1_Contents_On).setEnabled(false);
					util.getView(childView, R.id.btnRowBody1_Contents_Off).setEnabled(false);
					
				}else{
									
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_12_01_ledbulb_state_off);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_12_02_ledbulb_state_on);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				util.getView(childView, R.id.btnRowBody1_Contents_On).setTag(position);
				util.getView(childView, R.id.btnRowBody1_Contents_On).setOnClickListener(new View.OnClickListener() {
					
					private Intent intent;
					int iTag = 0;
					
					@Override
					public void onClick(View v) {
						
		            	// Same ON handler as in the 17001 group.
		            	iTag = (int) v.getTag();
						setHTTP_Value("ON");
		            				            	
		            	vLoding.setVisibility(View.VISIBLE); // 즉시 프로그래스 노출
						
		                mAdapterCallback.onCallAction(3, iTag); // 콜백으로 값 던지기
		            }
				});
				
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setTag(position);
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setOnClickListener(new View.OnClickListener() {
					
					private Intent intent;
					int iTag = 0;
					
					@Override
					public void onClick(View v) {
						
		            	// Same OFF handler as in the 17001 group.
		            	iTag = (int) v.getTag();
						setHTTP_Value("OFF");
		            				            				            				            	
		            	vLoding.setVisibility(View.VISIBLE); // 즉시 프로그래스 노출
						
		                mAdapterCallback.onCallAction(3, iTag); // 콜백으로 값 던지기
		            }
				});
				
				break;
				
			case 17006 : // 사이렌
				
				// Same button pattern, using the img_things_detail_11 drawables.
				util.getView(childView, R.id.btnRowBody1_Contents_On).setVisibility(View.VISIBLE);
				
				util.getTextView(childView, R.id.btnRowBody1_Contents_On).setText(
						util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_ON"));
				
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setVisibility(View.VISIBLE);

				util.getTextView(childView, R.id.btnRowBody1_Contents_Off).setText(
						util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_OFF"));
				
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_11_00_siren_state_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					util.getView(childView, R.id.btnRowBody1_Contents_On).setEnabled(false);
					util.getView(childView, R.id.btnRowBody1_Contents_Off).setEnabled(false);
					
				}else{
								
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_11_01_siren_state_off);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_11_02_siren_state_on);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}
				
				util.getView(childView, R.id.btnRowBody1_Contents_On).setTag(position);
				util.getView(childView, R.id.btnRowBody1_Contents_On).setOnClickListener(new View.OnClickListener() {
					
					private Intent intent;
					int iTag = 0;
					
					@Override
					public void onClick(View v) {
						
		            	// Same ON handler as in the 17001 group.
		            	iTag = (int) v.getTag();
						setHTTP_Value("ON");
		            				            	
		            	vLoding.setVisibility(View.VISIBLE); // 즉시 프로그래스 노출
						
		                mAdapterCallback.onCallAction(3, iTag); // 콜백으로 값 던지기
		            }
				});
				
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setTag(position);
				util.getView(childView, R.id.btnRowBody1_Contents_Off).setOnClickListener(new View.OnClickListener() {
					
					private Intent intent;
					int iTag = 0;
					
					@Override
					public void onClick(View v) {
						
		            	// Same OFF handler as in the 17001 group.
		            	iTag = (int) v.getTag();
						setHTTP_Value("OFF");
		            				            				            				            	
		            	vLoding.setVisibility(View.VISIBLE); // 즉시 프로그래스 노출
						
		                mAdapterCallback.onCallAction(3, iTag); // 콜백으로 값 던지기
		            }
				});
				
				break;
					
			// Shows a single button: only Lock is visible, labelled from the resource named with
			// _CLOSE, and offline disables it.
			case 36002 :
				
				util.getView(childView, R.id.btnRowBody1_Contents_Lock).setVisibility(View.VISIBLE);
				
				util.getTextView(childView, R.id.btnRowBody1_Contents_Lock).setText(
						util.getStringValues(mContext, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_CLOSE"));
				
				util.getTextView(childView, R.id.tvRowBody1_Title).setText(sTempValue);
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_05_00_valve_state_offline);
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
					util.getView(childView, R.id.btnRowBody1_Contents_Lock).setEnabled(false);
					
				}else{
					
					// A default value gets the 05_01 locked drawable and any other value the 05_02
					// unlocked drawable.
					if(sHTTP_content_value.equals(sSelect)){
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_05_01_valve_state_locked);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
						
					}else{
						
						util.getView(childView, R.id.ivRowBody1_Icon).setBackgroundResource(R.drawable.img_things_detail_05_02_valve_state_unlocked);
						util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_02));
					}
				}	
				
				util.getView(childView, R.id.btnRowBody1_Contents_Lock).setTag(position);
				util.getView(childView, R.id.btnRowBody1_Contents_Lock).setOnClickListener(new View.OnClickListener() {
					
					private Intent intent;
					int iTag = 0;
					
					@Override
					public void onClick(View v) {
						
		            	iTag = (int) v.getTag();
						// Stores CLOSE whatever the current value is, so pressing the button while
						// already in the default state still calls back.
						setHTTP_Value("CLOSE");
		            				            	
		            	vLoding.setVisibility(View.VISIBLE); // 즉시 프로그래스 노출
						
		                mAdapterCallback.onCallAction(3, iTag); // 콜백으로 값 던지기
		            }
				});
				
				break;
				
			// Handled like the 12003 group: no icon is set, and offline changes only the title.
			case 12001 :
						
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-" + sHTTP_unit);
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
				}	
				
				break;
			
			// Any type id not listed above is shown as a value with its unit. Offline changes only
			// the title, and no icon is set.
			default:
				
				if(sHTTP_content_value.equals("none")){
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText("-" + sHTTP_unit);
				}else{	
					
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(sHTTP_content_value + sHTTP_unit);
				}
				
				if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
										
					util.getTextView(childView, R.id.tvRowBody1_Title).setTextColor(util.getColor(mContext, R.color.color_text_01));
					util.getTextView(childView, R.id.tvRowBody1_Title).setText(util.getString(mContext, R.string.layout_offline));
				}
				
				break;
		}
		
    	// The view is attached and recorded in views before it may be measured, so the pager
    	// already holds it then.
    	container.addView(childView);
    	views.put(position, childView);
    	
    	// Measuring happens only when the position differs from the last measured one. The pager
    	// also instantiates neighbouring pages, so mCurrentPosition follows the last page
    	// instantiated, not necessarily the visible one. A rebuild of the page at mCurrentPosition
    	// is not measured again: with mCurrentPosition at 0, re-instantiating position 0 skips
    	// this block.
    	if (position != mCurrentPosition) {
    		
			// The container must be a CustomViewPager, or this cast throws ClassCastException.
			CustomViewPager pager = (CustomViewPager) container;
			View view = childView;
			
			if (view != null) {
				
				mCurrentPosition = position;
				pager.measureCurrentView(view);
			}
		}
    	
        // The returned view is the key that isViewFromObject and destroyItem later receive.
        return childView;
    }

	/**
	 * @return sHTTP_value
	 */
	public String getHTTP_Value() {
		// Returns the command from the latest click on any page, or the empty string before any
		// click.
		return sHTTP_value;
	}
	
	/**
	 * @param sVal the sHTTP_value to set
	 */
	public void setHTTP_Value(String sVal) {
		// Each button listener calls this just before it notifies mAdapterCallback, and it is
		// public, so callers can also overwrite or clear the value.
		this.sHTTP_value = sVal;
	}
}
