package com.solvilix.kneet.v2.common.db.entity;

/**
 * Column name constants for the TB_CODE table; each value must match its column.
 */
public interface TB_Code {
	String TABLE_NAME		="TB_CODE";	//테이블명
	String _SEQ				="_seq";
	String LIST_ID			="list_id";			//코드ID
	String ID				="id";				//코드ID
	String NAME				="name";			//코드명
	String ORD				="ord";				//순서
	String USE_YN			="use_yn";			//사용여부
	String UPDATE_DATE		="update_date";		//생성일자
}
