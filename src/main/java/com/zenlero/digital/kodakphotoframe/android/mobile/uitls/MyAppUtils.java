/*
 * Store helpers. transferToGooglePlay opens the store page for a fixed package ID through a
 * market: URI aimed at the store app's package. The new-task flag lets it start from a
 * non-activity context, and any exception, such as there being no app to handle the link, is
 * printed and ignored. isGooglePlayInstalled reports true only when the store package is found and
 * its label is not "Market".
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class MyAppUtils {

    /**
     * 跳转到google play
     */
    public static void transferToGooglePlay(Context context) {
        try {
            String str = "market://details?id=" + "com.zenlero.digital.bwjbsw.android.mobile";
            Uri uri = Uri.parse(str);
            Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
            localIntent.setPackage("com.android.vending");
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isGooglePlayInstalled(Context context) {
        String GOOGLE_PLAY = "com.android.vending";
        String MARKET = "Market";
        PackageManager packageManager = context.getPackageManager();
        boolean isInstall = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(GOOGLE_PLAY, PackageManager.GET_ACTIVITIES);
            String label = (String) packageInfo.applicationInfo.loadLabel(packageManager);
            // A label equal to "Market" counts as not installed, and a missing package leaves the
            // result false.
            isInstall  = label != null && !label.equals(MARKET);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstall;
    }
}
