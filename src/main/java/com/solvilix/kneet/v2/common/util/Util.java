/*
 * Stateless helpers shared by the screens: view and resource lookup, null-tolerant conversions,
 * JSON to Java collection conversion and back, HTTP parameter building, preferences, activity
 * launching, image loading, analytics and date handling. Activity launches first stamp ACT_NAME
 * and ACT_ANIM extras through putActExtras, then start the activity, then set the transition. The
 * conversion and date helpers return "", 0 or the input unchanged on bad input instead of
 * throwing. Every date helper builds a new SimpleDateFormat on each call. Timestamps compared with
 * the server use the yyyyMMddHHmmssSSS form, converted between UTC and the device's default zone.
 */
package com.solvilix.kneet.v2.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.db.entity.TB_LoginInfo;
import com.solvilix.kneet.v2.view.Intro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 화면/통신/DB 공통 유틸.
 * 모든 메소드는 인스턴스 메소드이며 (new Util()), 상태를 갖지 않는다.
 */
public class Util {

	/** 시간 비교용 숫자 형식 (로컬 getRealTime1, 서버 UTC 시간 공통) */
	private static final String TIME_FORMAT = "yyyyMMddHHmmssSSS";
	/** 화면 표시용 날짜 형식 */
	private static final String DISPLAY_FORMAT = "yyyy-MM-dd HH:mm";
	/**
	 * Day-only format used by getRealDate1, getDiffDate1 and isDateValid.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/** Activity 애니메이션 코드 (ACT_ANIM) : 1번째 자리 = 열기, 2번째 자리 = 종료(finish) */
	private static final String ANIM_DEFAULT = "30";
	/**
	 * Neither an opening nor a closing animation; used by the NoAnim launch methods.
	 */
	private static final String ANIM_NONE = "00";

	public Util() {
	}

	/* ================================================================ */
	/* View                                                             */
	/* ================================================================ */

	public View getView(Activity act, int id) {
		return act.findViewById(id);
	}

	public View getView(View view, int id) {
		return view.findViewById(id);
	}

	public TextView getTextView(Activity act, int id) {
		// Returns null when the id is not in the layout, and throws ClassCastException when the id
		// belongs to a view of another type.
		return (TextView) act.findViewById(id);
	}

	public TextView getTextView(View view, int id) {
		return (TextView) view.findViewById(id);
	}

	public ImageView getImageView(Activity act, int id) {
		return (ImageView) act.findViewById(id);
	}

	public ImageView getImageView(View view, int id) {
		return (ImageView) view.findViewById(id);
	}

	public EditText getEditText(Activity act, int id) {
		return (EditText) act.findViewById(id);
	}

	public EditText getEditText(View view, int id) {
		return (EditText) view.findViewById(id);
	}

	public LinearLayout getLinearLayout(Activity act, int id) {
		return (LinearLayout) act.findViewById(id);
	}

	public Button getButton(Activity act, int id) {
		return (Button) act.findViewById(id);
	}

	public ScrollView getScrollView(Activity act, int id) {
		return (ScrollView) act.findViewById(id);
	}

	public String getEditTextVal(Activity act, int id) {
		// The id must exist in the activity's layout, or getText() is called on null and throws.
		return getEditText(act, id).getText().toString();
	}

	public String getTextViewVal(Activity act, int id) {
		return getTextView(act, id).getText().toString();
	}

	public String getTextViewVal(View view, int id) {
		return getTextView(view, id).getText().toString();
	}

	/** 밑줄 */
	public void getViewUnderline(Activity act, int id) {
		getViewUnderline(getTextView(act, id));
	}

