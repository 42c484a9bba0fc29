/*
 * Drives the home screen's network calls: reporting the push registration id, checking for a newer
 * app version, loading the user and deleting a frame. Each method fires one request through the
 * HttpUserManager or HttpDeviceManager singleton. The outcome goes to the view attached in the
 * constructor, mostly by way of Answers.of.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import android.text.TextUtils;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.CollectionUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.UpdateVersionInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.MainContract;

/**
 * 首页：推送 id 上报、新版本检查、用户与相框列表、删除相框
 */
public class MainPresenter extends BasePresenter<MainContract.View> {

    public MainPresenter(MainContract.View view) {
        // The view is attached at construction, so callers need no separate attach step before the
        // first request.
        attachView(view);
    }

    /**
     * 上报推送注册 id；没有用户或 id 时不发
     */
    public void updateJPushId(UserInfo userInfo, String jpushId) {
        if (userInfo == null || TextUtils.isEmpty(jpushId)) {
            return;
        }
        // Both outcomes are only logged; the view hears nothing about this request.
        HttpUserManager.getInstance().updateJPushId(userInfo.getId(), jpushId, Answers.of(this,
                result -> LogUtils.i("推送 id 已上报"), e -> LogUtils.i("推送 id 上报失败:" + e)));
    }

    /**
     * 取服务器上的版本，把其中 versionCode 最大的交给页面
     */
    public void checkNewVersion() {
        HttpUserManager.getInstance().checkNewVersion(new HttpManager.CallBack<UpdateVersionInfo>() {
            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    mView.checkNewVersionFail();
                }
            }

            @Override
            public void onSuccess(UpdateVersionInfo info) {
                // A view detached while the request was in flight gets no callback at all.
                if (!isViewAttached()) {
                    return;
                }
                if (CollectionUtils.isEmpty(info.getData())) {
                    mView.checkNewVersionFail();
                    return;
                }
                // Starts from the first entry and replaces it only on a strictly larger
                // versionCode, so ties keep the earlier one; e.g. codes 3, 5, 5, 4 pick the entry
                // at index 1.
                UpdateVersionInfo.DataBean newest = info.getData().get(0);
                for (UpdateVersionInfo.DataBean bean : info.getData()) {
                    if (bean.getVersionCode() > newest.getVersionCode()) {
                        newest = bean;
                    }
                }
                mView.checkNewVersionSuccess(info.getData(), newest.getVersionCode(), newest.getVersionName());
            }
        });
    }

    public void queryUserInfo(String userId) {
        // Hands the UserInfo inside the result to the view on success and the raw Throwable on
        // failure.
        HttpUserManager.getInstance().queryUserInfo(userId, Answers.of(this,
                result -> mView.queryUserInfoSuccess(result.getObj()), e -> mView.queryUserInfoFailure(e)));
    }

    public void deleteDevice(String userId, String sn) {
        // The raw Result and Throwable reach the view unchanged, unlike RegisterPresenter, which
        // turns failures into text.
        HttpDeviceManager.getInstance().deleteDevice(userId, sn, Answers.of(this,
                result -> mView.deleteDeviceSuccess(result), e -> mView.deleteDeviceFailure(e)));
    }
}
