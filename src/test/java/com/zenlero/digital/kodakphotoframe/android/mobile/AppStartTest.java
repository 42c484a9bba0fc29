package com.zenlero.digital.kodakphotoframe.android.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.ProbeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startStampsThisInstallsRegistrationIdOnTheStoredUser() {
        CustomApplication app = CustomApplication.getInstance();
        UserInfo user = new UserInfo();
        user.setId("u1");
        PreferenceUtil.getInstance().setUserInfo(user);
        app.onCreate();
        String id = PreferenceUtil.getInstance().getUserInfo().getJpushId();
        assertTrue(id.length() > 0);
        assertEquals(JPushInterface.getRegistrationID(app), id);
    }

    @Test
    public void pushBroadcastReachesScreensAsEventCodeOne() {
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        CustomApplication app = CustomApplication.getInstance();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "frames changed").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.calls.contains("event1 main"));
    }
}
