/*
 * Shows one device's nodes, lets the user control some of them and keeps their values current by
 * polling. On creation the device id comes from the intent, and a message to ComHandler fetches
 * the device and its nodes into alTotalList. setNode_Disp splits that list into pager pages for
 * mandatory nodes and inflated rows for the rest. After each successful device load, a scheduler
 * ticks every 3 seconds, and each tick asks for the current node states on the main thread and
 * merges them back before redrawing. Control taps store their target in shared fields and post a
 * message whose handler sends the command; the returned request_time marks the node pending until
 * a newer collect_time arrives or 10 seconds pass.
 */
package com.solvilix.kneet.v2.view.things;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.dialog.CustomDialog.OnMsgAlterToResult;
import com.solvilix.kneet.v2.view.dialog.Dialog_Custom_List;
import com.solvilix.kneet.v2.common.Constants;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the back row. It gets custom dialog button results
 * through OnMsgAlterToResult and control events from the pager adapter through List_Interface,
 * because displayListView passes this to Things_Detail_Vp_Adapter.
 */
public class Things_Detail extends CustomActionBarActivity implements OnClickListener, OnMsgAlterToResult, List_Interface
{
	/**
	 * Message codes posted to ComHandler. IncomingHandlerCallBack maps each code to one send
	 * method and keeps the last code handled in iType, so an error dialog can retry it.
	 */
	private final static int MSG_COM_G_DEVICES_DEVICE_ID = 1;
	private final static int MSG_COM_G_DEVICES_NODES = 2;
	private final static int MSG_COM_P_DEVICES_DEVICE_ID_NODES_NODE_ID_COMMANDS = 3;
	
	/**
	 * Holds this activity so anonymous listeners can use it as Context and Activity without
	 * qualifying this.
	 */
	private Activity act;
	
	private Intent intent;
	/**
	 * Application object cast to AppConfig. The selected group, its hub device id, the hub online
	 * state and the grade code are read from it at each redraw and poll, so the screen follows
	 * whatever it holds at that moment.
	 */
	private AppConfig appConfig;
	private Main_Interface mCallback;
	
	private Toolbar toolbar;
	
	private int iMemberCnt = 0;						//멤버 카운트
	private int iInvitationCnt = 0;					//초대 카운트
	private ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();		//아이템 Sub 리스트 
	
	private HashMap<String, Object> hmItem_Sub = new HashMap<String, Object>();		//아이템 Sub hashMap
	private ArrayList<HashMap<String, Object>> alList_Invitation = new ArrayList<HashMap<String, Object>>();			//초대멤버 배열
	
	private String	sHTTP_item_name = "",
					sHTTP_item_sub_type_code = "",
					sHTTP_source_id = "",
					sHTTP_source_sub_id = "",
					sHTTP_condition_type_code = "",
					sHTTP_cmdcls_value = "";
	
	private String	sPASSWORD = "", sEMAIL_ID = "";
	private String	sSelectItem = "";
	private int		iSelectPosition = 0;
	private String	sHTTP_nickname = "";
	private String	sHTTP_homegrp_id = "", sHTTP_status_code = "", 
					sHTTP_target_email = "", sHTTP_authorization_reply = "";
	private String	sHTTP_homegrp_name = "", sHTTP_authorization_question = "", 
					sHTTP_error_count = "";
	/**
	 * Device shown by this screen; the device request uses it and the rename screen receives it.
	 */
	private String	sDEVICE_ID = "";

	private String	sSearch_Type = "";
	private String	sHist_id = "", sMaxHist_id = "", sMinHist_id = "";
	
	//리스트용
	private boolean bMore = true;
	/**
	 * Becomes true only after a rename returns RESULT_OK; onBackPressed hands it back as
	 * RELOAD_FLAG.
	 */
	private boolean bReloadFinishFlag = false;
	/**
	 * Each map is a node of the device as parsed from the device response, with device_id,
	 * device_mf_id and online_state added. Poll and command results update these maps in place,
	 * and row tags and click handlers index into this list by position.
	 */
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();	//리스트 원본 배열
	private SwipeRefreshLayout swipeRefreshLayout;
	
	//멀티 뷰
	private ArrayList<HashMap<String, Object>> alTotalList_M = new ArrayList<HashMap<String, Object>>();
	/**
	 * Shows one page per node whose cmdcls_mandatory_yn is Y. Its adapter holds alTotalList_M,
	 * which setNode_Disp refills in place, so callVpReLoad has to notify the adapter after each
	 * refill.
	 */
	private ViewPager vpNode_M;
	private Things_Detail_Vp_Adapter pageAdapter;
	
	/**
	 * The what of the last message ComHandler handled; the retry button of dialog 807 posts this
	 * value again.
	 */
	private int iType = 0;
	/**
	 * Set when a swipe refresh starts a device reload and cleared only by a successful device
	 * response, so a second swipe cannot queue another reload in between.
	 */
	private boolean loading = false;								//로딩 프로세스 상태 변수
	
	//리스트 관련
	private boolean bListHeader = false, bListFooter = false, bListFooterVisible = false, bListFooterAnd = false;
	
	private LinearLayoutManager llmList;
	private GridLayoutManager glmList;
	private RecyclerView rcvList;
	private int iListColumnsCnt = 1;
	
	private int firstVisibleItem, visibleItemCount, totalItemCount;	//리스트 페이징 처리를 구성한다. (More Data)
	
	//공용 함수 클래스
	private Util util = new Util();
	
	/**
	 * onCreate registers this activity as its listener, so button results reach
	 * resultCustomDialogResponse keyed by the id given to MsgAlert.
	 */
	private CustomDialog customDialog = new CustomDialog();
	
	/**
	 * Handle of the repeating poll. It is cancelled before each device reload, on a 401 or 401-106
	 * poll error and on destroy, and setThingsPolling replaces it.
	 */
	private ScheduledFuture scheduledFuture;
	private ScheduledExecutorService scheduler;
	/**
	 * Target of the next command. onCallAction and onCallAction1 fill these and then post a
	 * message, and send_P_devices_device_id_nodes_node_id_commands reads them when the message is
	 * handled about 10 ms later, so a newer tap in that window replaces them.
	 */
	private String sCallType = "", 
				   sCall_HTTP_device_id = "", sCall_HTTP_node_id = "", sCall_HTTP_request_value = "";

	/**
	 * While bPollingPause is set, poll ticks send nothing; it is raised while a node request is in
	 * flight and by onPause and onStop. bActStop records that the screen is paused or stopped, and
	 * result handlers copy it into bPollingPause, so a response that arrives in the background
	 * leaves polling paused until onResume.
	 */
	private Boolean bPollingPause = false, bPollingCancel = false, bActStop = false;
	
	/**
	 * Counts pending commands that saw no newer collect_time within 10 seconds. It resets to 0
	 * when a node reports a collect_time later than its request_time, and a toast appears when it
	 * equals 3.
	 */
	private int iThingsAction = 0;
	
	/**
	 * Index of the selected pager page, used to highlight the matching bullet after each pager
	 * reload.
	 */
	private int iIvPosition = 0;
	
