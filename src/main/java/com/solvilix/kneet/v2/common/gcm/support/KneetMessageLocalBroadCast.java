/*
 * Receiver that turns an app-level intent into an onMessage call by checking the duplicate-login,
 * app-exit and home-hub flags in that fixed order, then falling back to type plus message, then
 * message alone. Each flag branch passes the type, the message and that flag's boolean to the
 * three-argument overload, which forwards to onMessage(type, message) and then to
 * onMessage(String). A subclass overriding only the one-argument form therefore sees every intent
 * but loses the type and flag.
 */
package com.solvilix.kneet.v2.common.gcm.support;

import android.content.Context;
import android.content.Intent;

public abstract class KneetMessageLocalBroadCast extends DefaultLocalBroadCast {

	public static final String INTENT_DUPLICATE_LOGIN                   = "INTENT_DUPLICATE_LOGIN";										//중복 로그인 
	public static final String INTENT_ACTION_APP_EXIT                  = "INTENT_ACTION_APP_EXIT";
	public static final String INTENT_ACTION_HOMEHUB_STATE_CHANGE                  = "INTENT_ACTION_HOMEHUB_STATE_CHANGE";	//홈허브 상태 변경(리스트 새로고침)
	public static final String INTENT_UNKOWN_MSG_TYPE                  = "INTENT_UNKOWN_MSG_TYPE";				//상태 변경 없는 미정의 타입
	public static final int INTENT_MSG_STATUS_NULL  = - 1;
	public static final String INTENT_ACTION                                          = "Kneet.LocalBoradCast.App";
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    super.onReceive(context, intent);
		
		// Only the first matching flag counts: an intent carrying both duplicate-login and
		// app-exit extras is reported with the duplicate-login value alone.
		if(intent.hasExtra(INTENT_DUPLICATE_LOGIN)) {
			onMessage(
					intent.getStringExtra(INTENT_NAME_TYPE),
					intent.getStringExtra(INTENT_NAME_MESSAGE),
					intent.getBooleanExtra(INTENT_DUPLICATE_LOGIN, false));
		} else if(intent.hasExtra(INTENT_ACTION_APP_EXIT)) {
			onMessage(
					intent.getStringExtra(INTENT_NAME_TYPE),
					intent.getStringExtra(INTENT_NAME_MESSAGE),
					intent.getBooleanExtra(INTENT_ACTION_APP_EXIT, false));
		} else if(intent.hasExtra(INTENT_ACTION_HOMEHUB_STATE_CHANGE)) {
			onMessage(
					intent.getStringExtra(INTENT_NAME_TYPE),
					intent.getStringExtra(INTENT_NAME_MESSAGE),
					intent.getBooleanExtra(INTENT_ACTION_HOMEHUB_STATE_CHANGE, false));
		} else if(intent.hasExtra(INTENT_NAME_TYPE)) {
			onMessage(
					intent.getStringExtra(INTENT_NAME_TYPE),
					intent.getStringExtra(INTENT_NAME_MESSAGE)); 
		} else {
			onMessage(
					intent.getStringExtra(INTENT_NAME_MESSAGE));
		}
	}
	
	@Override
	public void onMessage(String message) {
	    super.onMessage(message);
	}

	/**
	 * Drops the type and forwards only the message.
	 */
	public void onMessage(String type, String message) {
	    onMessage(message);
	}

    /**
     * This passes the message on through onMessage(type, message), which calls onMessage(String)
     * once.
     */
    public void onMessage(String type, String message, Boolean bVal) {
        onMessage(type, message);
    }
}
