/*
 * Pairs a success and a failure callback for each account step RegisterPresenter runs. Both carry
 * a display message, and registration and profile updates also deliver the returned UserInfo.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UserInfo;

/**
 * 注册与找回密码；失败时给出服务器的说明或网络错误
 */
public interface RegisterContract {

    interface View {
        void emailCaptchaSuccess(String message);

        void emailCaptchaFailure(String message);

        void emailCaptchaCheckSuccess(String message);

        void emailCaptchaCheckFailure(String message);

        void registerSuccess(UserInfo userInfo, String message);

        void registerFailure(String message);

        void updateInfoSuccess(UserInfo userInfo, String message);

        void updateInfoFailure(String message);

        void resetPassSuccess(String message);

        void resetPassFailure(String message);
    }
}
