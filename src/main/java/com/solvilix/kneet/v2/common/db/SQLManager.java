/*
 * Builds SQL statement strings for the code, code-list, time-zone and login-info tables; no method
 * here runs SQL, and each just returns text for a caller to execute. Values supplied by callers go
 * through util.getInsetValues and are wrapped in single quotes. Boolean flags become 'Y' or 'N'
 * before use. Most methods also log the statement through Dlog between marker lines.
 */
package com.solvilix.kneet.v2.common.db;

import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;
import com.solvilix.kneet.v2.view.dialog.CustomDialog;

public class SQLManager {

	/**
	 * Supplies getInsetValues, which every caller-supplied object or string value passes through
	 * before it is quoted into the SQL.
	 */
	private Util util = new Util();
	
	private CustomDialog customDialog = new CustomDialog();

	/**
	 * Code
	 */
	public String QryCode(){
		// Returns every TB_CODE row with no filter. Rows are sorted by list_id, then id, then ord,
		// so ord only orders rows that share the same list_id and id.
		String sSql = "";
		sSql += "\n   SELECT * ";
		sSql += "\n     FROM TB_CODE";
		
		sSql += "\n ORDER BY list_id, id, ord";
		sSql += ";";
		Dlog.v("=========== QryCode ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryCode ===========");
		
		return sSql;
	}
	
	/**
	 * Inner-joins the code list to its codes, so a list id with no TB_CODELIST row returns no
	 * codes even when TB_CODE holds matching list_id rows; the list's name is added to each row as
	 * LIST_NAME.
	 */
	public String QryCode(Object oList_Id){
		String sSql = "";
		sSql += "\n   SELECT b.*";
		sSql += "\n        , a.name as LIST_NAME ";
		sSql += "\n     FROM TB_CODELIST a ";
		sSql += "\n        , TB_CODE b ";
		sSql += "\n    WHERE a.id = '" + util.getInsetValues(oList_Id) + "' ";
		sSql += "\n      AND a.id = b.list_id ";
		sSql += "\n ORDER BY list_id, id, ord";
		sSql += ";";
		Dlog.v("=========== QryCode ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryCode ===========");
		
		return sSql;
	}

	/**
	 * Selects one code by its list id and code id; because nothing enforces uniqueness, duplicate
	 * inserts can make this return several rows.
	 */
	public String QryCode(Object oList_Id, Object oId){
		String sSql = "";
		sSql += "\n   SELECT * ";
		sSql += "\n     FROM TB_CODE";
		sSql += "\n    WHERE list_id = '" + util.getInsetValues(oList_Id) + "'";
		sSql += "\n      and id = '" + util.getInsetValues(oId) + "'";
		sSql += "\n ORDER BY list_id, id, ord";
		sSql += ";";
		Dlog.v("=========== QryCode ===========");
		Dlog.v("=========== QryCode ===========");
		
		return sSql;
	}
	/**
	 * Takes the largest update_date from each table and then the largest of those two values. MAX
	 * ignores the NULL from an empty table and returns NULL only when both tables are empty.
	 * Comparison is by text, so '10' sorts below '9' unless stored values share one fixed-width
	 * format.
	 */
	public String QryCode_MaxDate(){
		String sSql = "";
		sSql += "\n   SELECT Max(max_code_date) as max_date ";
		sSql += "\n     FROM (";
		sSql += "\n             SELECT Max(update_date) as max_code_date ";
		sSql += "\n               FROM TB_CODE";
		sSql += "\n           Union all ";
		sSql += "\n             SELECT Max(update_date) as max_code_date ";
		sSql += "\n               FROM TB_CODELIST";
		sSql += "\n          )";
		sSql += ";";
		Dlog.v("=========== QryCode_MaxDate ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryCode_MaxDate ===========");
		return sSql;
	}
	
