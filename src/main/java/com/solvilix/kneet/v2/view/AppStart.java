/*
 * A trampoline activity opened by a data URI: it reads the URI's "type" query parameter, starts
 * Intro with it as PUSH_TYPE_CODE, then calls onBackPressed to close itself. onCreate handles the
 * first launch, and onNewIntent repeats the same steps for a URI delivered to an instance that
 * already exists.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvilix.kneet.v2.common.util.Util;

/**
 * Launch entry point: forwards the "type" query parameter of the launch URI to Intro.
 */
public class AppStart extends Activity {

	/**
	 * Set in onCreate and used as the context for the Intro intent in both paths.
	 */
	private Activity act;
	private Util util = new Util();

	private String sType = "";

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(Bundle newInstanceState) {
		super.onSaveInstanceState(newInstanceState);
	}

	@Override
	protected void onNewIntent(Intent saveIntent) {
		super.onNewIntent(saveIntent);
		// Replacing the stored intent makes getIntent return the new URI below.
		setIntent(saveIntent);

		if( getIntent() != null ){
			Uri uri = getIntent().getData();
			if( uri != null ){
				sType = util.null2string(uri.getQueryParameter("type"));

				Intent intent = new Intent(act, Intro.class);
				// The extra holds the type value, or an empty string when that value is empty.
				if( !sType.equals("") ){
					intent.putExtra("PUSH_TYPE_CODE", sType);
				}else{
					intent.putExtra("PUSH_TYPE_CODE", "");
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				util.callActivityNoAnim(act, intent);
			}
		}
		// Called whether or not a URI was found, so the activity finishes after forwarding.
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		if( getIntent() != null ){
			Uri uri = getIntent().getData();
			if( uri != null ){
				sType = util.null2string(uri.getQueryParameter("type"));

				Intent intent = new Intent(act, Intro.class);
				if( !sType.equals("") ){
					intent.putExtra("PUSH_TYPE_CODE", sType);
				}else{
					intent.putExtra("PUSH_TYPE_CODE", "");
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				util.callActivityNoAnim(act, intent);
			}
		}
		onBackPressed();
	}
}
