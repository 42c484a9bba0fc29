/*
 * Static helpers that start Glide loads into an ImageView, tied to the lifecycle of the given
 * context.
 */
package com.zenlero.digital.kodakphotoframe.android.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, int placeholder, int error, ImageView imageView) {
        // The placeholder shows while loading and the error image on failure; both are drawable
        // resource ids.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * 圆角图片，radius 为圆角半径（px）
     */
    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, int radius) {
        // CenterCrop runs first, so the corners are rounded on the image as cropped to the view
        // rather than on the whole source.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
