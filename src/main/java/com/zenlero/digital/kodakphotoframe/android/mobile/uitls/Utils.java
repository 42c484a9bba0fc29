/*
 * Shakes a view sideways to flag wrong input.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 界面工具
 */
public class Utils {

    /**
     * 左右抖动，提示输入有误
     */
    public static void startSharekAnimation(View view) {
        // CycleInterpolator(4) turns the offset into a sine, so the view swings 12 px each way
        // four times in 400 ms and ends at rest.
        Animation shake = new TranslateAnimation(0, 12, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(shake);
    }
}
