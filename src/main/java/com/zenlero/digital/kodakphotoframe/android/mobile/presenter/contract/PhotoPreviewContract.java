/*
 * An empty view contract, so the preview screen's presenter exposes no callbacks.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

/**
 * 照片预览（上传由 UploadFilePresenter 完成）
 */
public interface PhotoPreviewContract {

    interface View {
    }
}
