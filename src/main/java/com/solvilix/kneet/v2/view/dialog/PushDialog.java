/*
 * Shows an incoming push message as a custom dialog whose buttons depend on the push type code and
 * on whether the app process is stopped. When the dialog is answered, it clears the push
 * notification and, for some types, starts the app or opens a camera stream in VLC. The message
 * fields come from the launching intent, a later intent in onNewIntent, or saved instance state,
 * and every path goes through CallMsgAlert. For MEM_ALL_OUT, CallMsgAlert posts a handler message
 * instead, which loads the stored login token, fetches warning nodes over HTTP and appends a
 * grouped summary to the body before showing it. bDialogCheck decides whether text goes into the
 * dialog already on screen or a new dialog is built, and closing the dialog ends the activity.
 */
package com.solvilix.kneet.v2.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PushDialog extends Activity implements DialogInterface.OnDismissListener {
	/**
	 * Set to the current instance in onCreate; getPreference and the dialog builders read through
	 * this static field, so it points at the most recently created PushDialog.
	 */
	public static Activity act;
	private Dialog dialog;
	public AppConfig appConfig;
	public Util util = new Util();
	public String sBody = "";
	public String sPush_type_code = "";
	public String sButton_name = "";
	public String sHomegrp_id = "";
	public String sAppProc = "";
	/**
	 * True only when onNewIntent finds a dialog already showing; CallMsgAlert and
	 * result_G_devices_warning_nodes then replace that dialog's body text instead of stacking a
	 * second dialog.
	 */
	private Boolean bDialogCheck = false;
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
    /**
     * Message code posted to ComHandler to start the warning-node request for MEM_ALL_OUT pushes.
     */
    private final static int MSG_COM_G_DEVICES_WARNING_NODES			= 1;
    /**
     * Holds the code of the last message handled by ComHandler.
     */
    private int iType = 0;
	
	@Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Typekit font replacement applies to this activity's views.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = PushDialog.this;
		// Zero resources turn off the enter animation so the dialog appears without a screen
		// transition.
		overridePendingTransition(0, 0);
		setContentView(R.layout.push_alram_dialog);

		
		// The cast requires the application class to be AppConfig, otherwise it throws
		// ClassCastException.
		appConfig =  (AppConfig) act.getApplicationContext();
		// A restored bundle wins over the intent, so a recreated activity shows the same push
		// rather than the original launch extras.
		if(savedInstanceState != null) {
			sBody 			= savedInstanceState.getString("BODY");
			sPush_type_code = savedInstanceState.getString("PUSH_TYPE_CODE");
			sButton_name 	= savedInstanceState.getString("BUTTON_NAME");
			sHomegrp_id 	= savedInstanceState.getString("HOMEGRP_ID");
			sAppProc		= savedInstanceState.getString("APP_PROC");
		} else {
			Intent intent = act.getIntent();
			
			// getStringExtra yields null for a missing extra; sPush_type_code and sAppProc are
			// later compared with equals, so the sender must supply both.
			sBody 			= intent.getStringExtra("BODY");
			sPush_type_code = intent.getStringExtra("PUSH_TYPE_CODE");
			sButton_name 	= intent.getStringExtra("BUTTON_NAME");
			sHomegrp_id 	= intent.getStringExtra("HOMEGRP_ID");
			sAppProc		= intent.getStringExtra("APP_PROC");
		}
		// Reset so the first call always builds a new dialog instead of writing into one that does
		// not exist.
		bDialogCheck = false;
		
		CallMsgAlert(sBody);
	}

	@Override
	protected void onDestroy() {
		try {
			Dlog.v("onDestroy");
			
			// Dismissing here keeps the dialog window from outliving the activity; the reference
			// is then cleared.
			if(dialog != null) {
				if(dialog.isShowing())  dialog.dismiss();
				dialog = null;
			}
			
			bDialogCheck = false;
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
		super.onDestroy();
	}	

	@Override
	public void finish() {
		super.finish();
		// Called after finish to suppress the exit animation as well.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null) {
			sBody 			= savedInstanceState.getString("BODY");
			sPush_type_code = savedInstanceState.getString("PUSH_TYPE_CODE");
			sButton_name 	= savedInstanceState.getString("BUTTON_NAME");
			sHomegrp_id 	= savedInstanceState.getString("HOMEGRP_ID");
			sAppProc		= savedInstanceState.getString("APP_PROC");
		
			// onCreate has already run CallMsgAlert with the same bundle, so this shows a dialog
			// only when none exists and no warning-node fetch is still pending, avoiding a
			// duplicate.
			if(dialog == null && !ComHandler.hasMessages(MSG_COM_G_DEVICES_WARNING_NODES))
				CallMsgAlert(sBody);
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// These keys match the ones read back in onCreate and onRestoreInstanceState.
		outState.putString("BODY", sBody);
		outState.putString("PUSH_TYPE_CODE", sPush_type_code);
		outState.putString("BUTTON_NAME", sButton_name);
		outState.putString("HOMEGRP_ID", sHomegrp_id);
		outState.putString("APP_PROC", sAppProc);
	}	

	/**
	 * 새 인텐트에 의한 메시지 수신
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Dlog.v("onNewIntent");
		overridePendingTransition(0, 0);
		
		if(null != intent) {

			sBody 			= intent.getStringExtra("BODY");
			sPush_type_code = intent.getStringExtra("PUSH_TYPE_CODE");
			sButton_name 	= intent.getStringExtra("BUTTON_NAME");
			sHomegrp_id 	= intent.getStringExtra("HOMEGRP_ID");
			sAppProc		= intent.getStringExtra("APP_PROC");
			
			// Records whether a dialog is visible right now, so the new message updates it in
			// place instead of opening another on top.
			if(null != dialog) {
				if(dialog.isShowing()) {
					bDialogCheck = true;
				} else 
					bDialogCheck = false; 
			} else 
				bDialogCheck = false;
			
			CallMsgAlert(sBody);			
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/*
	 * 알림 메시지 Alert Dialog
	 */
	public void CallMsgAlert(String sMsg) {
		// MEM_ALL_OUT waits for the warning-node data before showing anything; the 10 ms delayed
		// message lets the current lifecycle callback return before the request starts.
		if(sPush_type_code.equals("MEM_ALL_OUT")) {
			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES_WARNING_NODES), 10);
		} else {
			// dialog is non-null here, because bDialogCheck is set true only while a dialog is
			// showing.
			if(bDialogCheck) {
				TextView tvBody01 = (TextView) dialog.findViewById(R.id.tvBody);
				tvBody01.setText(sBody);

			} else {
				MsgAlert(sBody);							
			
			}
		}
		
	}
	
	private void MsgAlert(String sMsg) {
		// An empty button text means that button is left off the dialog further down.
		String sPositiveButtonText	= "";
		String sNegativeButtonText	= "";
		int iMsgNo 					= 0;
		// iMsgNo stays 0, so setErrNo is skipped; iPushType selects the builder's dialog style.
		int iPushType 				= 1;
		
		// A stopped app process (sAppProc "STOP") gets an app-start and close pair; for example,
		// HOME_MEM_INV with STOP shows start and close, and otherwise it shows confirm and later.
		if(sPush_type_code.equals("HOME_MEM_INV")) {
			if(sAppProc.equals("STOP")) {
				sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_APP_START);
				sNegativeButtonText	= util.getString(act, R.string.MSG_BTN_CLOSE);
			} else {
				sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
				sNegativeButtonText	= util.getString(act, R.string.MSG_BTN_LATER);
			}
		} else if(sPush_type_code.equals("HOME_MEM_REF")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("HOME_MEM_BAN")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("HOME_MEM_SEL")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("HOME_DEL")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("DVC_CER_REV")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("MODE_CHG")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("MODE_CHG_ERR")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("RULE_EXC")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("RULE_ERR")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("HOMEHUB_DEL")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("DVC_OWN_CHG")) {
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		} else if(sPush_type_code.equals("MEM_ALL_OUT")) {
			if(sAppProc.equals("STOP")) {
				sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_APP_START);
				sNegativeButtonText	= util.getString(act, R.string.MSG_BTN_CLOSE);
			} else {
				sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
				sNegativeButtonText	= "";
			}
		} else if(sPush_type_code.equals("MEM_ANY_IN")) {
			if(sAppProc.equals("STOP")) {
				sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_APP_START);
				sNegativeButtonText	= util.getString(act, R.string.MSG_BTN_CLOSE);
			} else {
				sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
				sNegativeButtonText	= "";
			}
		} else {
			// Codes not listed above get a single confirm button.
			sPositiveButtonText	= util.getString(act, R.string.MSG_BTN_CONFIRM);
			sNegativeButtonText	= "";
		}
				
		Dialog_Custom.Builder dialog_builder =new Dialog_Custom.Builder(act);
		if (iMsgNo != 0) {
			dialog_builder.setErrNo("MSG"+iMsgNo);
		}
		// sMsg must not be null; an empty message leaves the builder's default message.
		if (!sMsg.equals("")) {			
			dialog_builder.setMessage(sMsg);
		}
		
		dialog_builder.setTitle(util.getString(act, R.string.app_name));
		
		dialog_builder.setDialogType(iPushType);
		//확인 버튼 클릭 이벤트
		if(!sPositiveButtonText.equals("")) {
			dialog_builder.setPositiveButton(sPositiveButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The positive button reports 1, and the negative button and cancel report 2,
					// to MsgReturProc.
					MsgReturProc(1);
				}
			});
		}
		//취소 버튼 클릭 이벤트
		if(!sNegativeButtonText.equals("")) {
			dialog_builder.setNegativeButton(sNegativeButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MsgReturProc(2);
				}
			});
		}
		
		// Back or outside-touch cancel is handled like the negative button.
		dialog_builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				MsgReturProc(2);
			}
		});
		
		dialog = dialog_builder.create();
		// Every button handler dismisses the dialog, so onDismiss runs on every path and closes
		// the activity.
		dialog.setOnDismissListener(this);
		dialog.show();
	}
	
	/**
	 * iBtnResult is 1 for positive and 2 for negative or cancel. Single-button types can still
	 * reach 2 through cancel. Some types clear the notification whatever the answer, while others
	 * act only on 1.
	 */
	private void MsgReturProc(int iBtnResult) {
		if(sPush_type_code.equals("HOME_MEM_INV")) {
			// 권한없는 그룹방 초대
			if(iBtnResult == 1) {
				notiCancel();
				
				appStart();
			}
		} else if(sPush_type_code.equals("HOME_MEM_REF")) {
			// 그룹방 초대 거부에 따른 푸시 알림
			notiCancel();
		} else if(sPush_type_code.equals("HOME_MEM_BAN")) {
			// 그룹방 퇴출에 따른 푸시 알림
			if(iBtnResult == 1) {
				notiCancel();
				
				// With the process stopped, this type shows only confirm and just clears the
				// notification without starting the app.
				if(!sAppProc.equals("STOP"))
					appStart();
			}
		} else if(sPush_type_code.equals("HOME_MEM_SEL")) {
			// 기존 그룹방 방문에 따른 푸시 알림
			if(iBtnResult == 1) {
				notiCancel();
			}
		} else if(sPush_type_code.equals("HOME_DEL")) {
			// 그룹방 삭제에 따른 푸시 알림
			if(iBtnResult == 1) {
				notiCancel();
				
				if(!sAppProc.equals("STOP"))
					appStart();
			}
		} else if(sPush_type_code.equals("DVC_CER_REV")) {
			// 등록 해제 된 디바이스
			if(iBtnResult == 1) {
				notiCancel();
				
				if(!sAppProc.equals("STOP"))
					appStart();
			}
		} else if(sPush_type_code.equals("MODE_CHG")) {
			// 보안 모드 변경 성공
			notiCancel();
		} else if(sPush_type_code.equals("MODE_CHG_ERR")) {
			// 보안 모드 변경 실패
			notiCancel();
		} else if(sPush_type_code.equals("RULE_EXC")) {
			// 영상감시 후 카메라 보기 위한 VLC activity 호출
			notiCancel();
			// The body is matched by keyword to decide whether to open the camera stream; contains
			// is case-sensitive, so each spelling is tested separately.
			if(sBody != null) {
				if (sBody.contains("Camera") ||
					sBody.contains("Cam") ||
					sBody.contains("camera") ||
					sBody.contains("cam") ||
					sBody.contains("카메라") ||
					sBody.contains("영상") ) {
					// The explicit component sends the RTSP URL from getIPCameraRTSPUrl straight
					// to VLC's video player activity.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setPackage("org.videolan.vlc");
					i.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
					i.setDataAndType(Uri.parse(getIPCameraRTSPUrl()), "video/*");
					i.putExtra("title", "CNB Camera");
					int vlcRequestCode = 42;
					startActivityForResult(i, vlcRequestCode);
				}
			}
		} else if(sPush_type_code.equals("RULE_ERR")) {
			// 영상감시 서비스 가입 후 사용전용 카메라를 부여 받지 못하였습니다.
			notiCancel();
		} else if(sPush_type_code.equals("HOMEHUB_DEL")) {
			// 그룹방 삭제 및 그룹방에 연결된 홈허브 삭제
			if(iBtnResult == 1) {
				notiCancel();
				
				if(!sAppProc.equals("STOP"))
					appStart();
			}
		} else if(sPush_type_code.equals("DVC_OWN_CHG")) {
			// 디바이스 사용자 해제
			if(iBtnResult == 1) {
				notiCancel();
				
				if(!sAppProc.equals("STOP"))
					appStart();
			}
		} else if(sPush_type_code.equals("MEM_ALL_OUT")) {
			// Unlike HOME_MEM_BAN and similar types, these start the app on the positive answer
			// whether or not sAppProc is STOP.
			if(iBtnResult == 1) {
				notiCancel();
				appStart();
			}
		} else if(sPush_type_code.equals("MEM_ANY_IN")) {
			if(iBtnResult == 1) {
				notiCancel();
				appStart();
			}
		}
		
        // Closes the activity after handling; onDismiss also calls onBackPressed once the dialog
        // closes.
        onBackPressed();
	}
	
	/**
	 * Fallback order: the saved rtsp_url in the ip_camera preferences, then the hint string
	 * resource, then an empty string.
	 */
	private String getIPCameraRTSPUrl() {
		String url = getPreference("ip_camera", "rtsp_url");
		if (url == null)
			url = act.getString(R.string.layout_setting_rtsp_url_hint);
		if (url == null)
			url = "";
		return url;
	}
	
	/**
	 * Reads the named preferences file through the static act and returns null when the item is
	 * absent.
	 */
	private String getPreference (String section, String item) {
		String result = 
				PushDialog.act.getSharedPreferences(
						section, Context.MODE_PRIVATE
				).getString(item, null);
		return result;
	}
	
	private void notiCancel() {
		NotificationManager notificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only the notification this app posted under this fixed id.
		notificationManager.cancel( 75757512 );
	}
	
	private void appStart() {
		// The push type code is passed along so the app start can depend on which push was
		// answered.
		util.callApp_Start(act, sPush_type_code);
	}
	
	private void sendAppExitLocalBoradCast() {
	}

	/**
	 * Ends the activity whenever the dialog closes, whether by button, cancel or dismiss in
	 * onDestroy.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		onBackPressed();
	}
	
	/**
	 * Copies the stored login_pass into appConfig as the auth token before sending the request;
	 * the response comes back through resultResponse into result_G_devices_warning_nodes.
	 */
	private void send_G_devices_warning_nodes() {
		try {
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() { 
				@Override
				public void resultResponse(Response result) {
					result_G_devices_warning_nodes(result);
				}
			});

			SQLManager sqlManager = null;
			SQLiteDatabase db = null;
			sqlManager = new SQLManager();
			db = DatabaseOpenHelper.getInstance(act).getWritableDatabase();

			Cursor cursor = db.rawQuery(sqlManager.QryLoginInfo(), null);
			// On an empty result moveToFirst fails and isAfterLast is true, so the loop is skipped
			// and the previous token stays.
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				// Each row overwrites the token, so with several rows the last one wins.
				appConfig.setAuth_Token(cursor.getString(cursor.getColumnIndex("login_pass")));
				cursor.moveToNext();
			}
			cursor.close();
			db.close();

			httpSend.G_devices_warning_nodes();
		} catch(Exception ex) {
			// Any exception means no request is sent, so no dialog is shown for this push.
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Turns the warning-node list into a summary grouped by warning label, then shows or updates
	 * the dialog with the push body followed by that summary.
	 */
	private void result_G_devices_warning_nodes(Response rpResult) {
		String	sTempBody = "";
		try {
			// Only status 200 is parsed as a node list; other codes are parsed as an error object
			// and leave the summary empty.
			if(rpResult.getStatusCode() == 200) {
				// 경고 노드 조회 성공
				ArrayList<HashMap<String, Object>> alList =  util.jsonToArrayListMap(rpResult.getContent()); 
				if(alList.size() > 0) {
				 	
					String		sHTTP_device_id		= "";			// 결과 HTTP - 디바이스 ID
					String		sHTTP_device_name	= "";			// 결과 HTTP - 디바이스 이름
					String		sHTTP_node_id		= "";			// 결과 HTTP - 노드 ID
					String		sHTTP_node_name		= "";			// 결과 HTTP - 노드 명칭
					String		sHTTP_cmdcls_type_id	= "";		// 결과 HTTP - 명령어 마스터 아이디
					int			iHTTP_cmdcls_type_id	= 0;		// 결과 HTTP - 명령어 마스터 아이디
					String		sHTTP_cmdcls_code	= "";			// 결과 HTTP - 명령어 코드
					String		sHTTP_cmdcls_type_system_name	= "";	// 결과 HTTP - 명령어 명칭
					String		sHTTP_content_value	= "";			// 결과 HTTP - 명령어 값
					String		sTempValue			= "";
					String		sTempDeviceName		= "";
					String		sTempCnt			= "";
					int			iTempDeviceCnt		= 0;
					Boolean 	bCheck				= false;
					 
					ArrayList<HashMap<String, Object>> alTempList = new ArrayList<HashMap<String, Object>>();
					for(int iRow = 0; iRow < alList.size(); iRow++) {
						HashMap<String, Object> hmItem = new HashMap<String, Object>();
						
						hmItem = alList.get(iRow);
						sHTTP_device_id	= util.null2string(hmItem.get("device_id"));
						sHTTP_device_name	= util.null2string(hmItem.get("device_name"));
						sHTTP_node_id	= util.null2string(hmItem.get("node_id"));
						sHTTP_node_name = util.null2string(hmItem.get("node_name"));
						sHTTP_cmdcls_type_id	= util.null2string(hmItem.get("cmdcls_type_id"));
						iHTTP_cmdcls_type_id = util.null2int(hmItem.get("cmdcls_type_id"));
						sHTTP_cmdcls_code	= util.null2string(hmItem.get("cmdcls_code"));
						sHTTP_cmdcls_type_system_name = util.null2string(hmItem.get("cmdcls_type_system_name"));
						sHTTP_content_value	= util.null2string(hmItem.get("content_value"));
						
						sTempValue			= "";
						sTempDeviceName		= "";
						// The label comes from a string resource keyed by type id and value; for
						// example, type id "5" and value "1" look up "CMDCLS_TYPE_ID_5_1".
						sTempValue = util.getStringValues(act, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_" + sHTTP_content_value);
						
						// 같은 경고 항목은 건수와 디바이스 이름을 합침
						bCheck = false;
						// A linear search over the groups built so far, matched on the looked-up
						// label rather than on device id.
						if(alTempList.size() > 0) {
							for(int iRow2 = 0; iRow2 < alTempList.size(); iRow2++) {
								HashMap<String, Object> hmItem2 = new HashMap<String, Object>();
								
								hmItem2 = alTempList.get(iRow2);
								
								if(sTempValue.equals(hmItem2.get("name"))) {
									sTempDeviceName	= util.null2string(hmItem2.get("device_name"));
									iTempDeviceCnt	= util.null2int(hmItem2.get("cnt"));
									
									// Example: label "Open" first seen for device A and then for
									// device B ends with cnt "2" and device_name "A, B"; cnt is
									// stored as a string.
									iTempDeviceCnt++;
									sTempDeviceName += ", " + sHTTP_device_name;
									
									hmItem2.put("cnt", iTempDeviceCnt + "");
									hmItem2.put("device_name", sTempDeviceName);
									bCheck = true;
									
									break;
								}
							}
						}
						
						// The first row with a new label starts a group with a count of one.
						if(!bCheck) {
							HashMap<String, Object> hmFavorList = new HashMap<String, Object>();
							hmFavorList.put("name", sTempValue);
							hmFavorList.put("cnt", "1");
							hmFavorList.put("device_name", sHTTP_device_name);
							
							alTempList.add(hmFavorList);							
						}						
					}					
					
					// 리스트에 대한 데이터 생성
					if(alTempList.size() > 0) {
						for(int iRow2 = 0; iRow2 < alTempList.size(); iRow2++) {
							HashMap<String, Object> hmItem2 = new HashMap<String, Object>();
							
							hmItem2 = alTempList.get(iRow2);
							sHTTP_cmdcls_type_system_name	= util.null2string(hmItem2.get("name"));
							sTempCnt	= util.null2string(hmItem2.get("cnt"));
							sHTTP_device_name	= util.null2string(hmItem2.get("device_name"));
							
							// Each group becomes one line such as "- Open 2 : A, B".
							String			sTempBody2	= "- " + sHTTP_cmdcls_type_system_name + " " + 
									sTempCnt + " : " + sHTTP_device_name;
							
							// Lines are joined with newlines, with none before the first line.
							sTempBody	= sTempBody + (sTempBody.equals("") ? "" : "\n") + sTempBody2;							
						}						
					}
				}
			} else {
				// 경고 노드 조회 실패
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(""+joResult.toString());
				String			sHTTP_err_code		= "";			// 결과 HTTP - 에러코드
				String			sHTTP_err_msg		= "";			// 결과 HTTP - 에러메시지				
				sHTTP_err_code		= util.null2string(joResult.get("err_code"));
				sHTTP_err_msg		= util.null2string(joResult.get("err_msg"));
				// The error fields are read, but the summary stays empty, so the push body is
				// shown alone.
				sTempBody = "";
			}
		} catch(Exception ex) {
			// Even after an exception the dialog step below still runs, using whatever summary was
			// built.
			ex.printStackTrace();
		}
		
		if(bDialogCheck) {
			TextView tvBody01 = (TextView) dialog.findViewById(R.id.tvBody);
			
			// A blank line separates the body from the summary, and it is added only when the
			// summary is non-empty.
			tvBody01.setText(sBody + (sTempBody.equals("") ? "" : "\n\n" + sTempBody));
		} else
			MsgAlert(sBody + (sTempBody.equals("") ? "" : "\n\n" + sTempBody));
	}

	
	/**
	 * Dispatches ComHandler messages on the looper the handler was created on, which is the
	 * activity's main thread.
	 */
	class IncomingHandlerCallBack implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			iType = msg.what;
			switch (msg.what) {
				case MSG_COM_G_DEVICES_WARNING_NODES:
					send_G_devices_warning_nodes();
					break;
			}
			
			// Returning true marks every message as handled, including codes with no case.
			return true;
		}
		
	}
	
	/**
	 * Created together with the activity instance and bound to the constructing thread's looper.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
}
