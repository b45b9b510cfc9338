/*
 * Value holder describing one outgoing HTTP request: method, URI, a body given either as a raw
 * string or as a list of single-key maps, optional file attachments and a dialog flag. Every
 * constructor puts its single authorization argument into one of three slots chosen by sendMethod,
 * so code reading the request must use the getter that matches getSendMethod. Setters let every
 * field be changed after construction, but changing sendMethod does not move a key already stored.
 */
package com.solvilix.kneet.v2.common.http;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomRequest {
	private static final String TAG = CustomRequest.class.getSimpleName();

	public static final String SEND_METHOD = "";
	public static final String SEND_METHOD_GEOFENCE = "GEOFENCE";
	public static final String SEND_METHOD_SMART = "SMART";

	public static final String HTTP_METHOD_MULTIPART = "MULTIPART";

	public static final String HTTP_METHOD_GET = "GET";
	public static final String HTTP_METHOD_POST = "POST";
	public static final String HTTP_METHOD_PUT = "PUT";
	public static final String HTTP_METHOD_DELETE = "DELETE";

	/**
	 * Meant to hold one of the HTTP_METHOD_* strings; nothing here checks the value.
	 */
	private String httpMethod;

	/**
	 * Attachment paths for the multi-file constructor; null for every other constructor, while
	 * filePath covers the single-file case.
	 */
	private ArrayList<String> alfilePath = null;
	private String filePath;
	private String fileParamName;
	private String uriStr;
	private String authorization;
	private String authorization1; //SMART key
	private String authorization2;//GEOFENCE key
	/**
	 * Raw string body, read through getBodyStr; the list-based constructors leave it null.
	 */
	private String body;

	/**
	 * Parameter-list body, read through getBody; the string-body constructors leave it null.
	 */
	private ArrayList<HashMap<String, Object>> alBody;
	private String sendMethod;
	/**
	 * Defaults to false, and the constructor without a bDialog argument keeps that default.
	 */
	private Boolean bDialog = false;

	private Message msg;
	/**
	 * 대소문자 영향 받음 sendMethod = GEOFENCE 를 응답 받기 위함
	 */
	public CustomRequest(Boolean bDialog, final String httpMethod, final String uriStr, final String authorization, String body,
						 String sendMethod) {
		this.bDialog = bDialog;
		this.httpMethod = httpMethod;
		this.uriStr = uriStr;
		// The comparison is case-sensitive and calls equals on sendMethod, so a null sendMethod
		// throws NullPointerException; any value other than exactly SMART or GEOFENCE, for example
		// "smart", stores the key in the general authorization slot.
		if(sendMethod.equals("SMART"))
		{
			this.authorization1 = authorization;
		}
		else if(sendMethod.equals("GEOFENCE"))
		{
			this.authorization2 = authorization;
		}
		else
		{
			this.authorization = authorization;
		}
		this.body = body;
		this.sendMethod = sendMethod;

	}

	/**
	 * Same routing as the string-body form, but keeps a parameter list, so body stays null.
	 */
	public CustomRequest(Boolean bDialog, final String httpMethod, final String uriStr, final String authorization, ArrayList<HashMap<String, Object>> alBody,
						 String sendMethod) {
		this.bDialog = bDialog;
		this.httpMethod = httpMethod;
		this.uriStr = uriStr;
		if(sendMethod.equals("SMART"))
		{
			this.authorization1 = authorization;
		}
		else if(sendMethod.equals("GEOFENCE"))
		{
			this.authorization2 = authorization;
		}
		else
		{
			this.authorization = authorization;
		}
		this.alBody = alBody;
		this.sendMethod = sendMethod;
	}

	/**
	 * 한개 첨부
	 */
	public CustomRequest(Boolean bDialog, final String httpMethod, final String uriStr, final String authorization, ArrayList<HashMap<String, Object>> alBody,
						 String fileParamName, String filePath, String sendMethod) {
		// Single attachment: fileParamName names the form field and filePath the file; alfilePath
		// stays null.
		this.bDialog = bDialog;
		this.httpMethod = httpMethod;
		this.uriStr = uriStr;
		if(sendMethod.equals("SMART"))
		{
			this.authorization1 = authorization;
		}
		else if(sendMethod.equals("GEOFENCE"))
		{
			this.authorization2 = authorization;
		}
		else
		{
			this.authorization = authorization;
		}
		this.alBody = alBody;
		this.fileParamName = fileParamName;
		this.filePath = filePath;
		this.sendMethod = sendMethod;
	}

	/**
	 * 여러개 첨부
	 */
	public CustomRequest(Boolean bDialog, final String httpMethod, final String uriStr, final String authorization, ArrayList<HashMap<String, Object>> alBody,
						 String fileParamName, ArrayList<String> alfilePath, String sendMethod) {
		// All attachments share one fileParamName; filePath stays null.
		this.bDialog = bDialog;
		this.httpMethod = httpMethod;
		this.uriStr = uriStr;
		if(sendMethod.equals("SMART"))
		{
			this.authorization1 = authorization;
		}
		else if(sendMethod.equals("GEOFENCE"))
		{
			this.authorization2 = authorization;
		}
		else
		{
			this.authorization = authorization;
		}
		this.alBody = alBody;
		this.fileParamName = fileParamName;
		this.alfilePath = alfilePath;
		this.sendMethod = sendMethod;
	}

	/**
	 * 대소문자 영향 받음 sendMethod = SMART 를 응답 받기 위함
	 */
	public CustomRequest(final String httpMethod, final String uriStr, final String authorization, String body,
						 String sendMethod) {
		// No dialog argument here, so bDialog keeps its false default.
		this.httpMethod = httpMethod;
		this.uriStr = uriStr;
		if(sendMethod.equals("SMART"))
		{
			this.authorization1 = authorization;
		}
		else if(sendMethod.equals("GEOFENCE"))
		{
			this.authorization2 = authorization;
		}
		else
		{
			this.authorization = authorization;
		}
		this.body = body;
		this.sendMethod = sendMethod;

	}

	/**
	 * May return null if a constructor was handed a null Boolean.
	 */
	public Boolean getDialog() {
		return bDialog;
	}

	public void setDialog(Boolean bDialog) {
		this.bDialog = bDialog;
	}

	public String getSendMethod() {
		return sendMethod;
	}

	/**
	 * Does not move a stored key, so a request built as SMART still holds its key in
	 * authorization1 after being switched to GEOFENCE.
	 */
	public void setSendMethod(String sendMethod) {
		this.sendMethod = sendMethod;
	}


	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	/**
	 * Filled by a constructor only when sendMethod was exactly SMART.
	 */
	public String getAuthorization1() {
		return authorization1;
	}

	public void setAuthorization1(String authorization) {
		this.authorization1 = authorization;
	}
	/**
	 * Filled by a constructor only when sendMethod was exactly GEOFENCE.
	 */
	public String getAuthorization2() {
		return authorization2;
	}

	public void setAuthorization2(String authorization) {
		this.authorization2 = authorization;
	}
	/**
	 * Holds the key for any send method other than SMART or GEOFENCE.
	 */
	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public String getUriStr() {
		return uriStr;
	}

	public void setUriStr(String uriStr) {
		this.uriStr = uriStr;
	}

	public ArrayList<String> getAlFilePath() {
		return alfilePath;
	}

	public void setAlFilePath(ArrayList<String> alfilePath) {
		this.alfilePath = alfilePath;
	}

	public String getFileParamName() {
		return fileParamName;
	}

	public void setFileParamName(String fileParamName) {
		this.fileParamName = fileParamName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Returns the parameter-list body; the raw string body comes from getBodyStr instead.
	 */
	public ArrayList<HashMap<String, Object>> getBody() {
		return alBody;
	}

	public void setBody(ArrayList<HashMap<String, Object>> alBody) {
		this.alBody = alBody;
	}

	public String getBodyStr() {
		return body;
	}

	public void setBodyStr(String body) {
		this.body = body;
	}
}
