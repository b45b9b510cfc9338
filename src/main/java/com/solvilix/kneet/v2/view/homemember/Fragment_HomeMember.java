/*
 * Shows the members and pending invitations of the selected home group in a two-column list, and
 * lets the user refresh it, add members, or delete checked rows through a toolbar "more" menu.
 * Fetch and delete requests are not sent directly: click handlers post a message to ComHandler,
 * whose callback records the message type in iType and calls the matching send method. The server
 * response comes back through a callback into a result method, which refills or reloads
 * alTotalList, the single list shared with the adapter. The group and hub state held in AppConfig
 * decides which empty-state panel or the list is shown, and whether a fetch happens at all.
 */
package com.solvilix.kneet.v2.view.homemember;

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
import android.view.View.OnClickListener;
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
 * Acts as the list's click target, as the receiver of CustomDialog button results, and as the
 * List_Interface the adapter calls back into for reloads and row actions.
 */
public class Fragment_HomeMember extends Fragment implements OnClickListener, CustomDialog.OnMsgAlterToResult, List_Interface {
    /**
     * Host activity cast in onAttach; withdraw and hub-start requests are forwarded to it.
     */
    private Main_Interface mCallback;
    private Activity act;
    private Intent intent;
    private Toolbar toolbar;
    private AppConfig appConfig;
    /**
     * Rows whose invitation value is "11" in the last fetch; shown in toolbar title 2.
     */
    private int iMemberCnt = 0;
    /**
     * Rows whose invitation value is "01" in the last fetch; shown in toolbar title 4.
     */
    private int iInvitationCnt = 0;
    /**
     * Backing list owned by this fragment and passed by reference to the adapter, so changes here
     * show after notifyDataSetChanged. Every entry must carry a "check_yn" key, because the delete
     * paths call equals on it with no null check.
     */
    private ArrayList<HashMap<String,Object>> alTotalList = new ArrayList<HashMap<String,Object>>();
    /**
     * Type of the last handler message; the network-error dialog's retry button resends it.
     */
    private int iType = 0;

    private RecyclerView 		rcvList;
    private Fragment_HomeMember_Adapter		dataAdapter;
    private LinearLayoutManager 			llmList;
    private GridLayoutManager					glmList;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from the moment a fetch or delete is queued until its result arrives; the swipe
     * listener skips a reload while it is set.
     */
    private boolean loading = false;
    /**
     * Only read by the span lookup, where a true value drops one position from the counted items.
     */
    private boolean bListHeader = false;
    private boolean bListFooter = false;
    private boolean bListFooterAnd = false;
    /**
     * Overwritten with 2 in displayListView before it is read, so the grid branch is the one
     * taken.
     */
    private int iListColumnsCnt = 1;

    /**
     * Kept so that setHomeHubStateTitle can close the menu dialog when the hub state no longer
     * allows its actions.
     */
    private Dialog_Custom_List.Builder		dialog_list_builder;

    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();

    private String sCallType = "";
    private String sActName = "";

    /**
     * Fails fast with a ClassCastException naming the activity if the host does not implement
     * Main_Interface, since mCallback is used without further checks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (Main_Interface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Main_Interface");
        }
    }

    //액티비티 쓰레드 핸들러.
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dlog.v("onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dlog.v("onCreateView()");

        View rootView = inflater.inflate(R.layout.fragment_homemember, container, false);

        return rootView;
    }

    /**
     * act is set in onActivityCreated, which the framework runs before onStart, so the analytics
     * start and stop calls get a non-null activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        Dlog.v("onStop()");

        GoogleAnalytics.getInstance(act).reportActivityStop(act);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dlog.v("onStart()");

        GoogleAnalytics.getInstance(act).reportActivityStart(act);
    }

    /**
     * Order matters here: act and appConfig must be set before setToolbar, and setToolbar must run
     * before displayListView, because displayListView reads toolbar views and starts the first
     * load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dlog.v("onActivityCreated().");
        Dlog.v((savedInstanceState == null) ? "true" : "false");

        act = getActivity();
        sActName = "HomeMember_List";

        appConfig = (AppConfig)act.getApplicationContext();
        // Routes dialog button results to resultCustomDialogResponse, which drives retry and
        // re-login.
        customDialog.setOnMsgAlterToResultEvent(this);

        //액티비티 GA 기록.
        util.callActGoogleAnalytics(sActName);

        setToolbar();
        displayListView();
    }

    /**
     * Sets up the shared activity toolbar for this screen: both count titles, with delete and
     * cancel hidden and "more" shown, plus the three button handlers that switch between normal
     * mode and check (delete) mode.
     */
    private void setToolbar() {
        //툴바 셋팅.
        toolbar = (Toolbar)act.findViewById(R.id.toolbar);
        util.setKeyboardHide(act, toolbar);

        util.getView(toolbar,R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
        util.getView(toolbar,R.id.tvToolbarTitle2).setVisibility(View.VISIBLE);
        util.getView(toolbar,R.id.tvToolbarTitleDivider).setVisibility(View.VISIBLE);
        util.getView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.VISIBLE);
        util.getView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.VISIBLE);

