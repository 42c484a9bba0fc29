/*
 * Brings an image file under about 2 MB and can also make a small JPEG thumbnail. compressionImage
 * reports the outcome once through OnCompressionCallback, with either the result files or an
 * ErrorCode. A file that is not an image fails at once, and a small file is returned unchanged. A
 * larger file is decoded within 1920×1920 bounds, re-encoded by quality toward the byte limit, and
 * written to the app cache. compressionThumbnail decodes within 200×200, saves a prefixed JPEG in
 * the cache, and falls back to the input file when it cannot.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CompressorUtils {

    private static final int QUALIFIED_IMAGE_SIZE = 1920;
    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes; for example a 1,500,000-byte file is passed through and a
     * 3,000,000-byte file is compressed.
     */
    private static final long QUALIFIED_IMAGE_MEMORY_SIZE = 2 * 1024 * 1024;
    private static final int QUALIFIED_THUMBNAIL_IMAGE_SIZE = 200;

    public static void compressionImage(File imgFile, boolean isSaveThumbnail,OnCompressionCallback compressionCallback) {
        if (!ImageUtils.isImage(imgFile)) {
            compressionCallback.onError(ErrorCode.FILE_TYPE_ERROR);
            return;
        }
        if (imgFile.length() < QUALIFIED_IMAGE_MEMORY_SIZE) {//如果图片小于2M，直接回答
            // When the file is small, the thumbnail is made from the original, and the original
            // itself is reported as the result.
            compressionCallback.onComplete(imgFile, isSaveThumbnail ?compressionThumbnail(imgFile):null);
            return;
        }
        com.blankj.utilcode.util.LogUtils.eTag("Media Compressor:","开始压缩，图片大小:"+com.blankj.utilcode.util.FileUtils.getSize(imgFile)+":"+imgFile.getAbsolutePath());
        Bitmap bitmap = ImageUtils.getBitmap(imgFile, QUALIFIED_IMAGE_SIZE, QUALIFIED_IMAGE_SIZE);
        // The size limit passed here is the same 2 MB constant as the pass-through check, so a
        // compressed result aims at the size that would have skipped compression.
        byte[] byteContent = ImageUtils.compressByQuality(bitmap, QUALIFIED_IMAGE_MEMORY_SIZE,true);
        if (ArrayUtils.isEmpty(byteContent)) {
            compressionCallback.onError(ErrorCode.COMPRESSION_FAILURE);
            return;
        }
        // The output keeps the source's file name in the cache folder, so a later image with the
        // same name replaces this file.
        File compressFile = new File(PathUtils.getInternalAppCachePath(), imgFile.getName());
        if (!FileIOUtils.writeFileFromBytesByStream(compressFile, byteContent)) {
            compressionCallback.onError(ErrorCode.SAVE_FAILURE);
            return;
        }
        com.blankj.utilcode.util.LogUtils.eTag("Media Compressor:","压缩完成，图片大小:"+com.blankj.utilcode.util.FileUtils.getSize(compressFile)+":"+compressFile.getAbsolutePath() );
        // The thumbnail is made from the compressed copy rather than from the original.
        compressionCallback.onComplete(compressFile,isSaveThumbnail? compressionThumbnail(compressFile):null );
    }

    /**
     * 生成缩略图，失败时返回原图
     */
    public static File compressionThumbnail(File imgFile) {
        if (!ImageUtils.isImage(imgFile)) {
            return imgFile;
        }
        com.blankj.utilcode.util.LogUtils.eTag("Media Compressor:","开始压缩，图片大小:"+com.blankj.utilcode.util.FileUtils.getSize(imgFile)+":"+imgFile.getAbsolutePath());
        Bitmap bitmap = ImageUtils.getBitmap(imgFile, QUALIFIED_THUMBNAIL_IMAGE_SIZE, QUALIFIED_THUMBNAIL_IMAGE_SIZE);
        // The "Thumbnail_" prefix keeps the thumbnail apart from a compressed copy of the same
        // name in the same cache folder.
        File compressFile = new File(PathUtils.getInternalAppCachePath(),  "Thumbnail_" + imgFile.getName());
        if (ImageUtils.save(bitmap, compressFile,Bitmap.CompressFormat.JPEG)) {
            com.blankj.utilcode.util.LogUtils.eTag("Media Compressor:","压缩完成，缩略图片大小:"+com.blankj.utilcode.util.FileUtils.getSize(compressFile)+":"+compressFile.getAbsolutePath() );
            return compressFile;
        }else {
          // The result is the input file itself, so a caller cannot tell a failed thumbnail from
          // an image that was not converted.
          return   imgFile;
        }

    }

    @IntDef({ErrorCode.FILE_TYPE_ERROR, ErrorCode.COMPRESSION_FAILURE, ErrorCode.SAVE_FAILURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        /**
         * 错误的文件类型
         */
        int FILE_TYPE_ERROR = 1;
        /**
         * 压缩失败
         */
        int COMPRESSION_FAILURE = 2;

        /**
         * 保存失败
         */
        int SAVE_FAILURE = 3;


    }

    public interface OnCompressionCallback {

        void onComplete(File imgFile,File thumbnailFile);
        void onError(@ErrorCode int errorCode);


    }
}
