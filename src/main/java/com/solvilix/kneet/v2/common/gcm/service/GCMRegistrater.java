/*
 * Checks whether Google Play Services is available and, when it is, obtains a GCM registration id
 * on a background AsyncTask. Every stage is reported through one listener callback. The
 * constructor drives the whole sequence: the availability check, then preference setup, then task
 * creation and execution. The registration id and a one-time unregister flag are persisted through
 * GcmSharedPreferences. For each outcome the listener receives an action code, a result code and a
 * message.
 */
package com.solvilix.kneet.v2.common.gcm.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.util.Dlog;

import java.io.IOException;

public class GCMRegistrater {
	//Play Service 사용 가능여부 확인 코드.
	public interface onGCMRegistraterListener 
	{
		/**
		 * Action codes passed as the first callback argument: checkPlayServices sends the Play
		 * Services ones, and the background task sends ACTION_SUCESS and ACTION_REG_EXCEPTION.
		 */
		int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
		int ACTION_NOT_PLAY_SERVICE = 40001;
		int ACTION_DEVICE_NOT_SURPROT = 40002;
		int ACTION_USE_PLAY_SERVICE = 40003;
		int ACTION_REG_EXCEPTION = 40004;
		int ACTION_SUCESS = 40000;
		/**
		 * RESULT_CODE_NULL fills the result-code slot for callbacks from the background task,
		 * which have no Play Services result code.
		 */
		int RESULT_CODE_NULL = -1;
				
		/**
		 * message carries the Play Services error string, an empty string, the registration id on
		 * success, or the IOException message on failure.
		 */
		public void onGCMRegistraterListener(int action, int result_code, String message);
	};
	//Application Context
    private Context mContext;
    //AsyncTask
    private AsyncTask<Void, Void, String> mAsyncTask;

    //Play Services Support Flag
    private Boolean mGCMService;
    /**
     * Receives all outcomes; it is called both on the constructing thread and on the AsyncTask's
     * background thread.
     */
    private onGCMRegistraterListener mGcmRegistraterListener;
    
    /**
     * Created lazily inside doInBackground from the application context and reused by later tasks
     * of this instance.
     */
    private GoogleCloudMessaging mGCM;
    /**
     * Last id returned by register; it is also saved to preferences and sent to the listener.
     */
    private String mRegistrationID;
    private GcmSharedPreferences mGcmSharedPreferences;
    
	/**
	 * mContext and the listener must be assigned before checkPlayServices, which uses both. The
	 * preferences must exist before registerInBackground, because the task reads them.
	 */
	public GCMRegistrater(Context Context,  onGCMRegistraterListener inListener)
	{
		//local Context Inject
		mContext = Context;
		//GCM Register Event Callback.
		mGcmRegistraterListener = inListener;
		
		//GCM Support Check 및 ResultCode 설정
		mGCMService = checkPlayServices();
		
		// Preference Object 생성. 
		mGcmSharedPreferences = new GcmSharedPreferences(mContext);
	
		// A task is created and started only when Play Services is available; otherwise the
		// listener has already been told why and nothing else happens.
		if (mGCMService)
		{	
			createAsyncTask();
			registerInBackground();
		}
	}

	/**
	 * On failure the listener is called twice: first with PLAY_SERVICES_RESOLUTION_REQUEST if the
	 * error is user-recoverable, or ACTION_DEVICE_NOT_SURPROT if not, and then with
	 * ACTION_NOT_PLAY_SERVICE.
	 */
	private boolean checkPlayServices() {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	        	mGcmRegistraterListener.onGCMRegistraterListener(onGCMRegistraterListener.PLAY_SERVICES_RESOLUTION_REQUEST
	        												, resultCode
	        												, GooglePlayServicesUtil.getErrorString(resultCode));	        	
	        } else {
	        	mGcmRegistraterListener.onGCMRegistraterListener(onGCMRegistraterListener.ACTION_DEVICE_NOT_SURPROT
									        			, resultCode
									        			, GooglePlayServicesUtil.getErrorString(resultCode));
	        }
	        
	        mGcmRegistraterListener.onGCMRegistraterListener(onGCMRegistraterListener.ACTION_NOT_PLAY_SERVICE
			, resultCode
			, GooglePlayServicesUtil.getErrorString(resultCode));
	        
	        return false;
	    }
	    
	    // The success path sends ACTION_USE_PLAY_SERVICE with the SUCCESS result code and an empty
	    // message.
	    mGcmRegistraterListener.onGCMRegistraterListener(onGCMRegistraterListener.ACTION_USE_PLAY_SERVICE, resultCode, "");
	    return true;
	}
	
	
	/**
	 * Returns the package's versionName; a missing package is rethrown as an unchecked
	 * RuntimeException.
	 */
	private String getAppVersion() {
	    try {
	        PackageInfo packageInfo = mContext.getPackageManager()
	            .getPackageInfo(mContext.getPackageName(), 0);
	        return packageInfo.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}
	
	/**
	 * An AsyncTask can execute only once, so a finished task is replaced before it runs and a
	 * pending one runs as is. A running one is left alone, so overlapping calls start no second
	 * registration.
	 */
	private void registerInBackground() {
		if (mAsyncTask.getStatus() == AsyncTask.Status.FINISHED)
		{
			createAsyncTask();
			mAsyncTask.execute(null,null,null);
		}
		else if (mAsyncTask.getStatus() == AsyncTask.Status.PENDING){
			mAsyncTask.execute(null,null,null);
		}
	}
	
	
	private void createAsyncTask(){
		
		mAsyncTask = new AsyncTask<Void, Void, String>() {
        @Override
        protected String doInBackground(Void... params) {
            String msg = "";
            try {
                if (mGCM == null) {
                    mGCM = GoogleCloudMessaging.getInstance(mContext.getApplicationContext());
                }
                                
                // 최초 한 번만 기존 등록을 해제
                if (mGcmSharedPreferences.getUnRegYN() == null)
                {	
                	// The flag is written only after unregister returns. If unregister throws an
                	// IOException, the flag is skipped and the unregister is retried on the next
                	// run.
                	mGCM.unregister();
                	mGcmSharedPreferences.setUnRegYN("Y");
                }

                // Blocking network call using the project id from AppConfig; an IOException here
                // jumps to the catch and leaves the stored id unchanged.
                mRegistrationID = mGCM.register(AppConfig.getInstance().getProject_Id());
                
                msg = "Device registered, registration ID=" + mRegistrationID;
                
                mGcmSharedPreferences.setRegistrationID(mRegistrationID);

                // Runs on the task's background thread, not on the main thread.
                mGcmRegistraterListener.onGCMRegistraterListener(onGCMRegistraterListener
        										.ACTION_SUCESS
        										, onGCMRegistraterListener
        										.RESULT_CODE_NULL
        										, mRegistrationID);
                
                
            } catch (IOException ex) {
            	// Failure reports ACTION_REG_EXCEPTION with the exception message; msg is returned
            	// only for logging.
            	mGcmRegistraterListener.onGCMRegistraterListener(onGCMRegistraterListener.ACTION_REG_EXCEPTION
								        			, onGCMRegistraterListener.RESULT_CODE_NULL
								        			, ex.getMessage());
            	
            	
                msg = "Error :" + ex.getMessage();
            }
            
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            // onPostExecute runs on the main thread and only logs the outcome string.
            Dlog.i("MainActivity.java | onPostExecute", "|" + msg + "|");
        }
    };

	}
	
}
