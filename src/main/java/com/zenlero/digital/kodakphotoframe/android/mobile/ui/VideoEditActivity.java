/*
 * Shows a chosen video's name and first-frame thumbnail, and uploads both to the current frame
 * while a cancellable progress dialog is shown. The video arrives as the parcelable "video" extra.
 * init builds the dialog and extracts the thumbnail, initView shows them, and the send button
 * starts the upload. The call field links the send path with the dialog's cancel button and with
 * the error callback, which checks its cancelled flag. Only a successful upload sets RESULT_OK and
 * closes the screen.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.QiuYuConstants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.ProgressUploadDialog;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

/**
 * 视频发送：取视频的一帧作缩略图，与视频一起发送到当前相框
 */
public class VideoEditActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private VideoInfo videoInfo;
    private ProgressUploadDialog progressUploadDialog;
    /**
     * Null when frame extraction or saving failed; sendVideo will not upload without it.
     */
    private File thumbnail;
    /**
     * Set by sendVideo and read by the cancel button and the error callback.
     */
    private Call call;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        videoInfo = extras.getParcelable("video");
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
        progressUploadDialog = new ProgressUploadDialog(this);
        // Extracted once per screen; the same file is both shown and uploaded.
        thumbnail = extractThumbnail();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_name)).setText(videoInfo.getName());
        // Without a thumbnail, the image view keeps its layout content.
        if (thumbnail != null) {
            ((ImageView) findViewById(R.id.iv_thumb)).setImageURI(Uri.fromFile(thumbnail));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // 取消即停止上传
        progressUploadDialog.setOnCancelClickListener(() -> {
            call.cancel();
            progressUploadDialog.dismiss();
        });
    }

    /**
     * 取视频第一帧存入视频缩略图目录，失败返回 null
     */
    private File extractThumbnail() {
        File videoFile = new File(videoInfo.getPath());
        // The thumbnail name is the video's file name plus ".jpg", so clip.mp4 becomes
        // clip.mp4.jpg, and picking the same video again writes to the same path.
        File file = new File(QiuYuConstants.getVideoExtractSavePath(this), videoFile.getName() + ".jpg");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getPath());
            // Time 0 asks for a frame at the start; a null frame is treated like a failed save.
            Bitmap bitmap = retriever.getFrameAtTime(0);
            return bitmap != null && ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG) ? file : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // release runs on every outcome; it declares IOException, which is why the inner
                // catch is there.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    private void sendVideo() {
        if (thumbnail == null) {
            ToastUtils.showShortToast(R.string.text_send_failure);
            return;
        }
        // Reset to 0 so a second send does not start from the previous bar.
        progressUploadDialog.setProgress(0);
        progressUploadDialog.show();
        String sn = CustomApplication.getInstance().getCurrentDevice().getSn();
        String userId = PreferenceUtil.getInstance().getUserInfo().getId();
        // Progress updates go straight to setProgress; the returned Call is kept so the dialog's
        // cancel button can stop it.
        call = HttpDeviceManager.getInstance().uploadFile(userId, sn, 3, new File(videoInfo.getPath()), thumbnail, null,
                progressUploadDialog::setProgress, new HttpManager.CallBack<Result<CloudFileItemInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        progressUploadDialog.dismiss();
                        // After a user cancel isCanceled is true, so no network error is reported
                        // for it.
                        if (!call.isCanceled()) {
                            onNetworkError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Result<CloudFileItemInfo> result) {
                        progressUploadDialog.dismiss();
                        if (result.isSuccess()) {
                            // A failed result keeps the screen open with a toast, so the user can
                            // send again.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShortToast(getString(R.string.text_send_failure) + ":" + result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_send:
                sendVideo();
                break;
        }
    }
}
