/*
 * Asks a signed-in member to re-enter the current password and checks it with the member lookup
 * service before opening the password change screen. A click validates the field, disables the
 * button and posts a message to ComHandler. The handler's callback stores the id in iType and
 * sends the lookup. On status 200 with CALL_TYPE "1" it starts Setting_Password_Change with the
 * entered password and waits for its answer in onActivityResult. Error replies become dialogs
 * answered through resultCustomDialogResponse, where 807 reposts the request saved in iType.
 */
package com.solvilix.kneet.v2.view.main_more;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class Setting_Password_Chk extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult
{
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

        customDialog.setOnMsgAlterToResultEvent(this);

        // default rule with this loaded layout
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.setting_password_chk, null);
        setContentView(viewToLoad);
        // The extra is read on every create. Only the value "1" opens the change screen after a
        // successful check.
        sCallType = getIntent().getStringExtra("CALL_TYPE");

        ( util.getView(act,R.id.llBtn1) ).setOnClickListener(this);
        ( util.getView(act,R.id.llBtn2) ).setOnClickListener(this);
        util.getEditText(act, R.id.edtPassword).setText("");
    }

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
            	sHTTP_old_password = util.getEditTextVal(act, R.id.edtPassword);
				// Only emptiness is checked; the text kept in sHTTP_old_password serves both the
				// lookup and, on success, the hand-off to the change screen.
				if ( sHTTP_old_password.equals("") ) {
            		util.setShowToast(act, util.getString(act,R.string.MSG847), Toast.LENGTH_SHORT);
            		break;
				}
            	// Stays disabled until result_G_member_member_id re-enables it, so a pending
            	// lookup cannot be sent twice.
            	v.setEnabled(false);
                ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER_MEMBER_ID), 10);
            break;
            case R.id.llBtn2:
                onBackPressed();
            break;
        }
    }

	private String sHTTP_old_password = "";
	
	/**
	 * Lookups go through this handler so the 807 retry can repost the same message id later.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	class IncomingHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// The id kept here is what resultCustomDialogResponse reposts on retry; message 1 is
			// the only case handled, so a retry repeats the password lookup.
			iType = msg.what;
			switch ( msg.what ) {
				case MSG_COM_G_MEMBER_MEMBER_ID :
					send_G_member_member_id();
				break;
				default:
				break;
			}
			return true;
		}
	}

	// ================================================================================================================================================
	// 개인정보 조회 서비스 호출
	// ================================================================================================================================================
	private static final int MSG_COM_G_MEMBER_MEMBER_ID = 1;
    private void send_G_member_member_id() {
		try {
			HttpSend hs = new HttpSend(act);
			hs.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_G_member_member_id(result);
				}
			});
			// The password is sent with the member id from AppConfig; on success only the status
			// code of the reply is used, not its body.
			hs.G_member_member_id(appConfig.getLogin_Member_Id(), sHTTP_old_password);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    private void result_G_member_member_id(Response rpResult) {
		try {
			// A 200 reply counts as a passed check. With CALL_TYPE "1" the change screen opens;
			// for any other value nothing happens apart from re-enabling the button.
			if (rpResult.getStatusCode() == 200) {
				if ( sCallType.equals("1") ) {
					intent = new Intent(act, Setting_Password_Change.class);
					// The checked password is passed on so the change screen can send it as the
					// old password without asking again.
					intent.putExtra("PASSWORD", sHTTP_old_password);
					// The request code lets onActivityResult recognise the change screen's answer.
					util.callActivityForResultNoAnim(act, intent, Constants.ACT_SETTING_PASSWORD_CHANGE);
				}
			} else {
	    		// Non-200 replies must carry JSON with err_code and err_msg; an unparsable body or
	    		// a missing key throws into the catch and shows dialog 807.
	    		JSONObject joResult = new JSONObject(rpResult.getContent());
	    		Dlog.v(joResult.toString());
	    		String sERR_CODE = util.null2string(joResult.get("err_code"));
	    		String sERR_MSG = util.null2string(joResult.get("err_msg"));
	    		// Code 401 leads to dialog 998 and a logout, and 401-106 to dialog 997 and a home
	    		// reload; other codes show err_msg with id 0, which no dialog case handles.
	    		if ( sERR_CODE.equals("401") ) {
	    			customDialog.MsgAlert(act, 998, sERR_MSG);
	    		} else if ( sERR_CODE.equals("401-106") ) {
	    			customDialog.MsgAlert(act, 997, sERR_MSG);
	    		} else {
	        		customDialog.MsgAlert(act, 0, sERR_MSG);
	    		}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			customDialog.MsgAlert(act, 807);
		}
		// A separate try brings the button back after success, error and exception alike; on the
		// success path it is usable again while the change screen is open.
		try {
			util.getView(act,R.id.llBtn1).setEnabled(true);
		} catch ( Exception e ) {}
	}

	@Override
    public void onBackPressed()
    {
        // This function occur when you push at the device-hardware-key of 'Back'
    	intent = new Intent();
        // Leaving by back or the second button reports a cancel, while the child results handled
        // in onActivityResult end this screen with RESULT_OK.
        act.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Close this screen with RESULT_OK once a child screen returns
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Constants.ACT_SETTING_PASSWORD_CHANGE:
			case Constants.ACT_SETTING_HOME_DEL:
            	intent = new Intent();
            	act.setResult(Activity.RESULT_OK, intent);
            	finish();
			break;
			default: break;
			}
		} else {
			// A non-OK result from the change screen or the account delete confirmation also
			// closes this screen with RESULT_OK, so the change screen ends this check whatever its
			// result; request codes not listed keep the screen open.
			switch (requestCode) {
			case Constants.ACT_SETTING_PASSWORD_CHANGE:
			case Constants.ACT_SETTING_ACCOUNT_DEL_CONFIRM:
            	intent = new Intent();
            	act.setResult(Activity.RESULT_OK, intent);
            	finish();
			break;
			default: break;
			}
		}
	}

    @Override
    public void resultCustomDialogResponse(int iMsgID, int iBtnResult)
    {
        switch (iMsgID)
        {
        default:
            break;

        // token expired
        case 998:
			util.callApp_Start(act, "LOGOUT");
		break;
		
		// token expired by another device
		case 997:
			util.callApp_Start(act, "HOME_RELOAD");
		break;
		
		// request failed, retry on confirm
		case 807:
			// Button result 1 resends the lookup saved in iType after 10 ms; other buttons leave
			// the screen idle, with the button already re-enabled.
			if ( iBtnResult == 1 ) {
            ComHandler.sendMessageDelayed(ComHandler.obtainMessage(this.iType), 10);
			}
		break;
        }
    }

}
