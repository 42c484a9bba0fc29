/*
 * Lets the user bind a photo frame to their account, either by typing a nine-character device code
 * or by scanning a QR code. The bind button is enabled only while the field holds exactly nine
 * characters. Pressing it, or a scan that fills the field, runs bindDevice, which shows loading
 * and passes the stored user id and the code to the presenter. The presenter answers through
 * bindDeviceSuccess or bindDeviceFailure. On success the device serial is kept in sn and a naming
 * dialog opens; confirming it saves the name under that serial and opens MainActivity.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Utils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class AddFrameActivity extends BaseMVPActivity<DeviceBindPresenter> implements DeviceBindContract.View {

    @BindView(R.id.cl_tool)
    ConstraintLayout mCl_tool;
    @BindView(R.id.cl_qr_code)
    ConstraintLayout mCl_qr_code;
    @BindView(R.id.cl_device_code)
    ConstraintLayout mCl_device_code;
    @BindView(R.id.iv_return)
    ImageView mIv_return;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.btn_bind)
    Button btn_bind;

    /**
     * Read again from preferences on each bind attempt, so it reflects the currently stored user.
     */
    private UserInfo userInfo;
    /**
     * Serial of the last successfully bound device; it stays null until bindDeviceSuccess runs,
     * and the naming dialog saves the chosen name under it.
     */
    private String sn;
    /**
     * Built in initData; initListener attaches its listener only if it already exists, so initData
     * must run first.
     */
    private TitleInputDialog titleInputDialog;
    /**
     * Created on the first failure and reused for later ones, with only its message replaced.
     */
    private NormalDialog normalDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected DeviceBindPresenter createPresenter() {
        return new DeviceBindPresenter();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_frame;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Created here so that initListener finds it and can attach the confirm handler.
        titleInputDialog = new TitleInputDialog(this);

    }

    @Override
    protected void initListener() {
        // Alpha 125 out of 255 dims the button to about half, which together with
        // setClickable(false) shows it as disabled while the field starts empty.
        btn_bind.getBackground().setAlpha(125);
        btn_bind.setClickable(false);

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any length other than nine disables the button again; for example, deleting one
                // character from a nine-character code dims it. Spaces count toward the length.
                if (editable.toString().length() == 9) {
                    btn_bind.getBackground().setAlpha(255);
                    btn_bind.setClickable(true);
                } else {
                    btn_bind.getBackground().setAlpha(125);
                    btn_bind.setClickable(false);
                }
            }
        });

        if (titleInputDialog != null) {
            titleInputDialog.setOnInputClickListener(new TitleInputDialog.OnInputClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick(String inputText) {
                    // An empty name skips saving, but the dialog still closes and MainActivity
                    // still opens.
                    if (!TextUtils.isEmpty(inputText)) {
                        PreferenceUtil.getInstance().saveDeviceName(sn, inputText);
                    }
                    titleInputDialog.dismiss();
                    readyGo(MainActivity.class);
                }
            });
        }
    }

    /**
     * The QR area and the linear_qcode view both lead to the same permission check and scan.
     */
    @OnClick({R.id.cl_qr_code, R.id.cl_device_code, R.id.iv_return, R.id.btn_bind, R.id.linear_qcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_qr_code:
            case R.id.linear_qcode:
                // scan QR code
                checkPermission();
                break;
            case R.id.cl_device_code:
                readyGo(DeviceBindActivity.class);
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_bind:
                bindDevice();
                break;
        }
    }

    private void bindDevice() {
        String deviceCode = edit_code.getText().toString();
        // Checked again here because onActivityResult calls this method directly with scanned
        // text, which the disabled button never saw. A wrong length shakes the field and shows a
        // toast instead of binding.
        if (deviceCode.length() != 9) {
            Utils.startSharekAnimation(edit_code);
            ToastUtils.showShortToast(R.string.text_device_code_empty);
            return;
        }
        showLoading();
        userInfo = PreferenceUtil.getInstance().getUserInfo();
        // The loading indicator stays until the presenter calls back, and both callbacks dismiss
        // it.
        mPresenter.bindDeviceCode(userInfo.getId(), deviceCode);
    }

    @Override
    protected String onPermissionForce() {
        return getString(R.string.text_scan_qr_denied);
    }

    @Override
    protected String onPermissionExplanation() {
        return getString(R.string.text_permission_scan_qr);
    }

    @Override
    protected void permissionGranted() {
        // ZXing's integrator starts ScanQRCodeActivity for a result. The decoded text comes back
        // through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(ScanQRCodeActivity.class).initiateScan();
    }

    @Override
    protected String[] onPermission() {
        // Only the camera permission is requested, because permissionGranted goes straight to the
        // camera scan.
        return new String[]{"android.permission.CAMERA"};
    }

    /**
     * The code ScanQRCodeActivity decoded is bound like a typed one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that the integrator did not start, so
        // other results are ignored. getContents is null when the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            // setText also fires the TextWatcher, so the button state follows the scanned text
            // before the length check in bindDevice runs.
            edit_code.setText(result.getContents());
            bindDevice();
        }
    }

    @Override
    public void bindDeviceSuccess(BindPair bindPair, String data) {
        dismissLoading();
        // Kept so the naming dialog's confirm handler knows which device the entered name belongs
        // to.
        sn = bindPair.getDevice_sn();
        titleInputDialog.setTitle(getString(R.string.text_bind_device_success));
        titleInputDialog.setInputHint(getString(R.string.text_input_device_name_hint));
        titleInputDialog.show();
    }

    @Override
    public void bindDeviceFailure(String msg) {
        dismissLoading();
        if (normalDialog == null) {
            normalDialog = new NormalDialog(this);
        }
        // The server message follows the localized failure text after a colon.
        normalDialog.setMessage(getString(R.string.text_bind_device_failure) + ":" + msg);
        normalDialog.show();
    }
}
