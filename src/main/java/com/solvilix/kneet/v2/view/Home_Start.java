/*
 * Fetches the member's home groups and shows one row per home, marking the one already selected.
 * onCreate posts a message to ComHandler. The handler callback records its type in iType and
 * starts the G_homegrps request. The reply comes back through the HttpSend callback into
 * result_G_homegrps, which refills two parallel lists backing the adapter, or opens a CustomDialog
 * alert. The button picked on that alert returns through resultCustomDialogResponse, where 807 can
 * replay iType.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 홈 그룹 선택화면 (Constants.ACT_HOME_START = 1039).
 * Lists the member's homes (G_homegrps) and stores the picked one in AppConfig's selected-home
 * fields, then finishes with RESULT_OK. Back (or llBtn1) finishes with RESULT_CANCELED; the
 * callers apply the GoErr rule to that result.
 */
public class Home_Start extends CustomActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomDialog.OnMsgAlterToResult {

    private Activity act;
    private AppConfig appConfig;
    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();

    /**
     * Used as the Message.what for the fetch; it is also the value iType holds when a retry
     * replays it.
     */
    private static final int MSG_COM_G_HOMEGRPS = 1;
    /**
     * Holds the last message type the handler ran, so the 807 retry repeats that request.
     */
    private int iType = 0;

    /** One map per home, as the server sent it; alNameList holds the row texts at the same index. */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
    /**
     * The adapter's backing list: clearing it and adding to it changes what the ListView shows
     * once notified.
     */
    private ArrayList<String> alNameList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        appConfig = (AppConfig) act.getApplicationContext();
        // Routes this screen's alert button results to resultCustomDialogResponse.
        customDialog.setOnMsgAlterToResultEvent(this);

        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.home_start, null);
        setContentView(viewToLoad);

        // ArrayAdapter keeps alNameList itself rather than a copy, which is why result_G_homegrps
        // refills that list and only calls notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, alNameList);
        ListView lvHomeList = (ListView) findViewById(R.id.lvHomeList);
        lvHomeList.setAdapter(adapter);
        lvHomeList.setOnItemClickListener(this);

        util.getView(act, R.id.llBtn1).setOnClickListener(this);

        // Runs the first fetch through ComHandler, the same path the 807 retry takes.
        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_HOMEGRPS), 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button ends the screen exactly like the back key, with RESULT_CANCELED.
            case R.id.llBtn1:
                onBackPressed();
                break;
        }
    }

    /**
     * A picked home becomes the selected home group; the caller then reloads (HOME_RELOAD).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects a position without a row in alTotalList, so a tap can't index past the fetched
        // homes.
        if (position < 0 || position >= alTotalList.size()) {
            return;
        }
        HashMap<String, Object> hmItem = alTotalList.get(position);

        // Only these six fields of the server row are copied into AppConfig; any other keys stay
        // unused.
        appConfig.setSelect_Homegrp_Id(util.null2string(hmItem.get("homegrp_id")));
        appConfig.setSelect_Homegrp_Name(util.null2string(hmItem.get("homegrp_name")));
        appConfig.setSelect_Homegrp_Grade_Code(util.null2string(hmItem.get("grade_code")));
        appConfig.setSelect_Homegrp_Homehub_Device_Id(util.null2string(hmItem.get("homehub_device_id")));
        appConfig.setSelect_Homegrp_Homehub_Online_State(util.null2string(hmItem.get("homehub_online_state")));
        appConfig.setSelect_Homegrp_Icon(util.null2string(hmItem.get("homegrp_image_file_name")));

        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /******************************************************************************/
    /* 서버통신                                                                      */
    /******************************************************************************/
    private void send_G_homegrps() {
        try {
            HttpSend httpSend = new HttpSend(act);
            // The reply is handled only through this callback; nothing here waits on the request.
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override
                public void resultResponse(Response result) {
                    result_G_homegrps(result);
                }
            });
            httpSend.G_homegrps(appConfig.getUuid());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 200: a JSON array of homes. Otherwise err_code/err_msg: "401" → 998 (logout), "401-106" →
     * 997 (reload), others → the server's message. A missing or unreadable reply → 807 (retry).
     */
    private void result_G_homegrps(Response rpResult) {
        // Becomes true only if a branch finishes without throwing; anything else ends in the 807
        // alert below.
        Boolean bChk = false;
        try {
            if (rpResult.getStatusCode() == 200) {
                // Validates the body first: the rows come from util.jsonToArrayListMap.
                new JSONArray(rpResult.getContent());
                ArrayList<HashMap<String, Object>> alList = util.jsonToArrayListMap(rpResult.getContent());

                // Both lists are cleared and filled together, so index i in each is the same home,
                // which onItemClick relies on.
                alTotalList.clear();
                alNameList.clear();
                String sSelectId = util.null2string(appConfig.getSelect_Homegrp_Id());
                for (int iRow = 0; iRow < alList.size(); iRow++) {
                    HashMap<String, Object> hmItem = alList.get(iRow);
                    String sHTTP_homegrp_id = util.null2string(hmItem.get("homegrp_id"));
                    String sHTTP_homegrp_name = util.null2string(hmItem.get("homegrp_name"));

                    alTotalList.add(hmItem);
                    // An empty selection never matches, so no row is marked before any home was
                    // chosen. With "200001" selected, the row with that id shows its name plus the
                    // layout_home_start_04 text.
                    if (!sSelectId.equals("") && sSelectId.equals(sHTTP_homegrp_id)) {
                        alNameList.add(sHTTP_homegrp_name + " " + util.getString(act, R.string.layout_home_start_04));
                    } else {
                        alNameList.add(sHTTP_homegrp_name);
                    }
                }
                adapter.notifyDataSetChanged();
                // An empty array hides the list content and shows tvHomeEmpty instead.
                util.getView(act, R.id.tvHomeEmpty).setVisibility(alTotalList.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                // JSONObject.get throws when a key is missing, so an error body without err_code
                // or err_msg also ends in 807.
                String sERR_CODE = util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));

                if (sERR_CODE.equals("401")) {
                    customDialog.MsgAlert(act, 998, sERR_MSG);
                } else if (sERR_CODE.equals("401-106")) {
                    customDialog.MsgAlert(act, 997, sERR_MSG);
                } else {
                    // Alert id 0 has no case in resultCustomDialogResponse, so closing it does
                    // nothing more.
                    customDialog.MsgAlert(act, 0, sERR_MSG);
                }
            }
            bChk = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!bChk) {
            customDialog.MsgAlert(act, 807);
        }
    }

    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
        switch (iMsgID) {
            case 807: // 통신 실패: 1 = retry, otherwise leave without a choice
                if (iBtnResult == 1) {
                    // Replays iType, the type the handler last ran, after 10 ms.
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10);
                } else {
                    onBackPressed();
                }
                break;
            case 997: // 재시작
                util.callApp_Start(act, "HOME_RELOAD");
                break;
            case 998: // 재로그인
                util.callApp_Start(act, "LOGOUT");
                break;
        }
    }

    class IncomingHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // iType is recorded before dispatch, so even a type without a case becomes what a
            // retry replays.
            iType = msg.what;
            switch (msg.what) {
                case MSG_COM_G_HOMEGRPS:
                    send_G_homegrps();
                    break;
            }
            // Returning true marks the message as handled, so Handler's own handleMessage is not
            // called.
            return true;
        }
    }

    /**
     * Built during field initialisation, so it uses the looper of the thread that creates the
     * activity.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());
}
