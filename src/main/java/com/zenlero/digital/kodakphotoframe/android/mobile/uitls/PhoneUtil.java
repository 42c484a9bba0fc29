package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * 手机号工具：a number without "+" is read as a number of the device's region.
 */
public class PhoneUtil {

    private static String getRegion(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static boolean isPhoneNumberValid(Context context, String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse(number, getRegion(context)));
        } catch (NumberParseException e) {
            return false;
        }
    }

    /**
     * The calling code of the number, e.g. 86 or 1; the device region's code when it can't be read.
     */
    public static int getCountryCode(Context context, String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.parse(number, getRegion(context)).getCountryCode();
        } catch (NumberParseException e) {
            return util.getCountryCodeForRegion(getRegion(context));
        }
    }
}
