/*
 * Owns the local SQLite database Kneet.db through one shared helper instance. getInstance builds
 * that instance lazily on the application context. onCreate defines four TEXT-column tables, for
 * code lists, codes, time zones and login info, when the file does not exist yet. onUpgrade stores
 * the previous version and then calls upgradeDatabase, which only logs it. The SQL text that
 * SQLManager builds targets these same tables.
 */
package com.solvilix.kneet.v2.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
	private static final String TAG = DatabaseOpenHelper.class.getSimpleName();
	protected static final String DB_NAME = "Kneet.db";
	/**
	 * The single shared helper, set on the first getInstance call and reused for every later call.
	 */
	private static DatabaseOpenHelper _instance = null;
	/**
	 * Passed to SQLiteOpenHelper, so raising it makes Android call onUpgrade on an existing file
	 * that has a lower stored version.
	 */
	protected static int DB_VERSION = 1;
	protected int oldDbVersion;
	private Context ctx;
	private AppConfig appConfig;

	private Util util = new Util();

	/**
	 * Private so that instances come only from getInstance; the cast throws ClassCastException if
	 * the application object is not an AppConfig.
	 */
	private DatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.ctx = context;
		this.appConfig = (AppConfig) ctx.getApplicationContext();

		Dlog.v("DB_VERSION =======> " + Integer.toString(DB_VERSION));
	}

	public static synchronized DatabaseOpenHelper getInstance(Context context) {
		if (_instance == null) {
			// The application context is used so the long-lived singleton does not keep a
			// short-lived context alive.
			_instance = new DatabaseOpenHelper(context.getApplicationContext());
		}
		return _instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sSql = "";
		sSql += "\n CREATE TABLE TB_CODELIST";
		sSql += "\n ( _seq INTEGER PRIMARY KEY AUTOINCREMENT";
		sSql += "\n , id TEXT ";
		sSql += "\n , name TEXT ";
		sSql += "\n , update_date TEXT ";
		sSql += "\n , use_yn TEXT ";
		sSql += "\n );";
		Dlog.v(sSql);
		db.execSQL(sSql);

		sSql = "";
		sSql += "\n CREATE TABLE TB_CODE";
		sSql += "\n ( _seq INTEGER PRIMARY KEY AUTOINCREMENT";
		sSql += "\n , list_id TEXT ";
		sSql += "\n , id TEXT ";
		sSql += "\n , name TEXT ";
		sSql += "\n , ord TEXT ";
		sSql += "\n , use_yn TEXT ";
		sSql += "\n , update_date TEXT ";
		sSql += "\n );";
		Dlog.v(sSql);
		db.execSQL(sSql);

		sSql = "";
		sSql += "\n CREATE TABLE TB_TIMEZONE";
		sSql += "\n ( _seq INTEGER PRIMARY KEY AUTOINCREMENT";
		sSql += "\n , id TEXT ";
		sSql += "\n , name TEXT ";
		sSql += "\n );";
		Dlog.v(sSql);
		db.execSQL(sSql);

		sSql = "";
		sSql += "\n CREATE TABLE TB_LOGININFO";
		sSql += "\n ( _seq INTEGER PRIMARY KEY AUTOINCREMENT";
		sSql += "\n , login_id TEXT ";
		sSql += "\n , login_pass TEXT ";
		sSql += "\n , save_id_yn TEXT ";
		sSql += "\n , auto_login_yn TEXT ";
		sSql += "\n , manual_not_view_yn TEXT ";
		sSql += "\n , push_yn TEXT ";
		sSql += "\n );";
		Dlog.v(sSql);
		db.execSQL(sSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The field must be set before upgradeDatabase runs, because upgradeDatabase reads it
		// instead of taking a parameter.
		this.oldDbVersion = oldVersion;
		upgradeDatabase(db);
	}

	/**
	 * getWritableDatabase may itself trigger onCreate or onUpgrade first; cleanUpDB then runs
	 * before the CREATE TABLE statements are issued again.
	 */
	public void initializeDB() {
		SQLiteDatabase db = getWritableDatabase();
		cleanUpDB(db);
		onCreate(db);
	}

	private void cleanUpDB(SQLiteDatabase db) {
	}

	/**
	 * Deletes the whole database file through Context.deleteDatabase rather than dropping
	 * individual tables.
	 */
	private void removeDatabaseFile() {
		ctx.getApplicationContext().deleteDatabase(DB_NAME);
	}

	private void upgradeDatabase(SQLiteDatabase db) {
		Dlog.v("database version = " + this.oldDbVersion);
	}
}
