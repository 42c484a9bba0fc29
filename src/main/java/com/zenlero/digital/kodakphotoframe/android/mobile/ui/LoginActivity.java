/*
 * Login screen: it checks the typed account and password locally, then sends them through
 * HttpUserManager.login. On a successful reply it stores the returned user in CustomApplication
 * and replaces itself with MainActivity. The register and forgot-password links open
 * RegisterActivity with the matching ActionType. The fields and the onClick handler are wired by
 * LoginActivity_ViewBinding; the base class hooks are left empty or off.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.PhoneUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.VerifyUtils;

/**
 * 登录页面：邮箱或手机号加密码登录，成功后保存用户并进入主界面
 */
public class LoginActivity extends BaseAppCompatActivity {

    @BindView(R.id.et_account)
    EditText mEt_account;
    @BindView(R.id.et_password)
    EditText mEt_password;

    @OnClick({R.id.bt_login, R.id.tv_register, R.id.tv_forget_password})
    public void onClick(View view) {
        // Dispatches by view id, since one handler serves all three bound views.
        switch (view.getId()) {
            case R.id.bt_login:
                loginAction();
                break;
            case R.id.tv_register:
                goRegister(RegisterActivity.ActionType.Register);
                break;
            case R.id.tv_forget_password:
                goRegister(RegisterActivity.ActionType.ForgetPassword);
                break;
        }
    }

    private void goRegister(RegisterActivity.ActionType actionType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RegisterActivity.ACTION_KEY, actionType);
        readyGo(RegisterActivity.class, bundle);
    }

    private void loginAction() {
        // Both inputs are trimmed, so leading or trailing spaces never reach the server, including
        // in the password.
        String account = mEt_account.getText().toString().trim();
        String password = mEt_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShortToast(R.string.text_identifier_nonull);
            return;
        }
        // The account must pass as either an email or a phone number. E.g. a bare name of neither
        // form gets the invalid-identifier toast, and no request is sent.
        if (!VerifyUtils.isEmail(account) && !PhoneUtil.isPhoneNumberValid(this, account)) {
            ToastUtils.showShortToast(R.string.text_identifier_invalid);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(R.string.text_password_nonull);
            return;
        }
        // The loading dialog is dismissed first in both callbacks, so it never stays up after a
        // reply.
        showLoading();
        HttpUserManager.getInstance().login(account, password, new HttpManager.CallBack<Result<UserInfo>>() {
            @Override
            public void onError(Throwable e) {
                dismissLoading();
                onNetworkError(e);
            }

            @Override
            public void onSuccess(Result<UserInfo> result) {
                dismissLoading();
                // A reply can arrive without error and still be a refusal. Only isSuccess with a
                // non-null user counts; anything else shows the server's message.
                if (result.isSuccess() && result.getObj() != null) {
                    CustomApplication.getInstance().setUserInfo(result.getObj());
                    // Kills this screen, so going back from MainActivity does not return to login.
                    readyGoThenKill(MainActivity.class);
                } else {
                    ToastUtils.showShortToast(result.getMessage());
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain every id that LoginActivity_ViewBinding looks up.
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
