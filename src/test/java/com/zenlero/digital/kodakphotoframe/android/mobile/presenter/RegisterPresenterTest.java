/*
 * Runs the email registration path of RegisterPresenter against the shared test server with a
 * recording view. The steps are: request a code, check it with the code the server recorded for
 * that address, register, then set the nickname and avatar. Each step waits for the view callback
 * named for its success. The instance initializer starts the server before attaching the view.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.*;
import static org.junit.Assert.*;
import com.zenlero.digital.common.photoframe.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {

    private final List<Object[]> calls = new ArrayList<>();
    private final RegisterPresenter presenter = new RegisterPresenter();

    {
        startServer();
        presenter.attachView(recorder(RegisterContract.View.class, calls));
    }

    @Test
    public void registerByEmailThenSetNicknameAndAvatar() throws Exception {
        presenter.emailCaptcha("ann@example.com");
        assertEquals("emailCaptchaSuccess", next(calls)[0]);
        // The code is read back from the server instead of being typed, so the check goes through
        // a real round trip.
        presenter.emailCaptchaCheck("ann@example.com", startServer().getCaptcha("ann@example.com"));
        assertEquals("emailCaptchaCheckSuccess", next(calls)[0]);
        UserInfo user = new UserInfo();
        user.setEmail("ann@example.com");
        user.setPassword(PASSWORD);
        presenter.registerUser(user);
        Object[] call = next(calls);
        assertEquals("registerSuccess", call[0]);

        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        // call[1] is the user passed to registerSuccess; the avatar file holds three arbitrary
        // bytes, since only the upload result is checked.
        presenter.updateUserAvatar((UserInfo) call[1], avatar.getPath(), "Ann");
        UserInfo saved = (UserInfo) next(calls)[1];
        assertEquals("Ann", saved.getNickName());
        // After the avatar upload, the saved icon must carry the "##http" marker.
        assertTrue(saved.getIcon().contains("##http"));
    }
}
