package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

/**
 * 分隔符工具
 */
public class SeparatorUtils {

    /**
     * An avatar is stored as "<id>##<url>": gives the url after "##", or the whole text when it
     * has none.
     */
    public static String splitAvatarURL(String icon) {
        int index = icon.indexOf("##");
        return index < 0 ? icon : icon.substring(index + 2);
    }
}
