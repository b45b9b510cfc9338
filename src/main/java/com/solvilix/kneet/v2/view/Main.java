/*
 * Runs the app's main screen: a bar of four entries, three of which swap a fragment into
 * frame_container and one of which opens a settings activity. ComHandler maps message codes to
 * setInit and to the four request methods. Each request method registers a callback that hands the
 * Response to a matching result method. Push intents arrive through onNewIntent, which stores the
 * push type code, and result_G_member later reads that code to pick a tab before clearing it. A
 * single-thread scheduler polls the home hub status once a minute and announces a changed online
 * state by local broadcast, while dialog results, child-activity results and back presses feed the
 * same navigation, logout and exit paths.
 */
package com.solvilix.kneet.v2.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.Main_Interface;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.common.widget.CustomActionBarActivity;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;
import com.solvilix.kneet.v2.view.homemember.Fragment_HomeMember;
import com.solvilix.kneet.v2.view.invitation.Invitation_List;
import com.solvilix.kneet.v2.view.main_more.Main_More;
import com.solvilix.kneet.v2.view.main_more.Setting_Password_Change;
import com.solvilix.kneet.v2.view.rules.Fragment_Rules;
import com.solvilix.kneet.v2.view.things.Fragment_Things;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_Intro;
import com.solvilix.kneet.v2.common.Constants;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Main extends CustomActionBarActivity implements View.OnClickListener, CustomDialog.OnMsgAlterToResult, Main_Interface {

	/**
	 * Used for every view lookup, dialog, HTTP call and activity launch below; it is set in
	 * onCreate, so none of those may run before it.
	 */
	private Activity actMain;
	/**
	 * Application object cast to AppConfig; it carries the login, selected home group and home hub
	 * state that the result methods write and the poll reads.
	 */
	private AppConfig appConfig;
	private SQLManager sqlManager = new SQLManager();
	private Util util = new Util();
	private Intent intent;
	/**
	 * Last fragment placed or looked up. displayView reuses it when no case matches, and the
	 * default branches of onActivityResult overwrite it with whatever the container holds.
	 */
	private Fragment fragment;
	/**
	 * Button choices come back through resultCustomDialogResponse once onCreate registers this
	 * activity.
	 */
	private CustomDialog customDialog = new CustomDialog();
	
	/**
	 * Message codes for ComHandler; each one selects its branch in IncomingHandlerCallBack.
	 */
	private static final int MSG_MAIN_INIT = 1; 
	private static final int MSG_COM_G_MEMBER_LOGOUT = 2;
	private static final int MSG_COM_G_MEMBER = 3;
	private static final int MSG_COM_G_DEVICES_HOMEHUB_STATUS = 4;
	private static final int MSG_COM_D_HOMEGRP_MEMBERS_MEMBER_ID = 5;
	/**
	 * Holds the what of the last message ComHandler dispatched.
	 */
	private int iType = 0;
	/**
	 * Tab code last given to displayView: 20, 40 and 60 stand for Fragment_Things, Fragment_Rules
	 * and Fragment_HomeMember. Any other code is stored too; after displayView(0) this holds 0 and
	 * onNewIntent refreshes no fragment.
	 */
	private int iFragmentPosition = 0;

	/**
	 * Push type from the latest onNewIntent; result_G_member reads it to choose a tab and then
	 * resets it to empty.
	 */
	private String sPush_type_code = "";
	private Boolean bSaveId = false;
	/**
	 * Set in onDestroy so that a poll already queued on the main thread skips its request.
	 */
	private Boolean bActivityOnDestroyedRaised = false;
	/**
	 * Read by each poll; when true, that poll cancels all later runs.
	 */
	private Boolean bPollingCondition = false;
	/**
	 * Handle to the repeating poll, cancelled either from inside the poll or from onDestroy.
	 */
	private ScheduledFuture scheduledFuture;  
	private ScheduledExecutorService scheduler;
	
	/**
	 * Poll body. It is scheduled once a minute on the scheduler's own thread and posts its work to
	 * the main thread, where the flags are read. cancel(false) stops later runs but lets this run
	 * finish, so it still sends unless the activity was destroyed.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			ComHandler.post(new Runnable() {
				public void run() {
					Dlog.v("bPollingCondition", bPollingCondition);
					Dlog.v("bActivityOnDestroyedRaised", bActivityOnDestroyedRaised);
					if (bPollingCondition) {
						scheduledFuture.cancel(false);
					}
					if (!bActivityOnDestroyedRaised) {
						// Both the selected home group id and its home hub device id must be
						// non-empty; with either one empty, no status is requested.
						if (!appConfig.getSelect_Homegrp_Id().equals("") && !appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) {
							send_G_devices_homehub_status();
						}
					}
				}
			});
		}
	};
	
	/**
	 * Starts the poll with a one-minute initial delay and a one-minute period, so the first status
	 * request goes out about a minute after onCreate.
	 */
	private void setHomeHubPolling() {
		scheduler = Executors.newSingleThreadScheduledExecutor();  
		scheduledFuture = scheduler.scheduleAtFixedRate(runnable, 1, 1, TimeUnit.MINUTES);
	}
	
	
    /**
     * True for the 2000 ms after a first back press; a second press while it is set exits.
     */
    Boolean mFlag = false;
 
    /**
     * Clears mFlag when the delayed message 0 sent by onBackPressed arrives.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
           if (msg.what == 0) {
               mFlag = false;
           }
        }
    };
    

    /**
     * Created with the activity on the main thread, so every action it dispatches starts there, in
     * the order its messages are queued.
     */
    Handler ComHandler = new Handler(new IncomingHandlerCallBack());
    /**
     * Unknown codes match no case, yet the message is still reported as handled.
     */
    class IncomingHandlerCallBack implements Handler.Callback {
		@Override
    	public boolean handleMessage(Message msg) {
            iType = msg.what;
            switch (msg.what) {
            case MSG_MAIN_INIT:
            	setInit();
                break;
            case MSG_COM_G_MEMBER_LOGOUT:
            	send_G_member_logout();
            	break;
            case MSG_COM_G_MEMBER:
            	send_G_member();
            	break;
            case MSG_COM_G_DEVICES_HOMEHUB_STATUS:
            	send_G_devices_homehub_status();
            	break;
            case MSG_COM_D_HOMEGRP_MEMBERS_MEMBER_ID:
            	send_D_homegrp_members_member_id();
            	break;
            }
            return true;
    	}
    }

    /**
     * Handles an intent delivered to the running activity. Push codes that change membership or
     * the home queue a member refresh, DVC_CER_REV and LOGOUT log out, and the other codes only
     * update sPush_type_code. Every non-null intent then asks the visible tab's fragment to
     * refresh its home hub state.
     */
    @Override
    protected void onNewIntent(Intent saveIntent) {
    	
    	super.onNewIntent(saveIntent);
    	
    	if (saveIntent != null) {
    		sPush_type_code = "";
            // The stored code outlives this call, because result_G_member reads it once the
            // refresh queued below has answered.
            sPush_type_code = util.null2string(saveIntent.getStringExtra("PUSH_TYPE_CODE"));
            Dlog.v(sPush_type_code);
            
            if (sPush_type_code.equals("HOME_MEM_INV")) {
            	// The 10 ms delay runs the refresh after this callback returns. If the refresh
            	// reports pending invitations, result_G_member opens the invitation list instead
            	// of a tab.
            	ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
    		} else if (sPush_type_code.equals("HOME_MEM_REF")) {
    			
    		} else if (sPush_type_code.equals("HOME_MEM_BAN")) {
    			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
    		} else if (sPush_type_code.equals("HOME_MEM_SEL")) {

    		} else if (sPush_type_code.equals("HOME_DEL")) {
    			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
    		} else if (sPush_type_code.equals("DVC_CER_REV")) {
    			// Logs out at once through the logout message that onLogout queues.
    			onLogout();
    		} else if (sPush_type_code.equals("MODE_CHG")) {
    			
    		} else if (sPush_type_code.equals("MODE_CHG_ERR")) {
    			
    		} else if (sPush_type_code.equals("RULE_EXC")) {
    			
    		} else if (sPush_type_code.equals("RULE_ERR")) {
    			
    		} else if (sPush_type_code.equals("HOMEHUB_DEL")) {
    			
    			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
    			
    		} else if (sPush_type_code.equals("DVC_OWN_CHG")) {
    			
    			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
    			
    		} else if (sPush_type_code.equals("MEM_ALL_OUT")) {
    			
    			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
    			
    		} else if (sPush_type_code.equals("MEM_ANY_IN")) {
    			
    			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
    			
    		} else if (sPush_type_code.equals("HOME_RELOAD")) {
    			
    			ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
    			
    		} else if (sPush_type_code.equals("LOGOUT")) {
    			
    			onLogout();
    			
    		}
    		
			Boolean bTEmp = saveIntent.getBooleanExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", false);
			Dlog.v("bTEmp", bTEmp);			
			// Each cast relies on the container holding the fragment that displayView placed for
			// this code. The refresh runs for every intent, whatever its push code or hub-state
			// extra.
			if (iFragmentPosition == 20) {
				Fragment_Things fragment = (Fragment_Things) getFragmentManager().findFragmentById(R.id.frame_container);
				fragment.setHomeHubStateAll();
			}
			if (iFragmentPosition == 60) {
				Fragment_HomeMember fragment = (Fragment_HomeMember) getFragmentManager().findFragmentById(R.id.frame_container);
				fragment.setHomeHubStateAll();
			}
			if (iFragmentPosition == 40) {
				Fragment_Rules fragment = (Fragment_Rules) getFragmentManager().findFragmentById(R.id.frame_container);
				fragment.setHomeHubStateAll();
			}
			
    	}
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		actMain = this;
		appConfig = (AppConfig)actMain.getApplicationContext();
		// Registered before any dialog can open, since setInit may raise dialog 892.
		customDialog.setOnMsgAlterToResultEvent(this);
		
		Dlog.v("appConfig.getIntro()=" + appConfig.getIntro());
		
		final View viewToLoad = LayoutInflater.from(actMain).inflate(R.layout.main, null);
        setContentView( viewToLoad );        
        // setInit is queued rather than called, so the navigation wiring and the first fragment
        // replace run after onCreate has returned.
        ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_MAIN_INIT), 10);
        
        setHomeHubPolling();
        // setExit and the logout result both clear this flag again.
        appConfig.setMain(true);
	}
	
