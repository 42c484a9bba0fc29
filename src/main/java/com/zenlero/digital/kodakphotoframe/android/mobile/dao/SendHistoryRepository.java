/*
 * Records each file sent to a frame and reads a frame's records back. Writes queue on the shared
 * database thread, and reads hand their list to the callback on the main thread.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送记录：每个发送到相框的文件一行。
 */
public class SendHistoryRepository extends Repository {

    public void insert(HistoryFileInfo info) {
        execute(() -> {
            ContentValues values = new ContentValues();
            values.put("sn", info.getSn());
            values.put("file_path", info.getFilePath());
            values.put("thumbnails_path", info.getThumbnailsPath());
            values.put("create_time", info.getCreateTime());
            // With no explicit id, AUTOINCREMENT assigns a growing one, which the read below
            // orders by.
            getDatabase().insert(DbHelper.TABLE_SEND_HISTORY, null, values);
        });
    }

    /**
     * All files sent to the frame, in the order they were written.
     */
    public void getAllSendHistoryInfo(String sn, ObservableCallBack<List<HistoryFileInfo>> callBack) {
        query(() -> {
            List<HistoryFileInfo> list = new ArrayList<>();
            // Ordering by id gives insertion order. The projection order fixes the indexes 0 to 2
            // read below, and try-with-resources closes the cursor even if reading throws.
            try (Cursor cursor = getDatabase().query(DbHelper.TABLE_SEND_HISTORY,
                    new String[]{"file_path", "thumbnails_path", "create_time"},
                    "sn = ?", new String[]{sn}, null, null, "id")) {
                while (cursor.moveToNext()) {
                    // The sn comes from the argument rather than a column, because the filter
                    // already makes every row match it.
                    list.add(new HistoryFileInfo(sn, cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                }
            }
            return list;
        }, callBack);
    }
}
