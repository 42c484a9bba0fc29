/*
 * Callbacks for binding a frame: the resulting BindPair with the server message on success, a
 * message on failure.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.BindPair;

/**
 * 绑定相框
 */
public interface DeviceBindContract {

    interface View {
        void bindDeviceSuccess(BindPair bindPair, String msg);

        void bindDeviceFailure(String msg);
    }
}
