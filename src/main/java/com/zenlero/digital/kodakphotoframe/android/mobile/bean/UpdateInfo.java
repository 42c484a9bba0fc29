package com.zenlero.digital.kodakphotoframe.android.mobile.bean;

/**
 * 新版本信息（首页只持有该字段）
 */
public class UpdateInfo {
}
