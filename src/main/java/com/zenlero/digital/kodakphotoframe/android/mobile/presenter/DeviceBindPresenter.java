/*
 * Sends a user's bind code and reports to the view either the bound pair with the server message,
 * or a user-facing error.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.DeviceBindContract;

/**
 * 用绑定码绑定相框
 */
public class DeviceBindPresenter extends BasePresenter<DeviceBindContract.View> {

    public void bindDeviceCode(String userId, String code) {
        // Answers skips both handlers once the view is detached, so mView is only used while it is
        // attached.
        HttpDeviceManager.getInstance().bindDevice(userId, code, Answers.of(this,
                result -> mView.bindDeviceSuccess(result.getObj(), result.getMessage()),
                e -> mView.bindDeviceFailure(Answers.message(e))));
    }
}
