/*
 * Image-load events from TMediaData: onStarted when load is called, then either the album list
 * followed by the flat image list, or onError.
 */
package com.zenlero.digital.media.android.tmediapicke.callbacks;

import com.zenlero.digital.media.android.tmediapicke.models.ImageAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;

import java.util.List;

/**
 * 图片加载回调，都在主线程
 */
public interface ImageCallbacks {
    void onStarted();

    void onImageAlbumResult(List<ImageAlbumInfo> imageAlbumInfoList);

    void onImageResult(List<ImageInfo> imageInfoList);

    void onError(Throwable throwable);
}
