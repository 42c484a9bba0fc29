package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.content.Context;

import com.zenlero.digital.kodakphotoframe.android.mobile.BuildConfig;

/**
 * 渠道包判断
 */
public class CheckPackageUtil {

    /**
     * True for the neutral build (flavor "qiuyuneutral").
     */
    public static boolean isQiyuneutral(Context context) {
        return "qiuyuneutral".equals(BuildConfig.FLAVOR);
    }
}
