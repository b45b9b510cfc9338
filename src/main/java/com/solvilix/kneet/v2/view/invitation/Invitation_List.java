/*
 * Shows the signed-in user's pending home-group invitations in a RecyclerView and lets them accept
 * or decline each one. Every server request starts as a message posted to ComHandler: what 2
 * fetches the list through send_G_homegrp_members_invitations, and what 1 sends the reply held in
 * the sHTTP_ fields through send_P_homegrp_members_invitations. The last what is kept in iType so
 * a failed step can be retried. The adapter calls onCallAction with a row position, the chosen
 * invitation is copied into the sHTTP_ fields, and CustomDialog answers come back through
 * resultCustomDialogResponse, keyed by the id each dialog was shown with. Accepting opens
 * Invitation_Reply and then Home_Start, and this screen finishes with RESULT_OK only when
 * Home_Start returns RESULT_OK; onBackPressed and the error path in onActivityResult finish with
 * RESULT_CANCELED.
 */
package com.solvilix.kneet.v2.view.invitation;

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

/**
 * The activity is both the dialog listener and the List_Interface target given to the adapter, so
 * row buttons and dialog buttons all report back to this class.
 */
public class Invitation_List extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult, List_Interface {

	/**
	 * Same object as this; kept so helper calls and anonymous listeners can pass the activity as a
	 * context.
	 */
	private Activity act;
    private Intent intent;
    /**
     * Application object cast to AppConfig in onCreate; it supplies the login id used in the saved
     * preference key and the error flag checked in onActivityResult.
     */
    private AppConfig appConfig;
	private Util util = new Util();
	
	// Dialog
	private CustomDialog customDialog = new CustomDialog();
    
    // Toolbar
    private Main_Interface mCallback;
    /**
     * Looked up in setToolbar and reused by the list handler, which writes the row count into its
     * second title.
     */
    private Toolbar toolbar;
    
    // Refresh
    private SwipeRefreshLayout swipeRefreshLayout;
    
    // List
    private Invitation_List_Adapter dataAdapter;
    private RecyclerView rcvList;
    private LinearLayoutManager llmList;
    private GridLayoutManager glmList;
    
    /**
     * Rows from the latest list response, one map per invitation. The list is passed to the
     * adapter and read by position in onCallAction; it is edited in place here and each edit is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
    
    /**
     * Set when a pull-to-refresh posts a reload and cleared at the start of each list response, so
     * a second pull while a request is in flight is ignored.
     */
    private boolean loading = false;
    /**
     * bListHeader is read in the grid span lookup, where true makes the odd-row check count one
     * item fewer.
     */
    private boolean bListHeader = false, bListFooter = false, bListFooterAnd = false; 
    private boolean bReloadFinishFlag = false;
    
    // Common
    private int iType = 0;
    /**
     * Number of list columns: 1 selects a LinearLayoutManager, and any other value selects a
     * GridLayoutManager with that many spans.
     */
    private int iListColumnsCnt = 1;
    /**
     * Row chosen in the latest onCallAction; dialogs 882 and 883 remove this index after the
     * server confirms the reply.
     */
    private int iSelectPosition = 0;
    /**
     * Values of the chosen invitation, copied from alTotalList by onCallAction and read later by
     * send_P_homegrp_members_invitations and the Invitation_Reply intents. The status code is "Y"
     * for accept and "N" for decline, and the reply text is reset to empty on each selection.
     */
    private String sHTTP_nickname = "", sHTTP_homegrp_id = "", sHTTP_status_code = "", sHTTP_authorization_reply = "", sHTTP_homegrp_name = "", sHTTP_image_file_name = "", sHTTP_authorization_question = "";
    /**
     * error_count from a 400-102 reply, kept as text; it is cleared on each 200 reply and compared
     * with 3 when dialog 999 is confirmed.
     */
    private String sHTTP_error_count = "";
    
