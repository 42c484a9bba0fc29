package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.content.Context;

import java.io.File;

/**
 * 视频处理用的缓存目录；each getter makes its folder when missing.
 */
public class QiuYuConstants {

    /**
     * Where the files to be worked on are put.
     */
    public static String getVideoExtractPutFileDirPath(Context context) {
        return cacheDir(context, "video_extract_put");
    }

    /**
     * Where the results are saved.
     */
    public static String getVideoExtractSavePath(Context context) {
        return cacheDir(context, "video_extract_save");
    }

    private static String cacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