	/**
	 * Page indicator bullets; index i belongs to page i of alTotalList_M, and setNode_Disp
	 * recreates them from index 0 on each redraw.
	 */
	private ImageView[] ivMPage = new ImageView[50];
	
	/**
	 * Polling tick. It fires on the scheduler's own thread every 3 seconds and does its work on the
	 * main thread, asking for fresh node state only when not paused, the hub is online and nodes
	 * are loaded.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			ComHandler.post(new Runnable() {
				public void run() {
					
					Dlog.v("Things bPollingCancel", bPollingCancel);
					Dlog.v("Things bPollingPause", bPollingPause);
					
					if (bPollingCancel) scheduledFuture.cancel(false);
					
					if (!bPollingPause) {
						Dlog.v("Things setThingsPolling");
						
						// A tick sends only when the hub online state is the string ON and
						// alTotalList holds nodes, so nothing goes out before the first device
						// load or while the hub is OFF.
						if (appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON") && alTotalList.size() > 0) {
							Dlog.v("Things jino");

							send_G_devices_nodes();
						}
					}
				}
			});
		}
	};
	
	/**
	 * Both flags are raised here and in onPause. The scheduler keeps ticking, but each tick sends
	 * nothing until onResume clears them.
	 */
	@Override
	public void onStop()
	{	
		super.onStop();
		
		Dlog.v("onStop()");
		
		bPollingPause = true;
		bActStop = true;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		Dlog.v("onPause()");
		
		bPollingPause = true;
		bActStop = true;
	}
	
	/**
	 * Clearing bActStop lets the next result handler reopen polling. Clearing bPollingPause lets
	 * the next tick send at once if the scheduler is already running.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		Dlog.v("onResume()");
		bPollingPause = false;
		bActStop = false;
	}
	
	/**
	 * The future is cancelled without interrupting a tick in progress, and the executor is shut
	 * down so its thread can end.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		Dlog.v("onDestroy()");
		
		if (scheduledFuture != null) {
			scheduledFuture.cancel(false);
			bPollingPause = true;
		}
		if (scheduler != null) scheduler.shutdown();
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's Looper. Every
	 * request in this screen starts from its callback or from a runnable posted to it, including
	 * the poll ticks coming from the scheduler thread.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	
	/**
	 * The new intent is not stored and DEVICE_ID is not read again, so a DEVICE_ID delivered this
	 * way does not change the shown device.
	 */
	@Override
	protected void onNewIntent(Intent saveIntent) {
		super.onNewIntent(saveIntent);
	}
	
	
	
	/**
	 * The layout must be set before setToolbar and displayListView, which look up views in it.
	 * displayListView may post the first device request, so sDEVICE_ID is read before that call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		act = this;

		appConfig = (AppConfig) act.getApplicationContext();
		
		customDialog.setOnMsgAlterToResultEvent(this);
		
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.things_detail, null);
		setContentView(viewToLoad);
		
        // Read from the intent on every creation, including recreation.
		sDEVICE_ID = getIntent().getStringExtra("DEVICE_ID");
		
		setToolbar();
		
		displayListView();
	}
	
	/**
	 * Sets up the toolbar for this screen: the first two titles are shown, the divider and the
	 * third and fourth titles are hidden, and only the more button is visible. Tapping more builds
	 * a menu with refresh for everyone and rename only when the grade code is MAS, then shows it
	 * through MsgAlertList.
	 */
	@SuppressWarnings("unchecked")
	private void setToolbar()
	{
		toolbar = (Toolbar) act.findViewById(R.id.toolbar);
		
		util.setKeyboardHide(act, toolbar);
		
		util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
		util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.VISIBLE);
		util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
		
