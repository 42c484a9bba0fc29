package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

/**
 * 常量
 */
public class Constants {

    /**
     * What the camera or album screen picks for: the user's avatar, or photos to send to a frame.
     */
    public enum ActionType {
        SelectAvatar,
        SelectPhoto
    }
}
