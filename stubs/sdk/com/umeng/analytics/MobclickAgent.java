/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): keeps the page
 * collection mode; collects nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
