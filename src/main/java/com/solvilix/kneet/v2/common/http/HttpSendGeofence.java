/*
 * Builds geocoding lookups against a fixed query URL, from coordinates or from an address, and
 * sends them as GET requests through HttpTask. Each lookup turns its arguments into single-entry
 * maps, URL-encodes them into a key=value&… query appended to the base URL, wraps that in a
 * GEOFENCE CustomRequest and runs it asynchronously. The first Response of the task, or null, is
 * handed to the listener set through setOnDataSendToReslutEvent, so that listener should be
 * registered before a lookup starts.
 */
package com.solvilix.kneet.v2.common.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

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

public class HttpSendGeofence {
    private static final String TAG = HttpSendGeofence.class.getSimpleName();
    private Util util            = new Util();

    private String sInterface_Id = "";
    private String sSendType     = "GET";
    private String sEnc          = "UTF-8";

    /**
     * Ends in "?", so the encoded query is appended directly with no separator.
     */
    private String URL         = "http://maps.googleapis.com/maps/api/geocode/json?";
    private String HTTP_LATLNG = "latlng";
    private String HTTP_ADDRESS = "address";
    private String HTTP_SENSOR = "sensor";
    private String HTTP_LANGUAGE = "language";

    public static final long DEFAULT_TIMEOUT = 5000;

    public static final int ENC_NOT = 10200;
    public static final int ENC_AES = 10201;

    /**
     * Result listener; stays null until setOnDataSendToReslutEvent receives a non-null value.
     */
    private OnDataSendToReslut _task_resulted_event;

    private Dialog dialog;
    protected Context context;
    /**
     * Defaults to true and is copied into every CustomRequest built by get.
     */
    private boolean bDialog= true;

    public HttpSendGeofence(Context context) {
        this.context = context;
    }
    public HttpSendGeofence(Context context,boolean bDialog) {
        this.context = context;
        this.bDialog = bDialog;
    }


    /**
     * <pre>
     * 좌표를 주소로 전환
     * </pre>
     *
     * @methodName LatlngToAddress
     * @param sHTTP_LATLNG
     *            위도, 경도
     * @param sHTTP_SENSOR
     *            GPS
     * @param sHTTP_LANGUAGE
     *            언어
     */
    public void LatlngToAddress(String sHTTP_LATLNG, String sHTTP_SENSOR, String sHTTP_LANGUAGE) {
        // Parameters go in latlng, sensor, language order; addParameter turns a null value into an
        // empty one, so the key still appears.
        String sUrl = URL;

        try {
            ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
            addParameter(alPost, HTTP_LATLNG, sHTTP_LATLNG);
            addParameter(alPost, HTTP_SENSOR, sHTTP_SENSOR);
            addParameter(alPost, HTTP_LANGUAGE, sHTTP_LANGUAGE);

            // Example: latlng 37.5,127.0, sensor false, language ko gives
            // ...json?latlng=37.5%2C127.0&sensor=false&language=ko. An exception while encoding is
            // only printed, and then no result reaches the listener.
            sUrl += convPostBody(alPost);
            get(sUrl, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <pre>
     * 주소를 좌표로 전환
     * </pre>
     *
     * @methodName AddressToLatlng
     * @param sHTTP_ADDRESS
     *            전체 주소
     * @param sHTTP_SENSOR
     *            GPS
     * @param sHTTP_LANGUAGE
     *            언어
     */
    public void AddressToLatlng(String sHTTP_ADDRESS, String sHTTP_SENSOR, String sHTTP_LANGUAGE) {
        String sUrl = URL;

        try {
            ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
            addParameter(alPost, HTTP_ADDRESS, sHTTP_ADDRESS);
            addParameter(alPost, HTTP_SENSOR, sHTTP_SENSOR);
            addParameter(alPost, HTTP_LANGUAGE, sHTTP_LANGUAGE);

            // URLEncoder writes a space as +, so an address such as "Main St" is sent as Main+St.
            sUrl += convPostBody(alPost);
            get(sUrl, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * <pre>
     * 파라미터를 key=value 형태의 쿼리 문자열로 변환
     * </pre>
     *
     * @methodName convPostBody
     * @param params
     *            ArrayList<HashMap<String, Object>> 형태의 파라미터
     * @return 쿼리 문자열
     */
    private String convPostBody(final List<HashMap<String, Object>> params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        // The first flag puts & only between list entries, not between keys of one map;
        // addParameter always adds one-key maps, so every pair is separated.
        for (int i = 0; i < params.size(); i++) {

            if (first)
                first = false;
            else
                result.append("&");
            for (Map.Entry<String, Object> e : params.get(i).entrySet()) {

                String key = e.getKey();
                // Keys and values are both encoded as UTF-8, so reserved characters such as & or =
                // inside a value cannot split the query.
                result.append(URLEncoder.encode(key, "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(util.null2string(e.getValue()), "UTF-8"));
            }
        }

        return result.toString();
    }


    void addParameter(List<HashMap<String, Object>> paramListPost, String parameterName, String parameterValue) {

        // A null name adds nothing; a null value is kept as an empty value, so e.g. language with
        // null becomes language= in the query.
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
     * sendtype get
     */
    private void get(String uri,String apiKey) {
        // Because the send method is GEOFENCE, CustomRequest stores the apiKey argument in
        // authorization2; the string body is empty and the dialog flag comes from bDialog.
        CustomRequest customRequest = new CustomRequest(bDialog, CustomRequest.HTTP_METHOD_GET, uri, apiKey, "", CustomRequest.SEND_METHOD_GEOFENCE);
        executeRequest(customRequest);
    }


    private void executeRequest(CustomRequest customRequest) {
        try {
            // A fresh HttpTask per request, since an AsyncTask instance can be executed only once.
            AsyncTask<CustomRequest, Integer, Response[]> task = new HttpTask(context);
            ((HttpTask) task).setOnTaskFinishedEvent(new OnTaskExecutionFinished() {
                @Override
                public void OnTaskFihishedEvent(Response[] result) {
                    // On finish, any dialog is dismissed first, then only result[0] is reported; a
                    // null result array becomes a null Response for the listener.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    if (_task_resulted_event != null) {
                        _task_resulted_event.resultResponse((result != null) ? result[0] : null);
                    }
                }
            });

            // execute returns at once; the listener is called later from the finish callback.
            task.execute(customRequest);
        } catch (RequestUnsuccessfulException e) {
            String msg = "Unable to execute request";
            Dlog.w(msg, e);

            // When RequestUnsuccessfulException is thrown, the listener gets an error Response
            // built by ResponseHelper instead of a task result.
            _task_resulted_event.resultResponse(ResponseHelper.writeException(msg, e));
        }
    }

    public void setOnDataSendToReslutEvent(OnDataSendToReslut _event) {
        // A null argument is ignored and keeps the current listener, so a listener can be replaced
        // but not cleared.
        if (_event != null) {
            this._task_resulted_event = _event;
        }
    }
}
