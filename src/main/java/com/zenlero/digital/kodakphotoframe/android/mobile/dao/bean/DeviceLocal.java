package com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean;

import java.util.Locale;

/**
 * 相框选择的地区；locale is null when the user chose the automatic setting.
 */
public class DeviceLocal {

    private String sn;
    private Locale locale;

    public DeviceLocal(String sn, Locale locale) {
        this.sn = sn;
        this.locale = locale;
    }

    public String getSn() {
        return sn;
    }

    public Locale getLocale() {
        return locale;
    }
}
