/*
 * The reply of the version check, parsed directly rather than through Result, with its own code
 * and one entry per published version.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.bean;

import java.util.List;

/**
 * 服务器上发布的应用版本
 */
public class UpdateVersionInfo {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson fills these private fields from the matching JSON names; absent ones stay 0 or
         * null.
         */
        private int versionCode;
        private String versionName;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
