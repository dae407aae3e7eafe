/*
 * Keeps the user's preferences and counters as name/value text rows in one SQLite table. Callers
 * construct the store with a Context and call open() before any read or write, because open() sets
 * up the database handle that every other method uses. Reads go through getSetting, which returns
 * the stored text for a name. If the name has no row yet, getSetting inserts that setting's
 * default and returns it. Writes go through putSetting, which updates existing rows and falls back
 * to createSetting when nothing matched.
 */
package com.SolriLor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SettingsDatabase {
	
	/**
	 * These column names must match the ones spelled out in DATABASE_CREATE, since queries and
	 * ContentValues refer to columns only through these constants.
	 */
	public static final String KEY_SETTING = "setting";
    public static final String KEY_VALUE = "val";
    public static final String KEY_ROWID = "_id";
    
    /**
     * Each setting has a name and a default. Every value is stored as text, so numbers and "0"/"1"
     * flags must be parsed by callers. A new setting also needs its own branch in getSetting, or
     * its default is never written.
     */
    public static final String SETTING_USERNAME = "username";
	public static final String SETTING_USERNAME_DEFAULT = "";
	public static final String SETTING_PASSWORD = "password";
	public static final String SETTING_PASSWORD_DEFAULT = "";
	public static final String SETTING_FULLSYNCCOMPLETED = "fullsynccompleted";
	public static final String SETTING_FULLSYNCCOMPLETED_DEFAULT = "0";
	public static final String SETTING_RANKING = "ranking";
	public static final String SETTING_RANKING_DEFAULT = "1200";
	public static final String SETTING_WINS = "wins";
	public static final String SETTING_WINS_DEFAULT = "0";
	public static final String SETTING_DRAWS = "draws";
	public static final String SETTING_DRAWS_DEFAULT = "0";
	public static final String SETTING_LOSSES = "losses";
	public static final String SETTING_LOSSES_DEFAULT = "0";
	public static final String SETTING_LASTGET_YEAR = "lastgetyear";
	public static final String SETTING_LASTGET_YEAR_DEFAULT = "2012";
	public static final String SETTING_LASTGET_MONTH = "lastgetmonth";
	public static final String SETTING_LASTGET_MONTH_DEFAULT = "5";
	public static final String SETTING_LASTGET_DAY = "lastgetday";
	public static final String SETTING_LASTGET_DAY_DEFAULT = "1";
	public static final String SETTING_BOARDCOLOR = "boardcolor";
	public static final String SETTING_BOARDCOLOR_DEFAULT = "wood";
	public static final String SETTING_ISPUSHENABLED = "ispushenabled";
	public static final String SETTING_ISPUSHENABLED_DEFAULT = "1";
	public static final String SETTING_ISFCMTOKENREGISTRATIONCOMPLETE = "isfcmtokenregistrationcomplete";
	public static final String SETTING_ISFCMTOKENREGISTRATIONCOMPLETE_DEFAULT = "0";
	public static final String SETTING_ISUPDATEDTOGCM = "isupdatedtogcm";
	public static final String SETTING_ISUPDATEDTOGCM_DEFAULT = "0";
	public static final String SETTING_VIBRATEONNOTIFICATION = "vibrateonnotification";
	public static final String SETTING_VIBRATEONNOTIFICATION_DEFAULT = "1";
	public static final String SETTING_PLAYSOUNDONNOTIFICATION = "playsoundonnotification";
	public static final String SETTING_PLAYSOUNDONNOTIFICATION_DEFAULT = "1";
	public static final String SETTING_FLIPPIECESFORBLACK = "flippiecesforblack";
	public static final String SETTING_FLIPPIECESFORBLACK_DEFAULT = "1";
	public static final String SETTING_ISUPDATEDTOVERSIONFOUR = "isupdatedtoversionfour";
	public static final String SETTING_ISUPDATEDTOVERSIONFOUR_DEFAULT = "0";
	public static final String SETTING_PUZZLERATING = "puzzlerating";
	public static final String SETTING_PUZZLERATING_DEFAULT = "1000";
	public static final String SETTING_PUZZLEUNSOLVED = "puzzleunsolved";
	public static final String SETTING_PUZZLEUNSOLVED_DEFAULT = "";
	public static final String SETTING_PUZZLEHIGHESTRATING = "puzzlehighestrating";
	public static final String SETTING_PUZZLEHIGHESTRATING_DEFAULT = "0";
	public static final String SETTING_SHOWGRIDNOTATION = "showgridnotation";
	public static final String SETTING_SHOWGRIDNOTATION_DEFAULT = "0";
	public static final String SETTING_COMPUTER_SKILL = "computerskill";
	public static final String SETTING_COMPUTER_SKILL_DEFAULT = "1350";
	public static final String SETTING_SHOW_BEST_MOVE_WHEN_EXPLORING = "showbestmovewhenexploring";
	public static final String SETTING_SHOW_BEST_MOVE_WHEN_EXPLORING_DEFAULT = "1";
	public static final String SETTING_SEARCH_DEPTH = "searchdepth";
	public static final String SETTING_SEARCH_DEPTH_DEFAULT = "11";

    private static final String TAG = "DatabaseHelper";
    
    /**
     * Both fields stay null until open() runs. Calling putSetting or getSetting before open()
     * dereferences a null mDb.
     */
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    
    private static final String DATABASE_NAME = "settings";
    private static final String DATABASE_TABLE = "usersettings";
    /**
     * Raising this number makes the helper run onUpgrade on existing installs, which drops every
     * stored setting.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * No unique constraint is put on the setting column. Uniqueness depends only on putSetting
     * updating before it inserts, and on getSetting inserting only after a lookup found nothing.
     */
    private static final String DATABASE_CREATE =
        "create table usersettings (_id integer primary key autoincrement, "
        + "setting text not null, val text );";

    /**
     * Kept only so that open() can build the helper later.
     */
    private final Context mCtx;
    
    /**
     * SQLiteOpenHelper calls onCreate when the settings database file does not exist yet. It calls
     * onUpgrade when the stored version is below DATABASE_VERSION. Both happen during the first
     * getWritableDatabase call.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
    	
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SettingsDatabase.DATABASE_CREATE);
        }
        
        /**
         * There is no migration: the table is recreated empty. Afterwards each getSetting call
         * returns and re-inserts the default for its name, as on a fresh install.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS usersettings");
            onCreate(db);
        }
    }
    
    /**
     * Construction touches no database, so it works before open() and costs nothing.
     */
    public SettingsDatabase(Context ctx) {
        this.mCtx = ctx;
    }
    
    /**
     * Returns this so that a call such as new SettingsDatabase(ctx).open() gives a ready store in
     * one expression.
     */
    public SettingsDatabase open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        // Opening for writing is needed because getSetting can insert default rows as well as
        // read.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }
    
    /**
     * Closing the helper releases the database, so mDb must not be used again until open() is
     * called again.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Acts as an upsert for any name, including names that getSetting has no default for. Once
     * stored, such a value can be read back normally.
     */
    public void putSetting(String setting, String val){
    	ContentValues args = new ContentValues();
    	args.put(KEY_VALUE, val);
    	// The name is passed as a bound argument rather than joined into the where clause. The
    	// update changes every row whose setting equals the name and returns how many rows
    	// matched.
    	int rowsUpdated = mDb.update(DATABASE_TABLE, args, KEY_SETTING + "=?", new String[] {setting});
    	// For example, on a fresh table putSetting("wins","3") updates 0 rows, so a row is
    	// inserted. A second call with "4" updates that row instead of adding another.
    	if (rowsUpdated == 0){
    		createSetting(setting,val);
    	}
    }
    
    // A setting that is not stored yet is created with its default value.
    public String getSetting(String setting) throws SQLException {

        // The name is a bound selection argument. If duplicate rows exist, only the first row the
        // cursor returns is read.
        Cursor mCursor =
                mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_SETTING,
                		KEY_VALUE}, KEY_SETTING + "=?", new String[] {setting},
                        null, null, null, null);
        if (mCursor != null) {
        	if (mCursor.moveToFirst()){
        		// The column index is looked up by name, because the projection lists _id first
        		// and the value column's position is not fixed by the query.
        		String toReturn = mCursor.getString(mCursor.getColumnIndex(KEY_VALUE));
	        	mCursor.close();
	            return toReturn;
        	} else {
        		// The cursor is closed before any insert so that it is never left open on the
        		// early-return paths.
        		mCursor.close();
        		// Names are matched exactly with compareTo, one branch per known setting. Each
        		// branch inserts that setting's default and then returns the same default. As a
        		// result, the first read of "ranking" stores and returns "1200", and later reads
        		// find the stored row.
        		if (setting.compareTo(SETTING_USERNAME) == 0){
					createSetting(SETTING_USERNAME,SETTING_USERNAME_DEFAULT);
					return SETTING_USERNAME_DEFAULT;
				} else if (setting.compareTo(SETTING_PASSWORD) == 0){
					createSetting(SETTING_PASSWORD,SETTING_PASSWORD_DEFAULT);
					return SETTING_PASSWORD_DEFAULT;	
				} else if (setting.compareTo(SETTING_FULLSYNCCOMPLETED) == 0){
					createSetting(SETTING_FULLSYNCCOMPLETED,SETTING_FULLSYNCCOMPLETED_DEFAULT);
					return SETTING_FULLSYNCCOMPLETED_DEFAULT;
				} else if (setting.compareTo(SETTING_RANKING) == 0){
					createSetting(SETTING_RANKING,SETTING_RANKING_DEFAULT);
					return SETTING_RANKING_DEFAULT;
				} else if (setting.compareTo(SETTING_WINS) == 0){
					createSetting(SETTING_WINS,SETTING_WINS_DEFAULT);
					return SETTING_WINS_DEFAULT;
				} else if (setting.compareTo(SETTING_DRAWS) == 0){
					createSetting(SETTING_DRAWS,SETTING_DRAWS_DEFAULT);
					return SETTING_DRAWS_DEFAULT;
				} else if (setting.compareTo(SETTING_LOSSES) == 0){
					createSetting(SETTING_LOSSES,SETTING_LOSSES_DEFAULT);
					return SETTING_LOSSES_DEFAULT;
				} else if (setting.compareTo(SETTING_LASTGET_YEAR) ==0){
					createSetting(SETTING_LASTGET_YEAR,SETTING_LASTGET_YEAR_DEFAULT);
					return SETTING_LASTGET_YEAR_DEFAULT;
				} else if (setting.compareTo(SETTING_LASTGET_MONTH) ==0){
					createSetting(SETTING_LASTGET_MONTH,SETTING_LASTGET_MONTH_DEFAULT);
					return SETTING_LASTGET_MONTH_DEFAULT;
				} else if (setting.compareTo(SETTING_LASTGET_DAY) ==0){
					createSetting(SETTING_LASTGET_DAY,SETTING_LASTGET_DAY_DEFAULT);
					return SETTING_LASTGET_DAY_DEFAULT;
				} else if (setting.compareTo(SETTING_BOARDCOLOR) ==0){
					createSetting(SETTING_BOARDCOLOR,SETTING_BOARDCOLOR_DEFAULT);
					return SETTING_BOARDCOLOR_DEFAULT;
				} else if (setting.compareTo(SETTING_ISPUSHENABLED) ==0){
					createSetting(SETTING_ISPUSHENABLED, SETTING_ISPUSHENABLED_DEFAULT);
					return SETTING_ISPUSHENABLED_DEFAULT;
				} else if (setting.compareTo(SETTING_ISFCMTOKENREGISTRATIONCOMPLETE) ==0){
					createSetting(SETTING_ISFCMTOKENREGISTRATIONCOMPLETE, SETTING_ISFCMTOKENREGISTRATIONCOMPLETE_DEFAULT);
					return SETTING_ISFCMTOKENREGISTRATIONCOMPLETE_DEFAULT;
				} else if (setting.compareTo(SETTING_ISUPDATEDTOGCM) ==0){
					createSetting(SETTING_ISUPDATEDTOGCM, SETTING_ISUPDATEDTOGCM_DEFAULT);
					return SETTING_ISUPDATEDTOGCM_DEFAULT;
				} else if (setting.compareTo(SETTING_VIBRATEONNOTIFICATION) ==0){
					createSetting(SETTING_VIBRATEONNOTIFICATION, SETTING_VIBRATEONNOTIFICATION_DEFAULT);
					return SETTING_VIBRATEONNOTIFICATION_DEFAULT;
				} else if (setting.compareTo(SETTING_PLAYSOUNDONNOTIFICATION) ==0){
					createSetting(SETTING_PLAYSOUNDONNOTIFICATION, SETTING_PLAYSOUNDONNOTIFICATION_DEFAULT);
					return SETTING_PLAYSOUNDONNOTIFICATION_DEFAULT;
				} else if (setting.compareTo(SETTING_FLIPPIECESFORBLACK) ==0){
					createSetting(SETTING_FLIPPIECESFORBLACK, SETTING_FLIPPIECESFORBLACK_DEFAULT);
					return SETTING_FLIPPIECESFORBLACK_DEFAULT;
				} else if (setting.compareTo(SETTING_ISUPDATEDTOVERSIONFOUR) ==0){
					createSetting(SETTING_ISUPDATEDTOVERSIONFOUR, SETTING_ISUPDATEDTOVERSIONFOUR_DEFAULT);
					return SETTING_ISUPDATEDTOVERSIONFOUR_DEFAULT;
				} else if (setting.compareTo(SETTING_PUZZLERATING) ==0){
					createSetting(SETTING_PUZZLERATING, SETTING_PUZZLERATING_DEFAULT);
					return SETTING_PUZZLERATING_DEFAULT;
				} else if (setting.compareTo(SETTING_PUZZLEUNSOLVED) ==0){
					createSetting(SETTING_PUZZLEUNSOLVED, SETTING_PUZZLEUNSOLVED_DEFAULT);
					return SETTING_PUZZLEUNSOLVED_DEFAULT;
				} else if (setting.compareTo(SETTING_PUZZLEHIGHESTRATING) ==0){
					createSetting(SETTING_PUZZLEHIGHESTRATING, SETTING_PUZZLEHIGHESTRATING_DEFAULT);
					return SETTING_PUZZLEHIGHESTRATING_DEFAULT;
				} else if (setting.compareTo(SETTING_SHOWGRIDNOTATION) ==0){
					createSetting(SETTING_SHOWGRIDNOTATION, SETTING_SHOWGRIDNOTATION_DEFAULT);
					return SETTING_SHOWGRIDNOTATION_DEFAULT;
				} else if (setting.compareTo(SETTING_COMPUTER_SKILL) ==0){
					createSetting(SETTING_COMPUTER_SKILL, SETTING_COMPUTER_SKILL_DEFAULT);
					return SETTING_COMPUTER_SKILL_DEFAULT;
				} else if (setting.compareTo(SETTING_SHOW_BEST_MOVE_WHEN_EXPLORING) ==0){
					createSetting(SETTING_SHOW_BEST_MOVE_WHEN_EXPLORING, SETTING_SHOW_BEST_MOVE_WHEN_EXPLORING_DEFAULT);
					return SETTING_SHOW_BEST_MOVE_WHEN_EXPLORING_DEFAULT;
				} else if (setting.compareTo(SETTING_SEARCH_DEPTH) ==0){
					createSetting(SETTING_SEARCH_DEPTH, SETTING_SEARCH_DEPTH_DEFAULT);
					return SETTING_SEARCH_DEPTH_DEFAULT;
				} else {
					// No row is created for an unknown name. Returning "" cannot be told apart
					// from a stored empty value such as the username default.
					Log.e("SolriLor","Unknown setting requested");
					return "";
				}
        	}
        } else {
        	// When no cursor comes back, "" is returned and nothing is inserted, so the next call
        	// queries again.
        	Log.e("iConcertCal","Settings database is corrupted");
        	return "";
        }
    }

    /**
     * Always inserts a new row without checking for an existing one. Callers use it only after an
     * update or a query has found no row for the name.
     */
    private long createSetting(String setting, String val) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SETTING, setting);
        initialValues.put(KEY_VALUE, val);
        // SQLiteDatabase.insert returns the new row id, or -1 on error. The callers here ignore
        // this value.
        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }
}
