/*
 * Logs at info level; String.valueOf turns a null message into "null".
 */
package com.zenlero.digital.media.android.tmediapicke.utils;

import android.util.Log;

/**
 * 媒体库日志工具
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
