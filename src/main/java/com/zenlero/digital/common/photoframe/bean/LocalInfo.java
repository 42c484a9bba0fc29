/*
 * Wraps a Locale for the region list. The name is the country as shown in the default display
 * locale, and the letter is derived from that name.
 */
package com.zenlero.digital.common.photoframe.bean;

import java.text.Normalizer;
import java.util.Locale;

/**
 * 地区：一个国家的 Locale 及其显示名称
 */
public class LocalInfo {

    private Locale locale;

    public LocalInfo(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getName() {
        return locale.getDisplayCountry();
    }

    /**
     * 名称的首字母（大写，去掉重音，如 Å 归入 A），用于分组和侧边字母栏
     */
    public String getLetter() {
        // NFD splits an accented letter into a base letter plus a combining mark, so substring(0,
        // 1) keeps only the base. The locale needs a non-empty country name, since substring(0, 1)
        // throws on an empty one.
        return Normalizer.normalize(getName(), Normalizer.Form.NFD).substring(0, 1).toUpperCase();
    }
}
