/*
 * Runs a batch of HTTP requests off the UI thread and hands the array of responses to one
 * registered listener on the UI thread. doInBackground passes each CustomRequest in order to
 * makeRequest. makeRequest opens the connection, sets timeouts and the language, home-group and
 * authorization headers, writes a raw, JSON or multipart body, reads the reply, and saves any
 * Set-Cookie values in the WebView CookieManager. The multipart helpers share one PrintWriter, the
 * connection's output stream and the instance's boundary string. The listener has to be set before
 * onPostExecute runs, or the results are dropped.
 */
package com.solvilix.kneet.v2.common.http;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.OnTaskExecutionFinished;
import com.solvilix.kneet.v2.common.exception.ParseResponseException;
import com.solvilix.kneet.v2.common.exception.RequestUnsuccessfulException;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The params are the requests, progress is a whole-number percent, and the result holds one
 * Response per request, in input order.
 */
public class HttpTask extends AsyncTask<CustomRequest, Integer, Response[]> {
	
	private static final String TAG = HttpTask.class.getSimpleName();

	private Util util = new Util();

	/**
	 * The boundary is fixed when the task is built, so every multipart body from one instance uses
	 * the same value in its Content-Type header and between its parts.
	 */
	private final String boundary = "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";  
	private static final String LINE_FEED = "\r\n";  
	private String delimiter = "--";


	
	/**
	 * Holds the CookieManager cookies for the request URL, taken before sending; the failure paths
	 * write this value back for that URL.
	 */
	private String sTempCookies = "";
	
	String charset = "UTF-8";
	
	protected	Context context;

	public HttpTask()
	{
		super();
	}
	
	
	public HttpTask(Context context) {
		this.context = context;
	}
	
	
	private OnTaskExecutionFinished _task_finished_event;

	/**
	 * A null argument is ignored and the current listener is kept; there is only one slot, so a
	 * later non-null listener replaces the earlier one.
	 */
	public void setOnTaskFinishedEvent(OnTaskExecutionFinished _event) {
		if (_event != null) {
			_task_finished_event = _event;
		}
	}
	
	  @Override
	  protected void onPreExecute() {
	  }

	  @Override
	  protected Response[] doInBackground(CustomRequest... requests) {
	    // A slot stays null if makeRequest returns null; the two custom exception types become
	    // error Responses through ResponseHelper instead.
	    Response[] results = new Response[requests.length];

	    for (int i = 0; i < requests.length; i++) {
	      results[i] = null;
	      try {
	        results[i] = makeRequest(requests[i]);
	      } catch (RequestUnsuccessfulException e) {
	        String msg = "Request was not made successfully";
	        Dlog.v(msg, e);
	        results[i] = ResponseHelper.writeException(msg, e);
	      } catch (ParseResponseException e) {
	        String msg = "Response cannot be parsed successfully";
	        Dlog.v(msg, e);
	        results[i] = ResponseHelper.writeException(msg, e);
	      }

	      // Integer percent after each request; with three requests this publishes 33, 66 and then
	      // 100.
	      publishProgress(((i + 1) * 100) / requests.length);

	      // If task cancelled, don't continue making requests.
	      if (isCancelled()) break;
	    }

	    // After a cancel, the remaining slots stay null, and AsyncTask then calls onCancelled
	    // instead of onPostExecute, so the listener is not called.
	    return results;
	  }

	  @Override
	  protected void onPostExecute(Response[] result) {
	    super.onPostExecute(result);
	    
	    // Runs on the UI thread with the array built in doInBackground.
	    if (_task_finished_event != null) {
	    	_task_finished_event.OnTaskFihishedEvent(result);
		}
	  }

