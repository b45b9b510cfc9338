package com.solvilix.kneet.v2.common.gcm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

import java.util.ArrayList;

/**
 * Bound service that registers with GCM on create and reports each registration outcome as a local
 * broadcast.
 */
public class PushService extends Service implements GCMRegistrater.onGCMRegistraterListener {
	
    public static final int REGISTER_CLIENT = 1;
    public static final int UNREGISTER_CLIENT = 2;
    public static final int MSG_SET_VALUE = 3;
	private GcmSharedPreferences mGcmSharedPreferences; 
	private Util util = new Util();
	private CustomDialog customDialog = new CustomDialog();
	
    ArrayList<Messenger> mClients = new ArrayList<Messenger>();
    int mValue = 0;

    final Messenger mMessenger = new Messenger(new IncomingHandler());
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        initGCM();	// GCM 저장된 데이타 확인 
    }
    
    /**
     * When binding to the service, we return an interface to our messenger
     * for sending messages to the service.
     */
    @Override
    public IBinder onBind(Intent intent) { 
		return mMessenger.getBinder();
    }
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }
    @Override
    public void onDestroy() 
    {
    }
      
    @Override
    public boolean onUnbind(Intent intent) 
    {     
    	return super.onUnbind(intent);   
    }
    
    
	@Override
	public void onGCMRegistraterListener(
			int action, int result_code, String message) {
		
		// Every known action is forwarded the same way, and unknown codes are dropped.
		switch (action) {
		case GCMRegistrater.onGCMRegistraterListener.ACTION_REG_EXCEPTION: // [1] 푸시 Reg 잘못된 ACTION 
		case GCMRegistrater.onGCMRegistraterListener.ACTION_NOT_PLAY_SERVICE: // [2] 설치 하지 않은 단말 플레이 마켓 없음.
		case GCMRegistrater.onGCMRegistraterListener.ACTION_DEVICE_NOT_SURPROT: // [3] 플레이마켓 접속 가능한 단말. 하지만 플레이 서비스 서비스 업데이트 필요
		case GCMRegistrater.onGCMRegistraterListener.ACTION_USE_PLAY_SERVICE: // [4] 플레이마켓 접속 가능하면서 플레이서비스 업데이트 되어잇는 단말 
		case GCMRegistrater.onGCMRegistraterListener.PLAY_SERVICES_RESOLUTION_REQUEST: // [5] 애플리케이션 실행 중 OS설치 플레이 서비스가 되었던 단말
			sendGcmRegLocalBoradCast(action, result_code, message);
			break;
		case GCMRegistrater.onGCMRegistraterListener.ACTION_SUCESS: // [6] 성공.
			sendGcmRegLocalBoradCast(action, result_code, message);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * LocalBoradCast 전달 정보
	 * 
      INTENT_NAME_ACTION       // 전달 하는 action
      INTENT_NAME_RESULT_CODE  // 전달 하는 ACTION 결과 코드
      INTENT_NAME_MESSAGE      // 해당 ACTION 의 단순 메시지
	 * @param inActoin 
	 * @param inResultCode
	 * @param inMessage
	 */
	private void sendGcmRegLocalBoradCast(int inActoin, int inResultCode, String inMessage) 
	{
		// Receivers must register for this exact action string and read the three extras below.
		Intent i = new Intent("Kneet.LocalBoradCast.RegistrationID");
    	i.putExtra("INTENT_NAME_ACTION", inActoin);
    	i.putExtra("INTENT_NAME_RESULT_CODE", inResultCode);
    	i.putExtra("INTENT_NAME_MESSAGE", inMessage);
    	
        LocalBroadcastManager
        .getInstance(this)
        .sendBroadcast(i);
    }


	
	/**
	 * Constructs GCMRegistrater on first start or when no id is stored. Otherwise it replays the
	 * stored id as ACTION_SUCESS without contacting GCM.
	 */
	private void initGCM() {
		
		mGcmSharedPreferences = new GcmSharedPreferences( getApplicationContext());
		/**
		 *  GCM 최초 구동 시 체크!!
		 **/
		if (mGcmSharedPreferences.getUnRegYN() == null) // [1] 앱 구동 시 최초 한번만 unregister 수행.
		{	
			// Some callbacks arrive before this constructor returns, while onCreate is still
			// running.
			new GCMRegistrater(this, this);
			
		}
		else 
		{	// [2] 푸시 아이디가 이미 있는 경우. - 기 등록 되어있으니 재등록 하지 않음.
			if (mGcmSharedPreferences.isRegistrationID()) 
			{
				// RESULT_CODE_NULL here matches what a fresh successful registration sends.
				sendGcmRegLocalBoradCast(
						GCMRegistrater.onGCMRegistraterListener.ACTION_SUCESS
						, GCMRegistrater.onGCMRegistraterListener.RESULT_CODE_NULL
						, mGcmSharedPreferences.getRegistrationID());
				
			} // [3] 푸시 아이디가 없는 경우. - 재등록 
			else 
			{
				new GCMRegistrater(this, this);
			}
		}
	}
	
	
    
    /**
     * Handle incoming messages from clients
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGISTER_CLIENT:
                    // A client stays in the list until it unregisters or a send to it fails.
                    mClients.add(msg.replyTo);
                    break;
                case UNREGISTER_CLIENT:
                    mClients.remove(msg.replyTo);
                    break;
                case MSG_SET_VALUE:
                    // arg1 is stored and echoed to every registered client.
                    mValue = msg.arg1;
                    for (int i=mClients.size()-1; i>=0; i--) {
                        try {
                            mClients.get(i).send(Message.obtain(null, MSG_SET_VALUE, mValue, 0));
                        } catch (RemoteException e) {
                            // The client is dead.  Remove it from the list;
                            // we are going through the list from back to front
                            // so this is safe to do inside the loop.
                            mClients.remove(i);
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }


	
}
