/*
 * Keeps a JmDNS advertisement of the device's TCP service running on the current Wi-Fi address,
 * and schedules its own restart when destroyed. Each start command runs a background task that
 * compares the live SSID and IP against the values saved in preferences and, only on a change,
 * closes any old JmDNS instance, registers a new one and saves the new values. On destroy, a
 * background task sets a repeating restart alarm and closes JmDNS; onCreate cancels that alarm.
 * The static mJmDNS and the "SSID"/"IP" preferences are the state shared between the tasks,
 * service instances and the broadcast receiver.
 */
package com.solvilix.kneet.v2.common.mdns;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Description : 
 * 어플 설치 후 앱을 사용하지 않아도 호스트의 상태에 따라 동작함
 * JmDNS 서버가 off 되지 않도록
 *
 */
public class MdnsRegService extends Service {

	private static final String TAG = "mDNSService";
	/**
	 * Static so the instance outlives a single service object; both tasks set it to null after
	 * closing so the next start knows whether a close is needed.
	 */
	private static JmDNS mJmDNS = null;
	/**
	 * Kept so the same ServiceInfo that was registered can be unregistered later.
	 */
	private ServiceInfo mServiceInfo;

	public MdnsRegService() {
	}

	Util util = new Util();

	@Override
	public void onCreate() {
		Log.d("PersistentService", "onCreate");
		// Cancels the alarm set by registerRestartAlarm; cancel only finds it because the
		// PendingIntent is built with the same component, action and request code 0.
		unregisterRestartAlarm();
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Dlog.i(TAG, "onBind()");

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Dlog.i(TAG, "onStartCommand()");

		try {
			// JmDNS creation does network I/O, so it runs off the main thread in an AsyncTask.
			new DoStartBackgroundTask().execute();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// START_STICKY asks the system to recreate the service after it is killed, which runs this
		// method again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Runs after super.onDestroy(); the task still reaches the static mJmDNS and this
			// object's fields.
			new DoStopBackgroundTask().execute();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void registerRestartAlarm() {
		// Blanking the saved SSID and IP ensures the next start task sees a change and registers
		// again.
		util.setPreferences(this, "SSID", "");
		util.setPreferences(this, "IP", "");
		Log.d("PersistentService", "registerRestartAlarm");
		Intent intent = new Intent(MdnsRegService.this, RestartService.class);
		intent.setAction("ACTION.RESTART.PersistentService");
		PendingIntent sender = PendingIntent.getBroadcast(MdnsRegService.this, 0, intent, 0);

		// First fire is 10,000 ms from now on the elapsed-realtime clock, then every 10,000 ms;
		// the WAKEUP type fires even while the device sleeps.
		long firstTime = SystemClock.elapsedRealtime();
		firstTime += 10*1000; // 10초 후에 알람이벤트 발생

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 10*1000, sender);
	}

	public void unregisterRestartAlarm() {
		Log.d("PersistentService", "unregisterRestartAlarm");
		// Must build the same intent as registerRestartAlarm so the two PendingIntents match.
		Intent intent = new Intent(MdnsRegService.this, RestartService.class);
		intent.setAction("ACTION.RESTART.PersistentService");
		PendingIntent sender = PendingIntent.getBroadcast(MdnsRegService.this, 0, intent, 0);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 *
	 * class name : DoStopBackgroundTask
	 * Description : 서비스가 종료될 경우 실행되는 작업
	 * 
	 *
	 */
	private class DoStopBackgroundTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The alarm is set before shutting down JmDNS, so it is in place even if closing
				// throws.
				registerRestartAlarm();
				if (mJmDNS != null) {
					Log.i(TAG, "before JmDNS closed : " + mJmDNS.getHostName());
					if (mServiceInfo != null) {
						// Unregisters before close so the advertisement is withdrawn while the
						// instance is still open.
						mJmDNS.unregisterService(mServiceInfo);
						Log.i(TAG, "unregisterService : " + mServiceInfo.getDomain());
					}

					mJmDNS.close();
					Log.i(TAG, "JmDNS closed : " + mJmDNS.getHostName());
					mJmDNS = null;
				} else {
					Log.w(TAG, "JmDNS is null");
				}
			} catch (IOException e) {
				e.printStackTrace();			
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	private class DoStartBackgroundTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				ConnectivityManager connManager = (ConnectivityManager) MdnsRegService.this
						.getSystemService(CONNECTIVITY_SERVICE);

				NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
				WifiManager wifiManager = (WifiManager) MdnsRegService.this
						.getSystemService(WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();

				int ipAddress = wifiInfo.getIpAddress();
				String strIpAddr = android.text.format.Formatter
						.formatIpAddress(ipAddress);

				String strSsid = wifiInfo.getSSID();
				String oldIpAddr = util.getPreferences(getApplicationContext(), "IP");
				String oldSsid = util.getPreferences(getApplicationContext(), "SSID");

				if (networkInfo != null) {
					/**
					 * 네트워크가 있으면
					 */
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
							// Only a change of SSID or IP leads to re-registration; repeated calls
							// with the same connection do nothing.
							if (!oldSsid.equals(strSsid) || !oldIpAddr.equals(strIpAddr)) {
								Dlog.v("mJmDNS.unregisterService", mServiceInfo);

								// Tears down any old instance first; the finally block clears the
								// reference even if unregistering or closing fails.
								try {
									if (mJmDNS != null) {
										Dlog.v("mJmDNS.unregisterService");
										if (mServiceInfo != null) {
											mJmDNS.unregisterService(mServiceInfo);
										}
										mJmDNS.close();								
									} else {
										Dlog.v("already closed");						
									}							
								} catch (Exception e) {

								} finally {
									mJmDNS = null;
								}

								System.out.println("WiFi ssid is " + strSsid);
								System.out.println("WiFi address is " + strIpAddr);

								/* Address */
								byte[] byteaddr = new byte[] { (byte) (ipAddress & 0xff),
										(byte) (ipAddress >> 8 & 0xff),
										(byte) (ipAddress >> 16 & 0xff),
										(byte) (ipAddress >> 24 & 0xff) };

								// Reads the net.hostname system property through Build's
								// non-public getString, using setAccessible to allow the call; the
								// value becomes both the service instance name and the JmDNS host
								// name.
								Method getString = Build.class.getDeclaredMethod(
										"getString", String.class);
								getString.setAccessible(true);
								String deviceId = getString
										.invoke(null, "net.hostname").toString();

								/* our local ServiceInfo */
								mServiceInfo = ServiceInfo.create("_solvilix._tcp.local.", deviceId, 7979,
										"Service Description...");

								// Binds JmDNS to the Wi-Fi address rebuilt from ipAddress low byte
								// first, since WifiInfo keeps the first octet in the lowest byte:
								// 0x0500A8C0 gives {192, 168, 0, 5}.
								mJmDNS = JmDNS.create(
										InetAddress.getByAddress(byteaddr),
										deviceId);
								// Advertises the service instance on port 7979 under the service
								// type given to ServiceInfo.create.
								mJmDNS.registerService(mServiceInfo);							

								Dlog.i(TAG, "hostname : " + mJmDNS.getHostName());
								Dlog.i(TAG, "registerService domain : " + mServiceInfo.getDomain());
								Dlog.i(TAG, "registerService app : " + mServiceInfo.getApplication());	

								// Saved only after registration succeeds; if any step above
								// throws, the old values stay and the next start retries.
								util.setPreferences(getApplicationContext(), "SSID", strSsid);
								util.setPreferences(getApplicationContext(), "IP", strIpAddr);
							}
						}
					}
				}
			} catch (Exception e1) {
				// Any failure, including a reflection or JmDNS error, is only printed and the
				// service keeps running.
				e1.printStackTrace();
			}			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

}