	 /**
	  * Builds a Response from the status code, status message and body text, including non-2xx
	  * replies. A malformed URL is thrown as RequestUnsuccessfulException for doInBackground to
	  * catch. Other failures give an empty-body Response or null.
	  */
	 private  Response makeRequest(CustomRequest request) {
	 
	    Dlog.v(String.format("request(%s, %s)", request.getUriStr(), request.getBody()));
	    
	    Dlog.v(String.format("request(%s, %s)", request.getUriStr(), request.getBodyStr()));

	    URL url = null;
	    try {
	      url = new URL(request.getUriStr());
	    } catch (MalformedURLException e) {
	      throw new RequestUnsuccessfulException("Cannot make request with malformed URL.", e);
	    }

		Response retval = null;
		Dlog.v("jino1111");

		
		HttpURLConnection httpConn = null;
		try {
			Dlog.v("jino11112");
			
			// Both branches end with a plain HttpURLConnection, and no TLS-specific settings are
			// applied to the https one.
			if (url.getProtocol().equalsIgnoreCase("https")) {
				
				final HttpsURLConnection connHttps = (HttpsURLConnection) url.openConnection(); 
				
				httpConn = connHttps;
				
				
			}else {
				httpConn =  (HttpURLConnection) url.openConnection();  
			}
			
			Dlog.v("jino11113");
			

			sTempCookies = CookieManager.getInstance().getCookie(url.toString());
			

			Dlog.v("jino2222");
			Dlog.v(String.format("httpMethod(%s)", request.getHttpMethod()));
			Dlog.v("Accept-Language", AppConfig.getInstance().getLanguage_Id());
			Dlog.v("AppConfig.getInstance().getSelect_Homegrp_Id() = " + AppConfig.getInstance().getSelect_Homegrp_Id());

			// Ten seconds each for connecting and for reading; a timeout surfaces as an
			// IOException in the outer catch.
			httpConn.setConnectTimeout(10000);
			httpConn.setReadTimeout(10000);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setAllowUserInteraction(false);

			// multipart uploads are sent as POST
			if (request.getHttpMethod().equals("MULTIPART")) {
				httpConn.setRequestMethod("POST");
			}else {
				httpConn.setRequestMethod(request.getHttpMethod());	
			}

			// content type must be set BEFORE we do the getOutputStream or getInputStream or any other of the http request calls.

			// if Authorization exists, request to server with Authorization
			httpConn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			
			
			// Accept-Language is always sent, but the home-group header is sent only when the
			// selected id is not empty.
			httpConn.setRequestProperty("Accept-Language", AppConfig.getInstance().getLanguage_Id());
			if (!AppConfig.getInstance().getSelect_Homegrp_Id().equals("")) {
				httpConn.setRequestProperty("X-kneet-homegrp", AppConfig.getInstance().getSelect_Homegrp_Id());	
			}
			Dlog.v("jino3333");
			
			// The send method picks one of three authorization values: "SMART" uses the first,
			// "GEOFENCE" the second, and anything else the default. A null or empty value sends no
			// Authorization header.
			if (request.getSendMethod().equals("SMART")) {
				if (!util.null2empty(request.getAuthorization1()).equals("")) {
					httpConn.setRequestProperty("Authorization", request.getAuthorization1());
				}
			}else if( request.getSendMethod().equals("GEOFENCE")) {
				if (!util.null2empty(request.getAuthorization2()).equals("")) {
					httpConn.setRequestProperty("Authorization", request.getAuthorization2());
				}
			}else {
				if (!util.null2empty(request.getAuthorization()).equals("")) {
					httpConn.setRequestProperty("Authorization", request.getAuthorization());
				}
			}
			
			Dlog.v("jino4444");
			
			if (request.getHttpMethod().equals("MULTIPART")) {

				httpConn.setUseCaches(false);  
				httpConn.setDoOutput(true);  
				httpConn.setDoInput(true);  

				httpConn.setRequestProperty("Connection", "Keep-Alive");  
				// This replaces the JSON Content-Type set earlier, and its boundary must match the
				// delimiter written before each part.
				httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);  
				OutputStream os = httpConn.getOutputStream();
	
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, charset),  
						true);
				   
				// Every map in the body list adds one text part per entry, with values passed
				// through null2string.
				for (int i = 0; i < request.getBody().size(); i++) {
					for (Map.Entry<String, Object> entry : request.getBody().get(i).entrySet()) {
						addFormField(os, writer, entry.getKey(), util.null2string(entry.getValue()));
					}
				}
				
				//파일
				if (request.getAlFilePath() != null) 
				{
					// The list of paths wins; the single path is used only when the list is null
					// and the path is not empty.
					for (int iRow = 0; iRow < request.getAlFilePath().size(); iRow++) {
						
						addFilePart(os, writer, request.getFileParamName(), new File(request.getAlFilePath().get(iRow)));	
					}
				}else if (!request.getFilePath().equals("")) {

					addFilePart(os, writer, request.getFileParamName(), new File(request.getFilePath()));
				}
		
				// 마지막 멀티 파트의 종료에는 끝에 “--”문자열을 추가 한다.
				writer.append(this.delimiter + this.boundary + this.delimiter).append(LINE_FEED);

