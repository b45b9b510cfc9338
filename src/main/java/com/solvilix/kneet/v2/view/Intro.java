/*
 * Runs the app's splash screen: it prepares device, server and push settings, then hands off to
 * the login or main screen. A launch that finds the application's intro flag already set skips the
 * splash and goes straight on. Otherwise onCreate resets the shared flags and posts
 * MSG_COM_ACTINIT to ComHandler. actinit then reads the device id and app version, queues the mDNS
 * start, registers the push-registration receiver and picks a server, either by dialog or
 * directly. setServer leads to setInit, which restarts PushService and queues the version check.
 * Its result either starts polling for push registration before login, or shows a dialog whose
 * answer comes back through resultCustomDialogResponse.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.gcm.service.GcmSharedPreferences;
import com.solvilix.kneet.v2.common.gcm.service.PushService;
import com.solvilix.kneet.v2.common.gcm.support.GcmRegLocalBroadCast;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.mdns.MdnsRegService;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.dialog.Dialog_Spinner;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the dialog callback so that every CustomDialog answer raised here comes back to
 * resultCustomDialogResponse.
 */
public class Intro extends CustomActivity implements CustomDialog.OnMsgAlterToResult{
    private Activity act;
    private AppConfig appConfig;
    private Util util;
    private CustomDialog customDialog;
    private Toolbar toolbar;                                //상단고정 툴바
    private Intent intent;
    private GcmSharedPreferences mGcmSharedPreferences;
    /**
     * Holds the last ComHandler message id handled, so a retry from dialog 807 can post that same
     * step again.
     */
    private int iType = 0;

    /**
     * Set true by the push-registration receiver for any action it reports; the 2-second handler
     * polls it before going to login.
     */
    private Boolean bPushSucess = false;
    /**
     * Set true when MdnsServiceTask finishes, or at once on the skip-splash path; finishhandler
     * waits for it before closing this screen.
     */
    private Boolean bMdnsSucess = false;
    private String sVersionName = "";
    private String sGcmRegID = "";
    /**
     * Initial selection passed to the server spinner and overwritten by its result; the index is
     * used directly as the setServer value.
     */
    private int iServerPosition = 0;
    /**
     * Push type taken from the launching intent and passed on to Login or Main; the empty string
     * means no push type.
     */
    private String sPush_type_code = "";

    /**
     * Parallel lists for the debug server chooser: only the titles go to the dialog, and the
     * returned index 0, 1 or 2 selects the server.
     */
    private ArrayList<String> alServerTitle = new ArrayList<String>();
    private ArrayList<String> alServerId = new ArrayList<String>();

    /**
     * What values ComHandler dispatches on; each step is posted with a 10 ms delay instead of
     * being called directly, so it runs on a later pass of the main looper.
     */
    private static final int MSG_COM_G_APP_VERSION = 1;
    private static final int MSG_COM_ACTINIT = 2;
    private static final int MSG_COM_MDNS_INIT = 3;

