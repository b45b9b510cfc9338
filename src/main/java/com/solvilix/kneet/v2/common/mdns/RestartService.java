package com.solvilix.kneet.v2.common.mdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvilix.kneet.v2.common.util.Dlog;

/**
 * MdnsRegService 가 종료될 때 건 재시작 알람을 받아 서비스를 다시 띄운다.
 */
public class RestartService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("ACTION.RESTART.PersistentService".equals(intent.getAction())) {
			Dlog.i("RestartService", "restart MdnsRegService");
			context.startService(new Intent(context, MdnsRegService.class));
		}
	}
}
