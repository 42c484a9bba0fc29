/*
 * Turns each incoming push message into an app event so that open screens can refresh.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.jpush;

import com.zenlero.digital.common.photoframe.jpush.JPushHelper;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送消息回调：收到消息后通知界面刷新（事件码 1，MainActivity 重新加载相框）
 */
public class JPushMessageCallBack implements JPushHelper.OnJPushMsgChangListener {

    @Override
    public void onMessage(String message) {
        LogUtils.i("推送消息: " + message);
        // EventBus hands the event only to subscribers registered at that moment; with none it is
        // lost, because the post is not sticky.
        EventBus.getDefault().post(new EventCenter(1));
    }
}
