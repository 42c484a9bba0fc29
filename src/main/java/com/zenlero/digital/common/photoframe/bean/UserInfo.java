/*
 * Account record for the signed-in user, with the frames bound to that account. Most fields have
 * both accessors, but password, cellModel and region are write-only here, and devices is
 * read-only. PreferenceUtil saves and restores the object through Gson, which reads and writes the
 * private fields directly, so the write-only fields also survive a save and load.
 */
package com.zenlero.digital.common.photoframe.bean;

import java.util.List;

/**
 * 用户信息，服务器返回的用户及其绑定的相框
 */
public class UserInfo {

    private String id;
    private String email;
    private String cellNumber;
    private String password;
    private String nickName;
    private String icon;
    private String jpushId;
    private String cellModel;
    private String region;
    /**
     * Has no setter and no initializer, so it stays null unless set by reflection such as Gson;
     * callers should check it before iterating.
     */
    private List<DeviceInfo> devices;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public void setCellNumber(String cellNumber) {
        this.cellNumber = cellNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJpushId() {
        return jpushId;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public void setCellModel(String cellModel) {
        this.cellModel = cellModel;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
