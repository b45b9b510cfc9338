/*
 * Shows the signed-in user's personal push messages as a list that is fetched from the server page
 * by page, with pull-to-refresh and load-more on scroll. onCreate sets up the toolbar, and
 * displayListView wires the adapter and listeners, then posts MSG_COM_G_NOTICES_PERSONAL to
 * ComHandler. The handler calls send_G_notices_personal, whose asynchronous reply arrives in
 * result_G_notices_personal, which merges rows into alTotalList and tracks the lowest and highest
 * push_hist_id. The fields loading, sSearch_Type, sHist_id, sMinHist_id and bMore are shared by
 * the refresh path, the paging path and the reply handler, and keep their requests from
 * overlapping. Error replies open CustomDialog alerts, and the button pressed comes back through
 * resultCustomDialogResponse, which may retry, reload home or log out.
 */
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
import com.solvilix.kneet.v2.view.Intro;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.invitation.Invitation_List;
import com.solvilix.kneet.v2.common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONObject;

/**
 * Personal push message list Activity
 */
public class Message_Center extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult, List_Interface {
    /**
     * The activity itself, used as the context for view lookups, dialogs, HTTP calls and starting
     * other activities.
     */
    private Activity act;
    private Util util = new Util();
    private AppConfig appConfig;
    private CustomDialog customDialog = new CustomDialog();

    private Toolbar toolbar;
    /**
     * Holds the what of the last message handled by ComHandler, so the 807 retry dialog can post
     * the same request again.
     */
    private int iType = 0;
    private DecimalFormat decimalFormat = new DecimalFormat("00");
    private Intent intent;

    /**
     * Message code that triggers a push list request; it is the only case the handler acts on.
     */
    private static final int MSG_COM_G_NOTICES_PERSONAL = 1;

    /**
     * Rows shown by dataAdapter. When not empty, its last entry is a footer map holding only
     * more_yn: "Y" shows the loading bar and "N" hides it. Message rows are inserted before that
     * footer so it stays last.
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

    /**
     * Set true before a refresh or scroll request and cleared only at the end of
     * result_G_notices_personal, so a second pull or scroll cannot start a request while one is
     * pending.
     */
    private boolean loading = false;    // list more

    // recyclerview
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView rcvList;
    private Message_Center_Adapter dataAdapter;
    private boolean bListHeader = false;
    private boolean bListFooter = false;
    private int iListColumnsCnt = 1;
    private boolean bListFooterAnd = false;

    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    private int iMemberCnt = 0;
    private int iInvitationCnt = 0;

    private GridLayoutManager glmList;
    private LinearLayoutManager llmList;

    private ArrayList<HashMap<String, Object>> alList_Item_Sub = new ArrayList<HashMap<String, Object>>();
    private HashMap<String, Object> hmItem_Sub = new HashMap<String, Object>();

    private ArrayList<HashMap<String, Object>> alList_Invitation = new ArrayList<HashMap<String, Object>>();

    private String sHTTP_item_name = "";
    private String sHTTP_item_sub_type_code = "";
    private String sHTTP_source_id = "";
    private String sHTTP_source_sub_id = "";
    private String sHTTP_condition_type_code = "";
    private String sHTTP_cmdcls_value = "";
    private String sPASSWORD = "";
    private String sEMAIL_ID = "";
    private String sSelectItem = "";
    private int iSelectPosition = 0;

    private String sHTTP_nickname = "";
    private String sHTTP_homegrp_id = "";
    private String sHTTP_status_code = "";
    private String sHTTP_target_email = "";
    private String sHTTP_authorization_reply = "";
    private String sHTTP_homegrp_name = "";
    private String sHTTP_authorization_question = "";
    private String sHTTP_error_count = "";

    /**
     * "" asks for a full reload from the newest message, and "D" asks for the page older than
     * sHist_id. The reply handler also inserts at the top for "U".
     */
    private String sSearch_Type = "";
    /**
     * Anchor id sent with the request: empty for a reload, and sMinHist_id when paging down.
     */
    private String sHist_id = "";
    /**
     * Largest push_hist_id seen so far, compared numerically through str2long.
     */
    private String sMaxHist_id = "";
    /**
     * Smallest push_hist_id seen so far; it becomes the anchor for the next "D" page.
     */
    private String sMinHist_id = "";

