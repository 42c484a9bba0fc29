package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据仓库基类。All database work runs in order on one background thread, so a read sees every
 * write asked for before it; query results reach the callback on the main thread.
 */
public abstract class Repository {

    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();

    public interface ObservableCallBack<T> {
        void onResult(T t);

        void onError(Throwable throwable);
    }

    protected SQLiteDatabase getDatabase() {
        return DbHelper.getInstance().getWritableDatabase();
    }

    protected void execute(Runnable write) {
        DB_EXECUTOR.execute(write);
    }

    protected <T> void query(final Callable<T> query, final ObservableCallBack<T> callBack) {
        DB_EXECUTOR.execute(() -> {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            try {
                T result = query.call();
                mainHandler.post(() -> callBack.onResult(result));
            } catch (Exception e) {
                mainHandler.post(() -> callBack.onError(e));
            }
        });
    }
}
