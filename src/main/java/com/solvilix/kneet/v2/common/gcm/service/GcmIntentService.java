/*
 * Handles each incoming GCM intent on the IntentService worker thread. It classifies the message
 * type, reads the push payload extras and passes them to sendNotification, then releases the wake
 * lock held by GcmBroadcastReceiver. sendNotification first checks the stored push preference in
 * the login-info table. If pushes are allowed, it posts a notification, increments and broadcasts
 * a stored badge count, and optionally opens PushDialog with the app's running state. The bDialog
 * field carries the dialog decision from onHandleIntent into sendNotification, so the two must run
 * in that order for each intent.
 */
package com.solvilix.kneet.v2.common.gcm.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.db.entity.TB_LoginInfo;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.view.Intro;
import com.solvilix.kneet.v2.view.dialog.PushDialog;

import java.util.List;

public class GcmIntentService extends IntentService {
	/**
	 * Set per intent in onHandleIntent and read in sendNotification. It is reset to false first,
	 * so error and deleted-message notifications never open the dialog.
	 */
	Boolean bDialog = false;
	Util util = new Util();

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
		bDialog = false;

		// With an empty bundle all handling is skipped, but the wake lock is still released below.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 *  Filter messages based on message type. Since it is likely that GCM will be
			 * extended in the future with new message types, just ignore any message types you're
			 * not interested in, or that you don't recognize.
			 **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				// Send errors and server deletions are shown as notifications with empty type,
				// button and group values.
				sendNotification("Send error: " + extras.toString(), "", "",
						"");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString(), "", "", "");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				String msg = util.null2string(intent.getStringExtra("msg"));
				String push_method = util.null2string(intent.getStringExtra("push_method"));
				String push_type_code = util.null2string(intent.getStringExtra("push_type_code"));
				String button_name = util.null2string(intent.getStringExtra("button_name"));
				String homegrp_id = util.null2string(intent.getStringExtra("homegrp_id"));
				
				// Push method "01" means notification only; any other value also opens PushDialog.
				if (push_method.equals("01")) {
					bDialog = false;
				}else {
					bDialog = true;
				}
				sendNotification(msg, push_type_code, button_name, homegrp_id);
				
				Dlog.i("GcmIntentService.java | onHandleIntent",
						"Received: " + extras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Posts nothing unless the last row read by the login-info query has a push_yn other than "N".
	 */
	private void sendNotification(String msg, String push_type_code,
			String button_name, String homegrp_id) {
		Boolean bPush = false;
		SQLManager SQL_Manager = new SQLManager();
		
		SQLiteDatabase database = DatabaseOpenHelper.getInstance(getApplicationContext()).getWritableDatabase();
		Cursor contents = database.rawQuery(SQL_Manager.QryLoginInfo(),null);
		contents.moveToFirst();

		// bPush is overwritten for each row, so the last row decides. With no rows it stays false
		// and nothing is shown; for example, rows Y then N give false.
		while (!contents.isAfterLast()) { 
			
			String push_yn = util.null2empty(contents.getString(contents.getColumnIndex(TB_LoginInfo.PUSH_YN)));
			if (push_yn.equals("N"))
			{	
				bPush = false;
			}
			else {
				bPush = true;
			}
			
			contents.moveToNext(); 
		}
		contents.close();
		database.close();
		
		//조회결과 push허용이 N 일 경우 알림 배너를 띄우지 않는다.
		if (bPush) 
		{
			String sMsg = msg;
			NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
			notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
			notificationIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			notificationIntent.setData(Uri.parse(util.getPreferences(this,"APPSTART_ID")+"://start?type="+push_type_code));
	
			// Request code 0 and no flags; tapping the notification fires the ACTION_VIEW intent
			// built above.
			PendingIntent intent = PendingIntent.getActivity(this,0, notificationIntent,0);
			
			String contentTitle = util.getString(this, R.string.app_name);
			String contentText = sMsg;
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
					mBuilder.setSmallIcon(R.drawable.notification_icon);
					Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
					mBuilder.setLargeIcon(bm);
					mBuilder.setContentTitle(contentTitle);
					mBuilder.setAutoCancel(true);
					// Vibration pattern: no initial delay, then vibrate for 1000 ms.
					mBuilder.setVibrate(new long[]{0, 1000});
					mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
					mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(contentText);
					mBuilder.setContentIntent(intent);
			
			// Because the notification id is fixed, each new push replaces the previous
			// notification instead of stacking.
			mNotificationManager.notify( 75757512, mBuilder.build()) ;
			
			// The badge count is kept as a string preference; for example, a stored "4" becomes 5
			// and is written back as "5" before the broadcast.
			int iBadgeCnt = util.null2int(util.getPreferences(getApplicationContext(),"badge_count"));
			iBadgeCnt++;
			
			util.setPreferences(getApplicationContext(),"badge_count",iBadgeCnt+"");
			// The broadcast carries the package and the Intro class name, so a launcher listening
			// for this action can show the badge.
			Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			badgeIntent.putExtra("badge_count_package_name",getPackageName());
			badgeIntent.putExtra("badge_count_class_name",Intro.class.getCanonicalName());
			badgeIntent.putExtra("badge_count", iBadgeCnt);
			sendBroadcast(badgeIntent);
			
			if (bDialog) {
				// STOP is kept when no task of this package is found; otherwise the foreground
				// check picks BACKGROUND or FOREGROUND.
				String sAppProc = "STOP";
				Intent pushDialogIntent = new Intent(this,PushDialog.class);
				// NEW_TASK is needed to start an activity from a service context; CLEAR_TOP with
				// SINGLE_TOP reuses an existing PushDialog instead of stacking another.
				pushDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP
										);
				pushDialogIntent.putExtra("BODY",sMsg);
				pushDialogIntent.putExtra("PUSH_TYPE_CODE",push_type_code); 
				pushDialogIntent.putExtra("BUTTON_NAME",button_name); 
				pushDialogIntent.putExtra("HOMEGRP_ID",homegrp_id); 
				
				if (isAppRunning())
				{
					if (this.isAppIsInBackground()) {
						sAppProc = "BACKGROUND";
					}else {
						sAppProc = "FOREGROUND";
					}
				}
				
				pushDialogIntent.putExtra("APP_PROC",sAppProc);
				startActivity(pushDialogIntent);
				
			}
		}
	}
	
	/**
	 * Starts as true and turns false when this package is found in the foreground. Above
	 * KITKAT_WATCH it scans running processes with foreground importance; on older versions it
	 * checks only the top activity of the first running task.
	 */
	private boolean isAppIsInBackground() {
	    boolean isInBackground = true;
	    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
	        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
	        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
	            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                for (String activeProcess : processInfo.pkgList) {
	                    if (activeProcess.equals(getPackageName())) {
	                        isInBackground = false;
	                    }
	                }
	            }
	        }
	    } else {
	        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
	        ComponentName componentInfo = taskInfo.get(0).topActivity;
	        if (componentInfo.getPackageName().equals(getPackageName())) {
	            isInBackground = false;
	        }        
	    }

	    return isInBackground;
	}
	
	/**
	 * Scans up to 100 running tasks and returns true at the first one whose top or base activity
	 * belongs to this package. Any exception is printed and yields false.
	 */
	public boolean isAppRunning(){
		boolean isAppRunning = false; 
	    try { 
	        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
	        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100); 
	        String pageName = getPackageName(); 
	        for (ActivityManager.RunningTaskInfo info : list) { 
	            if (info.topActivity.getPackageName().equals(pageName) 
	                    || info.baseActivity.getPackageName().equals(pageName)) { 
	                isAppRunning = true; 
	                Log.i("SystemUtils", 
	                        info.topActivity.getPackageName() + 
	                        " info.baseActivity.getPackageName()=" 
	                        + info.baseActivity.getPackageName()); 
	                return isAppRunning;
	            } 
	        } 
	    } catch (Exception e) { 
	        e.printStackTrace();
	    } 
	    
	    return isAppRunning;
   } 
}
