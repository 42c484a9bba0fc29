/*
 * Read-only holder of one device serial number; the class never assigns it itself.
 */
package com.zenlero.digital.common.photoframe.bean;

/**
 * 绑定结果：相框序列号
 */
public class BindPair {

    private String device_sn;

    public String getDevice_sn() {
        return device_sn;
    }
}
