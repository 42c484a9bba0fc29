/*
 * Builds the region picker list from the countries of the device's available locales: one entry
 * per two-letter country code, sorted by name with the default-locale Collator. Both getLocalList
 * and searchLocalList rebuild that list from scratch through getCountries. searchLocalList filters
 * it, getLocalList does not, and each hands the result to showList. showList adds a letter index
 * and passes both to the attached view.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.zenlero.digital.common.photoframe.bean.LocalInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.LocalContract;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 地区列表：设备可用 Locale 中的国家，每个国家一项，按显示名称排序
 */
public class LocalPresenter extends BasePresenter<LocalContract.View> {

    public void getLocalList() {
        showList(getCountries());
    }

    /**
     * 名称中含有 name（不分大小写）的地区
     */
    public void searchLocalList(String name) {
        List<LocalInfo> result = new ArrayList<>();
        for (LocalInfo info : getCountries()) {
            // An empty or all-space query matches every name, because every string contains the
            // empty string; both sides are lowercased before matching.
            if (info.getName().toLowerCase().contains(name.trim().toLowerCase())) {
                result.add(info);
            }
        }
        showList(result);
    }

    private List<LocalInfo> getCountries() {
        List<LocalInfo> list = new ArrayList<>();
        Set<String> countries = new HashSet<>();
        // 只取两个字母的国家代码（数字代码是 "世界"、"欧洲" 之类的区域），地区不带语言
        for (Locale locale : Locale.getAvailableLocales()) {
            // HashSet.add returns false for a code already seen, so a later locale for the same
            // country, such as one in another language, is skipped.
            if (locale.getCountry().length() == 2 && !TextUtils.isEmpty(locale.getDisplayCountry())
                    && countries.add(locale.getCountry())) {
                list.add(new LocalInfo(new Locale("", locale.getCountry())));
            }
        }
        Collator collator = Collator.getInstance();
        Collections.sort(list, (a, b) -> collator.compare(a.getName(), b.getName()));
        return list;
    }

    /**
     * 首字母 -> 该字母第一次出现的位置
     */
    private void showList(List<LocalInfo> list) {
        ArrayMap<String, Integer> letters = new ArrayMap<>();
        // Only the first index of each letter is kept; e.g. letters A, A, B give A -> 0 and B ->
        // 2.
        for (int i = 0; i < list.size(); i++) {
            if (!letters.containsKey(list.get(i).getLetter())) {
                letters.put(list.get(i).getLetter(), i);
            }
        }
        // With no view attached, the list is built and then dropped.
        if (isViewAttached()) {
            mView.onLocalListResult(letters, list);
        }
    }
}
