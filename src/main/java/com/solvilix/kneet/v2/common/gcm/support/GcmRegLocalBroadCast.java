/*
 * Receiver that checks which extras an intent carries and calls the richest onMessage overload it
 * can fill: action plus result code, result code alone, or message alone. The overloads chain
 * downward, three arguments to two to one, so a subclass that overrides only onMessage(String)
 * still receives every intent, while overriding a higher overload intercepts just the intents
 * routed to it.
 */
package com.solvilix.kneet.v2.common.gcm.support;

import android.content.Context;
import android.content.Intent;

public abstract class GcmRegLocalBroadCast extends DefaultLocalBroadCast {

	public static final String INTENT_NAME_ACTION                       = "INTENT_NAME_ACTION";
	public static final String INTENT_ACTION                            = "Kneet.LocalBoradCast.RegistrationID";
	/**
	 * Returned by getIntExtra when the extra is not stored as an int; hasExtra is checked first,
	 * so absence never produces it.
	 */
	public static final int INTENT_VALUE_NULL                           =   -1;
			
	@Override
	public void onReceive(Context context, Intent intent) {
	    super.onReceive(context, intent);
		
		// The action is used only when a result code is also present; an intent with an action but
		// no result code falls to the last branch and loses the action.
		if(intent.hasExtra(INTENT_NAME_ACTION) && intent.hasExtra(INTENT_NAME_RESULT_CODE)) {
			onMessage(
					intent.getIntExtra(INTENT_NAME_ACTION, INTENT_VALUE_NULL),
					intent.getIntExtra(INTENT_NAME_RESULT_CODE, INTENT_VALUE_NULL),
					intent.getStringExtra(INTENT_NAME_MESSAGE));
			
		} else if (intent.hasExtra(INTENT_NAME_RESULT_CODE)) {
			onMessage(
					intent.getIntExtra(INTENT_NAME_RESULT_CODE, INTENT_VALUE_NULL),
					intent.getStringExtra(INTENT_NAME_MESSAGE));
		} else {
			// getStringExtra yields null when the message extra is missing, so every overload may
			// receive a null message.
			onMessage(intent.getStringExtra(INTENT_NAME_MESSAGE));
		}

	}
	
	@Override
	public void onMessage(String message) {
	    super.onMessage(message);
	}

    public void onMessage(int resultcode, String message) {
        onMessage(message);
    }

    /**
     * This passes the message on through the two-argument form, which calls onMessage(String)
     * once.
     */
    public void onMessage(int type,int resultcode, String message) {
        onMessage(resultcode, message);
    }

}
