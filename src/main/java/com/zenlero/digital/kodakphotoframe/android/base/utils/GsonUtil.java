package com.zenlero.digital.kodakphotoframe.android.base.utils;

import com.google.gson.Gson;

/**
 * Gson 工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Object to JSON, for logs. JDK classes (e.g. a Throwable) that Gson cannot reflect into on a
     * Java 9+ VM give their toString instead.
     */
    public static String gsonString(Object object) {
        try {
            return gson.toJson(object);
        } catch (RuntimeException e) {
            return String.valueOf(object);
        }
    }
}