	public void getViewUnderline(TextView tv) {
		// OR-ing the flag keeps any paint flags already set, such as anti-aliasing.
		tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	/** 취소선 */
	public CharSequence setSpCenterLine(Activity act, String sText) {
		// Null text becomes an empty span; the strikethrough covers the whole text.
		SpannableString spText = new SpannableString(null2string(sText));
		spText.setSpan(new StrikethroughSpan(), 0, spText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spText;
	}

	/** 이름으로 View id 찾기 */
	public int getIDvalues(Activity act, String sName) {
		// Returns 0 when no id resource has that name.
		return act.getResources().getIdentifier(sName, "id", act.getPackageName());
	}

	/* ================================================================ */
	/* Resource                                                         */
	/* ================================================================ */

	public String getString(Context ctx, int resId) {
		return ctx.getString(resId);
	}

	public int getColor(Context ctx, int resId) {
		// ContextCompat resolves the color on every API level, falling back to the older Resources
		// call on old devices.
		return ContextCompat.getColor(ctx, resId);
	}

	/** 이름으로 문자열 리소스 찾기. 없는 이름이면 "" */
	public String getStringValues(Context ctx, String sName) {
		int resId = ctx.getResources().getIdentifier(sName, "string", ctx.getPackageName());
		if (resId == 0) {
			return "";
		}
		return ctx.getString(resId);
	}

	/** 이름으로 문자열 배열 리소스 찾기. 없는 이름이면 빈 배열 */
	public String[] getStringArrayValues(Context ctx, String sName) {
		int resId = ctx.getResources().getIdentifier(sName, "array", ctx.getPackageName());
		if (resId == 0) {
			return new String[0];
		}
		return ctx.getResources().getStringArray(resId);
	}

	/* ================================================================ */
	/* 값 변환                                                           */
	/* ================================================================ */

	public String null2string(Object obj) {
		if (obj == null) {
			return "";
		}
		return obj.toString();
	}

	public String null2empty(Object obj) {
		// Gives the same result as null2string.
		if (obj == null) {
			return "";
		}
		return obj.toString();
	}

	public int null2int(Object obj) {
		if (obj == null) {
			return 0;
		}
		// The value's toString() must be an integer literal; a Double 3.0 becomes "3.0", which
		// fails to parse and gives 0.
		return str2int(obj.toString());
	}

	public int str2int(String sVal) {
		try {
			// Trimming lets " 42 " parse as 42; null, non-numeric text or an out-of-range value
			// such as "3000000000" all give 0.
			return Integer.parseInt(sVal.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public long str2long(String sVal) {
		try {
			return Long.parseLong(sVal.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public float str2float(String sVal) {
		try {
			return Float.parseFloat(sVal.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** SQL 문자열 리터럴 내용 (' → '') */
	public String getInsetValues(Object obj) {
		// Doubles each quote, so O'Brien becomes O''Brien; null becomes "".
		return null2string(obj).replace("'", "''");
	}

	/** 배열에서 값의 위치, 없으면 -1 */
	public int find(String[] aList, String sVal) {
		for (int i = 0; i < aList.length; i++) {
			// Returns the first match when values repeat; every array element must be non-null,
			// while a null sVal matches nothing and gives -1.
			if (aList[i].equals(sVal)) {
				return i;
			}
		}
		return -1;
	}

	public int getArraryFind(String[] aList, String sVal) {
		return find(aList, sVal);
	}

	/* ================================================================ */
	/* JSON                                                             */
	/* ================================================================ */

	/**
	 * JSON 배열 텍스트 → ArrayList<HashMap<String,Object>>.
	 * 중첩 배열은 ArrayList, 중첩 객체는 HashMap, null 은 "" 로 바뀐다.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<HashMap<String, Object>> jsonToArrayListMap(String sJson) {
		ArrayList<HashMap<String, Object>> alList = new ArrayList<HashMap<String, Object>>();
		// Null or blank text gives an empty list; text that is not a JSON array is logged and also
		// gives an empty list.
		if (sJson == null || sJson.trim().equals("")) {
			return alList;
		}
		try {
			JSONArray jaList = new JSONArray(sJson);
			for (int i = 0; i < jaList.length(); i++) {
				Object oItem = jsonToJava(jaList.get(i));
				// Only top-level objects are kept, so [{"a":1},2] gives a single map.
				if (oItem instanceof HashMap) {
					alList.add((HashMap<String, Object>) oItem);
				}
			}
		} catch (JSONException e) {
			Dlog.e("jsonToArrayListMap", e);
		}
		return alList;
	}

	private Object jsonToJava(Object oVal) throws JSONException {
		if (oVal instanceof JSONObject) {
			JSONObject joVal = (JSONObject) oVal;
			HashMap<String, Object> hmVal = new HashMap<String, Object>();
			Iterator<String> keys = joVal.keys();
			while (keys.hasNext()) {
				String sKey = keys.next();
				hmVal.put(sKey, jsonToJava(joVal.get(sKey)));
			}
			return hmVal;
		} else if (oVal instanceof JSONArray) {
			JSONArray jaVal = (JSONArray) oVal;
			ArrayList<Object> alVal = new ArrayList<Object>();
			for (int i = 0; i < jaVal.length(); i++) {
				alVal.add(jsonToJava(jaVal.get(i)));
			}
			return alVal;
		} else if (oVal == null || oVal == JSONObject.NULL) {
			// JSONObject.NULL, the org.json sentinel for a JSON null, becomes "", so callers never
			// see null values in the maps.
			return "";
		}
		// Strings, numbers and booleans are returned as org.json parsed them.
		return oVal;
	}

	/** HashMap → JSON 텍스트 (중첩 List/Map 포함) */
	public String MapToJson(HashMap<String, Object> hmMap) {
		try {
			// A non-null Map always converts to a JSONObject, so the cast holds for any map passed
			// in.
			return ((JSONObject) javaToJson(hmMap)).toString();
		} catch (JSONException e) {
			Dlog.e("MapToJson", e);
			return "";
		}
	}

	private Object javaToJson(Object oVal) throws JSONException {
		if (oVal instanceof Map) {
			JSONObject joVal = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) oVal).entrySet()) {
				// Keys of any type are stored through String.valueOf.
				joVal.put(String.valueOf(entry.getKey()), javaToJson(entry.getValue()));
			}
			return joVal;
		} else if (oVal instanceof Collection) {
			JSONArray jaVal = new JSONArray();
			for (Object oItem : (Collection<?>) oVal) {
				jaVal.put(javaToJson(oItem));
			}
			return jaVal;
		} else if (oVal == null) {
			// org.json removes a key that is put with null, so JSONObject.NULL is used to keep the
			// key with a JSON null value.
			return JSONObject.NULL;
		}
		return oVal;
	}

	/* ================================================================ */
	/* HTTP 파라메터                                                      */
	/* ================================================================ */

	/** GET/DELETE 쿼리 "?k=v&k2=v2" (목록 순서, UTF-8 인코딩). 빈 목록은 "" */
	public String convGetParam(ArrayList<HashMap<String, Object>> alParam) {
		if (alParam == null || alParam.isEmpty()) {
			return "";
		}
		StringBuilder sbParam = new StringBuilder();
		try {
			for (HashMap<String, Object> hmParam : alParam) {
				for (Map.Entry<String, Object> entry : hmParam.entrySet()) {
					// The first pair gets "?" and each later pair gets "&". [{a:1},{b:"x y"}]
					// gives "?a=1&b=x+y". Maps keep the list order, but pairs inside one HashMap
					// come in hash order.
					sbParam.append(sbParam.length() == 0 ? "?" : "&");
					sbParam.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					sbParam.append("=");
					// A null value is sent as an empty value, as in "k=".
					sbParam.append(URLEncoder.encode(null2string(entry.getValue()), "UTF-8"));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			Dlog.e("convGetParam", e);
		}
		return sbParam.toString();
	}

	/** POST 본문: 모든 파라메터를 한 JSON 객체(문자열 값)로 */
	public JSONObject convPostBodyJson(ArrayList<HashMap<String, Object>> alParam) {
		JSONObject joBody = new JSONObject();
		if (alParam == null) {
			return joBody;
		}
		try {
			for (HashMap<String, Object> hmParam : alParam) {
				for (Map.Entry<String, Object> entry : hmParam.entrySet()) {
					// All values become strings (5 becomes "5", null becomes ""), and a key
					// repeated in a later map overwrites the earlier value.
					joBody.put(entry.getKey(), null2string(entry.getValue()));
				}
			}
		} catch (JSONException e) {
			Dlog.e("convPostBodyJson", e);
		}
		return joBody;
	}

	/** REST 경로의 {name} 자리에 값을 넣는다 (경로용 인코딩) */
	public String convGetRestReplace(String sPath, String sName, String sValue) {
		String sEncoded;
		try {
			// URLEncoder writes a space as "+", which is form encoding; "%20" is used instead so
			// "my hub" fits a path segment as "my%20hub", and "/" is encoded, so the value stays
			// one segment.
			sEncoded = URLEncoder.encode(null2string(sValue), "UTF-8").replace("+", "%20");
		} catch (java.io.UnsupportedEncodingException e) {
			sEncoded = null2string(sValue);
		}
		// Every occurrence of {sName} in the path is replaced.
		return sPath.replace("{" + sName + "}", sEncoded);
	}

	/* ================================================================ */
	/* SharedPreferences                                                */
	/* ================================================================ */

	/** 저장값, 없으면 "" */
	public String getPreferences(Context ctx, String sKey) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		// A missing key gives "".
		return pref.getString(sKey, "");
	}

	public void setPreferences(Context ctx, String sKey, String sValue) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		pref.edit().putString(sKey, sValue).apply();
	}

	/* ================================================================ */
	/* Activity 호출                                                     */
	/* ================================================================ */

	public void callActivityForResult(Activity act, Intent intent, int iRequestCode) {
		callActivityForResult(act, intent, iRequestCode, ANIM_DEFAULT);
	}

	/**
	 * @param sAnim ACT_ANIM 코드. 1번째 자리 = 열기 애니메이션 (1 위에서, 2 아래에서, 3 left_in, 그외 없음),
	 *              2번째 자리 = 종료 애니메이션 (CustomActivity / CustomActionBarActivity finish() 참고)
	 */
	public void callActivityForResult(Activity act, Intent intent, int iRequestCode, String sAnim) {
		putActExtras(intent, sAnim);
		act.startActivityForResult(intent, iRequestCode);
		// The transition is set right after starting the activity, because Android only applies
		// overridePendingTransition to the transition that has just been started.
		setOpenAnim(act, sAnim);
	}

	public void callActivityForResultNoAnim(Activity act, Intent intent, int iRequestCode) {
		putActExtras(intent, ANIM_NONE);
		act.startActivityForResult(intent, iRequestCode);
		// (0, 0) turns off both the enter and the exit transition.
		act.overridePendingTransition(0, 0);
	}

	public void callActivityNoAnim(Activity act, Intent intent) {
		putActExtras(intent, ANIM_NONE);
		act.startActivity(intent);
		act.overridePendingTransition(0, 0);
	}

	/**
	 * Intro 부터 다시 시작한다. 프로세스가 살아 있으면 Intro 는 바로 Main/Login 으로 넘어가고
	 * sCode (HOME_RELOAD, LOGOUT, 푸시 타입) 는 PUSH_TYPE_CODE 로 전달된다.
	 */
	public void callApp_Start(Activity act, String sCode) {
		Intent intent = new Intent(act, Intro.class);
		intent.putExtra("PUSH_TYPE_CODE", null2string(sCode));
		// CLEAR_TOP finishes the activities above an Intro that is already in the task instead of
		// stacking a second Intro.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callActivityNoAnim(act, intent);
	}

	private void putActExtras(Intent intent, String sAnim) {
		ComponentName component = intent.getComponent();
		String sActName = "";
		if (component != null) {
			String sClassName = component.getClassName();
			// Stores the simple class name, so ".../Things_Homehub_Input" gives
			// "Things_Homehub_Input"; an intent without a component gets "".
			sActName = sClassName.substring(sClassName.lastIndexOf('.') + 1);
		}
		intent.putExtra("ACT_NAME", sActName);
		intent.putExtra("ACT_ANIM", sAnim);
	}

	private void setOpenAnim(Activity act, String sAnim) {
		// Only the first character is read here; sAnim must not be empty, or substring throws.
		String sAnimOpen = sAnim.substring(0, 1);
		if (sAnimOpen.equals("1")) {
			act.overridePendingTransition(R.anim.abc_slide_in_top, 0);
		} else if (sAnimOpen.equals("2")) {
			act.overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
		} else if (sAnimOpen.equals("3")) {
			// Code 3 is the only one that also animates the outgoing screen.
			act.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		} else {
			act.overridePendingTransition(0, 0);
		}
	}

	/* ================================================================ */
	/* 기타 UI                                                           */
	/* ================================================================ */

	public void setShowToast(Context ctx, String sMsg, int iDuration) {
		Toast.makeText(ctx, sMsg, iDuration).show();
	}

	/** view 를 터치하면 키보드를 숨긴다 */
	public void setKeyboardHide(final Activity act, View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Returning false leaves the touch unconsumed, so the view still handles it
				// normally.
				return false;
			}
		});
	}

	public void setVibrator(int iMs) {
		// Uses the application singleton, so no Activity is needed.
		Vibrator vibrator = (Vibrator) AppConfig.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(iMs);
	}

	/* ================================================================ */
	/* 이미지                                                            */
	/* ================================================================ */

	/** 앱 drawable 이름, http(s) URL, 로컬 파일 경로 중 하나를 표시한다. "" 이면 그대로 둔다 */
	public void setImage(Context ctx, String sName, ImageView iv) {
		loadImage(ctx, sName, iv, true);
	}

	public void setImage(Context ctx, int iDrawableRes, ImageView iv) {
		iv.setImageResource(iDrawableRes);
	}

	public void setImage(Activity act, String sName, int iViewId) {
		setImage(act, sName, getImageView(act, iViewId));
	}

	/** setImage 와 같으나 URL 은 캐시 없이 새로 받는다 */
	public void setRefreshImage(Context ctx, String sName, ImageView iv) {
		loadImage(ctx, sName, iv, false);
	}

	public void setRefreshImage(Activity act, String sName, int iViewId) {
		setRefreshImage(act, sName, getImageView(act, iViewId));
	}

	private void loadImage(Context ctx, String sName, final ImageView iv, final boolean bUseCaches) {
		final String sSrc = null2string(sName);
		if (sSrc.equals("")) {
			return;
		}
		// Each URL gets its own thread; the bitmap is posted to the main looper because views may
		// only be changed on the UI thread. If the download fails, the current image stays.
		if (sSrc.startsWith("http://") || sSrc.startsWith("https://")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = downloadBitmap(sSrc, bUseCaches);
					if (bitmap != null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								iv.setImageBitmap(bitmap);
							}
						});
					}
				}
			}).start();
		} else if (sSrc.startsWith("/")) {
			// Local files are decoded on the calling thread; an unreadable file leaves the view
			// unchanged.
			Bitmap bitmap = BitmapFactory.decodeFile(sSrc);
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			}
		} else {
			// Any other text is taken as a drawable name; an unknown name gives 0 and the view is
			// left unchanged.
			int resId = ctx.getResources().getIdentifier(sSrc, "drawable", ctx.getPackageName());
			if (resId != 0) {
				iv.setImageResource(resId);
			}
		}
	}

	private Bitmap downloadBitmap(String sUrl, boolean bUseCaches) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(sUrl).openConnection();
			// setRefreshImage passes false, so the HTTP cache is skipped and the image is fetched
			// again.
			conn.setUseCaches(bUseCaches);
			// The connect and read timeouts are 10 seconds each, so a stalled server costs the
			// worker thread at most that long per phase.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			Dlog.e("downloadBitmap", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/* ================================================================ */
	/* 팝업 메뉴 (Dialog_Custom_List 행)                                  */
	/* ================================================================ */

	/**
	 * @param iCode 2 이름변경, 3 사물삭제, 6 새로고침, 9 사물추가, 11 룰추가, 15 멤버추가,
	 *              16 멤버삭제, 17 탈퇴, 18 룰삭제, 19 룰수정
	 */
	public HashMap<String, Object> getPopMenu(int iCode) {
		// A code outside the listed cases keeps 0 here, which gives an empty title, but the image
		// name is still built; 6 gives "img_popmenu_6".
		int iTitleRes = 0;
		switch (iCode) {
			case 2: iTitleRes = R.string.layout_popmenu_2; break;
			case 3: iTitleRes = R.string.layout_popmenu_3; break;
			case 6: iTitleRes = R.string.layout_popmenu_6; break;
			case 9: iTitleRes = R.string.layout_popmenu_9; break;
			case 11: iTitleRes = R.string.layout_popmenu_11; break;
			case 15: iTitleRes = R.string.layout_popmenu_15; break;
			case 16: iTitleRes = R.string.layout_popmenu_16; break;
			case 17: iTitleRes = R.string.layout_popmenu_17; break;
			case 18: iTitleRes = R.string.layout_popmenu_18; break;
			case 19: iTitleRes = R.string.layout_popmenu_19; break;
		}
		HashMap<String, Object> hmMenu = new HashMap<String, Object>();
		hmMenu.put("select_type", iCode);
		hmMenu.put("title", iTitleRes == 0 ? "" : AppConfig.getInstance().getString(iTitleRes));
		hmMenu.put("image_file_name", "img_popmenu_" + iCode);
		return hmMenu;
	}

	/* ================================================================ */
	/* 디스플레이                                                          */
	/* ================================================================ */

	public float getDisplayScale(Activity act) {
		return act.getResources().getDisplayMetrics().density;
	}

	public String getMyDisplayHeight(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.heightPixels);
	}

	public String getMyDisplayWidth(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.widthPixels);
	}

	/** dp → px */
	public int getScaleVal(Activity act, int iDp) {
		// Adds 0.5 before truncating, so the result rounds to the nearest pixel: 3 dp at density
		// 1.5 is 4.5, then 5.0, so 5 px.
		return (int) (iDp * getDisplayScale(act) + 0.5f);
	}

	/* ================================================================ */
	/* 단말 / 앱 정보                                                      */
	/* ================================================================ */

	/** 시스템 속성 net.hostname (mDNS 등록 이름과 같은 값) */
	public String getHostName() {
		try {
			// Reads the system property through Build's non-public static getString(String) by
			// reflection; any failure gives "".
			Method getString = Build.class.getDeclaredMethod("getString", String.class);
			getString.setAccessible(true);
			return null2string(getString.invoke(null, "net.hostname"));
		} catch (Exception e) {
			Dlog.e("getHostName", e);
			return "";
		}
	}

	public String getPhoneName() {
		return Build.MODEL;
	}

	public String getVersionName(Activity act) {
		try {
			return act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 저장된 로그인 정보 (TB_LOGININFO 마지막 행) 를 AppConfig 에 올린다.
	 * 행이 없으면 자동로그인 false, 푸시 허용 true.
	 */
	public void setUserInfo(Activity act) {
		// The application object must be an AppConfig, or this cast throws.
		AppConfig appConfig = (AppConfig) act.getApplicationContext();

		String sLogin_Id = "";
		String sLogin_Pass = "";
		String sSaveId = "N";
		String sAutoLogin = "N";
		String sManualNotView = "N";
		String sPush = "Y";

		SQLiteDatabase db = DatabaseOpenHelper.getInstance(act).getWritableDatabase();
		Cursor cursor = db.rawQuery(new SQLManager().QryLoginInfo(), null);
		try {
			// Takes the last row in the query's order; an empty table keeps the defaults above.
			if (cursor.moveToLast()) {
				sLogin_Id = null2string(cursor.getString(cursor.getColumnIndex(TB_LoginInfo.LOGIN_ID)));
				sLogin_Pass = null2string(cursor.getString(cursor.getColumnIndex(TB_LoginInfo.LOGIN_PASS)));
				sSaveId = null2string(cursor.getString(cursor.getColumnIndex(TB_LoginInfo.SAVE_ID_YN)));
				sAutoLogin = null2string(cursor.getString(cursor.getColumnIndex(TB_LoginInfo.AUTO_LOGIN_YN)));
				sManualNotView = null2string(cursor.getString(cursor.getColumnIndex(TB_LoginInfo.MANUAL_NOT_VIEW_YN)));
				sPush = null2string(cursor.getString(cursor.getColumnIndex(TB_LoginInfo.PUSH_YN)));
			}
		} finally {
			cursor.close();
		}

		appConfig.setLogin_Id(sLogin_Id);
		// The stored pass column is loaded as the auth token.
		appConfig.setAuth_Token(sLogin_Pass);
		// Only exactly "Y" counts as true, so a null column (turned into "") reads as false.
		appConfig.bSaveId = sSaveId.equals("Y");
		appConfig.setAutoLogin(sAutoLogin.equals("Y"));
		appConfig.setManualNotView(sManualNotView.equals("Y"));
		// GcmIntentService 와 같이 "N" 만 푸시 거부
		appConfig.setPush(!sPush.equals("N"));
	}

	/* ================================================================ */
	/* Google Analytics                                                 */
	/* ================================================================ */

	/** 화면 조회 */
	public void callActGoogleAnalytics(String sScreenName) {
		if (sScreenName == null || sScreenName.equals("")) {
			return;
		}
		Tracker tracker = AppConfig.getInstance().getTracker(AppConfig.TrackerName.APP_TRACKER);
		// The screen name is set on the shared tracker before the hit, so this screen view and any
		// later hits from that tracker carry it.
		tracker.setScreenName(sScreenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/** 버튼 이벤트 (분류 = 화면 클래스 이름) */
	public void callBtnGoogleAnalytics(Activity act, String sAction, String sLabel) {
		callBtnGoogleAnalytics(act.getClass().getSimpleName(), sAction, sLabel);
	}

	/** 버튼 이벤트 (분류 = 화면 이름) */
	public void callBtnGoogleAnalytics(String sScreenName, String sAction, String sLabel) {
		Tracker tracker = AppConfig.getInstance().getTracker(AppConfig.TrackerName.APP_TRACKER);
		// Null parts are sent as "".
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(null2string(sScreenName))
				.setAction(null2string(sAction))
				.setLabel(null2string(sLabel))
				.build());
	}

	/* ================================================================ */
	/* 날짜 / 시간                                                        */
	/* ================================================================ */

	private SimpleDateFormat newFormat(String sPattern, TimeZone tz) {
		SimpleDateFormat sdf = new SimpleDateFormat(sPattern, Locale.US);
		// Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
		// them into the next year.
		sdf.setLenient(false);
		sdf.setTimeZone(tz);
		return sdf;
	}

	private TimeZone utc() {
		return TimeZone.getTimeZone("UTC");
	}

	/** 현재 로컬 시간 "yyyyMMddHHmmssSSS" */
	public String getRealTime1() {
		// Locale.US keeps ASCII digits and the fixed layout whatever the device locale is.
		return newFormat(TIME_FORMAT, TimeZone.getDefault()).format(new Date());
	}

	/** 현재 시간을 주어진 형식으로 */
	public String getRealTimeType(String sPattern) {
		// Uses the device's default time zone; sPattern must be a valid SimpleDateFormat pattern.
		return new SimpleDateFormat(sPattern, Locale.US).format(new Date());
	}

	/** 오늘 "yyyy-MM-dd" */
	public String getRealDate1() {
		return getRealTimeType(DATE_FORMAT);
	}

	/** 현재 월 "MM" */
	public String getRealDateMonth() {
		return getRealTimeType("MM");
	}

	/** 현재 시 (12시간제 "hh") */
	public String getTimeHOUR() {
		// "hh" runs 01 to 12, so 13:05 gives "01"; getTimeAM_PM supplies the half of the day.
		return getRealTimeType("hh");
	}

	/** 현재 분 "mm" */
	public String getTimeMINUTE() {
		return getRealTimeType("mm");
	}

	/** 현재 오전/오후 (layout_am / layout_pm) */
	public String getTimeAM_PM() {
		int iHour = str2int(getRealTimeType("HH"));
		// "HH" runs 0 to 23; hour 12 and later count as pm.
		return AppConfig.getInstance().getString(iHour >= 12 ? R.string.layout_pm : R.string.layout_am);
	}

	/** "yyyyMMddHHmmssSSS" 에 ms 를 더한다. 형식이 다르면 그대로 */
	public String stringDateAddTime(String sTime, long lMs) {
		SimpleDateFormat sdf = newFormat(TIME_FORMAT, TimeZone.getDefault());
		try {
			// Adding 200 ms to a time at 23:59:59.900 gives 00:00:00.100 on the next day; the text
			// is parsed and formatted in the default zone.
			return sdf.format(new Date(sdf.parse(sTime).getTime() + lMs));
		} catch (Exception e) {
			return sTime;
		}
	}

	/** 서버 UTC "yyyyMMddHHmmssSSS" → 로컬 "yyyyMMddHHmmssSSS". 형식이 다르면 그대로 */
	public String UTCtoLocal4(String sUtc) {
		try {
			// Removes every "Z", parses in UTC and formats in the default zone; in a UTC+9 zone,
			// 00:30 becomes 09:30.
			Date date = newFormat(TIME_FORMAT, utc()).parse(sUtc.replace("Z", ""));
			return newFormat(TIME_FORMAT, TimeZone.getDefault()).format(date);
		} catch (Exception e) {
			return sUtc;
		}
	}

	/** 서버 UTC "yyyyMMddHHmmssSSS" → 로컬 "yyyy-MM-dd HH:mm". 형식이 다르면 그대로 */
	public String UTCtoLocal5(String sUtc) {
		try {
			// Same parse as UTCtoLocal4, but the output uses the minute-level display format.
			Date date = newFormat(TIME_FORMAT, utc()).parse(sUtc.replace("Z", ""));
			return newFormat(DISPLAY_FORMAT, TimeZone.getDefault()).format(date);
		} catch (Exception e) {
			return sUtc;
		}
	}

	/** 로컬 "yyyyMMddHHmmssSSS" → UTC "yyyyMMddHHmmssSSS". 형식이 다르면 그대로 */
	public String LocaltoUTC2(String sLocal) {
		try {
			// The reverse of UTCtoLocal4: parses in the default zone and formats in UTC.
			Date date = newFormat(TIME_FORMAT, TimeZone.getDefault()).parse(sLocal);
			return newFormat(TIME_FORMAT, utc()).format(date);
		} catch (Exception e) {
			return sLocal;
		}
	}

	/** 날짜 형식 변환. 변환할 수 없으면 "" */
	public String formattedDate(String sDate, String sInPattern, String sOutPattern) {
		try {
			// Both patterns use the default zone, so only the layout changes and the time stays
			// the same.
			Date date = newFormat(sInPattern, TimeZone.getDefault()).parse(sDate);
			return newFormat(sOutPattern, TimeZone.getDefault()).format(date);
		} catch (Exception e) {
			return "";
		}
	}

	/** "yyyy-MM-dd" 두 날짜의 일수 차이 (sDate1 - sDate2). 변환할 수 없으면 0 */
	public long getDiffDate1(String sDate1, String sDate2) {
		// Both dates are parsed in UTC, so a daylight-saving change cannot make a day 23 or 25
		// hours; the division truncates toward zero, so the 3rd minus the 1st gives 2 and the
		// reverse gives -2.
		SimpleDateFormat sdf = newFormat(DATE_FORMAT, utc());
		try {
			long lDiff = sdf.parse(sDate1).getTime() - sdf.parse(sDate2).getTime();
			return lDiff / (24L * 60 * 60 * 1000);
		} catch (Exception e) {
			return 0;
		}
	}

	/** "yyyy-MM-dd" 로 실제 있는 날짜인지 */
	public boolean isDateValid(String sDate) {
		try {
			// Non-lenient parsing rejects days that do not exist, such as day 30 of month 02.
			newFormat(DATE_FORMAT, TimeZone.getDefault()).parse(sDate);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
