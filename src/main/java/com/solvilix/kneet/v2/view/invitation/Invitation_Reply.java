/*
 * Answers a home group invitation with a date picked as the reply to its authorization question.
 * onCreate reads the group id, question and image name from the launch intent and shows the
 * question and image. Picking a date posts a message to ComHandler, which sends the reply through
 * HttpSend with status code "Y". On HTTP 200 the returned group fields become the selected group
 * in AppConfig and the activity finishes with RESULT_OK. Otherwise an error dialog chosen by
 * err_code is shown, and resultCustomDialogResponse retries, logs out, reloads home, reopens the
 * date picker or closes with the reload flag.
 */
package com.solvilix.kneet.v2.view.invitation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.dialog.Dialog_Date;

import java.util.ArrayList;

import org.json.JSONObject;

public class Invitation_Reply extends CustomActivity implements View.OnClickListener,CustomDialog.OnMsgAlterToResult
{
	private Activity act;
	/**
	 * Also stored in iType when handled, so the retry after dialog 807 resends this same request.
	 */
	private static final int MSG_COM_P_HOMEGRP_MEMBERS_INVITATIONS = 1;
	
	Intent intent;
	Button[] btnCheck; 
	private SQLManager sqlManager = new SQLManager();
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	
	ArrayList<String> aList1 = new ArrayList<String>();
	ArrayList<String> aList2 = new ArrayList<String>();
	private int iPosition = 0;
	private int iType=0;
	
	// param
	private String sHTTP_homegrp_id = "";
	/**
	 * Sent unchanged with every reply, since nothing here reassigns it.
	 */
	private String sHTTP_status_code = "Y";
	
	private String sHTTP_image_file_name = "";
	private String sHTTP_authorization_question = "";
	private String sHTTP_authorization_reply = "";
	/**
	 * Filled from error_count only on a 400-102 response, compared with 3 in case 999, and cleared
	 * on success.
	 */
	private String sHTTP_error_count = "";
	private AppConfig appConfig;
	
	private int iAreaPosition = -1;
	private String sArea = "";
	private ArrayList<String> alAreaTitle = new ArrayList<String>();
	private ArrayList<String> alAreaId = new ArrayList<String>();
	
