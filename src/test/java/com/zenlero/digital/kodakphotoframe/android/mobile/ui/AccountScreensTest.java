/*
 * Walks the account screens as real activities under the en-rCN qualifiers, following each started
 * intent instead of navigating by hand. open builds and sets up an activity. follow checks the
 * class of the next started activity and builds it. click performs a click and then drains the
 * main looper. Network work goes to the shared test server, and async outcomes are awaited with
 * waitFor.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start, guide, login, registration, password reset and agreement screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rCN")
public class AccountScreensTest {

    {
        // Runs before each test method, so the server URL property is set before any screen is
        // built.
        startServer();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the given one started, checking which it is. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next started intent off the queue, so repeated follows walk the chain in
        // order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, such as starting a screen, before the test looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoginActivity logIn(String account, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The fields are filled directly through the activity's view fields.
        login.mEt_account.setText(account);
        login.mEt_password.setText(password);
        click(login.findViewById(R.id.bt_login));
        return login;
    }

    private static MainActivity assertHome(LoginActivity login) {
        // Login finishes only after the server replies; the test then checks that MainActivity was
        // started and stays open.
        waitFor(login::isFinishing);
        MainActivity home = follow(login, MainActivity.class);
        assertFalse(home.isFinishing());
        return home;
    }

    @Test
    public void firstRunGoesFromTheLauncherThroughTheGuideToLogin() {
        CustomApplication app = CustomApplication.getInstance();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        GuideActivity guide = open(GuideActivity.class, launcher);
        assertFalse(guide.isFinishing());
        // The guide has four pages and four indicator dots, and the go button starts hidden.
        assertEquals(4, guide.guideViewPager.getAdapter().getCount());
        assertEquals(4, guide.llIndicate.getChildCount());
        assertEquals(View.GONE, guide.btGo.getVisibility());
        // Moves to the last page, index 3, without smooth scrolling before the go button is
        // pressed.
        guide.guideViewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        click(guide.btGo);
        follow(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
        // after the go button the launcher skips the guide
        GuideActivity again = open(GuideActivity.class, launcher);
        // A second launch finishes at once and forwards to login, so pressing go is remembered.
        assertTrue(again.isFinishing());
        follow(again, LoginActivity.class);
    }

    @Test
    public void loginOpensHomeWithTheUserStored() {
        UserInfo user = signUp();
        assertHome(logIn(user.getCellNumber(), PASSWORD));
        // The logged-in user is saved to preferences with the id from sign-up.
        assertEquals(user.getId(), PreferenceUtil.getInstance().getUserInfo().getId());
    }

    @Test
    public void wrongPasswordIsRefused() {
        UserInfo user = signUp();
        LoginActivity login = logIn(user.getCellNumber(), "wrong999");
        // A failed login shows a toast; the screen stays open and no user is saved.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(PreferenceUtil.getInstance().getUserInfo());
    }

    @Test
    public void registrationByEmailMakesAnAccountThatLogsIn() {
        // nanoTime gives each run its own address, so registration does not clash with an account
        // the shared server already holds.
        String email = "reg" + System.nanoTime() + "@example.com";
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_register));
        RegisterActivity reg = follow(login, RegisterActivity.class);
        // Next stays disabled until the accept image is clicked.
        assertFalse(reg.mBt_next.isEnabled());
        click(reg.mIv_accept_select);
        assertTrue(reg.mBt_next.isEnabled());
        reg.mEt_user_name.setText(email);
        click(reg.mBt_next);
        // Each step reveals the next field after the server answers, so the test waits for
        // visibility: code, then password, then nickname.
        waitFor(() -> reg.mEt_verification_code.isShown());
        reg.mEt_verification_code.setText(startServer().getCaptcha(email));
        click(reg.mBt_next);
        waitFor(() -> reg.mEt_new_password.isShown());
        reg.mEt_new_password.setText(PASSWORD);
        click(reg.mBt_next);
        waitFor(() -> reg.mEt_nick_name.isShown());
        reg.mEt_nick_name.setText("Ann");
        click(reg.mBt_complete);
        waitFor(reg::isFinishing);

        // The new account must log in and show its nickname both on home and on the account
        // screen.
        MainActivity home = assertHome(logIn(email, PASSWORD));
        assertEquals("Ann", home.perName.getText().toString());
        // the avatar opens the account screen
        click(home.mIv_user);
        UserInfoActivity account = follow(home, UserInfoActivity.class);
        assertEquals("Ann", account.mTv_nick_name.getText().toString());
        assertEquals(email, account.mTv_account.getText().toString());
    }

    @Test
    public void passwordResetByPhoneThroughTheSmsCode() {
        UserInfo user = signUp();
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_forget_password));
        RegisterActivity reg = follow(login, RegisterActivity.class);
        // the supported countries come from the SMS stand-in's thread
        waitFor(() -> ShadowLog.getLogsForTag("PhotoFrame").stream().anyMatch(l -> l.msg.startsWith("城市列表大小")));
        reg.mEt_user_name.setText(user.getCellNumber());
        click(reg.mBt_next);
        waitFor(() -> reg.mEt_verification_code.isShown());
        // The SMS code is the last space-separated word of the first SMSSDK log line.
        String sms = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        String code = sms.substring(sms.lastIndexOf(' ') + 1);
        // Counting toasts first makes the wait below match only a toast shown by this wrong-code
        // attempt.
        int shown = ShadowToast.shownToastCount();
        // Prefixing 9 makes the code wrong; the screen answers with the check_network toast and
        // stays on the code step.
        reg.mEt_verification_code.setText("9" + code);
        click(reg.mBt_next);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(reg.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
        assertTrue(reg.mEt_verification_code.isShown());
        reg.mEt_verification_code.setText(code);
        click(reg.mBt_next);
        waitFor(() -> reg.mEt_new_password.isShown());
        reg.mEt_new_password.setText("newpass99");
        click(reg.mBt_next);
        waitFor(reg::isFinishing);

        // Login with the new password reaches home, so the reset took effect.
        assertHome(logIn(user.getCellNumber(), "newpass99"));
    }

    @Test
    public void agreementOpensFromTheRegisterScreen() {
        RegisterActivity reg = open(RegisterActivity.class, new Intent());
        Spanned text = (Spanned) reg.mTv_accept_text.getText();
        // Firing the first clickable span in the accept text opens the agreement, whose page must
        // load the English agreement URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(reg.mTv_accept_text);
        AgreementActivity agreement = follow(reg, AgreementActivity.class);
        assertEquals("User Agreement", agreement.tvTitle.getText().toString());
        assertEquals("https://cdn.example/UserAgreement_en.html", shadowOf(agreement.wbContent).getLastLoadedUrl());
    }
}
