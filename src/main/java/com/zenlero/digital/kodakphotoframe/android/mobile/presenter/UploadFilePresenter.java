/*
 * Sends a list of photos to one frame strictly one after another. Each file is compressed off the
 * UI thread, uploaded with its tag and recorded in the send history. Only then is the next file
 * started, from the upload callback. The batch counter ties every pending callback to the round
 * that started it, so both uploadPhotoFile and unSubscribe invalidate older rounds. Progress, the
 * final success and the first failure go to the SetUploadFile view, and a failure ends the round.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RxScheduler;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.CompressorUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 把照片逐张压缩（带缩略图）后连同标签发到相框，报告进度，并把每个发出的文件记入该相框的发送记录
 */
public class UploadFilePresenter extends BasePresenter<UploadFilePresenter.SetUploadFile> {

    public interface SetUploadFile {
        void uploadSuccess();

        void uploadFail(String errorMessage);

        void uploading(int progress);
    }

    /**
     * Holds the request for the file in flight; each upload replaces it so that unSubscribe can
     * cancel it.
     */
    private Call call;
    /**
     * 每次发送与每次停止都加一；旧一轮的回调发现它已变就不再继续
     */
    private int batch;

    public void setUploadFile(SetUploadFile setUploadFile) {
        attachView(setUploadFile);
    }

    public void uploadPhotoFile(String sn, String userId, List<UploadPhotoFile> files) {
        // 同一次发送的文件共用一个时间，发送记录按它分组
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Pre-increment gives this round a number different from every earlier round, so any older
        // round stops at its next check.
        upload(++batch, sn, userId, files, 0, createTime);
    }

    /**
     * 停止发送：取消正在上传的文件，后面的不再发送，也不再回调
     */
    public void unSubscribe() {
        batch++;
        if (call != null) {
            call.cancel();
        }
    }

    private void upload(int current, String sn, String userId, List<UploadPhotoFile> files, int index, String createTime) {
        // Stops a round that was superseded or stopped, or whose view is gone.
        if (current != batch || !isViewAttached()) {
            return;
        }
        // index equals size only after the last file succeeded; an empty list reports success at
        // once.
        if (index == files.size()) {
            mView.uploadSuccess();
            return;
        }
        UploadPhotoFile photo = files.get(index);
        RxScheduler.doTask(new RxScheduler.Task<File[]>() {
            @Override
            public File[] doOnIOThread() {
                // The array is returned as soon as compressionImage returns. A slot still null at
                // that point, as after onError, means there is no compressed image.
                File[] result = new File[2];
                CompressorUtils.compressionImage(photo.getFile(), true, new CompressorUtils.OnCompressionCallback() {
                    @Override
                    public void onComplete(File imgFile, File thumbnailFile) {
                        result[0] = imgFile;
                        result[1] = thumbnailFile;
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
                return result;
            }

            @Override
            public void doOnUIThread(File[] compressed) {
                // Checked again because the round may have been stopped or replaced while
                // compressing.
                if (current != batch || !isViewAttached()) {
                    return;
                }
                if (compressed[0] == null) {
                    mView.uploadFail(CustomApplication.getInstance().getString(R.string.text_compress_failed));
                    return;
                }
                // The returned Call is kept so that unSubscribe can cancel this upload.
                call = HttpDeviceManager.getInstance().uploadFile(userId, sn, 1, compressed[0], compressed[1], photo.getTag(),
                        Answers.of(UploadFilePresenter.this, result -> {
                            // A result arriving after a stop is ignored: nothing is recorded and
                            // no further file is sent.
                            if (current != batch) {
                                return;
                            }
                            RepositoryManager.getInstance().getSendHistoryRepository().insert(new HistoryFileInfo(sn,
                                    photo.getFile().getPath(), compressed[1].getPath(), createTime));
                            // Integer percent after each file; e.g. with 3 files the steps are
                            // 1*100/3 = 33, then 66, then 100.
                            mView.uploading((index + 1) * 100 / files.size());
                            // Recursing from the success callback keeps the uploads sequential.
                            upload(current, sn, userId, files, index + 1, createTime);
                        }, e -> {
                            // Errors that arrive after a stop or a newer round are not reported.
                            if (current == batch) {
                                mView.uploadFail(Answers.message(e));
                            }
                        }));
            }
        });
    }
}
