/*
 * Reads and writes string and boolean values in the app's default SharedPreferences; subclasses
 * decide which keys are used.
 */
package com.solvilix.kneet.v2.common.gcm.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 앱 기본 SharedPreferences 읽기/쓰기. 하위 클래스가 키를 정한다.
 */
public class BaseDefaultSharedPreferences {

	private final SharedPreferences mPreferences;

	public BaseDefaultSharedPreferences(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void put(String key, String value) {
		// apply() updates the in-memory copy at once and writes to disk in the background.
		mPreferences.edit().putString(key, value).apply();
	}

	public void put(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}

	/** 없으면 null */
	public String get(String key) {
		return mPreferences.getString(key, null);
	}

	public boolean get(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}
}