    /**
     * Every request goes through this handler with a 10 ms delay; its messages run on the thread
     * that created the activity.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());
    
    /******************************************************************************************************************
	 *
     * 함                 수  명 : onCreate
     * 함  수  기  능  설  명 : 시작(생성자)
     * 입        력       값 : 
     * 출        력       값 : 
     * 
     * Setting  View(Layout), Styple, Theme, Font, Image, Animation, ( Application 권한 설정, 위젯 권한 설정 등 기본적인 설정 )
     * Setting Interface, Callback method
     * Setting Adapter, Row
     * Setting List - ListView, GridView, RecyclerView  
     * Setting Process ( UI, Event )
     * 
	*******************************************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		act = this;
		appConfig = (AppConfig) act.getApplicationContext();
		
        // Registered before the first request is posted, so that any dialog shown for a failed
        // load reports its answer to this activity.
        customDialog.setOnMsgAlterToResultEvent(this);
        
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.invitation_list, null);
        setContentView(viewToLoad);
        
        // The toolbar is set up first because displayListView ends by posting the first list
        // request, whose result writes the count into the toolbar.
        setToolbar();
		displayListView();
	}

	/******************************************************************************************************************
	 *
     * 함                 수  명 : setToolbar
     * 함  수  기  능  설  명 : Toolbar를 설정한다.
     * 입        력       값 : 
     * 출        력       값 : 
     * 
	*******************************************************************************************************************/
    private void setToolbar() {
        // Toolbar
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        
        // Keyboard Hide
        util.setKeyboardHide(act, toolbar);
        
        // Titles 1 and 2 stay visible: title 1 gets the screen name below and title 2 gets the
        // invitation count after each successful load. The divider, the other titles and the
        // toolbar buttons are hidden.
        util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
        util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.VISIBLE);
        util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
        
        util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
        util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
        
