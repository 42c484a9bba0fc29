/*
 * Stand-in for the JCore SDK used by JPush (cn.jiguang.api.JCoreInterface): only setWakeEnable,
 * which keeps the flag; nothing here wakes other apps.
 */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private static boolean wakeEnable = true;

    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnable = enable;
    }
}
