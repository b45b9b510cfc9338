/*
 * Shows the devices of the selected home group in a two-column RecyclerView, loads them over HTTP
 * and keeps their values current by polling while the fragment is in the foreground. A reload runs
 * in this order: onListReload, then setHomeHubStateList (which checks that a hub exists), then a
 * delayed message on ComHandler, then send_G_devices, then result_G_devices. result_G_devices
 * refills alTotalList, redraws the screen and starts a 3-second poll. Each poll tick posts to
 * ComHandler and runs send_G_devices_nodes and result_G_devices_nodes, which merge fresh values
 * into the existing rows. Control taps from the adapter arrive through onCallAction, store their
 * target in the sCall_HTTP_* fields and send a command whose request_time is later matched against
 * polled collect times. alTotalList, the loading flag and bPollingPause are shared by all these
 * paths and by the lifecycle callbacks that pause and resume polling.
 */
package com.solvilix.kneet.v2.view.things;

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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONObject;

public class Fragment_Things extends Fragment implements View.OnClickListener, CustomDialog.OnMsgAlterToResult, List_Interface {
    /**
     * Rows shown by the adapter: one map per device from the G_devices response, then one empty
     * map appended as the footer row whenever at least one device came back. Loops that read
     * device fields therefore stop at size() - 1, and a poll only sends when size() > 1. The list
     * is only cleared and refilled in place, never reassigned, so the adapter built in
     * displayListView always works on this same object.
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

    private Main_Interface mCallback;
    /**
     * act is assigned in onActivityCreated and must be set before any view or config work.
     * appConfig supplies the selected group id, hub device id, hub online state and grade code
     * that drive every visibility decision below.
     */
    private Activity act;    private AppConfig appConfig;    private Util util = new Util();    private Intent intent;

    private Toolbar toolbar;
    /**
     * Holds the what of the last message handled by IncomingHandlerCallBack. The 807 retry dialog
     * resends this same code, so a failed request is retried by its type.
     */
    private int iType = 0;                    // Comu type
    /**
     * True from onListReload until a G_devices or G_devices_nodes response is handled. While it is
     * true, the no-data panels stay hidden, and both swipe reloads and the initial reload are
     * skipped.
     */
    private boolean loading = false;
    private boolean bListHeader = false;    /** List Header UI flag */
    private boolean bListFooter = false;    /** List Footer UI flag */
    private boolean bListFooterVisible = false;    /** List Footer UI flag */
    private boolean bListFooterAnd = false;
    /**
     * Number of grid columns. displayListView sets it to 2, and the span lookup reads it to decide
     * whether a row takes one column or the whole row.
     */
    private int iListColumnsCnt = 1;        // List Defince Columns Cnt Value
    private LinearLayoutManager llmList;    // LinearLayout RecyclerView List
    private GridLayoutManager glmList;        // Grid RecyclerView List
    private RecyclerView rcvList;

    private CustomDialog customDialog = new CustomDialog();
    private Fragment_Things_Adapter dataAdapter;
    private Dialog_Custom_List.Builder dialog_list_builder;
    private SwipeRefreshLayout swipeRefreshLayout;

    private String sCallType = "";
    private String sCall_HTTP_device_id = "";
    private String sCall_HTTP_node_id = "";
    private String sCall_HTTP_request_value = "";
    /**
     * While bPollingPause is true, poll ticks do nothing. It is set by onPause, onStop and
     * onDestroy and while a G_devices_nodes request is in flight. It is cleared by onResume, or
     * reset to bActStop after each response. When bPollingCancel is true, the next tick cancels
     * the scheduled future.
     */
    private Boolean bPollingPause = false;
    private Boolean bPollingCancel = false;
    /**
     * Handle of the current fixed-rate poll. It is replaced on every setThingsPolling call and
     * cancelled before each list reload, on destroy, and on a 401 or 401-106 poll response.
     */
    private ScheduledFuture scheduledFuture;
    /**
     * Single-thread executor, created on the first setThingsPolling call and reused for every
     * later schedule.
     */
    private ScheduledExecutorService scheduler;

    /** App Action */
    private Boolean bActStop = false;
    /**
     * Raised once for each row whose pending request expires in result_G_devices_nodes. Reset to 0
     * when a polled value arrives after its request, and again after the toast at 3.
     */
    private int iThingsAction = 0;        // count of control requests that got no response in time
    /**
     * Screen name passed to every analytics call from this fragment; set in onActivityCreated.
     */
    private String sActName = "";        // Analytics screen name

    /** Com flag */
    private static final int MSG_COM_G_DEVICES   = 1;
    /**
     * Message codes for ComHandler: 1 loads the device list, 2 polls node values, 3 sends a
     * control command. IncomingHandlerCallBack maps each code to its send_ method.
     */
    private static final int MSG_COM_G_DEVICES_NODES   = 2;
    private static final int MSG_COM_P_DEVICES_DEVICE_ID_NODES_NODE_ID_COMMANDS   = 3;

    /**
     * Fails at once with a ClassCastException naming the activity if it does not implement
     * Main_Interface. onClick later calls mCallback for withdraw and hub-start without any further
     * check.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dlog.v("onCreate()");
    }

    /**
     * Pauses polling and marks the fragment stopped. Result handlers restore bPollingPause from
     * bActStop, so a response arriving after stop leaves later ticks idle. The analytics report
     * uses act, which onActivityCreated set earlier.
     */
    @Override
    public void onStop() {
        super.onStop();
        Dlog.v("onStop()");
        bPollingPause = true;
        bActStop = true;
        GoogleAnalytics.getInstance(act).reportActivityStop(act);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dlog.v("onStart()");
        GoogleAnalytics.getInstance(act).reportActivityStart(act);
    }

