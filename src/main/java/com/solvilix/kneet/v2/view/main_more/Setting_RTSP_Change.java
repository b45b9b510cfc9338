/*
 * Lets the user view and edit an IP camera's RTSP address, kept in the private SharedPreferences
 * file "ip_camera" under the entry "rtsp_url". onCreate loads the stored address, or the hint
 * string when none is stored, into the edtPassword field. The first button writes the field back
 * to preferences and closes; the second cancels. No network call is made, and getPreference and
 * savePreference are the only access to the stored value.
 */
package com.solvilix.kneet.v2.view.main_more;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class Setting_RTSP_Change extends CustomActivity implements View.OnClickListener
{
    private static final int MSG_COM_G_MEMBER_MEMBER_ID = 1;
    private Activity act;
    private AppConfig appConfig;
    private Intent intent;
    private Main_Interface mCallback;
    private Toolbar toolbar;
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
    private int iType = 0;
    private Util util = new Util();
    private CustomDialog customDialog = new CustomDialog();
	private String sCallType = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This function is one of callback function any Activity life-cycle
        // status which called after Activity Status changed onCreate status.

        // default rule with appConfig
        super.onCreate(savedInstanceState);
        act = this;
        appConfig = (AppConfig) act.getApplicationContext();

        // default rule with this loaded layout
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.setting_rtsp_change, null);
        setContentView(viewToLoad);
        // CALL_TYPE is read only on a fresh start; after a recreate sCallType keeps its initial
        // empty string.
        if (savedInstanceState == null) {
        	sCallType = getIntent().getStringExtra("CALL_TYPE");
        }

        ( util.getView(act,R.id.llBtn1) ).setOnClickListener(this);
        ( util.getView(act,R.id.llBtn2) ).setOnClickListener(this);

		// The stored address, or the hint text when nothing is saved, becomes the editable
		// starting value.
		String sPreSaveRTSPUrl = getIPCameraRTSPUrl();
        util.getEditText(act, R.id.edtPassword).setText(sPreSaveRTSPUrl);
    }

    //============================================================================= IP Camera Preference Save
    private String getIPCameraRTSPUrl() {
    	String sPreSaveRTSPUrl = getPreference("ip_camera", "rtsp_url");
        // getString gives null when the entry was never written, so a first visit shows the hint
        // resource as the value.
        if ( sPreSaveRTSPUrl == null ) {
        	sPreSaveRTSPUrl = act.getString(R.string.layout_setting_rtsp_url_hint);
        }
		// This last fallback keeps the result non-null for setText.
		if ( sPreSaveRTSPUrl == null ) {
			sPreSaveRTSPUrl = "";
		}
		return sPreSaveRTSPUrl;
    }

    private void setIPCameraRTSPUrl(String sRTSPUrl) {
    	savePreference("ip_camera", "rtsp_url", sRTSPUrl);
    }

    /**
     * The first argument names the preferences file and the second the entry inside it; an absent
     * entry yields null, which getIPCameraRTSPUrl replaces.
     */
    private String getPreference(String key, String pref_name) {
    	return act.getSharedPreferences(key, Activity.MODE_PRIVATE).getString(pref_name, null);
    }

    private void savePreference(String key, String pref_name, String pref_val) {
    	SharedPreferences pref = act.getSharedPreferences(key, Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putString(pref_name, pref_val);
    	// commit writes synchronously on the calling thread, so the value is stored before onClick
    	// calls finish.
    	editor.commit();
    }
    //============================================================================= IP Camera Preference Save
    
        @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // This function is one of callback function when any Activity
        // configuration called. for orientation in this activity, you have to
        // add at that xml file into android:configChanges="orientation".
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:
            break;
            case R.id.llBtn1:
            	sRTSP_Url = util.getEditTextVal(act, R.id.edtPassword);
				// Only an empty field is refused, with a toast joining the title string and
				// MSG901; the text is not checked as a URL.
				if ( sRTSP_Url.equals("") ) {
            		util.setShowToast(act, util.getString(act,R.string.layout_setting_rtsp_url_title)+util.getString(act,R.string.MSG901), Toast.LENGTH_SHORT);
            		break;
				}
				setIPCameraRTSPUrl(sRTSP_Url);
				// Finishes without setResult, so the caller gets the Activity default
				// RESULT_CANCELED even after a save; only the stored preference shows the change.
				finish();
            break;
            case R.id.llBtn2:
                onBackPressed();
            break;
        }
    }

	private String sRTSP_Url = "";

	@Override
    public void onBackPressed()
    {
        // This function occur when you push at the device-hardware-key of 'Back'
    	intent = new Intent();
        // Back and the second button share this path, which leaves the stored address untouched.
        act.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

}
