package com.zenlero.digital.common.photoframe.bean;

/**
 * 绑定结果：相框序列号与用户
 */
public class BindPair {

    private String device_sn;
    private String user_id;

    public String getDevice_sn() {
        return device_sn;
    }

    public String getUser_id() {
        return user_id;
    }
}
