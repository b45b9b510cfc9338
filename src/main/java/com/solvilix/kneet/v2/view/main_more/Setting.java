package com.solvilix.kneet.v2.view.main_more;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.Home_Start;
import com.solvilix.kneet.v2.view.Image_Select;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//일반 설정 설정 Activity 
public class Setting  extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult, View.OnLongClickListener
{
	private Activity act; //본인 ACTIVITY
	private AppConfig appConfig; //공통변수 정보
	
	private Toolbar toolbar; //Toolbar

	//인텐트
	private Intent intent;
	
	private Main_Interface mCallback;
	
	//해당 데이터
	private ArrayList<HashMap<String,Object>> alTotalList = new ArrayList<HashMap<String, Object>>();	
	
	private int iType = 0;
	
	private Util util = new Util();
	
	private CustomDialog customDialog = new CustomDialog();
	
	private String sCallType = "";
	
	private SQLManager sqlManager = new SQLManager();
	private Boolean bAutoLogin = false;
	private Boolean bSaveId = false;
	
	private String sFileName = "";
	private String sHTTP_push_type_mode_chg_yn= ""; //푸시모드 알림 수신
	private String sHTTP_push_type_rule_exc_yn= ""; //부재모드 알림 수신
	private String sHTTP_NEW_EMAIL_ID = ""; //변경할 아이디
	private int iAlram_Type = 0; //푸시 알람 유형
	
	/**
	 * These codes record which toggle started the pending push request, so the result handler
	 * knows which appConfig field to update.
	 */
	private static final int ALRAM_MODE_ON = 1; //푸시모드 알림 수신 허용
	private static final int ALRAM_MODE_OFF = 2; //푸시모드 알림 수신 거부
	private static final int ALRAM_RULE_ON = 3; //부재모드 알림 수신 허용
	private static final int ALRAM_RULE_OFF = 4; //부재모드 알림 수신 거부
	
	//스와잎(새로고침)
	private SwipeRefreshLayout swipeRefreshLayout;  //새로고침용
	private boolean loading = false; //새로고침 중복 호출 방지용 
	