    /**
     * Turned false when a "D" request returns no rows, which stops scroll paging until a
     * pull-to-refresh sets it back to true.
     */
    private boolean bMore = true;
    private boolean bReloadFinishFlag = false;

    Main_Interface mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        appConfig = (AppConfig) act.getApplicationContext();
        // Registered before any alert can be shown, so every dialog button result reaches
        // resultCustomDialogResponse.
        customDialog.setOnMsgAlterToResultEvent(this);

        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.message_center, null);
        setContentView(viewToLoad);

        // Must run before the first reply arrives, because a full reload writes push_count into
        // tvToolbarTitle2 through the toolbar field.
        setToolbar();

        displayListView();
    }

    /**
     * Shows the first two title views and hides the rest. Title 2 starts empty and is filled with
     * push_count after each full reload.
     */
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

        util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_message_center_01));  // 메시지
        util.getTextView(toolbar, R.id.tvToolbarTitle2).setText("");

    }

    /**
     * Builds the swipe layout, the adapter and the scroll paging logic, then posts the first
     * full-reload request.
     */
    private void displayListView() {
        util.getView(act, R.id.llBtn1).setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) act.findViewById(R.id.swiperefreshlayou);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the adapter's getListCheck() is true, a pull only stops the spinner and no
                // request is made.
                if (!dataAdapter.getListCheck()) {
                    if (!loading) {
                        loading = true;

                        // Refresh
                        sSearch_Type = "";
                        // Clearing the type, the anchor and the min id makes the reply rebuild the
                        // list from the newest messages, and bMore re-enables paging.
                        sHist_id = "";
                        sMinHist_id = "";
                        bMore = true;

                        // The request is posted to ComHandler with a 10 ms delay instead of being
                        // sent directly from the listener.
                        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_NOTICES_PERSONAL), 10);
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        setRefresh(true);

        loading = false;

        // The adapter shares alTotalList rather than holding its own rows, so every change to the
        // list needs notifyDataSetChanged before it shows. With setFooterCheck(true) the adapter
        // uses row_footer_add for the footer entry.
        dataAdapter = new Message_Center_Adapter(act, 0, R.layout.row_message_center_list, R.layout.row_footer_add, alTotalList, this);
        dataAdapter.setListCheck(false);
        dataAdapter.setHeaderCheck(false);
        dataAdapter.setFooterCheck(true);

        rcvList = (RecyclerView) act.findViewById(R.id.rcvList);
        rcvList.setHasFixedSize(true);
        // The column count is fixed at 1, so llmList is the layout manager that the scroll
        // listener reads.
        iListColumnsCnt = 1;
        if (iListColumnsCnt == 1) {
            llmList = new LinearLayoutManager(act);
            rcvList.setLayoutManager(llmList);
        } else {
            glmList = new GridLayoutManager(act, iListColumnsCnt, GridLayoutManager.VERTICAL, false);
            glmList.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int iPositionType = dataAdapter.getItemViewType(position);
                    int iTotalConut = dataAdapter.getItemCount();
                    int iValueConut = dataAdapter.getItemCount();
                    if (bListHeader) {
                        iValueConut = iTotalConut - 1;
                    }

                    // view type 0: header, 1: loading row
                    return (iPositionType == 0 ? glmList.getSpanCount() : (dataAdapter.getItemViewType(position) == 1 ? 1 : iValueConut%iListColumnsCnt == 1 ? glmList.getSpanCount() : 1));
                }
            });
            rcvList.setLayoutManager(glmList);
        }
        rcvList.addItemDecoration(new DividerItemDecoration(act, R.drawable.list_color_section_01, true, false));

        // dataAdapter is wrapped in an alpha adapter and then a scale adapter, so rows fade and
        // scale in over 150 ms each. Change notifications still go to dataAdapter.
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
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int totalItemCount = 0;
                int lastVisibleItem = 0;

                if (iListColumnsCnt == 1) {
                    totalItemCount = llmList.getItemCount();
                    lastVisibleItem = llmList.findLastVisibleItemPosition();
                } else {
                    totalItemCount = glmList.getItemCount();
                    lastVisibleItem = glmList.findLastVisibleItemPosition();
                }

                if (alTotalList.size() > 0 && lastVisibleItem >= (totalItemCount - 1)) {
                    if (!loading && bMore) {
                        loading = true;

                        sSearch_Type = "D";
                        sHist_id = sMinHist_id;

                        // Add more row loading bar
                        HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                        hmTemp.put("more_yn", "Y");
                        // Replaces the footer, which relies on its being the last entry, with a
                        // "Y" marker so the loading bar row appears while the next page loads.
                        alTotalList.set(alTotalList.size() - 1, hmTemp);
                        dataAdapter.notifyDataSetChanged();

                        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_NOTICES_PERSONAL), 10);
                    }
                }

            }
        });

        // First load, with sSearch_Type still "" so the reply clears the list and the badge.
        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_NOTICES_PERSONAL), 10);
    }

    /* ******************************************************************************* */
    /* Refresh 설정                                                                    */
    /* ******************************************************************************* */
    private void setRefresh(boolean bVal) {
        if (bVal) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Stores "0" under the badge_count preference and broadcasts a BADGE_COUNT_UPDATE intent. The
     * intent carries the package name and the Intro class name, so receivers of that action can
     * reset the icon badge for the launcher entry.
     */
    private void setBadgeClear() {
        int iBadgeCnt = 0;

        util.setPreferences(getApplicationContext(), "badge_count", "" + iBadgeCnt);

        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", Intro.class.getCanonicalName());
        intent.putExtra("badge_count", iBadgeCnt);

        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtn1:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /* ******************************************************************************* */
    /* G_notices_personal 전송                                                         */
    /* ******************************************************************************* */
    private void send_G_notices_personal() {
        try {
            HttpSend httpSend;

            // The second HttpSend argument is false for paging and while the pull spinner is
            // showing, and true only for a request made without either of these, such as the first
            // load.
            if (sSearch_Type.equals("D")) {
                httpSend = new HttpSend(act, false);
            } else {
                httpSend = new HttpSend(act, (swipeRefreshLayout.isRefreshing()) ? false : true);
            }
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    // The reply is delivered through this callback, so the list is updated only
                    // inside result_G_notices_personal.
                    result_G_notices_personal(result);
                }
            });
            httpSend.G_notices_personal(sHist_id, sSearch_Type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies one push list reply. On status 200 it parses push_count and push_list, rebuilds or
     * extends alTotalList and fixes the footer. Otherwise it maps err_code to an alert. In every
     * case it then clears loading and stops the spinner.
     */
    private void result_G_notices_personal(Response rpResult) {
        try {
            // status is 200
            if (rpResult.getStatusCode() == 200) {
                final JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sHTTP_push_count           = util.null2string(joResult.get("push_count"));
                String sHTTP_push_list            = util.null2string(joResult.get("push_list"));

                // push_list arrives as a JSON string and becomes one map per message.
                ArrayList<HashMap<String, Object>> alList = util.jsonToArrayListMap(sHTTP_push_list);

                // Only a full reload clears the list, resets the badge and updates the count in
                // the title; paging keeps the rows already loaded.
                if (sSearch_Type.equals("")) {
                    // Total Clear
                    alTotalList.clear();

                    // badge clear
                    setBadgeClear();

                    util.getTextView(toolbar, R.id.tvToolbarTitle2).setText(sHTTP_push_count);
                }

                if (alList.size() > 0) {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    util.getView(act, R.id.llNodata1).setVisibility(View.GONE);

                    // The first non-empty page creates the footer with "N". Later pages reset the
                    // existing footer to "N", which removes the loading bar that was shown for
                    // paging.
                    if (alTotalList.size() == 0) {
                        HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                        hmTemp.put("more_yn", "N");

                        // loading row add
                        alTotalList.add(hmTemp);
                    } else {
                        HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                        hmTemp.put("more_yn", "N");

                        // loading row remove
                        alTotalList.set(alTotalList.size() - 1, hmTemp);
                    }

                    // push_hist_id 범위 저장을 위해
                    for (int iRow = 0; iRow < alList.size(); iRow++) {
                        HashMap<String, Object> hmTemp = alList.get(iRow);
                        String sHTTP_push_hist_id = hmTemp.get("push_hist_id").toString();

                        if (sMinHist_id.equals("")) {
                            sMinHist_id = sHTTP_push_hist_id;
                        } else {
                            if (util.str2long(sMinHist_id) > util.str2long(sHTTP_push_hist_id)) {
                                sMinHist_id = sHTTP_push_hist_id;
                            }
                        }

                        if (util.str2long(sMaxHist_id) < util.str2long(sHTTP_push_hist_id)) {
                            sMaxHist_id = sHTTP_push_hist_id;
                        }

                        // For "U", each row goes in at index iRow, so the reply order is kept at
                        // the top. For other types, rows go in at size()-1, just before the
                        // footer, so they stay in order and the footer stays last.
                        if(sSearch_Type.equals("U")) {
                            alTotalList.add(iRow, hmTemp);
                        } else {
                            alTotalList.add(alTotalList.size() - 1, hmTemp);
                        }
                    }
                } else {
                    // An empty reply on an empty list hides the list and shows llNodata1. With
                    // rows already present, it only hides the loading bar.
                    if (alTotalList.size() == 0) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        util.getView(act, R.id.llNodata1).setVisibility(View.VISIBLE);
                    } else {
                        HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                        hmTemp.put("more_yn", "N");

                        // loading row remove
                        alTotalList.set(alTotalList.size() - 1, hmTemp);
                    }

                    // Only an empty "D" page ends paging. An empty full reload leaves bMore as it
                    // was.
                    if (sSearch_Type.equals("D")) {
                        bMore = false;
                    }
                }

                dataAdapter.notifyDataSetChanged();
            } else {
                final JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                // "401" opens alert 998, which leads to logout. "401-106" opens alert 997, which
                // leads to a home reload. Any other code shows the server's err_msg under id 0.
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
            // Any parse or other exception lands here and shows alert 807, whose buttons either
            // retry or leave the screen.
            customDialog.MsgAlert(act, 807, "");
        }

        // Clearing the flag here, after every reply, lets the next scroll or pull start a request.
        loading = false;
        // Stops the pull spinner whether or not this reply came from a pull.
        swipeRefreshLayout.setRefreshing(false);
    }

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
            default:
                break;
        }
    }

    /* ******************************************************************************* */
    /* Handler 호출 핸들러                                                             */
    /* ******************************************************************************* */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    /**
     * Stores msg.what in iType before dispatching, so a later retry can replay it. Returning true
     * tells Handler the message was fully handled.
     */
    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            iType = msg.what;
            switch (msg.what) {
                case MSG_COM_G_NOTICES_PERSONAL:   // 푸시메시지 리스트
                    send_G_notices_personal();
                    break;
            }
            return true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Does not call super. It returns RESULT_CANCELED with an empty intent and closes the screen.
     */
    @Override public void onBackPressed() {
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.ACT_HOME_START:       // Activity Finish
                    intent = new Intent();
                    act.setResult(RESULT_OK, intent);
                    finish();
                    break;
                case Constants.ACT_INVITATION_LIST:       // Invitation_List 결과
                    util.callApp_Start(act, "HOME_RELOAD");
                    break;
                default:
                    break;
            }
        }  else {
            if(appConfig.getGoErr()) {
                Intent intent = new Intent();
                act.setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    @Override
    public void onListReload() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onCallAction(int iCallType, int iPosition) {
        iSelectPosition = iPosition;

        if (iCallType == 0) {
            onBackPressed();
        } else if (iCallType == 1) {
            Intent intent;

            intent = new Intent(act, Invitation_List.class);
            util.callActivityForResultNoAnim(act, intent, Constants.ACT_INVITATION_LIST);
        } else if (iCallType == 2) {
            // 초대 승인 / 거절 팝업 호출
            sHTTP_status_code = "N";
            sHTTP_authorization_reply = "";

            sHTTP_nickname = util.null2string(alTotalList.get(iPosition).get("nickname"));
            sHTTP_homegrp_id = util.null2string(alTotalList.get(iPosition).get("homegrp_id"));
            sHTTP_target_email = util.null2string(alTotalList.get(iPosition).get("target_email"));
            sHTTP_homegrp_name = util.null2string(alTotalList.get(iPosition).get("homegrp_name"));
            sHTTP_authorization_question = util.null2string(alTotalList.get(iPosition).get("authorization_question"));

            customDialog.MsgAlert(act, 884, "[" + sHTTP_nickname + "] ");
        }
    }
}
