package com.solvilix.kneet.v2.common.db.entity;

public interface TB_LoginInfo {
	String TABLE_NAME       			="TB_LOGININFO";	//테이블명
	String _SEQ							="_seq";
	String SAVE_ID_YN		    		="save_id_yn";		//ID저장여부
	String LOGIN_ID						="login_id";		//ID
	String LOGIN_PASS					="login_pass";		//Pass
	String AUTO_LOGIN_YN				="auto_login_yn";	//자동로그인여부
	/**
	 * GcmIntentService reads this column, and any value other than "N" allows notifications.
	 */
	String PUSH_YN						="push_yn";			//푸시알림여부
	String MANUAL_NOT_VIEW_YN			="manual_not_view_yn";			//매뉴얼 보지 않기 여부
}
