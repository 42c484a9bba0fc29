package com.zenlero.digital.kodakphotoframe.android.mobile.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;

import java.util.List;

/**
 * 保存最近一次获取的相框列表（JSON）
 */
public class DeviceInfoSp {

    private final SharedPreferences sp;

    private DeviceInfoSp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper; Android keeps one SharedPreferences per name, so every instance reads the
     * same data.
     */
    public static DeviceInfoSp getInstance(Context context) {
        return new DeviceInfoSp(context);
    }

    public void setDeviceInfo(List<DeviceInfo> deviceInfoList) {
        sp.edit().putString("devices", new Gson().toJson(deviceInfoList)).apply();
    }
}