        util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_invitation_list_01));
    }
    
    /******************************************************************************************************************
	 *
     * 함                 수  명 : displayListView
     * 함  수  기  능  설  명 : ListView 설정 세팅이다.
     * 입        력       값 : 
     * 출        력       값 : 
     * 
	*******************************************************************************************************************/
	private void displayListView() {
		
		// llBtn1 is handled in onClick and leaves the screen through onBackPressed.
		util.getView(act, R.id.llBtn1).setOnClickListener(this);
		
        // Refresh Settings
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayou);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                
                // A pull is ignored and the spinner is stopped when the adapter's getListCheck
                // reports true; otherwise a reload is posted only if no request is already
                // pending.
                if(dataAdapter.getListCheck() == false){
                    
                    // 데이터를 받는 중에는 Refresh 이벤트를 잠시 막아 둔다. 즉, loading이 true 일 경우는 Stop
                    if (loading == false) {
                        loading = true;
                        // 중복 스크롤을 방지 하기 위해서 10ms의 지연시간을 두고 데이터를 다시 ReLoad 한다. 
                        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(2), 10);
                    }
                }else{
                    // Refresh loading 이미지 Stop
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        
        // Reflesh Enable
        setRefresh(true);
        
        // Adapter 생성
        dataAdapter = new Invitation_List_Adapter(act, 
                                                        R.layout.row_invatation_list, //Normal Row
                                                        R.layout.row_invatation_list, //Normal Row white board version
                                                        R.layout.row_invatation_list, //Normal Row Not Use
                                                        alTotalList, this);

        // Find the ListView resource.
    	rcvList = (RecyclerView) findViewById(R.id.rcvList);
    	rcvList.setHasFixedSize(true);

		// Layout Manager and sub adapter
    	iListColumnsCnt = 1;
		// With the count set to 1 just above, the linear manager is used; a larger count switches
		// to the grid and the span rules below.
		if (iListColumnsCnt == 1) {

            llmList = new LinearLayoutManager(act);
            rcvList.setLayoutManager(llmList);
        
	    } else {
	        
    		glmList = new GridLayoutManager(act, iListColumnsCnt, GridLayoutManager.VERTICAL, false);
            // Example with 2 columns, no header and 5 rows: iValueConut is 5 and 5 % 2 is 1, so
            // every row whose view type is neither 0 nor 1 spans both columns. Type 0 always spans
            // the full width, and type 1 takes one column.
            glmList.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int iValue = 1;
                    int iPositionType = dataAdapter.getItemViewType(position);
                    int iTotalConut = dataAdapter.getItemCount();
                    int iValueConut = dataAdapter.getItemCount();
                    
                    if (bListHeader) {
                        // The header row is left out of the count, so 6 items with a header are
                        // checked as 5.
                        iValueConut = iTotalConut - 1;
                    }
                    
                    // View type 0 spans the full row; the last odd item of other non-1 types also spans it
                    if (iPositionType == 0) {
                        iValue = glmList.getSpanCount();
                    } else if (dataAdapter.getItemViewType(position) != 1 && (iValueConut % iListColumnsCnt) == 1) {
                        iValue = glmList.getSpanCount();
                    }
                    
                    return iValue;
                }
            });
            
            rcvList.setLayoutManager(glmList);
	    }
		
        // Item Divider
		rcvList.addItemDecoration(new DividerItemDecoration(act, R.drawable.list_color_line_01));
		
        // Animation - alpha
	    AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(dataAdapter);
	    alphaAdapter.setDuration(150);
	    // Animation - scale
	    ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
	    scaleAdapter.setDuration(150);
        // Adapter setting
		rcvList.setAdapter(scaleAdapter);

		// Load invitation list
        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(2), 10);
        
	}

	/******************************************************************************************************************
	 *
     * 함                 수  명 : setRefresh
     * 함  수  기  능  설  명 : Refresh를 사용 여부를 설정한다. true:사용, false:사용않함
     * 입        력       값 : 
     * 출        력       값 : 
     * 
	*******************************************************************************************************************/
    private void setRefresh(boolean bVal) {
        if (bVal) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /******************************************************************************************************************
	 *
     * 함                 수  명 : onClick
     * 함  수  기  능  설  명 : Button, View 등의 터치를 처리한다.
     * 입        력       값 : 
     * 출        력       값 : 
     * 
	*******************************************************************************************************************/
    @Override
    public void onClick(View v) {
    	
        switch (v.getId()) {
        
        	case R.id.llBtn1:
        		
        		onBackPressed();
        		break;
        }
    }

    /******************************************************************************************************************
     * 
     * 함                 수  명 : send_G_homegrp_members_invitations
     * 함  수  기  능  설  명 : 서버와 통신하기 위해 HttpSend Class에 있는 G_homegrp_members_invitations request를 호출한다.
     * 입        력       값 : 
     * 출        력       값 : 
     * 
    *******************************************************************************************************************/
    private void send_G_homegrp_members_invitations() {
        
        // The second HttpSend argument is the inverse of isRefreshing: false for a
        // pull-to-refresh, and true for the first load and for reloads posted from dialogs or
        // onActivityResult. The response reaches result_G_homegrp_members_invitations through the
        // callback.
        try {
            
            // HTTP Send
            HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing());
            
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                
                // HTTP Send Response Data callBack
                @Override
                public void resultResponse(Response result) {
                    Invitation_List.this.result_G_homegrp_members_invitations(result);
                }
            });
            
            httpSend.G_homegrp_members_invitations();
            
        } catch (Exception ex) {
                ex.printStackTrace();
        }
    }

    /**
     * Handles the list reply. A 200 replaces alTotalList with the parsed rows, updates the count
     * title and redraws; any other status reads err_code and err_msg from the JSON body and picks
     * a dialog id from them.
     */
    private void result_G_homegrp_members_invitations(Response rpResult){
        
        // Every reply, error or not, clears loading and stops the spinner, so the next
        // pull-to-refresh can start a request.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        
        try {
            
            if (rpResult.getStatusCode() == 200) {
            
                // The list is cleared before parsing, so a reload replaces the rows instead of
                // appending to them; rows are added in the order the server sent them.
                alTotalList.clear();
                
                ArrayList<HashMap<String, Object>> alList = util.jsonToArrayListMap(rpResult.getContent());
                if (alList.size() > 0) {
                    
                    for (int iRow = 0; iRow < alList.size(); iRow++) {
                        
                        HashMap<String, Object> hmVal = new HashMap<String, Object>();
                        hmVal = alList.get(iRow);
                        alTotalList.add(hmVal);
                    }
                    
                } else {
                    // An empty result closes the screen through onBackPressed with
                    // RESULT_CANCELED.
                    onBackPressed();
                }
                
                // The count is shown as plain text in the second toolbar title; for example, 3
                // rows give "3".
                util.getTextView(toolbar, R.id.tvToolbarTitle2).setText(alTotalList.size() + "");
                
                dataAdapter.notifyDataSetChanged();
            
            } else {
                
                // A non-200 body that is not JSON, or that lacks err_code or err_msg, makes
                // JSONObject throw, which ends in the catch with dialog 807.
                JSONObject joResult = new JSONObject(rpResult.getContent());
                
                Dlog.v(joResult.toString());
                
                String sERR_CODE = "";
                String sERR_MSG = "";
                
                // Resultuest Result Code
                sERR_CODE = util.null2string(joResult.get("err_code"));
                // Resultuest Message
                sERR_MSG = util.null2string(joResult.get("err_msg"));
    
                // Dialogs 997 and 998 are handled in resultCustomDialogResponse by restarting the
                // app with HOME_RELOAD or LOGOUT; id 0 has no case there, so dismissing it does
                // nothing more in this class.
                if (sERR_CODE.equals("401")) { // 401 ( 인증정보가 불충분합니다. 로그아웃됩니다. Log Out )
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) { // 401-106 ( 중복 로그인입니다. Home으로 이동합니다. )
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                } else {
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
            
            
        } catch (Exception ex) {
            
            ex.printStackTrace();
            
            // Dialog 807 offers a retry: button 1 reposts the message stored in iType, which is 2
            // after a list load, and any other button backs out.
            customDialog.MsgAlert(act, 807);
        }
    }

    /******************************************************************************************************************
     * 
     * 함                 수  명 : send_P_homegrp_members_invitations
     * 함  수  기  능  설  명 : 서버와 통신하기 위해 HttpSend Class에 있는 P_homegrp_members_invitations request를 호출한다.
     * 입        력       값 : 
     * 출        력       값 : 
     * 
    *******************************************************************************************************************/
    private void send_P_homegrp_members_invitations() {

        try {

            // HTTP Send
            HttpSend httpSend = new HttpSend(act);
            
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                
                // HTTP Send Response Data callBack
                @Override
                public void resultResponse(Response result) {
                    Invitation_List.this.result_P_homegrp_members_invitations(result);
                }
            });
            
            // Sends the chosen group id, the Y or N status and the reply text, which onCallAction
            // left empty.
            httpSend.P_homegrp_members_invitations(sHTTP_homegrp_id, sHTTP_status_code, sHTTP_authorization_reply);
            
        } catch (Exception ex) {
                ex.printStackTrace();
        }
    }

    /**
     * Handles the reply to an accept or a decline. Success clears the stored error count and shows
     * dialog 882 or 883, and the handlers of both dialogs remove the chosen row.
     */
    private void result_P_homegrp_members_invitations(Response rpResult){
        try {
            if (rpResult.getStatusCode() == 200) {
                
                sHTTP_error_count = "";
                
                // For "Y", the chosen group id is saved under the login id followed by
                // Select_Homegrp_Id, so login "abc" gives the key "abcSelect_Homegrp_Id". Dialog
                // 882 then shows the congratulation text with the group name in brackets on its
                // own line.
                if (sHTTP_status_code.equals("Y")) {
                    
                    bReloadFinishFlag = true;
                    
                    util.setPreferences(act, appConfig.getLogin_Id() + "Select_Homegrp_Id", sHTTP_homegrp_id);
                    customDialog.MsgAlert(act, 882, util.getString(act, R.string.layout_congratulations) + "\n[" + sHTTP_homegrp_name + "]\n" );
                } else {
                    customDialog.MsgAlert(act, 883);
                }
                
                
            } else {
                
                JSONObject joResult = new JSONObject(rpResult.getContent());
                
                Dlog.v(joResult.toString());
                
                String sERR_CODE = "";
                String sERR_MSG = "";
                String sERR_COUNT = "";
                
                // Resultuest Result Code
                sERR_CODE = util.null2string(joResult.get("err_code"));
                // Resultuest Message
                sERR_MSG = util.null2string(joResult.get("err_msg"));
                // error_count
                sERR_COUNT = util.null2string(joResult.opt("error_count"));
    
                if (sERR_CODE.equals("401")) { // 401 ( 인증정보가 불충분합니다. 로그아웃됩니다. Log Out )
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("400-105")) {
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                } else if (sERR_CODE.equals("400-102")) {
                    
                    // 인증 실패: 인증 횟수를 저장하고 재시도 여부를 묻는다.
                    sHTTP_error_count = sERR_COUNT;
                    // 400-102 keeps the server's error_count so that dialog 999 can choose between
                    // another Invitation_Reply attempt and a list reload.
                    customDialog.MsgAlert(act, 999, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) { // 401-106 ( 중복 로그인입니다. Home으로 이동합니다. )
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                } else {
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
            
            
        } catch (Exception ex) {
            
            ex.printStackTrace();
            
            // There was a problem responding to the server. Exit?
            customDialog.MsgAlert(act, 807);
        }
    }
	
	/******************************************************************************************************************
	 *
     * 함                 수  명 : resultCustomDialogResponse
     * 함  수  기  능  설  명 : callBack from CustomDialog Class
     * 입        력       값 : 
     * 출        력       값 : 
     * 
	*******************************************************************************************************************/
	@Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        
        // Routes dialog answers by the id each dialog was shown with; in every case that checks
        // it, iBtnResult 1 is the confirming button.
        switch (iMsgID) {
            
        
            case 807:
                if(iBtnResult == 1){
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
                }else{
                    act.onBackPressed();
                }
                break;
                
            case 858:
                // Confirming an accept opens Invitation_Reply for a result, passing the chosen
                // group's id, question and image; its outcome returns through onActivityResult
                // under ACT_INVITATION_REPLY.
                if(iBtnResult == 1){
                    
                    Intent intent = new Intent(act, Invitation_Reply.class);
                    intent.putExtra("homegrp_id", sHTTP_homegrp_id);
                    intent.putExtra("authorization_question", sHTTP_authorization_question);
                    intent.putExtra("image_file_name", sHTTP_image_file_name);
                    util.callActivityForResultNoAnim(act, intent, Constants.ACT_INVITATION_REPLY);
                }
                break;
                
            // The row at iSelectPosition is removed locally instead of reloading the list; when it
            // was the last row (1 row becomes 0), the screen closes.
            case 882:
                
                // Update the list
                alTotalList.remove(iSelectPosition);
                if (alTotalList.size() > 0) {
                    dataAdapter.notifyDataSetChanged();
                } else {
                    onBackPressed();
                }
                break;
                
            // The same local removal, here after a declined invitation.
            case 883:
                
                // Update the list
                alTotalList.remove(iSelectPosition);
                if (alTotalList.size() > 0) {
                    dataAdapter.notifyDataSetChanged();
                } else {
                    onBackPressed();
                }
                break;
                
            // Confirming a decline posts message 1, which sends the N reply through
            // send_P_homegrp_members_invitations.
            case 884:
                
                if(iBtnResult == 1){
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(1), 10);
                }
                break;
                
            case 997:   // Home 으로 이동 ( 중복 로그인 )
                util.callApp_Start(act, "HOME_RELOAD");
                break;
                
            case 998:   // 로그아웃
                util.callApp_Start(act, "LOGOUT");
                break;
                
            case 999:
                if (iBtnResult == 1) {
                    // Below 3 failures the answer screen opens again: an error_count of "2"
                    // reopens it, while "3" reloads the list instead.
                    if (util.str2int(sHTTP_error_count) < 3) {
                        
                        Intent intent = new Intent(act, Invitation_Reply.class);
                        intent.putExtra("homegrp_id", sHTTP_homegrp_id);
                        intent.putExtra("authorization_question", sHTTP_authorization_question);
                        intent.putExtra("image_file_name", sHTTP_image_file_name);
                        util.callActivityForResultNoAnim(act, intent, Constants.ACT_INVITATION_REPLY);
    
                    } else {
                        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(2), 10);
                    }
                }
                break;
                
        }
    }
	
	/******************************************************************************************************************
	 *
     * 함                 수  명 : onSaveInstanceState
     * 함  수  기  능  설  명 : Preserve state
     * 입        력       값 : 
     * 출        력       값 : 
     * 
	*******************************************************************************************************************/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
    }
    
	/******************************************************************************************************************
	 *
     * 함                 수  명 : onBackPressed
     * 함  수  기  능  설  명 : back button press
     * 입        력       값 : 
     * 출        력       값 : 
     * 
	*******************************************************************************************************************/
    @Override
    public void onBackPressed() {
        
        // Serves both the back key and the cases that close the screen, such as an empty list or
        // adapter call type 0; the caller always receives RESULT_CANCELED with an empty intent.
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
        finish();
    }
    
	/******************************************************************************************************************
	 *
     * 함                 수  명 : onActivityResult
     * 함  수  기  능  설  명 : Sub-activity call back
     * 입        력       값 : 
     * 출        력       값 : 
     * 
	*******************************************************************************************************************/
	@Override
    protected void onActivityResult(int m_requestCode, int m_resultCode, Intent m_intent) {
        super.onActivityResult(m_requestCode, m_resultCode, m_intent);
        
        // Setting Variable Common
        Boolean bNextFlag = false;

        // A successful answer in Invitation_Reply leads to Home_Start, and a successful Home_Start
        // finishes this screen with RESULT_OK, so the success travels back up the chain of
        // activities.
        if (m_resultCode == RESULT_OK) {
            switch (m_requestCode) {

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
        } else {

            // When the app-wide error flag is set, this screen finishes with RESULT_CANCELED;
            // finish does not return early, so the switch below still runs.
            if(appConfig.getGoErr())
            {
                act.setResult(RESULT_CANCELED, new Intent());
                finish();
            }

            switch (m_requestCode) {

                case Constants.ACT_INVITATION_REPLY:
                    // A cancelled Invitation_Reply can request a reload through the RELOAD_FLAG
                    // extra; without it the list is left as it is.
                    bNextFlag = Boolean.valueOf(m_intent.getBooleanExtra("RELOAD_FLAG", false));

                    if(bNextFlag){
                        // list data reload
                        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(2), 10);
                    }
                    break;
            }
        }
        
    }
	
	/******************************************************************************************************************
	 *
     * 클  래  스  명 : IncomingHandlerCallBack
     * 클  래  스  기  능 : 데이터 전송에 의한 데이터 수신 및 화면 처리를 위한 클래스
     * 
	*******************************************************************************************************************/
    class IncomingHandlerCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            
        	// Stored before dispatch so that dialog 807 can repost the same request on retry.
        	iType = msg.what;
                
        	// HTTP Send
    		switch (msg.what) {
    		
                case 1:
                    
                    // List - invitation reply
                    send_P_homegrp_members_invitations();
                    break;
                    
                case 2:
                    
                    // List - invitation
                    send_G_homegrp_members_invitations();
                    break;
    		}
    		
    		// Returning true marks every message as handled, including those with no case.
    		return true;
        }
    }
    
	// Dummy
	@Override
	public void onLogout() {
	}

	/**
	 * Adapter callback: call type 0 leaves the screen, 1 prepares an accept and shows dialog 858,
	 * and 2 prepares a decline and shows dialog 884; any other type only updates iSelectPosition.
	 */
	@Override
	public void onCallAction(int iCallType, int iPosition) {
        // Stored first so that, once the server confirms the reply, dialogs 882 and 883 remove
        // this same index.
        iSelectPosition = iPosition;
        if (iCallType == 0) {
            
            onBackPressed();
        } else if (iCallType == 1) { // Invitation
            
            sHTTP_status_code = "Y";
            sHTTP_authorization_reply = "";
            
            // The accept path also copies image_file_name, which Invitation_Reply receives; the
            // decline path does not copy it.
            sHTTP_nickname                  = util.null2string(alTotalList.get(iPosition).get("nickname"));
            sHTTP_homegrp_id                = util.null2string(alTotalList.get(iPosition).get("homegrp_id"));
            sHTTP_homegrp_name              = util.null2string(alTotalList.get(iPosition).get("homegrp_name"));
            sHTTP_authorization_question    = util.null2string(alTotalList.get(iPosition).get("authorization_question"));
            sHTTP_image_file_name           = util.null2string(alTotalList.get(iPosition).get("image_file_name"));
            
            customDialog.MsgAlert(act, 858, "");
        } else if (iCallType == 2) { // invitation decline
            
            // A decline sets status N and an empty reply, which send_P_homegrp_members_invitations
            // sends once dialog 884 is confirmed.
            sHTTP_status_code = "N";
            sHTTP_authorization_reply = "";
            
            sHTTP_nickname                  = util.null2string(alTotalList.get(iPosition).get("nickname"));
            sHTTP_homegrp_id                = util.null2string(alTotalList.get(iPosition).get("homegrp_id"));
            sHTTP_homegrp_name              = util.null2string(alTotalList.get(iPosition).get("homegrp_name"));
            sHTTP_authorization_question    = util.null2string(alTotalList.get(iPosition).get("authorization_question"));

            customDialog.MsgAlert(act, 884, "");
        }

    }
    
    @Override
    public void onListReload() {
    }

}
