/*
 * Shows a menu screen whose notice and message badges, hub warning icon and home-mode tiles are
 * filled from a dashboard request. Every request goes through ComHandler: a message id is posted
 * with a 10 ms delay, the callback checks login and starts an HttpSend, and the reply comes back
 * to a result_ method that updates views or raises a CustomDialog alert. The last message id is
 * kept in iType, so the confirm button of alert 807 can repost the same request. Child screens
 * opened with callActivityForResult report back through onActivityResult, which may post another
 * dashboard fetch or a profile image upload.
 */
package com.solvilix.kneet.v2.view.main_more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as the click listener for the fixed menu rows and as the CustomDialog receiver, so alert
 * button presses return through resultCustomDialogResponse.
 */
public class Main_More extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {

	/**
	 * Application object cast in onCreate; it supplies the login flag and the selected hub's
	 * device id and online state, which gate requests and the mode tiles.
	 */
	private AppConfig appConfig;

	private Activity act;
	private Intent intent;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private Dialog dialog;
	/**
	 * Message ids for ComHandler; whichever one was handled last is stored in iType and reposted
	 * on retry.
	 */
	private static final int MSG_COM_G_DASHBOARD = 1;
	private static final int MSG_COM_P_HOMEGRP_PROFILE_IMAGE = 3;

	private ViewPager vpMain;

	/**
	 * Set only by pull-to-refresh and cleared in result_G_dashboard; the reload button and the
	 * other posts never check it.
	 */
	private boolean loading = false;

	private int iLastPosition;

	// Footer View
	private LinearLayout llFooter1, llFooter2;

	private View header, vFooter;

	private Bitmap mImage;
	private int illWidth, illHeight;

	private int iIvPosition = 0;

	private static WebView wvWebView;

	private RecyclerView rcvList;

	private static final int VideoSizeChanged = -1;

	private String sDateTime = "";
	private String sMaxDatetime = "";
	private String sMinDatetime = "";

	private boolean bMore = false;
	private String sSearchPlan = "";

	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

	private int iType = 0; // MSG ID 값 임시보관
	private View vClickView = null;

	private String sModeId ="";
	private String sMenu = "";

	private Boolean bFirst = true;
	private Boolean bSend = false;

	/**
	 * Overwritten with the mode_id of every row whose use_yn is "Y", so the last such row wins.
	 */
	private String sSelectMode = "";
	/**
	 * Set from the image picker result, sent by the upload, then replaced with the server's
	 * image_file_name on success.
	 */
	private String sFileName = "";

	/**
	 * Replaced on each dashboard reply; tile click listeners read it by index at click time, so
	 * they always see the latest list.
	 */
	ArrayList<HashMap<String, Object>> alList_Mode_list = new ArrayList<HashMap<String, Object>>();
	private SwipeRefreshLayout swipeRefreshLayout;

	private ArrayList<HashMap<String, Object>> alDeviceInfo = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> alList_HomeMonitering_list = new ArrayList<HashMap<String, Object>>();

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = this;
		// The cast requires the application class to be AppConfig, or a ClassCastException is
		// thrown here.
		appConfig = (AppConfig) act.getApplicationContext();

		// Registered before any request is posted, so an early error alert can already report its
		// button back here.
		customDialog.setOnMsgAlterToResultEvent(this);
		View viewToLoad = LayoutInflater.from(act).inflate(R.layout.main_more, null);

		setContentView(viewToLoad);

