/*
 * Serializable frame record. Id, serial number and name have getters and setters. The two storage
 * figures have getters only. online and pictureUrl are public fields that callers read and write
 * directly.
 */
package com.zenlero.digital.common.photoframe.bean;

import java.io.Serializable;

/**
 * 相框信息，可放进 Bundle 传给其他页面
 */
public class DeviceInfo implements Serializable {

    private String id;
    private String sn;
    private String name;
    /**
     * Public and mutable, unlike the fields around it, so changes to it go through no setter.
     */
    public boolean online;
    public String pictureUrl;
    private long totalSpace;
    private long usedSpace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public long getUsedSpace() {
        return usedSpace;
    }
}
