/*
 * Reacts to boot and Wi-Fi broadcasts to keep the mDNS registration service in step with the Wi-Fi
 * link. Boot and Wi-Fi being disabled both clear the saved "SSID" and "IP" preferences, which
 * MdnsRegService compares against the live connection, so its next start registers afresh. When
 * the active network is Wi-Fi and connected, it starts MdnsRegService by explicit component; every
 * other state is only logged.
 */
package com.solvilix.kneet.v2.common.mdns;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.solvilix.kneet.v2.common.util.Util;

/**
 * 디바이스 부팅시 시작되는 클래스
 *
 */
public class MdnsRegBroadcastRecevier extends BroadcastReceiver {
	private GoogleApiClient mGoogleApiClient;
	Util util = new Util();

	Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		String strAction = intent.getAction();
		// Clearing both keys on boot means the saved values cannot match the new connection, so
		// the service registers again instead of skipping.
		if (strAction.equals("android.intent.action.BOOT_COMPLETED")) {
			Log.i("BOOTSVC", "Intent received");

			util.setPreferences(context, "SSID", "");
			util.setPreferences(context, "IP", "");
		} else if (strAction.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
			// WIFI_STATE_UNKNOWN is the fallback when the extra is missing, so such intents land
			// in the unknown case and change nothing.
			int extraWifiState = intent.getIntExtra(
					WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			switch (extraWifiState) {
				case WifiManager.WIFI_STATE_DISABLED:
					Log.i("BOOTSVC", "WIFI STATE DISABLED");
					util.setPreferences(context, "SSID", "");
					util.setPreferences(context, "IP", "");
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					Log.i("BOOTSVC", "WIFI STATE DISABLING");
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					Log.i("BOOTSVC", "WIFI STATE ENABLED");
					break;
				case WifiManager.WIFI_STATE_ENABLING:
					Log.i("BOOTSVC", "WIFI STATE ENABLING");
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					Log.i("BOOTSVC", "WIFI STATE UNKNOWN");
					break;
			}

		} else if (strAction.equals("android.net.wifi.STATE_CHANGE")) {

			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(context.CONNECTIVITY_SERVICE);

			// Checks the active network rather than the intent's extras, so a Wi-Fi change while
			// mobile data is the active network never starts the service.
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

			if (networkInfo != null) {
				/**
				 * 네트워크가 있으면 
				 */
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					if (networkInfo.getState() == State.CONNECTED) {
						Log.e("JINO TEST LOG", "JINO TEST LOG Network Connected");
						// The service is started on every connected broadcast; the service itself
						// skips re-registration when SSID and IP are unchanged.
						ComponentName cn = new ComponentName(context
								.getPackageName(), MdnsRegService.class.getName());
						ComponentName svcName = context
								.startService(new Intent()
										.setComponent(cn));
						// startService returns null when the component cannot be found; that case
						// is only logged.
						if (svcName == null)
							Log.e("BOOTSVC", "Could not start service "
									+ cn.toString());
					} else if (networkInfo.getState() == State.DISCONNECTED) {
						Log.e("JINO TEST LOG", "JINO TEST LOG Network DISCONNECTED");
					}
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					Log.e("JINO TEST LOG", "JINO TEST LOG Mobile CONNECTED");
				}
			}
		}
	}


}
