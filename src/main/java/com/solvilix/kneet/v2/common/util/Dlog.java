/*
 * Debug-only logging helpers that write to the Android log under one fixed tag, prefixing each
 * message with the calling file and method. Every level method checks AppConfig.DEBUG first, so
 * when it is false no stack trace is read and nothing is logged. The one-argument overloads log
 * the message alone, and the two-argument overloads log it as a title=value pair. Both forms get
 * their prefix from buildLogMsg.
 */
package com.solvilix.kneet.v2.common.util;

import android.util.Log;

import com.solvilix.kneet.v2.common.AppConfig;

public class Dlog {

	static final String TAG = "Aldo";

	public static final void e(Object message){
		if(AppConfig.DEBUG){
			Log.e(TAG, buildLogMsg(message));
		}
	}

	public static final void w(Object message){
		if(AppConfig.DEBUG){
			Log.w(TAG, buildLogMsg(message));
		}
	}





	public static final void i(Object message){
		if(AppConfig.DEBUG){
			Log.i(TAG, buildLogMsg(message));
		}
	}

	public static final void d(Object message){
		if(AppConfig.DEBUG){
			Log.d(TAG, buildLogMsg(message));
		}
	}
	public static final void v(Object message){
		if(AppConfig.DEBUG){
			Log.v(TAG,  buildLogMsg(message));
		}
	}


	/**
	 * Each two-argument overload joins the title and message with "=" through the matching
	 * buildLogMsg, then logs at its level.
	 */
	public static final void e(Object messageTitle, Object message){
		if(AppConfig.DEBUG){
			Log.e(TAG, buildLogMsg(messageTitle, message));
		}
	}

	public static final void w(Object messageTitle, Object message){
		if(AppConfig.DEBUG){
			Log.w(TAG, buildLogMsg(messageTitle, message));
		}
	}




	public static final void i(Object messageTitle, Object message){
		if(AppConfig.DEBUG){
			Log.i(TAG, buildLogMsg(messageTitle, message));
		}
	}

	public static final void d(Object messageTitle, Object message){
		if(AppConfig.DEBUG){
			Log.d(TAG, buildLogMsg(messageTitle, message));
		}
	}
	public static final void v(Object messageTitle, Object message){
		if(AppConfig.DEBUG){
			Log.v(TAG, buildLogMsg(messageTitle, message));
		}
	}
	/**
	 * The fixed stack index assumes exactly one Dlog level method sits between the caller and this
	 * method. Calling buildLogMsg directly, though it is public, shifts which frame gets labelled.
	 */
	public static String buildLogMsg(Object message) {
		String callClassName = "";
		String callMethodName = "";

		// frame 4 is the code that called the Dlog method
		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

		callClassName = ste.getFileName();
		// Strips the extension from the source file name, so "MainActivity.java" becomes
		// "MainActivity". A message "hi" from onCreate then reads "[MainActivity::onCreate]hi".
		callClassName = callClassName.replace(".java", "");
		callMethodName = ste.getMethodName();

		return "[" + callClassName + "::" + callMethodName + "]" + message;

	}

	public static String buildLogMsg(Object messageTitle, Object message) {
		String callClassName = "";
		String callMethodName = "";

		// frame 4 is the code that called the Dlog method
		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

		callClassName = ste.getFileName();

		callClassName = callClassName.replace(".java", "");
		callMethodName = ste.getMethodName();

		// For example, title "count" and message 3 logged from onCreate in MainActivity.java give
		// "[MainActivity::onCreate]count=3".
		return "[" + callClassName + "::" + callMethodName + "]" + messageTitle + "=" + message;

	}
}
