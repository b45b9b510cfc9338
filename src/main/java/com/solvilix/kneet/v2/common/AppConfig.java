/*
 * Serves as the process-wide Application object. At startup it sets up multidex, fonts, a debug
 * flag and HTTP and cookie settings, and it holds the session state that the rest of the app reads
 * and writes. onCreate publishes the instance in a static field, so getInstance,
 * getGlobalApplicationContext and getLanguageType work only after the framework has created the
 * application. Session values live in public fields with matching accessors. Labinit resets them
 * to their defaults, and saveAppication and loadAppication copy them to and from a Bundle under
 * keys equal to the field names. Analytics trackers are built lazily, one per TrackerName, and
 * cached for reuse.
 */
package com.solvilix.kneet.v2.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.util.Util;
import com.tsengvn.typekit.Typekit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AppConfig extends MultiDexApplication {

    /**
     * Set in onCreate and cleared in onTerminate. It is volatile so that a thread reading it after
     * onCreate sees the published application rather than a stale null.
     */
    private static volatile AppConfig instance = null;

    /**
     * Recomputed from the package flags in onCreate. It stays false until then, so code that runs
     * earlier sees the default.
     */
    public static boolean DEBUG = false;
    // 인스턴스화
    private Util util = new Util();

    /**
     * Gives us back the application context
     *
     * @throws IllegalStateException if the application has not been created yet.
     */
    public static AppConfig getGlobalApplicationContext() {
        // Fails fast with IllegalStateException when called before onCreate has stored the
        // instance or after onTerminate has cleared it. getInstance, by contrast, returns null in
        // those cases.
        if(instance == null)
            throw new IllegalStateException("this application does not inherit com.kakao.GlobalApplication");
        return instance;
    }

    /**
     * Returns the stored instance without any check, so callers must handle null before onCreate
     * or after onTerminate.
     */
    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Keys for the tracker cache. Each key gets its own Tracker object, created on first request.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Cache of created trackers, filled inside the synchronized getTracker. HashMap is not
     * thread-safe, so any other access should also hold the instance lock.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    synchronized public Tracker getTracker(TrackerName trackerId) {
        // Lazy creation: the first call for a key builds the tracker and stores it. Later calls
        // skip this block and return the cached one, so two APP_TRACKER requests yield the same
        // object.
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            // Every branch reads the same property id string resource, so the trackers differ only
            // as separate objects stored under separate keys.
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(getString(R.string.google_analytics_property_id));
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(getString(R.string.google_analytics_property_id));
            } else {
                t = analytics.newTracker(getString(R.string.google_analytics_property_id));
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }



    /**
     * super.onCreate runs first, as the framework requires. The debug flag and the static instance
     * are then set before fonts and network settings are configured.
     */
    public void onCreate() {

        super.onCreate();
        // Reads FLAG_DEBUGGABLE from the installed package info, so the value follows the manifest
        // of the running build.
        DEBUG = isDebuggable(this);

        // From here on, getInstance and getGlobalApplicationContext return this object.
        instance = this;

        // Registers NotoSans Light as the normal face and NotoSans Regular as the bold face, both
        // loaded from the assets folder.
        Typekit.getInstance()
                .addNormal(Typekit.createFromAsset(this, "fonts/NotoSans-Light.otf"))
                .addBold(Typekit.createFromAsset(this, "fonts/NotoSans-Regular.otf"));



        // Applied once at startup because it changes a JVM-wide system property that affects every
        // later HttpURLConnection in the process.
        patchEOFException();

        // trigger creation of a Cookie Sync
        CookieSyncManager.createInstance(this);
    }




    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files. It must run here, before onCreate,
        // because classes stored in those files cannot be loaded until it has run.
        MultiDex.install(this);
    }


    /**
     * Verifies if the application is running in a debuggable mode
     */
    public boolean isDebuggable(Context context) {

        // Defaults to false, so a lookup failure reports a non-debuggable build.
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // Masks one bit. When the manifest marks the app debuggable, flags AND FLAG_DEBUGGABLE
            // equals that bit and is nonzero, giving true. Otherwise the AND is 0 and the result
            // is false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            /* debuggable variable will remain false */
        }

        return debuggable;
    }


    /**
     * These three overrides just delegate to the framework and add no behavior.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Clears the static reference, so afterwards getGlobalApplicationContext throws and
        // getInstance returns null.
        instance = null;
    }

    /**
     * Setting http.keepAlive to false makes the platform HTTP stack open a fresh connection per
     * request instead of reusing pooled ones.
     */
    private void patchEOFException() {
        // Disable keep-alive
        System.setProperty("http.keepAlive", "false");
    }




    /**
     * Resets the whole session state to the same defaults as the field initializers: empty lists,
     * false flags, empty strings and zero numbers. The lists are replaced, not cleared, so any
     * caller still holding an old list keeps its contents.
     */
    public void Labinit(){

        authHomegrpListHM = new ArrayList<HashMap<String, Object>>();
        authInvitationList = new ArrayList<HashMap<String, Object>>();


        bLogin = false;
        bExit = false;
        bManualNotView = false;
        bPush = false;
        bAutoLogin = false;
        bSaveId = false;
        bGoErr = false;
        bIntro = false;
        bMain = false;

        sVer = "";
        sUuid = "";
        sLogin_Id = "";
        sLogin_TermId = "";
        sMy_Image_Url = "";
        sNickname = "";
        sTimezone_Id = "";
        sLogin_Pass = "";
        // Scale and display sizes go back to 0, matching their initializers. Code reading them
        // after a reset sees 0 until they are set again.
        fScale = 0;
        iDisplayHeight = 0;
        iDisplayWidth = 0;
        sPush_Token = "";
        sAuth_Token = "";
        sUrl = "";
        sSmartUrl = "";
        sService_Id = "";
        sProject_Id = "";
        sAppstart_Id = "";
        sLanguage_Id = "";
        sCountry_Id = "";
        sLogin_Member_Id = "";
        sSelect_Homegrp_Device_Yn = "";
        sSelect_Homegrp_Id = "";
        sSelect_Homegrp_Name = "";
        sSelect_Homegrp_Icon = "";
        sSelect_Location_Addr = "";
        sSelect_Location_Coordinate = "";
        sSelect_Location_Radius = "";
        sSelect_Homegrp_Grade_Code = "";
        sTemp_Password_Yn = "";
        sPush_Type_Mode_Chg_Yn = "";
        sPush_Type_Prsnc_Chg_Yn = "";
        sInvitations_Count = "";
        sSelect_Homegrp_Homehub_Device_Id = "";
        sSelect_Homegrp_Homehub_Online_State = "";

    }

    /**
     * Writes every session field into the given Bundle under a key equal to the field name and
     * returns that same Bundle, so loadAppication can read it back with matching keys. The boxed
     * flags must be non-null here, because putBoolean takes a primitive and unboxing null throws
     * NullPointerException.
     */
    public Bundle saveAppication(Bundle outState) {

        // ArrayList is Serializable, so each list of maps goes in whole. Its map values must
        // themselves be serializable for the Bundle to be written out.
        outState.putSerializable("authHomegrpListHM", authHomegrpListHM);
        outState.putSerializable("authInvitationList", authInvitationList);
        outState.putBoolean("bLogin", bLogin);
        outState.putBoolean("bExit", bExit);
        outState.putBoolean("bManualNotView", bManualNotView);
        outState.putBoolean("bPush", bPush);
        outState.putBoolean("bAutoLogin", bAutoLogin);
        outState.putBoolean("bSaveId", bSaveId);
        outState.putBoolean("bGoErr", bGoErr);
        outState.putBoolean("bIntro", bIntro);
        outState.putBoolean("bMain", bMain);
        outState.putString("sVer", sVer);
        outState.putString("sUuid", sUuid);
        outState.putString("sLogin_Id", sLogin_Id);
        outState.putString("sLogin_TermId", sLogin_TermId);
        outState.putString("sMy_Image_Url", sMy_Image_Url);
        outState.putString("sNickname", sNickname);
        outState.putString("sTimezone_Id", sTimezone_Id);
        outState.putString("sLogin_Pass", sLogin_Pass);
        outState.putFloat("fScale", fScale);
        outState.putInt("iDisplayHeight", iDisplayHeight);
        outState.putInt("iDisplayWidth", iDisplayWidth);
        outState.putString("sPush_Token", sPush_Token);
        outState.putString("sAuth_Token", sAuth_Token);
        outState.putString("sUrl", sUrl);
        outState.putString("sSmartUrl", sSmartUrl);
        outState.putString("sService_Id", sService_Id);
        outState.putString("sProject_Id", sProject_Id);
        outState.putString("sAppstart_Id", sAppstart_Id);
        outState.putString("sLanguage_Id", sLanguage_Id);
        outState.putString("sCountry_Id", sCountry_Id);
        outState.putString("sLogin_Member_Id", sLogin_Member_Id);
        outState.putString("sSelect_Homegrp_Device_Yn", sSelect_Homegrp_Device_Yn);
        outState.putString("sSelect_Homegrp_Id", sSelect_Homegrp_Id);
        outState.putString("sSelect_Homegrp_Name", sSelect_Homegrp_Name);
        outState.putString("sSelect_Homegrp_Icon", sSelect_Homegrp_Icon);
        outState.putString("sSelect_Location_Addr", sSelect_Location_Addr);
        outState.putString("sSelect_Location_Coordinate", sSelect_Location_Coordinate);
        outState.putString("sSelect_Location_Radius", sSelect_Location_Radius);
        outState.putString("sSelect_Homegrp_Grade_Code", sSelect_Homegrp_Grade_Code);
        outState.putString("sTemp_Password_Yn", sTemp_Password_Yn);
        outState.putString("sPush_Type_Mode_Chg_Yn", sPush_Type_Mode_Chg_Yn);
        outState.putString("sPush_Type_Prsnc_Chg_Yn", sPush_Type_Prsnc_Chg_Yn);
        outState.putString("sInvitations_Count", sInvitations_Count);
        outState.putString("sSelect_Homegrp_Homehub_Device_Id", sSelect_Homegrp_Homehub_Device_Id);
        outState.putString("sSelect_Homegrp_Homehub_Online_State", sSelect_Homegrp_Homehub_Online_State);

        return outState;

    }




    /**
     * Restores the fields written by saveAppication. The keys are read in a different order from
     * the save, but each one matches. A key missing from the Bundle yields the Bundle defaults:
     * null for lists and strings, false for flags and 0 for numbers. A Bundle not produced by
     * saveAppication can therefore leave fields null.
     */
    public void loadAppication(Bundle outState) {

        // Unchecked casts: a value stored under these keys that is not an ArrayList throws
        // ClassCastException here.
        authHomegrpListHM = (ArrayList<HashMap<String, Object>>) outState.getSerializable("authHomegrpListHM");
        authInvitationList = (ArrayList<HashMap<String, Object>>) outState.getSerializable("authInvitationList");

        // Each primitive result is autoboxed into its Boolean field, so restored flags are never
        // null.
        bAutoLogin = outState.getBoolean("bAutoLogin");
        bExit =     outState.getBoolean("bExit");
        bGoErr =    outState.getBoolean("bGoErr");
        bIntro =    outState.getBoolean("bIntro");
        bMain =     outState.getBoolean("bMain");
        bLogin =    outState.getBoolean("bLogin");
        bManualNotView = outState.getBoolean("bManualNotView");
        bPush = outState.getBoolean("bPush");
        bSaveId = outState.getBoolean("bSaveId");

        fScale = outState.getFloat("fScale");

        iDisplayHeight = outState.getInt("iDisplayHeight");
        iDisplayWidth = outState.getInt("iDisplayWidth");

        sAuth_Token = outState.getString("sAuth_Token");
        sCountry_Id = outState.getString("sCountry_Id");
        sLanguage_Id = outState.getString("sLanguage_Id");
        sLogin_Id = outState.getString("sLogin_Id");
        sLogin_Member_Id = outState.getString("sLogin_Member_Id");
        sLogin_Pass = outState.getString("sLogin_Pass");
        sLogin_TermId = outState.getString("sLogin_TermId");
        sMy_Image_Url = outState.getString("sMy_Image_Url");
        sNickname = outState.getString("sNickname");
        sPush_Token = outState.getString("sPush_Token");
        sSelect_Homegrp_Device_Yn = outState.getString("sSelect_Homegrp_Device_Yn");
        sSelect_Homegrp_Grade_Code = outState.getString("sSelect_Homegrp_Grade_Code");
        sSelect_Homegrp_Icon = outState.getString("sSelect_Homegrp_Icon");
        sSelect_Homegrp_Id = outState.getString("sSelect_Homegrp_Id");
        sSelect_Homegrp_Name = outState.getString("sSelect_Homegrp_Name");
        sSelect_Location_Addr = outState.getString("sSelect_Location_Addr");
        sSelect_Location_Coordinate = outState.getString("sSelect_Location_Coordinate");
        sSelect_Location_Radius = outState.getString("sSelect_Location_Radius");

        sService_Id = outState.getString("sService_Id");
        sProject_Id = outState.getString("sProject_Id");
        sAppstart_Id = outState.getString("sAppstart_Id");
        sTemp_Password_Yn = outState.getString("sTemp_Password_Yn");

        sTimezone_Id = outState.getString("sTimezone_Id");
        sUrl = outState.getString("sUrl");
        sSmartUrl = outState.getString("sSmartUrl");
        sUuid = outState.getString("sUuid");
        sVer = outState.getString("sVer");
        sPush_Type_Mode_Chg_Yn = outState.getString("sPush_Type_Mode_Chg_Yn");
        sPush_Type_Prsnc_Chg_Yn = outState.getString("sPush_Type_Prsnc_Chg_Yn");
        sInvitations_Count = outState.getString("sInvitations_Count");
        sSelect_Homegrp_Homehub_Device_Id = outState.getString("sSelect_Homegrp_Homehub_Device_Id");
        sSelect_Homegrp_Homehub_Online_State = outState.getString("sSelect_Homegrp_Homehub_Online_State");

    }






    /**
     * Shared lists of maps, also reached through the accessors below. They are public and mutable,
     * so every holder of a reference sees changes made by any other.
     */
    public ArrayList<HashMap<String, Object>> authHomegrpListHM = new ArrayList<HashMap<String, Object>>();
    public ArrayList<HashMap<String, Object>> authInvitationList = new ArrayList<HashMap<String, Object>>();

    /**
     * Boxed Booleans start as false. Their setters accept null, which Labinit or loadAppication
     * later overwrite.
     */
    public Boolean bLogin = false;
    public Boolean bExit = false;
    public Boolean bManualNotView = false;
    public Boolean bPush = false;
    public Boolean bAutoLogin = false;
    public Boolean bSaveId = false;
    public Boolean bGoErr = false;
    public Boolean bIntro = false;
    public Boolean bMain = false;

    /**
     * Strings default to empty, not null. Callers can use them before any login without null
     * checks, until loadAppication or a setter stores null.
     */
    public String sVer = "";
    public String sUuid = "";
    public String sLogin_Id = "";
    public String sLogin_TermId = "";
    public String sPush_Token = "";
    public String sMy_Image_Url = "";
    public String sNickname = "";
    public String sTimezone_Id = "";
    public String sLogin_Pass = "";
    /**
     * Scale and display sizes start at 0 and stay 0 until a setter or loadAppication stores other
     * values.
     */
    public float fScale = 0;
    public int iDisplayHeight = 0;
    public int iDisplayWidth = 0;

    public String sAuth_Token = "";
    public String sUrl = "";
    public String sSmartUrl = "";
    public String sService_Id = "";
    public String sProject_Id = "";
    public String sAppstart_Id = "";
    public String sLanguage_Id = "";
    public String sCountry_Id = "";
    public String sLogin_Member_Id = "";

    public String sTemp_Password_Yn = "";
    public String sPush_Type_Mode_Chg_Yn = "";
    public String sPush_Type_Prsnc_Chg_Yn = "";
    public String sInvitations_Count = "";

    public String sSelect_Homegrp_Id = "";
    public String sSelect_Homegrp_Name = "";
    public String sSelect_Homegrp_Grade_Code = "";
    public String sSelect_Homegrp_Homehub_Device_Id = "";
    public String sSelect_Homegrp_Homehub_Online_State = "";
    public String sSelect_Homegrp_Device_Yn = "";

    public String sSelect_Homegrp_Icon = "";
    public String sSelect_Location_Addr = "";
    public String sSelect_Location_Coordinate = "";
    public String sSelect_Location_Radius = "";


    /**
     * Plain accessors: each setter overwrites its field with no validation, and each getter
     * returns the value as stored, including null.
     */
    public void setInvitations_Count(String sInvitations_Count) { this.sInvitations_Count = sInvitations_Count; }
    public String getInvitations_Count() { return this.sInvitations_Count; }

    public void setSelect_Homegrp_Homehub_Device_Id(String sSelect_Homegrp_Homehub_Device_Id) { this.sSelect_Homegrp_Homehub_Device_Id = sSelect_Homegrp_Homehub_Device_Id; }
    public String getSelect_Homegrp_Homehub_Device_Id() { return this.sSelect_Homegrp_Homehub_Device_Id; }

    public void setSelect_Homegrp_Homehub_Online_State(String sSelect_Homegrp_Homehub_Online_State) { this.sSelect_Homegrp_Homehub_Online_State = sSelect_Homegrp_Homehub_Online_State; }
    public String getSelect_Homegrp_Homehub_Online_State() { return this.sSelect_Homegrp_Homehub_Online_State; }

    public void setPush_Type_Mode_Chg_Yn(String sPush_Type_Mode_Chg_Yn) { this.sPush_Type_Mode_Chg_Yn = sPush_Type_Mode_Chg_Yn; }
    public String getPush_Type_Mode_Chg_Yn() { return this.sPush_Type_Mode_Chg_Yn; }

    public void setPush_Type_Prsnc_Chg_Yn(String sPush_Type_Prsnc_Chg_Yn) { this.sPush_Type_Prsnc_Chg_Yn = sPush_Type_Prsnc_Chg_Yn; }
    public String getPush_Type_Prsnc_Chg_Yn() { return this.sPush_Type_Prsnc_Chg_Yn; }

    public void setTemp_Password_Yn(String sTemp_Password_Yn) { this.sTemp_Password_Yn = sTemp_Password_Yn; }
    public String getTemp_Password_Yn() { return this.sTemp_Password_Yn; }

    public void setSelect_Homegrp_Grade_Code(String sSelect_Homegrp_Grade_Code) { this.sSelect_Homegrp_Grade_Code = sSelect_Homegrp_Grade_Code; }
    public String getSelect_Homegrp_Grade_Code() { return this.sSelect_Homegrp_Grade_Code; }

    public void setSelect_Homegrp_Device_Yn(String sSelect_Homegrp_Device_Yn) { this.sSelect_Homegrp_Device_Yn = sSelect_Homegrp_Device_Yn; }
    public String getSelect_Homegrp_Device_Yn() { return this.sSelect_Homegrp_Device_Yn; }

    public void setSelect_Homegrp_Id(String sSelect_Homegrp_Id) { this.sSelect_Homegrp_Id = sSelect_Homegrp_Id; }
    public String getSelect_Homegrp_Id() { return this.sSelect_Homegrp_Id; }

    public void setSelect_Homegrp_Name(String sSelect_Homegrp_Name) { this.sSelect_Homegrp_Name = sSelect_Homegrp_Name; }
    public String getSelect_Homegrp_Name() { return this.sSelect_Homegrp_Name; }

    public void setSelect_Homegrp_Icon(String sSelect_Homegrp_Icon) { this.sSelect_Homegrp_Icon = sSelect_Homegrp_Icon; }
    public String getSelect_Homegrp_Icon() { return this.sSelect_Homegrp_Icon; }

    public void setSelect_Location_Addr(String sSelect_Location_Addr) { this.sSelect_Location_Addr = sSelect_Location_Addr; }
    public String getSelect_Location_Addr() { return this.sSelect_Location_Addr; }

    public void setSelect_Location_Coordinate(String sSelect_Location_Coordinate) { this.sSelect_Location_Coordinate = sSelect_Location_Coordinate; }
    public String getSelect_Location_Coordinate() { return this.sSelect_Location_Coordinate; }

    public void setSelect_Location_Radius(String sSelect_Location_Radius) { this.sSelect_Location_Radius = sSelect_Location_Radius; }
    public String getSelect_Location_Radius() { return this.sSelect_Location_Radius; }

    public void setLogin_Member_Id(String sLogin_Member_Id) { this.sLogin_Member_Id = sLogin_Member_Id; }
    public String getLogin_Member_Id() { return this.sLogin_Member_Id; }

    public void setCountry_Id(String sCountry_Id) { this.sCountry_Id = sCountry_Id; }
    public String getCountry_Id() { return this.sCountry_Id; }

    public void setLanguage_Id(String sLanguage_Id) { this.sLanguage_Id = sLanguage_Id; }
    public String getLanguage_Id() { return this.sLanguage_Id; }

    public void setService_Id(String sService_Id) { this.sService_Id = sService_Id; }
    public String getService_Id() { return this.sService_Id; }

    public void setProject_Id(String sProject_Id) { this.sProject_Id = sProject_Id; }
    public String getProject_Id() { return this.sProject_Id; }

    public void setAppstart_Id(String sAppstart_Id) { this.sAppstart_Id = sAppstart_Id; }
    public String getAppstart_Id() { return this.sAppstart_Id; }

    public void setUrl(String sUrl) { this.sUrl = sUrl; }
    public String getUrl() { return this.sUrl; }

    public void setSmartUrl(String sSmartUrl) { this.sSmartUrl = sSmartUrl; }
    public String getSmartUrl() { return this.sSmartUrl; }

    public void setAuth_Token(String sAuth_Token) { this.sAuth_Token = sAuth_Token; }
    public String getAuth_Token() { return this.sAuth_Token; }

    /**
     * Takes a boxed Float and unboxes it into the primitive field, so passing null throws
     * NullPointerException. getScale boxes the value back.
     */
    public void setScale(Float fScale) { this.fScale = fScale; }
    public Float getScale() { return this.fScale; }

    public void setDisplayHeight(int iDisplayHeight) { this.iDisplayHeight = iDisplayHeight; }
    public int getDisplayHeight() { return this.iDisplayHeight; }

    public void setDisplayWidth(int iDisplayWidth) { this.iDisplayWidth = iDisplayWidth; }
    public int getDisplayWidth() { return this.iDisplayWidth; }

    public void setLogin_Pass(String sLogin_Pass) { this.sLogin_Pass = sLogin_Pass; }
    public String getLogin_Pass() { return this.sLogin_Pass; }

    public void setPush_Token(String sPush_Token) { this.sPush_Token = sPush_Token; }
    public String getPush_Token() { return this.sPush_Token; }

    public void setMy_Image_Url(String sMy_Image_Url) { this.sMy_Image_Url = sMy_Image_Url; }
    public String getMy_Image_Url() { return this.sMy_Image_Url; }

    public void setNickname(String sNickname) { this.sNickname = sNickname; }
    public String getNickname() { return this.sNickname; }

    public void setTimezone_Id(String sTimezone_Id) { this.sTimezone_Id = sTimezone_Id; }
    public String getTimezone_Id() { return this.sTimezone_Id; }

    public void setGoErr(Boolean bGoErr) { this.bGoErr = bGoErr; }
    public Boolean getGoErr() { return this.bGoErr; }

    public void setVer(String sVer) { this.sVer = sVer; }
    public String getVer() { return this.sVer; }

    public void setUuid(String sUuid) { this.sUuid = sUuid; }
    public String getUuid() { return this.sUuid; }

    public void setLogin(Boolean bLogin) { this.bLogin = bLogin; }
    public Boolean getLogin() { return this.bLogin; }

    public void setIntro(Boolean bIntro) { this.bIntro = bIntro; }
    public Boolean getIntro() { return this.bIntro; }

    public void setMain(Boolean bMain) { this.bMain = bMain; }
    public Boolean getMain() { return this.bMain; }

    public void setAutoLogin(Boolean bAutoLogin) { this.bAutoLogin = bAutoLogin; }
    public Boolean getAutoLogin() { return this.bAutoLogin; }

    public void setManualNotView(Boolean bManualNotView) { this.bManualNotView = bManualNotView; }
    public Boolean getManualNotView() { return this.bManualNotView; }

    public void setPush(Boolean bPush) { this.bPush = bPush; }
    public Boolean getPush() { return this.bPush; }

    public void setLogin_Id(String sLogin_Id) { this.sLogin_Id = sLogin_Id; }
    /**
     * Unlike the other getters, this one maps a null id to an empty string, for example after
     * loadAppication reads a Bundle without the sLogin_Id key.
     */
    public String getLogin_Id() { if(sLogin_Id == null) { return ""; } else { return this.sLogin_Id; } }

    /**
     * There is no matching setter. sLogin_TermId changes only through the public field, Labinit or
     * loadAppication.
     */
    public String getLogin_TermId() { return this.sLogin_TermId; }


    /**
     * These return and accept the live list references, not copies, so a change made through
     * either side is shared.
     */
    public ArrayList<HashMap<String, Object>> getAuthHomegrpListHM() { return authHomegrpListHM; }
    public void setAuthHomegrpListHM(ArrayList<HashMap<String, Object>> authHomegrpListHM) { this.authHomegrpListHM = authHomegrpListHM; }
    public ArrayList<HashMap<String, Object>> getAuthInvitationList() { return authInvitationList; }
    public void setAuthInvitationList(ArrayList<HashMap<String, Object>> authInvitationList) { this.authInvitationList = authInvitationList; }

    /**
     * Static helper that reaches resources through getGlobalApplicationContext, so it throws
     * IllegalStateException if called before onCreate. It logs and returns the language code of
     * the current configuration locale, for example "ko" under a Korean locale.
     */
    public static String getLanguageType() {
        Resources res = getGlobalApplicationContext().getResources();
        Locale locale = res.getConfiguration().locale;
        Log.i("getLanguageType()", locale.getLanguage());
        return locale.getLanguage();
    }


}
