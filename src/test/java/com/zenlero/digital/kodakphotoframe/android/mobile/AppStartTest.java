/*
 * Checks that application start-up writes this install's push registration ID onto the user
 * already saved in preferences. A user with only an id is stored and onCreate is run again. The
 * stored user's jpushId must then be non-empty and equal to JPushInterface.getRegistrationID.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
