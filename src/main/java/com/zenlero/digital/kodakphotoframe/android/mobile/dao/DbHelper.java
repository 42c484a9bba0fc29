/*
 * Opens the app's SQLite file, which holds two tables: the send records and each frame's locale.
 * It hands one shared helper to the repositories. The helper is rebuilt whenever the application
 * object changes, and both tables are made when the file is first created.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;

/**
 * 本地数据库：发送记录和相框地区。
 */
class DbHelper extends SQLiteOpenHelper {

    static final String TABLE_SEND_HISTORY = "send_history";
    static final String TABLE_DEVICE_LOCAL = "device_local";

    private static DbHelper instance;
    private final Context appContext;

    private DbHelper(Context context) {
        super(context, "photo_frame.db", null, 1);
        appContext = context;
    }

    /**
     * One helper per application object; a new one (as each test starts) opens its own database.
     */
    static synchronized DbHelper getInstance() {
        Context app = CustomApplication.getInstance();
        // This is an identity check: a different application object replaces the cached helper, so
        // later calls open the database through the new context.
        if (instance == null || instance.appContext != app) {
            instance = new DbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SEND_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " sn TEXT, file_path TEXT, thumbnails_path TEXT, create_time TEXT)");
        // sn is the key, so writing a frame again replaces its row instead of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE_DEVICE_LOCAL + " (sn TEXT PRIMARY KEY, locale TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