        //안보이게.
        util.getView(toolbar,R.id.btnToolbarDel).setVisibility(View.GONE);
        util.getView(toolbar,R.id.btnToolbarClose).setVisibility(View.GONE);
        //보이게.
        util.getView(toolbar,R.id.btnToolbarMore).setVisibility(View.VISIBLE);

        util.getTextView(toolbar,R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_join));
        util.getTextView(toolbar,R.id.tvToolbarTitle2).setText("");
        util.getTextView(toolbar,R.id.tvToolbarTitle3).setText(util.getString(act, R.string.layout_wait));
        util.getTextView(toolbar,R.id.tvToolbarTitle4).setText("");

        //멤버 삭제
        util.getView(toolbar,R.id.btnToolbarDel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button disables itself so a second tap cannot queue another delete; it is
                // enabled again here if nothing is checked, or at the end of
                // result_D_homegrp_members.
                v.setEnabled(false);

                // Any single row with check_yn "Y" is enough to go ahead; the footer placeholder
                // row always has "N".
                Boolean bCheck = false;
                int iRow = 0;
                //alTotalList 속 check_yn 이 Y 인 것 있는지 확인.
                for(iRow = 0; iRow < alTotalList.size(); iRow++) {
                    if(alTotalList.get(iRow).get("check_yn").equals("Y")) {
                        bCheck = true;
                        break;
                    }
                }
                if(bCheck == true) {
                    loading = true;

                    // Marks loading so a swipe cannot start a reload while the delete is in
                    // flight, then posts the delete message with a 10 ms delay.
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_D_HOMEGRP_MEMBERS), 10);
                } else {
                    util.setShowToast(act, util.getString(act, R.string.MSG814), Toast.LENGTH_SHORT);
                    v.setEnabled(true);
                }
            }
        });

        //멤버 삭제취소
        util.getView(toolbar,R.id.btnToolbarClose).setOnClickListener(new OnClickListener() {
            // Leaves check mode: the toolbar buttons go back to normal, every checkmark is
            // cleared, and pull-to-refresh, which check mode turns off, is enabled again.
            @Override
            public void onClick(View v) {
                util.getTextView(toolbar,R.id.btnToolbarDel).setVisibility(View.GONE);
                util.getTextView(toolbar,R.id.btnToolbarClose).setVisibility(View.GONE);
                util.getTextView(toolbar,R.id.btnToolbarMore).setVisibility(View.VISIBLE);

                int iRow = 0;
                for(iRow = 0; iRow < alTotalList.size(); iRow++) {
                    alTotalList.get(iRow).put("check_yn", "N");
                }
                dataAdapter.setListCheck(false);
                dataAdapter.notifyDataSetChanged();
                setRefresh(true);
            }
        });

        //< 더보기 버튼
        util.getView(toolbar,R.id.btnToolbarMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the menu from util.getPopMenu codes; the positive-button switch in
                // MsgAlertList matches on these same codes (6, 15, 16, 17).
                ArrayList<HashMap<String,Object>> alMenuList = new ArrayList<HashMap<String,Object>>();

                alMenuList.add(util.getPopMenu(6));//새로고침

                // Only grade "MAS" gets add and delete; any other grade gets withdraw.
                if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
                    alMenuList.add(util.getPopMenu(15));//추가

                    // The size includes the footer placeholder, so two fetched rows give a size of
                    // 3 and offer delete, while one fetched row gives 2 and does not.
                    if(alTotalList.size() > 2) {
                        alMenuList.add(util.getPopMenu(16));//삭제
                    }
                } else {
                    alMenuList.add(util.getPopMenu(17));//탈퇴
                }

                MsgAlertList(alMenuList);
            }
        });
    }

    /**
     * Wires the empty-state click targets, pull-to-refresh and the RecyclerView with its grid
     * layout, divider and animation adapters, then sets the toolbar state and starts the first
     * load.
     */
    private void displayListView() {
        util.getView(act, R.id.llNodata_Master).setOnClickListener(this);
        util.getView(act, R.id.llNoHub_Master).setOnClickListener(this);

        //탈퇴 버튼
        util.getViewUnderline(act, R.id.tvWidthdraw);
        util.getView(act, R.id.tvWidthdraw).setOnClickListener(this);

        //멤버 추가 버튼
        util.getViewUnderline(act, R.id.tvConnect);

        swipeRefreshLayout = (SwipeRefreshLayout)getView().findViewById(R.id.swiperefreshlayou);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // In check mode a pull only stops the spinner, so rows stay checked and are not
            // cleared by a refetch.
            @Override
            public void onRefresh() {
                //체크 상태 아닐 경우.
                if (dataAdapter.getListCheck() == false) {
                    //로딩중 아닐 경우.
                    if (!loading) {
                        onListReload();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        setRefresh(true);

        // Footer is enabled on the adapter; setHomeHubStateList later decides per grade whether it
        // is visible.
        bListFooter = true;

        // The adapter must exist before setHomeHubStateTitle and onListReload at the end of this
        // method, since both paths call into it.
        dataAdapter = new Fragment_HomeMember_Adapter(act, R.layout.row_homemember_list, R.layout.row_homemember_list, R.layout.row_footer_homemember_list, alTotalList, this);
        dataAdapter.setFooterCheck(bListFooter);

        rcvList= (RecyclerView)getView().findViewById(R.id.rcvList);
        rcvList.setHasFixedSize(true);

        iListColumnsCnt = 2;
        if(iListColumnsCnt == 1) {
            llmList = new LinearLayoutManager(act);

            rcvList.setLayoutManager(llmList);
        } else {
            glmList = new GridLayoutManager(act, iListColumnsCnt, GridLayoutManager.VERTICAL, false);
            // Decides how many of the two columns a position fills, so the last cell on a line can
            // stretch across the row.
            glmList.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Example with no header: if getItemCount returns 5, then 5 % 2 == 1, so every
                    // position whose view type is neither 0 nor 1 spans both columns; with 4 items
                    // those positions keep span 1.
                    int iSpanSize = 1;
                    int iPositionType = dataAdapter.getItemViewType(position);
                    int iTotalConut = dataAdapter.getItemCount();
                    int iValueConut = dataAdapter.getItemCount();

                    // The header, if present, is taken out of the count before the parity check.
                    if(bListHeader == true) {
                        iValueConut = iTotalConut - 1;
                    }

                    //뷰 타입과 항목 수에 따라 한 줄 전체를 쓸지 결정.
                    if(iPositionType == 0) {
                        iSpanSize = glmList.getSpanCount();
                    } else if(dataAdapter.getItemViewType(position) != 1 && iValueConut % iListColumnsCnt == 1) {
                        // Type 0 always fills the row; other non-1 types fill it only when the
                        // counted items leave an odd remainder.
                        iSpanSize = glmList.getSpanCount();
                    }

                    return iSpanSize;
                }
            });
            rcvList.setLayoutManager(glmList);
        }

        //recyclerview 아이템 구분선 넣기.
        rcvList.addItemDecoration(
                new DividerItemDecoration(getActivity(), R.drawable.list_color_line_01));

        // Scale animation wraps alpha animation, which wraps the real adapter;
        // notifyDataSetChanged is still called on dataAdapter, and the wrappers pass it through.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(dataAdapter);
        alphaAdapter.setDuration(150);

        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        scaleAdapter.setDuration(150);

        // Set CustomAdapter as the adapter for RecyclerView.
        rcvList.setAdapter(scaleAdapter);

        // The title state is set before the first load so the toolbar is right even when no fetch
        // happens.
        setHomeHubStateTitle();
        //데이터 로드.
        onListReload();
    }

    /**
     * Called after each successful fetch, so the toolbar and the body reflect the new row count
     * together.
     */
    public void setHomeHubStateAll() {
        setHomeHubStateTitle();
        setHomeHubStateList();
    }

    /**
     * Toolbar for three states: no group selected, group with no hub device, and group with a hub
     * that may be offline. In the first two the "more" menu is hidden and any open menu dialog is
     * dismissed, so its actions cannot run against a group or hub that is gone.
     */
    public void setHomeHubStateTitle() {
        if(appConfig.getSelect_Homegrp_Id().equals("")) {
            //홈허브 선택 안함.
            //가입된 홈멤버 없음 상태 처리.
            util.getView(toolbar,R.id.llToolbar).setVisibility(View.VISIBLE);
            util.getView(toolbar,R.id.llToolbarHomeHub).setVisibility(View.GONE);

            //안보이게.
            util.getView(toolbar,R.id.btnToolbarMore).setVisibility(View.GONE);
            util.getView(toolbar,R.id.btnToolbarClose).setVisibility(View.GONE);

            //다이알로그 닫기.
            if(dialog_list_builder != null) {
                dialog_list_builder.create().dismiss();
            }
        } else {
            // An empty hub device id means the group has no hub attached; the toolbar then shows
            // the hub banner text in place of the titles.
            if(appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) {
                //홈허브 연결 해지
                util.getView(toolbar,R.id.llToolbar).setVisibility(View.GONE);
                util.getView(toolbar,R.id.llToolbarHomeHub).setVisibility(View.VISIBLE);
                util.getTextView(toolbar, R.id.tvToolbarHomeHub).setText(util.getString(act, R.string.layout_homehub_delete));//홈허브 해지

                util.getView(toolbar,R.id.btnToolbarMore).setVisibility(View.GONE);
                util.getView(toolbar,R.id.btnToolbarClose).setVisibility(View.GONE);

                //다이알로그 닫기.
                if(dialog_list_builder != null) {
                    dialog_list_builder.create().dismiss();
                }
            } else {
                // The value is compared only with "OFF"; any other value, including empty, counts
                // as online.
                if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")) {
                    //홈허브 오프라인
                    util.getView(toolbar,R.id.llToolbar).setVisibility(View.GONE);
                    util.getView(toolbar,R.id.llToolbarHomeHub).setVisibility(View.VISIBLE);
                    util.getTextView(toolbar, R.id.tvToolbarHomeHub).setText(util.getString(act, R.string.layout_homehub_offline));//홈허브 오프라인
                } else {
                    //정상
                    util.getView(toolbar,R.id.llToolbar).setVisibility(View.VISIBLE);
                    util.getView(toolbar,R.id.llToolbarHomeHub).setVisibility(View.GONE);
                }

                // With at most one real row plus the footer, delete mode is left and the normal
                // "more" button is shown again.
                if(alTotalList.size() <= 2) {
                    util.getTextView(toolbar,R.id.btnToolbarDel).setVisibility(View.GONE);
                    util.getTextView(toolbar,R.id.btnToolbarClose).setVisibility(View.GONE);
                    util.getTextView(toolbar,R.id.btnToolbarMore).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides every panel first, then shows exactly one of these: the no-hub master panel, the
     * no-hub guest panel, or the list. Returns true only when both the group id and the hub device
     * id are set, which is the one case where onListReload goes on to fetch.
     */
    public boolean setHomeHubStateList() {
        Boolean bListLoad = false;

        // The list is hidden until a state is chosen, so stale rows are not shown under an
        // empty-state panel.
        swipeRefreshLayout.setVisibility(View.GONE);

        //홈허브 셋팅 안함.
        util.getView(act, R.id.llNoHub_Master).setVisibility(View.GONE);
        util.getView(act, R.id.llNoHub_Guest).setVisibility(View.GONE);
        util.getView(act, R.id.llNodata_Master).setVisibility(View.GONE);
        util.getView(act, R.id.llNodata_Guest).setVisibility(View.GONE);

        //스마트시티 추가 항목
        util.getView(act, R.id.llNoHub_NoHome_Smartcity).setVisibility(View.GONE);
        util.getView(act, R.id.llNoHub_Master_Smartcity).setVisibility(View.GONE);
        util.getView(act, R.id.llNoHub_Guest_Smartcity).setVisibility(View.GONE);
        util.getView(act, R.id.llNodata_Master_Smartcity).setVisibility(View.GONE);
        util.getView(act, R.id.llNodata_Guest_Smartcity).setVisibility(View.GONE);

        // Without a group the master panel is shown whatever the grade, and check mode and
        // pull-to-refresh are turned off.
        if(appConfig.getSelect_Homegrp_Id().equals("")) {
            //홈허브 선택 안함.
            //가입된 홈멤버 없음 상태 처리.
            util.getView(act, R.id.llNoHub_Master).setVisibility(View.VISIBLE);
            dataAdapter.setListCheck(false);
            dataAdapter.notifyDataSetChanged();
            setRefresh(false);
        } else {
            // A guest and a master get different panels when the hub is missing, but both leave
            // the list hidden.
            if(appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) {
                if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
                    util.getView(act, R.id.llNoHub_Master).setVisibility(View.VISIBLE);
                    dataAdapter.setListCheck(false);
                    dataAdapter.notifyDataSetChanged();
                    setRefresh(false);
                } else {
                    //가입자 홈허브 해지
                    util.getView(act, R.id.llNoHub_Guest).setVisibility(View.VISIBLE);
                    dataAdapter.setListCheck(false);
                    dataAdapter.notifyDataSetChanged();
                    setRefresh(false);
                }
            } else {
                swipeRefreshLayout.setVisibility(View.VISIBLE);

                // Too few rows to delete, so check mode is dropped; a later refetch would
                // otherwise leave the adapter in check mode with nothing to pick.
                if(alTotalList.size() <= 2) {
                    //체크 상태 아니게 변경.
                    dataAdapter.setListCheck(false);
                    setRefresh(true);
                }

                // Only grade "MAS" sees the footer cell, which the adapter uses to start adding a
                // member.
                if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
                    dataAdapter.setFooterVisible(true);
                } else {
                    dataAdapter.setFooterVisible(false);
                }

                dataAdapter.notifyDataSetChanged();

                bListLoad = true;
            }
        }

        return bListLoad;
    }

    /**
     * Turning the layout off blocks the pull gesture, which keeps a reload from running in check
     * mode or in an empty state.
     */
    private void setRefresh(boolean bVal) {
        if(bVal) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * The result comes back through onActivityResult with Constants.ACT_HOMEMEMBER_ADD.
     */
    public void HomeMember_Add() {
        //홈멤버 가입화면으로 이동.
        Intent intent = new Intent(act, HomeMember_Add.class);

        util.callActivityForResult(act, intent, Constants.ACT_HOMEMEMBER_ADD);
    }

    /**
     * Only the no-data panel, the withdraw text and the no-hub panel are registered with this
     * listener; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.llNodata_Master:
                HomeMember_Add();
                break;

            case R.id.tvWidthdraw:
                mCallback.onHomeMemberWidthdraw();
                break;

            case R.id.llNoHub_Master:
                mCallback.onHomehubStart();
                break;

            default:
                break;
        }
    }

    /**
     * Sends one delete request for every checked row, splitting them by member type into two
     * comma-separated id strings.
     */
    private void send_D_homegrp_members() {
        try {
            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    //응답을 받고
                    result_D_homegrp_members(result);
                }
            });

            String sTemp = "";
            String sTemp1 = "";

            // Example: checked rows (type "01", member_id 5), (another type, invitation_hist_id 9)
            // and (type "01", member_id 7) give sTemp "5,7" and sTemp1 "9"; unchecked rows and the
            // footer row are skipped.
            for(int iRow = 0; iRow < alTotalList.size(); iRow++) {
                Dlog.v("alTotalList.get(iRow).get(Constants.HTTP_CHECK_YN) = " + alTotalList.get(iRow).get("check_yn"));
                if(alTotalList.get(iRow).get("check_yn").equals("Y")) {
                    // The ternary adds a comma only after the first id, so the strings never start
                    // with one.
                    if(alTotalList.get(iRow).get("member_type_code").equals("01")) {
                        sTemp += (sTemp.equals("") ? "" : ",") + alTotalList.get(iRow).get("member_id");
                    } else {
                        sTemp1 += (sTemp1.equals("") ? "" : ",") + alTotalList.get(iRow).get("invitation_hist_id");
                    }
                }
            }

            // Either string may be empty if all checked rows are of one kind.
            httpSend.D_homegrp_members(sTemp, sTemp1);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears loading whatever the outcome. On success it reloads, which also refreshes the counts;
     * 401 and 401-106 open dialogs 998 and 997, and any other error is only shown as a toast.
     */
    private void result_D_homegrp_members(Response rpResult) {
        loading = false;

        try {
            if (rpResult.getStatusCode() == 200) {
                util.setShowToast(act, util.getString(act, R.string.MSG880), Toast.LENGTH_SHORT);

                //데이터 로드.
                onListReload();
            } else {
                // Non-200 bodies are parsed as JSON with err_code and err_msg; a body that fails
                // to parse falls into the catch and shows dialog 807.
                JSONObject joResult = new JSONObject(rpResult.getContent());

                Dlog.v(joResult.toString());
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    //인증 오류
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    //인증 만료
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                } else {
                    util.setShowToast(act, sERR_MSG, Toast.LENGTH_SHORT);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();

            //통신 오류 알림.
            customDialog.MsgAlert(act, 807);
        }

        // Kept in its own try so a failure while re-enabling the delete button cannot undo the
        // handling above.
        try {
            util.getView(toolbar,R.id.btnToolbarDel).setEnabled(true);
        } catch(Exception ex) {}
    }

    /**
     * Fetches the member list. The list is cleared and hidden before the request, so the rows on
     * screen are only those of the latest successful response.
     */
    private void send_G_homegrp_members() {
        try {
            // The second argument is true only when the swipe spinner is not already showing.
            HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing());
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    //응답을 받고
                    result_G_homegrp_members(result);
                }
            });

            alTotalList.clear();
            swipeRefreshLayout.setVisibility(View.GONE);
            httpSend.G_homegrp_members();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds alTotalList from "homegrp_member_list", counting members and invitations, then
     * updates the toolbar counts and the panels.
     */
    private void result_G_homegrp_members(Response rpResult) {
        loading = false;

        try {
            if (rpResult.getStatusCode() == 200) {
                JSONObject joResult = new JSONObject(rpResult.getContent());

                String sHTTP_homegrp_member_list = util.null2string(joResult.get("homegrp_member_list"));
                ArrayList<HashMap<String,Object>> alList = util.jsonToArrayListMap(sHTTP_homegrp_member_list);

                // Counts are reset here rather than in the send method, so a failed fetch leaves
                // the previous numbers in the toolbar.
                iMemberCnt = 0;
                iInvitationCnt = 0;

                // An empty response adds no rows and no footer, so alTotalList stays at size 0.
                if(alList.size() > 0) {
                    for (int iRow = 0; iRow < alList.size(); iRow++) {
                        HashMap<String,Object> hmTemp = new HashMap<String,Object>();

                        hmTemp = alList.get(iRow);

                        String sHTTP_invitation = util.null2string(hmTemp.get("invitation"));

                        // Each fetched row starts unchecked, which the delete loops rely on.
                        hmTemp.put("check_yn", "N");

                        alTotalList.add(hmTemp);

                        //초대 상태별 멤버 수 집계.
                        if(sHTTP_invitation.equals("11")) {
                            iMemberCnt++;
                        } else if(sHTTP_invitation.equals("01")) {
                            iInvitationCnt++;
                        }
                    }

                    //푸터용 항목.
                    HashMap<String,Object> hmTemp = new HashMap<String,Object>();

                    // The footer placeholder has only check_yn "N", so delete skips it, but it
                    // still counts toward the size checks against 2.
                    hmTemp.put("check_yn", "N");

                    alTotalList.add(hmTemp);
                }

                util.getTextView(toolbar,R.id.tvToolbarTitle2).setText("" + iMemberCnt);
                util.getTextView(toolbar,R.id.tvToolbarTitle4).setText("" + iInvitationCnt);

                // Must come after the list is filled, since setHomeHubStateList and
                // setHomeHubStateTitle decide check mode and delete access from
                // alTotalList.size().
                setHomeHubStateAll();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // Unlike the delete path, errors other than the two auth codes open dialog 0 with
                // the server message instead of a toast.
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    //인증 오류
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    //인증 만료
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                } else {
                    //오류메시지 표현
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();

            //통신 오류 알림.
            customDialog.MsgAlert(act, 807);
        }
    }

    //커스텀 알러트 콜백
    //커스텀 네트워크 팝업 콜백
    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {

        // Outcomes of the alerts raised by the two result methods.
        switch (iMsgID) {
            case 807://네트워크 통신 오류
                //재시도.
                if (iBtnResult == 1) {
                    // Retry resends the last handler message type held in iType, so a failed fetch
                    // refetches and a failed delete deletes again.
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
                    break;
                }
                // Any button other than retry leaves the screen.
                act.onBackPressed();
                break;

            case 997://인증 만료
                util.callApp_Start(act, "HOME_RELOAD");
                break;

            case 998://로그인 필요
                util.callApp_Start(act, "LOGOUT");
                break;

            default:
                break;
        }
    }

    /**
     * Shows the "more" menu; the positive listener receives the chosen menu code as which and runs
     * the matching action.
     */
    private void MsgAlertList(ArrayList<HashMap<String,Object>> alList) {
        try {
            dialog_list_builder = new Dialog_Custom_List.Builder(act);

            dialog_list_builder.setList(alList);
            // Dismisses first so the dialog is gone before any screen change or list update the
            // action starts.
            dialog_list_builder.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Dlog.v("which = " + which);
                    dialog.dismiss();

                    switch(which) {
                        case 6://새로고침
                            onListReload();
                            break;

                        case 15://추가
                            Intent intent = new Intent(act, HomeMember_Add.class);

                            util.callActivityForResult(act, intent, Constants.ACT_HOMEMEMBER_ADD);
                            break;

                        case 16://삭제
                            // Enters check mode: delete and cancel replace "more", every row is
                            // unchecked, and pull-to-refresh is turned off until cancel or a
                            // reload.
                            util.getTextView(toolbar,R.id.btnToolbarDel).setVisibility(View.VISIBLE);
                            util.getTextView(toolbar,R.id.btnToolbarClose).setVisibility(View.VISIBLE);
                            util.getTextView(toolbar,R.id.btnToolbarMore).setVisibility(View.GONE);

                            int iRow = 0;
                            for(iRow = 0; iRow < alTotalList.size(); iRow++) {
                                alTotalList.get(iRow).put("check_yn", "N");
                            }
                            dataAdapter.setListCheck(true);
                            dataAdapter.notifyDataSetChanged();
                            setRefresh(false);
                            break;

                        case 17://탈퇴
                            mCallback.onHomeMemberWidthdraw();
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

            dialog_list_builder.create().show();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The detail and add screens cause a reload only when they return RELOAD_FLAG true, whatever
     * the result code; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Dlog.v("dev1111");

        // Both branches behave the same, so a screen that is cancelled but has already changed
        // data can still force a reload.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.ACT_HOMEMEMBER_DETAIL:
                case Constants.ACT_HOMEMEMBER_ADD:
                    if(data.getBooleanExtra("RELOAD_FLAG", false) == true) {
                        onListReload();
                    }
                    break;

                default:
                    break;
            }
        } else {
            switch(requestCode) {
                case Constants.ACT_HOMEMEMBER_DETAIL:
                case Constants.ACT_HOMEMEMBER_ADD:
                    if(data.getBooleanExtra("RELOAD_FLAG", false) == true) {
                        onListReload();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called by the swipe listener, the menu, results and the adapter; loading is set to true
     * before the state check.
     */
    @Override
    public void onListReload() {
        loading = true;

        //데이터 로드.
        if(setHomeHubStateList() == true) {
            // Posted with a short delay and not called directly, so the request goes out on the
            // handler's looper after the current UI work ends.
            ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_HOMEGRP_MEMBERS), 10);
        }
    }

    @Override
    public void onLogout() {

    }

    /**
     * Adapter row action; only type 0, opening the add screen, is handled.
     */
    @Override
    public void onCallAction(int iCallType, int iPosition) {
        if(iCallType == 0) {
            //홈멤버 가입화면으로 이동.
            HomeMember_Add();
        }
    }

    //
    //액티비티 쓰레드 핸들러.
    //
    private static final int MSG_COM_G_HOMEGRP_MEMBERS = 1;
    /**
     * Message codes for ComHandler; the values become iType, so they must not clash with each
     * other.
     */
    private static final int MSG_COM_D_HOMEGRP_MEMBERS = 2;
    /**
     * Callback for ComHandler, which is created as a field and so uses the looper of the thread
     * that constructs this fragment.
     */
    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Saved before dispatch so that a later network-error retry can repeat this request.
            iType = msg.what;
            switch (msg.what) {
                case MSG_COM_G_HOMEGRP_MEMBERS:
                    send_G_homegrp_members();
                    break;

                case MSG_COM_D_HOMEGRP_MEMBERS:
                    send_D_homegrp_members();
                    break;

                default:
                    break;
            }

            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    }
}
