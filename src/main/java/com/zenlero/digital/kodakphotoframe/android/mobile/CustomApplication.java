/*
 * Holds the process-wide application object, plus the signed-in user and current device that
 * screens share. onCreate stores the instance and initializes FileUtils, so getInstance returns
 * null until the framework has created the application.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.FileUtils;

/**
 * 扩展的application
 */
public class CustomApplication extends MultiDexApplication {

    private static CustomApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileUtils.initSdk(this);
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    private UserInfo userInfo;

    public static DeviceInfo currentDevice;

    /**
     * Stamps the user with this install's JPush registration ID before saving, so the stored user
     * carries it; a null user is stored too, without a stamp.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            this.userInfo.setJpushId(JPushInterface.getRegistrationID(this));
        }
        PreferenceUtil.getInstance().setUserInfo(userInfo);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public DeviceInfo getCurrentDevice() {
        return currentDevice;
    }

    /**
     * The device lives in a static field, so every caller sees the same selection through these
     * instance methods.
     */
    public void setCurrentDevice(DeviceInfo currentDevice) {
        CustomApplication.currentDevice = currentDevice;
    }

}