	/**
	 * Codelist
	 */
	public String QryCodeList(){
		// Returns all code lists ordered by id; since id is TEXT, the order is by text, not by
		// number.
		String sSql = "";
		sSql += "\n   SELECT * ";
		sSql += "\n     FROM TB_CODELIST";
		sSql += "\n ORDER BY id";
		sSql += ";";
		Dlog.v("=========== QryCodeList ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryCodeList ===========");
		return sSql;
	}
	
	/**
	 * Codelist
	 */
	public String QryCodeList(Object oId){
		// Filters code lists by a single id; the result is empty if that id is absent.
		String sSql = "";
		sSql += "\n   SELECT * ";
		sSql += "\n     FROM TB_CODELIST";
		sSql += "\n    WHERE id = '" + util.getInsetValues(oId) + "'";
		sSql += "\n ORDER BY id";
		sSql += ";";
		Dlog.v("=========== QryCodeList ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryCodeList ===========");
		return sSql;
	}
	
	/**
	 * TimeZone 정보조회
	 */
	public String QryTimeZone(){
		// Returns every stored time zone row ordered by its TEXT id.
		String sSql = "";
		sSql += "\n   SELECT * ";
		sSql += "\n     FROM TB_TIMEZONE";
		sSql += "\n ORDER BY id";
		sSql += ";";
		Dlog.v("=========== QryTimeZone ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryTimeZone ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 조회
	 */
	public String QryLoginInfo(){
		// Returns all login-info rows without ordering, so a caller that reads only one row gets
		// whichever row SQLite yields first.
		String sSql = "";
		sSql += "\n   SELECT * ";
		sSql += "\n     FROM TB_LOGININFO";
		sSql += ";";
		Dlog.v("=========== QryLoginInfo ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryLoginInfo ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 수정_Push
	 */
	public String QryUpdateLoginInfo_Push(Boolean bPush){
		// A null bPush throws NullPointerException when the Boolean is unboxed. The UPDATE has no
		// WHERE clause, so it sets push_yn on every login-info row and changes nothing if the
		// table is empty.
		String sPush = "N";
		if(bPush){
			sPush = "Y";
		}
		String sSql = "";
		sSql += "\n UPDATE TB_LOGININFO";
		sSql += "\n    SET push_yn = '"+sPush+"'";
		sSql += ";";
		Dlog.v("=========== QryUpdateLoginInfo_Push ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryUpdateLoginInfo_Push ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 수정_AutoLogin
	 */
	public String QryUpdateLoginInfo_AutoLogin(Boolean bAutoLogin){
		// Same pattern as the push flag: a null argument throws on unboxing, and every login-info
		// row receives the new auto_login_yn value.
		String sAutoLogin = "N";
		if(bAutoLogin){
			sAutoLogin = "Y";
		}
		
		String sSql = "";
		sSql += "\n UPDATE TB_LOGININFO";
		sSql += "\n    SET auto_login_yn = '"+sAutoLogin+"'";
		sSql += ";";
		Dlog.v("=========== QryUpdateLoginInfo_AutoLogin ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryUpdateLoginInfo_AutoLogin ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 수정_SaveId
	 */
	public String QryUpdateLoginInfo_SaveId(Boolean bSaveId){
		// Sets save_id_yn to 'Y' or 'N' on every login-info row; a null argument throws on
		// unboxing.
		String sSaveId = "N";
		if(bSaveId){
			sSaveId = "Y";
		}
		String sSql = "";
		sSql += "\n UPDATE TB_LOGININFO";
		sSql += "\n    SET save_id_yn = '"+sSaveId+"'";
		sSql += ";";
		Dlog.v("=========== QryUpdateLoginInfo_SaveId ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryUpdateLoginInfo_SaveId ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 수정_Login_Id
	 */
	public String QryUpdateLoginInfo_Login_Id(String sLogin_Id){
		// Overwrites login_id on every row after passing the value through getInsetValues; an
		// empty table leaves nothing updated.
		String sSql = "";
		sSql += "\n UPDATE TB_LOGININFO";
		sSql += "\n    SET login_id = '"+util.getInsetValues(sLogin_Id)+"'";
		sSql += ";";
		Dlog.v("=========== QryUpdateLoginInfo_Login_Id ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryUpdateLoginInfo_Login_Id ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 수정_Login_Pass
	 */
	public String QryUpdateLoginInfo_Login_Pass(String sPass){
		// Overwrites login_pass on every login-info row with the value from getInsetValues.
		String sSql = "";
		sSql += "\n UPDATE TB_LOGININFO";
		sSql += "\n    SET login_pass = '"+util.getInsetValues(sPass)+"'";
		sSql += ";";
		Dlog.v("=========== QryUpdateLoginInfo_Login_Pass ===========");
		Dlog.v("=========== QryUpdateLoginInfo_Login_Pass ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 수정_ManualView
	 */
	public String QryUpdateLoginInfo_ManualView(Boolean bView){
		// Writes the flag into manual_not_view_yn, so true here stores 'Y' in that column.
		String sView = "N";
		if(bView){
			sView = "Y";
		}
		
		String sSql = "";
		sSql += "\n UPDATE TB_LOGININFO";
		sSql += "\n    SET manual_not_view_yn = '" + sView + "'";
		sSql += ";";
		Dlog.v("=========== QryUpdateLoginInfo_ManualView ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryUpdateLoginInfo_ManualView ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 입력
	 */
	public String QryInsertLoginInfo(String sLogin_Id, String sPass, Boolean bSaveId, Boolean bAutoLogin, Boolean bView, Boolean bPush){
		// All four Boolean arguments must be non-null because each one is unboxed. The 'Y' and 'N'
		// strings also pass through getInsetValues, and the values follow the column list order
		// exactly. Calling this again adds another row instead of replacing one, which is why the
		// UPDATE methods touch every row.
		String sSaveId = "N";
		if(bSaveId){
			sSaveId = "Y";
		}
		
		String sAutoLogin = "N";
		if(bAutoLogin){
			sAutoLogin = "Y";
		}

		String sView = "N";
		if(bView){
			sView = "Y";
		}
		
		String sPush = "N";
		if(bPush){
			sPush = "Y";
		}
		
		String sSql = "";
		sSql += "\n Insert Into TB_LOGININFO";
		sSql += "\n ( login_id";
		sSql += "\n , login_pass";
		sSql += "\n , save_id_yn";
		sSql += "\n , auto_login_yn";
		sSql += "\n , manual_not_view_yn";
		sSql += "\n , push_yn";
		sSql += "\n ) values  ";
		sSql += "\n ( '" + util.getInsetValues(sLogin_Id) + "'";
		sSql += "\n , '" + util.getInsetValues(sPass) + "'";
		sSql += "\n , '" + util.getInsetValues(sSaveId) + "'";
		sSql += "\n , '" + util.getInsetValues(sAutoLogin) + "'";
		sSql += "\n , '" + util.getInsetValues(sView) + "'";
		sSql += "\n , '" + util.getInsetValues(sPush) + "'";
		sSql += "\n ) ";
		sSql += ";";
		Dlog.v("=========== QryInsertLoginInfo ===========");
		Dlog.v("=========== QryInsertLoginInfo ===========");
		return sSql;
	}
	
	/**
	 * 로그인정보 전체 삭제
	 */
	public String QryDelLoginInfo(){
		// Removes every login-info row; AUTOINCREMENT keeps later _seq values from reusing the
		// deleted keys.
		String sSql = "";
		sSql += "\n Delete From TB_LOGININFO";
		sSql += ";";
		Dlog.v("=========== QryInsertLoginInfo ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryInsertLoginInfo ===========");
		return sSql;
	}

	/**
	 * Code테이블 수정 쿼리
	 */
	public String QryUpdateCode(Object oList_ID, Object oID, Object oName, Object oOrd, Object oUse_Yn, Object oUpdate_Date){
		// Matches on both list_id and id; if no row matches, the statement succeeds but updates
		// nothing, so a new code needs QryInsertCode instead.
		String sSql = "";
		sSql += "\n UPDATE TB_CODE";
		sSql += "\n    SET name = '" + util.getInsetValues(oName) + "'";
		sSql += "\n      , ord = '" + util.getInsetValues(oOrd) + "'";
		sSql += "\n      , use_yn = '" + util.getInsetValues(oUse_Yn) + "'";
		sSql += "\n      , update_date = '" + util.getInsetValues(oUpdate_Date) + "'";
		sSql += "\n  WHERE list_id = '" + util.getInsetValues(oList_ID) + "'";
		sSql += "\n    AND id = '" + util.getInsetValues(oID) + "'";
		sSql += ";";
		Dlog.v("=========== QryUpdateCode ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryUpdateCode ===========");
		return sSql;
	}
	
	/**
	 * CodeList테이블 수정 쿼리
	 */
	public String QryUpdateCodeList(Object oID, Object oName, Object oUse_Yn, Object oUpdate_Date){
		// Updates the code list whose id matches; the codes under that list in TB_CODE are not
		// touched.
		String sSql = "";
		sSql += "\n UPDATE TB_CODELIST";
		sSql += "\n    SET name = '" + util.getInsetValues(oName) + "'";
		sSql += "\n      , use_yn = '" + util.getInsetValues(oUse_Yn) + "'";
		sSql += "\n      , update_date = '" + util.getInsetValues(oUpdate_Date) + "'";
		sSql += "\n  WHERE id = '" + util.getInsetValues(oID) + "'";
		sSql += ";";
		Dlog.v("=========== QryUpdateCodeList ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryUpdateCodeList ===========");
		return sSql;
	}
	
	/** 
	 * Codelist 테이블에 Insert
	 */
	public String QryInsertCodeList(Object oID, Object oName, Object oUse_Yn, Object oUpdate_Date){
		// _seq is filled automatically; with no unique constraint on id, inserting the same id
		// twice creates two rows.
		String sSql = "";
		sSql += "\n Insert Into TB_CODELIST";
		sSql += "\n ( id";
		sSql += "\n , name";
		sSql += "\n , use_yn";
		sSql += "\n , update_date";
		sSql += "\n ) values  ";
		sSql += "\n ( '" + util.getInsetValues(oID) + "'";
		sSql += "\n , '" + util.getInsetValues(oName) + "'";
		sSql += "\n , '" + util.getInsetValues(oUse_Yn) + "'";
		sSql += "\n , '" + util.getInsetValues(oUpdate_Date) + "'";
		sSql += "\n ) ";
		sSql += ";";
		Dlog.v("=========== QryInsertCodeList ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryInsertCodeList ===========");
		return sSql;
	}
	
	/**
	 * Code 테이블 Insert
	 */
	public String QryInsertCode(Object oList_ID, Object oID, Object oName, Object oOrd, Object oUse_Yn, Object oUpdate_Date){
		// The six values must line up with the six listed columns; list_id links the new row to a
		// TB_CODELIST id for the joined QryCode query.
		String sSql = "";
		sSql += "\n Insert Into TB_CODE";
		sSql += "\n ( list_id";
		sSql += "\n , id";
		sSql += "\n , name";
		sSql += "\n , ord";
		sSql += "\n , use_yn";
		sSql += "\n , update_date";
		sSql += "\n ) values  ";
		sSql += "\n ( '" + util.getInsetValues(oList_ID) + "'";
		sSql += "\n , '" + util.getInsetValues(oID) + "'";
		sSql += "\n , '" + util.getInsetValues(oName) + "'";
		sSql += "\n , '" + util.getInsetValues(oOrd) + "'";
		sSql += "\n , '" + util.getInsetValues(oUse_Yn) + "'";
		sSql += "\n , '" + util.getInsetValues(oUpdate_Date) + "'";
		sSql += "\n ) ";
		sSql += ";";
		Dlog.v("=========== QryInsertCode ===========");
		Dlog.v(sSql);
		Dlog.v("=========== QryInsertCode ===========");
		return sSql;
	}
}
