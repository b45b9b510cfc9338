package com.solvilix.kneet.v2.view.rules;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.List_Interface;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.util.recyclerview.DividerItemDecoration;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.dialog.Dialog_Custom_List;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONObject;

/**
 * 스마트홈>룰 리스트 Fragment.
 */
public class Fragment_Rules extends Fragment implements View.OnClickListener, CustomDialog.OnMsgAlterToResult, List_Interface {
	/*
	 * [순서]
	 * <G - 리스트>
	 * <D - 데이터삭제>
	 * <P - 활성/비활성화 설정>
 	 */
	private final static int MSG_COM_G_RULES									= 1;
	/**
	 * These codes are stored in iType and resent on retry, so each one needs a case in
	 * IncomingHandlerCallBack.
	 */
	private final static int MSG_COM_D_RULES_HOMEGRP_RULE_ID					= 2;
	private final static int MSG_COM_P_RULES_HOMEGRP_RULE_ID_STATUS				= 3;
	
	private Main_Interface mCallback; //콜백 생성
	
	private Activity act;
	private Intent intent;
    private AppConfig appConfig;
    
    private Toolbar toolbar;
    
    private SwipeRefreshLayout  swipeRefreshLayout;
    private RecyclerView rcvList;
    private LinearLayoutManager llmList;			//리스트형
    private GridLayoutManager glmList;				//가로:1 ~ 3형
    private Fragment_Rules_Adapter dataAdapter;
    /**
     * Holds the rule rows. After a successful load that returns rows, one extra map holding only
     * more_yn "N" is appended as the last entry. A "D" load removes that last entry first, so the
     * marker must stay at the end.
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String,Object>>();
    /**
     * The last message code handled by ComHandler. resultCustomDialogResponse uses it to retry
     * after an error.
     */
    private int iType = 0;
    private boolean loading = false; 				//아이템 로딩여부
    private boolean bListHeader = false;			//헤더여부
    private boolean bListFooter = false;			//푸터여부
    private boolean bListFooterVisible = false;		//푸터 보기/숨김
    private boolean bListFooterAnd = false;
    private int iListColumnsCnt = 1;				//1,2,3(컬럼수)
    
    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();
    private String sCallType = "";
    private Boolean bPollingPause = false;
    private Boolean bPollingCancel = false;
    private Boolean bActStop = false;
    
    private String sSearch_Type = "";
    
    //룰 아이디는 String으로 보관하고, 비교시 long으로 처리함.
  	private String sRule_id = "";	//이전 요청값	
  	private String sMaxRule_id = "";
  	private String sMinRule_id = "";
  	private boolean bMore = true;
  	
  	/**
  	 * An index into alTotalList set in onCallAction. The delayed send methods and dialog 818 read
  	 * it later, so the list must not shift between the tap and the request.
  	 */
  	private int iSelectPosition = -1;
    /**
     * Set to true by a delete or when a child activity returns RELOAD_FLAG true. Closing selection
     * mode then reloads the list instead of only redrawing it.
     */
    Boolean bReload_Flag = false;
  	
