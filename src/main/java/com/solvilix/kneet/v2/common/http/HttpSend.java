/*
 * Builds and sends the app's REST calls, one public method per server endpoint, and hands each
 * result to a single registered listener. Each endpoint method assembles a request path from two
 * string resources, fills any path values through util.convGetRestReplace, and collects name/value
 * pairs with addParameter. It then calls setHttp, which picks the base URL and auth token and
 * builds a CustomRequest according to the send type. executeRequest shows or clears a progress
 * dialog, runs the request on an HttpTask, and on completion dismisses the dialog and passes the
 * first Response to the listener. The listener must be set with setOnDataSendToReslutEvent before
 * a request finishes, since a null listener is skipped when the task ends. One instance shares its
 * dialog field and listener across all calls it makes.
 */
package com.solvilix.kneet.v2.common.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.c_interface.OnTaskExecutionFinished;
import com.solvilix.kneet.v2.common.exception.RequestUnsuccessfulException;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * HttpSend Class
 */
public class HttpSend {
    // Data Encoding Type
    public final static int ENC_NOT = 10200;
    /**
     * Encoding-type constant paired with ENC_NOT; neither value is read by any method in this
     * class.
     */
    public final static int ENC_AES = 10201;
    /**
     * Application object cast from the context's application context, so every constructor throws
     * ClassCastException unless the app's Application class is AppConfig. setHttp reads the server
     * URL and auth token from it when no base URL is given.
     */
    private AppConfig appConfig;
    /**
     * Context used for resource lookups, for building the progress dialog and its ProgressBar, and
     * for creating each HttpTask; it must be able to host a Dialog when bDialog is true.
     */
    protected Context context = null;

    // Request Timeout
    public static final long DEFAULT_TIMEOUT = 1000 * 5; // 5 seconds wait time

    // TAG
    private static final String TAG = HttpSend.class.getSimpleName();
    /**
     * Single progress dialog shared by all requests from this instance; executeRequest replaces it
     * on each new dialog request and the task callback dismisses whatever dialog is current at
     * that moment.
     */
    private Dialog dialog; // It can be used to display a dialog at the time of HTTP communication.

    /**
     * Helper used for resource strings, for path placeholder substitution (convGetRestReplace) and
     * for turning the parameter list into a URL parameter string (convGetParam).
     */
    private Util util = new Util();

    //HTTP Return Event to Caller
    private OnDataSendToReslut _task_resulted_event;

    /**
     * When true, executeRequest shows a progress dialog for every request; when false it dismisses
     * any leftover dialog instead. It is also passed into every CustomRequest.
     */
    private boolean bDialog = true;
    /**
     * Chooses the dialog style in executeRequest: NTLES_Dialog1 when true, NTLES_Dialog2 when
     * false; it has no effect when bDialog is false.
     */
    private boolean bDim = true;

    /**
     * HttpSend
     * @param pContext context
     */
    public HttpSend(Context pContext) {
        // getApplicationContext is used rather than pContext itself, because the caller's context
        // may be an Activity while AppConfig is the Application.
        appConfig = (AppConfig)pContext.getApplicationContext();
        // The original context, not the application one, is kept for dialogs, since a Dialog needs
        // a window-bearing context.
        context = pContext;
    }

    /**
     * HttpSend
     * @param pContext context
     * @param pDialog dialog
     */
    public HttpSend(Context pContext, boolean pDialog) {
        // Same as the one-argument constructor, but lets the caller turn off the progress dialog;
        // bDim keeps its default of true.
        appConfig = (AppConfig)pContext.getApplicationContext();
        context = pContext;
        // false here makes executeRequest skip the dialog for every request sent through this
        // instance.
        bDialog = pDialog;
    }

    /**
     * HttpSend
     * @param pContext context
     * @param pDialog dialog
     * @param pDim dim
     */
    public HttpSend(Context pContext, boolean pDialog, boolean pDim) {
        // Full form: sets both the dialog switch and the dim style; pDim only matters when pDialog
        // is true.
        appConfig = (AppConfig)pContext.getApplicationContext();
        context = pContext;
        bDialog = pDialog;
        // Selects NTLES_Dialog1 (true) or NTLES_Dialog2 (false) when executeRequest builds the
        // dialog.
        bDim = pDim;
    }

    /**
     * 서비스가입자 등록 처리
     */
    public void P_member(String sHTTP_nickname
            ,String sHTTP_email_id
            ,String sHTTP_password
            ,String sHTTP_service_id
            ,String sHTTP_os_type
            ,String sHTTP_country_code
            ,String sHTTP_timezone_name
            ,String sHTTP_image_file
            ,String sHTTP_image_file_path
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Left empty because only the POST1 branch of setHttp reads sBody.
        String sBody = "";
        // Ordered list of one-entry maps; addParameter appends one map per field, so field order
        // is kept and duplicate names stay possible.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        // Passed along only to keep setHttp's signature; the MULTIPART branch uses the single file
        // name and path, not this list.
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Any exception in building the path or the parameters lands in the catch below and no
        // request is sent.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member);
            // Set Request Send Type
            String sSendType = "MULTIPART";

            // Seven text fields go into alPost; with MULTIPART, setHttp passes this list to
            // CustomRequest together with the single file.
            addParameter(alPost, "nickname"         , sHTTP_nickname);
            addParameter(alPost, "email_id"         , sHTTP_email_id);
            // The password is stored as a plain list value; addParameter logs only the name.
            addParameter(alPost, "password"         , sHTTP_password);
            addParameter(alPost, "service_id"       , sHTTP_service_id);
            addParameter(alPost, "os_type"          , sHTTP_os_type);
            addParameter(alPost, "country_code"     , sHTTP_country_code);
            addParameter(alPost, "timezone_name"    , sHTTP_timezone_name);
            // The caller's sHTTP_image_file becomes the multipart field name and
            // sHTTP_image_file_path the local file to attach; empty strings are passed through
            // unchanged to CustomRequest.
            String sFileParamName = sHTTP_image_file;
            // Only the MULTIPART and MULTIPART1 branches of setHttp read the file name and path.
            String sFilePath = sHTTP_image_file_path;

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // The exception is printed and swallowed: no request runs, no dialog appears and the
            // listener gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * 서비스가입자 인증 이메일 전송
     */
    public void P_member_auth_mail(String sHTTP_email_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused by the POST branch of setHttp, which sends the alPost list instead of a raw body.
        String sBody = "";
        // No file part: these two stay empty because this is a plain POST.
        String sFileParamName = "";
        String sFilePath = "";
        // Holds the single email_id pair sent with this POST.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Failures before setHttp is called skip the request entirely; failures inside setHttp are
        // handled there.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_auth_mail);
            // Set Request Send Type
            String sSendType = "POST";

            // A null email is sent as an empty value, because addParameter substitutes "" for null
            // values.
            addParameter(alPost, "email_id"         , sHTTP_email_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Swallowed after printing; the listener is not called for this path.
            e.printStackTrace();
        }
    }

    /**
     * 서비스가입자 로그인
     */
    public void P_member_login(String sHTTP_email_id
            ,String sHTTP_password
            ,String sHTTP_service_id
            ,String sHTTP_os_type
            ,String sHTTP_device_sn
            ,String sHTTP_device_token
            ,String sHTTP_device_name
            ,String sHTTP_device_hostname
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Only POST1 reads sBody, so it stays empty for this POST.
        String sBody = "";
        String sFileParamName = "";
        // The file fields stay empty; only the multipart branches would read them.
        String sFilePath = "";
        // Receives eight pairs in a fixed order, from email_id through device_hostname.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions in this block stop the send and are only printed.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_login);
            // Set Request Send Type
            String sSendType = "POST";

            // Login fields: credentials first, then service and OS type, then four device
            // identifiers.
            addParameter(alPost, "email_id"         , sHTTP_email_id);
            // As with every value here, a null password is sent as "".
            addParameter(alPost, "password"         , sHTTP_password);
            addParameter(alPost, "service_id"       , sHTTP_service_id);
            addParameter(alPost, "os_type"          , sHTTP_os_type);
            // The four device values below are sent as given; nothing here checks them for
            // emptiness.
            addParameter(alPost, "device_sn"        , sHTTP_device_sn);
            addParameter(alPost, "device_token"     , sHTTP_device_token);
            addParameter(alPost, "device_name"      , sHTTP_device_name);
            // Last pair; the list now holds eight entries that CustomRequest receives as alPost.
            addParameter(alPost, "device_hostname"  , sHTTP_device_hostname);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and dropped; the caller sees no result event for this failure.
            e.printStackTrace();
        }
    }

