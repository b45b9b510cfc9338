/*
 * A base activity that gives every screen the same shared behaviour. It restores its name and
 * animation code from saved state or from the launch extras. On each resume it writes the timezone
 * and locale into the shared AppConfig, and it reports start and stop to Google Analytics. A local
 * broadcast receiver is live only between onResume and onPause, and it forwards home-hub state
 * changes into onNewIntent. The animation code chosen at launch picks the exit transition in
 * finish, and one dialog field backs both progress dialog variants.
 */
package com.solvilix.kneet.v2.common.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.Constants;
import com.solvilix.kneet.v2.common.gcm.support.KneetMessageLocalBroadCast;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.RecycleUtils;
import com.solvilix.kneet.v2.common.util.Util;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.List;
import java.util.TimeZone;

/**
 * Activity 의 공통기능을 구현 한다.
 *
 */
public class CustomActivity extends Activity {

	/**
	 * A two-character animation code of which finish reads only the second character; onCreate
	 * replaces null with "00".
	 */
	private String sActAnim = "";
	private String sActName = "";

	private AppConfig appConfig;
	private Dialog dialog;

    private KneetMessageLocalBroadCast mKneetMessageReceiver = new KneetMessageLocalBroadCast() {
        @Override
        public void onMessage(String intent, String message, Boolean value) {
            super.onMessage(intent, message, value);

            Dlog.v(mKneetMessageReceiver);

            if ("INTENT_DUPLICATE_LOGIN".equals(intent)) {
                // no action
            } else if ("INTENT_ACTION_APP_EXIT".equals(intent)) {
                // no action
            } else if ("INTENT_ACTION_HOMEHUB_STATE_CHANGE".equals(intent)) {
                Dlog.v(value);
                // The home-hub state is written onto this activity's own intent and passed to
                // onNewIntent, so a subclass that overrides onNewIntent sees it as the extra
                // INTENT_ACTION_HOMEHUB_STATE_CHANGE.
                Intent passedIntent = getIntent();

                passedIntent.putExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", value);
                onNewIntent(passedIntent);
                Dlog.v(passedIntent);
            }
        }
    };

	/**
	 * Activity 종료 시 이전 Activity에서 넘어왔을 경우 이전 Activity가 열렸을 때의 애니매이션 실행 효과를 설정한다.
	 * @param sVal
	 */
	public void setAnimFinish(String sVal){
		this.sActAnim = sVal;
	}


