/*
 * Names where a new avatar image comes from: the photo album or the camera.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.enums;

/**
 * 头像来源：相册或拍照
 */
public enum AvatarActionType {
    Album,
    Camera
}