    /**
     * Util and CustomDialog are built here, before onCreate; the dialog's result listener is only
     * wired up in onCreate.
     */
    public Intro() {
        super();
        util = new Util();
        customDialog = new CustomDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        appConfig = (AppConfig) act.getApplicationContext();
        customDialog.setOnMsgAlterToResultEvent(this);

        // The push type must be read before either branch below, because gotoMainStart and
        // gotoLoginStart both forward it.
        if (getIntent() != null) {
            sPush_type_code = util.null2string(getIntent().getStringExtra("PUSH_TYPE_CODE"));
            Dlog.v("tester intro sType = " , sPush_type_code);
        }

        Dlog.v("appConfig.getIntro()=" + appConfig.getIntro());
        // The intro flag is set on the first splash run and cleared by setExit and the 807 exit
        // path, so a relaunch while it is still set skips all splash work.
        if (appConfig.getIntro()) {         //앱 종료 및 백그라운드 실행시에는 스플래시 안주도록 함.
            // No mDNS task is started on this path, so the flag is forced true; otherwise
            // finishhandler after gotoMainStart would keep polling forever.
            bMdnsSucess = true;
            if (appConfig.getLogin()){
                gotoMainStart();
            } else {
                gotoLoginStart();
            }
        }
        else {                              /** 인트로 **/
            // Inflated with a null parent, so the intro layout's root layout params are not
            // applied from a parent.
            View viewToLoad = LayoutInflater.from(act).inflate(R.layout.intro, null);
            act.setContentView(viewToLoad);

            /** 언어셋팅 초기화 **/
            appConfig.Labinit();

            // Set before any async step so that a relaunch during or after this run takes the
            // skip-splash branch above.
            appConfig.setIntro(true);               //앱시작이면 인트로 실행하도록 처리함
            appConfig.setGoErr(false);              //종료하지 않도록 처리함.
            // The main flag is cleared here and polled by finishhandler; this screen only closes
            // after something else sets it back to true.
            appConfig.setMain(false);               //앱시작이면 메인으로 이동안되도록

            notiCancel();

                                                    /** 화면배율 읽기 **/
            float scale = util.getDisplayScale(act);
            // Scale and display size are stored on the application object for other screens; the
            // size strings are converted with str2int.
            appConfig.setScale(scale);
            /** 현재 디스플레이 높이, 넓이 설정 **/
            int iHeight = util.str2int(util.getMyDisplayHeight(act));
            int iWidth = util.str2int(util.getMyDisplayWidth(act));
            appConfig.setDisplayHeight(iHeight);
            appConfig.setDisplayWidth(iWidth);
                                                    /* 인트로 화면 넓이 처리 **/
            int iTempHeight = (int)(iHeight*0.7);
            int iTempWidht = (int)(iHeight*0.7*0.52);
            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(iTempWidht,iTempHeight);
            llParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            /** 프로그래스 업무 시작 **/
            ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_ACTINIT), 10L);
        }
    }

    /**
     * Order matters: the device id and version are read first, because send_G_app_version later
     * reads the version from appConfig.
     */
    private void actinit(){
        getUUid();
        AppVerCheck();
        // The mDNS message is posted before setServer can post the version message, so with equal
        // delays it runs first; this keeps iType on the version step for a later retry.
        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_MDNS_INIT), 10L);
                                                                    /** Push Service 초기화**/
        LocalBroadcastManager.getInstance(this).registerReceiver(mGcmRegLocalBroadCast, new IntentFilter("Kneet.LocalBoradCast.RegistrationID"));

        // Debuggable builds ask for a server and continue in onActivityResult with ACT_SPINNER.
        // Other builds use server 1 right away.
        if (appConfig.isDebuggable(act)) {      //개발자 서버 선택 옵션 처리
            /** 개발 버전시 서버 선택 **/
            alServerId.clear();
            alServerId.add("0"); alServerId.add("1"); alServerId.add("2");
            alServerTitle.clear();
            alServerTitle.add("Kneet2_개발\n(http://203.0.113.10:5007, 20001)");
            alServerTitle.add("Kneet2_운영\n(https://home-api.service.example, 20001)");
            alServerTitle.add("Kneet2_Custom\n(http://192.168.0.10:5007, 20001)");
            intent = new Intent();
            intent.setClass(act, Dialog_Spinner.class);
            intent.putExtra("SPINNER_LIST1", alServerTitle);
            intent.putExtra("SPINNER_TITLE", "접속 서버 선택");
            intent.putExtra("SPINNER_TYPE", 0);
            intent.putExtra("SPINNER_POSITION", iServerPosition);
            // The result arrives as SPINNER_RESULT under ACT_SPINNER; a cancel falls back to the
            // CONNECTION_TYPE extra.
            util.callActivityForResultNoAnim(act, intent, Constants.ACT_SPINNER);
        } else {
            setServer(1);
        }
    }

    private void notiCancel() {
        NotificationManager notificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only the notification posted under this fixed id; other notifications stay.
        notificationManager.cancel(75757512);
    }

    /**
     * Stopping before starting makes PushService start fresh under the server settings just
     * chosen, and only then is the version check queued.
     */
    private void setInit(){
        stopPushService();
        startPushService();
        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_APP_VERSION), 10L);
    }

    /**
     * The version name read here is what send_G_app_version sends. If the package lookup fails,
     * the previous setVer value is kept and only the stack trace is printed.
     */
    private void AppVerCheck() {
        PackageManager pm = getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            sVersionName = pi.versionName;
            appConfig.setVer(sVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The device id is preferred. When it is empty, the Wi-Fi MAC address is used, and when both
     * are empty dialog 836 is raised. For example, an empty device id with a non-empty MAC stores
     * the MAC as the UUID.
     */
    private void getUUid() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String sImei = telephonyManager.getDeviceId();
        telephonyManager.getSubscriberId();

        WifiManager wifiManager = (WifiManager) getSystemService(act.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String sMacAddress = wifiInfo.getMacAddress();

        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                                                            //imei, mac address 예외처리
        sImei = util.null2string(sImei);
        if (sImei.equals("")) {
            sMacAddress = util.null2string(sMacAddress);
            if (sMacAddress.equals("")){
                customDialog.MsgAlert(act, 836);
            } else {
                appConfig.setUuid(sMacAddress);
            }
        } else {
            appConfig.setUuid(sImei);
        }

    }

    private void startPushService() {
        Intent mIntent = new Intent(this, PushService.class);
        startService(mIntent);
    }

    private void stopPushService() {
        Intent mIntent = new Intent(this, PushService.class);
        stopService(mIntent);
    }

    /**
     * Runs the mDNS service start off the UI thread; bMdnsSucess flips in onPostExecute back on
     * the UI thread.
     */
    private void startMdnsService() {
        MdnsServiceTask mMdnsServiceTask = new MdnsServiceTask();
        mMdnsServiceTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Checks again after 2000 ms; handler re-posts itself until bPushSucess becomes true.
     */
    public void setBackLoadLogin (){
        handler.sendEmptyMessageDelayed(0, 2000L);
    }

    /**
     * Polls every 2 seconds. For example, if the receiver fires 5 s after setBackLoadLogin, the
     * checks at 2 s and 4 s re-post and the check at 6 s calls gotoLoginStart.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (!bPushSucess) {
                Dlog.v("handler : " + appConfig.getPush_Token());
                setBackLoadLogin();
            } else {
                gotoLoginStart();
            }
            return false;
        }
    });

    /**
     * Back is ignored so the user cannot leave the splash part-way through its setup chain.
     */
    @Override public void onBackPressed() { }

    /**
     * On RESULT_OK a spinner result selects the chosen server and a login result closes this
     * screen. On any other result code, a spinner cancel uses CONNECTION_TYPE and every other
     * request, including login, closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.ACT_SPINNER: {
                    iServerPosition = data.getIntExtra("SPINNER_RESULT", 0);
                    setServer(iServerPosition);
                } break;
                case Constants.ACT_LOGIN: {
                    setFinish();
                } break;
            } /* switch ends */
        } else {
            switch(requestCode) {
                case Constants.ACT_SPINNER: {
                    // CONNECTION_TYPE comes from this activity's own launching intent and defaults
                    // to 0, so a cancelled chooser falls back to server 0 unless the launcher said
                    // otherwise.
                    int iCONNECTION_TYPE = util.null2int(getIntent().getIntExtra("CONNECTION_TYPE", 0));
                    setServer(iCONNECTION_TYPE);
                } break;
                default: {
                    setFinish();
                } break;
            } /* switch ends */
        }
    }

    /**
     * Values 0 to 2 set URLs, ids and the APPSTART_ID preference. Any other value leaves the
     * configuration unchanged, yet setInit still runs.
     */
    private void setServer(int iVal) {
        if (iVal == 0) {                //개발서버
            appConfig.setUrl("https://dev.service.example:5008");
            appConfig.setSmartUrl("https://dev.service.example:5001");
            appConfig.setService_Id("20001");
            appConfig.setProject_Id("YOUR_GCM_PROJECT_ID");
            util.setPreferences(act, "APPSTART_ID", "acme_kneet_v2");
        } else if (iVal == 1) {         //운영서버
            appConfig.setUrl("https://home-api.service.example");
            appConfig.setSmartUrl("https://home-api.service.example:5003");
            appConfig.setService_Id("20001");
            appConfig.setProject_Id("YOUR_GCM_PROJECT_ID");
            util.setPreferences(act, "APPSTART_ID", "acme_kneet_v2");
        } else if (iVal == 2) {         //Custom서버
            // The main URL of the custom server can be overridden with the kneet.server.url system
            // property; the smart URL has no override.
            appConfig.setUrl(System.getProperty("kneet.server.url", "http://192.168.0.10:5007"));
            appConfig.setSmartUrl("http://192.168.0.10:5001");
            appConfig.setService_Id("20001");
            appConfig.setProject_Id("YOUR_GCM_PROJECT_ID");
            util.setPreferences(act, "APPSTART_ID", "acme_kneet_v2");
        }
        setInit();
    }

    /**
     * Keeps the intro flag set, unlike setExit, so a relaunch skips the splash; the receiver is
     * unregistered before finishing.
     */
    private void setFinish() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGcmRegLocalBroadCast);
        Dlog.v("appConfig.getIntro()=" + appConfig.getIntro());
        act.finish();
    }

    /** Event Start **/
    class IncomingHandlerCallBack implements Handler.Callback {
        /**
         * iType is recorded before dispatch, so it names the step that is running now, and dialog
         * 807 can replay it.
         */
        @Override public boolean handleMessage(Message msg) {
            iType = msg.what;
            switch (msg.what) {
                case MSG_COM_G_APP_VERSION: {
                    send_G_app_version();
                } break;
                case MSG_COM_ACTINIT: {
                    actinit();
                } break;
                case MSG_COM_MDNS_INIT: {
                    startMdnsService();
                } break;
            }
            // Returning true marks every message as handled, including unknown what values, which
            // are simply ignored.
            return true;
        }
    }
    /** Event End **/

    Handler ComHandler = new Handler(new IncomingHandlerCallBack());

    /** * 앱 버전 체크 *
     * (1) 입력: app tps_cd, service_id
     * (2) 처리: 앱 버전 체크 요청
     * (3) 결과: result_G_app_version 에서 처리
     */
    private void send_G_app_version() {
        try {
            HttpSend httpSend = new HttpSend(act);
            httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
                @Override public void resultResponse(Response result) {
                    result_G_app_version (result);
                }
            });
            // Version and service id must already be set by AppVerCheck and setServer; the
            // setServer, setInit, ComHandler chain guarantees that order.
            httpSend.G_app_version("MA"
                                , "G"
                                , appConfig.getVer(), appConfig.getService_Id());
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With status 200, result_code 00 starts login polling, 01 raises dialog 819 and 99 raises
     * dialog 821; any other code does nothing. Other statuses show the server's err_msg. Any
     * exception, such as a body that is not JSON, raises the retryable dialog 807.
     */
    private void result_G_app_version(Response rpResult) {
        try {
            if (rpResult.getStatusCode() == 200) {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                String sRESULT_CODE = util.null2string(joResult.get("result_code"));

                if (sRESULT_CODE.equals("00")) {
                    setBackLoadLogin();
                } else if (sRESULT_CODE.equals("01")) {
                    customDialog.MsgAlert(act, 819);
                } else if (sRESULT_CODE.equals("99")) {
                    customDialog.MsgAlert(act, 821);
                }
            } else {
                JSONObject joResult = new JSONObject(rpResult.getContent());
                Dlog.v(joResult.toString());

                util.null2string(joResult.get("err_code"));
                String sERR_MSG = util.null2string(joResult.get("err_msg"));
                customDialog.MsgAlert(act, 0, sERR_MSG);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Dialog 807 offers a retry that replays iType, which by now is MSG_COM_G_APP_VERSION,
            // so the version request is sent again.
            customDialog.MsgAlert(act, 807);
        }
    }

    /**
     * GCM 수신 메시지를 처리하기 위한 리스너
     * GCM ID가 설정 되었을때 String GCM ID를 수신한다.
     */
    private GcmRegLocalBroadCast mGcmRegLocalBroadCast = new GcmRegLocalBroadCast() {
        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onMessage(int resultcode, String msg) {

        }

        // Only this three-argument form does any work; the other two overloads ignore their
        // messages.
        @Override
        public void onMessage(int action, int resultcode, String msg) {
            super.onMessage(action, resultcode, msg);
            mGcmSharedPreferences = new GcmSharedPreferences(act);

            // Set for any action before the switch, so login polling continues even when no
            // registration id was stored.
            bPushSucess = true;
            switch (action) {
                // Only action 40000 copies a stored registration id into appConfig as the push
                // token; other actions change nothing else.
                case 40000: {
                    //등록이 완료 되었을때 처리
                    if (mGcmSharedPreferences.isRegistrationID()) {
                        Dlog.v("GCM RegID: " + mGcmSharedPreferences.getRegistrationID());
                        sGcmRegID = mGcmSharedPreferences.getRegistrationID();
                        appConfig.setPush_Token(sGcmRegID);
                    }
                } break;
            } /* switch ends */
        }
    };

    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult){
        switch (iMsgID) {
            case 801 : {
                if (iBtnResult == 1) {
                    Dlog.v("tester test");
                }
            } break;
            case 807 : {
                if (iBtnResult == 1) {
                    // Posts the last step again with the usual 10 ms delay instead of calling it
                    // directly.
                    ComHandler.sendMessageDelayed(ComHandler.obtainMessage(iType), 10L);
                } else {
                    // On refusal the error-exit flag is set and the intro flag cleared, so the
                    // next launch runs the splash again.
                    appConfig.setGoErr(true);      //종료하도록 처리함.
                    appConfig.setIntro(false);
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(mGcmRegLocalBroadCast);
                    setResult(Activity.RESULT_CANCELED, new Intent());
                    act.finish();
                }
            } break;
            case 819 : {
                if (iBtnResult == 1) {
                    // A new task is needed so the store page opens on its own, because this screen
                    // finishes right after through setExit.
                    Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                    marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketLaunch.setData(Uri.parse("market://details?id=" + act.getPackageName()));
                    startActivity(marketLaunch);
                    setExit();
                } else {
                    // Declining dialog 819 continues as though the version were accepted and waits
                    // for push registration before login.
                    setBackLoadLogin();
                }
            } break;
            case 821 : {
                if (iBtnResult == 1) {
                    Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                    marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketLaunch.setData(Uri.parse("market://details?id=" + act.getPackageName()));
                    startActivity(marketLaunch);
                    setExit();
                } else {
                    // Both answers to dialog 821 end the splash; the only difference is whether
                    // the store page is opened first.
                    setExit();
                }
            } break;
            case 836 : {
                if (iBtnResult == 1) {
                    // Without a UUID the intro ends with RESULT_CANCELED and sets the error-exit
                    // flag.
                    appConfig.setGoErr(true);      //종료하도록 처리함.
                    // Unlike setExit, this path leaves the receiver registered and the intro flag
                    // set.
                    setResult(Activity.RESULT_CANCELED, new Intent());
                    finish();
                }
            } break;
        } /* switch ends */
    }

    /**
     * Clears the intro flag, so a later launch runs the full splash again instead of skipping to
     * login or main.
     */
    private void setExit() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGcmRegLocalBroadCast);
        appConfig.setIntro(false);
        Dlog.v(appConfig.getIntro());
        finish();
    }

    /** * 로그인화면으로 이동 * */
    void gotoLoginStart() {
        // Login is started for a result; ACT_LOGIN then closes this screen in onActivityResult,
        // whatever the result code.
        Intent intent = new Intent(act, Login.class);
        Dlog.v("tester intro1 sType = " , sPush_type_code);
        // Both branches give the same effect: PUSH_TYPE_CODE is always present, and empty when no
        // push type arrived.
        if (!sPush_type_code.equals("")) {
            intent.putExtra("PUSH_TYPE_CODE", sPush_type_code);
        } else {
            intent.putExtra("PUSH_TYPE_CODE", "");
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing Login instance already on the stack instead
        // of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); // 상위 stack의 activity를 없앤다.
        util.callActivityForResultNoAnim(act, intent, Constants.ACT_LOGIN);
    }

    /** * 메인화면으로 이동 * */
    void gotoMainStart() {
        // Reached only on the skip-splash path. Main is started without a result, so closing this
        // screen relies on finishhandler.
        Intent intent = new Intent(act, Main.class);
        Dlog.v("tester intro2 sType = " , sPush_type_code);
        if (!sPush_type_code.equals("")) {
            intent.putExtra("PUSH_TYPE_CODE", sPush_type_code);
        } else {
            intent.putExtra("PUSH_TYPE_CODE", "");
        }

        // CLEAR_TOP is added only for HOME_MEM_BAN, HOME_DEL, DVC_CER_REV, HOMEHUB_DEL,
        // DVC_OWN_CHG, MEM_DVC_DEL, HOME_RELOAD and LOGOUT. The other listed codes, unknown codes
        // and the empty string add no flag.
        if ((sPush_type_code.equals("HOME_MEM_INV")) || (sPush_type_code.equals("HOME_MEM_REF"))) {
            // 추가 플래그 없음
        } else if (sPush_type_code.equals("HOME_MEM_BAN")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (sPush_type_code.equals("HOME_MEM_SEL")) {
            // 추가 플래그 없음
        } else if (sPush_type_code.equals("HOME_DEL")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (sPush_type_code.equals("DVC_CER_REV")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if ((sPush_type_code.equals("MODE_CHG"))||(sPush_type_code.equals("MODE_CHG_ERR"))) {
            // 추가 플래그 없음
        } else if ((sPush_type_code.equals("RULE_EXC"))||(sPush_type_code.equals("RULE_ERR"))) {
            // 추가 플래그 없음
        } else if (sPush_type_code.equals("HOMEHUB_DEL")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (sPush_type_code.equals("DVC_OWN_CHG")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if ((sPush_type_code.equals("MEM_ALL_OUT"))||(sPush_type_code.equals("MEM_ANY_IN"))||(sPush_type_code.equals("HOME_LOC_CHG"))) {
            // 추가 플래그 없음
        } else if (sPush_type_code.equals("MEM_DVC_DEL")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (sPush_type_code.equals("HOME_RELOAD")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (sPush_type_code.equals("LOGOUT")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        util.callActivityNoAnim(act, intent);
        // Starts the 1-second polling that finishes this screen once mDNS is done and the main
        // flag is set.
        setFinishLoading();
    }

    /**
     * 로딩화면을 종료할 핸들러
     */
    public void setFinishLoading() {
        // The poll interval is in milliseconds; each unmet check re-posts with the same delay.
        int iInterval = 1000;
        finishhandler.sendEmptyMessageDelayed(0, iInterval);
    }

    /**
     * Closes this screen only when bMdnsSucess and the main flag are both true. For example, on
     * the skip-splash path bMdnsSucess is already true, so the first check at 1 s finishes if Main
     * has set the flag, and otherwise the next check follows at 2 s.
     */
    private Handler finishhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (!bMdnsSucess) {
                Dlog.v("handler : " + appConfig.getPush_Token());
                setFinishLoading();
            } else {
                if (!appConfig.getMain()) {
                    setFinishLoading();

                } else {
                    setFinish();
                }
            }
            return false;
        }
    });

    //실행중인 서비스를 확인 하기 위한 함수
    public boolean isServiceRunning(String serviceClassName) {
        // Scans the list of running services and matches on the fully qualified class name, so
        // callers must pass getName(), not the simple name.
        final ActivityManager activityManager = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().equals(serviceClassName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts MdnsRegService if it is already running, otherwise starts it. bMdnsSucess
     * becomes true in onPostExecute on the UI thread whatever happened, even after a caught
     * exception.
     */
    private class MdnsServiceTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A running instance is stopped and started again, so MdnsRegService is
                // restarted on this path.
                if (isServiceRunning(MdnsRegService.class.getName())) {
                    stopService(new Intent(act, MdnsRegService.class));
                    startService(new Intent(act, MdnsRegService.class));
                } else {
                    // Same start call as above; together the two branches mean the service is
                    // always asked to start.
                    startService(new Intent(act, MdnsRegService.class));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            bMdnsSucess = true;
        }
    }

}
