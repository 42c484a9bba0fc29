/*
 * Matches email and password text against fixed patterns, returning false for null before any
 * matching.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * 6 to 20 letters or digits (the text of text_password_format_invalid says the same).
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
