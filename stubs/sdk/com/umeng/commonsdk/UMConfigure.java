/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): pre-init and init only log
 * the app key and channel; no analytics leave the device.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
        Log.i("UMConfigure", "preInit " + appkey + " " + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appkey + " " + channel + " type " + deviceType);
    }
}