	//http 송수신
	private static final int MSG_COM_P_MEMBER_PROFILE_IMAGE = 1;
	private static final int MSG_COM_G_MEMBER = 2;
	private static final int MSG_COM_P_MEMBER_PUSH_NOTI = 3;
	/**
	 * Every network request goes through this handler with a 10 ms delay. It therefore starts on a
	 * later main-thread turn rather than inside the click, refresh or lifecycle callback that
	 * asked for it.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		/* ACTIVITY 설정 */
		act=this;
		/* 공통변수 정보 */
		appConfig = (AppConfig)act.getApplicationContext();
		/* 메세지 다이얼로그 호출시 추가 */
		customDialog.setOnMsgAlterToResultEvent(this);
		/* 레이아웃 설정 */
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.setting,  null);
		setContentView(viewToLoad);
		/* 전환 상태값 */		
		Intent intent = getIntent();
		// CALL_TYPE is read on every creation, including recreation.
		sCallType = intent.getStringExtra("CALL_TYPE");
		/* 툴바 텍스트 설정 */
		setToolbar();
		/* 화면 전환 */
		displayListView();
	}
	
	//툴바세팅
	private void setToolbar() {
		/* Toolbar Custom */
		toolbar = (Toolbar) act.findViewById(R.id.toolbar);
		/* 키보드 focus */
		util.setKeyboardHide(act, toolbar);
		/* 툴바 타이틀 1단일 경우 */
		util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
		/* 툴바 타이틀 2단일 경우 */
		util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE);
		/* 툴바 타이틀 2단일 경우 - 중간 구분선 */
		util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE); 
		/* 툴바 타이틀 3단일 경우 */
		util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE); 
		/* 툴바 타이틀 4단일 경우 */
		util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE); 
		/* 툴바 삭제 버튼 */
		util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
		/* 툴바 닫기 버튼 */
		util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
		/* 툴바 더보기 버튼 */
		util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
		/* 툴바 1단 타이틀 */
		util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_setting_01));
	}
	
	//화면 전환
	private void displayListView() {
		/* spinner 초기화 */
		swipeRefreshLayout = (SwipeRefreshLayout)act.findViewById(R.id.swiperefreshlayou);
		/* spinner progress 돌아가는 색 설정 */
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
		        android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		/* spinner 호출 */
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh() //당겨서 새로고침시 회원 정보를 다시 조회한다.
			{
				/* 기존에 페이지 Loading이 완료된 상태일 경우에만 호출 */
				if(!loading)
				{	
					// Blocks further pulls until the member lookup is answered. result_G_member
					// clears the flag on every reply.
					loading = true;	// Flag Setting
					/* 회원 정보 재조회 */				
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
				}
			}
		});	
		/* UI세팅 */
		setDisp();
		/* 초기화면 호출시에는 실행한다. */
		ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
	}

	//swipeRefreshLayout 활성화 여부 설정
	private void setRefresh(boolean bVal){
		if(bVal){
			swipeRefreshLayout.setEnabled(true);
		}else{
			swipeRefreshLayout.setEnabled(false);
		}		
	}

	//UI세팅
	private void setDisp() {
		/* 해당 페이지 클릭 이벤트시 밑줄 추가 */
		util.getViewUnderline(act, R.id.tvNameChange);
		util.getViewUnderline(act, R.id.tvPassChange);
		util.getViewUnderline(act, R.id.tvEmailChange);
					
		//회원 이미지 변경 설정
		util.getView(act, R.id.rlMemberImage).setOnClickListener(this);
		//자동로그인 설정
		util.getView(act, R.id.llAutoLogin).setOnClickListener(this);
		//로그아웃
		util.getView(act, R.id.btnLogout).setOnClickListener(this);
		//이름변경
		util.getView(act, R.id.tvNameChange).setOnClickListener(this);
		//비밀번호 변경
		util.getView(act, R.id.tvPassChange).setOnClickListener(this);
		//이메일주소 변경
		util.getView(act, R.id.tvEmailChange).setOnClickListener(this);
		//서비스 이용약관
		util.getView(act, R.id.llGotoService).setOnClickListener(this);		
		//개인정보 처리방침
		util.getView(act, R.id.llGotoPolicy).setOnClickListener(this);
		//푸시모드 알림 수신
		util.getView(act, R.id.llAlramHomeMode).setOnClickListener(this);
		//부재 알림 수신
		util.getView(act, R.id.llAlramHouse).setOnClickListener(this);
		//관리자 모드 변경
		util.getView(act, R.id.btnAdminSetting).setOnClickListener(this);
		/* 뒤로가기 버튼 */
		util.getView(act, R.id.llBtn1).setOnClickListener(this);		
		//버전명 설정 - 롱클릭시 RTSP 설정 페이지로 이동 한다.
		util.getView(act, R.id.llVersion).setOnLongClickListener(this);		
		
		/*회원 아이콘 설정*/
		String sUrl = appConfig.getMy_Image_Url();
 		util.setRefreshImage(act, sUrl,  util.getImageView(act, R.id.ivMemberIcon));
		/* 이메일 주소 설정 */
		util.getTextView(act, R.id.tvEmail).setText(appConfig.getLogin_Id()); 
		/* 이름 설정 */
		util.getTextView(act, R.id.tvName).setText(appConfig.getNickname()); 		
		/* APP 버전 설정(화면 오른쪽버튼) */
		util.getTextView(act, R.id.tvAppVersion).setText(util.getVersionName(act)); 
			
		//자동로그인 설정
		bAutoLogin = appConfig.getAutoLogin();
		Dlog.v("bAutoLogin ="+bAutoLogin);
		//자동로그인 선택
		if(bAutoLogin==true){
			util.getView(act, R.id.llAutoLogin).setSelected(true);
		}else{
			util.getView(act, R.id.llAutoLogin).setSelected(false);
		}
		
		//푸시모드 적용중 - Y(선택됨), N(선택안됨)
		sHTTP_push_type_mode_chg_yn = appConfig.getPush_Type_Mode_Chg_Yn();
		// Only the exact value "Y" counts as selected. "N", an empty string or anything else
		// leaves the option unselected.
		if(appConfig.getPush_Type_Mode_Chg_Yn().equals("Y")){ //선택된 상태
			util.getView(act, R.id.llAlramHomeMode).setSelected(true);
		}else{
			util.getView(act, R.id.llAlramHomeMode).setSelected(false);
		}
		
		//부재모드 - Y(선택됨), N(선택안됨)
		sHTTP_push_type_rule_exc_yn = appConfig.getPush_Type_Prsnc_Chg_Yn();
		if(appConfig.getPush_Type_Prsnc_Chg_Yn().equals("Y")){ //선택된 상태
			util.getView(act, R.id.llAlramHouse).setSelected(true);
		}else{
			util.getView(act, R.id.llAlramHouse).setSelected(false);
		}
		
		//선택된 홈허브가 켜져있어야만 해당 버튼 설정이 가능하다.
		if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")){
			//해당버튼 활성화
			util.getView(act, R.id.llAlramHomeMode).setEnabled(true); //푸쉬 모드 이벤트
			util.getView(act, R.id.llAlramHouse).setEnabled(true); //부재모드 이벤트
			//오프 - 텍스트 숨김
			util.getView(act, R.id.llAlramNoHomehub).setVisibility(View.GONE);
		}else{
			//해당버튼 비활성화
			util.getView(act, R.id.llAlramHomeMode).setEnabled(false); //푸쉬 모드 이벤트
			util.getView(act, R.id.llAlramHouse).setEnabled(false); //부재모드 이벤트
			//오프 - 텍스트 보이기
			util.getView(act, R.id.llAlramNoHomehub).setVisibility(View.VISIBLE);
		}
		
		Dlog.v("sNEW_EMAIL_ID =" , sHTTP_NEW_EMAIL_ID);
		//이메일 컨펌 안내 문구 보이기
		if(sHTTP_NEW_EMAIL_ID.equals("")){
			util.getTextView(act, R.id.tvEmailConfirm).setVisibility(View.GONE);
			util.getTextView(act, R.id.tvEmailConfirm).setText("");
		}else{
			util.getTextView(act, R.id.tvEmailConfirm).setVisibility(View.VISIBLE);
			util.getTextView(act, R.id.tvEmailConfirm).setText(sHTTP_NEW_EMAIL_ID +  util.getString(act, R.string.layout_setting_21));
		}
		
		//숨김처리 - 어드민 설정 안보이게 하기
		util.getView(act, R.id.llAdminSetting).setVisibility(View.GONE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	//롱 클릭이벤트
	public boolean onLongClick(View v)
	{
		switch(v.getId())
		{
			//롱클릭시 RTSP 설정으로 전환
			case R.id.llVersion:
				//설정 페이지로 전환
				Intent intent = new Intent(act, Setting_RTSP_Change.class);
				startActivity(intent);
				break;
		}
		// Returns true for every view, so a long press is always consumed and never also triggers
		// a click.
		return true;
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			//뒤로가기
			case R.id.llBtn1: 
				onBackPressed();
				break;
			//해당 버튼 비활성화 및 푸시 모드 설정 이벤트
			case R.id.llAlramHomeMode:	
				// The button stays disabled while the request is pending, so a second tap cannot
				// queue another change. setDisp re-enables it from the hub state once the
				// response is handled.
				v.setEnabled(false); 				
				// The selected state is not flipped here. It changes only when setDisp repaints
				// from appConfig after the server accepts the change.
				util.getView(act, R.id.llAlramHouse).setEnabled(false); //부재모드 이벤트
				if(v.isSelected()){ //선택된 것이면 끄기
					sHTTP_push_type_mode_chg_yn = "N"; //푸시모드 - Y(선택됨), N(선택안됨)
					iAlram_Type = ALRAM_MODE_OFF; //푸시 알람 유형 끄기
				}else{ //선택 안된것이면 켜기
					sHTTP_push_type_mode_chg_yn = "Y"; //푸시모드 - Y(선택됨), N(선택안됨)
					iAlram_Type = ALRAM_MODE_ON; //푸시 알람 유형 켜기
				}
				//GO - 푸시알람설정
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MEMBER_PUSH_NOTI), 10);
				break;
			//회원 이미지 변경
			case R.id.rlMemberImage:
				intent = new Intent(act, Image_Select.class);
				intent.putExtra("CROP_TYPE", true);
				// Request codes 1094, 1044, 1047, 1128 and 1129 must match the cases in
				// onActivityResult, or the result is ignored.
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_IMAGE_SELECT);
				break;
			//서비스 이용약관
			case R.id.llGotoService: 
				intent = new Intent(Intent.ACTION_VIEW); 
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(Uri.parse("http://service.example/guide/20001/service")); //해당 주소지로 연결하기
				startActivity(intent); //인텐트 이동
				break;
			//개인정보 처리방침
			case R.id.llGotoPolicy: 
				intent = new Intent(Intent.ACTION_VIEW); 
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(Uri.parse("http://service.example/guide/20001/policy")); //해당 주소지로 연결하기
				startActivity(intent); //인텐트 이동
				break;	
			//자동로그인 설정
			case R.id.llAutoLogin: 		
				if(v.isSelected()){
					v.setSelected(false);
				}else{
					v.setSelected(true);
				}
				
				//자동로그인 설정
				bAutoLogin = v.isSelected();
				appConfig.setAutoLogin(bAutoLogin);
				
				//db 추가
				SQLiteDatabase db = DatabaseOpenHelper.getInstance(act).getWritableDatabase();	
				// The auto-login choice is saved to the database at once, in addition to
				// appConfig, without waiting for any server call.
				String sSql = sqlManager.QryUpdateLoginInfo_AutoLogin(bAutoLogin);
				db.execSQL(sSql);
				db.close();
				break;	
			//이름변경
			case R.id.tvNameChange: 
				intent = new Intent(act, Setting_Name_Change.class);		
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_SETTING_NAME_CHANGE);
				break; 
            //비밀번호 변경
			case R.id.tvPassChange: 
				intent = new Intent(act, Setting_Password_Chk.class);		
				intent.putExtra("CALL_TYPE","1"); //전환 상태값 -> 회원 설정
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_SETTING_PASSWORD_CHK);				
				break; 				
			//이메일 주소 변경
			case R.id.tvEmailChange: 
				intent = new Intent(act, Setting_Email_Change.class);		
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_SETTING_EMAIL_CHANGE);		
				break; 
			//로그아웃
			case R.id.btnLogout: 
				customDialog.MsgAlert(act, 805);
				break;
				
			//해당 버튼 비활성화 및 부재 모드 설정 이벤트
			case R.id.llAlramHouse:
				v.setEnabled(false);
				util.getView(act, R.id.llAlramHomeMode).setEnabled(false); //푸쉬 모드 이벤트
				if(v.isSelected()){ //선택된 것이면 끄기
					sHTTP_push_type_rule_exc_yn = "N"; //부재모드 - Y(선택됨), N(선택안됨)
					iAlram_Type = ALRAM_RULE_OFF; //푸시 알람 유형 끄기
				}else{ //선택 안된것이면 켜기
					sHTTP_push_type_rule_exc_yn = "Y"; //부재모드 - Y(선택됨), N(선택안됨)
					iAlram_Type = ALRAM_RULE_ON; //푸시 알람 유형 켜기
				}	
				//GO - 푸시알람설정
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MEMBER_PUSH_NOTI), 10);
				break;
				
			//관리자 모드 변경 이벤트	
			case R.id.btnAdminSetting:
				intent = new Intent(act, Setting_Admin_Password_Chk.class);
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_SETTING_ADMIN_PASSWORD_CHK);	
				break;
			
		}
	}

	/* 회원 푸시 설정 변경 */
	private void send_P_member_push_noti() {
		//서버 통신 설정
		try {
			//HTTP 송수신
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut(){
				@Override
				public void resultResponse(Response result) {
					//처리 로직 추가
					result_P_member_push_noti(result);
				}
			});
			//해당 인터페이스에 값을 넣어 실행하기
			httpSend.P_member_push_noti(sHTTP_push_type_mode_chg_yn, sHTTP_push_type_rule_exc_yn);
		} catch (Exception ex) {
			ex.printStackTrace();
			//화면 재설정 -> 저장된 설정으로 복원
			setDisp();
		}
	}

	//회원 푸시 설정 변경 정보
	private void result_P_member_push_noti(Response rpResult )
	{
		try
		{			
			//정상적으로 실행중
			if(rpResult.getStatusCode() == 200)
			{
				//알람 메세지 추가
				int iTempMsgNum = 0;
				// Only the field matching the toggle that started the request is updated. The
				// toast uses MSG815 for turning on and MSG816 for turning off.
				if(iAlram_Type==ALRAM_MODE_ON){
					appConfig.setPush_Type_Mode_Chg_Yn("Y");
					iTempMsgNum = R.string.MSG815;
				}else if(iAlram_Type==ALRAM_MODE_OFF){
					appConfig.setPush_Type_Mode_Chg_Yn("N");
					iTempMsgNum = R.string.MSG816;
				}else if(iAlram_Type==ALRAM_RULE_ON){
					appConfig.setPush_Type_Prsnc_Chg_Yn("Y");
					iTempMsgNum = R.string.MSG815;
				}else if(iAlram_Type==ALRAM_RULE_OFF){
					appConfig.setPush_Type_Prsnc_Chg_Yn("N");
					iTempMsgNum = R.string.MSG816;
				}
				util.setShowToast(act, util.getString(act, iTempMsgNum), Toast.LENGTH_SHORT);
				//화면 재설정 -> 변경된 설정에 맞춰 화면 설정 
				setDisp();
			}else{			
				// Error bodies are expected to be JSON. A body that fails to parse, or lacks
				// err_code or err_msg, ends in the 807 dialog instead.
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				// "401" leads to dialog 998, which logs out. "401-106" leads to 997, which reloads
				// home. Any other code shows the server message with no follow-up action.
				String sERR_CODE = util.null2string(joResult.get ("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				//화면 재설정 -> 저장된 설정으로 복원
				setDisp();
				
				//세션 만료
				if(sERR_CODE.equals("401")){				
					customDialog.MsgAlert(act, 998, sERR_MSG);
				//권한 변경
				}else if(sERR_CODE.equals("401-106")){					
					customDialog.MsgAlert(act, 997, sERR_MSG);
				}else{
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}				
			}
		} catch (Exception ex) {
			ex.printStackTrace();	
			//예외가 발생했습니다. [%d]
			customDialog.MsgAlert(act, 807);
		}
	}	


	//회원 프로필 이미지 변경 등록
	private void send_P_member_profile_image() 
	{
		//서버 통신 설정
		try {
			//HTTP 송수신
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut(){
				@Override
				public void resultResponse(Response result) {
					//처리 로직 추가
					result_P_member_profile_image(result);
				}
			});
			//해당 인터페이스에 값을 넣어 실행하기
			httpSend.P_member_profile_image("image_file", sFileName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}

	//회원 프로필 이미지 변경 등록 정보
	private void result_P_member_profile_image( Response rpResult )
	{
		try
		{
			//정상적으로 실행중
			if(rpResult.getStatusCode() == 200)
			{
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				// The server's stored file name replaces the local one picked in onActivityResult.
				sFileName = util.null2string(joResult.get("image_file_name"));
				appConfig.setMy_Image_Url(sFileName);
				//이미지 교체
				util.setRefreshImage(act, sFileName, R.id.ivMemberIcon);
			}else{			
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				String sERR_CODE = util.null2string(joResult.get ("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				//세션 만료
				if(sERR_CODE.equals("401")){				
					customDialog.MsgAlert(act, 998, sERR_MSG);
				//권한 변경
				}else if(sERR_CODE.equals("401-106")){					
					customDialog.MsgAlert(act, 997, sERR_MSG);
				}else{
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}				
			}
		} catch (Exception ex) {
			ex.printStackTrace();	
			//예외가 발생했습니다. [%d]
			customDialog.MsgAlert(act, 807);
		}		
	}	
	
	/* 회원 정보 조회 */
	private void send_G_member() 
	{
		//서버 통신 설정
		try {
			//HTTP 송수신
			HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing());
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut(){
				@Override
				public void resultResponse(Response result) {
					//처리 로직 추가
					result_G_member(result);
				}
			});
			//해당 인터페이스에 값을 넣어 실행하기
			httpSend.G_member(appConfig.getUuid(), appConfig.getPush_Token(), "MA", util.getHostName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	//회원 정보 조회 결과 처리 함수
	private void result_G_member( Response rpResult )
	{
		try
		{
			//정상적으로 실행중
			if(rpResult.getStatusCode() == 200)
			{
				JSONObject joResult = new JSONObject(rpResult.getContent());	
				//인증 토큰은 로그에 남기지 않는다
				JSONObject joLog = new JSONObject(joResult.toString());
				joLog.remove("auth_token");
				Dlog.v(joLog.toString());	
				String sMEMBER_ID = util.null2string( joResult.get("member_id") );
				String sEMAIL_ID = util.null2string( joResult.get("email_id") );					
				// These values are read and discarded. JSONObject.get throws when a key is absent,
				// so a response missing any of them goes to the catch block and the 807 retry
				// dialog.
				util.null2string( joResult.get("service_id") );					
				util.null2string( joResult.get("country_code") );					
				util.null2string( joResult.get("timezone_id") );					
				util.null2string( joResult.get("timezone") );					
				util.null2string( joResult.get("lang") );					
				String sAUTH_TOKEN = util.null2string( joResult.get("auth_token") );					
				
				//이미지 파일
				if(joResult.has("image_file_name")==true){
					String sIMAGE_FILE_NAME = util.null2string( joResult.get("image_file_name") );
					/* 회원 이미지 저장 */
					appConfig.setMy_Image_Url(sIMAGE_FILE_NAME);
				}
				
				//닉네임
				if(joResult.has("nickname")==true){
					String sNICKNAME = util.null2string( joResult.get("nickname") );
					//닉네임 저장
					appConfig.setNickname(sNICKNAME);
				}
				
				//변경 요청된 이메일 ID
				sHTTP_NEW_EMAIL_ID = "";
				if(joResult.has("new_email_id")==true){
					sHTTP_NEW_EMAIL_ID = util.null2string( joResult.get("new_email_id") );					
				}
				//임시 비밀번호를 사용하고 있으면 Y
				String sHTTP_TEMP_PASSWORD_YN = "";
				if(joResult.has("temp_password_yn")==true){
					sHTTP_TEMP_PASSWORD_YN = util.null2string( joResult.get("temp_password_yn") );
				}
				// Stored even when the key is absent, in which case it becomes an empty string.
				appConfig.setTemp_Password_Yn(sHTTP_TEMP_PASSWORD_YN);
				
				//푸시모드 적용중 - Y(선택됨), N(선택안됨)
				String sPUSH_TYPE_MODE_CHG_YN = util.null2string( joResult.get("push_type_mode_chg_yn") );	
				
				//부재모드 - Y(선택됨), N(선택안됨)
				String sPUSH_TYPE_PRSNC_CHG_YN = util.null2string( joResult.get("push_type_prsnc_chg_yn") );	
				
				//초대수락안한 멤버 수
				String sHTTP_invitations_count = "";
				if(joResult.has("invitations_count")==true){
					sHTTP_invitations_count = util.null2string( joResult.get("invitations_count") );	
				}
				
				//회원의 -> 홈그룹 ID
				String sHTTP_homegrp_id = "";
				if(joResult.has("homegrp_id")==true){
					sHTTP_homegrp_id = util.null2string( joResult.get("homegrp_id") );	
				}

				//회원의 -> 홈그룹 아이콘
				String sHTTP_homegrp_image_file_name = "";
				if(joResult.has("homegrp_image_file_name")==true){
					sHTTP_homegrp_image_file_name = util.null2string( joResult.get("homegrp_image_file_name") );	
				}

				//회원의 -> 홈그룹 명
				String sHTTP_homegrp_name = "";
				if(joResult.has("homegrp_name")==true){
					sHTTP_homegrp_name = util.null2string( joResult.get("homegrp_name") );	
				}

				//회원의 -> 홈그룹 권한(A(관리자), U(사용자))
				String sHTTP_grade_code = "";
				if(joResult.has("grade_code")==true){
					sHTTP_grade_code = util.null2string( joResult.get("grade_code") );	
				}

				//회원의 -> 홈그룹 홈허브ID
				String sHTTP_homehub_device_id = "";
				if(joResult.has("homehub_device_id")==true){
					sHTTP_homehub_device_id = util.null2string( joResult.get("homehub_device_id") );	
				}

				//회원의 -> 홈그룹 홈허브 상태(ON(켜져있음), OFF(꺼져있음))
				String sHTTP_homehub_online_state = "";
				if(joResult.has("homehub_online_state")==true){
					sHTTP_homehub_online_state = util.null2string( joResult.get("homehub_online_state") );	
				}
				
				/* 환경 설정 정보 */
				//회원 id
				appConfig.setLogin_Member_Id(sMEMBER_ID);
				//이메일 아이디
				appConfig.setLogin_Id(sEMAIL_ID);
				//회원 비밀번호
				appConfig.setLogin_Pass("");
				//자동기능
				Dlog.v("bAutoLogin ="+bAutoLogin);
				// Writes back the value loaded in setDisp or toggled on screen, so the lookup does
				// not undo a local auto-login change.
				appConfig.setAutoLogin(bAutoLogin);
				//login 정보 삽입
				appConfig.setLogin(true);
				//토큰 정보
				appConfig.setAuth_Token(sAUTH_TOKEN);
				
				/* DB Insert */
				//db 추가
				SQLiteDatabase db = DatabaseOpenHelper.getInstance(act).getWritableDatabase();
				// The delete runs before the insert, so the row written next replaces what
				// QryDelLoginInfo removes rather than adding to it.
				String sSql = sqlManager.QryDelLoginInfo();
				db.execSQL(sSql);
				
				//db 추가 -> LoginInfo
				Dlog.v("bAutoLogin ="+bAutoLogin);
				// bSaveId is never assigned in this class, so false is always written for it.
				sSql = sqlManager.QryInsertLoginInfo(sEMAIL_ID, sAUTH_TOKEN, bSaveId, bAutoLogin, appConfig.getManualNotView() ,appConfig.getPush());
				db.execSQL(sSql);
				
				//DB닫기
				db.close();
				
				//푸시모드 알림수신 - 추가
				appConfig.setPush_Type_Mode_Chg_Yn(sPUSH_TYPE_MODE_CHG_YN);
				//부재모드 알림수신 - 추가
				appConfig.setPush_Type_Prsnc_Chg_Yn(sPUSH_TYPE_PRSNC_CHG_YN);
				//초대수락안한 멤버 수(멤버의초대) - 추가
				appConfig.setInvitations_Count(sHTTP_invitations_count);
				
				//선택된 홈그룹 ID - 추가
				appConfig.setSelect_Homegrp_Id(sHTTP_homegrp_id); 
				//선택된 홈그룹 아이콘 - 추가
				appConfig.setSelect_Homegrp_Icon(sHTTP_homegrp_image_file_name); 
				//선택된 홈그룹 명 - 추가
				appConfig.setSelect_Homegrp_Name(sHTTP_homegrp_name); 
				//선택된 홈그룹 -> 회원의 그레이드 코드 - 추가
				appConfig.setSelect_Homegrp_Grade_Code(sHTTP_grade_code); 
				//선택된 홈그룹 -> 회원의 홈허브ID - 추가
				appConfig.setSelect_Homegrp_Homehub_Device_Id(sHTTP_homehub_device_id); 
				//선택된 홈그룹 -> 회원의 홈허브 상태(ON(켜져있음), OFF(꺼져있음)) - 추가
				appConfig.setSelect_Homegrp_Homehub_Online_State(sHTTP_homehub_online_state);

				/* 화면 설정 */
				setDisp();
			}else{			
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				String sERR_CODE = util.null2string(joResult.get ("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				//세션 만료
				if(sERR_CODE.equals("401")){				
					customDialog.MsgAlert(act, 998, sERR_MSG);
				//권한 변경
				}else if(sERR_CODE.equals("401-106")){					
					customDialog.MsgAlert(act, 997, sERR_MSG);
				}else{
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}				
			}
		} catch (Exception ex) {
			ex.printStackTrace();	
			//예외가 발생했습니다. [%d]
			customDialog.MsgAlert(act, 807);
		}
		//새로고침 완료 처리
		loading = false;	// Flag Setting
		// The spinner and the loading flag are reset together. Pull-to-refresh is accepted
		// again only after this point.
		swipeRefreshLayout.setRefreshing(false);
	}
	

	/* 뒤로가기 처리 */
	@Override
	public void onBackPressed()
	{
		// Always reports RESULT_CANCELED to the caller, whatever settings were changed on this
		// screen.
		intent = new Intent();
		act.setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}	

	/* Activity 재개시 이벤트 처리 */
	public void onResume()
	{
		super.onResume();
	}
	
    //다이얼로그 선택메세지 받기
	@Override
 	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) 
	{		
		switch(iMsgID)
		{
			//예외 발생 - 재요청 여부
			case 807:
				// 재요청
				if(iBtnResult == 1)
				{
					// Re-posts the last recorded request. Before any message has been handled,
					// iType is 0, which matches no case in handleMessage, so nothing is sent.
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
				}
				else if(iType == MSG_COM_P_MEMBER_PUSH_NOTI)
				{
					//화면 재설정 -> 저장된 설정으로 복원
					setDisp();
				}
				break;
			//세션 만료 및 권한 설정 변경
			case 998:
				util.callApp_Start(act, "LOGOUT");
				break;
			//권한 변경으로 HOME 으로 이동
			case 997:
				util.callApp_Start(act, "HOME_RELOAD");
				break;
			//로그아웃하시겠습니까? 
			case 805:
				//확인 클릭 시 
				if(iBtnResult==1){
					//앱 재실행
					util.callApp_Start(act, "LOGOUT");					
				}
				break;			
		}
 	}


	/* Intent Result */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled. A cancelled child screen changes nothing here.
		if(resultCode == act.RESULT_OK ){
			switch(requestCode){
			//이미지 선택성공 -> 프로필 이미지 등록
			case Constants.ACT_IMAGE_SELECT:
				// data is used without a null check, which relies on Image_Select returning an
				// intent whenever it reports RESULT_OK.
				sFileName =  util.null2string(data.getStringExtra("IMAGE_FILE_NAME"));
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MEMBER_PROFILE_IMAGE), 10);
				break;
		  	//이름 변경성공 -> 다시 목록 호출
			case Constants.ACT_SETTING_NAME_CHANGE:
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
				break;
			//비밀번호 변경성공 -> 다시 목록 호출
			case Constants.ACT_SETTING_PASSWORD_CHK:
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);										
				break;
				
			//이메일 변경성공 -> 다시 목록 호출
			case Constants.ACT_SETTING_EMAIL_CHANGE:
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);									
				break;
				
			//관리자 모드 진입 -> 집 선택 화면으로 보내기
			case Constants.ACT_SETTING_ADMIN_PASSWORD_CHK:
				// A successful admin password check chains straight into Home_Start. Its own OK
				// result, with code 1039, restarts the app at home.
				Intent intent = new Intent(act, Home_Start.class);
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_HOME_START);	
				break;
			
			//홈 그룹 선택화면(홈그룹 변경)
			case Constants.ACT_HOME_START:
				//선택된 홈그룹이 변경되었습니다.
				util.callApp_Start(act, "HOME_RELOAD");
				break;
			}
		}
	}
	
	/* HTTP 송수신 Callback Method */
	class IncomingHandlerCallBack implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// Records the request that was just dispatched, so the retry choice in the 807 dialog
			// can post the same message again.
			iType = msg.what;
					
			switch(msg.what)
			{			
				//회원 프로필 이미지 변경 등록
				case MSG_COM_P_MEMBER_PROFILE_IMAGE: 
					send_P_member_profile_image();
					break;	
				//회원 정보 조회
				case MSG_COM_G_MEMBER: 
					send_G_member();	
					break;
				//회원 푸쉬 수신
				case MSG_COM_P_MEMBER_PUSH_NOTI: 
					send_P_member_push_noti();	
					break;					
			}
			return true;
		}
	}

	
}