	/**
	 * Application Process 동작 상태값을 체크 및 설정한다.
	 * @return 현재 앱 프로세스가 실행 중이면 true
	 */
	public boolean isRunningProcess(){
		// Scans the running processes for one named like this package. On a match it returns true,
		// and if that process is in the foreground it also sets the result to RESULT_CANCELED. It
		// returns false when nothing matches.
		boolean bRet = false;
		ActivityManager actMng = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = actMng.getRunningAppProcesses();
		for(ActivityManager.RunningAppProcessInfo rap : list) {
			if (rap.processName.equals(getPackageName())) {
				if (rap.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					setResult(Activity.RESULT_CANCELED);
				}
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	@Override
	protected void attachBaseContext( Context newBase ) {
		// Wraps the base context with Typekit so that its font replacement applies to the views of
		// this activity.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The application object must be an AppConfig or the cast throws; every subclass reads and
        // writes this same shared config.
        appConfig = (AppConfig) getApplicationContext();
		// When the activity is recreated, the saved bundle is used instead of the launch intent's
		// extras.
		if( savedInstanceState != null ){
			appConfig.loadAppication(savedInstanceState);

			sActName = savedInstanceState.getString("ACT_NAME");
			sActAnim = savedInstanceState.getString("ACT_ANIM");
		}else{
			Intent intent = getIntent();
			sActName = intent.getStringExtra("ACT_NAME");
			sActAnim = intent.getStringExtra("ACT_ANIM");
		}
		// This default keeps finish from calling substring on null; "00" leads to no exit
		// animation.
		if( sActAnim == null ) sActAnim = "00";
		//google analytics 연동
		new Util().callActGoogleAnalytics(sActName);
	}


	@Override
	protected void onResume() {
		super.onResume();

        TimeZone tz = TimeZone.getDefault();
        String sTZ_ID = tz.getID();
        // These are refreshed on every resume, so a timezone or locale change made while paused is
        // picked up.
        appConfig.setTimezone_Id(sTZ_ID);
        appConfig.setLanguage_Id(getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        appConfig.setCountry_Id(getApplicationContext().getResources().getConfiguration().locale.getCountry());

        // The receiver is registered here and unregistered in onPause, so messages arrive only
        // between onResume and onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mKneetMessageReceiver, new IntentFilter("Kneet.LocalBoradCast.App"));
	}

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mKneetMessageReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

        //google analytics 연동
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
	public void finish() {
		super.finish();
        dialog_dismiss();
		// Example: "03" gives "3" and the left_out transition, while "00" gives "0" and falls to
		// the last branch.
		String sAnimFinish = sActAnim.substring(1);
		if( sAnimFinish.equals("1") ) {
			overridePendingTransition(R.anim.abc_slide_out_top, R.anim.abc_slide_out_top);
		}else if( sAnimFinish.equals("2") ) {
			overridePendingTransition(R.anim.abc_slide_out_bottom , R.anim.abc_slide_out_bottom );
		}else if( sAnimFinish.equals("3") ){
			overridePendingTransition( R.anim.left_out, R.anim.left_out );
		}else if( sAnimFinish.equals("4")  ){
			overridePendingTransition( R.anim.right_out, R.anim.right_out);
		}else{
			// When CHANGE_EVENT_CHECK is set, the system default transition is kept instead of
			// none.
			if( !Constants.CHANGE_EVENT_CHECK ){
				overridePendingTransition( 0, 0);
			}
		}
	}

	/**
	 * 화면구성 View 해제
	 */
	@Override
	protected void onDestroy() {
		// The dialog is dismissed first so that it is not left attached while the view tree is
		// recycled.
		dialog_dismiss();
		try{
			RecycleUtils recycleUtils = new RecycleUtils();
			recycleUtils.recursiveRecycle(getWindow().getDecorView());
			System.gc();
		}catch (Exception e) {
			// Failures while recycling are only printed, so super.onDestroy still runs.
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This restores AppConfig and the animation code again; the activity name read in onCreate
		// is kept as it is.
		if( savedInstanceState !=null ){
			//필드값 및 객체값 복원
			appConfig.loadAppication( savedInstanceState );
			sActAnim = savedInstanceState.getString("ACT_ANIM");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle newInstanceState) {
		super.onSaveInstanceState(newInstanceState);

		//필드값 및 객체값 저장
		appConfig.saveAppication( newInstanceState )
			.putString("ACT_ANIM", sActAnim);
		// ACT_NAME and ACT_ANIM are read back in onCreate, and ACT_ANIM also in
		// onRestoreInstanceState.
		newInstanceState.putString("ACT_NAME", sActName);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	/**
	 * 대기창 impl Version 1
	 */
	public void dialog_show(){
		// Only one dialog exists at a time, so while either variant is showing, both show calls do
		// nothing.
		if( dialog == null ){

			dialog = new Dialog(this, R.style.NTLES_Dialog1);
			dialog.addContentView(
					new ProgressBar(this, null, android.R.attr.progressBarStyleInverse),
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// The dialog is not cancelable, so the back key does not close it and only
			// dialog_dismiss removes it.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * 대기창 impl version 2
	 */
	public void dialog_show1(){
		if( dialog == null ){
			// This does the same as dialog_show but uses the NTLES_Dialog2 style.
			dialog = new Dialog(this, R.style.NTLES_Dialog2);
			dialog.addContentView(
					new ProgressBar(this, null, android.R.attr.progressBarStyleInverse),
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * 대기창  종료
	 */
	public void dialog_dismiss(){
		if ( dialog != null ){
			dialog.dismiss();
			// Clearing the field lets the next show call build a new dialog.
			dialog = null;
		}
	}

}
