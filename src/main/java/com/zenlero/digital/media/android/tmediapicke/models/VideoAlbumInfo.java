/*
 * One folder's videos: the display name, which may be null, and a list that TMediaData appends to
 * directly through the getter.
 */
package com.zenlero.digital.media.android.tmediapicke.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频相册：一个文件夹里的视频
 */
public class VideoAlbumInfo {

    private String name;
    private List<VideoInfo> videoInfoList = new ArrayList<>();

    public VideoAlbumInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }
}