		if (savedInstanceState == null) {
			@SuppressWarnings("unused")
			Intent intent = getIntent();
		}
		// Wires the listeners and posts the first dashboard fetch, so the screen loads without
		// user action.
		displayListView();
	}

	private void displayListView() {

		util.getView(act, R.id.llNotice).setOnClickListener(this);
		util.getView(act, R.id.llMessagecenter).setOnClickListener(this);
		util.getView(act, R.id.llHomeGateway).setOnClickListener(this);
		util.getView(act, R.id.llSetting).setOnClickListener(this);
		// The mode tiles start with this activity as listener, which falls to the default case and
		// does nothing; the dashboard reply later replaces the listener on each tile that has a
		// mode row while a hub device id is set.
		util.getView(act, R.id.llHomeMode1).setOnClickListener(this);
		util.getView(act, R.id.llHomeMode2).setOnClickListener(this);
		util.getView(act, R.id.llHomeMode3).setOnClickListener(this);
		util.getView(act, R.id.llHomeMode4).setOnClickListener(this);
		util.getView(act, R.id.ivClose).setOnClickListener(this);




		util.getView(act, R.id.btnReload).setOnClickListener(this);

		// Badges stay hidden until a dashboard reply reports non-zero counts.
		util.getTextView(act, R.id.tvNoticeCnt).setVisibility(View.GONE);
		util.getTextView(act, R.id.tvMessagecenterCnt).setVisibility(View.GONE);

		swipeRefreshLayout = (SwipeRefreshLayout) act.findViewById(R.id.swiperefreshlayou);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The loading flag stops a second pull from queueing another dashboard fetch while
				// one is pending. It is cleared when the reply comes.
				if(loading == false){
					loading = true;
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DASHBOARD), 10);
				}
			}
		});

		// Reflects the cached hub state at once, before any network reply.
		setHomeHubState();

		// This first fetch does not set loading, so a pull made while it is pending can queue a
		// second fetch.
		ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DASHBOARD), 10);

	}

	/**
	 * Switches the pull gesture on or off without touching the spinner.
	 */
	private void setRefresh(boolean bVal) {
		if(bVal){
			swipeRefreshLayout.setEnabled(true);
		}
		else{
			swipeRefreshLayout.setEnabled(false);
		}
	}

	private void setHomeHubState(){
		// Only the exact string "OFF" shows the warning icon; any other value, including an empty
		// one, hides it.
		if (appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")) {
			util.getView(act, R.id.ivHomeGatewayState).setVisibility(View.VISIBLE);
		} else {
			util.getView(act, R.id.ivHomeGatewayState).setVisibility(View.GONE);
		}

	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llNotice: // 소식
				intent = new Intent(act, Notice.class);
				util.callActivityForResult(act, intent, Constants.ACT_NOTICE);
				break;
			case R.id.llMessagecenter: // 메세지함
				intent = new Intent(act, Message_Center.class);
				util.callActivityForResult(act, intent, Constants.ACT_MESSAGE_CENTER);
				break;
			case R.id.llHomeGateway: // 제품등록
				intent = new Intent(act, Homehub.class);
				util.callActivityForResult(act, intent, Constants.ACT_HOMEHUB);
				break;
			case R.id.llSetting: // 환경설정
				intent = new Intent(act, Setting.class);
				util.callActivityForResult(act, intent, Constants.ACT_SETTING);
				break;
			case R.id.btnReload: // Reload
				// The button stays disabled until result_G_dashboard enables it again, which
				// blocks repeat taps during a fetch.
				v.setEnabled(false);
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DASHBOARD), 10);
				break;
			case R.id.ivClose:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so the callback and the
	 * requests it starts run on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());

	class IncomingHandlerCallBack implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			// Stored before the login check, so retry reposts this id even if the message was
			// dropped for a logged-out user.
			iType = msg.what;

			// 로그인 여부 체크
			if (appConfig.getLogin()) {
				// Messages that arrive while not logged in are dropped without a reply or alert.
				switch (msg.what) {
					case MSG_COM_G_DASHBOARD:
						send_G_dashboard();
						break;
					case MSG_COM_P_HOMEGRP_PROFILE_IMAGE: // 3
						send_P_homegrp_profile_image();
						break;
				}
			}

			return true;
		}
	}

	/**************************************************************************
	* P_profile_image
	**************************************************************************/
	private void send_P_homegrp_profile_image() {
		try {
			HttpSend httpSend = new HttpSend(act);
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_P_homegrp_profile_image(result);
				};
			});
			// Uploads the file chosen in the picker under the field name "image_file".
			httpSend.P_homegrp_profile_image("image_file", sFileName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void result_P_homegrp_profile_image(Response rpResult) {
		try {
			// A non-200 body is still parsed as JSON; if parsing fails, the catch shows alert 807,
			// whose confirm resends the request stored in iType.
			if (rpResult.getStatusCode() == 200) {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				sFileName = util.null2string(joResult.get("image_file_name"));
			} else {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				// Alert id 998 leads to a logout and 997 to a home reload in
				// resultCustomDialogResponse; id 0 has no case there, so it only shows the
				// message.
				if (sERR_CODE.equals("401")) { // 세션 만료
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if (sERR_CODE.equals("401-106")) { // 등록된 홈허브 없음
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807);
		}
		// Runs after success, server error and exception alike, because the catch does not return.
		bSend = false;
	}

	/**************************************************************************
	* G_dashboard
	**************************************************************************/
	private void send_G_dashboard() {
		try {
			// The flag passed to HttpSend is true only when the swipe spinner is not already
			// showing, i.e. for fetches not started by a pull.
			HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing() );
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_G_dashboard(result);
				};
			});
			Dlog.v("util.getPreferences(act, \"notice_read_datetime\")" , util.getPreferences(act, "notice_read_datetime"));
			// Sends the stored notice_read_datetime preference as the request argument.
			httpSend.G_dashboard(util.getPreferences(act, "notice_read_datetime"));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void result_G_dashboard(Response rpResult) {
		try {
			if (rpResult.getStatusCode() == 200) {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				// notice_count, push_count and homegrp_id are read with get, so a reply missing
				// any of them throws JSONException and ends in alert 807.
				String sHTTP_notice_count = util.null2string(joResult.get("notice_count"));
				String sHTTP_push_count = util.null2string(joResult.get("push_count"));
				// Counts are compared as strings: "0" hides the badge, and any other value,
				// including an empty one, is shown as text; e.g. notice_count 3 shows a badge
				// reading "3".
				if (sHTTP_notice_count.equals("0")) {
					util.getTextView(act, R.id.tvNoticeCnt).setVisibility(View.GONE);
				} else {
					util.getTextView(act, R.id.tvNoticeCnt).setVisibility(View.VISIBLE);
					util.getTextView(act, R.id.tvNoticeCnt).setText(sHTTP_notice_count);
				}
				if (sHTTP_push_count.equals("0")) {
					util.getTextView(act, R.id.tvMessagecenterCnt).setVisibility(View.GONE);
				} else {
					util.getTextView(act, R.id.tvMessagecenterCnt).setVisibility(View.VISIBLE);
					util.getTextView(act, R.id.tvMessagecenterCnt).setText(sHTTP_push_count);
				}

				String sHTTP_homegrp_id = util.null2string(joResult.get("homegrp_id"));
				String sHTTP_homegrp_name = "";

				if (joResult.has("homegrp_name")) {
					sHTTP_homegrp_name = util.null2string(joResult.get("homegrp_name"));
				}

				String sHTTP_homegrp_image_file_name = "";
				if (joResult.has("image_file_name")) {
					sHTTP_homegrp_image_file_name = util.null2string(joResult.get("image_file_name"));
				}

				// mode_list is optional; when it is absent, an empty string is passed on to
				// jsonToArrayListMap.
				String sHTTP_mode_list = "";
				if (joResult.has("mode_list")) {
					sHTTP_mode_list = util.null2string(joResult.get("mode_list"));
				}

				// With no hub device id the hub row is disabled, and below every mode tile is
				// disabled too.
				if(appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")){
					util.getView(act, R.id.llHomeGateway).setEnabled(false);
				}
				else{
					util.getView(act, R.id.llHomeGateway).setEnabled(true);
				}

				alList_Mode_list = util.jsonToArrayListMap(sHTTP_mode_list);

				if(alList_Mode_list.size() > 0){
					for(int iRow = 0; iRow < alList_Mode_list.size(); iRow++){
						HashMap<String, Object> hm = new HashMap<String, Object>();
						HashMap<String, Object> hmTemp = alList_Mode_list.get(iRow);
						String sTempHTTP_mode_id = util.null2string(hmTemp.get("mode_id"));
						String sTempHTTP_basic_mode_code =  util.null2string(hmTemp.get("basic_mode_code"));
						String sTempHTTP_mode_name = util.null2string(hmTemp.get("mode_name"));
						String sTempHTTP_use_yn = util.null2string(hmTemp.get("use_yn"));
						String sTempHTTP_image_file_name = util.null2string(hmTemp.get("image_file_name")); // 비활성화상태 ~ 비선택시 노출 / xxx_off
						String sTempHTTP_image_file_active_name = util.null2string(hmTemp.get("image_file_active_name"));
						String sTempHTTP_image_file_disable_name = util.null2string(hmTemp.get("image_file_disable_name"));

						// The row index picks views by resource name: row 0 uses llHomeMode1,
						// tvHomeModeIcon1 and ivHomeModeIcon1, row 1 uses the ...2 ids, and so on.
						View vView = util.getView(act, util.getIDvalues(act,"llHomeMode" + (iRow + 1)));
						TextView tvTempImageView = util.getTextView(act, util.getIDvalues(act,"tvHomeModeIcon" + (iRow + 1)));
						ImageView ivTempImageView = util.getImageView(act, util.getIDvalues(act,"ivHomeModeIcon"+ (iRow + 1)));

						tvTempImageView.setText(sTempHTTP_mode_name);

						// Without a hub the tile shows its disable image and keeps its previous
						// listener.
						if(appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")){
							vView.setEnabled(false);
							util.setRefreshImage(act, sTempHTTP_image_file_disable_name, ivTempImageView);
						}
						else{
							vView.setEnabled(true);

							// use_yn "Y" marks the tile selected with the active image; any other
							// value shows the plain image_file_name image.
							if(sTempHTTP_use_yn.equals("Y")){
								vView.setSelected(true);
								util.setRefreshImage(act, sTempHTTP_image_file_active_name, ivTempImageView);
								sSelectMode = sTempHTTP_mode_id;
							}
							else{
								vView.setSelected(false);
								util.setRefreshImage(act, sTempHTTP_image_file_name, ivTempImageView);
							}

							// The tag carries the row index, so the listener looks up the row in
							// alList_Mode_list when clicked rather than keeping the values read
							// here.
							vView.setTag(iRow);
							vView.setOnClickListener(new View.OnClickListener() {
								int iTag = 0;
								@Override
								public void onClick(View v) {
									 iTag = (int) v.getTag();
									// Guards against a later reply having shortened the list after
									// this listener was attached.
									if (iTag >= alList_Mode_list.size()) {
										return;
									}

									// The mode screen opens only when the online state is exactly
									// "ON"; any other state shows the MSG866 toast instead.
									if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")){
										String sTempHTTP_mode_id = util.null2string(alList_Mode_list.get(iTag).get("mode_id"));
										String sTempHTTP_basic_mode_code =  util.null2string(alList_Mode_list.get(iTag).get("basic_mode_code"));
										String sTempHTTP_mode_name = util.null2string(alList_Mode_list.get(iTag).get("mode_name"));
										String sTempHTTP_use_yn = util.null2string(alList_Mode_list.get(iTag).get("use_yn"));
										// MODE_ICON comes from image_file_view_name, a different
										// key from the image_file_name used to draw the tile.
										String sTempHTTP_image_file_name = util.null2string(alList_Mode_list.get(iTag).get("image_file_view_name"));
										String sTempHTTP_image_file_active_name = util.null2string(alList_Mode_list.get(iTag).get("image_file_active_name"));
										String sTempHTTP_homegrp_scene_id = util.null2string(alList_Mode_list.get(iTag).get("homegrp_scene_id"));
										String sTempHTTP_delete_cnt = util.null2string(alList_Mode_list.get(iTag).get("delete_cnt"));

										intent = new Intent(act, Homemode.class);

										intent.putExtra("MODE_ID",sTempHTTP_mode_id);
										intent.putExtra("BASIC_MODE_CODE",sTempHTTP_basic_mode_code);
										intent.putExtra("MODE_ICON",sTempHTTP_image_file_name);
										intent.putExtra("MODE_ICON1",sTempHTTP_image_file_active_name);
										intent.putExtra("MODE_NAME",sTempHTTP_mode_name);
										intent.putExtra("MODE_SCENE_ID",sTempHTTP_homegrp_scene_id);
										intent.putExtra("MODE_DEL_YN",sTempHTTP_delete_cnt);

										// Its result comes back as ACT_HOMEMODE, where RELOAD_FLAG
										// decides whether the dashboard is fetched again.
										util.callActivityForResult(act, intent, Constants.ACT_HOMEMODE);
									}
									else{
										util.setShowToast(act, util.getString(act, R.string.MSG866),Toast.LENGTH_SHORT);
									}
								}
							});
						}
					}
				}

			} else {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				if (sERR_CODE.equals("401")) { // 세션 만료
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if (sERR_CODE.equals("401-106")) { // 등록된 홈허브 없음
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807);
		}

		// Reached on every path, so a finished fetch clears the pull lock and stops the spinner
		// whether it succeeded or not.
		loading = false;
		swipeRefreshLayout.setRefreshing(false);

		try{
			// Re-enables the reload button disabled in onClick; any exception here is swallowed.
			util.getView(act, R.id.btnReload).setEnabled(true);
		}
		catch (Exception e ){
		}
	}

	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		switch (iMsgID) {
			case 807:
				if (iBtnResult == 1) { // confirm
					// Resends the last handled message; e.g. if a dashboard reply failed to parse,
					// iType is 1 and confirming fetches the dashboard again.
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
				} else { // cancel
					// Any button other than confirm leaves the screen.
					act.onBackPressed();
				}
				break;
			case 998:
				// Both cases hand control to callApp_Start with a mode string and do not post a
				// request here.
				util.callApp_Start(act, "LOGOUT");
				break;
			case 997:
				util.callApp_Start(act, "HOME_RELOAD");
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity act = this.act;

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// A picked image stores its name and queues the upload; the upload reply then
				// replaces sFileName with the server's name.
				case Constants.ACT_IMAGE_SELECT:
					sFileName = util.null2string(data.getStringExtra("IMAGE_FILE_NAME"));
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_HOMEGRP_PROFILE_IMAGE), 10);
					break;
				case Constants.ACT_HOMEMODE:
					if (data != null) {
						// Only an explicit RELOAD_FLAG of true refetches the dashboard, and a null
						// data intent skips the check.
						Boolean bReload_Flag = data.getBooleanExtra("RELOAD_FLAG", false);
						if(bReload_Flag){
							ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DASHBOARD), 10);
						}
					}
					break;
			}
		} else {
			switch (requestCode) {
				// Notice and message center refetch the dashboard whenever they return with a
				// result other than RESULT_OK, so the badge counts are refreshed.
				case Constants.ACT_NOTICE:
				case Constants.ACT_MESSAGE_CENTER:
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DASHBOARD), 10);
					break;
				// Home mode applies the same RELOAD_FLAG check for any result code, so a cancelled
				// mode screen can still ask for a reload.
				case Constants.ACT_HOMEMODE:
					if (data != null) {
						Boolean bReload_Flag = data.getBooleanExtra("RELOAD_FLAG", false);
						if(bReload_Flag){
							ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DASHBOARD), 10);
						}
					}
					break;
			}
		}
	}
}
