/*
 * Forwards each account step to HttpUserManager and reports back through RegisterContract.View:
 * sending and checking an email code, registering, resetting a password by email or phone, and
 * updating nickname and avatar. Every success hands over the server's message, plus the UserInfo
 * where one is returned. Every failure is turned into a single string by Answers.message before it
 * reaches the view.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.RegisterContract;

/**
 * 注册、邮箱验证码、找回密码、昵称与头像
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View> {

    /**
     * Taken once when the presenter is created and reused for every request it sends.
     */
    private final HttpUserManager userManager = HttpUserManager.getInstance();

    public void emailCaptcha(String email) {
        userManager.emailCaptcha(email, Answers.of(this,
                result -> mView.emailCaptchaSuccess(result.getMessage()),
                e -> mView.emailCaptchaFailure(Answers.message(e))));
    }

    public void emailCaptchaCheck(String email, String code) {
        userManager.emailCaptchaCheck(email, code, Answers.of(this,
                result -> mView.emailCaptchaCheckSuccess(result.getMessage()),
                e -> mView.emailCaptchaCheckFailure(Answers.message(e))));
    }

    public void registerUser(UserInfo userInfo) {
        userManager.register(userInfo, Answers.of(this,
                result -> mView.registerSuccess(result.getObj(), result.getMessage()),
                e -> mView.registerFailure(Answers.message(e))));
    }

    public void resetPassByEmail(String email, String password) {
        // Both reset paths report to the same resetPassSuccess and resetPassFailure, so the view
        // cannot tell which one ran.
        userManager.resetPassByEmail(email, password, Answers.of(this,
                result -> mView.resetPassSuccess(result.getMessage()),
                e -> mView.resetPassFailure(Answers.message(e))));
    }

    public void resetPassByCellNumber(String cellNumber, String password) {
        userManager.resetPassByCellNumber(cellNumber, password, Answers.of(this,
                result -> mView.resetPassSuccess(result.getMessage()),
                e -> mView.resetPassFailure(Answers.message(e))));
    }

    /**
     * 上传昵称和头像（path 为空时只改昵称）
     */
    public void updateUserAvatar(UserInfo userInfo, String path, String nickName) {
        // The view gets the UserInfo from result.getObj(), not the UserInfo passed in here.
        userManager.updateUserInfo(userInfo, path, nickName, Answers.of(this,
                result -> mView.updateInfoSuccess(result.getObj(), result.getMessage()),
                e -> mView.updateInfoFailure(Answers.message(e))));
    }
}
