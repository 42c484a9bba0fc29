package com.zenlero.digital.kodakphotoframe.android.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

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
        } catch (JsonIOException e) {
            return String.valueOf(object);
        }
    }
}
