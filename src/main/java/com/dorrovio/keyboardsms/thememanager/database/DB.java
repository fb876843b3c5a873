/*
 * Keeps a single SQLite table of theme IDs that have been unlocked as VIP rewards. getInstance
 * lazily creates one shared helper; unlockTheme inserts an ID only when a query finds no existing
 * row for it, and checIfThemeIsUnlocked reports whether such a row exists. An upgrade drops the
 * table and recreates it, losing all recorded unlocks.
 */
package com.dorrovio.keyboardsms.thememanager.database;

import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;

public class DB extends SQLiteOpenHelper {
    private static DB mInstance = null;

    private static final String DATABASE_NAME = "keyboard_plus_vip.sqlite";

    private static final int DATABASE_VERSION = 1;

    /**
     * Reused by every unlockTheme call, so it is cleared before each insert to avoid carrying over
     * earlier columns.
     */
    private ContentValues values = new ContentValues();

    private DB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized DB getInstance(WeakReference<Context> ctx) {
        if (mInstance == null) {
            mInstance = new DB(ctx.get());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATEDB.SQL_CREATE_VIP_REWARDS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate runs after the drop so that the upgraded database still has the table.
        db.execSQL(CREATEDB.SQL_DELETE_VIP_REWARDS);
        onCreate(db);
    }

    public void unlockTheme(String themeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor sent = db.query(
                CREATEDB.TABLE_VIP_REWARDS, // The table to query
                new String[]{CREATEDB.CN_THEME_ID}, // The columns to return
                CREATEDB.CN_THEME_ID + " = ?", // The columns for the WHERE clause
                new String[]{String.valueOf(themeId)}, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null // The sort order
        );
        int countSent = sent.getCount();
        sent.close();
        // Checking the count first keeps one row per theme ID, since the table has no unique
        // constraint on theme_id and a second call would otherwise add a duplicate.
        if (countSent == 0) {
            values.clear();
            values.put(CREATEDB.CN_THEME_ID, themeId);
            db.insert(CREATEDB.TABLE_VIP_REWARDS, null, values);
        }
    }


    public boolean checIfThemeIsUnlocked(String themeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor sent = db.query(
                CREATEDB.TABLE_VIP_REWARDS, // The table to query
                new String[]{CREATEDB.CN_THEME_ID}, // The columns to return
                CREATEDB.CN_THEME_ID + " = ?", // The columns for the WHERE clause
                new String[]{String.valueOf(themeId)}, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null // The sort order
        );
        int count = sent.getCount();
        sent.close();
        // Any matching row counts as unlocked; for example a count of 1 returns true and a count
        // of 0 returns false.
        if (count > 0) {
            return true;
        }

        return false;
    }

    abstract static class CREATEDB {
        private static String COMMA_SEP = ",";
        private static String CREATE = "CREATE TABLE IF NOT EXISTS ";
        private static String DROP = "DROP TABLE IF EXISTS ";
        private static String TYPE_INTEGER = " INTEGER";
        private static String TYPE_TEXT = " TEXT";
        private static String PRIMARY_KEY = " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL";
        private static final String TABLE_VIP_REWARDS = "vip_rewards";
        private static final String CN_ID = "_id";
        private static final String CN_THEME_ID = "theme_id";

        /**
         * Concatenates to CREATE TABLE IF NOT EXISTS vip_rewards (_id INTEGER PRIMARY KEY
         * AUTOINCREMENT NOT NULL,theme_id TEXT), apart from the extra spaces inside PRIMARY_KEY.
         */
        private static final String SQL_CREATE_VIP_REWARDS =
                CREATEDB.CREATE + CREATEDB.TABLE_VIP_REWARDS + " (" +
                        CREATEDB.CN_ID + CREATEDB.PRIMARY_KEY + CREATEDB.COMMA_SEP +
                        CREATEDB.CN_THEME_ID + CREATEDB.TYPE_TEXT +
                        ")";
        private static final String SQL_DELETE_VIP_REWARDS = DROP + TABLE_VIP_REWARDS;

    }
}
