/*
 * Image record read from the media store, with file path, display name and size in bytes; it has
 * no setters, so values stay as read.
 */
package com.zenlero.digital.media.android.tmediapicke.models;

/**
 * 一张图片
 */
public class ImageInfo {

    private String path;
    private String name;
    private long size;

    public ImageInfo(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
