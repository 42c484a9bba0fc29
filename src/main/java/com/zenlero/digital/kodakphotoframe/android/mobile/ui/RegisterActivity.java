/*
 * Drives a multi-step account screen that either registers a new user or resets a forgotten
 * password, chosen by an ActionType passed in the launch extras. A RegisterStepManager holds the
 * current step; each server or SMS callback advances it, and its listener methods onStepOne to
 * onStepFour show and hide the widgets for that step. An email user name gets its code through
 * RegisterPresenter, while a phone number goes through SMSSDK, whose callbacks are relayed through
 * MyHandler to smsResult. The Register path runs four steps and ends with a nickname and an avatar
 * picked via the bottom dialog, a permission check and a camera or album screen; ForgetPassword
 * stops after the password step.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.SpanUtils;
import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.CollectionUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.enums.AvatarActionType;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RegisterStepManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.RegisterPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.RegisterContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.DeviceUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.PhoneUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.VerifyUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.BottomSelectionDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseMVPActivity<RegisterPresenter> implements
        RegisterContract.View, RegisterStepManager.OnRegisterStepListener {


    /**
     * Set by the bottom dialog listener just before checkPermission, and read by permissionGranted
     * and the permission text methods to choose between camera and album.
     */
    private AvatarActionType avatarActionType;
    /**
     * Message.what value used to route SMSSDK callbacks through MyHandler; handleMessage ignores
     * any other what.
     */
    private static final int SMS_VERIFY = 100;


    /**
     * Extras key under which the launcher puts an ActionType; read in getBundleExtras.
     */
    public static final String ACTION_KEY = "action_type";

    /**
     * Step counter text, filled from stepResId with the current step number.
     */
    @BindView(R.id.tv_register_step)
    TextView mTv_register_step;
    @BindView(R.id.iv_step)
    ImageView iv_step;
    @BindView(R.id.tv_step)
    TextView tv_step;

    @BindView(R.id.iv_logo)
    ImageView mIv_logo;
    @BindView(R.id.tv_register_title)
    TextView mTv_register_title;
    @BindView(R.id.et_user_name)
    EditText mEt_user_name;


    @BindView(R.id.tv_accept_text)
    TextView mTv_accept_text;

    @BindView(R.id.linear_pri)
    LinearLayout linear_pri;

    @BindView(R.id.bt_next)
    Button mBt_next;
    @BindView(R.id.tv_return_login)
    TextView mTv_return_login;


    @BindView(R.id.et_verification_code)
    EditText mEt_verification_code;
    @BindView(R.id.tv_no_verification_action)
    TextView mTv_no_verification_action;

    @BindView(R.id.et_new_password)
    EditText mEt_new_password;


    @BindView(R.id.iv_head_portrait)
    ImageView mIv_head_portrait;
    @BindView(R.id.tv_add_head)
    TextView mTv_add_head;
    @BindView(R.id.et_nick_name)
    EditText mEt_nick_name;
    @BindView(R.id.bt_complete)
    Button mBt_complete;
    @BindView(R.id.iv_accept_select)
    ImageView mIv_accept_select;

    /**
     * userName is fixed at step one and reused by steps two and three to choose email or phone
     * handling; pathAvatar stays null unless onActivityResult receives a picked image.
     */
    private String nickName, userName, password, verifyCode, icon, jpushid, pathAvatar;
    /**
     * Format string resource for the step counter: text_step_4 for Register and text_step_3 for
     * ForgetPassword, each formatted with the step number passed as a string.
     */
    private int stepResId;
    /**
     * Created in initView; every presenter and SMS callback below calls setCurrentStep on it, so
     * those callbacks must not arrive before initView has run.
     */
    private RegisterStepManager registerStepManager;
    /**
     * Built locally in passAction, then replaced by the server's copy in registerSuccess;
     * completeAction sends that server copy together with the avatar and nickname.
     */
    private UserInfo userInfo;
    // 弹出框
    private BottomSelectionDialog iosChoosDialog;
    /**
     * Supported zones from SMSSDK, filled by smsResult; it stays null until the first
     * EVENT_GET_SUPPORTED_COUNTRIES result, and phone numbers are refused while it is empty.
     */
    private ArrayList<HashMap<String, Object>> countryList;

    /**
     * Created in init and used by eventHandler, so init must run before SMSSDK delivers any event.
     */
    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Stays Register unless getBundleExtras finds an extras bundle, in which case it takes
     * whatever ActionType is stored under ACTION_KEY.
     */
    private ActionType actionType = ActionType.Register;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            actionType = (ActionType) extras.getSerializable(ACTION_KEY);
        }
    }

    /**
     * Registered with SMSSDK in initListener and unregistered in onDestroy; as an anonymous class
     * it holds a reference to this activity. Each callback is copied into a SMS_VERIFY Message and
     * handed to myHandler, so smsResult runs on the Looper thread that created myHandler rather
     * than on whatever thread SMSSDK calls from.
     */
    private final EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            LogUtils.i("短信验证监听");
            Message msg = new Message();
            msg.what = SMS_VERIFY;
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            myHandler.sendMessage(msg);
        }
    };


    /**
     * Static so it holds no implicit reference to the activity; the activity is reached only
     * through a WeakReference, so messages still queued do not keep a closed screen in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RegisterActivity> mActivity;

        public MyHandler(RegisterActivity activity) {
            mActivity = new WeakReference<RegisterActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SMS_VERIFY:
                    // The screen may be gone by the time a queued result arrives.
                    RegisterActivity activity = mActivity.get();
                    if (activity != null) activity.smsResult(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Email code was sent, so the code entry step opens, the same step the SMS path reaches in
     * smsResult.
     */
    @Override
    public void emailCaptchaSuccess(String message) {
        dismissLoading();
        ToastUtils.showShortToast(message);
        registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.TowSMSVerify);
    }

    @Override
    public void emailCaptchaFailure(String message) {
        dismissLoading();
        ToastUtils.showShortToast(message);
    }

    /**
     * Email code accepted: go to the password step, as the SMS path does after
     * EVENT_SUBMIT_VERIFICATION_CODE.
     */
    @Override
    public void emailCaptchaCheckSuccess(String message) {
        dismissLoading();
        registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.ThreePass);
    }

    @Override
    public void emailCaptchaCheckFailure(String message) {
        dismissLoading();
        ToastUtils.showLongToast(message);
    }

    /**
     * Server created the account; the returned UserInfo replaces the local one so completeAction
     * updates that account, then the nickname and avatar step opens.
     */
    @Override
    public void registerSuccess(UserInfo userInfo, String message) {
        dismissLoading();
        ToastUtils.showShortToast(message);
        this.userInfo = userInfo;
        registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.FourUserInfo);
    }

    @Override
    public void registerFailure(String message) {
        dismissLoading();
        ToastUtils.showShortToast(message);
    }

    /**
     * Last Register step succeeded, so the screen closes.
     */
    @Override
    public void updateInfoSuccess(UserInfo userInfo, String message) {
        dismissLoading();
        ToastUtils.showShortToast(message);
        this.userInfo = userInfo;
        //注册完成
        finish();
    }

    @Override
    public void updateInfoFailure(String message) {
        dismissLoading();
        ToastUtils.showShortToast(message);
    }

    /**
     * ForgetPassword ends here; it has no fourth step.
     */
    @Override
    public void resetPassSuccess(String message) {
        dismissLoading();
        ToastUtils.showShortToast(message);
        finish();
    }

    @Override
    public void resetPassFailure(String message) {
        dismissLoading();
        ToastUtils.showShortToast(message);
    }

    /**
     * Unpacks the event, result and data that eventHandler stored in arg1, arg2 and obj. On
     * RESULT_COMPLETE the event decides: a submitted code opens the password step, a sent code
     * opens the code entry step, and a country list is stored for userNameAction. Any other result
     * treats data as a Throwable and hands it to onNetworkError.
     */
    private void smsResult(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        LogUtils.i("验证码回调" + GsonUtil.gsonString(data));
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                //提交验证码成功
                LogUtils.i("提交验证码成功");
                registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.ThreePass);
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //获取验证码成功
                LogUtils.i("获取验证码成功");
                registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.TowSMSVerify);
            } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                //返回支持发送验证码的国家列表
                countryList = (ArrayList<HashMap<String, Object>>) data;
                LogUtils.i("城市列表大小" + countryList.size());

            }
        } else {
            onNetworkError((Throwable) data);
        }
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // A Handler built with no Looper argument takes the Looper of the thread running init.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        // Register counts four steps and needs the policy checkbox before Next works;
        // ForgetPassword counts three and enables Next at once, since its first step hides the
        // policy row.
        switch (actionType) {
            case Register:
                stepResId = R.string.text_step_4;
                mTv_register_title.setText(R.string.text_register);
                mTv_return_login.setText(R.string.text_return_login);
                break;
            case ForgetPassword:
                stepResId = R.string.text_step_3;
                mTv_register_title.setText(R.string.text_forgot_password_title);
                mTv_return_login.setText(R.string.text_return_app);
                mBt_next.setEnabled(true);
                break;
        }
        // The listener is set before the first setCurrentStep so that onStepOne runs and lays out
        // step one.
        registerStepManager = new RegisterStepManager();
        registerStepManager.setOnRegisterStepListener(this);
        //第一步
        registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.OneUserName);
        // Dialog items are in the order album, photograph; the listener in initListener relies on
        // positions 0 and 1 matching that order.
        iosChoosDialog = new BottomSelectionDialog(this);
        List<BottomSelectionItemInfo> iosChoosDatas = getIosChoosData();
        iosChoosDialog.setListData(iosChoosDatas);
        iosChoosDialog.setTitle(getString(R.string.text_please_select_photo));
        // Policy starts unaccepted; tapping iv_accept_select toggles it and ties Next's enabled
        // state to it.
        mIv_accept_select.setSelected(false);
        setAcceptStyle();
    }

    @Override
    protected void initData() {
        //获取国家城市列表
        SMSSDK.getSupportedCountries();
    }

    @Override
    protected void initListener() {
        // Needs iosChoosDialog, so initView must have run first.
        SMSSDK.registerEventHandler(eventHandler);
        //底部dialog点击事件
        iosChoosDialog.setOnClickChangeListener(new BottomSelectionDialog.OnClickChangeListener() {
            @Override
            public void onClick(BottomSelectionItemInfo result, int position) {
                // Any other position leaves avatarActionType as it was before checkPermission
                // runs.
                switch (position) {
                    case 0:
                        //相册
                        avatarActionType = AvatarActionType.Album;
                        break;
                    case 1:
                        //拍照
                        avatarActionType = AvatarActionType.Camera;
                        break;
                }
                checkPermission();
            }
        });
    }

    @OnClick({R.id.bt_complete, R.id.bt_next, R.id.iv_head_portrait, R.id.tv_add_head,
            R.id.tv_no_verification_action, R.id.tv_return_login, R.id.iv_accept_select})
    public void onClick(View view) {
        // Every view named in the annotation comes here; Next is dispatched by the current step,
        // and FourUserInfo has no Next case because step four hides that button and uses
        // bt_complete instead.
        switch (view.getId()) {
            case R.id.tv_return_login:
                switch (actionType) {
                    case Register:
                        // Register clears the stored user and calls BaseAppManager's clear before
                        // opening login; ForgetPassword just closes this screen.
                        CustomApplication.getInstance().setUserInfo(null);
                        BaseAppManager.getInstance().clear();
                        readyGo(LoginActivity.class);
                        break;
                    case ForgetPassword:
                        finish();
                        break;
                }
                break;
            case R.id.bt_next:
                switch (registerStepManager.getCurrentStep()) {
                    case OneUserName:
                        userNameAction();
                        break;
                    case TowSMSVerify:
                        smsVerifyAction();
                        break;
                    case ThreePass:
                        passAction();
                        break;
                }
                break;
            case R.id.bt_complete:
                completeAction();
                break;
            case R.id.iv_head_portrait:
            case R.id.tv_add_head:
                iosChoosDialog.show();//弹出头像选择框
                break;
            case R.id.tv_no_verification_action:
                // The no-code link returns to step one so the user name can be corrected or a code
                // requested again.
                registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.OneUserName);
                break;
            case R.id.iv_accept_select:
                mIv_accept_select.setSelected(!mIv_accept_select.isSelected());
                // Next follows the checkbox: tick it and Next is enabled, untick it and Next is
                // disabled.
                mBt_next.setEnabled(mIv_accept_select.isSelected());
                break;
        }
    }

    /**
     * Step one. Register requires the policy to be accepted; ForgetPassword skips that check. An
     * email goes to the presenter, whose callbacks move the step. A phone number must pass
     * PhoneUtil's check, the zone list must be loaded, and its country code must be listed before
     * SMSSDK sends a code; success comes back through smsResult.
     */
    private void userNameAction() {
        if (!mIv_accept_select.isSelected() && actionType != ActionType.ForgetPassword) {
            ToastUtils.showShortToast(R.string.text_please_agree_policy_first);
            return;
        }
        userName = mEt_user_name.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast(getString(R.string.text_identifier_nonull));
            return;
        }
        if (VerifyUtils.isEmail(userName)) {
            LogUtils.i("用户名类型为邮箱");
            showLoading();
            mPresenter.emailCaptcha(userName);
        } else {
            LogUtils.i("用户名类型为手机号码" + userName);
            if (!PhoneUtil.isPhoneNumberValid(this, userName)) {
                ToastUtils.showShortToast(getString(R.string.text_identifier_invalid));
                LogUtils.i("无效手机号");
                return;
            }
            // Zone list not loaded yet: report a network error, request it again and stop; the
            // user has to press Next again once it arrives.
            if (CollectionUtils.isEmpty(countryList)) {
                onNetworkError(null);
                SMSSDK.getSupportedCountries();
                return;
            }
            // The country code becomes a string for comparison with the list's zone values, e.g. a
            // code of 86 becomes "86".
            if (!isSupportCountry("" + PhoneUtil.getCountryCode(this, userName), countryList)) {
                ToastUtils.showShortToast(R.string.text_not_supported_phone);
                return;
            }
            //发送验证码
            SMSSDK.getVerificationCode("" + PhoneUtil.getCountryCode(this, userName), userName);
        }
    }

    /**
     * Step two. userName from step one decides the route: email codes are checked by the
     * presenter, phone codes by SMSSDK with the same country code that was used when sending.
     */
    private void smsVerifyAction() {
        verifyCode = mEt_verification_code.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(R.string.text_verification_code_hint);
            return;
        }
        if (VerifyUtils.isEmail(userName)) {
            showLoading();
            mPresenter.emailCaptchaCheck(userName, verifyCode);
        } else {
            SMSSDK.submitVerificationCode("" + PhoneUtil.getCountryCode(this, userName),
                    userName, verifyCode);
        }
    }

    /**
     * Step three. After the empty and format checks, builds a fresh UserInfo with an empty icon,
     * DeviceUtils' system model and country, the JPush registration ID, and either the email or
     * the cell number by the form of userName. Register sends that object; ForgetPassword uses
     * only userName and password, split by email or phone.
     */
    private void passAction() {
        password = mEt_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(getString(R.string.text_password_nonull));
            return;
        }
        if (!VerifyUtils.isPassword(password)) {
            ToastUtils.showShortToast(R.string.text_password_format_invalid);
            return;
        }
        // Icon is empty here; the avatar is sent later by completeAction.
        icon = "";
        jpushid = JPushInterface.getRegistrationID(getApplicationContext());
        userInfo = new UserInfo();
        userInfo.setNickName(nickName);
        userInfo.setIcon(icon);
        userInfo.setCellModel(DeviceUtils.getSystemModel());
        userInfo.setRegion(DeviceUtils.getCountry());
        userInfo.setPassword(password);
        userInfo.setJpushId(jpushid);
        if (VerifyUtils.isEmail(userName)) {
            userInfo.setEmail(userName);
        } else {
            userInfo.setCellNumber(userName);
        }
        switch (actionType) {
            case Register:
                //注册
                showLoading();
                mPresenter.registerUser(userInfo);
                break;
            case ForgetPassword:
                if (VerifyUtils.isEmail(userName)) {
                    //邮箱改密
                    showLoading();
                    mPresenter.resetPassByEmail(userName, password);
                } else {
                    //手机号改密
                    showLoading();
                    mPresenter.resetPassByCellNumber(userName, password);
                }
                break;
        }
    }

    /**
     * Step four, Register only. A blank nickname falls back to the text_user string. userInfo is
     * the server copy from registerSuccess; pathAvatar is null unless an image was picked.
     */
    private void completeAction() {
        nickName = mEt_nick_name.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            nickName = getString(R.string.text_user);
        }
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortToast(R.string.text_input_nick_hint);
            return;
        }
        showLoading();
        mPresenter.updateUserAvatar(userInfo, pathAvatar, nickName);
    }


    /**
     * Each onStep method sets the visibility of every step widget, so any step can follow any
     * other without widgets left over from the previous layout.
     */
    @Override
    public void onStepOne() {
        //用户名
        mTv_register_step.setText(getString(stepResId, "1"));
        iv_step.setImageResource(R.mipmap.progress_1);
        mEt_user_name.setVisibility(View.VISIBLE);
        tv_step.setText(R.string.text_user);

        // The policy row shows only for Register.
        switch (actionType) {
            case Register:
                linear_pri.setVisibility(View.VISIBLE);
                break;
            case ForgetPassword:
                linear_pri.setVisibility(View.GONE);
                break;
        }
        mBt_next.setVisibility(View.VISIBLE);
        mTv_return_login.setVisibility(View.VISIBLE);
        mEt_verification_code.setVisibility(View.GONE);
        mTv_no_verification_action.setVisibility(View.GONE);
        mEt_new_password.setVisibility(View.GONE);
        mIv_head_portrait.setVisibility(View.GONE);
        mTv_add_head.setVisibility(View.GONE);
        mEt_nick_name.setVisibility(View.GONE);
        mBt_complete.setVisibility(View.GONE);
    }

    @Override
    public void onStepTow() {
        mTv_register_step.setText(getString(stepResId, "2"));
        iv_step.setImageResource(R.mipmap.progress_2);
        tv_step.setText(R.string.text_verification_code_hint);
        mEt_user_name.setVisibility(View.GONE);
        linear_pri.setVisibility(View.GONE);
        mBt_next.setVisibility(View.VISIBLE);
        mTv_return_login.setVisibility(View.VISIBLE);
        mEt_verification_code.setVisibility(View.VISIBLE);
        mTv_no_verification_action.setVisibility(View.VISIBLE);
        mEt_new_password.setVisibility(View.GONE);
        mIv_head_portrait.setVisibility(View.GONE);
        mTv_add_head.setVisibility(View.GONE);
        mEt_nick_name.setVisibility(View.GONE);
        mBt_complete.setVisibility(View.GONE);
    }

    @Override
    public void onStepThree() {
        mTv_register_step.setText(getString(stepResId, "3"));
        iv_step.setImageResource(R.mipmap.progress_3);
        tv_step.setText(R.string.text_password);
        mEt_user_name.setVisibility(View.GONE);
        linear_pri.setVisibility(View.GONE);
        mTv_return_login.setVisibility(View.VISIBLE);
        mEt_verification_code.setVisibility(View.GONE);
        mTv_no_verification_action.setVisibility(View.GONE);
        mEt_new_password.setVisibility(View.VISIBLE);
        mIv_head_portrait.setVisibility(View.GONE);
        mTv_add_head.setVisibility(View.GONE);
        mEt_nick_name.setVisibility(View.GONE);
        mBt_next.setVisibility(View.VISIBLE);
        // Next reads as complete for ForgetPassword because its password step is the last one.
        switch (actionType) {
            case Register:
                mBt_next.setText(R.string.text_next);
                break;
            case ForgetPassword:
                mBt_next.setText(R.string.text_complete);
                break;
        }

    }

    /**
     * Hides Next and the return link, so only bt_complete can leave this step.
     */
    @Override
    public void onStepFour() {
        mTv_register_step.setText(getString(stepResId, "4"));
        iv_step.setImageResource(R.mipmap.progress_4);
        tv_step.setText(R.string.text_nikeName);
        mEt_user_name.setVisibility(View.GONE);
        linear_pri.setVisibility(View.GONE);
        mBt_next.setVisibility(View.GONE);
        mTv_return_login.setVisibility(View.GONE);
        mEt_verification_code.setVisibility(View.GONE);
        mTv_no_verification_action.setVisibility(View.GONE);
        mEt_new_password.setVisibility(View.GONE);
        mIv_head_portrait.setVisibility(View.VISIBLE);
        mTv_add_head.setVisibility(View.VISIBLE);
        mEt_nick_name.setVisibility(View.VISIBLE);
        mBt_complete.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the two dialog entries; their order sets the positions read in initListener.
     */
    private List<BottomSelectionItemInfo> getIosChoosData() {
        List<BottomSelectionItemInfo> iosChoosDatas = new ArrayList<>();
        iosChoosDatas.add(new BottomSelectionItemInfo(getString(R.string.text_album), ContextCompat.getColor(this,
                R.color.colorBottomSelectText)));
        iosChoosDatas.add(new BottomSelectionItemInfo(getString(R.string.text_photograph), ContextCompat.getColor(this,
                R.color.colorBottomSelectText)));
        return iosChoosDatas;
    }

    /**
     * Linear scan for an entry whose "zone" equals the given code; entries missing a zone or a
     * rule are skipped. Returns false when nothing matches, including for an empty list.
     */
    private boolean isSupportCountry(String country, ArrayList<HashMap<String, Object>> data) {
        for (HashMap<String, Object> item : data) {
            String code = (String) item.get("zone");
            String rule = (String) item.get("rule");
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(rule)) {
                if (code.equals(country)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Serializable so it can travel in the launch extras under ACTION_KEY.
     */
    public enum ActionType implements Serializable {
        Register,
        ForgetPassword
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters eventHandler so SMSSDK stops delivering events to this activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    /**
     * Request code 2001 matches both launchers in permissionGranted. A picked image's "path" extra
     * becomes pathAvatar for completeAction and is shown round in the head portrait, with 20
     * passed to GlideUtils. The result intent is also set as this activity's own result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001
                && resultCode == RESULT_OK
                && data != null) {
            setResult(RESULT_OK, data);
            pathAvatar = data.getStringExtra("path");
            LogUtils.i("头像文件地址" + data.getStringExtra("path"));
            GlideUtils.loadRoundCircleImage(this, pathAvatar,
                    mIv_head_portrait, 20);
        }
    }

    /**
     * Called once the permissions requested by checkPermission are granted; launches the camera or
     * album screen for an avatar with request code 2001.
     */
    @Override
    protected void permissionGranted() {
        switch (avatarActionType) {
            case Camera:
                CameraActivity.launcher(this, 2001,
                        Constants.ActionType.SelectAvatar);
                break;
            case Album:
                PhotoAlbumActivity.launcher(this, 2001,
                        Constants.ActionType.SelectAvatar);
                break;
            default:
                break;
        }
    }

    @Override
    protected String[] onPermission() {
        // Camera asks for camera and audio recording, album for writing external storage; with no
        // choice set the list is empty.
        switch (avatarActionType) {
            case Camera:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            case Album:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[]{};
        }
    }

    @Override
    protected String onPermissionExplanation() {
        // Explanation text for the same choice as onPermission; empty when no choice is set.
        switch (avatarActionType) {
            case Camera:
                return getString(R.string.permission_camera_info);
            case Album:
                return getString(R.string.text_permission_photo_video_info);
            default:
                return "";
        }
    }

    @Override
    protected String onPermissionForce() {
        // Text for a denied permission, chosen the same way; empty when no choice is set.
        switch (avatarActionType) {
            case Camera:
                return getString(R.string.text_camera_denied);
            case Album:
                return getString(R.string.text_medialibrary_denied);
            default:
                return "";
        }
    }

    /**
     * Builds the agreement line in one TextView with two clickable parts: the user policy part
     * opens AgreementActivity with type 2, and the privacy policy part opens it with type 1.
     */
    private void setAcceptStyle() {
        SpanUtils.with(mTv_accept_text)
                .append(getString(R.string.text_agreement_hint_a))
                .append(getString(R.string.text_agreement_user_policy_click))
                .setClickSpan(ContextCompat.getColor(this, R.color.colorPro), true ,
                        view -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            readyGo(AgreementActivity.class, bundle);
                        })
                .append(getString(R.string.text_agreement_hint_b))
                .append(getString(R.string.text_agreement_privacy_policy_click))
                .setClickSpan(ContextCompat.getColor(this,R.color.colorPro), true, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    readyGo(AgreementActivity.class, bundle);
                })
                .append(getString(R.string.text_agreement_hint_c))
                .create();
    }

    private int getPrivacyEnd(String text, String point) {
        return text.indexOf(point) + point.length();
    }

    private int getPrivacyStart(String text, String point) {
        return text.indexOf(point);
    }

    private int getUserEnd(String text, String point) {
        return text.indexOf(point) + point.length();
    }

    private int getUserStart(String text, String point) {
        return text.indexOf(point);
    }

    /**
     * Span for the user policy link drawn in colorDeviceBorder; opens AgreementActivity with type
     * 2, like the first click span in setAcceptStyle.
     */
    public class UserAgreementClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.colorDeviceBorder));
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            readyGo(AgreementActivity.class, bundle);
        }
    }

    /**
     * Same as UserAgreementClickableSpan, but opens AgreementActivity with type 1.
     */
    public class privacyPolicyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.colorDeviceBorder));
        }
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            readyGo(AgreementActivity.class, bundle);
        }
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    /**
     * Returns no transition mode, paired with toggleOverridePendingTransition returning false
     * below.
     */
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
