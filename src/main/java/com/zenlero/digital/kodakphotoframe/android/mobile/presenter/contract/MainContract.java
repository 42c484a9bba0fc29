/*
 * Callbacks MainPresenter uses for the home screen. User and delete outcomes arrive as raw
 * UserInfo, Result or Throwable.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.UpdateVersionInfo;

import java.util.List;

/**
 * 首页：用户与相框列表、删除相框、新版本
 */
public interface MainContract {

    interface View {
        void queryUserInfoSuccess(UserInfo data);

        void queryUserInfoFailure(Throwable e);

        void deleteDeviceSuccess(Result<Integer> data);

        void deleteDeviceFailure(Throwable e);

        /**
         * dataBean 为服务器上的全部版本，versionCode/versionName 为其中最新的一个
         */
        void checkNewVersionSuccess(List<UpdateVersionInfo.DataBean> dataBean, int versionCode, String versionName);

        /**
         * Called both on a network error and when the server returns no versions, with no detail.
         */
        void checkNewVersionFail();
    }
}
