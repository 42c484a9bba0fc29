package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.os.Build;

import java.util.Locale;

/**
 * 手机信息
 */
public class DeviceUtils {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The country code of the phone's locale, e.g. "US".
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
