package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.PhotoPreviewContract;

/**
 * 照片预览页的 presenter（上传由 UploadFilePresenter 完成）
 */
public class PhotoPreviewPresenter extends BasePresenter<PhotoPreviewContract.View> {
}