    /**
     * Sets the same flags as onStop, so polling halts as soon as the fragment leaves the
     * foreground. onResume clears both; a schedule that was not cancelled then sends again on its
     * next tick without being rescheduled.
     */
    @Override
    public void onPause() {
        super.onPause();
        Dlog.v("onPause()");
        bPollingPause = true;
        bActStop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dlog.v("onResume()");
        bPollingPause = false;
        bActStop = false;
    }

    /**
     * Cancels the poll without interrupting a tick that is already running. Setting the pause flag
     * makes such a tick skip its posted request, because the posted run checks the flag again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Dlog.v("onDestroy()");
        if(scheduledFuture != null){
            scheduledFuture.cancel(false);
            bPollingPause = true;
        }
    }

    /**
     * Only inflates the layout. All view lookups wait for onActivityCreated, where getView() and
     * getActivity() are both available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View rootView = inflater.inflate(R.layout.fragment_things, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dlog.v("onActivityCreated().");
        Dlog.v((savedInstanceState == null ? "true" : "false"));

        // act must be assigned before setToolbar and displayListView, which both use it.
        // Registering this fragment as the dialog listener routes dialog buttons to
        // resultCustomDialogResponse.
        act = getActivity();
        sActName = "Things_List";
        appConfig = (AppConfig) act.getApplicationContext();
        customDialog.setOnMsgAlterToResultEvent(this);

        /* GoogleAnalytics */
        util.callActGoogleAnalytics(sActName);

        /* setToolbar */
        setToolbar();

