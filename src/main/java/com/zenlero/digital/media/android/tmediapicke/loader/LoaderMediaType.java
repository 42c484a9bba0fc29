/*
 * Picks whether TMediaData reads videos or images; IMAGE is the builder's default.
 */
package com.zenlero.digital.media.android.tmediapicke.loader;

/**
 * 要加载的媒体类型
 */
public enum LoaderMediaType {
    VIDEO,
    IMAGE
}
