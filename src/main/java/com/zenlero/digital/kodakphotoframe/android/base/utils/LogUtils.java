/*
 * Logs at info level under one fixed tag; a null message prints as the text null.
 */
package com.zenlero.digital.kodakphotoframe.android.base.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "PhotoFrame";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
