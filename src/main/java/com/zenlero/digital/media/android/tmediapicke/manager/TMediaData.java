/*
 * Instances come from TMediaDataBuilder with a fixed media type. Callers set the callbacks for
 * that type and call load, which runs one query pass on a single worker thread and posts albums
 * and then items through a main-looper Handler. clear nulls the callbacks and shuts the worker
 * down, after which this instance cannot load again.
 */
package com.zenlero.digital.media.android.tmediapicke.manager;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zenlero.digital.media.android.tmediapicke.callbacks.ImageCallbacks;
import com.zenlero.digital.media.android.tmediapicke.callbacks.VideoCallbacks;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.models.ImageAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;
import com.zenlero.digital.media.android.tmediapicke.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 读取手机媒体库中的视频或图片，newest first, with one album per folder. The media store is read
 * on a background thread; every callback comes on the main thread.
 */
public class TMediaData {

    private final Context context;
    private final LoaderMediaType loaderMediaType;
    /**
     * One worker thread, so repeated load calls run one after another rather than at the same
     * time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoCallbacks videoCallbacks;
    private ImageCallbacks imageCallbacks;

    /**
     * Package-private: instances are made by TMediaDataBuilder, which chooses the type and the
     * context.
     */
    TMediaData(Context context, LoaderMediaType loaderMediaType) {
        this.context = context;
        this.loaderMediaType = loaderMediaType;
    }

    public void setVideoCallbacks(VideoCallbacks videoCallbacks) {
        this.videoCallbacks = videoCallbacks;
    }

    public void setImageCallbacks(ImageCallbacks imageCallbacks) {
        this.imageCallbacks = imageCallbacks;
    }

    /**
     * Called on the main thread: onStarted comes at once, the results once the store is read.
     */
    public void load() {
        if (loaderMediaType == LoaderMediaType.VIDEO) {
            if (videoCallbacks != null) {
                videoCallbacks.onStarted();
            }
            // Only the callbacks matching the configured type are used; callbacks set for the
            // other type are never called.
            executor.execute(this::loadVideos);
        } else {
            if (imageCallbacks != null) {
                imageCallbacks.onStarted();
            }
            executor.execute(this::loadImages);
        }
    }

    /**
     * Stops loading; results still on their way are dropped.
     */
    public void clear() {
        // The posted result tasks read these fields when they run on the main thread, so nulling
        // them here drops results that were already queued.
        videoCallbacks = null;
        imageCallbacks = null;
        // shutdownNow interrupts the worker and discards queued loads; a query already running may
        // still finish, but its post then finds no callbacks.
        executor.shutdownNow();
    }

    /**
     * No selection, so every row of the table is returned; a null sort order leaves the ordering
     * to the provider.
     */
    private Cursor query(android.net.Uri uri, String[] projection, String sortOrder) {
        return context.getContentResolver().query(uri, projection, null, null, sortOrder);
    }

    private void loadVideos() {
        try {
            // Maps each video id to its thumbnail file path, for lookup while the videos are read.
            Map<Long, String> thumbnails = new HashMap<>();
            // The thumbnail table is optional: newer media stores may not have it, and then no
            // video has a thumbnail path.
            try (Cursor cursor = query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA}, null)) {
                // A null cursor skips the loop, leaving the map empty.
                while (cursor != null && cursor.moveToNext()) {
                    thumbnails.put(cursor.getLong(0), cursor.getString(1));
                }
            } catch (RuntimeException e) {
                LogUtils.i("TMediaData", "no video thumbnails: " + e.getMessage());
            }
            List<VideoInfo> videos = new ArrayList<>();
            // Insertion order is kept, and since rows come newest first, albums are ordered by
            // their newest item: rows from Camera, Screenshots, Camera give [Camera (2),
            // Screenshots (1)].
            Map<String, VideoAlbumInfo> albums = new LinkedHashMap<>();
            try (Cursor cursor = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    // Column indexes follow the projection: 0 id, 1 path, 2 name, 3 duration, 4
                    // size, 5 folder name; a video without a thumbnail row gets null.
                    VideoInfo info = new VideoInfo(cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                            cursor.getLong(4), thumbnails.get(cursor.getLong(0)));
                    videos.add(info);
                    // The folder name may be null; the map accepts a null key, so such videos
                    // share one album with a null name.
                    VideoAlbumInfo album = albums.get(cursor.getString(5));
                    if (album == null) {
                        album = new VideoAlbumInfo(cursor.getString(5));
                        albums.put(album.getName(), album);
                    }
                    album.getVideoInfoList().add(info);
                }
            }
            mainHandler.post(() -> {
                if (videoCallbacks != null) {
                    // The albums hold the same VideoInfo objects as the flat list, and the album
                    // list is delivered first.
                    videoCallbacks.onVideoAlbumResult(new ArrayList<>(albums.values()));
                    videoCallbacks.onVideoResult(videos);
                }
            });
        } catch (Exception e) {
            mainHandler.post(() -> {
                if (videoCallbacks != null) {
                    videoCallbacks.onError(e);
                }
            });
        }
    }

    private void loadImages() {
        try {
            List<ImageInfo> images = new ArrayList<>();
            Map<String, ImageAlbumInfo> albums = new LinkedHashMap<>();
            try (Cursor cursor = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    // Image columns follow the projection: 0 path, 1 name, 2 size.
                    ImageInfo info = new ImageInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
                    images.add(info);
                    ImageAlbumInfo album = albums.get(cursor.getString(3));
                    if (album == null) {
                        album = new ImageAlbumInfo(cursor.getString(3));
                        albums.put(album.getName(), album);
                    }
                    album.getImageInfoList().add(info);
                }
            }
            mainHandler.post(() -> {
                if (imageCallbacks != null) {
                    imageCallbacks.onImageAlbumResult(new ArrayList<>(albums.values()));
                    imageCallbacks.onImageResult(images);
                }
            });
        } catch (Exception e) {
            mainHandler.post(() -> {
                if (imageCallbacks != null) {
                    imageCallbacks.onError(e);
                }
            });
        }
    }
}
