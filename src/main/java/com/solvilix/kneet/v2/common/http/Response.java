package com.solvilix.kneet.v2.common.http;

/**
 * HTTP 응답 값 (상태코드, 상태메시지, 본문).
 * HttpTask 가 만들어 OnDataSendToReslut 리스너로 넘긴다.
 */
public class Response {

	private final int statusCode;
	private final String statusMessage;
	private final String content;

	public Response(int statusCode, String statusMessage, String content) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
		this.content = content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getContent() {
		return content;
	}
}
