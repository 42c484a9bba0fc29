package com.zenlero.digital.kodakphotoframe.android.mobile.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程切换：doOnIOThread runs on a background thread, then its result is handed to doOnUIThread
 * on the main thread.
 */
public class RxScheduler {

    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();

    public interface Task<T> {
        T doOnIOThread();

        void doOnUIThread(T t);
    }

    public static <T> void doTask(final Task<T> task) {
        IO_EXECUTOR.execute(() -> {
            final T result = task.doOnIOThread();
            new Handler(Looper.getMainLooper()).post(() -> task.doOnUIThread(result));
        });
    }
}
