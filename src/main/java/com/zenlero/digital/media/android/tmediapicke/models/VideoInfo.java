/*
 * Lets video records travel in a Parcel, for example an Intent extra: writeToParcel writes the
 * five fields and the Parcel constructor reads them back, so both must keep the same order.
 */
package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个视频；duration in milliseconds, size in bytes, thumbnail the path of the media store's
 * thumbnail or null.
 */
public class VideoInfo implements Parcelable {

    private String path;
    private String name;
    private long duration;
    private long size;
    private String thumbnail;

    public VideoInfo(String path, String name, long duration, long size, String thumbnail) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.size = size;
        this.thumbnail = thumbnail;
    }

    protected VideoInfo(Parcel in) {
        // Arguments are evaluated left to right, matching the write order: path, name, duration,
        // size, thumbnail.
        this(in.readString(), in.readString(), in.readLong(), in.readLong(), in.readString());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeLong(size);
        // writeString accepts null, so a missing thumbnail comes back as null.
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
