package com.zenlero.digital.media.android.tmediapicke.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