//	+-----------------------------------------------------------------------------------------------------+
//  | Init
//	+-----------------------------------------------------------------------------------------------------+
	
	private void setInit() {
    	// Wires the four entries to onClick and shows the Fragment_Things tab. If the session
    	// carries a temporary password, it then opens dialog 892, whose handler offers the
    	// password change screen.
    	util.getView(actMain, R.id.llMainNavi1).setOnClickListener(this);
    	util.getView(actMain, R.id.llMainNavi2).setOnClickListener(this);
    	util.getView(actMain, R.id.llMainNavi3).setOnClickListener(this);
    	util.getView(actMain, R.id.llMainNavi4).setOnClickListener(this);
    	
    	displayView(20);
    	
    	if (appConfig.getTemp_Password_Yn().equals("Y")) {
    		customDialog.MsgAlert(actMain, 892);
    	}
    	
	}
	
	/**
	 * Entries one to three swap tabs in place. The fourth opens Main_More for a result, and its
	 * return rebuilds the current tab through onActivityResult.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.llMainNavi1: // 내 사물
			displayView(20);
			break;
		case R.id.llMainNavi2: // 작동규칙
			displayView(40);
			break;
		case R.id.llMainNavi3: // 홈멤버
			displayView(60);
			break;
		case R.id.llMainNavi4: // 설정
			intent = new Intent(actMain, Main_More.class);
			// This request code routes the result to the ACT_MAIN_MORE branches, which redisplay
			// the tab stored in iFragmentPosition.
			util.callActivityForResult(actMain, intent, Constants.ACT_MAIN_MORE, "22");
			break;
		}
	}
	
	/**
	 * Clears the three tab entries and then selects the given one; llMainNavi4 opens an activity
	 * and so never holds the selection here.
	 */
	private void SelectMainNavi(View v) {
		util.getView(actMain, R.id.llMainNavi1).setSelected(false);
		util.getView(actMain, R.id.llMainNavi2).setSelected(false);
		util.getView(actMain, R.id.llMainNavi3).setSelected(false);
		v.setSelected(true);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Switches the body to the tab for the given code; for example, displayView(40) from the
	 * Things tab selects llMainNavi2, builds a new Fragment_Rules and replaces the container with
	 * it.
	 */
	private void displayView(int position) {
				
		int iFragmentPosition = this.iFragmentPosition;
		
		Boolean fragmentReplace = false;
		Boolean displayViewCall = true;
		// Stored before the switch, so even a code with no case becomes the current position.
		this.iFragmentPosition = position;
		switch (position) {
		case 20:
			SelectMainNavi( util.getView(actMain, R.id.llMainNavi1) );
			// A new instance each time, so choosing the tab already shown rebuilds it from
			// scratch.
			fragment = new Fragment_Things();
			fragmentReplace = displayViewCall;
			break;
		case 40:
			SelectMainNavi( util.getView(actMain, R.id.llMainNavi2) );
			fragment = new Fragment_Rules();
			fragmentReplace = displayViewCall;
			break;
		case 60:
			SelectMainNavi( util.getView(actMain, R.id.llMainNavi3) );
			fragment = new Fragment_HomeMember();
			fragmentReplace = displayViewCall;
			break;
		}
		
		// An unknown position re-attaches the current fragment
		if (fragment != null) {
			FragmentManager fmBody =  getFragmentManager();
			fmBody.beginTransaction().setCustomAnimations(R.anim.left_in, R.anim.right_out);
			// commit only schedules the replace, which the main thread carries out later, so
			// findFragmentById can still return the old fragment until then.
			fmBody.beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
	}
	
    /**
     * Has an empty body, so setTitle calls on this activity change nothing.
     */
    @Override
    public void setTitle(CharSequence title) {
    	
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Dlog.v("onDestroy()");
		// Guarded because the future exists only once setHomeHubPolling has run. A running poll
		// isn't interrupted, the scheduler stops taking work, and the flag tells any poll already
		// queued on the main thread to skip its request.
		if (scheduledFuture != null) {
			scheduledFuture.cancel(false);
			scheduler.shutdown();
			bActivityOnDestroyedRaised = true;
		}
		
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Routes child-activity results. The hub guide leads to Home_Start, and an OK from Home_Start
     * restarts the app with HOME_RELOAD. Unknown codes go to the fragment in the container, and on
     * a non-OK result a set GoErr flag closes the activity through setExit.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Wrapped so that a failing branch or fragment handler only prints its stack trace and the
    	// result is dropped.
    	try {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case Constants.ACT_LOGIN:
					// 0 has no case in displayView, and it also sets iFragmentPosition to 0.
					displayView(0);
					break;
				case Constants.ACT_THINGS_GROUP_ADD:
					break;
				case Constants.ACT_HOME_START:
					util.callApp_Start(actMain, "HOME_RELOAD");
					break;
				case Constants.ACT_HOME_SELECT_POP:
					displayView(0);
					break;
				case Constants.ACT_MAIN_MORE:
					displayView(iFragmentPosition);
					break;
				case Constants.ACT_INVITATION_LIST:
					// Fetches the member data again; sPush_type_code still holds whatever
					// result_G_member left in it.
					ComHandler.sendMessageDelayed(ComHandler.obtainMessage(MSG_COM_G_MEMBER), 10);
					break;
				case Constants.ACT_THINGS_HOMEHUB_GUIDE_INTRO: {
					Intent intent = new Intent(actMain, Home_Start.class);
					util.callActivityForResultNoAnim(actMain, intent, Constants.ACT_HOME_START);
					break;
				}
				default :
					// Also overwrites the fragment field, which a later displayView with an
					// unmatched code will reuse.
					fragment = getFragmentManager().findFragmentById(R.id.frame_container);
					if (fragment != null) {
						fragment.onActivityResult(requestCode, resultCode, data);
					}
					   
					break;
				}
			} else {
				switch (requestCode) {
				case Constants.ACT_HOME_START:
					// A cancelled Home_Start or settings screen rebuilds the current tab with a
					// new fragment.
					displayView(iFragmentPosition);
					break;
				case Constants.ACT_MAIN_MORE:
					displayView(iFragmentPosition);
					break;
				default :
					fragment = getFragmentManager().findFragmentById(R.id.frame_container);
					if (fragment != null) {
						fragment.onActivityResult(requestCode, resultCode, data);
					}
					break;
				}
				
				// Checked only on non-OK results, after the per-code handling has run.
				if (appConfig.getGoErr()) {
					setExit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Takes two presses within 2000 ms to exit. The first shows MSG823 and sets mFlag, which
	 * mHandler clears 2000 ms later; a second press before then calls setExit in place of the
	 * default back handling.
	 */
	@Override
	public void onBackPressed() {
    	Dlog.v("onBackPressed()" );
    	if (!mFlag) {
            util.setShowToast(actMain, util.getString(actMain, R.string.MSG823), Toast.LENGTH_SHORT);
             
            mFlag = true;
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }else{
            setExit();
        }
    }
    
	@Override
	public void onLogout() {
		Dlog.v("onLogout");
		// Queued without delay, so the logout request starts on a later pass of the main loop
		// rather than inside the caller.
		ComHandler.sendMessage(ComHandler.obtainMessage(MSG_COM_G_MEMBER_LOGOUT));
	}
	
	/**
	 * These Main_Interface callbacks have empty bodies here, so calls to them change nothing.
	 */
	public void onMenuFadeIn() {
	}
	
	public void onMenuFadeOut() {
	}
	
	public void onTitleFadeIn(Boolean bAnim) {
		
	}
	
	public void onTitleFadeOut(Boolean bAnim) {
		
	}
	
	public void onMenuClick() {

	}
	
	/**
	 * Lets a caller switch tabs with the same codes as displayView: 20, 40 or 60.
	 */
	public void onGotoMenu(int iMenu) {
		displayView(iMenu);
	}
	
	public void onPrograssON() {
		
	}
	
	public void onPrograssOFF() {
		
	}
	
	@Override
	public void onMenuRefresh() {
		
	}
	
	@Override
	public void onRuleRegistClick() {
		
	}
	
	@Override
	public void onHomehubStart() {
		// OK from the guide opens Home_Start, and OK from that restarts the app with HOME_RELOAD.
		Intent intent = new Intent(actMain, Things_Homehub_Guide_Intro.class);
		util.callActivityForResultNoAnim(actMain, intent, Constants.ACT_THINGS_HOMEHUB_GUIDE_INTRO);
	}
	
	@Override
	public void onHomeMemberWidthdraw() {
		// Only a button result of 1 on dialog 835 starts the withdrawal request.
		customDialog.MsgAlert(actMain, 835, R.string.MSG_TITLE_002);
	}

	@Override
	public void resultCustomDialogResponse(int iMsgID, int iBtnResult) {
		// Keyed by the dialog id passed to MsgAlert. Ids 997 and 998 restart the app with
		// HOME_RELOAD or LOGOUT whichever button was chosen.
		switch (iMsgID) {
		case 835:
			if (iBtnResult == 1) {
				ComHandler.sendMessage(ComHandler.obtainMessage(MSG_COM_D_HOMEGRP_MEMBERS_MEMBER_ID));
	        }
			break;
		case 805:
			if (iBtnResult == 1) {
				ComHandler.sendMessage(ComHandler.obtainMessage(MSG_COM_G_MEMBER_LOGOUT));
	        }
			break;
		case 892:
			// Cleared whichever button was chosen, as is the saved password below.
			appConfig.setTemp_Password_Yn("");
			
			if (iBtnResult == 1) {
				intent = new Intent(actMain, Setting_Password_Change.class);
				// The saved password goes into the extra before the line after this block clears
				// it; reversing the two would pass an empty password.
				intent.putExtra("PASSWORD", appConfig.getLogin_Pass());
				util.callActivityForResultNoAnim(actMain, intent, Constants.ACT_SETTING_PASSWORD_CHANGE);
	        }
			appConfig.setLogin_Pass("");
			break;
		case 997:
			util.callApp_Start(actMain, "HOME_RELOAD");
			break;
		case 998:
			util.callApp_Start(actMain, "LOGOUT");
			break;
		}
	}
		
	
//	+-----------------------------------------------------------------------------------------------------+
//  | Communication
//	+-----------------------------------------------------------------------------------------------------+
	
//	+---------------------------------------------------------------------------------------+
//  | 홈멤버 탈퇴
//	+---------------------------------------------------------------------------------------+
	private void send_D_homegrp_members_member_id() {
		// Withdraws the logged-in member from the home group; the callback hands the response to
		// result_D_homegrp_members_member_id.
		try {
			HttpSend httpSend = new HttpSend(actMain);
			
			httpSend.setOnDataSendToReslutEvent( new OnDataSendToReslut() {
				public void resultResponse(Response result) {
					result_D_homegrp_members_member_id(result);
				}
			});
			
			httpSend.D_homegrp_members_member_id(appConfig.getLogin_Member_Id());
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Status 200 restarts the app with HOME_RELOAD. Otherwise err_code picks the dialog: 401 shows
	 * 998, which leads to LOGOUT, and 401-106 shows 997, which leads to HOME_RELOAD. Any other
	 * code shows err_msg under id 0, which resultCustomDialogResponse ignores, and a body that
	 * isn't JSON ends in dialog 807.
	 */
	private void result_D_homegrp_members_member_id(Response rpResult) {
		
		try {
			
			if (rpResult.getStatusCode() == 200) {
				util.callApp_Start(actMain, "HOME_RELOAD");
			} else {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				// JSONObject.get throws when a key is missing, so a body without err_code or
				// err_msg also ends in dialog 807.
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				if (sERR_CODE.equals("401")) {
					customDialog.MsgAlert(actMain, 998, sERR_MSG);
				} else if (sERR_CODE.equals("401-106")) {
					customDialog.MsgAlert(actMain, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(actMain, 0, sERR_MSG);
				}
				
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			
			customDialog.MsgAlert(actMain, 807);
		}
	}

//	+---------------------------------------------------------------------------------------+
//  | HomeHub Status
//	+---------------------------------------------------------------------------------------+
    private void send_G_devices_homehub_status() {
		try {
			HttpSend httpSend = new HttpSend(actMain, false);
			
			httpSend.setOnDataSendToReslutEvent( new OnDataSendToReslut() {
				public void resultResponse(Response result) {
					result_G_devices_homehub_status(result);
				}
			});

			// Checked here as well as in the poll; with either id empty, no request is sent.
			if (!appConfig.getSelect_Homegrp_Id().equals("") && !appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) {
				httpSend.G_devices_homehub_status();
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Broadcasts INTENT_ACTION_HOMEHUB_STATE_CHANGE only when the stored hub state differs from
	 * the returned one. If the stored state is A and the server returns B, B is stored and one
	 * broadcast goes out. A later poll that returns B again stores B and sends nothing.
	 */
	private void result_G_devices_homehub_status(Response rpResult) {
				
		try {
			if (rpResult.getStatusCode() == 200) {
				
				// Read before the setter below overwrites it; comparing afterwards would never see
				// a change.
				String sTempHomehub_State = appConfig.getSelect_Homegrp_Homehub_Online_State();
				
				JSONObject joResult = new JSONObject(rpResult.getContent());
				
				String sHTTP_online_state = util.null2string(joResult.get("online_state"));
				String sHTTP_create_datetime = util.null2string(joResult.get("create_datetime"));

				// Stored before broadcasting, so receivers that read AppConfig see the new state.
				appConfig.setSelect_Homegrp_Homehub_Online_State(sHTTP_online_state);

				if (!sTempHomehub_State.equals(sHTTP_online_state)) {
					Intent intent = new Intent("Kneet.LocalBoradCast.App");
					intent.putExtra("INTENT_NAME_TYPE", "INTENT_ACTION_HOMEHUB_STATE_CHANGE");
					intent.putExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", true);
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}

			} else {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				// A 401 raises the logout dialog only while a group and a hub are still selected.
				if (sERR_CODE.equals("401")) {
					if (!appConfig.getSelect_Homegrp_Id().equals("") && !appConfig.getSelect_Homegrp_Homehub_Device_Id().equals("")) {
						customDialog.MsgAlert(actMain, 998, sERR_MSG);
					}
				} else if (sERR_CODE.equals("401-106"))
					customDialog.MsgAlert(actMain, 997, sERR_MSG);
				else if(sERR_CODE.equals("400-404")) {
					appConfig.setSelect_Homegrp_Homehub_Online_State("");
					Intent intent = new Intent("Kneet.LocalBoradCast.App");
					intent.putExtra("INTENT_NAME_TYPE", "INTENT_ACTION_HOMEHUB_STATE_CHANGE");
					intent.putExtra("INTENT_ACTION_HOMEHUB_STATE_CHANGE", true);
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
	}
	
	
	
//	+---------------------------------------------------------------------------------------+
//  | 멤버정보
//	+---------------------------------------------------------------------------------------+
	
    private void send_G_member() {
		// Requests the member record with the device uuid, push token, the fixed code MA and the
		// host name; an exception here is only printed.
		try {
			HttpSend httpSend = new HttpSend(actMain, false);
			
			httpSend.setOnDataSendToReslutEvent( new OnDataSendToReslut() {
				public void resultResponse(Response result) {
					result_G_member(result);
				}
			});
			
			httpSend.G_member(appConfig.getUuid(), appConfig.getPush_Token(), "MA", util.getHostName());
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * On 200, copies the member record into AppConfig, rewrites the stored login info in SQLite,
	 * then picks a tab from the push code kept by onNewIntent. Non-200 bodies map err_code to
	 * dialogs as the withdrawal result does.
	 */
	private void result_G_member(Response rpResult) {
		
		try {
			if (rpResult.getStatusCode() == 200) {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				// Read with get, so each of these keys must be present; a missing one throws into
				// the catch, which shows dialog 807 before anything is stored.
				String sMEMBER_ID = util.null2string(joResult.get("member_id"));
				String sEMAIL_ID = util.null2string(joResult.get("email_id"));
				String sSERVICE_ID = util.null2string(joResult.get("service_id"));
				String sCOUNTRY_CODE = util.null2string(joResult.get("country_code"));
				String sTIMEZONE_ID = util.null2string(joResult.get("timezone_id"));
				String sTIMEZONE = util.null2string(joResult.get("timezone"));
				String sLANG = util.null2string(joResult.get("lang"));
				String sAUTH_TOKEN = util.null2string(joResult.get("auth_token"));
				
				// These optional values update AppConfig only when present, so an earlier image or
				// nickname is otherwise kept.
				if(joResult.has("image_file_name")) {
					String sIMAGE_FILE_NAME = util.null2string(joResult.get("image_file_name"));
					appConfig.setMy_Image_Url(sIMAGE_FILE_NAME);
				}
				
				if(joResult.has("nickname")) {
					String sNICKNAME = util.null2string(joResult.get("nickname"));
					appConfig.setNickname(sNICKNAME);
				}
				
				if(joResult.has("new_email_id")) {
					String sNEW_EMAIL_ID = util.null2string(joResult.get("new_email_id"));
				}
				
				String sHTTP_TEMP_PASSWORD_YN = "";
				if(joResult.has("temp_password_yn")) {
					sHTTP_TEMP_PASSWORD_YN = util.null2string(joResult.get("temp_password_yn"));
				}
				// Written even when the key is absent, as empty, so an earlier Y isn't carried
				// over.
				appConfig.setTemp_Password_Yn(sHTTP_TEMP_PASSWORD_YN);
				
				// Also read with get; a missing key throws here after the image, nickname and
				// temporary-password values have already been saved.
				String sPUSH_TYPE_MODE_CHG_YN = util.null2string(joResult.get("push_type_mode_chg_yn"));
				String sPUSH_TYPE_PRSNC_CHG_YN = util.null2string(joResult.get("push_type_prsnc_chg_yn"));
				
				String sHTTP_invitations_count = "";
				if(joResult.has("invitations_count")) {
					sHTTP_invitations_count = util.null2string(joResult.get("invitations_count"));
				}
				
				// Home-group fields default to empty and are all written below. A member with no
				// group therefore clears the selected group, hub id and hub state, and the hub
				// poll then sends no requests.
				String sHTTP_homegrp_id = "";
				if(joResult.has("homegrp_id")) {
					sHTTP_homegrp_id = util.null2string(joResult.get("homegrp_id"));
				}
				
				String sHTTP_homegrp_image_file_name = "";
				if(joResult.has("homegrp_image_file_name")) {
					sHTTP_homegrp_image_file_name = util.null2string(joResult.get("homegrp_image_file_name"));
				}
				
				String sHTTP_homegrp_name = "";
				if(joResult.has("homegrp_name")) {
					sHTTP_homegrp_name = util.null2string(joResult.get("homegrp_name"));
				}
				
				String sHTTP_grade_code = "";
				if(joResult.has("grade_code")) {
					sHTTP_grade_code = util.null2string(joResult.get("grade_code"));
				}
				
				String sHTTP_homehub_device_id = "";
				if(joResult.has("homehub_device_id")) {
					sHTTP_homehub_device_id = util.null2string(joResult.get("homehub_device_id"));
				}
				
				String sHTTP_homehub_online_state = "";
				if(joResult.has("homehub_online_state")) {
					sHTTP_homehub_online_state = util.null2string(joResult.get("homehub_online_state"));
				}
				
				appConfig.setLogin_Member_Id(sMEMBER_ID);
				appConfig.setLogin_Id(sEMAIL_ID);
				appConfig.setLogin(true);
				appConfig.setAuth_Token(sAUTH_TOKEN);
				
				SQLiteDatabase db = DatabaseOpenHelper.getInstance(actMain).getWritableDatabase();

				// The delete query runs before the insert, so the new email, token and flags are
				// written only after the earlier login info has been removed.
				String sSql = sqlManager.QryDelLoginInfo();
				db.execSQL(sSql);
				sSql = sqlManager.QryInsertLoginInfo(sEMAIL_ID, sAUTH_TOKEN, bSaveId, appConfig.getAutoLogin(), appConfig.getManualNotView(), appConfig.getPush());
				db.execSQL(sSql);
				
				db.close();
				
				appConfig.setPush_Type_Mode_Chg_Yn(sPUSH_TYPE_MODE_CHG_YN);
				appConfig.setPush_Type_Prsnc_Chg_Yn(sPUSH_TYPE_PRSNC_CHG_YN);
				
				appConfig.setInvitations_Count(sHTTP_invitations_count);
				appConfig.setSelect_Homegrp_Id(sHTTP_homegrp_id);
				appConfig.setSelect_Homegrp_Icon(sHTTP_homegrp_image_file_name);
				appConfig.setSelect_Homegrp_Name(sHTTP_homegrp_name);
				appConfig.setSelect_Homegrp_Grade_Code(sHTTP_grade_code);
				appConfig.setSelect_Homegrp_Homehub_Device_Id(sHTTP_homehub_device_id);
				appConfig.setSelect_Homegrp_Homehub_Online_State(sHTTP_homehub_online_state);
				
				// Only the eight push codes that queued a refresh in onNewIntent switch the tab;
				// any other code, including an empty one, leaves the current tab.
				if (sPush_type_code.equals("HOME_MEM_INV")) {
					// For example, invitations_count "2" gives 2 and opens the invitation list,
					// while "0" shows the Fragment_Things tab.
					if (util.str2int(sHTTP_invitations_count) > 0) {
						Intent intent = new Intent(actMain, Invitation_List.class);
						util.callActivityForResultNoAnim(actMain, intent, Constants.ACT_INVITATION_LIST);
						// Returning here skips the reset below, so HOME_MEM_INV is still set when
						// the invitation list result queues the next refresh.
						return;
					} else {
						displayView(20);
					}
				} else if (sPush_type_code.equals("HOME_MEM_BAN")) {
					displayView(20);
				} else if (sPush_type_code.equals("HOME_DEL")) {
					displayView(20);
				} else if (sPush_type_code.equals("HOMEHUB_DEL")) {
					displayView(20);
				} else if (sPush_type_code.equals("DVC_OWN_CHG")) {
					displayView(20);
				} else if (sPush_type_code.equals("MEM_ALL_OUT")) {
					displayView(20);
				} else if (sPush_type_code.equals("MEM_ANY_IN")) {
					displayView(20);
				} else if (sPush_type_code.equals("HOME_RELOAD")) {
					displayView(20);
				} 
				
				// Cleared so that a later refresh does not repeat this navigation.
				sPush_type_code = "";
				
			} else {
				JSONObject joResult = new JSONObject(rpResult.getContent());
				Dlog.v(joResult.toString());
				
				String sERR_CODE = util.null2string(joResult.get("err_code"));
				String sERR_MSG = util.null2string(joResult.get("err_msg"));
				
				if (sERR_CODE.equals("401")) {
					customDialog.MsgAlert(actMain, 998, sERR_MSG);
				} else if (sERR_CODE.equals("401-106")) {
					customDialog.MsgAlert(actMain, 997, sERR_MSG);
				} else {
					customDialog.MsgAlert(actMain, 0, sERR_MSG);
				}
				
			}
			
			
		} catch (Exception ex) {
			// Also reached for a body that isn't JSON or that lacks a required key.
			ex.printStackTrace();
			
			customDialog.MsgAlert(actMain, 807);
		}
	}
	
//	+---------------------------------------------------------------------------------------+
//  | 멤버-로그아웃
//	+---------------------------------------------------------------------------------------+
	private void send_G_member_logout() {
		// Whatever the server answers, result_G_member_logout clears the local session.
		try {
			HttpSend httpSend = new HttpSend(actMain);
			
			httpSend.setOnDataSendToReslutEvent( new OnDataSendToReslut() {
				public void resultResponse(Response result) {
					result_G_member_logout(result);
				}
			});
			
			httpSend.G_member_logout();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void result_G_member_logout(Response rpResult) {
		// Never reads the response, so a failed server logout still signs out locally. It then
		// brings Login forward with CLEAR_TOP and SINGLE_TOP and finishes this activity.
		appConfig.setAuth_Token("");
		// Read before the next line switches it off; the stored password is cleared only if
		// auto-login had been on.
		Boolean bAutoLoginWas = appConfig.getAutoLogin();
		appConfig.setAutoLogin(false);

		SQLiteDatabase db = DatabaseOpenHelper.getInstance(actMain).getWritableDatabase();
		String sSql = sqlManager.QryUpdateLoginInfo_AutoLogin(false);
		db.execSQL(sSql);
		
		appConfig.setLogin_Pass("");
		// With auto-login already off, the SQLite password is left as it was and only the
		// in-memory copy is cleared.
		if (bAutoLoginWas) {
			sSql = sqlManager.QryUpdateLoginInfo_Login_Pass("");
			db.execSQL(sSql);
		}

		appConfig.setLogin(false);
		appConfig.setMain(false);
		Dlog.v(appConfig.getIntro());
		intent = new Intent(actMain, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		util.callActivityNoAnim(actMain, intent);
		// finish leads to onDestroy, which stops the hub poll.
		finish();
		
	}
	
//	+---------------------------------------------------------------------------------------+
//  | Exit Method
//	+---------------------------------------------------------------------------------------+
	private void setExit() {
		// Clears the intro, GoErr and main flags in AppConfig, which outlives this activity, and
		// then finishes; onDestroy stops the poll.
		Dlog.v("setExit()");
		appConfig.setIntro(false);
		appConfig.setGoErr(false);
		appConfig.setMain(false);
    	finish();
    }


	
    
}
