/*
 * Singleton over one private SharedPreferences file. It holds the signed-in user as Gson JSON,
 * device names per serial number, the policy flag, the guide flag and the region tag. sp() looks
 * the preferences up from the application on each call. Every write uses apply, so later reads see
 * a change at once while it reaches disk in the background.
 */
package com.zenlero.digital.common.photoframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;

import java.util.Locale;

/**
 * 本地保存：当前用户、相框名称（按序列号）、隐私政策同意、引导页、地区
 */
public class PreferenceUtil {

    private static final String NAME = "photo_frame";
    private static final String KEY_USER = "userInfo";
    private static final String KEY_DEVICE_NAME = "deviceName_";
    private static final String KEY_AGREE_POLICY = "agreePolicy";
    private static final String KEY_FIRST = "isFirst";
    private static final String KEY_LOCAL = "local";

    private static final PreferenceUtil instance = new PreferenceUtil();
    private final Gson gson = new Gson();

    public static PreferenceUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return CustomApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        String json = sp().getString(KEY_USER, null);
        // A missing key gives null rather than an empty user.
        return json == null ? null : gson.fromJson(json, UserInfo.class);
    }

    /**
     * null 清除保存的用户
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            sp().edit().remove(KEY_USER).apply();
        } else {
            sp().edit().putString(KEY_USER, gson.toJson(userInfo)).apply();
        }
    }

    public String getDeviceName(String sn) {
        // Keys are the prefix plus the serial, e.g. serial AB12 is stored under deviceName_AB12; a
        // null sn gives the key deviceName_null.
        return sp().getString(KEY_DEVICE_NAME + sn, null);
    }

    public void saveDeviceName(String sn, String name) {
        sp().edit().putString(KEY_DEVICE_NAME + sn, name).apply();
    }

    public boolean isAgreePolicy() {
        // False until the key has been stored.
        return sp().getBoolean(KEY_AGREE_POLICY, false);
    }

    /**
     * true 表示引导页已经看过
     */
    public boolean isFirst() {
        return sp().getBoolean(KEY_FIRST, false);
    }

    public void setIsfirst(boolean first) {
        // Stores the flag with apply, so the value is readable at once even before it is on disk.
        sp().edit().putBoolean(KEY_FIRST, first).apply();
    }

    /**
     * 地区，按 language tag 保存；null 清除
     */
    public void setLocal(Locale locale) {
        if (locale == null) {
            sp().edit().remove(KEY_LOCAL).apply();
        } else {
            // toLanguageTag keeps language and country together, e.g. French in Canada becomes
            // fr-CA.
            sp().edit().putString(KEY_LOCAL, locale.toLanguageTag()).apply();
        }
    }
}
