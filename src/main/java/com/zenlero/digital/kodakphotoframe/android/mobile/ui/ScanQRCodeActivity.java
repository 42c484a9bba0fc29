/*
 * Runs a barcode scan screen with a torch toggle, a manual-entry link and a return button.
 * CaptureManager from the journeyapps scanner library does the scanning on mBv_barcode. init
 * creates it from the launch intent and starts a single decode. Each lifecycle, state-saving and
 * permission callback below is then passed on to it. isFlashOn is the only state this class keeps
 * for itself.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.QrView;

/**
 * 扫描相框二维码。取景框为 QrView；扫到的内容由 CaptureManager 作为结果返回给用 IntentIntegrator
 * 启动本页的 AddFrameActivity。
 */
public class ScanQRCodeActivity extends BaseAppCompatActivity {

    ConstraintLayout mCl_tool;
    DecoratedBarcodeView mBv_barcode;
    QrView qrView;
    ImageView mIv_flash;
    TextView mTv_input_code;

    /**
     * Created in init; onResume, onPause, onDestroy, onSaveInstanceState and
     * onRequestPermissionsResult all call it, so init must have run before any of them.
     */
    private CaptureManager captureManager;
    /**
     * 闪光灯是否打开
     */
    private boolean isFlashOn = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scan_qrcode;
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
    protected void init(Bundle savedInstanceState) {
        captureManager = new CaptureManager(this, mBv_barcode);
        // The intent supplies the scan options set by whoever launched this screen;
        // savedInstanceState lets the manager restore what it saved before the activity was
        // recreated.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // 只扫一次，扫到后 setResult 并关闭本页
        captureManager.decode();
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

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_flash:
                // The torch state is tracked in this flag, not read back from the barcode view;
                // setSelected lets the icon show the on or off state.
                if (isFlashOn) {
                    mBv_barcode.setTorchOff();
                } else {
                    mBv_barcode.setTorchOn();
                }
                isFlashOn = !isFlashOn;
                mIv_flash.setSelected(isFlashOn);
                break;
            case R.id.tv_input_code:
                // Manual code entry goes to DeviceBindActivity instead of producing a scan result.
                readyGo(DeviceBindActivity.class);
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager resumes scanning here and pauses it below, matching the activity's
        // visibility.
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager add its own state, which initializeFromIntent reads back after
        // recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes on the answer to a permission request, so the manager can carry on scanning or
        // stop.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
