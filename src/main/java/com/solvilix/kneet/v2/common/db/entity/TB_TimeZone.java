/*
 * Table name and column-name constants for the TB_TIMEZONE table.
 */
package com.solvilix.kneet.v2.common.db.entity;

public interface TB_TimeZone {
	String TABLE_NAME       	="TB_TIMEZONE";	//테이블명
	String _SEQ					="_seq";
	String ID		    		="id";		//ID
	String NAME					="name";		//Name
}
