/*
 * Base local-broadcast receiver whose onReceive and onMessage hooks do nothing by themselves; it
 * holds the extra keys and action string that its subclasses read when they turn an incoming
 * intent into an onMessage call.
 */
package com.solvilix.kneet.v2.common.gcm.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DefaultLocalBroadCast extends BroadcastReceiver {

	public static final String INTENT_NAME_TYPE 		                = "INTENT_NAME_TYPE";
	public static final String INTENT_NAME_MESSAGE 		                = "INTENT_NAME_MESSAGE";
	public static final String INTENT_NAME_RESULT_CODE                  =  "INTENT_NAME_RESULT_CODE"; 
	public static final String INTENT_ACTION                            = "Kneet.LocalBoradCast";
	
	/**
	 * Subclasses call this before reading extras; it performs no work, so that call order has no
	 * effect here.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	    
	}
	
	public void onMessage(String message) {

	}
}
