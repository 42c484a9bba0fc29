package com.zenlero.digital.kodakphotoframe.android.mobile.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;

import java.util.Locale;
import java.util.Map;

/**
 * 每个相框选择的地区：one entry per serial number, the locale kept as its language tag.
 */
public class LocaleDataSp {

    private final SharedPreferences sp;

    private LocaleDataSp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("locale_data", Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper; Android keeps one SharedPreferences per name, so every instance reads the
     * same data.
     */
    public static LocaleDataSp getInstance(Context context) {
        return new LocaleDataSp(context);
    }

    /**
     * Serial number to locale. The automatic choice (saved as null) reads as the phone's locale.
     */
    public Map<String, Locale> getLocaleData() {
        Map<String, Locale> map = new ArrayMap<>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            String tag = (String) entry.getValue();
            map.put(entry.getKey(), tag.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(tag));
        }
        return map;
    }

    /**
     * Merges the given entries into the stored ones; other frames keep theirs.
     */
    public void setLocaleData(ArrayMap<String, Locale> localeData) {
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Locale> entry : localeData.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toLanguageTag());
        }
        editor.apply();
    }
}
