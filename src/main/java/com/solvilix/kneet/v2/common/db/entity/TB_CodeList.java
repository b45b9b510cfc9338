/*
 * Holds the table name and column-name string constants for the TB_CODELIST table.
 */
package com.solvilix.kneet.v2.common.db.entity;

public interface TB_CodeList {
	String TABLE_NAME		="TB_CODELIST";	//테이블명
	String _SEQ				="_seq";
	String ID				="id";				//함수ID	
	String NAME				="name";			//함수명
	String USE_YN			="use_yn";			//사용여부
	String UPDATE_DATE		="update_date";		//생성일자
}
