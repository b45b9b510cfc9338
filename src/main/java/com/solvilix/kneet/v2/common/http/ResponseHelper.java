package com.solvilix.kneet.v2.common.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 응답 본문 읽기와 요청 실패 시의 오류 응답 생성.
 */
public class ResponseHelper {

	/** 요청 자체가 실패했을 때의 상태코드 (HTTP 상태가 아님) */
	public static final int STATUS_EXCEPTION = -1;

	/**
	 * 스트림 전체를 UTF-8 텍스트로 읽는다. null 스트림(getErrorStream 이 null 인 경우)은 "".
	 */
	public static String read(InputStream is) throws IOException {
		if (is == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int iRead;
			while ((iRead = is.read(buffer)) != -1) {
				bos.write(buffer, 0, iRead);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			is.close();
		}
	}

	/**
	 * 실패한 요청을 오류 응답으로 만든다. 화면은 200 이 아닌 응답의 본문을
	 * {"err_code":..,"err_msg":..} JSON 으로 읽는다.
	 */
	public static Response writeException(String msg, Exception e) {
		JSONObject joErr = new JSONObject();
		try {
			joErr.put("err_code", String.valueOf(STATUS_EXCEPTION));
			joErr.put("err_msg", msg);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return new Response(STATUS_EXCEPTION, msg, joErr.toString());
	}
}