    /**
     * 홈존 등록 처리
     */
    public void P_member_homegrp(String sHTTP_homegrp_name
            ,String sHTTP_location_coordinate
            ,String sHTTP_location_addr
            ,String sHTTP_location_radius
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for a POST; kept so every endpoint calls setHttp the same way.
        String sBody = "";
        String sFileParamName = "";
        // Empty file path: POST does not attach files.
        String sFilePath = "";
        // Gets four pairs describing the new group's name and location.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Wraps path and parameter building; errors here mean nothing is sent.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_homegrp);
            // Set Request Send Type
            String sSendType = "POST";

            // Each value is added as its own one-entry map, in this order.
            addParameter(alPost, "homegrp_name"         , sHTTP_homegrp_name);
            // The coordinate is passed as one string value; no splitting or validation happens
            // here.
            addParameter(alPost, "location_coordinate"  , sHTTP_location_coordinate);
            addParameter(alPost, "location_addr"        , sHTTP_location_addr);
            // The radius is sent as text exactly as the caller formatted it.
            addParameter(alPost, "location_radius"      , sHTTP_location_radius);

            // Empty sUrl makes setHttp use the AppConfig server URL and auth token.
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only; no callback reaches the listener.
            e.printStackTrace();
        }
    }

    /**
     * 다른 디바이스에서 로그인하려는 경우 인증
     */
    public void P_member_new_mobile_device(String sHTTP_key
            ,String sHTTP_email_id
            ,String sHTTP_service_id
            ,String sHTTP_os_type
            ,String sHTTP_device_sn
            ,String sHTTP_device_token
            ,String sHTTP_device_name
            ,String sHTTP_device_hostname
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for a POST request; only POST1 sends a raw body.
        String sBody = "";
        String sFileParamName = "";
        // No upload, so the file path stays empty.
        String sFilePath = "";
        // Collects eight pairs, starting with the key value.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Any exception from here on cancels the send silently apart from the stack trace.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_new_mobile_device);
            // Set Request Send Type
            String sSendType = "POST";

            // The key is sent first, ahead of the account and device fields.
            addParameter(alPost, "key"              , sHTTP_key);
            // Unlike the login call, no password is added here; the key is sent alongside the
            // email.
            addParameter(alPost, "email_id"         , sHTTP_email_id);
            addParameter(alPost, "service_id"       , sHTTP_service_id);
            addParameter(alPost, "os_type"          , sHTTP_os_type);
            // Device identifiers follow in the same order as in P_member_login.
            addParameter(alPost, "device_sn"        , sHTTP_device_sn);
            addParameter(alPost, "device_token"     , sHTTP_device_token);
            addParameter(alPost, "device_name"      , sHTTP_device_name);
            // Eighth and final pair.
            addParameter(alPost, "device_hostname"  , sHTTP_device_hostname);

            // setHttp appends the resource path to the configured server URL for this POST.
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Logged to the stack trace; nothing is returned to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 패스워드 변경 처리
     */
    public void P_member_password(String sHTTP_email_id
            ,String sHTTP_service_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for a POST.
        String sBody = "";
        String sFileParamName = "";
        // No file attached.
        String sFilePath = "";
        // Holds two pairs: email_id and service_id.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions inside skip the request without notifying the listener.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_password);
            // Set Request Send Type
            String sSendType = "POST";

            // Only the email and service id are sent; no password value is passed to this method.
            addParameter(alPost, "email_id"         , sHTTP_email_id);
            // A null service id becomes an empty value in the list.
            addParameter(alPost, "service_id"       , sHTTP_service_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed, then swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 로그아웃
     */
    public void G_member_logout(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused: GET requests carry no body in setHttp.
        String sBody = "";
        String sFileParamName = "";
        // No upload path for a GET.
        String sFilePath = "";
        // Stays empty, so util.convGetParam receives an empty list for the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Builds and sends a GET with no parameters; any exception is only printed.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_member_logout);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Swallowed after printing; no listener call.
            e.printStackTrace();
        }
    }

    /**
     * 서비스가입자 조회
     */
    public void G_member(String sHTTP_device_sn
            ,String sHTTP_device_token
            ,String sHTTP_os_type
            ,String sHTTP_device_hostname
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET sends no body, so this stays empty.
        String sBody = "";
        String sFileParamName = "";
        // No file for a GET.
        String sFilePath = "";
        // These pairs are not sent as a body; for GET setHttp turns them into a string with
        // util.convGetParam and appends it to the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions here abort the call before setHttp.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_member);
            // Set Request Send Type
            String sSendType = "GET";

            // Four device values become URL parameters in this order.
            addParameter(alPost, "device_sn"        , sHTTP_device_sn);
            addParameter(alPost, "device_token"     , sHTTP_device_token);
            addParameter(alPost, "os_type"          , sHTTP_os_type);
            // Fourth and last value appended to the query string.
            addParameter(alPost, "device_hostname"  , sHTTP_device_hostname);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Only printed; the listener does not hear of it.
            e.printStackTrace();
        }
    }

    /**
     * 디바이스 교체 처리
     */
    public void P_member_replace_device(String sHTTP_email_id
            ,String sHTTP_password
            ,String sHTTP_service_id
            ,String sHTTP_device_sn
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file is attached.
        String sFilePath = "";
        // Receives four pairs: email, password, service id and device serial.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors from here on are caught below.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_replace_device);
            // Set Request Send Type
            String sSendType = "POST";

            // Account credentials come first in the list.
            addParameter(alPost, "email_id"         , sHTTP_email_id);
            // Password sent as a list value; a null becomes "".
            addParameter(alPost, "password"         , sHTTP_password);
            addParameter(alPost, "service_id"       , sHTTP_service_id);
            // The device serial is the last pair.
            addParameter(alPost, "device_sn"        , sHTTP_device_sn);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and dropped.
            e.printStackTrace();
        }
    }

    /**
     * 서비스가입자 Update Field
     */
    public void P_member_member_id_update_field(String sHTTP_member_id
            ,String sHTTP_update_field
            ,String sHTTP_new_email_id
            ,String sHTTP_old_password
            ,String sHTTP_new_password
            ,String sHTTP_confirm_password
            ,String sHTTP_nickname
            ,String sHTTP_image_file_name
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for this POST.
        String sBody = "";
        // Empty so setHttp makes no file part; the profile branch sends a file name only as a text
        // value.
        String sFileParamName = "";
        String sFilePath = "";
        // Gets zero to three pairs depending on sHTTP_update_field.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Catches the NullPointerException the equals calls throw when sHTTP_update_field is null,
        // along with any other error.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_member_id_update_field);
            // Set Request Send Type
            String sSendType = "POST";

            // Each convGetRestReplace result is reassigned because Strings are immutable; dropping
            // the return would send the path unchanged.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"member_id"  , sHTTP_member_id);
            // Works on the already member-substituted path, so both values end up in the final
            // path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"update_field"  , sHTTP_update_field);

            // sHTTP_update_field must be non-null here, and the checks are exact, case-sensitive
            // matches.
            if (sHTTP_update_field.equals("email")){
                // Example: update_field "email" sends one pair, new_email_id.
                addParameter(alPost, "new_email_id"         , sHTTP_new_email_id);
            } else if (sHTTP_update_field.equals("password")){
                // Example: update_field "password" sends three pairs: old_password, new_password
                // and confirm_password.
                addParameter(alPost, "old_password"         , sHTTP_old_password);
                // Whether new and confirm match is not checked here; both are sent as given.
                addParameter(alPost, "new_password"         , sHTTP_new_password);
                // Third pair of the password branch.
                addParameter(alPost, "confirm_password"     , sHTTP_confirm_password);
            } else if (sHTTP_update_field.equals("name")){
                // update_field "name" sends a single nickname pair.
                addParameter(alPost, "nickname"         , sHTTP_nickname);
            } else if (sHTTP_update_field.equals("profile")){
                // update_field "profile" sends the image file name as text. Any other update_field
                // value leaves alPost empty, so the POST goes out with no parameters.
                addParameter(alPost, "image_file_name"  , sHTTP_image_file_name);
            }

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Includes a null update_field; printed only and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * 서비스가입자 단건 조회
     */
    public void G_member_member_id(String sHTTP_member_id
            ,String sHTTP_password
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET carries no body.
        String sBody = "";
        String sFileParamName = "";
        // No file path is used.
        String sFilePath = "";
        // Holds only the password, which setHttp moves into the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Any exception prevents the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_member_member_id);
            // Set Request Send Type
            String sSendType = "GET";

            // The member id fills its placeholder in the path; the return value must replace
            // sInterface_Id.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"member_id"  , sHTTP_member_id);

            // For GET, setHttp appends this pair to the URL, so the password travels in the
            // request URL.
            addParameter(alPost, "password"         , sHTTP_password);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; the listener gets no response.
            e.printStackTrace();
        }
    }

    /**
     * 탈퇴 처리
     */
    public void D_member_member_id(String sHTTP_member_id
            ,String sHTTP_password
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // setHttp's DELETE branch passes "" as the body, so this value is never read.
        String sBody = "";
        String sFileParamName = "";
        // No file is sent with a DELETE.
        String sFilePath = "";
        // Holds the password, which the DELETE branch appends to the URL through
        // util.convGetParam.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors here stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_member_member_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Fills the member id into the path before the parameters are appended.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"member_id"  , sHTTP_member_id);

            // DELETE has no body here, so the password reaches the server only as part of the URL
            // string.
            addParameter(alPost, "password"         , sHTTP_password);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 홈존이름 수정 처리
     */
    public void P_homegrp_name(String sHTTP_homegrp_id
            ,String sHTTP_homegrp_name
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No upload.
        String sFilePath = "";
        // Two pairs: group id and new name.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort the call.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_homegrp_name);
            // Set Request Send Type
            String sSendType = "POST";

            // The group id is sent as a list value, not substituted into the path.
            addParameter(alPost, "homegrp_id"   , sHTTP_homegrp_id);
            // New name; null becomes "".
            addParameter(alPost, "homegrp_name" , sHTTP_homegrp_name);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    /**
     * 홈존위치 등록 처리
     */
    public void P_homegrp_location(String sHTTP_homegrp_id
            ,String sHTTP_location_coordinate
            ,String sHTTP_location_addr
            ,String sHTTP_location_radius
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file part.
        String sFilePath = "";
        // Four pairs: group id plus the three location values.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the send.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_homegrp_location);
            // Set Request Send Type
            String sSendType = "POST";

            // Same location fields as P_member_homegrp, with the group id in place of a name.
            addParameter(alPost, "homegrp_id"           , sHTTP_homegrp_id);
            addParameter(alPost, "location_coordinate"  , sHTTP_location_coordinate);
            addParameter(alPost, "location_addr"        , sHTTP_location_addr);
            // Radius sent as the caller's text.
            addParameter(alPost, "location_radius"      , sHTTP_location_radius);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Logged via the stack trace only.
            e.printStackTrace();
        }
    }

    /**
     * 홈존 탈퇴 처리
     */
    public void D_homegrp_homegrp_id(String sHTTP_homegrp_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Ignored by the DELETE branch.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Stays empty, so nothing is appended to the path after substitution beyond what
        // convGetParam gives for an empty list.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the DELETE.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_homegrp_homegrp_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // The group id is carried only in the path here, not as a parameter.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"homegrp_id"  , sHTTP_homegrp_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    /**
     * 가입자별 등록된 단말 조회
     */
    public void G_member_devices(String sHTTP_device_sn
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET has no body.
        String sBody = "";
        String sFileParamName = "";
        // No file path.
        String sFilePath = "";
        // Holds the single device_sn pair for the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_member_devices);
            // Set Request Send Type
            String sSendType = "GET";

            // Appended to the URL by setHttp's GET branch.
            addParameter(alPost, "device_sn"        , sHTTP_device_sn);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Swallowed after printing.
            e.printStackTrace();
        }
    }

    /**
     * 디바이스 탈퇴
     */
    public void D_member_device(String sHTTP_device_sn
            ,String sHTTP_login_status
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE sends an empty body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Two pairs, appended to the DELETE URL by setHttp.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Failures end the call silently.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_member_device);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Both values go into the URL, not a body, because this is a DELETE.
            addParameter(alPost, "device_sn"        , sHTTP_device_sn);
            // The login status is passed through as given.
            addParameter(alPost, "login_status"     , sHTTP_login_status);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 서비스가입자 기본 아이콘 조회
     */
    public void G_member_icons(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty list; no parameters are added.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Sends a bare GET to the icons path.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_member_icons);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    /**
     * 서비스가입자별 홈존 목록 조회
     */
    public void G_homegrps(String sHTTP_device_sn
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No upload.
        String sFilePath = "";
        // One pair, device_sn, for the query string.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors here stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_homegrps);
            // Set Request Send Type
            String sSendType = "GET";

            // Converted into the URL parameter string by util.convGetParam.
            addParameter(alPost, "device_sn"        , sHTTP_device_sn);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; listener not notified.
            e.printStackTrace();
        }
    }

    /**
     * 줌 멤버 목록 조회
     */
    public void G_homegrp_members(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not used by GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters for this call.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // A plain GET to the members path.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_homegrp_members);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    /**
     * 줌 멤버 초대 처리
     */
    public void P_homegrp_members(String sBodyVal
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // No file for a POST1 request.
        String sFileParamName = "";
        String sFilePath = "";
        // Stays empty; POST1 sends sBody instead of this list.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        // Not read by the POST1 branch.
        ArrayList<String> alFilePath = new ArrayList<String>();

        // Errors before setHttp mean no send.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_homegrp_members);
            // Set Request Send Type
            String sSendType = "POST1";

            // POST1 makes setHttp send this caller-built string as the request body with method
            // POST; it is passed through unchanged.
            String sBody = sBodyVal;

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and dropped.
            e.printStackTrace();
        }
    }

    /**
     * 줌 멤버 탈퇴 처리
     */
    public void D_homegrp_members(String sHTTP_member_ids
            ,String sHTTP_invitation_hist_ids
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE sends "" as body.
        String sBody = "";
        String sFileParamName = "";
        // No file path.
        String sFilePath = "";
        // Two pairs that end up in the DELETE URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_homegrp_members);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Passed as one string value; no joining or splitting of ids happens here.
            addParameter(alPost, "member_ids"             , sHTTP_member_ids);
            // Second id string, also passed through as given.
            addParameter(alPost, "invitation_hist_ids"    , sHTTP_invitation_hist_ids);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    /**
     * 줌 초대 응답 처리
     */
    public void P_homegrp_members_invitations(String sHTTP_homegrp_id
            ,String sHTTP_status_code
            ,String sHTTP_authorization_reply
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Two or three pairs depending on the reply text.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Catches the NullPointerException raised below if sHTTP_authorization_reply is null.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_homegrp_members_invitations);
            // Set Request Send Type
            String sSendType = "POST";

            // Group id and status code are sent in every case.
            addParameter(alPost, "homegrp_id"            , sHTTP_homegrp_id);
            // Status code passed as given.
            addParameter(alPost, "status_code"           , sHTTP_status_code);
            // sHTTP_authorization_reply must be non-null; an empty string leaves the field out, so
            // the server sees two parameters rather than three.
            if(!sHTTP_authorization_reply.equals("") ){
                // Example: reply "ok" adds a third pair; reply "" sends only homegrp_id and
                // status_code.
                addParameter(alPost, "authorization_reply"   , sHTTP_authorization_reply);
            }


            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Includes the null-reply case; printed, nothing sent.
            e.printStackTrace();
        }
    }

    /**
     * 유효성 체크 처리
     */
    public void P_homegrp_members_validation(String sHTTP_target_email
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // A single target_email pair.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Failures skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_homegrp_members_validation);
            // Set Request Send Type
            String sSendType = "POST";

            // Null email becomes an empty value.
            addParameter(alPost, "target_email"            , sHTTP_target_email);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no listener call.
            e.printStackTrace();
        }
    }

    /**
     * 홈존상세화면 데이터 조회
     */
    public void P_homegrp_more_info(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not used for this POST.
        String sBody = "";
        String sFileParamName = "";
        // No file path.
        String sFilePath = "";
        // Empty: this POST sends no parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Only the path and auth token identify the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_homegrp_more_info);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    /**
     * 줌 초대 멤버 삭제[단건] 처리
     */
    public void D_homegrp_members_member_id(String sHTTP_member_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Ignored for DELETE.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty, so no parameters follow the path.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort the call.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_homegrp_members_member_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // The member id is placed only in the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"member_id"            , sHTTP_member_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 서비스가입자 프로파일 이미지 등록 처리
     */
    public void P_member_profile_image(String sHTTP_image_file
            ,String sHTTP_image_file_path
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for MULTIPART.
        String sBody = "";
        // Stays empty: the upload carries only the file, no text fields.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        // Not used; the MULTIPART branch takes the single name and path.
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Any exception here means no upload and no callback.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_profile_image);
            // Set Request Send Type
            String sSendType = "MULTIPART";

            // Multipart field name chosen by the caller.
            String sFileParamName = sHTTP_image_file;
            // Local path of the file CustomRequest attaches under that field name.
            String sFilePath = sHTTP_image_file_path;

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    /**
     * 홈존 프로파일 이미지 업데이트 처리
     */
    public void P_homegrp_profile_image(String sHTTP_image_file
            ,String sHTTP_image_file_path
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for MULTIPART.
        String sBody = "";
        // Empty: only the file is sent.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        // The list form is only read by MULTIPART1, which this call does not use.
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions cancel the upload.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_homegrp_profile_image);
            // Set Request Send Type
            String sSendType = "MULTIPART";

            // Field name for the uploaded image.
            String sFileParamName = sHTTP_image_file;
            // File path attached by CustomRequest.
            String sFilePath = sHTTP_image_file_path;

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    /**
     * 전체 줌 초대 멤버 조회
     */
    public void G_homegrp_members_invitations(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_homegrp_members_invitations);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }


    /**
     * 홈존 단건 조회
     */
    public void G_homegrp_homegrp_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters are added.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // No path substitution is made here; the resource path is requested as resolved.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_homegrp_homegrp_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }
    // Mode 목록 조회
    public void G_modes(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET has no body.
        String sBody = "";
        String sFileParamName = "";
        // No file path.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Requests the mode list with only the auth token.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_modes);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 현재 모드 설정
    public void P_modes_mode_id_current_mode(String sHTTP_mode_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty: the mode id is carried in the path instead.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_modes_mode_id_current_mode);
            // Set Request Send Type
            String sSendType = "POST";

            // The mode id fills its placeholder; the POST then sends an empty parameter list.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"mode_id"  , sHTTP_mode_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 대시보드 데이터 조회
    public void G_dashboard(String sHTTP_read_datetime
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, read_datetime, for the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort the call.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_dashboard);
            // Set Request Send Type
            String sSendType = "GET";

            // The datetime is sent in whatever text format the caller supplies.
            addParameter(alPost, "read_datetime"         , sHTTP_read_datetime);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 홈로그 정보 조회
    public void G_homelog(String sHTTP_paging_datetime
            ,String sHTTP_paging_type
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Two paging pairs for the query string.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_homelog);
            // Set Request Send Type
            String sSendType = "GET";

            // Paging anchor time, passed through as text.
            addParameter(alPost, "paging_datetime"         , sHTTP_paging_datetime);
            // Paging direction or mode, passed as given.
            addParameter(alPost, "paging_type"          , sHTTP_paging_type);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 홈로그 카운트 정보 조회
    public void G_homelog_count(String sHTTP_last_create_datetime
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET sends no body.
        String sBody = "";
        String sFileParamName = "";
        // No file path.
        String sFilePath = "";
        // One pair for the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_homelog_count);
            // Set Request Send Type
            String sSendType = "GET";

            // Passed through unchanged; null becomes "".
            addParameter(alPost, "last_create_datetime"         , sHTTP_last_create_datetime);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 새 메시지 수 조회
    public void G_notices_count() {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not used by GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET for the count.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_notices_count);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; listener not called.
            e.printStackTrace();
        }
    }

    // 개인메시지함 목록 조회
    public void G_notices_personal(String sHTTP_push_hist_id
            ,String sHTTP_paging_type
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Two pairs for the query string.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort the call.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_notices_personal);
            // Set Request Send Type
            String sSendType = "GET";

            // Id used as the paging anchor value, passed as given.
            addParameter(alPost, "push_hist_id"          , sHTTP_push_hist_id);
            // Same paging_type name as in G_homelog.
            addParameter(alPost, "paging_type"           , sHTTP_paging_type);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 공지사항 목록 조회
    public void G_notices(String sHTTP_notice_id
            ,String sHTTP_paging_type
            ,String sHTTP_read_datetime
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Three pairs appended to the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions cancel the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_notices);
            // Set Request Send Type
            String sSendType = "GET";

            // Each of the three values is sent even when empty.
            addParameter(alPost, "notice_id"             , sHTTP_notice_id);
            addParameter(alPost, "paging_type"           , sHTTP_paging_type);
            // Last of the three query values.
            addParameter(alPost, "read_datetime"        , sHTTP_read_datetime);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // Mode Status 조회
    public void G_modes_mode_id_status(String sHTTP_mode_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET has no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters; the mode id goes in the path.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the call.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_modes_mode_id_status);
            // Set Request Send Type
            String sSendType = "GET";

            // Substitutes the mode id; the result must be kept or the placeholder stays in the
            // URL.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"mode_id"  , sHTTP_mode_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 단말 목록 조회
    public void G_devices(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET for the device list.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 디바이스 상세 조회
    public void G_devices_device_id(String sHTTP_device_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_device_id);
            // Set Request Send Type
            String sSendType = "GET";

            // The device id is placed in the path only.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 노드제어
    public void P_devices_device_id_nodes_node_id_commands(String sHTTP_device_id
            ,String sHTTP_node_id
            ,String sHTTP_request_value
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, request_value.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors here skip the send.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_device_id_nodes_node_id_commands);
            // Set Request Send Type
            String sSendType = "POST";

            // Device id first; the node substitution below works on this result.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);
            // Both ids end up in the path, the node id applied to the already device-substituted
            // string.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"node_id"  , sHTTP_node_id);

            // The requested value is sent as text exactly as given.
            addParameter(alPost, "request_value"         , sHTTP_request_value);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 디바이스 상태 조회
    public void G_devices_device_id_nodes_node_id_status(String sHTTP_device_id
            ,String sHTTP_node_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters; both ids are in the path.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_device_id_nodes_node_id_status);
            // Set Request Send Type
            String sSendType = "GET";

            // Same two-step path substitution as the node command call.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);
            // The second replacement applies to the already device-substituted string.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"node_id"  , sHTTP_node_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 명칭 변경
    public void P_devices_property_device_id(String sHTTP_device_id
            ,String sHTTP_device_name
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, the new device name.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_property_device_id);
            // Set Request Send Type
            String sSendType = "POST";

            // Device id goes in the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);

            // New name sent as a list value; null becomes "".
            addParameter(alPost, "device_name"         , sHTTP_device_name);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 디바이스 아이콘 조회
    public void G_devices_icons_device_id(String sHTTP_device_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions cancel the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_icons_device_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Device id placed in the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 삭제
    public void D_devices_device_id(String sHTTP_device_id
            ,String sHTTP_device_key
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE sends "" as body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Holds device_key, appended to the DELETE URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the call.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_devices_device_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Device id is substituted into the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);
            // Because DELETE has no body in setHttp, the key reaches the server only through the
            // URL parameters.
            addParameter(alPost, "device_key", sHTTP_device_key);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 장치제어 수행
    public void P_devices_device_id_commands_status(String sHTTP_device_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty: this POST carries no parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_device_id_commands_status);
            // Set Request Send Type
            String sSendType = "POST";

            // Only the device id, in the path, identifies the command.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 장치제어 수행 Cancel
    public void D_devices_device_id_commands_status(String sHTTP_device_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE: empty body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort the call.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_devices_device_id_commands_status);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Path gets the device id; the same path string resource pattern as the matching POST
            // is used, but through a separate resource.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; listener not called.
            e.printStackTrace();
        }
    }

    // 장치제어 결과조회
    public void G_devices_device_id_commands_status(String sHTTP_device_id
            ,String sHTTP_command_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, command_id, for the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions cancel the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_device_id_commands_status);
            // Set Request Send Type
            String sSendType = "GET";

            // Device id in the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);
            // The command id rides in the query string rather than the path.
            addParameter(alPost, "command_id"         , sHTTP_command_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 단말 관련 제어 방식 조회
    public void G_devices_device_class_device_id(String sHTTP_device_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not used by GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_device_class_device_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Device id substituted into the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 장치제어 방식 변경
    public void P_devices_device_class_device_id(String sHTTP_device_id
            ,String sHTTP_device_profile_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, device_profile_id.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_device_class_device_id);
            // Set Request Send Type
            String sSendType = "POST";

            // Device id placed in the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"  , sHTTP_device_id);

            // Profile id sent as a list value.
            addParameter(alPost, "device_profile_id"           , sHTTP_device_profile_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 그룹 단말 목록 조회
    public void G_groups_devices(String sHTTP_dvcgrp_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Zero or one pair, depending on the group id.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_groups_devices);
            // Set Request Send Type
            String sSendType = "GET";

            // The id is first passed through util.null2string; if that yields "", no dvcgrp_id
            // parameter is sent.
            if(!util.null2string(sHTTP_dvcgrp_id).equals("")){
                // Only a non-empty id is added, so this GET may have no parameters at all.
                addParameter(alPost, "dvcgrp_id"           , sHTTP_dvcgrp_id);
            }

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 디바이스 그룹별 단말 등록
    public void P_groups_devices_dvcgrp_id(String sHTTP_dvcgrp_id
            ,String sBodyVal
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // No file for POST1.
        String sFileParamName = "";
        String sFilePath = "";
        // Stays empty; POST1 uses sBody, not this list.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        // Not read by the POST1 branch.
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_groups_devices_dvcgrp_id);
            // Set Request Send Type
            String sSendType = "POST1";

            // Group id placed in the path; the device data comes from the raw body.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"dvcgrp_id"  , sHTTP_dvcgrp_id);

            // Caller-built body sent verbatim with method POST.
            String sBody = sBodyVal;

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 그룹별 단말 해제
    public void D_groups_devices_device_id(String sHTTP_dvcgrp_id
            ,String sHTTP_device_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE: empty body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Holds device_id for the DELETE URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_groups_devices_device_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Group id in the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"dvcgrp_id"  , sHTTP_dvcgrp_id);

            // Device id sent as a URL parameter, not in the path.
            addParameter(alPost, "device_id"           , sHTTP_device_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 디바이스 그룹 목록 조회
    public void G_groups(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET for the group list.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_groups);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 그룹 등록
    public void P_groups(String sHTTP_dvcgrp_name
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, the new group name.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_groups);
            // Set Request Send Type
            String sSendType = "POST";

            // Null name becomes "".
            addParameter(alPost, "dvcgrp_name"           , sHTTP_dvcgrp_name);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 디바이스 그룹 명칭 변경
    public void P_groups_dvcgrp_id(String sHTTP_dvcgrp_id
            ,String sHTTP_change_dvcgrp_name
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Two pairs: the id again and the new name.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort the call.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_groups_dvcgrp_id);
            // Set Request Send Type
            String sSendType = "POST";

            // The group id fills the path placeholder.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"dvcgrp_id"  , sHTTP_dvcgrp_id);

            // The same id is also sent as a parameter, so it appears both in the path and in the
            // list.
            addParameter(alPost, "dvcgrp_id"        , sHTTP_dvcgrp_id);
            // New name sent as given.
            addParameter(alPost, "change_dvcgrp_name"       , sHTTP_change_dvcgrp_name);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 그룹 삭제
    public void D_groups_dvcgrp_id(String sHTTP_dvcgrp_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE: empty body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_groups_dvcgrp_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Group id placed in the path only.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"dvcgrp_id"  , sHTTP_dvcgrp_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 디바이스 등록[자체서비스]
    public void P_devices_partner_device(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty: this POST sends no parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Path and auth token alone make up the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_partner_device);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 소유권 소유자 정보 확인
    public void G_devices_partner_device_ownership(String sHTTP_activation_code
            ,String sHTTP_activation_password
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Two pairs appended to the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_partner_device_ownership);
            // Set Request Send Type
            String sSendType = "GET";

            // Activation code and password become URL parameters through the GET branch.
            addParameter(alPost, "activation_code"          , sHTTP_activation_code);
            // The activation password is appended to the URL like any other GET value.
            addParameter(alPost, "activation_password"      , sHTTP_activation_password);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 디바이스 소유권 이전 요청
    public void P_devices_partner_device_ownership(String sHTTP_activation_code
            ,String sHTTP_activation_password
            ,String sHTTP_user_device_password
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Three pairs for the ownership request.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the send.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_partner_device_ownership);
            // Set Request Send Type
            String sSendType = "POST";

            // Same two activation values as the GET check, now sent in the POST list.
            addParameter(alPost, "activation_code"              , sHTTP_activation_code);
            addParameter(alPost, "activation_password"          , sHTTP_activation_password);
            // Third value, the user's device password.
            addParameter(alPost, "user_device_password"         , sHTTP_user_device_password);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 삭제
    public void D_devices_partner_device_device_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE: empty body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_devices_partner_device_device_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 스마트폰 등록[자체서비스]
    public void P_devices_smart_phone(String sHTTP_device_name
            ,String sHTTP_os_type
            ,String sHTTP_device_sn
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Three pairs describing the phone.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_smart_phone);
            // Set Request Send Type
            String sSendType = "POST";

            // Name, OS type and serial are added in this order.
            addParameter(alPost, "device_name"          , sHTTP_device_name);
            addParameter(alPost, "os_type"              , sHTTP_os_type);
            // Serial is the last pair.
            addParameter(alPost, "device_sn"            , sHTTP_device_sn);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // CCTV 등록[자체서비스]
    public void P_devices_camera(String sHTTP_camera_id
            ,String sHTTP_camera_password
            ,String sHTTP_url
            ,String sHTTP_port
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Four camera pairs.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_camera);
            // Set Request Send Type
            String sSendType = "POST";

            // Camera id and password go first.
            addParameter(alPost, "camera_id"            , sHTTP_camera_id);
            addParameter(alPost, "camera_password"      , sHTTP_camera_password);
            // The camera URL is sent as a plain value; it does not change the request base URL.
            addParameter(alPost, "url"                  , sHTTP_url);
            // Port passed as text.
            addParameter(alPost, "port"                 , sHTTP_port);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 유료 서비스 등록[자체서비스]
    public void P_devices_demo_device(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Path and token only.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_demo_device);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 등록[닷원 Agent]
    public void P_devices_partner_device_dawon(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty parameter list.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_partner_device_dawon);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // CCTV 설정 변경[자체서비스]
    public void P_devices_camera_device_id(String sHTTP_device_id
            ,String sHTTP_camera_id
            ,String sHTTP_camera_password
            ,String sHTTP_url
            ,String sHTTP_port
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Same four camera pairs as P_devices_camera.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_camera_device_id);
            // Set Request Send Type
            String sSendType = "POST";

            // Device id fills the path; the camera settings follow as parameters.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"device_id"         , sHTTP_device_id);

            // Camera credentials first, in the same order as the registration call.
            addParameter(alPost, "camera_id"            , sHTTP_camera_id);
            addParameter(alPost, "camera_password"      , sHTTP_camera_password);
            addParameter(alPost, "url"                  , sHTTP_url);
            // Port is the fourth pair.
            addParameter(alPost, "port"                 , sHTTP_port);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 서브 디바이스 등록
    public void P_devices_partner_device_subdevice_device_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the send.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_partner_device_subdevice_device_id);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 하위 디바이스 삭제
    public void D_devices_childdevice(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE: empty body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_devices_childdevice);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 디바이스 제어 Node 목록 조회
    public void G_devices_nodes(String sHTTP_ids
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, ids.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_nodes);
            // Set Request Send Type
            String sSendType = "GET";

            // The ids string is passed as one value; no splitting happens here.
            addParameter(alPost, "ids"             , sHTTP_ids);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 조회[정보수신 확인용]
    public void G_devices_homehub_status(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_homehub_status);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 디바이스 Passwd 변경
    public void P_devices_partner_device_password(String sHTTP_change_device_password
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, the new password.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_devices_partner_device_password);
            // Set Request Send Type
            String sSendType = "POST";

            // Sent as a list value; a null becomes "".
            addParameter(alPost, "change_device_password"             , sHTTP_change_device_password);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 디바이스 경보 발생 Node 조회
    public void G_devices_warning_nodes(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_devices_warning_nodes);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 사전 정의된 조건 목록 조회
    public void G_predefined_rules(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET for the rule list.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_predefined_rules);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 사전 정의된 조건 조회[단건]
    public void G_predefined_rules_pred_rule_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty list and no path substitution; the path is sent as resolved.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_predefined_rules_pred_rule_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 사전 정의 조건연결된 디바이스 전체 조회[단건]
    public void G_predefined_rules_pred_rule_id_devices_pred_item_sequence(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // No substitution is made on this path either.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_predefined_rules_pred_rule_id_devices_pred_item_sequence);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // Rule 목록 조회
    public void G_rules(String sHTTP_rule_id
            ,String sHTTP_paging_type
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Two paging pairs.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_rules);
            // Set Request Send Type
            String sSendType = "GET";

            // The rule id serves as the paging anchor, passed as given.
            addParameter(alPost, "rule_id"              , sHTTP_rule_id);
            // Paging type, same name as in other list calls.
            addParameter(alPost, "paging_type"          , sHTTP_paging_type);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // Rule 단건 조회
    public void G_rules_homegrp_rule_id(String sHTTP_homegrp_rule_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters; the id goes in the path.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_rules_homegrp_rule_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Rule id substituted into the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"homegrp_rule_id"  , sHTTP_homegrp_rule_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // Rule Status 변경
    public void P_rules_homegrp_rule_id_status(String sHTTP_homegrp_rule_id
            ,String sHTTP_status_code
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // One pair, status_code.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_rules_homegrp_rule_id_status);
            // Set Request Send Type
            String sSendType = "POST";

            // Rule id placed in the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"homegrp_rule_id"  , sHTTP_homegrp_rule_id);

            // Status code sent as a list value.
            addParameter(alPost, "status_code"              , sHTTP_status_code);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // Rule 등록
    public void P_rules(String sBodyVal
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // No file for POST1.
        String sFileParamName = "";
        String sFilePath = "";
        // Stays empty; POST1 sends sBody.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        // Not read by POST1.
        ArrayList<String> alFilePath = new ArrayList<String>();

        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_rules);
            // Set Request Send Type
            String sSendType = "POST1";

            // The whole rule definition comes from the caller as one string and is sent unchanged.
            String sBody = sBodyVal;

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // Rule 단건 변경
    public void P_rules_homegrp_rule_id(String sHTTP_homegrp_rule_id
            ,String sBodyVal
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // No file.
        String sFileParamName = "";
        String sFilePath = "";
        // Stays empty; the body carries the data.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        // Not read by POST1.
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the send.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_rules_homegrp_rule_id);
            // Set Request Send Type
            String sSendType = "POST1";

            // Rule id in the path, body below.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"homegrp_rule_id"  , sHTTP_homegrp_rule_id);

            // Caller-built body sent with method POST.
            String sBody = sBodyVal;

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // Rule 단건 삭제
    public void D_rules_homegrp_rule_id(String sHTTP_homegrp_rule_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE: empty body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_rules_homegrp_rule_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Rule id placed in the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"homegrp_rule_id"  , sHTTP_homegrp_rule_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // Command Class 별 복수 이행조건 아이템  조회
    public void G_rules_cmdcls_item_type_code(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters and no path substitution.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_rules_cmdcls_item_type_code);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 홈존별 이행조건가능한 모바일기기 목록 조회
    public void G_rules_mobile_devices(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_rules_mobile_devices);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 홈존별 이행조건가능한 스마트폰 멤버 목록 조회
    public void G_rules_mobile_members(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_rules_mobile_members);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 이행조건 디바이스 목록 조회
    public void G_rules_item_devices_item_type_code(String sHTTP_item_type_code
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_rules_item_devices_item_type_code);
            // Set Request Send Type
            String sSendType = "GET";

            // The item type code fills its path placeholder.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"item_type_code"  , sHTTP_item_type_code);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 사전 정의된 장면 목록 조회
    public void G_predefined_scenes(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_predefined_scenes);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 사전 정의된 장면 조회[단건]
    public void G_predefined_scenes_pred_scene_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters and no substitution.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_predefined_scenes_pred_scene_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 사전 정의 장면 연결된 디바이스 전체 조회[단건]
    public void G_predefined_scenes_pred_scene_id_devices_pred_action_sequence(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_predefined_scenes_pred_scene_id_devices_pred_action_sequence);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 장면 목록 조회
    public void G_scenes(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET for the scene list.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_scenes);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 장면 단건 조회
    public void G_scenes_homegrp_scene_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters and no path substitution.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_scenes_homegrp_scene_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 장면 실행
    public void P_scenes_homegrp_scene_id_execution(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty list: this POST sends no parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_scenes_homegrp_scene_id_execution);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 장면 등록
    public void P_scenes(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST; this call sends neither a body nor parameters.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty parameter list.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_scenes);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 장면 명칭 변경
    public void P_scenes_homegrp_scene_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the send.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_scenes_homegrp_scene_id);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 장면 단건 삭제
    public void D_scenes_homegrp_scene_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // DELETE: empty body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_D_scenes_homegrp_scene_id);
            // Set Request Send Type
            String sSendType = "DELETE";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 장면별 디바이스  cmdcls 목록 조회
    public void G_scenes_cmdcls(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_scenes_cmdcls);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // Mode정의 연계 장면 목록 조회
    public void G_mode_scenes_mode_id(String sHTTP_mode_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters; the mode id is in the path.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_mode_scenes_mode_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Mode id substituted into the path.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"mode_id"  , sHTTP_mode_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // Mode정의 장면 연계
    public void P_mode_scenes_mode_id(String sHTTP_mode_id
            ,String sBodyVal
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // No file for POST1.
        String sFileParamName = "";
        String sFilePath = "";
        // Stays empty; POST1 sends the raw body.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        // Not read by POST1.
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_mode_scenes_mode_id);
            // Set Request Send Type
            String sSendType = "POST1";

            // Mode id placed in the path before the body is attached.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"mode_id"  , sHTTP_mode_id);

            // Caller's string sent unchanged as the POST body.
            String sBody = sBodyVal;

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // Mode정의 장면 실행
    public void P_mode_scenes_mode_id_execution(String sHTTP_mode_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_mode_scenes_mode_id_execution);
            // Set Request Send Type
            String sSendType = "POST";

            // Mode id in the path; nothing else is sent.
            sInterface_Id = util.convGetRestReplace(sInterface_Id,"mode_id"  , sHTTP_mode_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // 발신자(client) 푸시에 수신자(client) agent 정보 조회
    public void G_mobile_device_device_id(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_mobile_device_device_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 푸시 발송 요청[SMS, EMAIL]
    public void P_mobile_device() {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_mobile_device);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 푸시 토큰 값 갱신
    public void P_push_token(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters, so no token value is sent by this method.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_push_token);
            // Set Request Send Type
            String sSendType = "POST";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // 공통코드 조회
    public void G_common_codes_common_code_list_id() {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors skip the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_common_codes_common_code_list_id);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; no callback.
            e.printStackTrace();
        }
    }

    // appversoion 정보 제공
    public void G_app_version(String sHTTP_os_type
            ,String sHTTP_store_code
            ,String sHTTP_app_version
            ,String sHTTP_service_id
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Unused for GET.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Four pairs for the query string.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Exceptions stop the request.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_app_version);
            // Set Request Send Type
            String sSendType = "GET";

            // OS type, store code, app version and service id are appended to the URL in this
            // order.
            addParameter(alPost, "os_type"              , sHTTP_os_type);
            addParameter(alPost, "store_code"           , sHTTP_store_code);
            addParameter(alPost, "app_version"          , sHTTP_app_version);
            // Fourth and last query value.
            addParameter(alPost, "service_id"           , sHTTP_service_id);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // Weather 지역 Code 목록 조회
    public void G_common_weather_location_codes(
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // GET: no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // No parameters.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Bare GET.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_G_common_weather_location_codes);
            // Set Request Send Type
            String sSendType = "GET";

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed and swallowed.
            e.printStackTrace();
        }
    }

    // 서비스가입자 푸시 설정 처리
    public void P_member_push_noti(String sHTTP_push_type_mode_chg_yn
            ,String sHTTP_push_type_prsnc_chg_yn
    ) {
        // Create a List to save the post parameters
        String sUrl = "";
        // Not read for POST.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Two flag pairs.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Errors abort.
        try {
            // Request URL
            String sInterface_Id = util.getString(context,R.string.API_VERSION)+util.getString(context,R.string.SEND_P_member_push_noti);
            // Set Request Send Type
            String sSendType = "POST";

            // Flags are sent as the caller's text values.
            addParameter(alPost, "push_type_mode_chg_yn"            , sHTTP_push_type_mode_chg_yn);
            // Second flag, same handling.
            addParameter(alPost, "push_type_prsnc_chg_yn"           , sHTTP_push_type_prsnc_chg_yn);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed only.
            e.printStackTrace();
        }
    }

    // Camera move control request to the given camera URL
    public void G_camera_move(
            String sUrlVal
            ,String sHTTP_camera_move_ctl
    ) {
        // Empty path: the whole target comes from sUrlVal, so nothing is appended after it.
        String sInterface_Id = "";
        // GET sends no body.
        String sBody = "";
        String sFileParamName = "";
        // No file.
        String sFilePath = "";
        // Empty list, so only what util.convGetParam gives for no parameters follows the URL.
        ArrayList<HashMap<String, Object>> alPost = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> alFilePath = new ArrayList<String>();
        // Any exception, including a null sUrlVal passed to the replace call, is caught below.
        try {
            // Set Request Send Type
            String sSendType = "GET";

            // Only the camera_move_ctl placeholder in the given URL is filled in. Because this
            // base is not empty, setHttp uses it instead of the server URL. The AppConfig auth
            // token is not attached to the request.
            String sUrl = util.convGetRestReplace(sUrlVal,"camera_move_ctl"  , sHTTP_camera_move_ctl);

            // Send HTTP
            setHttp(sUrl, sInterface_Id, sSendType
                    , alPost
                    , sBody
                    , sFileParamName
                    , sFilePath
                    , alFilePath
            );
        } catch (Exception e) {
            // Printed; the listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * Send HTTP Request
     *
     * @param sUrl          base url (empty: the configured server url)
     * @param sInterface_Id request path
     * @param sSendType     POST, POST1, MULTIPART, MULTIPART1, DELETE or GET
     * @param alPost        post parameter List
     * @param sBody         body Json String
     */
    void setHttp(String sUrl,
                 String sInterface_Id,
                 String sSendType,
                 ArrayList<HashMap<String, Object>> alPost,
                 String sBody,
                 String sFileParamName,
                 String sFilePath,
                 ArrayList<String> alFilePath) {
        // Exceptions from building the request are printed and swallowed, so the caller gets no
        // callback for them.
        try {
            // 1. Request URL
            String sAuthToken = "";
            // An empty base URL selects the configured server and its token; any other base is
            // used as given with an empty token. sUrl must not be null or equals throws and is
            // caught below.
            if(sUrl.equals("")){
                // The token is read before the URL and only in this branch, so requests to a
                // caller-given base never carry it.
                sAuthToken = appConfig.getAuth_Token();
                // From here sUrl is the configured server base, and each branch appends
                // sInterface_Id to it.
                sUrl = appConfig.getUrl();
            }

            // Computed for every send type, but only the DELETE and GET branches append it to the
            // URL; POST and multipart pass alPost itself.
            String sParam = util.convGetParam(alPost);

            // 2. Build and execute the request
            if(sSendType.equals("POST")){
                String sUriVal = sUrl+sInterface_Id;
                // POST sends the alPost list through CustomRequest.
                String sSendTypeVal = "POST";
                // Passes the list form of the parameters; sBody is not used in this branch.
                CustomRequest customRequest = new CustomRequest(bDialog,sSendTypeVal, sUriVal, sAuthToken, alPost, "");
                // Execute Request
                executeRequest(customRequest);
            } else if(sSendType.equals("POST1")){
                // POST1 uses the same URL form as POST.
                String sUriVal = sUrl+sInterface_Id;
                // POST1 differs only in payload: the HTTP method is still POST.
                String sSendTypeVal = "POST";
                // The raw sBody string replaces the parameter list here.
                CustomRequest customRequest = new CustomRequest(bDialog,sSendTypeVal, sUriVal, sAuthToken, sBody, "");
                // Execute Request
                executeRequest(customRequest);
            } else if(sSendType.equals("MULTIPART")){
                // Single-file upload: the URL is base plus path, with no query string.
                String sUriVal = sUrl+sInterface_Id;
                // Both multipart send types map to the same method string.
                String sSendTypeVal = "MULTIPART";
                // Text fields from alPost plus one file under sFileParamName read from sFilePath.
                CustomRequest customRequest = new CustomRequest(bDialog,sSendTypeVal, sUriVal, sAuthToken, alPost, sFileParamName, sFilePath, "");
                // Execute Request
                executeRequest(customRequest);
            } else if(sSendType.equals("MULTIPART1")){
                // Same URL form as MULTIPART.
                String sUriVal = sUrl+sInterface_Id;
                // Sent as MULTIPART; only the file source differs.
                String sSendTypeVal = "MULTIPART";
                // Takes the list of file paths instead of one path, all under the one field name.
                CustomRequest customRequest = new CustomRequest(bDialog,sSendTypeVal, sUriVal, sAuthToken, alPost, sFileParamName, alFilePath, "");
                // Execute Request
                executeRequest(customRequest);
            } else if(sSendType.equals("DELETE")){
                // DELETE carries its parameters in the URL: base, path, then the convGetParam
                // string.
                String sUriVal = sUrl+sInterface_Id+sParam;
                // Passed to CustomRequest as the method name.
                String sSendTypeVal = "DELETE";
                // Empty body; anything in alPost is sent only through sParam above.
                CustomRequest customRequest = new CustomRequest(bDialog,sSendTypeVal, sUriVal, sAuthToken, "", "");
                // Execute Request
                executeRequest(customRequest);
            } else if(sSendType.equals("GET")){
                // GET URL is built the same way as DELETE, with the parameter string appended.
                String sUriVal = sUrl+sInterface_Id+sParam;
                // Method string for CustomRequest.
                String sSendTypeVal = "GET";
                // No body. A send type matching none of these six strings falls through, so no
                // request, dialog or callback happens.
                CustomRequest customRequest = new CustomRequest(bDialog,sSendTypeVal, sUriVal, sAuthToken, "", "");
                // Execute Request
                executeRequest(customRequest);
            }
        } catch (Exception e) {
            // Printed only; no Response reaches the listener.
            e.printStackTrace();
        }
    }

    /**
     * Add Parameter to List
     *
     * @param paramListPost   ArrayList
     * @param parameterName  parameter name
     * @param parameterValue   parameter value
     */
    void addParameter(List<HashMap<String, Object>> paramListPost, String parameterName, String parameterValue) {
        // A null name adds nothing, so the list keeps only named entries.
        if (parameterName != null) {
            // A fresh map per pair keeps insertion order and allows the same name twice.
            HashMap<String, Object> hmTemp = new HashMap<String, Object>();
            // A null value is stored as an empty string, so the server still receives the name.
            if (parameterValue == null) {
                // Example: ("email_id", null) adds {email_id=""}.
                hmTemp.put(parameterName, "");
            } else {
                // Values may hold passwords or tokens, so only the name is logged
                Dlog.v(parameterName);
                // Non-null values are stored unchanged, with no trimming or encoding here.
                hmTemp.put(parameterName, parameterValue);
            }
            // Appended at the end, so the order of addParameter calls is the order of the
            // parameters.
            paramListPost.add(hmTemp);
        }
    }

    /**
     * Execute Request
     *
     * @param customRequest
     */
    private void executeRequest(CustomRequest customRequest) {
        // With the dialog switched off, any dialog left from an earlier request is closed so it
        // does not linger.
        if(!bDialog){
            // Null check needed because the field is cleared after each dismissal.
            if (dialog != null) {
                // dismiss closes the dialog without firing its cancel listener.
                dialog.dismiss();
                // Cleared so later checks and the task callback see no dialog.
                dialog = null;
            }
        } else {
            // Display Dialog
            if (dialog != null) {
                // A previous dialog is cancelled before the new one replaces it, so only one is on
                // screen.
                dialog.cancel();
                // Cleared before the new dialog is assigned.
                dialog = null;
            }
            // bDim picks between the two dialog styles.
            if (bDim) {
                // Style NTLES_Dialog1 when dimming is on.
                dialog = new Dialog(context, R.style.NTLES_Dialog1);
            } else {
                // Style NTLES_Dialog2 when dimming is off.
                dialog = new Dialog(context, R.style.NTLES_Dialog2);
            }
            // The dialog's only content is an indeterminate ProgressBar sized to wrap its content.
            dialog.addContentView(new ProgressBar(context, null
                            , android.R.attr.progressBarStyleInverse),
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
            // Shown on the calling thread before the task starts, so this must run on the UI
            // thread.
            dialog.show();
        }

        // Task setup and start; failures here are turned into an error Response for the listener.
        try {
            // A new HttpTask per request, since an AsyncTask instance can be executed only once.
            AsyncTask<CustomRequest, Integer, Response[]> task = new HttpTask(context);
            ((HttpTask) task).setOnTaskFinishedEvent(new OnTaskExecutionFinished() {
                // Runs when the task reports its result array.
                @Override
                public void OnTaskFihishedEvent(Response[] result) {

                    // Errors while dismissing are contained here, so the listener below is still
                    // called.
                    try {
                        // The field is read at completion time, so if a newer request replaced the
                        // dialog, this dismisses the newer one.
                        if (dialog != null && dialog.isShowing()) {
                            // Dismissed and cleared so the next request starts from no dialog.
                            dialog.dismiss();
                            dialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Without a registered listener the result is dropped.
                    if (_task_resulted_event != null) {
                        // Only the first Response is passed on; a null array becomes a null
                        // Response.
                        _task_resulted_event.resultResponse(result != null ? result[0] : null);
                    }
                }
            });

            // Starts the task with this single request; the callback above fires when it finishes.
            task.execute(customRequest);
        } catch (RequestUnsuccessfulException e) {
            // Message passed both to the log and into the error Response.
            String msg = "Unable to execute request";
            // Logged as a warning together with the exception.
            Dlog.w(msg, e);
            // The error Response goes to the listener in place of a server reply; this line
            // expects a listener to be registered.
            _task_resulted_event.resultResponse(ResponseHelper.writeException(msg, e));
        } catch (Exception e) {
            // Any other exception is printed, then reported the same way.
            e.printStackTrace();
            // Same message as the RequestUnsuccessfulException path.
            String msg = "Unable to execute request";
            // Warning log with the cause.
            Dlog.w(msg, e);
            // Listener receives the error Response from ResponseHelper.writeException.
            _task_resulted_event.resultResponse(ResponseHelper.writeException(msg, e));
        }
    }

    /**
     * Register the listener that receives the HTTP result
     *
     * @param _event
     */
    public void setOnDataSendToReslutEvent(OnDataSendToReslut _event) {
        // A null argument is ignored, so the previous listener stays in place.
        if (_event != null) {
            // Only one listener is kept; a later call replaces it for all future results from this
            // instance.
            _task_resulted_event = _event;
        }
    }
}