	/**
	 * Returned as the RELOAD_FLAG extra by onBackPressed; set on success and when the error count
	 * reaches 3.
	 */
	private boolean bReloadFinishFlag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		// The application object must be an AppConfig, or this cast throws ClassCastException.
		appConfig = (AppConfig)act.getApplicationContext();
		customDialog.setOnMsgAlterToResultEvent(this);
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.invitation_reply, null);
		setContentView(viewToLoad);

		// The extras are read on every creation; the launch intent is kept when the activity is
		// recreated.
		Intent intent = getIntent(); //intent값 받아오기
		sHTTP_homegrp_id = util.null2string(intent.getStringExtra("homegrp_id"));
		sHTTP_authorization_question = util.null2string(intent.getStringExtra("authorization_question"));
		sHTTP_image_file_name = util.null2string(intent.getStringExtra("image_file_name"));

		displayListView();
	} // onCreate

	/**
	* displayListView 화면 구성 및 버튼 binding
	*/
	private void displayListView(){
		// The question text goes into tvTitle and the invitation image into ivMemberIcon.
		util.getView(act, R.id.btnDate).setOnClickListener(this);
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		util.getTextView(act, R.id.tvTitle).setText(sHTTP_authorization_question);
		util.setRefreshImage(act, sHTTP_image_file_name, R.id.ivMemberIcon);
	}
	
	/**
	* onClick 버튼 클릭 이벤트
	*/
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llBtn1:
				onBackPressed();
				break;
				
			case R.id.btnDate:
				// 날짜 선택 달력 표시
				v.setEnabled(false);
				Dialog_Date dp1 = new Dialog_Date(act);
				dp1.setTitle(util.getString(act, R.string.layout_invitation_reply_02));
				dp1.setBtn1Val(util.getString(act, R.string.layout_ok));
				dp1.setBtn2Val(util.getString(act, R.string.layout_cancel));
				dp1.setMinDateVal("1900-01-01");
				dp1.setMaxDateVal("2100-12-31");
				dp1.setDtpVal(new Dialog_Date.DatePickerListner() {
					public void OnDoneButton(Dialog datedialog, String sDateVal) {
						sHTTP_authorization_reply = sDateVal;
						datedialog.dismiss();
						// 입력 정보 확인
						ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_HOMEGRP_MEMBERS_INVITATIONS), 10);
					}
					@Override
					public void OnCancelButton(Dialog datedialog) {
						datedialog.dismiss();
						try {
							util.getView(act, R.id.btnDate).setEnabled(true);
							}catch(Exception ex){
							}
					}
				});
				dp1.init();
				dp1.show();
				break;
				
				default:
					break;
			}
	}

	/**
	* onConfigurationChanged
	*/
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	* onBackPressed 뒤로 가기 버튼 지정
	*/
	public void onBackPressed(){
		// Both the back key and the llBtn1 button return RESULT_CANCELED with RELOAD_FLAG; the
		// success path returns RESULT_OK with an empty intent instead.
		intent = new Intent();
		intent.putExtra("RELOAD_FLAG",bReloadFinishFlag);
		act.setResult(Activity.RESULT_CANCELED,intent);
		finish();
	}

	/**
	* onResume
	*/
	public void onResume() {
		super.onResume();
	}

	/**
	* ComHandler Com 호출 핸들러
	*/
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	class IncomingHandlerCallBack implements Handler.Callback 
	{
		public boolean handleMessage(Message msg)
		{
			// Remembered so that case 807 in resultCustomDialogResponse can post the same message
			// again.
			iType = msg.what;
			switch(msg.what){
				case MSG_COM_P_HOMEGRP_MEMBERS_INVITATIONS:
					send_P_homegrp_members_invitations();
					break;
				
			default :
				break;
			}
			return true;
		}	
	}

	/**
	* send_P_homegrp_members_invitations 집그룹 그룹 초대 응답
	*/
	private void send_P_homegrp_members_invitations(){
		try
		{
			// 호출
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut(){
				public void resultResponse(Response result) {
					result_P_homegrp_members_invitations(result);
				}
			});
			// Sends the group id, the fixed "Y" status and the chosen date; the response comes
			// back through the listener set just above.
			httpSend.P_homegrp_members_invitations(sHTTP_homegrp_id, sHTTP_status_code, sHTTP_authorization_reply);
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	* result_P_homegrp_members_invitations 집그룹 그룹 초대 응답 리턴
	* @param rpResult 리턴 결과
	*/
	private void result_P_homegrp_members_invitations(Response rpResult){
		try 
		{
			// Only status 200 counts as success. Every other status has its body parsed as a JSON
			// error object.
			if(rpResult.getStatusCode()==200){
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sHTTP_homegrp_id = "";
				// A key absent from the response leaves its value as "", and that empty value is
				// still stored in AppConfig below.
				if(joResult.has("homegrp_id"))sHTTP_homegrp_id = util.null2string(joResult.get("homegrp_id"));
				String sHTTP_homegrp_image_file_name = "";
				if(joResult.has("homegrp_image_file_name"))sHTTP_homegrp_image_file_name = util.null2string(joResult.get("homegrp_image_file_name"));
				String sHTTP_homegrp_name = "";
				if(joResult.has("homegrp_name"))sHTTP_homegrp_name = util.null2string(joResult.get("homegrp_name"));
				String sHTTP_grade_code = "";
				if(joResult.has("grade_code"))sHTTP_grade_code = util.null2string(joResult.get("grade_code"));
				String sHTTP_homehub_device_id = "";
				if(joResult.has("homehub_device_id"))sHTTP_homehub_device_id = util.null2string(joResult.get("homehub_device_id"));
				String sHTTP_homehub_online_state = "";
				if(joResult.has("homehub_online_state"))sHTTP_homehub_online_state = util.null2string(joResult.get("homehub_online_state"));
				
				appConfig.setSelect_Homegrp_Id(sHTTP_homegrp_id);
				appConfig.setSelect_Homegrp_Icon(sHTTP_homegrp_image_file_name);
				appConfig.setSelect_Homegrp_Name(sHTTP_homegrp_name);
				appConfig.setSelect_Homegrp_Grade_Code(sHTTP_grade_code);
				appConfig.setSelect_Homegrp_Homehub_Device_Id(sHTTP_homehub_device_id);
				appConfig.setSelect_Homegrp_Homehub_Online_State(sHTTP_homehub_online_state);
				
				sHTTP_error_count = "";
				
				bReloadFinishFlag = true; // 리스트 새로 로딩 설정
				
				intent = new Intent();
				act.setResult(Activity.RESULT_OK,intent);
				finish();
			}
			else{
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				// get throws JSONException when err_code or err_msg is absent, which leads to
				// dialog 807; error_count uses opt, so its absence does not throw.
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				String sERR_COUNT = util.null2string(joResult.opt("error_count"));
				//401 사용자 인증 실패
				//401-106 홈그룹 정보가 일치하지 않습니다.
				//400-102 홈그룹 질문답변 일치불가 요청이 3번 이상입니다. 집그룹에서 탈퇴됩니다.
				if(sERR_CODE.equals("401")){
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if(sERR_CODE.equals("400-102")){
					sHTTP_error_count = sERR_COUNT;
					customDialog.MsgAlert(act, 999, sERR_MSG);
				} else if(sERR_CODE.equals("401-106")){
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			// A body that is not JSON, or any other exception above, shows dialog 807, whose
			// confirm button resends the request.
			customDialog.MsgAlert(act, 807);
		}
		// Runs after both success and failure, so the date button can be used again once a
		// response arrives.
		try{
			// 버튼 활성화 복귀
			util.getView(act, R.id.btnDate).setEnabled(true);
		}catch(Exception ex){
		}
	}

	/**
	* resultCustomDialogResponse 다이얼로그 결과 값 리턴
	* @param iMsgID 다이얼로그 값
	* @param iBtnResult 다이얼로그 결과 값
	*/
	public void resultCustomDialogResponse(int iMsgID,int iBtnResult){
		switch (iMsgID) {
		case 807:
			// Resends only when the dialog returns 1, reusing the message code last handled by
			// ComHandler.
			if(iBtnResult==1)ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
			break;
			
		// 사용자 인증 실패 401
		case 998:
			util.callApp_Start(act, "LOGOUT");
			break;
			
		// 홈그룹의 멤버가 아닙니다. 홈그룹 리로딩 401-106
		case 997:
			util.callApp_Start(act, "HOME_RELOAD");
			break;
			
		// 질문답변 일치하지 않음 400-102
		case 999:
			if(iBtnResult==1){
				// For example, error_count "2" reopens the date picker through a button click,
				// while "3" sets the reload flag and closes the screen.
				if(util.str2int(sHTTP_error_count)<3){
					// 날짜 다시 선택
					util.getView(act, R.id.btnDate).performClick();
				} else{
					// 홈그룹 리로딩 필요
					bReloadFinishFlag = true;
					onBackPressed();
				}
			}
			break;
			
		default:
			break;
		}
	}
}
