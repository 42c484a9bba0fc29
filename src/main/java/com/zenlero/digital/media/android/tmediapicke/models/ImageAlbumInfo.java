/*
 * One folder's images: the display name, which may be null, and a list that TMediaData appends to
 * directly through the getter.
 */
package com.zenlero.digital.media.android.tmediapicke.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片相册：一个文件夹里的图片
 */
public class ImageAlbumInfo {

    private String name;
    private List<ImageInfo> imageInfoList = new ArrayList<>();

    public ImageAlbumInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }
}
