/*
 * Lets a signed-in member set a new password by sending the old password handed in by the caller,
 * the new one and its confirmation to the member update service. A click validates the inputs,
 * disables the button and posts a message to ComHandler. The handler's callback records the
 * message id in iType and issues the HTTP request. The response either closes the screen with
 * RESULT_OK or raises an error dialog whose answer comes back through resultCustomDialogResponse,
 * where iType lets a failed request be reposted.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class Setting_Password_Change extends CustomActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult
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

        // Registering here routes the button press of every later dialog, including the 998, 997
        // and 807 alerts, to resultCustomDialogResponse.
        customDialog.setOnMsgAlterToResultEvent(this);

        // default rule with this loaded layout
        View viewToLoad = LayoutInflater.from(act).inflate(R.layout.setting_password_change, null);
        setContentView(viewToLoad);
        // The extras are read on every create, including recreates.
        Intent intent = getIntent();
        sCallType = intent.getStringExtra("CALL_TYPE");
        // The old password comes from the calling screen and is sent unchanged as the
        // current-password field of the update request.
        sHTTP_old_password = intent.getStringExtra("PASSWORD");

        ( util.getView(act,R.id.llBtn1) ).setOnClickListener(this);
        ( util.getView(act,R.id.llBtn2) ).setOnClickListener(this);
        // Marks the request as a password update; the email, nickname and image fields stay empty
        // strings and are sent that way.
        sHTTP_update_field = "password";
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
            	sHTTP_new_password = util.getEditTextVal(act, R.id.edtPass);
				// Fields are checked only for emptiness, stopping at the first empty one; the two
				// entries are not compared here, and both go into the request as typed.
				if ( sHTTP_new_password.equals("") ) {
            		util.setShowToast(act, util.getString(act,R.string.MSG847), Toast.LENGTH_SHORT);
            		break;
				}
				sHTTP_confirm_password = util.getEditTextVal(act, R.id.edtPassConfirm);
				if ( sHTTP_confirm_password.equals("") ) {
            		util.setShowToast(act, util.getString(act,R.string.MSG848), Toast.LENGTH_SHORT);
            		break;
				}
            	// Stays disabled until result_P_member_member_id_update_field re-enables it, so a
            	// second request cannot start while one is pending.
            	v.setEnabled(false);
                ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_P_MEMBER_MEMBER_ID_UPDATE_FIELD), 10);
            break;
            case R.id.llBtn2:
                onBackPressed();
            break;
        }
    }

	private String sHTTP_update_field = "";
	private String sHTTP_new_email_id = "";
	private String sHTTP_old_password = "";
	private String sHTTP_new_password = "";
	private String sHTTP_confirm_password = "";
	private String sHTTP_nickname = "";
	private String sHTTP_image_file_name = "";
	
	/**
	 * Requests start through this handler rather than by a direct call so that the retry path can
	 * repost the same message id after an error dialog.
	 */
	Handler ComHandler = new Handler(new IncomingHandlerCallBack());
	class IncomingHandlerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// The stored id is what the 807 retry reposts; with message 1 as the only case, a
			// retry resends the password update.
			iType = msg.what;
			switch ( msg.what ) {
				case MSG_COM_P_MEMBER_MEMBER_ID_UPDATE_FIELD :
					send_P_member_member_id_update_field();
				break;
				default:
				break;
			}
			return true;
		}
	}

	// ================================================================================================================================================
	// 개인정보 수정 서비스 호출
	// ================================================================================================================================================
	private static final int MSG_COM_P_MEMBER_MEMBER_ID_UPDATE_FIELD = 1;
    private void send_P_member_member_id_update_field() {
		try {
			HttpSend hs = new HttpSend(act);
			hs.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
				@Override
				public void resultResponse(Response result) {
					result_P_member_member_id_update_field(result);
					// Runs after the result has been handled, whichever branch it took.
					dialog_dismiss();
				}
			});
			// Combines the member id from the application-wide AppConfig with the fields filled in
			// onCreate and onClick.
			hs.P_member_member_id_update_field(appConfig.getLogin_Member_Id(), sHTTP_update_field, sHTTP_new_email_id, sHTTP_old_password, sHTTP_new_password, sHTTP_confirm_password, sHTTP_nickname, sHTTP_image_file_name);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    private void result_P_member_member_id_update_field(Response rpResult) {
		try {
			// Any other status is treated as an error whose body must be JSON with err_code and
			// err_msg; an unparsable body or a missing key throws into the catch and shows the 807
			// retry dialog.
			if (rpResult.getStatusCode() == 200) {
				util.setShowToast(act,util.getString(act,R.string.MSG849), Toast.LENGTH_SHORT);
				intent = new Intent();
				act.setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
	    		JSONObject joResult = new JSONObject(rpResult.getContent());
	    		Dlog.v(joResult.toString());
	    		String sERR_CODE = util.null2string(joResult.get("err_code"));
	    		String sERR_MSG = util.null2string(joResult.get("err_msg"));
	    		// Code 401 maps to dialog 998 and a logout, and 401-106 to dialog 997 and a home
	    		// reload; any other code shows the server message with id 0, which
	    		// resultCustomDialogResponse does not act on.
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
		// Kept in its own try so the button is re-enabled after success, server error and
		// exception alike; a failure at this step is ignored.
		try {
			util.getView(act,R.id.llBtn1).setEnabled(true);
		} catch ( Exception e ) {}
	}

	@Override
    public void onBackPressed()
    {
        // This function occur when you push at the device-hardware-key of 'Back'
    	intent = new Intent();
        // Back and the second button both report RESULT_CANCELED, which the caller can tell apart
        // from the RESULT_OK sent after a successful update.
        act.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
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
			// Button result 1 reposts the request kept in iType with the same 10 ms delay as a
			// click; any other button does nothing further.
			if ( iBtnResult == 1 ) {
            ComHandler.sendMessageDelayed(ComHandler.obtainMessage(this.iType), 10);
			}
		break;
        }
    }

}
