/*
 * Declares the single callback through which LocalPresenter delivers the sorted region list
 * together with its letter-to-first-index map.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import android.util.ArrayMap;

import com.zenlero.digital.common.photoframe.bean.LocalInfo;

import java.util.List;

/**
 * 地区列表
 */
public interface LocalContract {

    interface View {
        /**
         * lettesList：首字母 -> 该字母在 localInfos 中的第一个位置
         */
        void onLocalListResult(ArrayMap<String, Integer> lettesList, List<LocalInfo> localInfos);
    }
}
