/*
 * Stores one locale row per frame serial number, written on the shared database thread with no
 * result handed back.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;

/**
 * 相框地区：每个相框一行，再次选择时覆盖。
 */
public class DeviceLocalRepository extends Repository {

    public void insert(DeviceLocal deviceLocal) {
        execute(() -> {
            ContentValues values = new ContentValues();
            values.put("sn", deviceLocal.getSn());
            // A null locale (the automatic choice) is kept as NULL.
            values.put("locale", deviceLocal.getLocale() == null ? null : deviceLocal.getLocale().toLanguageTag());
            // CONFLICT_REPLACE on the sn key drops any earlier row for that frame and inserts this
            // one, so the latest choice wins.
            getDatabase().insertWithOnConflict(DbHelper.TABLE_DEVICE_LOCAL, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        });
    }
}
