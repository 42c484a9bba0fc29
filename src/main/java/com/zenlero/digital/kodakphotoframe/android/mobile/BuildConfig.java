package com.zenlero.digital.kodakphotoframe.android.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenlero.digital.bwjbsw.android.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qiuyuneutral";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.0.5";
}