		util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.VISIBLE);
		
		util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_things_detail_01));
		util.getTextView(toolbar, R.id.tvToolbarTitle2).setText("");
		
		util.getView(toolbar, R.id.btnToolbarMore).setOnClickListener(new OnClickListener()
        {
            public void onClick(View v) {
            	
            	ArrayList<HashMap<String, Object>> alMenuList = new ArrayList<HashMap<String, Object>>();
            	alMenuList.add( util.getPopMenu(6) );	//새로고침
            	
            	if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS"))
            		alMenuList.add( util.getPopMenu(2) );	//이름변경
            	
            	MsgAlertList(alMenuList);
            }
        });
	}
	
	/**
	 * Applies the current hub state to both the toolbar and the list area; called after each
	 * successful device load.
	 */
	public void setHomeHubStateAll() {
		
		setHomeHubStateTitle();
		
		setHomeHubStateList();
	}
	
	/**
	 * Picks one of four toolbar states from AppConfig. With no group selected, the plain toolbar
	 * shows without the more and close buttons. With an empty hub device id, the hub banner shows
	 * the deleted text and those buttons are hidden. With the hub OFF, the banner shows the
	 * offline text. Otherwise the plain toolbar returns.
	 */
	public void setHomeHubStateTitle() {
		
		if (appConfig.getSelect_Homegrp_Id().equals("")) {
			//홈 허브 선택 안됨
			
			util.getView(toolbar, R.id.llToolbar).setVisibility(View.VISIBLE);
			util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.GONE);
			util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);				
			util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
			
			if (dialog_list_builder != null) {
				dialog_list_builder.create().dismiss();
			}
		} else {
			//홈 허브 선택 되었음
			
			if (appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) {
				//게이트 웨이 없음
				
				util.getView(toolbar, R.id.llToolbar).setVisibility(View.GONE);
				util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.VISIBLE);
				util.getTextView(toolbar, R.id.tvToolbarHomeHub).setText(util.getString(act, R.string.layout_homehub_delete));
				
				util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);				
				util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
				if (dialog_list_builder != null) {
					dialog_list_builder.create().dismiss();
				}
			} else if (appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")) {
				util.getView(toolbar, R.id.llToolbar).setVisibility(View.GONE);
				util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.VISIBLE);
				util.getTextView(toolbar, R.id.tvToolbarHomeHub).setText(util.getString(act, R.string.layout_homehub_offline));
			} else {
				
				util.getView(toolbar, R.id.llToolbar).setVisibility(View.VISIBLE);
				util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Shows or hides the list area by hub state and reloads the pager each time. It returns true
	 * only when a group is selected and has a hub device id, ON or OFF, which tells
	 * displayListView whether to request the device. In those two cases the swipe layout is
	 * visible only when alTotalList holds nodes.
	 */
	public boolean setHomeHubStateList() {
		
		Boolean bListLoad = false;
		
		if (appConfig.getSelect_Homegrp_Id().equals("")) {
			//홈 허브 선택 안됨
			
			swipeRefreshLayout.setVisibility(View.INVISIBLE);
			
			callVpReLoad();
			
			setRefresh(false);
			
		} else {
			//홈 허브 선택 되었음
			
			if (appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) {
				//게이트 웨이 없음

				if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
					swipeRefreshLayout.setVisibility(View.INVISIBLE);
					
					callVpReLoad();
					
					setRefresh(false);
				} else {
					swipeRefreshLayout.setVisibility(View.INVISIBLE);
					
					callVpReLoad();
					
					setRefresh(false);
				}
				
			} else if (appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")) {
				
				if (alTotalList.size() > 0) {
					swipeRefreshLayout.setVisibility(View.VISIBLE);
				} else {
					swipeRefreshLayout.setVisibility(View.INVISIBLE);
				}
				
				if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
				} else {
				}
				
				callVpReLoad();
				
				bListLoad = true;
			} else {
				
				if (alTotalList.size() > 0) {
					swipeRefreshLayout.setVisibility(View.VISIBLE);
				} else {
					swipeRefreshLayout.setVisibility(View.INVISIBLE);
				}
				
				if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
				} else {
				}
				
				callVpReLoad();
				
				bListLoad = true;
			}
		}
		
		return bListLoad;
	}
	
	/**
	 * Does nothing while the pager has no pages. Otherwise it notifies the adapter, hides the
	 * bullet strip and posts a step to the pager that runs after layout: the strip is shown only
	 * with two or more pages, sized to the pager height, and the bullet at iIvPosition is
	 * selected. Exceptions in that step are ignored.
	 */
	private void callVpReLoad() {
		
		if (alTotalList_M.size() > 0) {
			vpNode_M.getAdapter().notifyDataSetChanged();
			
			util.getLinearLayout(act, R.id.llvpNode_M_Icon).setVisibility(View.GONE);
			
			vpNode_M.post(new Runnable() {
				public void run() {
					try {
						if (alTotalList_M.size() > 1)
						{
							util.getLinearLayout(act, R.id.llvpNode_M_Icon).setVisibility(View.VISIBLE);
							
							ViewGroup.LayoutParams params1 = util.getLinearLayout(act, R.id.llvpNode_M_Icon).getLayoutParams();
							// The pager height is read inside the posted step because before
							// layout a view's height can still be 0.
							params1.height = util.getView(act, R.id.vpNode_M).getHeight();
							util.getLinearLayout(act, R.id.llvpNode_M_Icon).setLayoutParams(params1);
	
							if (ivMPage[iIvPosition] != null) ivMPage[iIvPosition].setSelected(true);
						}
					} catch (Exception e) {}
				}
		    });
		}
	}
	
	/**
	 * Wires the back row, the swipe layout and the pager, then decides from the hub state whether
	 * to fetch the device. It empties both node lists first and builds a new adapter over
	 * alTotalList_M, so the pager and setNode_Disp share that one list instance.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * 메인 리스트뷰 생성
	 */
	private void displayListView()
	{
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		
		alTotalList.clear();
								
		swipeRefreshLayout = (SwipeRefreshLayout) act.findViewById(R.id.swiperefreshlayou);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				
				if (!loading)
				{
					loading = true;
					// The reload goes through a 10 ms delayed message instead of a direct call, so
					// it starts from ComHandler's callback, where iType is recorded for a retry.
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES_DEVICE_ID), 10);
				}
			}
        });
		
		setRefresh(true);
		
		//멀티뷰 처리
		vpNode_M =  (ViewPager) findViewById(R.id.vpNode_M);
		
		alTotalList_M.clear();
		
		iIvPosition = 0;
		
		pageAdapter = new Things_Detail_Vp_Adapter(act, alTotalList_M, this);
        vpNode_M.setAdapter(pageAdapter);
        
        vpNode_M.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        	int iLastPosition = -1;
        	
            @Override
            public void onPageSelected(int position) {
            	// The new page becomes iIvPosition. The bullets for all pages are deselected, then
            	// only the new page's bullet is selected.
            	iIvPosition = position;
            	
                if (alTotalList_M.size() > 0)
                {
            		for (int iRow = 0; iRow < alTotalList_M.size(); iRow++)
                	{
                		if (ivMPage[iRow] != null) ivMPage[iRow].setSelected(false);
                	}
                	
                	if (ivMPage[iIvPosition] != null) ivMPage[iIvPosition].setSelected(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffest, int positionOffsetPixels) {
            	Dlog.v("onPageScrolled position=" + position + " iPosition=" + iIvPosition + " iLastPosition=" + iLastPosition);
            	
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            	Dlog.v("onPageScrollStateChanged state=" + state);
            	
            }
        });
		
		setHomeHubStateTitle();
		
		// The first device request is sent only when setHomeHubStateList reports a hub device;
		// otherwise the screen stays empty and polling never starts.
		if (setHomeHubStateList()) {
			
			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES_DEVICE_ID), 10);
		}
	}
	
	/**
	 * 스와이프 새로고침은 항상 비활성화한다 (bVal 미사용)
	 * @param bVal
	 */
	private void setRefresh(boolean bVal) {
		
		swipeRefreshLayout.setEnabled(false);
	}

	@Override
	public void onClick(View v)
	{
		// Only the back row is handled, and it acts like the system back key, returning
		// RELOAD_FLAG to the caller.
		switch(v.getId()){
			case R.id.llBtn1:
				
				onBackPressed();
				
				break;
		}
	}
	
	/**
	 * Replaces the single-thread scheduler on each call, shutting down the previous one. The first
	 * tick runs 3 seconds after start, then every 3 seconds.
	 */
	private void setThingsPolling() {
		
		Dlog.v("Things setThingsPolling");
		
		// Shutting the old executor down lets its thread end; its future was already cancelled by
		// send_G_devices_device_id before the reload that leads here.
		if (scheduler != null) scheduler.shutdown();
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduledFuture = scheduler.scheduleAtFixedRate(runnable, 3, 3, TimeUnit.SECONDS);
	}
	
	/**
	 * node 요청
	 */
	private void send_G_devices_nodes()
	{
		try
		{
			HttpSend httpSend = new HttpSend(act, false);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut()
			{
				@Override
				public void resultResponse(Response result)
				{
					result_G_devices_nodes(result);
				}
			});
			
			// Builds the id list as device_node pairs joined by commas in alTotalList order. For
			// example, device D1 with nodes 3 and 4 gives D1_3,D1_4.
			String sTempHTTP_device_id, sTempHTTP_node_id, sTemp = "";
			
			for (int iRow = 0; iRow < alTotalList.size(); iRow++) {
				sTempHTTP_device_id = util.null2string(alTotalList.get(iRow).get("device_id"));
				sTempHTTP_node_id = util.null2string(alTotalList.get(iRow).get("node_id"));
				
				sTemp = sTemp + (sTemp.equals("") ? "" : ",") + sTempHTTP_device_id + "_" + sTempHTTP_node_id;
			}
			
			// Pausing before the send keeps later ticks from stacking requests;
			// result_G_devices_nodes reopens polling when it runs.
			bPollingPause = true;
			httpSend.G_devices_nodes(sTemp);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * node 요청 결과 
	 * @param rpResult
	 */
	@SuppressWarnings("unchecked")
	private void result_G_devices_nodes(Response rpResult)
	{
		try
		{
			if (rpResult.getStatusCode() == HttpURLConnection.HTTP_OK)
			{
				//status,content_value,online_state,request_time,collect_time,version,group_id,device_id,node_id
				if (!rpResult.getContent().equals(""))
				{
					// Each returned entry is matched to the first alTotalList node with the same
					// device_id and node_id. Entries without a match are ignored, and a matched
					// node takes the new content_value, collect_time and online_state.
					ArrayList<HashMap<String, Object>> alList = new ArrayList<HashMap<String, Object>>();
					alList = util.jsonToArrayListMap(rpResult.getContent());
					
					String sTempHTTP_device_id1, sTempHTTP_node_id1, 
						   sTempHTTP_content_value1, sTempHTTP_collect_time1, 
						   sTempHTTP_online_state1;
					 
					String sTempHTTP_device_id2, sTempHTTP_node_id2, 
						   sTempHTTP_request_time2;
					
					for (int iRow = 0; iRow < alList.size(); iRow++)
					{
						sTempHTTP_device_id1 = util.null2string(alList.get(iRow).get("device_id"));
						sTempHTTP_node_id1 = util.null2string(alList.get(iRow).get("node_id"));
						sTempHTTP_content_value1 = util.null2string(alList.get(iRow).get("content_value"));
						sTempHTTP_collect_time1 = util.null2string(alList.get(iRow).get("collect_time"));
						sTempHTTP_online_state1 = util.null2string(alList.get(iRow).get("online_state"));
						
						for (int iRow1 = 0; iRow1 < alTotalList.size(); iRow1++)
						{
							sTempHTTP_device_id2 = util.null2string(alTotalList.get(iRow1).get("device_id"));
							sTempHTTP_node_id2 = util.null2string(alTotalList.get(iRow1).get("node_id"));
							sTempHTTP_request_time2 = util.null2string(alTotalList.get(iRow1).get("request_time"));
							
							if (sTempHTTP_device_id1.equals(sTempHTTP_device_id2) && sTempHTTP_node_id1.equals(sTempHTTP_node_id2)) {

								alTotalList.get(iRow1).put("content_value", sTempHTTP_content_value1);
								alTotalList.get(iRow1).put("collect_time", sTempHTTP_collect_time1);
								alTotalList.get(iRow1).put("online_state", sTempHTTP_online_state1);
								
								// A pending command is done once the reported collect_time is
								// later than its request_time. Both times have Z removed, go
								// through UTCtoLocal4 and str2long, and are compared as numbers.
								// When it is done, request_time is cleared, which hides the row's
								// loading view on the next redraw, and the timeout count restarts
								// at 0.
								if (!sTempHTTP_request_time2.equals("") && !sTempHTTP_collect_time1.equals("")) {
									if (util.str2long(util.UTCtoLocal4(sTempHTTP_collect_time1.replaceAll("Z", ""))) > util.str2long(util.UTCtoLocal4(sTempHTTP_request_time2.replaceAll("Z", "")))) {
										iThingsAction = 0;
										alTotalList.get(iRow1).put("request_time", "");
										
										Dlog.v("Things jino1");
									}
								}
								
								break;
							}
						}
					}
					
					// Second pass over all nodes, including those missing from this response. If a
					// node still has a request_time and the current time is past that time plus
					// 10000 as added by stringDateAddTime, request_time is cleared and
					// iThingsAction goes up by one. For example, three such timeouts with no
					// completion in between bring the count to 3.
					for (int iRow1 = 0; iRow1 < alTotalList.size(); iRow1++)
					{
						sTempHTTP_request_time2 = util.null2string(alTotalList.get(iRow1).get("request_time"));
						
						if (!sTempHTTP_request_time2.equals("")) {
							
							Dlog.v("Things jino5");
							Dlog.v("Things jino5 sHTTP_request_time=" + sTempHTTP_request_time2);
							Dlog.v("Things jino5 util.getRealTime1()=" + util.getRealTime1());
							Dlog.v("Things jino5 10초후=" + util.stringDateAddTime(util.UTCtoLocal4(sTempHTTP_request_time2.replaceAll("Z", "")), 10000));
							
							if (util.str2long(util.getRealTime1()) > util.str2long(util.stringDateAddTime(util.UTCtoLocal4(sTempHTTP_request_time2.replaceAll("Z", "")), 10000))) {
								//10초 동안 응답 없음
								
								iThingsAction ++;
								alTotalList.get(iRow1).put("request_time", "");
							}
						}
					}
					
					// The toast is shown on the pass where the count becomes exactly 3.
					if (iThingsAction == 3) {
						//로컬 os 팝업 발생
						
						util.setShowToast(act, util.getString(act, R.string.MSG867), Toast.LENGTH_SHORT); 
					}
					
					// The screen is redrawn only when a 200 response has content; an empty body
					// leaves it as it was.
					setNode_Disp();
					setHomeHubStateList();
				}
				
			} else {
				
				//에러
				
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE = util.null2string(joResult.get("err_code")),	//401-106
					   sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				// Only 401 and 401-106 stop polling and open a dialog. Any other error code is
				// dropped here, and polling goes on with the next tick.
				if (sERR_CODE.equals("401")) {
					
					if (scheduledFuture != null) scheduledFuture.cancel(false);
					
					//로그인 세션종료
					customDialog.MsgAlert(act, 998, sERR_MSG); 
					
				} else if (sERR_CODE.equals("401-106")) {
					
					if (scheduledFuture != null) scheduledFuture.cancel(false);
					
					//인증정보가 올바르지 않습니다.
					customDialog.MsgAlert(act, 997, sERR_MSG);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Runs after success, error and exception alike, so one failed poll does not leave polling
		// paused while the screen is in front.
		bPollingPause = bActStop;
	}
	
	/**
	 * 홈 허브 #디바이스#아이디 조회
	 */
	private void send_G_devices_device_id() 
	{
		try
		{
			// The second HttpSend argument is false while a swipe refresh spinner is running and
			// true otherwise.
			HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing());
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut()
			{
				@Override
				public void resultResponse(Response result)
				{
					result_G_devices_device_id(result);
				}
			});
			
			// Cancelling the poll and emptying alTotalList before the send keeps ticks from
			// reading a half-built list; the tick's size check skips the empty list. Polling
			// restarts only on the success path of the result.
			if (scheduledFuture != null) scheduledFuture.cancel(false);
			
			alTotalList.clear();
			swipeRefreshLayout.setVisibility(View.INVISIBLE);
			
			httpSend.G_devices_device_id(sDEVICE_ID);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * 홈 허브 #디바이스#아이디 조회결과
	 * @param rpResult
	 */
	private void result_G_devices_device_id(Response rpResult)
	{
		try
		{
			if (rpResult.getStatusCode() == HttpURLConnection.HTTP_OK)
			{
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String	sHTTP_device_id = "", sHTTP_device_key = "", sHTTP_device_name = "", sHTTP_device_profile_id = "", sHTTP_image_file_name = "", 
						sHTTP_group_name = "", sHTTP_prd_name = "", sHTTP_device_model_id = "", sHTTP_device_mf_id = "", sHTTP_firmware_version = "", 
						sHTTP_create_datetime = "", sHTTP_device_protocol_type = "", sHTTP_removable_yn = "", sHTTP_activation_code = "", sHTTP_online_state = "", 
						sHTTP_ip = "", sHTTP_port = "", sHTTP_camera_id = "", sHTTP_camera_password = "", 
						sNODES = "";
				
				// device_id, device_key, device_name, device_profile_id, image_file_name and nodes
				// are read without a has check. A missing key makes JSONObject.get throw, and the
				// catch shows dialog 807. The optional fields default to the empty string.
				sHTTP_device_id = util.null2string(joResult.get("device_id"));
				
				sHTTP_device_key = util.null2string(joResult.get("device_key"));
				
				sHTTP_device_name = util.null2string(joResult.get("device_name"));
				
				sHTTP_device_profile_id = util.null2string(joResult.get("device_profile_id"));
				
				sHTTP_image_file_name = util.null2string(joResult.get("image_file_name"));
				
				if (joResult.has("group_name"))
					sHTTP_group_name = util.null2string(joResult.get("group_name"));
				
				if (joResult.has("prd_name"))
					sHTTP_prd_name = util.null2string(joResult.get("prd_name"));
				
				if (joResult.has("device_model_id"))
					sHTTP_device_model_id = util.null2string(joResult.get("device_model_id"));
				
				if (joResult.has("device_mf_id"))
					sHTTP_device_mf_id = util.null2string(joResult.get("device_mf_id"));
				
				if (joResult.has("firmware_version"))
					sHTTP_firmware_version = util.null2string(joResult.get("firmware_version"));
				
				if (joResult.has("create_datetime"))
					sHTTP_create_datetime = util.null2string(joResult.get("create_datetime"));
				
				if (joResult.has("device_protocol_type"))
					sHTTP_device_protocol_type = util.null2string(joResult.get("device_protocol_type"));
				
				if (joResult.has("removable_yn"))
					sHTTP_removable_yn = util.null2string(joResult.get("removable_yn"));
				
				if (joResult.has("activation_code"))
					sHTTP_activation_code = util.null2string(joResult.get("activation_code"));
				
				if (joResult.has("online_state"))
					sHTTP_online_state = util.null2string(joResult.get("online_state"));
				
				if (joResult.has("ip"))
					sHTTP_ip = util.null2string(joResult.get("ip"));
				
				if (joResult.has("port"))
					sHTTP_port = util.null2string(joResult.get("port"));
				
				if (joResult.has("camera_id"))
					sHTTP_camera_id = util.null2string(joResult.get("camera_id"));
				
				if (joResult.has("camera_password"))
					sHTTP_camera_password = util.null2string(joResult.get("camera_password"));
				
				sNODES = util.null2string(joResult.get("nodes"));
				
				util.setImage(act, sHTTP_image_file_name, R.id.ivThingsIcon);
				
				util.getTextView(act, R.id.tvThingsName).setText(sHTTP_device_name);
				
				// Each parsed node map receives the device's id, maker id and online state,
				// because node polling and commands need device_id and rows blank the value when
				// online_state is OFF. The parsed maps themselves are stored in alTotalList.
				ArrayList<HashMap<String, Object>> alList = util.jsonToArrayListMap(sNODES);
				if(alList.size() > 0)
				{
					for (int iRow = 0 ; iRow < alList.size(); iRow ++)
					{
						HashMap<String, Object> hmTemp = new HashMap<String, Object>();
						hmTemp = alList.get(iRow);
						hmTemp.put("device_id", sHTTP_device_id);
						hmTemp.put("device_mf_id", sHTTP_device_mf_id);
						hmTemp.put("online_state", sHTTP_online_state);
						
						alTotalList.add(hmTemp);
					}
				}
					
				// Order matters here: nodes are drawn, loading is cleared so a swipe may reload
				// again, the hub state is applied, polling is reopened from bActStop and
				// restarted, and last the swipe spinner stops.
				setNode_Disp();
				
				loading = false;
				
				setHomeHubStateAll();
				
				bPollingPause = bActStop;
				setThingsPolling();
				
				swipeRefreshLayout.setRefreshing(false);
			} 
			else
			{
				//에러
				
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE = util.null2string(joResult.get("err_code")),	//401-106
					   sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				if (sERR_CODE.equals("401")) {
					
					//로그인 세션종료
					customDialog.MsgAlert(act, 998, sERR_MSG); 
					
				} else if (sERR_CODE.equals("401-106")) {
					
					//인증정보가 올바르지 않습니다.
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Any exception, including an error body that is not JSON, shows dialog 807, whose
			// retry button resends the last message type through iType.
			customDialog.MsgAlert(act, 807);	
		}
	}
	
	
	
	/**
	 * 제어 요청
	 */
	private void send_P_devices_device_id_nodes_node_id_commands()
	{
		try
		{
			HttpSend httpSend = new HttpSend(act, false);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut()
			{
				@Override
				public void resultResponse(Response result)
				{
					result_P_devices_device_id_nodes_node_id_commands(result);
				}
			});
			
			// Sends the command for whatever the three shared target fields hold at this moment;
			// onCallAction and onCallAction1 set them just before posting the message.
			httpSend.P_devices_device_id_nodes_node_id_commands(sCall_HTTP_device_id, sCall_HTTP_node_id, sCall_HTTP_request_value);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 제어 요청 결과 
	 * @param rpResult
	 */
	@SuppressWarnings("unchecked")
	private void result_P_devices_device_id_nodes_node_id_commands(Response rpResult)
	{
		try
		{
			if (rpResult.getStatusCode() == HttpURLConnection.HTTP_OK)
			{
				JSONObject joResult = new JSONObject(rpResult.getContent());
				
				String	sResultHTTP_device_id = "", sResultHTTP_node_id = "", sResultHTTP_request_time = "";
				
				String	sHTTP_device_id = "", sHTTP_node_id = "";
				
				sResultHTTP_device_id = util.null2string(joResult.get("device_id"));
				sResultHTTP_node_id = util.null2string(joResult.get("node_id"));
				sResultHTTP_request_time = util.null2string(joResult.get("request_time"));
				
				// The response's request_time is stored on the first matching node to mark it
				// pending, and result_G_devices_nodes later clears it. Rows are not redrawn here,
				// so the loading view set at tap time stays until the next poll redraw, which
				// shows it again from request_time.
				for (int iRow = 0; iRow < alTotalList.size(); iRow++) {
					
					sHTTP_device_id = util.null2string(alTotalList.get(iRow).get("device_id"));
					sHTTP_node_id = util.null2string(alTotalList.get(iRow).get("node_id"));
					
					if (sResultHTTP_device_id.equals(sHTTP_device_id) && sResultHTTP_node_id.equals(sHTTP_node_id)) {
						alTotalList.get(iRow).put("request_time", sResultHTTP_request_time);
						
						Dlog.v("Things jino0 =" + sResultHTTP_request_time);
						
						break;
					}
				}
				setHomeHubStateList();
			}
			else
			{
				//에러
				
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE = util.null2string(joResult.get("err_code")),	//401-106
					   sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				if (sERR_CODE.equals("401")) {
					
					//로그인 세션종료
					customDialog.MsgAlert(act, 998, sERR_MSG); 
					
				} else if (sERR_CODE.equals("401-106")) {
					
					//인증정보가 올바르지 않습니다.
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);	
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807);	
		}
	}
	
	/**
	 * Handles buttons of this screen's dialogs by message id. For 807, button 1 reposts the last
	 * handled message type and any other button goes back. 998 and 997 hand over to
	 * util.callApp_Start with LOGOUT and HOME_RELOAD. Other ids, such as 0, do nothing.
	 */
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult)
	{
		switch (iMsgID)
		{
			case 807:
				//에러
				
				if (iBtnResult == 1) {
					//마지막 요청 재시도
					
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
					
				} else {
					//뒤로
					
					act.onBackPressed();
				}
				
				break;
			case 998:
				//로그아웃
				
				util.callApp_Start(act, "LOGOUT");
				
				break;
			case 997:
				//인증정보 오류
				
				util.callApp_Start(act, "HOME_RELOAD");
				
				break;
		}
		
	}
	
	/**
	 * Kept in a field so setHomeHubStateTitle can reach the menu builder when the hub state
	 * changes.
	 */
	private Dialog_Custom_List.Builder dialog_list_builder;

	/**
	 * Shows the toolbar menu. The values 2 and 6 that the positive listener switches on are the
	 * same codes setToolbar passes to util.getPopMenu for rename and refresh, so a new menu entry
	 * needs a matching case. The negative listener only dismisses the dialog.
	 */
	private void MsgAlertList(ArrayList<HashMap<String, Object>> alList) {
		
		try {
			
			dialog_list_builder = new Dialog_Custom_List.Builder(act);
			
			dialog_list_builder.setList(alList);
			
			//
			//모성에서 처리 하는 결과값
			//
			dialog_list_builder.setPositiveButton(new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					
					Dlog.v("which = " + which);
					
					switch (which) {
						
						case 2:
							//이름변경
							
							String sHTTP_device_id = sDEVICE_ID;
							String sHTTP_device_name = util.getTextView(act, R.id.tvThingsName).getText().toString();
							
							// Rename receives the device id and the name now shown; its result
							// comes back to onActivityResult under
							// Constants.ACT_THINGS_NAME_CHANGE.
							intent = new Intent(act, Things_Name_Change.class);
							intent.putExtra("DEVICE_ID", sHTTP_device_id);
							intent.putExtra("DEVICE_NAME", sHTTP_device_name);
							util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_NAME_CHANGE);
							
							break;
						case 6:
							//새로고침
							
							ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES_DEVICE_ID), 10);
							
							break;
					}
				}
			});
			
			//
			//모성에서 처리 하지 않는 버튼값
			//
			dialog_list_builder.setNegativeButton(new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					Dlog.v("which = " + which);
					
					dialog.dismiss();
				}
			});
			
			dialog_list_builder.create().show();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nothing is added to the bundle; a recreated screen fetches everything again from DEVICE_ID.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
	}
	
	/**
	 * The screen always finishes with RESULT_CANCELED, so the caller learns about a rename only
	 * from RELOAD_FLAG in the result intent.
	 */
	@Override
	public void onBackPressed()
	{
		intent = new Intent();
		intent.putExtra("RELOAD_FLAG", bReloadFinishFlag);
		act.setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * A successful rename sets the reload flag and fetches the device again so the new name shows.
	 * For any other result code, the screen finishes with RESULT_CANCELED when appConfig.getGoErr
	 * returns true.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) { //setResult() 2번째 파라미터값
			
			switch(requestCode) {
			case Constants.ACT_THINGS_NAME_CHANGE:		//이름 변경
				
				bReloadFinishFlag = true;
				
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES_DEVICE_ID), 10);
				
	    		break;
			}
			
		} else {
			if (appConfig.getGoErr()) {
				act.setResult(Activity.RESULT_CANCELED, new Intent());
				finish();
			}
		}
	}
	
	/**
	 * Rebuilds both node views from alTotalList. Nodes whose cmdcls_mandatory_yn is Y go in list
	 * order into alTotalList_M, with one new bullet each. Each other node is inflated as a row in
	 * llNode_O showing its name, a value text chosen by cmdcls_type_id, a loading view while
	 * request_time is set and, for some types, a control button. callVpReLoad then refreshes the
	 * pager; an exception stops the rebuild partway and is only printed.
	 */
	public void setNode_Disp() {
		
		try {
			
			HashMap<String, Object> hmItem;
			
			String	sHTTP_online_state = "",
					sHTTP_device_id = "",
					sHTTP_device_mf_id = "",
					sHTTP_node_id = "",
					sHTTP_node_name = "",
					sHTTP_control_min_value = "",
					sHTTP_control_max_value = "",
					sHTTP_control_step = "",
					sHTTP_unit = "",
					sHTTP_data_type_code = "",
					sHTTP_cmdcls_type_id = "",
					sHTTP_cmdcls_code = "",
					sHTTP_cmdcls_type_name = "",
					sHTTP_cmdcls_type_system_name = "",
					sHTTP_content_value = "",
					sHTTP_request_time = "";
			
			int iCmdcls_Type = 0;
			Boolean bOption_First = true;
			
			String sTempValue = "", sSelect = "";
			
			// The pager list and the bullet strip are emptied on every call, but llNode_O is
			// cleared only when the first non-mandatory row is built; with no such node, rows from
			// an earlier draw stay.
			alTotalList_M.clear();
			
			util.getLinearLayout(act, R.id.llvpNode_M_Icon).removeAllViews();
			
			for (int iRow = 0; iRow < alTotalList.size(); iRow++) {
				
				hmItem = new HashMap<String, Object>();
				
				hmItem = alTotalList.get(iRow);
				
				String sHTTP_cmdcls_mandatory_yn = util.null2string(hmItem.get("cmdcls_mandatory_yn"));
				
				if (sHTTP_cmdcls_mandatory_yn.equals("Y"))
				{
					//멀티뷰 자동 구조
					alTotalList_M.add(hmItem);
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(util.getScaleVal(act, 24), util.getScaleVal(act, 10));
					// The bullet index is the new page's index, the list size minus one after the
					// add; for example, the second mandatory node gets ivMPage[1].
					ivMPage[alTotalList_M.size() - 1] = new ImageView(act);
					ivMPage[alTotalList_M.size() - 1].setImageResource(R.drawable.d_common_bullet_circle2);
					ivMPage[alTotalList_M.size() - 1].setLayoutParams(params);
					ivMPage[alTotalList_M.size() - 1].setPadding(util.getScaleVal(act, 7), 0, util.getScaleVal(act, 7), 0);
					ivMPage[alTotalList_M.size() - 1].setSelected(false);
					
					util.getLinearLayout(act, R.id.llvpNode_M_Icon).addView(ivMPage[alTotalList_M.size() - 1]);
				} else {
				
					sHTTP_online_state = util.null2string(hmItem.get("online_state"));
					sHTTP_device_id = util.null2string(hmItem.get("device_id"));
					sHTTP_device_mf_id = util.null2string(hmItem.get("device_mf_id"));
					sHTTP_node_id = util.null2string(hmItem.get("node_id"));
					sHTTP_node_name = util.null2string(hmItem.get("node_name"));
					sHTTP_control_min_value = util.null2string(hmItem.get("control_min_value"));
					sHTTP_control_max_value = util.null2string(hmItem.get("control_max_value"));
					sHTTP_control_step = util.null2string(hmItem.get("control_step"));
					sHTTP_unit = util.null2string(hmItem.get("unit"));
					sHTTP_data_type_code = util.null2string(hmItem.get("data_type_code"));
					sHTTP_cmdcls_type_id = util.null2string(hmItem.get("cmdcls_type_id"));
					iCmdcls_Type = util.null2int(hmItem.get("cmdcls_type_id"));
					sHTTP_cmdcls_code = util.null2string(hmItem.get("cmdcls_code"));
					sHTTP_cmdcls_type_name = util.null2string(hmItem.get("cmdcls_type_name"));
					sHTTP_cmdcls_type_system_name = util.null2string(hmItem.get("cmdcls_type_system_name"));
					sHTTP_content_value = util.null2string(hmItem.get("content_value"));
					sHTTP_request_time = util.null2string(hmItem.get("request_time"));
					
					//기본값과 표시 문자열
					sSelect = util.getStringValues(act, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_BG_DEFAULT");
					
					// "none" means no value yet. The label comes from the type's BG_DEFAULT value,
					// and the on/off switch treats it as that default.
					if (sHTTP_content_value.equals("none"))
					{
						sTempValue = util.getStringValues(act, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_" + sSelect);
					} else {
						sTempValue = util.getStringValues(act, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_" + sHTTP_content_value);
					}
					
					LinearLayout childView = null;
					childView = (LinearLayout) View.inflate(this, R.layout.row_things_detail_list, null);
					
					// vEmp is shown only above the first row, and the container is cleared at that
					// same moment, so the new rows replace the old set in one pass.
					if (bOption_First) {
						bOption_First = false;
						
						util.getLinearLayout(act, R.id.llNode_O).removeAllViews();
						
						util.getView(childView, R.id.vEmp).setVisibility(View.VISIBLE);
					} else {
						util.getView(childView, R.id.vEmp).setVisibility(View.GONE);
					}
					
					//공통 로딩체크
					util.getView(childView, R.id.llRowBody1).setVisibility(View.GONE);
					util.getView(childView, R.id.llRowBody2).setVisibility(View.VISIBLE);
					
					View vLoding = util.getView(childView, R.id.llLoading1);
					// The loading view follows request_time, so it shows while a command is
					// pending and goes away once polling clears that value.
					if (!sHTTP_request_time.equals("")) {
						vLoding.setVisibility(View.VISIBLE);
					} else {
						vLoding.setVisibility(View.GONE);
					}
					
					
					util.getTextView(childView, R.id.tvRowBody2_Title).setText(sHTTP_node_name);
					// The tag is the node's index in alTotalList, not in the row container, so
					// click handlers read the node map directly. It matches because rows are
					// rebuilt from alTotalList on each redraw.
					util.getView(childView, R.id.btnRowBody2_Control).setTag(iRow);
					util.getView(childView, R.id.btnRowBody2_Control).setVisibility(View.GONE);
					
					// Types 11001 to 11018 show the looked-up label, and 17001 to 17006 show the
					// label with an on/off button. 36002 shows the label with a lock button. Every
					// other type, listed or default, shows content_value followed by unit, or a
					// dash plus unit when it is none. Except for 17001 to 17006 and 36002, an OFF
					// node or an OFF hub replaces the text with a dash, plus unit outside the
					// 11001 to 11018 block.
					switch(iCmdcls_Type)
					{
						case 11001:
						case 11002:
						case 11003:
						case 11004:
						case 11005:
						case 11006:
						case 11007:
						case 11008:
						case 11009:
						case 11010:
						case 11011:
						case 11012:
						case 11013:
						case 11014:
						case 11015:
						case 11016:
						case 11017:
						case 11018:
							util.getTextView(childView, R.id.tvRowBody2_Body).setText(sTempValue);
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-");
							}
							break;
						case 12001:
						case 12002:
						case 12003:
						case 12004:
						case 12005:
						case 12006:
						case 12007:
						case 12008:
						case 12009:
						case 12010:
						case 12011:
						case 12012:
						case 12013:
						case 12014:
						case 12015:
						case 12016:
						case 12017:
						case 12018:
						case 12019:
						case 12020:
						case 12021:
						case 12022:
						case 12023:
						case 12024:
						case 12025:
						case 12026:
						case 12027:
						case 12028:
						case 12029:
						case 12030:
						case 12031:
						case 12032:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							break;
							
						case 15001:
						case 15002:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							break;
							
						case 16001:
						case 16002:
						case 16003:
						case 16004:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							break;
							
						case 17001:
						case 17002:
						case 17003:
						case 17004:
						case 17005:
						case 17006:
							
							util.getTextView(childView, R.id.tvRowBody2_Body).setText(sTempValue);
							util.getView(childView, R.id.btnRowBody2_Control).setVisibility(View.VISIBLE);
							
							// The switch image is "on" when the value equals the type's default
							// value or is "none".
							if (sHTTP_content_value.equals(sSelect) || sHTTP_content_value.equals("none"))
								util.getView(childView, R.id.btnRowBody2_Control).setBackgroundResource(R.drawable.img_things_list_btn_onoff_on);
							else
								util.getView(childView, R.id.btnRowBody2_Control).setBackgroundResource(R.drawable.img_things_list_btn_onoff_off);
							
							util.getView(childView, R.id.btnRowBody2_Control).setOnClickListener(new OnClickListener() {
								
								int iTag = 0;
								String sHTTP_Value = "";
								
								private Intent intent;
	
								@Override
	                            public void onClick(View v) {
									
									iTag = (int)v.getTag();
									
									String sHTTP_cmdcls_type_id = util.null2string(alTotalList.get(iTag).get("cmdcls_type_id"));
									
									String sHTTP_content_value = util.null2string(alTotalList.get(iTag).get("content_value"));
									
									// The value is read again at click time, because polling may
									// have changed it since this row was drawn. ON is sent when it
									// equals the default or is "none" (drawn as the default), OFF
									// otherwise.
									if (sHTTP_content_value.equals("none") || sHTTP_content_value.equals(util.getStringValues(act, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_BG_DEFAULT"))) {
										sHTTP_Value = "ON";
									} else {
										sHTTP_Value = "OFF";
									}
									
									
									// Showing the loading view at once gives feedback before any
									// response; onCallAction1 may still send nothing if the value
									// is unchanged, and the view then stays until the next redraw.
									vLoding.setVisibility(View.VISIBLE);
									onCallAction1(iTag, sHTTP_Value);
	                            }
	                        });
							break;
							
						case 18001:
						case 18002:
						case 18003:
						case 18004:
						case 18005:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							break;
							
						case 19001:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							break;
							
						case 29001:
						case 29002:
						case 29003:
						case 29004:
						case 29005:
						case 29006:
						case 29007:
						case 29008:
						case 29009:
						case 29010:
						case 29011:
						case 29012:
						case 29013:
						case 29014:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							break;
							
						case 30001:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							break;
							
						case 34006:
						case 34007:
						case 34008:
						case 34009:
						case 34010:
						case 34011:
						case 34012:
						case 34013:
						case 34014:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							break;
						case 36002:
							
							util.getTextView(childView, R.id.tvRowBody2_Body).setText(sTempValue);
							
							util.getView(childView, R.id.btnRowBody2_Control).setVisibility(View.VISIBLE);
							// The lock button always shows the lock image, and every tap sends
							// CLOSE whatever the current value.
							util.getView(childView, R.id.btnRowBody2_Control).setBackgroundResource(R.drawable.img_things_list_btn_lockunlock_lock);
							
							util.getView(childView, R.id.btnRowBody2_Control).setOnClickListener(new OnClickListener() {
								
								int iTag = 0;
								String sHTTP_Value = "";
								
								private Intent intent;
	
								@Override
	                            public void onClick(View v) {
									
									iTag = (int)v.getTag();
									sHTTP_Value = "CLOSE";
									
									
									vLoding.setVisibility(View.VISIBLE);
									onCallAction1(iTag, sHTTP_Value);
	                            }
	                        });
							
							break;
							
						default:
							
							if (sHTTP_content_value.equals("none"))
							{
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
								
							} else {
								util.getTextView(childView, R.id.tvRowBody2_Body).setText(sHTTP_content_value + sHTTP_unit);
							}
							
							if (sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF"))
							{
								//Off 라인 상태
								
								util.getTextView(childView, R.id.tvRowBody2_Body).setText("-" + sHTTP_unit);
							}
							
							break;
					}
					
					util.getLinearLayout(act, R.id.llNode_O).addView(childView);
				}
			}
			
			
			callVpReLoad();
			
		}catch(Exception ex) {
			
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs on the main thread for each message and stores msg.what in iType before it dispatches,
	 * which is what the 807 retry relies on. Unknown codes are consumed and do nothing.
	 */
	class IncomingHandlerCallBack implements Handler.Callback {
		
		public boolean handleMessage(Message msg) {
			
			iType = msg.what;
			
			switch (iType)	{
			case MSG_COM_G_DEVICES_DEVICE_ID:
				send_G_devices_device_id();
				break;
			case MSG_COM_G_DEVICES_NODES:
				send_G_devices_nodes();
				break;
			case MSG_COM_P_DEVICES_DEVICE_ID_NODES_NODE_ID_COMMANDS:
				send_P_devices_device_id_nodes_node_id_commands();
				break;
			}

			return true;
		}
	}

	/**
	 * Called by the pager adapter; only call type 3 acts, and the other branches are empty.
	 * iPosition indexes alTotalList_M, and the requested value comes from
	 * pageAdapter.getHTTP_Value. From there it follows the same path as onCallAction1.
	 */
	@Override
	public void onCallAction(int iCallType, int iPosition) {
		
		if (iCallType == 0) {			//Vp View touch
			
		} else if (iCallType == 1) {	//Control 1
			
		} else if (iCallType == 2) {	//Control 1 Off
			
		} else if (iCallType == 3) {	//Control 2
			
			sCall_HTTP_request_value = pageAdapter.getHTTP_Value();
			sCall_HTTP_device_id = util.null2string(alTotalList_M.get(iPosition).get("device_id"));
			sCall_HTTP_node_id = util.null2string(alTotalList_M.get(iPosition).get("node_id"));
			
			String sHTTP_content_value = util.null2string(alTotalList_M.get(iPosition).get("content_value"));
			String sHTTP_cmdcls_type_id = util.null2string(alTotalList_M.get(iPosition).get("cmdcls_type_id"));
			String sHTTP_cmdcls_code = util.null2string(alTotalList_M.get(iPosition).get("cmdcls_code"));
			
			util.callBtnGoogleAnalytics(act, "Control_Things", sHTTP_cmdcls_code + "_2depth");
	        
			Dlog.v("sCall_HTTP_request_value", sCall_HTTP_request_value);
			Dlog.v("sHTTP_content_value", sHTTP_content_value);
			
			String sTempValue = util.getStringValues(act, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_" + sCall_HTTP_request_value);
			
			// Asking for the value the node already has sends nothing. MSG899 is shown as a toast
			// with its placeholder replaced by the label, and the pager is reloaded.
			if (sCall_HTTP_request_value.equals(sHTTP_content_value)) {
				//이전 값과 동일하다면...
				
				util.setShowToast(act, util.getString(act, R.string.MSG899).replaceAll("\\'컨텐츠밸류\\'", sTempValue), Toast.LENGTH_SHORT);
				callVpReLoad();
			} else
			{
				util.setVibrator(100);
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_DEVICES_DEVICE_ID_NODES_NODE_ID_COMMANDS), 10);
			}
		} 
	}
	
	/**
	 * Row version of onCallAction, where iPosition indexes alTotalList. For example, with
	 * content_value OFF and sValue ON it sets the shared target fields, calls setVibrator(100) and
	 * posts the command message after 10 ms. With sValue equal to content_value, it only shows the
	 * unchanged-value toast.
	 */
	public void onCallAction1(int iPosition, String sValue) {
					
		sCall_HTTP_request_value = sValue;
		sCall_HTTP_device_id = util.null2string(alTotalList.get(iPosition).get("device_id"));
		sCall_HTTP_node_id = util.null2string(alTotalList.get(iPosition).get("node_id"));
		
		String sHTTP_content_value = util.null2string(alTotalList.get(iPosition).get("content_value"));
		String sHTTP_cmdcls_type_id = util.null2string(alTotalList.get(iPosition).get("cmdcls_type_id"));
		String sHTTP_cmdcls_code = util.null2string(alTotalList.get(iPosition).get("cmdcls_code"));
		
		// An analytics event with the node's cmdcls_code plus _2depth is logged before the
		// comparison, so taps that send nothing are recorded too.
		util.callBtnGoogleAnalytics(act, "Control_Things", sHTTP_cmdcls_code + "_2depth");
        
		Dlog.v("sCall_HTTP_request_value", sCall_HTTP_request_value);
		Dlog.v("sHTTP_content_value", sHTTP_content_value);
		
		String sTempValue = util.getStringValues(act, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_" + sCall_HTTP_request_value);
		
		if (sCall_HTTP_request_value.equals(sHTTP_content_value)) {
			//이전 값과 동일하다면...
			
			util.setShowToast(act, util.getString(act, R.string.MSG899).replaceAll("\\'컨텐츠밸류\\'", sTempValue), Toast.LENGTH_SHORT);
			callVpReLoad();
		} else
		{
			util.setVibrator(100);
			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_DEVICES_DEVICE_ID_NODES_NODE_ID_COMMANDS), 10);
		}
	}

	@Override
	public void onListReload() {
		
	}

	@Override
	public void onLogout() {
		
	}
}
