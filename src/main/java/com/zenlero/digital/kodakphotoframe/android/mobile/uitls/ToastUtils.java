/*
 * Shows toasts through the application instance, so callers need no context and the toast does not
 * depend on any activity; each resource-id overload resolves its string there and passes it to the
 * text overload of the same length.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.widget.Toast;

import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;

/**
 * 吐司工具
 */
public class ToastUtils {

    public static void showShortToast(String message) {
        Toast.makeText(CustomApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        showShortToast(CustomApplication.getInstance().getString(resId));
    }

    public static void showLongToast(String message) {
        Toast.makeText(CustomApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(int resId) {
        showLongToast(CustomApplication.getInstance().getString(resId));
    }
}