    private String sActName = "";
	/**
	 * Handler() binds to the looper of the thread that creates the fragment. Every request is
	 * queued through it with a 10 ms delay.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
    
	@Override
    public void onAttach(Activity act) {
		super.onAttach(act);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Attaching fails at once if the host does not implement Main_Interface, because later
            // callbacks use mCallback without a check.
            mCallback = (Main_Interface) act;
        } catch (ClassCastException e) {
            throw new ClassCastException(act.toString()  + " must implement Main_Interface");
        }
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dlog.v("onCreate()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Dlog.v("onStop()");    
        GoogleAnalytics.getInstance(act).reportActivityStop(act);	//Google Analytics
    }

    @Override
    public void onStart() {
        super.onStart();
        Dlog.v("onStart()");        
        // act is assigned in onActivityCreated, which runs before onStart.
        GoogleAnalytics.getInstance(act).reportActivityStart(act);	//Google Analytics
    }
    
    @Override
    public void onPause() {
        super.onPause(); 
        Dlog.v("onPause()");
    }
    
    @Override
    public void onResume() {
        super.onResume(); 
        Dlog.v("onResume()");        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy(); 
        Dlog.v("onDestroy()");        
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rules, container, false);
		return rootView;
	} 
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Dlog.v("onActivityCreated().");
		Dlog.v((savedInstanceState == null) ? "true": "false");
		
		// act and appConfig must be set here, before setToolbar and displayListView use them.
		act = getActivity();
		sActName = "Rules_List";
		appConfig = (AppConfig) act.getApplicationContext();
		
		customDialog.setOnMsgAlterToResultEvent(this);    //Interface로 다이얼로그 리턴값 받음.
		
		util.callActGoogleAnalytics(sActName);			//Google Analytics - 액티비티추가
		
		//======================================
    	//툴바
    	//======================================
		setToolbar();
		
		//======================================
    	//리스트 설정
    	//======================================
    	displayListView();
	    
    }
    
    private void setToolbar(){
    	toolbar = (Toolbar) act.findViewById(R.id.toolbar);
    	util.setKeyboardHide(act, toolbar);
    	
		//Title 설정
		util.getView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
		util.getView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.VISIBLE);
		util.getView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.VISIBLE);
		util.getView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.VISIBLE);
		util.getView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.VISIBLE);
		util.getView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
		util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
		util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.VISIBLE);
		util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_rules_01));	//활성화
		util.getTextView(toolbar, R.id.tvToolbarTitle2).setText("");	//활성화
		util.getTextView(toolbar, R.id.tvToolbarTitle3).setText(util.getString(act, R.string.layout_rules_02)); //비활성화
		util.getTextView(toolbar, R.id.tvToolbarTitle4).setText("");	//비활성화
		
		//닫기(삭제)
		util.getView(toolbar, R.id.btnToolbarClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
				util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.VISIBLE);
				
				// Leaving selection mode. Deletes made in it only removed rows locally, so
				// bReload_Flag decides whether a full fetch is needed.
				dataAdapter.setListCheck(false);
				
				setRefresh(true);
				
        		if(bReload_Flag){
        			onListReload();
        		}else{
        			dataAdapter.notifyDataSetChanged();
        		}
			}
		});
		
		//선택
		util.getView(toolbar, R.id.btnToolbarMore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<HashMap<String, Object>> alMenuList = new ArrayList<>();
				
				// Refresh is always offered. Rule setup and selection are offered only for grade
				// MAS, and selection only when the list has rows. These codes must match the
				// switch in MsgAlertList.
				alMenuList.add(util.getPopMenu(6));	//새로고침
				//운영자권한
				if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")){
					alMenuList.add(util.getPopMenu(11));	//룰설정
					
					if(alTotalList.size() > 0){
						alMenuList.add(util.getPopMenu(18));	//삭제
					}
				}
				
				MsgAlertList(alMenuList);
			}
		});
    }
    
    //Activity, Fragment에서 호출
    public void setHomeHubStateAll(){
    	// Sets the title first, then the list. setHomeHubStateList also decides whether a list
    	// request may be sent.
    	setHomeHubStateTitle();
    	setHomeHubStateList();
    }
    
    //홈허브상태에 따른 타이틀표시 설정 - 온라인,오프라인
	public void setHomeHubStateTitle(){		
		//앱에서 상태변경 요청에 따른 홈, 홈멤버, 홈허브, 홈허브상태 불일치를 막기위한 조건문
		if(appConfig.getSelect_Homegrp_Id().equals("")){
			//홈 자체가 없는 경우
			util.getView(toolbar, R.id.llToolbar).setVisibility(View.VISIBLE);
    		
			util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.GONE);
			util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
			util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
			
			if(dialog_list != null){				//휴대폰 백버튼을 클릭시 팝업으로 백버튼클릭 한 상태에서 아이템클릭하면 앱이 종료되는 문제 수정
				dialog_list.dismiss();		//Dialog 재실행에 따른 팝업창중첩 현상으로 일단 모든 팝업창 종료처리를 해줌.
			}
			
		}else if(appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")){
			//홈허브가 없는 경우 === 홈허브 없음
			util.getView(toolbar, R.id.llToolbar).setVisibility(View.GONE);
    		util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.VISIBLE);
    		util.getTextView(toolbar, R.id.tvToolbarHomeHub).setText(util.getString(act, R.string.layout_homehub_delete));
    		
			util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
			util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
			
			if(dialog_list != null){				//휴대폰 백버튼을 클릭시 팝업으로 백버튼클릭 한 상태에서 아이템클릭하면 앱이 종료되는 문제 수정
				dialog_list.dismiss();		//Dialog 재실행에 따른 팝업창중첩 현상으로 일단 모든 팝업창 종료처리를 해줌.
			}
			
		}else if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
			//홈허브 오프라인
			util.getView(toolbar, R.id.llToolbar).setVisibility(View.GONE);
    		util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.VISIBLE);
    		util.getTextView(toolbar, R.id.tvToolbarHomeHub).setText(util.getString(act, R.string.layout_homehub_offline));
			
		}else{
			//홈허브 온라인
			util.getView(toolbar, R.id.llToolbar).setVisibility(View.VISIBLE);
    		util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.GONE);
	    }
	}
	
	//홈 및 홈허브 상태와 리스트 상태에 따른 화면 설정 (리스트 요청이 가능하면 true)
	public boolean setHomeHubStateList(){
		// Returns true only when a home and a home hub are both selected. Whether the hub is
		// online or offline does not matter here.
		Boolean bListLoad = false;
		//초기화
		swipeRefreshLayout.setVisibility(View.GONE);
		// Every panel is hidden first, so at most one is showing after the branches below.
		util.getView(act, R.id.llNoHub_Master).setVisibility(View.GONE); 		//홈,홈멤버,홈허브 등록 및 홈허브 연결로 이동을 위한 버튼이 위치해 있음. (온라인,오프라인 공통 사용)
		util.getView(act, R.id.llNoHub_Guest).setVisibility(View.GONE); 		//홈,홈멤버,홈허브 등록 및 홈허브 연결로 이동을 위한 버튼이 위치해 있음. (온라인,오프라인 공통 사용)
		util.getView(act, R.id.llNodata_Master).setVisibility(View.GONE);
		util.getView(act, R.id.llNodata_Guest).setVisibility(View.GONE);
		util.getView(act, R.id.llNoHub_NoHome_Smartcity).setVisibility(View.GONE);
		util.getView(act, R.id.llNoHub_Master_Smartcity).setVisibility(View.GONE);
		util.getView(act, R.id.llNoHub_Guest_Smartcity).setVisibility(View.GONE);
		util.getView(act, R.id.llNodata_Master_Smartcity).setVisibility(View.GONE);
		util.getView(act, R.id.llNodata_Guest_Smartcity).setVisibility(View.GONE);
		
		//진입시 홈이 없는 경우
		if(appConfig.getSelect_Homegrp_Id().equals("")){
			
			util.getView(act, R.id.llNoHub_Master).setVisibility(View.VISIBLE); 		//홈,홈멤버,홈허브 등록 및 홈허브 연결로 이동을 위한 버튼이 위치해 있음.
			
			// With no home selected, selection mode is left and pull-to-refresh is disabled.
			dataAdapter.setListCheck(false);
			dataAdapter.notifyDataSetChanged();
			
			setRefresh(false);
			
		}else if(appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")){
			//홈허브가 존재하지 않는경우 리스트 정보 표시 안함.
			
			if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")){
				//운영자
				util.getView(act, R.id.llNoHub_Master).setVisibility(View.VISIBLE); 		//홈,홈멤버,홈허브 등록 및 홈허브 연결로 이동을 위한 버튼이 위치해 있음.
				
			}else{
				//게스트
				util.getView(act, R.id.llNoHub_Guest).setVisibility(View.VISIBLE); 		//홈,홈멤버,홈허브 등록 및 홈허브 연결로 이동을 위한 버튼이 위치해 있음.
			}
			dataAdapter.setListCheck(false);
			dataAdapter.notifyDataSetChanged();
			
			setRefresh(false);
			
		}else{
			//홈허브가 있는 경우
			if(alTotalList.size() > 0){
				//데이터 있음.
				swipeRefreshLayout.setVisibility(View.VISIBLE); //데이터가 있는 경우 표시
				
			}else{
				// While a load or pull refresh is running, an empty list shows no panel, so the
				// no-data view does not flash before the response arrives.
				if(loading || swipeRefreshLayout.isRefreshing()){
					//로딩 및 새고로침 처리 중
					
				}else{
					//데이터없음.
					if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")){
						//MAS 데이터 없음
						util.getView(act, R.id.llNodata_Master).setVisibility(View.VISIBLE);
						
						util.getTextView(act, R.id.tvNodata_Master_Title).setText(R.string.layout_nodata_desc_05);
						
					}else{
						//게스트 데이터 없음.
						util.getView(act, R.id.llNodata_Guest).setVisibility(View.VISIBLE);
						
						util.getTextView(act, R.id.tvNodata_Guest_Title).setText(R.string.layout_nodata_desc_03);
					}
				}
				
				dataAdapter.setListCheck(false);
			}
			
			//운영자권한
			if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")){
				// The footer row is shown only for grade MAS.
				dataAdapter.setFooterVisible(true);
			}else{
				dataAdapter.setFooterVisible(false);
			}
			
			dataAdapter.notifyDataSetChanged();
			
			bListLoad = true;
		}
		
		return bListLoad;
	}
    
    //룰 리스트 설정
    private void displayListView()
    {    	
		//운영자
		util.getView(act, R.id.llNodata_Master).setOnClickListener(this);
		util.getView(act, R.id.llNoHub_Master).setOnClickListener(this);
    	
    	util.getViewUnderline(act, R.id.tvWidthdraw);
    	util.getView(act, R.id.tvWidthdraw).setOnClickListener(this);	//회원탈퇴
    	
    	util.getViewUnderline(act, R.id.tvConnect);
    	
    	
    	alTotalList.clear();
    	
    	
    	swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swiperefreshlayou);
    	swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
    	swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
        	@Override
            public void onRefresh() {
        		// Pull-to-refresh is ignored while loading and in selection mode. In selection
        		// mode the spinner is stopped at once.
        		if(!dataAdapter.getListCheck()){
        			if(!loading){
        				//리스트화면
        				onListReload();
        			}
        		}else{
        			//선택형식
        			swipeRefreshLayout.setRefreshing(false);
        		}
        	}
    	});
    	setRefresh(true);
    	
    	
    	int listlayout = R.layout.row_rules_list;
    	bListFooter = true;		//푸터여부
    	bListFooterVisible = true;
    	// alTotalList is passed by reference, so any change to it must be followed by a notify on
    	// dataAdapter.
    	dataAdapter = new Fragment_Rules_Adapter(act, listlayout, listlayout, R.layout.row_footer_rules_list, alTotalList, Fragment_Rules.this);
    	dataAdapter.setFooterCheck(bListFooter);
    	dataAdapter.setFooterVisible(bListFooterVisible);
    	
    	rcvList = (RecyclerView)getView().findViewById(R.id.rcvList);
    	rcvList.setHasFixedSize(true);
        
    	iListColumnsCnt = 1;
    	if(iListColumnsCnt == 1){
	        //LinearLayoutManager 리니어형 1줄
	        llmList = new LinearLayoutManager(act);
	        rcvList.setLayoutManager(llmList);
    	}else{
	        //GridLayoutManager
	        glmList = new GridLayoutManager(act,iListColumnsCnt,GridLayoutManager.VERTICAL,false);
	        glmList.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
	            @Override
	            public int getSpanSize(int position) {
	            	//[Gridlist] 뷰타입 0 또는 컬럼을 채우지 못한 경우 한줄로 출력
	            	int iPositionType = dataAdapter.getItemViewType(position);
                    int iTotalConut = dataAdapter.getItemCount();
                    int iValueConut = dataAdapter.getItemCount();
                    if(bListHeader){
                    	iValueConut = iTotalConut - 1;	//헤더카운트 제외시킴
                    }
                    
                    return (iPositionType == 0 || (iPositionType != 1 && iValueConut % iListColumnsCnt == 1)) ? glmList.getSpanCount() : 1;
	            }
	        });
	        rcvList.setLayoutManager(glmList);
    	}
        
        //DividerItemDecoration 리스트에 구분선을 추가
        rcvList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.list_color_line_01));
        
        //jp.wasabeef:recyclerview-animators
        //adapter에 애니메이션 효과를 추가 할 수 있도록 wrapper형태로 들어감
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(dataAdapter); 	//아이템 추가시 알파 애니메이션 적용.
        alphaAdapter.setDuration(150); //150 msec 애니메이션 설정
        // The scale adapter wraps the alpha adapter, which wraps dataAdapter. Change notifications
        // are sent to dataAdapter directly.
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);	//아이템 추가시 크기 애니메이션 적용.
        scaleAdapter.setDuration(150); //150 msec 애니메이션 설정
        rcvList.setAdapter(scaleAdapter);
        
        
        // Sets the toolbar panels before the first load. The load starts only if none is running.
        setHomeHubStateTitle();
        //======================================
        //데이터 로딩처리
        //======================================
        if(!loading)
           onListReload();
    }
    
    private void setRefresh(boolean bVal){
    	if(bVal){
    		swipeRefreshLayout.setEnabled(true);
    	}else{
    		swipeRefreshLayout.setEnabled(false);
    	}
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.tvWidthdraw:  //회원탈퇴
            	//회원 탈퇴 호출
            	mCallback.onHomeMemberWidthdraw();
                break;
                
            case R.id.llNoHub_Master:  //홈허브 연결하기 호출
        		mCallback.onHomehubStart();
                break;
                
            case R.id.llNodata_Master:  //데이터 추가
            	Rules_Edit();
            	break;
        }
    }
	
    
	private void send_P_rules_homegrp_rule_id_status(){
		try {
			// Passes false while the swipe spinner is active.
			HttpSend httpSend = new HttpSend(act, (!swipeRefreshLayout.isRefreshing()) ? true: false);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_P_rules_homegrp_rule_id_status(result);
				}
			});
			
			// Needs iSelectPosition to be a valid row. An out-of-range index throws, and the catch
			// below only logs it.
			String sHTTP_homegrp_rule_id = util.null2string(alTotalList.get(iSelectPosition).get("homegrp_rule_id"));
			
			String sHTTP_use_yn = util.null2string(alTotalList.get(iSelectPosition).get("use_yn"));
			String sHTTP_status_code = "";
			
			// Requests the opposite state: use_yn "Y" sends "03" and "N" sends "02". Any other
			// value sends an empty status code.
			if(sHTTP_use_yn.equals("Y")){
				sHTTP_status_code = "03";
				
			}else if(sHTTP_use_yn.equals("N")){
				sHTTP_status_code = "02";
	    	}
			
			httpSend.P_rules_homegrp_rule_id_status(sHTTP_homegrp_rule_id, sHTTP_status_code);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void result_P_rules_homegrp_rule_id_status(Response rpResult){
		try {
			//HTTP_STATUS => 200:정상, 401: 권한
			if(rpResult.getStatusCode() == 200){
				//데이터 재 요청
				onListReload();
				
			}else{
				//오류 처리
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());	
				
				String sERR_CODE = util.null2string(joResult.get("err_code"));	//오류처리코드
				String sERR_MSG = util.null2string(joResult.get("err_msg"));	//오류메시지
				
				// "401" maps to dialog 998 (logout), "401-106" maps to 997 (home reload), and
				// every other code maps to 0 with the server message.
				if(sERR_CODE.equals("401")){	//로그인이 필요합니다.
					customDialog.MsgAlert(act, 998, sERR_MSG);
					
				}else if(sERR_CODE.equals("401-106")){	//서비스 사용을 위해서는 홈등록이 필요합니다.(홈 관리 또는 홈 초대에서만 사용 가능)
					customDialog.MsgAlert(act, 997, sERR_MSG);
					
				}else{	//그외 오류메시지
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			
			// On dialog 807, confirm resends the last handler message and cancel goes back.
			customDialog.MsgAlert(act, 807); //오류 [000-000] 정상적으로 처리되지 않았습니다.
		}
	}
    
    //룰 리스트 요청
    private void send_G_rules(){
    	try {
			HttpSend httpSend = null;
			
			// "D" asks for the next page to append below and passes false to HttpSend. Any other
			// value refetches from the top.
			if(sSearch_Type.equals("D")){
				//아랫방향 : 새데이터 추가
				httpSend = new HttpSend(act, false);
				
			}else{
				//윗방향 : 새로고침
				httpSend = new HttpSend(act, (!swipeRefreshLayout.isRefreshing()) ? true: false);
			}
			
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_G_rules(result);
				}
			});
		
			// Both values are empty after onListReload, which requests the first page.
			httpSend.G_rules(sRule_id, sSearch_Type);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    //결과값
    private void result_G_rules(Response rpResult){
		try {
			loading = false;
			
			if(sSearch_Type.equals("D")){
				//아랫방향 : 새데이터 추가
				HashMap<String,Object> hmTemp = new HashMap<String,Object>();
				hmTemp.put("more_yn", "N");
				
				// Drops the trailing more_yn marker that the previous page appended, before the
				// new page is added. It assumes the list is not empty, and it runs before the
				// status code is checked.
				alTotalList.remove(alTotalList.size()-1);	//더보기 삭제(알파,Scale애니메이션(AlphaInAnimationAdapter,ScaleInAnimationAdapter) 및 DividerItemDecoration 적용때문에 일반적인 삭제방법으로 할 수 없음.)
				dataAdapter.notifyDataSetChanged();
				
			}else{
				//윗방향 : 새로고침
				//기존데이터 삭제
				alTotalList.clear();
				dataAdapter.notifyDataSetChanged();
			}
			
			if(rpResult.getStatusCode() == 200){
				//결과값 반영
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				// These counts fill the toolbar beside the active and inactive titles set in
				// setToolbar.
				String sHTTP_active_count = util.null2string(joResult.get("active_count"));
				String sHTTP_inactive_count = util.null2string(joResult.get("inactive_count"));
				String sHTTP_rules = util.null2string(joResult.get("rules"));
				
				//양쪽 상태 출력
				util.getTextView(toolbar, R.id.tvToolbarTitle2).setText(sHTTP_active_count);
				util.getTextView(toolbar, R.id.tvToolbarTitle4).setText(sHTTP_inactive_count);
				
				//데이터처리
				ArrayList<HashMap<String,Object>> alList = util.jsonToArrayListMap(sHTTP_rules);
				if(alList.size() > 0){
					
					bMore = true;
					for(int iRow = 0; iRow < alList.size(); iRow++){
						HashMap<String,Object> hmTemp = new HashMap<String,Object>();
						hmTemp = alList.get(iRow);
						
						//최대값, 최소값 처리
						String sHTTP_rule_id = util.null2string(hmTemp.get("rule_id"));
						// The first row of a load seeds the minimum, and later rows keep the
						// smaller value compared as long. For example, ids "12", "7", "30" give
						// min "7" and max "30".
						if(sMinRule_id.equals("")){
							sMinRule_id = sHTTP_rule_id;
							
						}else{
							if(util.str2long(sMinRule_id) > util.str2long(sHTTP_rule_id)){
								sMinRule_id = sHTTP_rule_id;
							}
						}
						if(util.str2long(sMaxRule_id) < util.str2long(sHTTP_rule_id)){
							sMaxRule_id = sHTTP_rule_id;
						}
						
						alTotalList.add(hmTemp);
					}
					
					//더보기 데이터 존재여부 처리를 위해
					HashMap<String,Object> hmTemp = new HashMap<String,Object>();
					// The marker row is appended after every page that has rows. bMore stays true,
					// so another page may be requested.
					hmTemp.put("more_yn", "N");
					alTotalList.add(hmTemp);
					
				}else{
					// An empty page sets bMore to false. After a "D" load the marker is put back,
					// because it was removed above.
					bMore = false;
					
					//아래 처리 : 더이상 더보기 처리하지 않도록 처리.
					if(sSearch_Type.equals("D")){
						//더보기 데이터 존재여부 처리를 위해
						HashMap<String,Object> hmTemp = new HashMap<String,Object>();
						hmTemp.put("more_yn", "N");
						alTotalList.add(hmTemp);
					}
				}
				
				//프로세스처리
				setHomeHubStateAll(); //홈허브상태 확인 및 리스트 화면 출력
				
			}else{
				//오류 처리
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());	
				
				String sERR_CODE = util.null2string(joResult.get("err_code"));	//오류처리코드
				String sERR_MSG = util.null2string(joResult.get("err_msg"));	//오류메시지
				
				if(sERR_CODE.equals("401")){	//로그인이 필요합니다.
					customDialog.MsgAlert(act, 998, sERR_MSG);
					
				}else if(sERR_CODE.equals("401-106")){	//서비스 사용을 위해서는 홈등록이 필요합니다.(홈 관리 또는 홈 초대에서만 사용 가능)
					customDialog.MsgAlert(act, 997, sERR_MSG);
					
				}else{	//그외 오류메시지
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			
			customDialog.MsgAlert(act, 807); //오류 [000-000] 정상적으로 처리되지 않았습니다.
		} finally {
			swipeRefreshLayout.setRefreshing(false);
		}
	}
    
    private void send_D_rules_homegrp_rule_id(){
    	try {
			HttpSend httpSend = new HttpSend(act, (!swipeRefreshLayout.isRefreshing()) ? true: false);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_D_rules_homegrp_rule_id(result);
				}
			});
			
			// Same index rule as the status request: iSelectPosition must still point at the
			// chosen row.
			String sHTTP_homegrp_rule_id = util.null2string(alTotalList.get(iSelectPosition).get("homegrp_rule_id"));

			httpSend.D_rules_homegrp_rule_id(sHTTP_homegrp_rule_id);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    private void result_D_rules_homegrp_rule_id(Response rpResult){
		try {
			//HTTP_STATUS => 200:정상, 401: 권한
			if(rpResult.getStatusCode() == 200){
				//결과값 반영
				
				bReload_Flag = true;
				//데이터 삭제
				alTotalList.remove(iSelectPosition);
				// Only the local row is removed and bReload_Flag is set. The toolbar counts and
				// the other rows are refetched when selection mode is closed.
				dataAdapter.notifyDataSetChanged();
				
			}else{
				//오류 처리
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());	
				
				String sERR_CODE = util.null2string(joResult.get("err_code"));	//오류처리코드
				String sERR_MSG = util.null2string(joResult.get("err_msg"));	//오류메시지
				
				if(sERR_CODE.equals("401")){	//로그인이 필요합니다.
					customDialog.MsgAlert(act, 998, sERR_MSG);
					
				}else if(sERR_CODE.equals("401-106")){	//서비스 사용을 위해서는 홈등록이 필요합니다.(홈 관리 또는 홈 초대에서만 사용 가능)
					customDialog.MsgAlert(act, 997, sERR_MSG);
					
				}else{	//그외 오류메시지
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			
			customDialog.MsgAlert(act, 807); //오류 [000-000] 정상적으로 처리되지 않았습니다.
		}
	}
    
    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult)
    {
        switch (iMsgID)
        {
            case 807:    //[확인클릭]
                if(iBtnResult == 1){
                	// Retries the request that failed, using the last message code the handler
                	// recorded in iType.
                	ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
               	}else{
               		act.onBackPressed();
               	}
                break;
                
            case 810:	//경고와 MSG 메시지 + 2버튼(OK, CANCEL) - 삭제 확인
            	if(iBtnResult == 1){	//성공
            		// The delete goes through the handler, so iType records it for a retry.
            		ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_D_RULES_HOMEGRP_RULE_ID), 10);
            	}
                break;
                
            case 998:    //세션만료 알림 - 로그아웃
                util.callApp_Start(act, "LOGOUT");
                break;
                
            case 997:    //홈허브 등록요청 - 홈 재로딩
                util.callApp_Start(act, "HOME_RELOAD");
                break;
                
            case 818:    //수정요청
                if(iBtnResult == 1){
                	//해당 리스트를 수정상태로 전환되도록
                	String sHTTP_homegrp_rule_id = util.null2string(alTotalList.get(iSelectPosition).get("homegrp_rule_id"));
                	
                	// Opens the editor for the selected rule under request code 1113, handled in
                	// onActivityResult like the add flow.
                	Intent intent = new Intent(act, Rules_Edit.class);
                	intent.putExtra("CALL_TYPE", "2"); //1:추가, 2:수정
                	intent.putExtra("MEMBER_RULE_ID", sHTTP_homegrp_rule_id);
                	util.callActivityForResult(act, intent, Constants.ACT_RULES_EDIT);
              	}
                
                break;
        }
    }
    
    //지연액션 처리
  	class IncomingHandlerCallBack implements Handler.Callback {
  		@Override
  		public boolean handleMessage(Message msg) {
  			// The code is recorded before dispatch, so a confirm on dialog 807 resends this same
  			// request.
  			iType = msg.what;
  			switch (msg.what) {
  			case MSG_COM_G_RULES:
  				send_G_rules();
  				break;
  				
  			case MSG_COM_D_RULES_HOMEGRP_RULE_ID:
  				send_D_rules_homegrp_rule_id();
  				break;
				
  			case MSG_COM_P_RULES_HOMEGRP_RULE_ID_STATUS:
  				send_P_rules_homegrp_rule_id_status();
  				break;
  			}		
				
			return true;
  		}
  	}
    
    private Dialog_Custom_List.Builder dialog_list_builder;
    private Dialog_Custom_List dialog_list;
    
	//리스트옵션메뉴 또는 Alert 팝업
	private void MsgAlertList(ArrayList<HashMap<String,Object>> alList) {
		try {
			// The shown menu is kept in a field so setHomeHubStateTitle can close it when the home
			// or hub disappears.
			dialog_list_builder = new Dialog_Custom_List.Builder(act);
			dialog_list_builder.setList(alList);
			dialog_list_builder.setPositiveButton(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
					Dlog.v("which = " + which);
					// which carries the menu code from util.getPopMenu, not a row position.
					switch (which) {
	                   case 6:
	                	   onListReload();		//리스트 새로고침
	                       break;
	                	   
	                   case 11:	//추가
	                	   Rules_Edit();
	                       break;
	                       
	                   // Code 18 turns on selection mode and disables pull-to-refresh. Rows are
	                   // then deleted one at a time through onCallAction.
	                   case 18:	//선택
							util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.VISIBLE);
							util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
							
							dataAdapter.setListCheck(true);
							dataAdapter.notifyDataSetChanged();
							
							setRefresh(false);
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

			dialog_list = dialog_list_builder.create();
			dialog_list.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//리스트 수정가능한 -> Edit 추가, 수정
    public void Rules_Edit(){
    	Intent intent = new Intent(act, Rules_Edit.class);
		intent.putExtra("CALL_TYPE", "1"); //1:추가, 2:수정
		util.callActivityForResult(act, intent, Constants.ACT_RULES_EDIT);
	}
    
    
    //룰 설정(1113), 룰 상세(1118) 결과 처리
  	@Override
  	public void onActivityResult(int requestCode, int resultCode, Intent data) {
  		super.onActivityResult(requestCode, resultCode, data);
  		Activity act = this.act;

  		// Both branches treat 1113 and 1118 the same way. Whatever the result code, the list
  		// reloads only when the child returned RELOAD_FLAG true.
  		if (resultCode == Activity.RESULT_OK) { 		/* 작업이 성공했을 경우에 인자로 넘어온 resultCode변수는 -1 이 나옴.  */
  			switch(requestCode)
  			{
  				case Constants.ACT_RULES_EDIT:
  					if(data != null){
  						//전달값 처리
  						bReload_Flag = data.getBooleanExtra("RELOAD_FLAG", false); 	//성공여부에 따른 부모 리스트 리로드여부 처리
  						if(bReload_Flag){
  							onListReload();
  						}
  					}
  	            	break;
  	            	
  				case Constants.ACT_RULES_DETAIL:
  					if(data != null){
  						//전달값 처리
  						bReload_Flag = data.getBooleanExtra("RELOAD_FLAG", false); 	//성공여부에 따른 부모 리스트 리로드여부 처리
  						if(bReload_Flag){
  							onListReload();
  						}
  					}
  	            	break;
	        }
  		}else{
  			switch(requestCode)
            {
            	case Constants.ACT_RULES_EDIT:
  	            	if(data != null){
  						//전달값 처리
  						bReload_Flag = data.getBooleanExtra("RELOAD_FLAG", false); 	//성공여부에 따른 부모 리스트 리로드여부 처리
  						if(bReload_Flag){
  							onListReload();
  						}
  					}
	                break;
	                
	              case Constants.ACT_RULES_DETAIL:
	                if(data != null){
						//전달값 처리
						bReload_Flag = data.getBooleanExtra("RELOAD_FLAG", false); 	//성공여부에 따른 부모 리스트 리로드여부 처리
						if(bReload_Flag){
							onListReload();
						}
					}
  	            	break;
	                
            }
  		}

  	}
	
    
    @Override
    public void onListReload() //Adapter 리스너
    {
    	// Set before the state check, so a pull refresh during this load does not start a second
    	// request.
    	loading = true;
    	//초기화
		bMore = true;
		// Clearing sSearch_Type and sRule_id makes the next response clear and replace the whole
		// list instead of appending a page.
		sSearch_Type = "";
		sRule_id = "";
		
		//홈허브상태에 따른 화면 처리(이벤트 발생에 따른)
		if(setHomeHubStateList()){
			// A request is queued only when setHomeHubStateList reports that both a home and a
			// home hub exist.
			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_RULES), 10);
		}else{
			loading = false;
		}
    }
    
    
    
	@Override
	public void onCallAction(int iCallType, int iPosition) {
		if(iCallType == 0) //[콜백처리] 룰 추가
		{
			util.callBtnGoogleAnalytics(sActName, "Create_Rules", "");
			
        	Rules_Edit();
			
		}else if(iCallType == 1) //[버튼 처리] 상세보기
		{
			util.callBtnGoogleAnalytics(sActName, "ViewDetail_Rules", "");
			
			String sHTTP_homegrp_rule_id = util.null2string(alTotalList.get(iPosition).get("homegrp_rule_id"));
			
			Intent intent = new Intent(act, Rules_Detail.class);
			intent.putExtra("MEMBER_RULE_ID", sHTTP_homegrp_rule_id);
			util.callActivityForResult(act, intent, Constants.ACT_RULES_DETAIL);
			
		}else if(iCallType == 2) //[버튼 처리] 삭제
		{
			util.callBtnGoogleAnalytics(sActName, "Delete_Rules", "");
			
			//정말로 삭제하시겠습니까? 예/아니오
			//삭제요청
			iSelectPosition = iPosition;
			// The position is stored before confirmation. The delete runs only when dialog 810
			// returns OK.
			customDialog.MsgAlert(act, 810, R.string.MSG_TITLE_003, util.getString(act, R.string.layout_delete), util.getString(act, R.string.layout_cancel));
			
		
		}else if(iCallType == 3) //[버튼 처리] 활성/비활성화
		{
			util.callBtnGoogleAnalytics(sActName, "Active_Rules", "");
			
			// Stored for send_P_rules_homegrp_rule_id_status, which runs 10 ms later through the
			// handler.
			iSelectPosition = iPosition;
    		String sHTTP_use_yn = util.null2string(alTotalList.get(iPosition).get("use_yn"));
			if(sHTTP_use_yn.equals("Y")){
				//활성화 중입니다.
				//비활성화처리 요청
				
				util.setVibrator(100);					// 진동 추가
				util.setShowToast(act, util.getString(act, R.string.MSG808), Toast.LENGTH_SHORT);	// N 전환 시 토스트
				
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_RULES_HOMEGRP_RULE_ID_STATUS), 10);
				
		    }else if(sHTTP_use_yn.equals("N")){
		    	//비활성화 중입니다.
		    	//활성화처리 요청
		    	
		    	util.setVibrator(100);					// 진동 추가
		    	util.setShowToast(act, util.getString(act, R.string.MSG809), Toast.LENGTH_SHORT);	// Y 전환 시 토스트
		    	
		    	ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_RULES_HOMEGRP_RULE_ID_STATUS), 10);
		    	
		    }else if(sHTTP_use_yn.equals("X")){
		    	//수정요청
				customDialog.MsgAlert(act, 818, R.string.MSG_TITLE_000, util.getString(act, R.string.MSG_BTN_EDIT), util.getString(act, R.string.MSG_BTN_CANCEL));
		    	
		    }
			
		}
		
	}

	@Override
	public void onLogout() {
		
	}
}
