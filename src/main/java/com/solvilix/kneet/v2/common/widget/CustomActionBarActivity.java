/*
 * Base activity for screens to extend. It wraps the context with Typekit and reads a screen name
 * and a two-character animation code from the saved state or launch intent. It reports the screen
 * to analytics and writes the timezone, language and country into the shared AppConfig application
 * object on every resume. A local broadcast receiver is registered only between onStart and
 * onStop. finish picks its exit transition from the animation code, and one field tracks a single
 * non-cancelable progress dialog.
 */
package com.solvilix.kneet.v2.common.widget;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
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

public class CustomActionBarActivity extends AppCompatActivity {

	private AppConfig appConfig;
    private Dialog dialog;

	/**
	 * finish reads this code from its second character onward; "00" means no specific animation.
	 */
	private String sActName = "";
	private String sActAnim = "";

	/**
	 * Replaces the whole code, so the value needs a leading character: "03" ends with left_out,
	 * while "3" leaves an empty suffix and falls to the default branch.
	 */
	public void setAnimFinish(String sVal){
		sActAnim = sVal;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires the application class to be AppConfig, or this cast throws.
		appConfig = (AppConfig) this.getApplicationContext();

		if(savedInstanceState != null){
			appConfig.loadAppication(savedInstanceState);
	        sActName = savedInstanceState.getString("ACT_NAME");
	        sActAnim = savedInstanceState.getString("ACT_ANIM");

		} else {
		    Intent intent = getIntent();
		    sActName = intent.getStringExtra("ACT_NAME");
	        sActAnim = intent.getStringExtra("ACT_ANIM");
		}

		// A missing extra or saved key gives null, and the "00" default keeps substring(1) in
		// finish from failing.
		if(sActAnim == null){
			sActAnim = "00";//no event
		}

		new Util().callActGoogleAnalytics(sActName);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshed on every resume, so changes made in device settings while the activity was
		// paused are picked up.
		TimeZone tz = TimeZone.getDefault();
		String sTZ_ID = tz.getID();

		appConfig.setTimezone_Id(sTZ_ID);
		appConfig.setLanguage_Id(getApplicationContext().getResources().getConfiguration().locale.getLanguage());
		appConfig.setCountry_Id(getApplicationContext().getResources().getConfiguration().locale.getCountry());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters the receiver registered in onStart, so broadcasts reach this activity only
		// while it is started.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mKneetMessageReceiver);
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		//kneet message local broadcast
		LocalBroadcastManager.getInstance(this).registerReceiver(mKneetMessageReceiver,  new IntentFilter("Kneet.LocalBoradCast.App"));
		// Analytics start and stop reports are paired with onStart and onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void finish() {
	    super.finish();
	    // Clears any progress dialog still showing for this activity.
	    dialog_dismiss();

	    
	    //finish animation options set
	    String sAnimFinish = sActAnim.substring(1);
	    // For example, "03" gives "3" and left_out for both transition arguments. Any other
	    // suffix, including "0", uses left_in/right_out unless Constants.CHANGE_EVENT_CHECK is
	    // set, in which case no override is made.
	    if(sAnimFinish.equals("1")){//slide out to top
	    	overridePendingTransition(R.anim.abc_slide_out_top,R.anim.abc_slide_out_top);
	    }else if(sAnimFinish.equals("2")){//slide out to bottom
	    	overridePendingTransition(R.anim.abc_slide_out_bottom,R.anim.abc_slide_out_bottom);
	    }else if(sAnimFinish.equals("3")){//left out
	    	overridePendingTransition(R.anim.left_out,R.anim.left_out);
	    }else if(sAnimFinish.equals("4")){//right out
	    	overridePendingTransition(R.anim.right_out,R.anim.right_out);
	    }else{
	    	if(!Constants.CHANGE_EVENT_CHECK)
	    	overridePendingTransition(R.anim.left_in, R.anim.right_out);
	    }
	}

	/**
	 * Finds the running process whose name matches this package. If that process is in the
	 * foreground it also sets RESULT_CANCELED, and it returns whether the process was found.
	 */
	public boolean isRunningProcess(){
		boolean isRunning = false;
		ActivityManager actMng = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = actMng.getRunningAppProcesses();
		for(ActivityManager.RunningAppProcessInfo rap : list){
			if(rap.processName.equals(getPackageName())){
				isRunning = true;
				if(rap.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
					setResult(RESULT_CANCELED);
				}
				break;
			}
		}
		return isRunning;
	}
	
	@Override
	protected void onDestroy() {
	  // The dialog is dismissed before the view tree is handed to RecycleUtils. Exceptions there
	  // are only printed, so super.onDestroy still runs.
	  dialog_dismiss();
	  try{
	    RecycleUtils recycle = new RecycleUtils();
	    recycle.recursiveRecycle(getWindow().getDecorView());
	    System.gc();
	  }catch(Exception ex){
		  ex.printStackTrace();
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
		
		if(savedInstanceState != null){
	        appConfig.loadAppication(savedInstanceState);
	        sActAnim = savedInstanceState.getString("ACT_ANIM");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
        // ACT_ANIM goes into the Bundle returned by saveAppication, while ACT_NAME goes into
        // outState.
        appConfig.saveAppication(outState).putString("ACT_ANIM", sActAnim);
        outState.putString("ACT_NAME", sActName);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);		
	}

	
    /**
     * Does nothing if a dialog already exists. dialog_show and dialog_show1 share one field, so at
     * most one is shown until dialog_dismiss clears it.
     */
    public void dialog_show() {
       if (dialog == null) {
         dialog = new Dialog(this, R.style.NTLES_Dialog1);
         dialog.addContentView(new ProgressBar(this, null, android.R.attr.progressBarStyleInverse), new ViewGroup.LayoutParams(
                 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         dialog.setCancelable(false);
         dialog.show();
       }
    }
    /**
     * Same as dialog_show but uses the NTLES_Dialog2 style.
     */
    public void dialog_show1() {
        if (dialog == null) {
          dialog = new Dialog(this, R.style.NTLES_Dialog2);
          dialog.addContentView(new ProgressBar(this, null, android.R.attr.progressBarStyleInverse), new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          dialog.setCancelable(false);
          dialog.show();
        }
     }
    
    public void dialog_dismiss() {
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
    }
    
    /**
     * Handles app-wide local messages while the activity is started. A home hub state change is
     * copied into the current intent and sent through onNewIntent, so a subclass that overrides
     * onNewIntent receives the new state.
     */
    private KneetMessageLocalBroadCast mKneetMessageReceiver = new KneetMessageLocalBroadCast(){
		   @Override
		   public void onMessage(String messageType, String msg,Boolean bVal) {
			   super.onMessage(messageType, msg,bVal);
			   Dlog.v(mKneetMessageReceiver);
			   if("INTENT_DUPLICATE_LOGIN".equals(messageType)){
			   }else if("INTENT_ACTION_APP_EXIT".equals(messageType)){
			   }else if("INTENT_ACTION_HOMEHUB_STATE_CHANGE".equals(messageType)){
				   //home hub state
				   Dlog.v(bVal);

				   //pass the state on through the current intent
				   Intent intent = getIntent();
				   intent.putExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", bVal);
				   onNewIntent(intent);

				   Dlog.v(intent);

			   }
		   }

	   };
}
