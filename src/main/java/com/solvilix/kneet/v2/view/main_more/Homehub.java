/*
 * Shows whether the selected home group's hub is online or offline. It refreshes that state from
 * the server when the screen opens and on each pull-to-refresh, and opens the hub password screen
 * for the MAS grade. onCreate builds the toolbar, which paints the cached state from AppConfig,
 * then wires the swipe layout and posts the first status request through ComHandler. The reply
 * handler writes the new state back to AppConfig, repaints the panels, shows the server's
 * timestamp and sends a local broadcast when the state differs from the cached one. Error codes
 * and exceptions raise CustomDialog alerts, whose answers come back through
 * resultCustomDialogResponse.
 */
package com.solvilix.kneet.v2.view.main_more;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Homehub extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult {
    private static final int MSG_COM_G_DEVICES_HOMEHUB_STATUS = 1;

    private Activity act;
    /**
     * Last message code handled by ComHandler; the 807 retry dialog posts it again to repeat the
     * failed request.
     */
    private int iType = 0;
    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();
    private String sCallType = "";
    private Intent intent;
    private SQLManager sqlManager = new SQLManager();
    private Boolean bAutoLogin = false, bSaveId = false;
    private AppConfig appConfig;
    private String sFileName = "";

    private Toolbar toolbar;
    private Main_Interface mCallback;

    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;

    private String sHTTP_push_type_mode_chg_yn = "", sHTTP_push_type_rule_exc_yn = "";
    private int iAlram_Type = 0;

    private final static int ALRAM_MODE_ON = 1;
    private final static int ALRAM_MODE_OFF = 2;
    private final static int ALRAM_RULE_ON = 3;
    private final static int ALRAM_RULE_OFF = 4;

    /**
     * True while a pull-to-refresh request is in flight; cleared at the end of
     * result_G_devices_homehub_status whatever the outcome.
     */
    private boolean loading = false;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity; every
     * status request here starts from a message it dispatches.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    @Override
    protected void onNewIntent(Intent saveIntent){
        super.onNewIntent(saveIntent);
        // The extra is read only for logging; the panels are repainted from the cached AppConfig
        // state whatever its value, and no server call is made.
        if(saveIntent != null){
            Boolean bTEmp = saveIntent.getBooleanExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", false);
            Dlog.v("bTEmp", bTEmp);

            setHomeHubStateAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        appConfig = (AppConfig) act.getApplicationContext();
        customDialog.setOnMsgAlterToResultEvent((CustomDialog.OnMsgAlterToResult) act);

        View viewToLoad = LayoutInflater.from(this).inflate(R.layout.homehub, null);
        setContentView(viewToLoad);

        // On recreation the extra is not read again and sCallType keeps its empty default.
        if (savedInstanceState == null) {
            sCallType = getIntent().getStringExtra("CALL_TYPE");
        }

        bAutoLogin = appConfig.getAutoLogin();

        setToolbar();
        displayListView();
    }

    private void setToolbar() {
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        util.setKeyboardHide(act, toolbar);

        //툴바 UI 설계
        util.getTextView(toolbar, R.id.tvToolbarTitle1).setVisibility(View.VISIBLE); //큰제목
        util.getTextView(toolbar, R.id.tvToolbarTitle2).setVisibility(View.GONE); //제목
        util.getTextView(toolbar, R.id.tvToolbarTitleDivider).setVisibility(View.GONE); //제목 divider
        util.getTextView(toolbar, R.id.tvToolbarTitle3).setVisibility(View.GONE); //left 제목
        util.getTextView(toolbar, R.id.tvToolbarTitle4).setVisibility(View.GONE); //left 차단목록

        util.getTextView(toolbar, R.id.btnToolbarDel).setVisibility(View.GONE); //우측 옵션1
        util.getTextView(toolbar, R.id.btnToolbarClose).setVisibility(View.GONE); //우측 옵션2
        util.getTextView(toolbar, R.id.btnToolbarMore).setVisibility(View.GONE); //우측 옵션3

        //타이틀 set
        util.getTextView(toolbar, R.id.tvToolbarTitle1).setText(util.getString(act, R.string.layout_homehub_01));

        // Paints the cached state before any reply arrives, so the last known state shows at once.
        setHomeHubStateAll();
    }

    /**
     * Public entry that repaints from AppConfig only; it sends no request.
     */
    public void setHomeHubStateAll(){
        setHomeHubState();
    }

    /**
     * Only the exact values ON and OFF change the panels; any other value, such as the empty
     * string stored after a 400-404 reply, leaves both panels as they were.
     */
    private void setHomeHubState(){
        if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("ON")){
            util.getView(act, R.id.llState_Online).setVisibility(View.VISIBLE);
            util.getView(act, R.id.llState_Offline).setVisibility(View.GONE);
        } else if(appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
            util.getView(act, R.id.llState_Online).setVisibility(View.GONE);
            util.getView(act, R.id.llState_Offline).setVisibility(View.VISIBLE);
        }
    }

    private void displayListView() {
        swipeRefreshLayout = (SwipeRefreshLayout) act.findViewById(R.id.swiperefreshlayou);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light
                , android.R.color.holo_green_light, android.R.color.holo_blue_bright
                , android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While loading is set, further pulls send nothing. The reply clears it.
                if(!loading) {
                    loading = true;
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES_HOMEHUB_STATUS), 10);
                }
            }
        });

        setDisp();

        // This first request goes out without setting loading; the reply still clears the flag and
        // stops the spinner.
        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_DEVICES_HOMEHUB_STATUS), 10);
    }

    private void setDisp() {
        util.getView(act, R.id.btnKeyChange).setOnClickListener(this);
        util.getView(act, R.id.llBtn1).setOnClickListener(this);

        // Only the grade code MAS shows the password-change row; every other code hides it.
        if(appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
            util.getView(act, R.id.llKeyChange).setVisibility(View.VISIBLE);
        } else {
            util.getView(act, R.id.llKeyChange).setVisibility(View.GONE);
        }
    }

    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            iType = msg.what;

            switch (msg.what) {
                case MSG_COM_G_DEVICES_HOMEHUB_STATUS:
                    send_G_devices_homehub_status();
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.llBtn1:
                this.onBackPressed();
                break;
            case R.id.btnKeyChange:
                // Opens Homehub_Password_Change, which returns RESULT_OK after a successful change
                // and RESULT_CANCELED on back.
                intent = new Intent(act, Homehub_Password_Change.class);
                util.callActivityForResultNoAnim(act, intent, Constants.ACT_HOMEHUB_PASSWORD_CHANGE);
                break;
        }
    }

    private void send_G_devices_homehub_status() {
        try {
            // The second argument is true for the initial load and false when the call comes from
            // a pull, where the swipe spinner is already showing.
            HttpSend httpSend = new HttpSend(act, !swipeRefreshLayout.isRefreshing());
            // The reply comes back through this listener to result_G_devices_homehub_status.
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_G_devices_homehub_status(result);
                }
            });

            httpSend.G_devices_homehub_status();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void result_G_devices_homehub_status(Response rpResult) {
        try {
            if (rpResult.getStatusCode() == 200) {
                // The cached state is read before the overwrite below, so the change test compares
                // the old value against the new one.
                String sTempHomehub_State = appConfig.getSelect_Homegrp_Homehub_Online_State();

                JSONObject joResult = new JSONObject(rpResult.getContent());

                String sHTTP_online_state = util.null2string(joResult.get("online_state"));
                String sHTTP_create_datetime = util.null2string(joResult.get("create_datetime"));

                appConfig.setSelect_Homegrp_Homehub_Online_State(sHTTP_online_state);

                // Example: cached ON and server OFF stores OFF, broadcasts the change and then
                // shows the offline panel; cached ON and server ON only repaints and updates the
                // date.
                if (!sTempHomehub_State.equals(sHTTP_online_state)) {
                    //동일값이 아닌 경우 공요
                    //로컬 브래스캐스트
                    Intent intent = new Intent("Kneet.LocalBoradCast.App");
                    intent.putExtra("INTENT_NAME_TYPE", "INTENT_ACTION_HOMEHUB_STATE_CHANGE");
                    intent.putExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", true);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }

                setHomeHubState();

                // The server's create_datetime is converted from UTC to local time for display.
                util.getTextView(act, R.id.tvDate).setText(util.UTCtoLocal5(sHTTP_create_datetime));
            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                // 401 leads to a dialog whose answer logs the user out, and 401-106 to one that
                // reloads the home list (see resultCustomDialogResponse); other error codes show
                // nothing and only end the refresh.
                if (sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                } else if (sERR_CODE.equals("400-404")) {
                    // 400-404 clears the cached state and always broadcasts, so listeners see a
                    // state change; the empty value leaves this screen's panels unchanged.
                    appConfig.setSelect_Homegrp_Homehub_Online_State("");

                    Intent intent = new Intent("Kneet.LocalBoradCast.App");
                    intent.putExtra("INTENT_NAME_TYPE", "INTENT_ACTION_HOMEHUB_STATE_CHANGE");
                    intent.putExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", true);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        }catch (Exception ex) {
            // Any failure here, such as unparsable JSON or a missing key, shows the 807 dialog,
            // which offers a retry.
            ex.printStackTrace();
            customDialog.MsgAlert(act, 807);
        }
        // Runs after success, error and exception alike, so a new pull can start and the spinner
        // stops.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override public void onBackPressed() {
        // Returns RESULT_CANCELED with an empty intent to the activity that started this one for a
        // result.
        intent = new Intent();
        act.setResult(RESULT_CANCELED, intent);
        // 닫기
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch (iMsgID) {
            // Any button result other than 1 sends nothing.
            case 807:
                // 재시도: 마지막 요청을 다시 보냄
                if(iBtnResult == 1)
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
                break;

            case 998:
                //로그인화면으로
                util.callApp_Start(act, "LOGOUT");
                break;

            case 997:
                //홈허브 리스트 reload
                util.callApp_Start(act, "HOME_RELOAD");
                break;

            default :
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final Activity act = this.act;
    }

}
