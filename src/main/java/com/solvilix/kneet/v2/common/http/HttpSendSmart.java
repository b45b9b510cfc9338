/*
 * Posts a content value to a per-device, per-node endpoint whose base URL comes from the
 * application's AppConfig. contents builds a path of the form base/devices/D/nodes/N/contents,
 * wraps the value in a one-element JSON array as the body, and sends it with the caller's
 * authorization through HttpTask as a SMART CustomRequest. The first Response of the finished
 * task, or null, goes to the listener set through setOnDataSendToReslutEvent.
 */
package com.solvilix.kneet.v2.common.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.c_interface.OnTaskExecutionFinished;
import com.solvilix.kneet.v2.common.exception.RequestUnsuccessfulException;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSendSmart {
    private static final String TAG = HttpSendSmart.class.getSimpleName();
    private Util util            = new Util();

	private AppConfig  appConfig;

    private String sInterface_Id = "";
    private String sSendType     = "GET";
    private String sEnc          = "UTF-8";

    private String HTTP_LATLNG = "latlng";
    private String HTTP_ADDRESS = "address";
    private String HTTP_SENSOR = "sensor";
    private String HTTP_LANGUAGE = "language";

    private String sSmartUrl         = "";


    public static final long DEFAULT_TIMEOUT = 5000;

    public static final int ENC_NOT = 10200;
    public static final int ENC_AES = 10201;

    private OnDataSendToReslut _task_resulted_event;

    private Dialog dialog;
    protected Context context;
    private boolean bDialog= true;

    public HttpSendSmart(Context context) {
		// The application context must be an AppConfig, or the cast throws ClassCastException; the
		// base URL is read once here, so later lookups keep using this value.
		appConfig = (AppConfig)context.getApplicationContext();

        this.context = context;

		sSmartUrl = appConfig.getSmartUrl();
    }
    public HttpSendSmart(Context context,boolean bDialog) {
		appConfig = (AppConfig)context.getApplicationContext();

        this.context = context;
        this.bDialog = bDialog;

		sSmartUrl = appConfig.getSmartUrl();
    }

	public void contents(String sHTTP_DEVICES, String sHTTP_NODES,String authorization, String sContent_value) {
		String sUrl = sSmartUrl;
		try {
			ArrayList<HashMap<String, Object>> alPostURL = new ArrayList<HashMap<String, Object>>();

			addParameter(alPostURL, "devices", sHTTP_DEVICES);
			addParameter(alPostURL, "nodes", sHTTP_NODES);

			String sBody = "";
			try {
				// Example: content value "on" gives the body [{"content_value":"on"}]; with a null
				// value put removes the key and the body becomes [{}].
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("content_value", sContent_value);
				JSONObject jsonObjectObject = jsonObj;
				sBody = "["+jsonObjectObject.toString()+"]";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Example: devices d1 and nodes n2 turn the base URL into
			// base/devices/d1/nodes/n2/contents.
			sUrl += "/" + convPostUrl(alPostURL);
			sUrl += "/contents";

			post(sUrl, sBody,authorization);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

 	/**
	 * <pre>
	 * 파라미터를 key/value 형태의 URL 경로로 변환
	 * </pre>
	 *
	 * @methodName convPostUrl
	 * @param params ArrayList<HashMap<String, Object>> 형태의 파라미터
	 * @return URL 경로 문자열
	 */
	private String convPostUrl(final List<HashMap<String, Object>> params) throws Exception {

		StringBuilder result = new StringBuilder();
		boolean first = true;

		// Slashes separate both list entries and each key from its value, so values become path
		// segments; URLEncoder turns a / inside a value into %2F and a space into +.
		for (int i = 0; i < params.size(); i++) {

			if (first)
				first = false;
			else
				result.append("/");

			for (Map.Entry<String, Object> e : params.get(i).entrySet()) {

				String key = e.getKey();
				result.append(URLEncoder.encode(key, "UTF-8"));
				result.append("/");
				result.append(URLEncoder.encode(util.null2string(e.getValue()), "UTF-8"));
			}
		}

		return result.toString();
	}


	void addParameter(List<HashMap<String, Object>> paramListPost, String parameterName, String parameterValue) {

		// A null name adds nothing; a null value is kept as an empty path segment.
		if (parameterName != null) {
			HashMap<String, Object> hmTemp = new HashMap<String, Object>();
			if (parameterValue == null) {
				hmTemp.put(parameterName, "");
			} else {
				hmTemp.put(parameterName, parameterValue);
			}
			paramListPost.add(hmTemp);
		}
	}

    /**
     * sendtype post
     */
    private void post(String uri, final String sBody,String authorization) {
        // This constructor has no dialog argument, so the request's dialog flag is false even when
        // bDialog was set to true here; SEND_METHOD_SMART puts the authorization in
        // authorization1.
        CustomRequest customRequest = new CustomRequest(CustomRequest.HTTP_METHOD_POST, uri, authorization, sBody, CustomRequest.SEND_METHOD_SMART);
        executeRequest(customRequest);
    }


    private void executeRequest(CustomRequest customRequest) {
        try {
            // One new HttpTask per request, since an AsyncTask can be executed only once.
            AsyncTask<CustomRequest, Integer, Response[]> task = new HttpTask(context);
            ((HttpTask) task).setOnTaskFinishedEvent(new OnTaskExecutionFinished() {
                @Override
                public void OnTaskFihishedEvent(Response[] result) {
                    // On finish, any dialog is dismissed, then only result[0] or null is passed to
                    // the listener.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    if (_task_resulted_event != null) {
                        _task_resulted_event.resultResponse((result != null) ? result[0] : null);
                    }
                }
            });

            task.execute(customRequest);
        } catch (RequestUnsuccessfulException e) {
            String msg = "Unable to execute request";
            Dlog.w(msg, e);

            // RequestUnsuccessfulException is reported to the listener as an error Response built
            // by ResponseHelper.
            _task_resulted_event.resultResponse(ResponseHelper.writeException(msg, e));
        }
    }

    public void setOnDataSendToReslutEvent(OnDataSendToReslut _event) {
        // Null is ignored, so an existing listener can be replaced but not removed.
        if (_event != null) {
            this._task_resulted_event = _event;
        }
    }


}
