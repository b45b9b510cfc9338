package com.solvilix.kneet.v2.view.main_more;

import android.app.Activity;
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
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.Home_Start;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONObject;

public class Notice extends CustomActionBarActivity implements View.OnClickListener,
		CustomDialog.OnMsgAlterToResult, List_Interface {

	private Activity act;
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	private AppConfig appConfig;
	private Toolbar toolbar;
	private SwipeRefreshLayout swipeRefreshLayout;

	private RecyclerView rcvList;
	private LinearLayoutManager llmList;
	private GridLayoutManager glmList;
	private Notice_Adapter dataAdapter;
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

	private boolean loading = false;
	private boolean bListHeader = false;
	private boolean bListFooter = false;
	private boolean bListFooterAnd = false;
	private boolean bReloadFinishFlag = false;

	private Intent intent;
	private Main_Interface mCallback;
	private int iType = 0;
	private int iListColumnsCnt = 1;
	private int iSelectPosition = 0;
	
	private String sSearch_Type = "";

	private String sHTTP_read_datetime = "";
	private String sNotice_id = "";
	private String sMaxNotice_id = "";
	private String sMinNotice_id = "";
	private boolean bMore = true;
	
	private static final int MSG_COM_G_NOTICES = 1;
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = this;
		appConfig = (AppConfig) act.getApplicationContext();
		customDialog.setOnMsgAlterToResultEvent(this);

		LayoutInflater inflater = LayoutInflater.from(act);
		View viewToLoad = inflater.inflate(R.layout.notice, null);
		setContentView(viewToLoad);
		setToolbar();
		displayListView();
	}

	private void setToolbar() {
		toolbar = (Toolbar) act.findViewById(R.id.toolbar);
		util.setKeyboardHide(act, toolbar);
		util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
		util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.VISIBLE);
		util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
		
		util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
		util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);

		util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(
				util.getString(act, R.string.layout_notice_01));
		util.getTextView(toolbar, R.id.tvToolbarTitle2).setText(
				"" + appConfig.getAuthInvitationList().size());

	}

	private void displayListView() {

		util.getView(act, R.id.llBtn1).setOnClickListener(this);

		// 새로고침
		swipeRefreshLayout = (SwipeRefreshLayout) act
				.findViewById(R.id.swiperefreshlayou);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						if (dataAdapter.getListCheck() == false) {
							if (loading == false) {
								loading = true;
								sSearch_Type = "";
								sNotice_id = "";
								sMinNotice_id = "";
								bMore = true;
								sHTTP_read_datetime = util.getPreferences(act, "notice_read_datetime");
								ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_NOTICES), 10);
							}
						} else {
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				});
		setRefresh(true);

		loading = false;

		dataAdapter = new Notice_Adapter(act, 0,
				R.layout.row_notice_list,
				R.layout.row_footer_add, alTotalList, this);
		dataAdapter.setListCheck(false);
		dataAdapter.setHeaderCheck(false);
		dataAdapter.setFooterCheck(true);

		rcvList = (RecyclerView) act.findViewById(R.id.rcvList);
		rcvList.setHasFixedSize(true);

		iListColumnsCnt = 1;
		if (iListColumnsCnt == 1) {
			llmList = new LinearLayoutManager(act);
			rcvList.setLayoutManager(llmList);
		} else {
			glmList = new GridLayoutManager(act, iListColumnsCnt,
					GridLayoutManager.VERTICAL, false);
			glmList.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int iPositionType = dataAdapter.getItemViewType(position);
					int iTotalConut = dataAdapter.getItemCount();

					int iValueConut = dataAdapter.getItemCount();
					if (bListHeader == true) {
						iValueConut = iTotalConut - 1;
					}
					return iPositionType == Notice_Adapter.TYPE_HEADER ? glmList.getSpanCount()
							: (iPositionType != Notice_Adapter.TYPE_ITEM && iValueConut % iListColumnsCnt == 1
									? glmList.getSpanCount()
									: 1);
				}
			});
			rcvList.setLayoutManager(glmList);
		}
		rcvList.addItemDecoration(new DividerItemDecoration(act,R.drawable.list_color_section_01, true,false));

		AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(dataAdapter);
		alphaAdapter.setDuration(150);

		ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
		scaleAdapter.setDuration(150);

		rcvList.setAdapter(scaleAdapter);
		rcvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
				int totalItemCount = 0;
				int lastVisibleItem = 0;
				if (iListColumnsCnt == 1) {
					totalItemCount = llmList.getItemCount();
					lastVisibleItem = llmList.findLastVisibleItemPosition();
				} else {
					totalItemCount = glmList.getItemCount();
					lastVisibleItem = glmList.findLastVisibleItemPosition();
				}

				if (lastVisibleItem >= totalItemCount - 1) {
					if (loading == false) {
						if (bMore==true){
							loading = true;
							sSearch_Type = "D";
							sNotice_id = sMinNotice_id;
							
							HashMap<String, Object> hmTemp = new HashMap<String, Object>();
							hmTemp.put("more_yn", "Y");
							alTotalList.set(alTotalList.size() - 1, hmTemp);
	
							dataAdapter.notifyDataSetChanged();
							ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_NOTICES), 10);
						}
					}
				}
			}
		});


		loading = true;
		sSearch_Type = "";
		sNotice_id = "";
		sHTTP_read_datetime = util.getPreferences(act, "notice_read_datetime");
		ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_NOTICES), 10);
		
	}

	private void setRefresh(boolean bVal) {
		if (bVal) {
			swipeRefreshLayout.setEnabled(true);
		} else {
			swipeRefreshLayout.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llBtn1:
			onBackPressed();
			break;
		}
	}

	private void send_G_notices(){
		try {
			HttpSend httpSend;
			if (sSearch_Type.equals("D")) {
				httpSend = new HttpSend(act,false);
			} else {
				httpSend = new HttpSend(act,swipeRefreshLayout.isRefreshing() ? false : true);
			}
			httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_G_notices(result);
				}
			});
			
			httpSend.G_notices(sNotice_id,sSearch_Type, sHTTP_read_datetime);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	private void result_G_notices(Response rpResult) {
		try {
			if (rpResult.getStatusCode() == 200) {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());

                if (sSearch_Type.equals("")) {
                    alTotalList.clear();
                }
				
				if (joResult.has("notice_count")) {
					String sHTTP_notice_count = util.null2string(joResult.get("notice_count"));
					util.getTextView(toolbar, R.id.tvToolbarTitle2).setText(sHTTP_notice_count);
				}
				
				ArrayList<HashMap<String, Object>> alList = new ArrayList<HashMap<String, Object>>();
				if (joResult.has("notice_list")) {
					String sHTTP_notice_list = util.null2string(joResult.get("notice_list"));
					alList = util.jsonToArrayListMap(sHTTP_notice_list);
				}				

                if (alList.size() > 0){
                	swipeRefreshLayout.setVisibility(View.VISIBLE);
	                util.getView(act, R.id.llNodata1).setVisibility(View.GONE);

	                if (alTotalList.size() == 0) {
	                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
	                    hmTemp.put("more_yn", "N");
	                    alTotalList.add(hmTemp);
	                }else {
	                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
	                	hmTemp.put("more_yn", "N");
	                    alTotalList.set(alTotalList.size() - 1, hmTemp);
	                }
	                
	                for (int iRow = 0; iRow < alList.size(); ++iRow) {
	                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
	                    hmTemp = alList.get(iRow);
	                    
	                    hmTemp.put("read_datetime", sHTTP_read_datetime);
	                    
	                    String sHTTP_notice_id = hmTemp.get("notice_id").toString();
	                    if (sMinNotice_id.equals("")){
	                    	sMinNotice_id = sHTTP_notice_id;
	                	}else{
	                		if (util.str2long(sMinNotice_id) > util.str2long(sHTTP_notice_id)){
	                			sMinNotice_id = sHTTP_notice_id;
	                		}
	                	}
	                    
	                    if (util.str2long(sMaxNotice_id) < util.str2long(sHTTP_notice_id)){
	                    	sMaxNotice_id = sHTTP_notice_id;
	                    }
	                        
	                    
	                    if (sSearch_Type.equals("U")) {
	                        alTotalList.add(iRow, hmTemp);
	                    }else {
	                        alTotalList.add(alTotalList.size() - 1, hmTemp);
	                    }
	                }
                }else {

	                if (alTotalList.size() == 0) {
	                	swipeRefreshLayout.setVisibility(View.GONE);
		                util.getView(act, R.id.llNodata1).setVisibility(View.VISIBLE);
	                }else {
	                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
	                    hmTemp.put("more_yn", "N");
	                    alTotalList.set(alTotalList.size() - 1, hmTemp);
	                }
	                
	                if (sSearch_Type.equals("D")) {
	                	bMore=false;
	                }
                }
                util.setPreferences(act, "notice_read_datetime", util.LocaltoUTC2(util.getRealTime1()));
                dataAdapter.notifyDataSetChanged();
				
			} else {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());

				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				if (sERR_CODE.equals("401")) {
					customDialog.MsgAlert(act, 998, sERR_MSG);
				} else if (sERR_CODE.equals("401-106")) {
					customDialog.MsgAlert(act, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(act, 0, sERR_MSG);
				}
			}
		} catch (Exception ex) {
            ex.printStackTrace();
            customDialog.MsgAlert(act, 807);
        }
		loading = false;
		swipeRefreshLayout.setRefreshing(false);
	}
	
	/**
	 * CustomDialog 리스너
	 * @param iMsgID
	 * @param iBtnResult
	 */
	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		switch (iMsgID) {
		case 807:
			if (iBtnResult == 1) {
				ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
			} else {
				act.onBackPressed();
			}
			break;
		case 997:
            util.callApp_Start(act, "HOME_RELOAD");
            break;
        case 998:
            util.callApp_Start(act, "LOGOUT");
            break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 뒤로가기 버튼 이벤트
	 */
	@Override
	public void onBackPressed() {
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Constants.ACT_HOME_START:
				intent = new Intent();
				act.setResult(RESULT_OK, intent);
				finish();
				break;
			case Constants.ACT_INVITATION_REPLY:
				intent = new Intent(act, Home_Start.class);
				util.callActivityForResultNoAnim(act, intent, Constants.ACT_HOME_START);
				break;
			}
		}else {
			if (appConfig.getGoErr()==true){
			    act.setResult(RESULT_CANCELED, new Intent());
				finish();
			}
		}
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onListReload() {
	}
	
	@Override
	public void onCallAction(int iCallType, int iPosition) {
		iSelectPosition = iPosition;
		if (iCallType == 0)
			onBackPressed();
	}

	class IncomingHandlerCallBack implements android.os.Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			iType = msg.what;
			switch (msg.what) {
			case MSG_COM_G_NOTICES:
				send_G_notices();
				break;
			}
			return true;
		}
	}
}
