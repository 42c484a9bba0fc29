/*
 * Video-load events from TMediaData: onStarted when load is called, then either the album list
 * followed by the flat video list, or onError.
 */
package com.zenlero.digital.media.android.tmediapicke.callbacks;

import com.zenlero.digital.media.android.tmediapicke.models.VideoAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.List;

/**
 * 视频加载回调，都在主线程
 */
public interface VideoCallbacks {
    void onStarted();

    void onVideoAlbumResult(List<VideoAlbumInfo> videoAlbumInfoList);

    void onVideoResult(List<VideoInfo> videoInfoList);

    void onError(Throwable throwable);
}