				// Closing the writer also closes the connection stream, which ends the request
				// body before the response is read.
				writer.close();
				
			}else if (request.getHttpMethod().equals("PUT") || request.getHttpMethod().equals("POST")) {
				httpConn.setDoInput(true); 
				httpConn.setDoOutput(true);
		
				    
				OutputStream os = httpConn.getOutputStream();
				
				// A non-empty raw body string is sent as is; otherwise the body list is turned
				// into JSON. Both are encoded with the platform default charset.
				if (!util.null2string(request.getBodyStr()).equals("")) {
					Dlog.v("customRequest.getBodyStr().toString() = " + request.getBodyStr().toString());
					os.write(request.getBodyStr().getBytes());
				}else {
					Dlog.v("util.convPostBodyJson(request.getBody()).toString()= " + util.convPostBodyJson(request.getBody()).toString());
					os.write(util.convPostBodyJson(request.getBody()).toString().getBytes());
				}
			}
			
			String content = "";
		
			try {
				// For an error status getInputStream throws IOException, so the body comes from
				// the error stream; the Response still carries the real status code.
				content = ResponseHelper.read(httpConn.getInputStream());
			} catch (IOException e) {
				content = ResponseHelper.read(httpConn.getErrorStream());
			}
	
			Dlog.v(content);
	
			// Cookies are saved only on this success path; the catch blocks restore the earlier
			// snapshot instead.
			getCookies(httpConn);
			
	        // write http status           
			Dlog.v(String.format("httpConn.getResponseMessage(): %s", httpConn.getResponseMessage()));
			Dlog.v(String.format("httpConn.getResponseCode(): %s", httpConn.getResponseCode()));

				
			retval = new Response(httpConn.getResponseCode(), httpConn.getResponseMessage(), content);
			
			
			
			
		}catch (IOException e) {
			
			// The cookie snapshot is restored and a Response is built with the status and message
			// but an empty body. If reading the status fails too, retval stays null.
			e.printStackTrace();
			
			try {
				CookieManager.getInstance().setCookie(url.toString(), sTempCookies);
				
				retval = new Response(httpConn.getResponseCode(), httpConn.getResponseMessage(), "");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
		} catch (Exception e) {
			CookieManager.getInstance().setCookie(url.toString(), sTempCookies);
			e.printStackTrace();
		}finally {
			
			if(httpConn != null)
			{
				// Runs on every path, so the connection is released even when the method returns
				// null.
				httpConn.disconnect();
			}
		}
		
		return retval;
	    

	 }
	  
	  

	  /**
	   * Writes one raw "name: value" line into the current part; it must come before the blank
	   * line that ends the part headers.
	   */
	  public void addHeaderField(OutputStream os, PrintWriter writer, String name, String value) {  
		  
  
		  writer.append(name + ": " + value).append(LINE_FEED);  
		  writer.flush();  
	  }  
  
	  /**
	   * Writes a complete text part. For name "id" and value "7" this gives "--" plus the
	   * boundary, the Content-Disposition line with name="id", the text/plain type line, an empty
	   * line, then "7", each ending in CRLF.
	   */
	  public void addFormField(OutputStream os, PrintWriter writer, String name, String value) {  
		  writer.append("--" + boundary).append(LINE_FEED);  
		  writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);  
		  writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);  
		  writer.append(LINE_FEED);  
		  writer.append(value).append(LINE_FEED);  
		  writer.flush();  
	  }  
  
	  /**
	   * The part headers are flushed through the writer before the raw file bytes go to os, so the
	   * text comes first in the stream. The file is copied in 4 KB chunks, the input stream is
	   * closed even if a read fails, and a final CRLF ends the part.
	   */
	  public void addFilePart(OutputStream os, PrintWriter writer, String fieldName, File uploadFile) throws IOException {  
		  String fileName = uploadFile.getName();  
		  
		  writer.append(this.delimiter + this.boundary).append(LINE_FEED);

		  writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + getFileName(fileName) + "\"").append(LINE_FEED);  
		  writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);  
		  writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);  
		  writer.append(LINE_FEED);  
		  writer.flush();  
  
		  FileInputStream inputStream = new FileInputStream(uploadFile);  
		  try {
			  byte[] buffer = new byte[4096];  
			  int bytesRead = -1;  
			  while ((bytesRead = inputStream.read(buffer)) != -1) {  
				  os.write(buffer, 0, bytesRead);  
			  }  
			  os.flush();  
		  } finally {
			  inputStream.close();  
		  }
  
		  writer.append(LINE_FEED);  
		  writer.flush();  
	  }  
  
  /**
   * Returns the text after the last '/'; "a/b/c.jpg" gives "c.jpg", and a name with no '/' is
   * returned unchanged.
   */
  private static String getFileName( String strPathFilename)
  {
	  String strResult;
	  
	  int nSep = strPathFilename.lastIndexOf('/');
	  
	  if (nSep == -1){
		  strResult = new String(strPathFilename);
	  }
	  else{
		  strResult = strPathFilename.substring(nSep + 1, strPathFilename.length());
	  }
	  
	  return strResult;
  }
  
  /**
	 * 쿠키를 가져온다.<br/>
	 * 여기서 쿠키가 있으면 가져와 쿠키 매니저에 저장한다.<br/>
	 * */
	public  void getCookies(HttpURLConnection httpConn) {
		// Each Set-Cookie value is stored separately for the response URL; nothing is stored when
		// there are none.
		Map<String, List<String>> imap = httpConn.getHeaderFields();
		// Collects every Set-Cookie value into one string, only to test whether any non-blank
		// value arrived and for the log line.
		String sCookies = "";
		// 쿠키가 있는지 검색하는 작업
		if (imap.containsKey("Set-Cookie")) {
			List<String> lString = imap.get("Set-Cookie");
			for (int i = 0; i < lString.size(); i++) {
				sCookies += lString.get(i);
			}
		}
		
		if(!sCookies.trim().equals("")){
			for (String sCookie : imap.get("Set-Cookie")) {
				CookieManager.getInstance().setCookie(httpConn.getURL().toString(), sCookie);
			}
		}
		// The logged string joins the cookies with no separator.
		Dlog.v("set cookies" + sCookies);
		
	}
 
}
