/*
 * Holds the media type, IMAGE unless set, and builds a TMediaData; the setter returns the builder
 * so calls can be chained.
 */
package com.zenlero.digital.media.android.tmediapicke.manager;

import android.content.Context;

import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;

/**
 * 创建 TMediaData
 */
public class TMediaDataBuilder {

    private final Context context;
    private LoaderMediaType loaderMediaType = LoaderMediaType.IMAGE;

    public TMediaDataBuilder(Context context) {
        // Keeping the application context means the loader holds no reference to a passed-in
        // activity.
        this.context = context.getApplicationContext();
    }

    public TMediaDataBuilder setDefLoaderMediaType(LoaderMediaType loaderMediaType) {
        this.loaderMediaType = loaderMediaType;
        return this;
    }

    public TMediaData build() {
        return new TMediaData(context, loaderMediaType);
    }
}