        /* List Data */
        displayListView();
    }

    /**
     * Finds the toolbar in the host activity's layout rather than the fragment's. It resets the
     * titles and buttons to the list defaults, with only More shown among the buttons, and wires
     * the More and Close handlers.
     */
    private void setToolbar() {
        /** TOOLBAR */
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        util.setKeyboardHide(act, toolbar);

        /** Toolbar Setting */
        util.getView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE);
        util.getView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.VISIBLE);
        util.getView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE);
        util.getView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE);
        util.getView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE);
        // Toolbar MainMenu Button
        util.getView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE);
        util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
        util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.VISIBLE);

        /** Title Set */
        util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_things_01));
        util.getTextView(toolbar, R.id.tvToolbarTitle2).setText("");
        util.getTextView(toolbar, R.id.tvToolbarTitle3).setText("");
        util.getTextView(toolbar, R.id.tvToolbarTitle4).setText("");

        /** Click Event */
        // more menu popup
        util.getView(toolbar, R.id.btnToolbarMore).setOnClickListener(new View.OnClickListener() {
            // Builds the popup menu on each tap: entry 6 for everyone, plus 9 and 3 only when the
            // group grade code is "MAS". The chosen entry comes back through MsgAlertList's
            // positive button.
            public void onClick(View v) {
                ArrayList<HashMap<String, Object>> alMenuList = new ArrayList<HashMap<String, Object>>();
                alMenuList.add(util.getPopMenu(6));
                if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
                    alMenuList.add(util.getPopMenu(9));
                    alMenuList.add(util.getPopMenu(3));
                }
                MsgAlertList(alMenuList);
            }
        });

        // Toolbar Close Button
        util.getView(toolbar, R.id.btnToolbarClose).setOnClickListener(new View.OnClickListener() {
            // Leaves delete-selection mode. It restores More, turns off the adapter's check state,
            // redraws the rows and re-enables swipe refresh, undoing case 3 of MsgAlertList.
            public void onClick(View v) {
                util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
                util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.VISIBLE);
                dataAdapter.setListCheck(false);
                dataAdapter.notifyDataSetChanged();
                setRefresh(true);
            }
        });
    }

    /**
     * Redraws the toolbar first and then the list area, both from appConfig and alTotalList. Used
     * after a fresh list load and when the detail screen returns without asking for a reload.
     */
    public void setHomeHubStateAll() {
        setHomeHubStateTitle();
        setHomeHubStateList();
    }

    /**
     * Picks one of three states from appConfig, checked in order: no group id, a group without a
     * hub device id, or a hub. With a hub, an "OFF" online state shows the offline banner and any
     * other value shows the normal toolbar. In the first two states More and Close are hidden, so
     * neither the menu nor delete mode can be started.
     */
    public void setHomeHubStateTitle() {
        if (appConfig.getSelect_Homegrp_Id().equals("")) { /** 그룹 없음 */
            util.getView(toolbar, R.id.llToolbar).setVisibility(View.VISIBLE);
            util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.GONE);
            // Toolbar MainMenu Button
            util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
            util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
            if (dialog_list_builder != null)
                dialog_list_builder.create().dismiss();
        } else { /** 그룹 있음 */
            if (appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) { /** 홈허브 ID 없음 (selete_row) */
                util.getView(toolbar, R.id.llToolbar).setVisibility(View.GONE);
                util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.VISIBLE);
                util.getTextView(toolbar, R.id.tvToolbarHomeHub).setText(util.getString(act, R.string.layout_homehub_delete));
                // Toolbar MainMenu Button
                util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
                util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
                if (dialog_list_builder != null)
                    dialog_list_builder.create().dismiss();
            } else {
                if (appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")) { /** 홈허브 상태 OFF */
                    util.getView(toolbar, R.id.llToolbar).setVisibility(View.GONE);
                    util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.VISIBLE);
                    util.getTextView(toolbar, R.id.tvToolbarHomeHub).setText(util.getString(act, R.string.layout_homehub_offline));
                } else {
                    util.getView(toolbar, R.id.llToolbar).setVisibility(View.VISIBLE);
                    util.getView(toolbar, R.id.llToolbarHomeHub).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns true only when a hub device id is set. onListReload uses this result to decide
     * whether to request the device list at all, so with no group or no hub nothing is fetched.
     */
    public boolean setHomeHubStateList() {
        boolean bListLoad = false;

        // Hides the list and all nine empty-state panels first, so each branch below shows at most
        // one panel and no view from an earlier state is left visible.
        swipeRefreshLayout.setVisibility(View.GONE);

        util.getView(act, R.id.llNoHub_Master).setVisibility(View.GONE);
        util.getView(act, R.id.llNoHub_Guest).setVisibility(View.GONE);
        util.getView(act, R.id.llNodata_Master).setVisibility(View.GONE);
        util.getView(act, R.id.llNodata_Guest).setVisibility(View.GONE);
        util.getView(act, R.id.llNoHub_NoHome_Smartcity).setVisibility(View.GONE);
        util.getView(act, R.id.llNoHub_Master_Smartcity).setVisibility(View.GONE);
        util.getView(act, R.id.llNoHub_Guest_Smartcity).setVisibility(View.GONE);
        util.getView(act, R.id.llNodata_Master_Smartcity).setVisibility(View.GONE);
        util.getView(act, R.id.llNodata_Guest_Smartcity).setVisibility(View.GONE);

        // With no group, the master no-hub panel is shown whatever the grade. Both with no group
        // and with no hub, check mode and swipe refresh are switched off, since no list can be
        // shown.
        if (appConfig.getSelect_Homegrp_Id().equals("")) { /** Group Empty */
            util.getView(act, R.id.llNoHub_Master).setVisibility(View.VISIBLE); // master
            dataAdapter.setListCheck(false);/** List Hub Check Visible false */
            dataAdapter.notifyDataSetChanged();
            setRefresh(false);
        } else { /** Group */
            if (appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) { /** Hub Empty */
                if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) { /** master */
                    util.getView(act, R.id.llNoHub_Master).setVisibility(View.VISIBLE);
                    dataAdapter.setListCheck(false);/** List Hub Check Visible false */
                    dataAdapter.notifyDataSetChanged();
                    setRefresh(false);
                } else { /** guest */
                    util.getView(act, R.id.llNoHub_Guest).setVisibility(View.VISIBLE);
                    dataAdapter.setListCheck(false);/** List Hub Check Visible false */
                    dataAdapter.notifyDataSetChanged();
                    setRefresh(false);
                }
            } else { /** Hub */
                // Any rows (devices plus footer) show the list. An empty list shows a no-data
                // panel only when no load is pending and no swipe is spinning, so an empty list
                // during a reload is not shown as having no devices. Example: a G_devices response
                // with zero devices leaves size 0, and once loading is false the grade picks the
                // panel.
                if (alTotalList.size() > 0) { /** Device Count > 0 */
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    if (!loading && !swipeRefreshLayout.isRefreshing()) {
                        if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) { /** master */
                            util.getView(act, R.id.llNodata_Master).setVisibility(View.VISIBLE);
                            util.getTextView(act, R.id.tvNodata_Master_Title).setText(R.string.layout_nodata_desc_04);
                        } else { /** guest */
                            util.getView(act, R.id.llNodata_Guest).setVisibility(View.VISIBLE);
                            util.getTextView(act, R.id.tvNodata_Guest_Title).setText(R.string.layout_nodata_desc_01);
                        }
                    }
                    dataAdapter.setListCheck(false);/** List Hub Check Visible false */
                }
                // The adapter footer is shown only for grade "MAS" and hidden for every other
                // grade.
                if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) { /** master */
                    dataAdapter.setFooterVisible(true);
                } else { /** guest */
                    dataAdapter.setFooterVisible(false);
                }
                dataAdapter.notifyDataSetChanged();
                bListLoad = true;
            }
        }

        return bListLoad;
    }

    /**
     * Wires the click targets, swipe refresh, adapter, grid layout and animation wrappers, then
     * draws the toolbar and starts the first load. swipeRefreshLayout and dataAdapter are created
     * here and must exist before setRefresh, setHomeHubStateList or the span lookup run.
     */
    private void displayListView() {
        util.getView(act, R.id.llNodata_Master).setOnClickListener(this);
        util.getView(act, R.id.llNoHub_Master).setOnClickListener(this);

        /* Home Group Member Out */
        util.getViewUnderline(act, R.id.tvWidthdraw);
        util.getView(act, R.id.tvWidthdraw).setOnClickListener(this);

        /* Home Group Connect */
        util.getViewUnderline(act, R.id.tvConnect);

        /* List Data Null */
        alTotalList.clear();

        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swiperefreshlayou);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // In check mode a swipe only stops the spinner, so the list is never
                        // reloaded while rows are being selected. Otherwise a reload starts only
                        // if none is already pending.
                        if (!dataAdapter.getListCheck()) { /** List Hub Check Visible false */
                            if (!loading)
                                onListReload();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
        setRefresh(true);/* Refresh Enabled */
        bListFooter = true;/* List Footer Visible */
        bListFooterVisible = true;
        // Receives the shared alTotalList and this fragment as the List_Interface, so row actions
        // arrive in onCallAction. Footer check and visibility start on, and setHomeHubStateList
        // later turns the footer on or off by grade.
        dataAdapter = new Fragment_Things_Adapter(act, R.layout.row_things_list, R.layout.row_things_list, R.layout.row_footer_things_list, alTotalList, this);
        dataAdapter.setFooterCheck(bListFooter);    /* Data Adapter List Footer Visible */
        dataAdapter.setFooterVisible(bListFooterVisible);
        rcvList = (RecyclerView) getView().findViewById(R.id.rcvList);
        rcvList.setHasFixedSize(true);

        // Fixed at 2, so the grid branch below is the one taken.
        iListColumnsCnt = 2;
        if (iListColumnsCnt == 1) {
            llmList = new LinearLayoutManager(act);
            rcvList.setLayoutManager(llmList);
        } else {
            glmList = new GridLayoutManager(act, iListColumnsCnt, GridLayoutManager.VERTICAL, false);
            glmList.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The result for any type other than 0 or 1 depends on the item count (one
                    // less if bListHeader is set). An odd count gives the full row and an even
                    // count gives one column. Example: 5 items gives 5 % 2 == 1, so a full row; 4
                    // items gives one column.
                    int iPositionType = dataAdapter.getItemViewType(position);
                    int iTotalConut = dataAdapter.getItemCount();
                    int iValueConut = dataAdapter.getItemCount();

                    if (bListHeader)
                        iValueConut = iTotalConut - 1;
                    // view type 0 spans the full row; type 1 takes one column
                    return iPositionType == 0 ? glmList.getSpanCount() : (dataAdapter.getItemViewType(position) == 1 ? 1 : (iValueConut % iListColumnsCnt == 1 ? glmList.getSpanCount() : 1));
                }
            });
            rcvList.setLayoutManager(glmList);
        }

        rcvList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.list_color_line_01));

        // The data adapter is wrapped twice, alpha inside scale, each with a 150 ms animation. The
        // code still calls notifyDataSetChanged on dataAdapter itself.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(dataAdapter);
        alphaAdapter.setDuration(150); //(optional) The speed of the animation in milliseconds (ms)

        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        scaleAdapter.setDuration(150);  //(optional) The speed of the animation in milliseconds (ms)

        rcvList.setAdapter(scaleAdapter);

        // Only the toolbar is drawn here. The list area is drawn by onListReload through
        // setHomeHubStateList.
        setHomeHubStateTitle();

        if (!loading)
            onListReload();
    }

    /**
     * List Refresh Enabled ON/OFF
     */
    private void setRefresh(boolean bVal) {
        // Decides whether the swipe gesture is accepted at all. It is turned off with no group or
        // hub and while in delete mode.
        if (bVal) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Handles taps on views registered in displayListView. The master no-data panel opens the add
     * screen; the withdraw link and the master no-hub panel hand off to the activity through
     * mCallback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llNodata_Master:
                Things_Device_Add();
                break;
            case R.id.tvWidthdraw: /** 홈허브 멤버아웃: call mCallback */
                mCallback.onHomeMemberWidthdraw();
                break;
            case R.id.llNoHub_Master: /** 홈 허브 연결: call main mCallback */
                mCallback.onHomehubStart();
                break;
        }
    }

    /**
     * Starts the add screen for a result under ACT_THINGS_DEVICE_ADD. onActivityResult reloads the
     * list when it returns RELOAD_FLAG true, whatever the result code.
     */
    public void Things_Device_Add() {
        Intent intent = new Intent(act, Things_Device_Add.class);
        util.callActivityForResult(act, intent, Constants.ACT_THINGS_DEVICE_ADD);
    }

    private void setThingsPolling() {
        Dlog.v("Things setThingsPolling");
        // Polling Value
        if (scheduler == null)
            scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes 3 seconds after scheduling, then one every 3 seconds. All calls
        // share one single-thread executor. send_G_devices cancels the previous future before
        // the list is reloaded, and its result schedules again.
        scheduledFuture = scheduler.scheduleAtFixedRate(runnable, 3, 3, TimeUnit.SECONDS);
    }

    /**
     * Runs on the scheduler thread, so it only reads the flags and posts the real work to
     * ComHandler, which runs on the looper of the thread that built the fragment. The posted run
     * checks again for no pause, online state "ON" and at least one device row besides the footer,
     * because these can change between the tick and the run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Dlog.v("Things bPollingCancel", bPollingCancel);
            Dlog.v("Things bPollingPause", bPollingPause);
            // Cancelling stops future ticks, but this tick still goes on to the pause check below.
            if (bPollingCancel)
                scheduledFuture.cancel(false);
            if (!bPollingPause) {
                Dlog.v("Things setThingsPolling");/* 자원 리스트 (값 받아오기) */
                // Posting moves the list reads and the HTTP call off the executor thread, onto the
                // same thread that reloads and clears alTotalList.
                ComHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!bPollingPause && appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON") && alTotalList.size() > 1) {
                            Dlog.v("Things jino");
                            send_G_devices_nodes();
                        }
                    }
                });
            }
        }
    };

    /********************************************************/
    /*				HTTP -> G_devices_nodes					*/
    /********************************************************/
    private void send_G_devices_nodes() {
        // Sends one request for the current values of all listed nodes; result_G_devices_nodes
        // merges the reply in place.
        try {
            HttpSend httpSend = new HttpSend(act, false);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_G_devices_nodes(result);
                }
            });

            String sTemp = "";
            // Builds a comma-separated list of device_node pairs from all device rows, leaving out
            // the footer. Example: rows (d1, n1) and (d2, n2) plus the footer give "d1_n1,d2_n2".
            for (int iRow = 0; iRow < alTotalList.size() - 1; iRow++) {
                String sTempHTTP_device_id = util.null2string(alTotalList.get(iRow).get("device_id"));
                String sTempHTTP_node_id = util.null2string(alTotalList.get(iRow).get("node_id"));
                sTemp = sTemp + (sTemp.equals("") ? "" : ",") + sTempHTTP_device_id + "_" + sTempHTTP_node_id;
            }
            // Pauses ticks until result_G_devices_nodes restores the flag, so ticks arriving
            // before the response do not send another request.
            bPollingPause = true;
            httpSend.G_devices_nodes(sTemp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Merges polled values into the existing rows without rebuilding the list. It then settles
     * pending commands: one is answered when a newer collect_time arrives, or counted as a miss
     * when it has waited too long.
     */
    private void result_G_devices_nodes(Response rpResult) {
        loading = false;
        try {
            if (rpResult.getStatusCode() == 200) { /* Http 200 */
                if (!rpResult.getContent().equals("")) { /* Http Data Content */

                    // For each returned row, the first list row with the same device_id and
                    // node_id gets the new content_value, collect_time and online_state in place.
                    // The search for that row then stops.
                    ArrayList<HashMap<String, Object>> alList = util.jsonToArrayListMap(rpResult.getContent());
                    for (int iRow = 0; iRow < alList.size(); iRow++) { /* Response Row Loop */
                        String sTempHTTP_device_id1 = util.null2string(alList.get(iRow).get("device_id"));
                        String sTempHTTP_node_id1 = util.null2string(alList.get(iRow).get("node_id"));
                        String sTempHTTP_content_value1 = util.null2string(alList.get(iRow).get("content_value"));
                        String sTempHTTP_collect_time1 = util.null2string(alList.get(iRow).get("collect_time"));
                        String sTempHTTP_online_state1 = util.null2string(alList.get(iRow).get("online_state"));

                        for (int iRow2 = 0; iRow2 < alTotalList.size() - 1; iRow2++) { /* List Row Loop */
                            String sTempHTTP_device_id2 = util.null2string(alTotalList.get(iRow2).get("device_id"));
                            String sTempHTTP_node_id2 = util.null2string(alTotalList.get(iRow2).get("node_id"));
                            String sTempHTTP_request_time2 = util.null2string(alTotalList.get(iRow2).get("request_time"));

                            if (sTempHTTP_device_id1.equals(sTempHTTP_device_id2) && sTempHTTP_node_id1.equals(sTempHTTP_node_id2)) {
                                Dlog.v("sTempHTTP_device_id1", sTempHTTP_device_id1);
                                Dlog.v("sTempHTTP_device_id2", sTempHTTP_device_id2);

                                Dlog.v("sTempHTTP_node_id1", sTempHTTP_node_id1);
                                Dlog.v("sTempHTTP_node_id2", sTempHTTP_node_id2);

                                alTotalList.get(iRow2).put("content_value", sTempHTTP_content_value1);
                                alTotalList.get(iRow2).put("collect_time", sTempHTTP_collect_time1);
                                alTotalList.get(iRow2).put("online_state", sTempHTTP_online_state1);

                                // A pending command (non-empty request_time) counts as answered
                                // when the collect time is greater than the request time. Both
                                // times have "Z" stripped, go through UTCtoLocal4 and are compared
                                // as longs. The request is then cleared and the miss counter reset
                                // to 0.
                                if (!sTempHTTP_request_time2.equals("") && !sTempHTTP_collect_time1.equals("")) {
                                    if (util.str2long(util.UTCtoLocal4(sTempHTTP_collect_time1.replaceAll("Z", ""))) > util.str2long(util.UTCtoLocal4(sTempHTTP_request_time2.replaceAll("Z", "")))) {
                                        iThingsAction = 0;

                                        alTotalList.get(iRow2).put("request_time", "");
                                    }

                                }
                                break;
                            }
                        }
                    }

                    // Second pass over the device rows. A request still pending whose time, plus
                    // 10000 through stringDateAddTime, is below getRealTime1 counts as a miss. The
                    // request is cleared, so each one is counted at most once.
                    for (int iRow = 0; iRow < alTotalList.size() - 1; iRow++) {
                        String sHTTP_request_time = util.null2string(alTotalList.get(iRow).get("request_time"));

                        if (!sHTTP_request_time.equals("")) {
                            if (util.str2long(util.getRealTime1()) > util.str2long(util.stringDateAddTime(util.UTCtoLocal4(sHTTP_request_time.replaceAll("Z", "")), 10000))) {
                                iThingsAction += 1;
                                alTotalList.get(iRow).put("request_time", "");
                            }
                        }
                    }
                    // When the counter reaches 3, one toast is shown and counting starts over.
                    // Example: the counter is at 1 and two rows expire in the same poll, giving 3,
                    // so the toast is shown and the counter goes back to 0.
                    if (iThingsAction == 3) {
                        util.setShowToast(act, util.getString(act, R.string.MSG867), Toast.LENGTH_SHORT);
                        iThingsAction = 0;
                    }

                    // Redraws so updated values and cleared requests show up, including the
                    // no-data panel if the list became empty.
                    setHomeHubStateList();
                }
            } else {
                // Non-200 bodies are parsed as JSON with err_code and err_msg. 401 and 401-106
                // stop polling before showing dialog 998 or 997; any other code shows nothing, so
                // a failed poll is silent.
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    if (scheduledFuture != null)
                        scheduledFuture.cancel(false);
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else {

                    if (sERR_CODE.equals("401-106")) {
                        if (scheduledFuture != null)
                            scheduledFuture.cancel(false);
                        customDialog.MsgAlert(act, 997, sERR_MSG);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after success, an error response or a caught exception alike, ending the in-flight
        // pause set in send_G_devices_nodes. Using bActStop keeps polling paused if the fragment
        // was paused or stopped in the meantime.
        bPollingPause = bActStop;
    }

    /********************************************************/
    /*				HTTP -> G_devices						*/
    /********************************************************/
    private void send_G_devices() {
        try {
            // Passes true to HttpSend only when the swipe spinner is not already showing.
            HttpSend httpSend = new HttpSend(act, (!swipeRefreshLayout.isRefreshing() ? true : false));
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_G_devices(result);
                }
            });

            if (scheduledFuture != null)
                scheduledFuture.cancel(false);
            // The list is emptied and hidden before the request, so setHomeHubStateList sees no
            // rows until result_G_devices appends the new ones.
            alTotalList.clear();
            swipeRefreshLayout.setVisibility(View.GONE);

            httpSend.G_devices();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds alTotalList from the device list response and restarts polling. Errors are shown as
     * dialogs whose buttons are handled in resultCustomDialogResponse.
     */
    private void result_G_devices(Response rpResult) {
        loading = false;
        try {
            if (rpResult.getStatusCode() == 200) { /* Http 200 */
                // The count title is cleared first and set only when devices came back. Example: 3
                // devices give "3" and an alTotalList of 4 entries, the last being the empty
                // footer map.
                util.getTextView(toolbar, R.id.tvToolbarTitle2).setText("");
                ArrayList<HashMap<String, Object>> alList = util.jsonToArrayListMap(rpResult.getContent());
                if (alList.size() > 0) {
                    util.getTextView(toolbar, R.id.tvToolbarTitle2).setText("" + alList.size());
                    for (int iRow = 0; iRow < alList.size(); iRow++) { /* Response Row Loop */
                        HashMap<String, Object> hmTempDevice = new HashMap<String, Object>();
                        hmTempDevice = alList.get(iRow);

                        alTotalList.add(hmTempDevice);
                    }

                    HashMap<String, Object> hmTemp = new HashMap<String, Object>();
                    alTotalList.add(hmTemp);
                }

                // Redraws both toolbar and list from the new rows, then restores the pause flag
                // from the lifecycle state and schedules a new poll. The poll is scheduled even
                // for an empty list, where ticks skip because size() is not above 1.
                setHomeHubStateAll();
                bPollingPause = bActStop;
                setThingsPolling();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // Stops the spinner, then shows dialog 998 for 401, 997 for 401-106, or 0 for any
                // other code, each with the server message. Polling stays cancelled from
                // send_G_devices.
                swipeRefreshLayout.setRefreshing(false);
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else {

                    if (sERR_CODE.equals("401-106")) {
                        customDialog.MsgAlert(act, 997, sERR_MSG);
                    } else {
                        customDialog.MsgAlert(act, 0, sERR_MSG);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, such as an error body that is not JSON, shows dialog 807, whose retry
            // button resends the message code in iType.
            ex.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            customDialog.MsgAlert(act, 807);
        }
    }

    /********************************************************/
    /*				HTTP -> P_devices_device_id_nodes_node_id_commands						*/
    /********************************************************/
    private void send_P_devices_device_id_nodes_node_id_commands() {
        // Reads the target from the sCall_HTTP_* fields filled by onCallAction case 3, so they
        // must be set before message 3 is posted.
        try {
            HttpSend httpSend = new HttpSend(act, false);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_P_devices_device_id_nodes_node_id_commands(result);
                }
            });

            httpSend.P_devices_device_id_nodes_node_id_commands(sCall_HTTP_device_id, sCall_HTTP_node_id, sCall_HTTP_request_value);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On success, the request_time the server returns is stored on the first row matching the
     * device and node. The poll then clears it once a later collect_time arrives, or counts it as
     * a miss when it expires. Errors map to dialogs 998, 997 or 0 as in result_G_devices.
     */
    private void result_P_devices_device_id_nodes_node_id_commands(Response rpResult) {
        try {
            if (rpResult.getStatusCode() == 200) { /* Http 200 */
                JSONObject joResult = new JSONObject(rpResult.getContent());
                String sResultHTTP_device_id = util.null2string(joResult.get("device_id"));
                String sResultHTTP_node_id = util.null2string(joResult.get("node_id"));
                String sResultHTTP_request_time = util.null2string(joResult.get("request_time"));

                for (int iRow = 0; iRow < alTotalList.size(); iRow++) {
                    String sHTTP_device_id = util.null2string(alTotalList.get(iRow).get("device_id"));
                    String sHTTP_node_id = util.null2string(alTotalList.get(iRow).get("node_id"));

                    if (sResultHTTP_device_id.equals(sHTTP_device_id) && sResultHTTP_node_id.equals(sHTTP_node_id)) {
                        alTotalList.get(iRow).put("request_time", sResultHTTP_request_time);
                        break;
                    }
                }

                setHomeHubStateList();
            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else {

                    if (sERR_CODE.equals("401-106")) {
                        customDialog.MsgAlert(act, 997, sERR_MSG);
                    } else {
                        customDialog.MsgAlert(act, 0, sERR_MSG);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            customDialog.MsgAlert(act, 807);
        }
    }


    /** CustomPopup result */
    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        // 807 with button 1 resends the last message code after 10 ms, and any other button leaves
        // through the activity's back action. 998 restarts the app with "LOGOUT" and 997 with
        // "HOME_RELOAD". Ids with no case here, 0 among them, do nothing.
        switch (iMsgID) {
            case 807:                            // 데이터 로딩 실패 (재시도)
                if (iBtnResult == 1) {
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10L);    // 재시도 실행
                } else {
                    act.onBackPressed();
                }
                break;
            case 998:                            // logout
                util.callApp_Start(act, "LOGOUT");
                break;
            case 997:                            // home reload
                util.callApp_Start(act, "HOME_RELOAD");
                break;
        }
    }

    /**
     * Keeps the builder in dialog_list_builder, where setHomeHubStateTitle can reach it when the
     * group or hub goes away.
     */
    private void MsgAlertList(ArrayList<HashMap<String, Object>> alList) {
        try {
            dialog_list_builder = new Dialog_Custom_List.Builder(act);
            dialog_list_builder.setList(alList);

            // Positive Button
            dialog_list_builder.setPositiveButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Dlog.v("which = " + which);
                    // The which values handled are the same numbers passed to getPopMenu in
                    // setToolbar. Case 3 enters delete mode: Close replaces More, rows show their
                    // check state, and swipe stays off until Close or a delete result ends the
                    // mode.
                    switch (which) {
                        case 6: // 새로 고침
                            onListReload();
                            break;
                        case 9: // 신규 등록
                            Things_Device_Add();
                            break;
                        case 3: // 삭제
                            util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.VISIBLE);
                            util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE);
                            dataAdapter.setListCheck(true);
                            dataAdapter.notifyDataSetChanged();
                            setRefresh(false);
                            break;
                    }
                }
            });

            // Negitive Button
            dialog_list_builder.setNegativeButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Dlog.v("which = " + which);
                    dialog.dismiss();
                }
            });
            dialog_list_builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch acts only when data is present and RELOAD_FLAG is true, except that the detail
     * screen without reload redraws through setHomeHubStateAll instead of fetching.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Boolean bReload = false;
        // With RESULT_OK, a reload from the delete screen also leaves delete mode, restoring More,
        // check state and swipe refresh. With other result codes only the reload happens.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.ACT_THINGS_DEVICE_ADD:

                    if (data != null) {
                        bReload = data.getBooleanExtra("RELOAD_FLAG", false);
                        if (bReload)
                            onListReload();
                    }

                    break;

                case Constants.ACT_THINGS_DEVICE_DEL_01:

                    if (data != null) {
                        bReload = data.getBooleanExtra("RELOAD_FLAG", false);
                        if (bReload) {
                            util.getView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE);
                            util.getView(toolbar, R.id.btnToolbarMore).setVisibility(View.VISIBLE);
                            dataAdapter.setListCheck(false);
                            setRefresh(true);/* Refresh Enabled */
                            onListReload();
                        }
                    }

                    break;

                case Constants.ACT_THINGS_DETAIL:

                    if (data != null) {
                        bReload = data.getBooleanExtra("RELOAD_FLAG", false);
                        if (bReload) {
                            onListReload();
                        } else {
                            setHomeHubStateAll();
                        }
                    }

                    break;
            }
        } else {
            switch (requestCode) {
                case Constants.ACT_THINGS_DEVICE_ADD:
                    if (data != null) {
                        bReload = data.getBooleanExtra("RELOAD_FLAG", false);
                        if (bReload)
                            onListReload();
                    }

                    break;

                case Constants.ACT_THINGS_DEVICE_DEL_01:
                    if (data != null) {
                        bReload = data.getBooleanExtra("RELOAD_FLAG", false);
                        if (bReload)
                            onListReload();
                    }

                    break;

                case Constants.ACT_THINGS_DETAIL:
                    if (data != null) {
                        bReload = data.getBooleanExtra("RELOAD_FLAG", false);
                        if (bReload) {
                            onListReload();
                        } else {
                            setHomeHubStateAll();
                        }
                    }

                    break;
            }
        }
    }

    /** Com Handle */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    /**
     * Records msg.what in iType before dispatching, so a later 807 retry repeats the same request.
     * It returns true for every message, including codes it does not handle.
     */
    class IncomingHandlerCallBack implements Handler.Callback {
        public boolean handleMessage(Message msg) {
            iType = msg.what;

            switch (iType) {
                case MSG_COM_G_DEVICES: // GET :: G_devices
                    send_G_devices();
                    break;

                case MSG_COM_G_DEVICES_NODES: // GET :: G_devices_nodes
                    send_G_devices_nodes();
                    break;

                case MSG_COM_P_DEVICES_DEVICE_ID_NODES_NODE_ID_COMMANDS: // POST :: SEND DATA - things
                    send_P_devices_device_id_nodes_node_id_commands();
                    break;
            }
            return true;
        }
    }

    /******************************************************* intent *******************************************************/
    @Override
    public void onLogout() {

    }

    /**
     * Sets loading before setHomeHubStateList, so an empty list during the reload does not show a
     * no-data panel. The device list request is posted after 10 ms only when a hub exists.
     */
    @Override
    public void onListReload() {
        loading = true;
        if (setHomeHubStateList())
            ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES), 10L);
    }

    /**
     * Called by the adapter with an action type and a row position: 0 opens add, 1 opens detail, 2
     * opens the delete screen and 3 sends a control value. Types 1 to 3 read the row at that
     * position from alTotalList.
     */
    @Override
    public void onCallAction(int iCallType, int iPosition) {
        if (iCallType == 0) {
            Things_Device_Add();
        } else if (iCallType == 1) {
            // cmdcls_code only labels the analytics event. The detail screen receives just the
            // device id, and its result returns under ACT_THINGS_DETAIL.
            String sHTTP_cmdcls_code = util.null2string(alTotalList.get(iPosition).get("cmdcls_code"));
            /** Analytics */
            util.callBtnGoogleAnalytics(sActName, "ViewDetail_Things", sHTTP_cmdcls_code);

            String sHTTP_device_id = util.null2string(alTotalList.get(iPosition).get("device_id"));

            intent = new Intent(act, Things_Detail.class);
            intent.putExtra("DEVICE_ID", sHTTP_device_id);
            util.callActivityForResult(act, intent, Constants.ACT_THINGS_DETAIL);
        } else if (iCallType == 2) {
            String sHTTP_group_name = util.null2string(alTotalList.get(iPosition).get("group_name"));
            String sHTTP_device_name = util.null2string(alTotalList.get(iPosition).get("device_name"));
            String sHTTP_device_model_id = util.null2string(alTotalList.get(iPosition).get("device_model_id"));
            String sHTTP_device_mf_id = util.null2string(alTotalList.get(iPosition).get("device_mf_id"));

            String sTempValue = util.getString(act, R.string.layout_things_device_add_07);
            String sGroupDevice = "";

            // Collects the names of the other device rows that share this row's non-empty
            // group_name, joined by ", ", with the footer excluded. Example: this row and rows
            // named B and C share group "G", giving "B, C".
            if (!sHTTP_group_name.equals("")) {
                for (int iRow = 0; iRow < alTotalList.size() - 1; iRow++) {
                    if (iRow != iPosition) {
                        String sTempHTTP_device_name = util.null2string(alTotalList.get(iRow).get("device_name"));
                        String sTempHTTP_group_name = util.null2string(alTotalList.get(iRow).get("group_name"));

                        if (sHTTP_group_name.equals(sTempHTTP_group_name))
                            sGroupDevice = sGroupDevice + (sGroupDevice.equals("") ? "" : ", ") + sTempHTTP_device_name;
                    }
                }
            }

            // A non-empty name list is wrapped between two resource strings; an empty one is sent
            // as an empty GROUP_DEVICE extra.
            if (!sGroupDevice.equals("")) {
                sGroupDevice = util.getString(act, R.string.layout_things_device_del_01_05) + sGroupDevice + util.getString(act, R.string.layout_things_device_del_01_06);
            }

            intent = new Intent(act, Things_Device_Del_01.class);
            intent.putExtra("DEVICE_NAME", sHTTP_device_name);
            intent.putExtra("GROUP_DEVICE", sGroupDevice);

            // Known pairs of model id and manufacturer id select the company name, two
            // descriptions and two images for the delete screen; any other pair gets the generic
            // set.
            if (sHTTP_device_model_id.equals("HY-11-10A") && sHTTP_device_mf_id.equals("TimeValve")) {
                intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_03));
                intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_01));
                intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_04));
                intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_01_smartgasvalve);
                intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_01_smartgasvalve_wait);
            } else if (sHTTP_device_model_id.equals("SPD-01") && sHTTP_device_mf_id.equals("LGU+")) {
                intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_05));
                intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_02));
                intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_05));
                intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_02_iotplug);
                intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_02_iotplug_wait);
            } else if (sHTTP_device_model_id.equals("ZL7261KR-5") && sHTTP_device_mf_id.equals("VisionSecurity")) {
                intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_07));
                intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_02));
                intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_06));
                intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_03_smartplug);
                intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_03_smartplug_wait);
            } else if (sHTTP_device_model_id.equals("ZP3111") && sHTTP_device_mf_id.equals("VisionSecurity")) {
                intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_09));
                intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_03));
                intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_08));
                intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_04_mutisensor_motion);
                intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_04_mutisensor_motion_wait);
            } else if (sHTTP_device_model_id.equals("ZS5101") && sHTTP_device_mf_id.equals("VisionSecurity")) {
                intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_11));
                intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_03));
                intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_10));
                intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_05_shocksensor);
                intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_05_shocksensor_wait);
            } else if (sHTTP_device_model_id.equals("ZD211x") && sHTTP_device_mf_id.equals("VisionSecurity")) {
                intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_11));
                intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_03));
                intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_12));
                intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_06_mutisensor_door);
                intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_06_mutisensor_door_wait);
            } else {
                intent.putExtra("COMPANY_NAME", util.getString(act, R.string.layout_things_device_add_15));
                intent.putExtra("DEVICE_DESC", util.getString(act, R.string.layout_things_device_add_del_13));
                intent.putExtra("DEVICE_DESC1", util.getString(act, R.string.layout_things_device_add_del_15));
                intent.putExtra("DEVICE_IMAGE", R.drawable.img_things_product_addimg_00_zwave);
                intent.putExtra("DEVICE_IMAGE1", R.drawable.img_things_product_addimg_00_zwave_wait);
            }

            // Opens the delete screen without a transition animation. Its result under
            // ACT_THINGS_DEVICE_DEL_01 decides in onActivityResult whether to reload and leave
            // delete mode.
            util.callActivityForResultNoAnim(act, intent, Constants.ACT_THINGS_DEVICE_DEL_01);
        } else if (iCallType == 3) { // select control Value
            // The value is read from the adapter's current selection. Device and node go into
            // fields, not locals, because the send runs later from ComHandler.
            sCall_HTTP_request_value = dataAdapter.getHTTP_Value();
            sCall_HTTP_device_id = util.null2string(alTotalList.get(iPosition).get("device_id"));
            sCall_HTTP_node_id = util.null2string(alTotalList.get(iPosition).get("node_id"));
            String sHTTP_content_value = util.null2string(alTotalList.get(iPosition).get("content_value"));
            String sHTTP_cmdcls_type_id = util.null2string(alTotalList.get(iPosition).get("cmdcls_type_id"));
            String sHTTP_cmdcls_code = util.null2string(alTotalList.get(iPosition).get("cmdcls_code"));

            /** Analytics */
            util.callBtnGoogleAnalytics(sActName, "Control_Things", sHTTP_cmdcls_code + "_1depth");

            Dlog.v("sCall_HTTP_request_value", sCall_HTTP_request_value);
            Dlog.v("sHTTP_content_value", sHTTP_content_value);

            // Looks up the label by a resource name built from the type id and value; type id 5
            // with value 1 gives "CMDCLS_TYPE_ID_5_1". It is used only in the toast below.
            String sTempValue = util.getStringValues(act, "CMDCLS_TYPE_ID_" + sHTTP_cmdcls_type_id + "_" + sCall_HTTP_request_value);

            // When the requested value equals the current content_value, no command is sent: a
            // toast shows the label and the rows are redrawn from unchanged data. Otherwise the
            // device vibrates for 100 and message 3 is posted after 10 ms.
            if (sCall_HTTP_request_value.equals(sHTTP_content_value)) {
                util.setShowToast(act, util.getString(act, R.string.MSG899).replaceAll("\\'컨텐츠밸류\\'", sTempValue), Toast.LENGTH_SHORT);
                dataAdapter.notifyDataSetChanged();
            } else {
                util.setVibrator(100);
                ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_DEVICES_DEVICE_ID_NODES_NODE_ID_COMMANDS), 10L);
            }
        }
    }
    /******************************************************* intent *******************************************************/
}
