/*
 * Lets a signed-in user bind a device by typing a code. The button handler reads and trims the
 * code, shows a loading indicator and passes the stored user's id and the code to the presenter,
 * which answers through bindDeviceSuccess or bindDeviceFailure. On success the device serial
 * number and the success flag are kept, so the name dialog can save a name under that serial and
 * then open the main screen. On failure a message dialog shows the returned text. The user info is
 * read once in init, and both dialogs are built in initView, which initListener needs because it
 * attaches a listener to the name dialog.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.BindPair;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.DeviceBindPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.DeviceBindContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog;

public class DeviceBindActivity extends BaseMVPActivity<DeviceBindPresenter> implements DeviceBindContract.View {

    @BindView(R.id.cl_tool)
    ConstraintLayout mCl_tool;
    @BindView(R.id.iv_return)
    ImageView mIv_return;
    @BindView(R.id.et_device_code)
    EditText mEt_device_code;
    @BindView(R.id.btn_bind_device)
    Button mBtn_bind_device;
    /**
     * Last trimmed code sent to the presenter; it is overwritten on every bind attempt.
     */
    private String randomCode;
    private UserInfo userInfo;
    private NormalDialog normalDialog;
    private TitleInputDialog titleInputDialog;
    /**
     * Serial number of the device just bound; it is set only in bindDeviceSuccess and used as the
     * key when saving the typed name.
     */
    private String sn;
    /**
     * True after the latest bind succeeded and false after it failed; the name dialog's confirm
     * button checks it before opening MainActivity.
     */
    private boolean isSuccess = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read once per screen; bindDeviceAction calls getId on it for every request, so a saved
        // user is expected by then.
        userInfo = PreferenceUtil.getInstance().getUserInfo();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        normalDialog = new NormalDialog(this);
        titleInputDialog = new TitleInputDialog(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // The name dialog is shown only from bindDeviceSuccess, so this confirm handler runs after
        // a successful bind has set sn.
        titleInputDialog.setOnInputClickListener(new TitleInputDialog.OnInputClickListener() {
            @Override
            public void onConfirmClick(String value) {
                // An empty name skips the save, so any name stored earlier for this serial stays;
                // the dialog is dismissed either way.
                if (!TextUtils.isEmpty(value))
                    PreferenceUtil.getInstance().saveDeviceName(sn, value);
                titleInputDialog.dismiss();
                if (isSuccess)
                    readyGo(MainActivity.class);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_device_bind;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected DeviceBindPresenter createPresenter() {
        return new DeviceBindPresenter();
    }

    @OnClick({R.id.btn_bind_device, R.id.iv_return})
    public void onClick(View view) {
        // Both ids are wired to this method through the ButterKnife binding, which passes in the
        // clicked view.
        switch (view.getId()) {
            case R.id.btn_bind_device:
                bindDeviceAction();
                break;
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 绑定设备
     */
    private void bindDeviceAction() {

        randomCode = mEt_device_code.getText().toString().trim();
        // Trimming turns whitespace-only input into an empty string, so "   " shows the empty-code
        // toast and sends no request.
        if (TextUtils.isEmpty(randomCode)) {
            ToastUtils.showShortToast(R.string.text_device_code_empty);
            return;
        }

        // The loading indicator is shown before the request, and each of the two callbacks
        // dismisses it first.
        showLoading();
        mPresenter.bindDeviceCode(userInfo.getId(), randomCode);
    }

    @Override
    public void bindDeviceSuccess(BindPair bindPair, String msg) {
        dismissLoading();
        // The flag and serial are set before the dialog opens, so the confirm handler already sees
        // them when the user taps it.
        isSuccess = true;
        sn = bindPair.getDevice_sn();
        titleInputDialog.setTitle(getString(R.string.text_bind_device_success));
        titleInputDialog.setInputHint(getString(R.string.text_input_device_name_hint));
        titleInputDialog.show();
    }

    @Override
    public void bindDeviceFailure(String msg) {
        dismissLoading();
        isSuccess = false;
        // The failure text and the message are joined by a colon; for example, a message "expired"
        // is shown as the failure text, then ":expired".
        normalDialog.setMessage(getString(R.string.text_bind_device_failure) + ":" + msg);
        normalDialog.show();
    }
}
