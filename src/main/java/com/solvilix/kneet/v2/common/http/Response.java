package com.solvilix.kneet.v2.common.http;

/**
 * HTTP 응답 값 (상태코드, 본문). 상태메시지는 받기만 한다.
 * HttpTask 가 만들어 OnDataSendToReslut 리스너로 넘긴다.
 */
public class Response {

	private final int statusCode;
	private final String content;

	public Response(int statusCode, String statusMessage, String content) {
		this.statusCode = statusCode;
		this.content = content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getContent() {
		return content;
	}
}
