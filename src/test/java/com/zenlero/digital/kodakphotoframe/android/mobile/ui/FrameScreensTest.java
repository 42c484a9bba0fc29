/*
 * Drives the home list of bound frames, and the screens opened from it, through Robolectric.
 * Frames are bound with helper calls and later read back from the server. signIn gives each test a
 * new signed-in user. main builds MainActivity and waits until its list holds the expected number
 * of frames. The test then taps through the UI with click, which also drains the main looper so
 * posted work has run before the next assertion. Row menus are dialogs found through ShadowDialog,
 * and next builds each started screen from its recorded intent. Answers from the HTTP managers
 * come later, so checks that need them go through waitFor.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.RotateDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.zxing.client.android.Intents;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.base.LocaleDataSp;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.MainPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home screen and the frame screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FrameScreensTest {

    /**
     * Account made in signIn for the current test; its id goes to bindFrame and queryUserInfo, and
     * the refresh test swaps it out for a while.
     */
    private UserInfo user;

    @Before
    public void signIn() {
        // Clears any device an earlier test made current, so this test's list picks its own
        // current frame.
        CustomApplication.getInstance().setCurrentDevice(null);
        user = signUp();
        // Stores the account as the signed-in user, where the screens read it; changing the stored
        // copy is how the refresh test makes the server refuse.
        PreferenceUtil.getInstance().setUserInfo(user);
    }

    /**
     * Fully sets up MainActivity, then waits for the list to load. For zero frames that means the
     * add-frame panel is visible; otherwise the adapter count must equal frames, so main(2)
     * returns only once both bound frames are listed.
     */
    private static MainActivity main(int frames) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> frames == 0 ? main.cl_home_add.getVisibility() == View.VISIBLE
                : main.recyclerView.getAdapter().getItemCount() == frames);
        return main;
    }

    private static View row(MainActivity main, int position) {
        // A RecyclerView makes no row views until it is measured and laid out, so it gets a fixed
        // 480 by 4000 px area, tall enough for the rows these tests bind. A position with no bound
        // holder makes the itemView lookup throw.
        main.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        main.recyclerView.layout(0, 0, 480, 4000);
        return main.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // idle runs everything already queued on the main looper, so dialogs and toasts opened by
        // the click exist when this returns. Work that finishes on other threads still needs
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row's menu and picks an item: 0 region, 1 storage, 2 rename, 3 delete. */
    private static Dialog menu(MainActivity main, int position, int item) {
        // The more icon opens a sheet whose choices are the children of ll_dialog_items. After the
        // chosen child is clicked, the latest dialog is whatever that choice opened.
        click(row(main, position).findViewById(R.id.iv_more));
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items);
        click(items.getChildAt(item));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads a menu label without choosing it. The sheet is dismissed so later ShadowDialog lookups
     * don't find it.
     */
    private static String menuText(MainActivity main, int position, int item) {
        click(row(main, position).findViewById(R.id.iv_more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        String text = ((TextView) ((ViewGroup) sheet.findViewById(R.id.ll_dialog_items)).getChildAt(item)).getText().toString();
        sheet.dismiss();
        return text;
    }

    /** Builds the screen the activity started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the oldest started intent not yet consumed. Its target is
        // checked before the activity is built from that same intent, so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Dialog shownDialog(Class<? extends Dialog> type) {
        // Both the type and isShowing are checked, so an older dialog of another type, or a
        // dismissed one, does not count.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void input(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(value);
        click(dialog.findViewById(R.id.bt_dialog_confirm));
    }

    private List<DeviceInfo> serverFrames() {
        // Asks the server for the user's frames, apart from what the screen shows; await hands
        // back the Result passed to the callback.
        Result<UserInfo> result = await(cb -> HttpUserManager.getInstance().queryUserInfo(user.getId(), cb));
        return result.getObj().getDevices();
    }

    @Test
    public void listShowsEachFrameWithNameStateAndLastSentPicture() {
        // As asserted below, FRAME_CODE gives the online "Living room frame" and the second code
        // gives the offline "Kitchen frame".
        bindFrame(user.getId(), FRAME_CODE);
        bindFrame(user.getId(), "B3N8R5W1Z");
        // History record for FRAME_SN whose thumbnail path /t/a.jpg must end up as the first
        // frame's pictureUrl.
        RepositoryManager.getInstance().getSendHistoryRepository()
                .insert(new HistoryFileInfo(FRAME_SN, "/p/a.jpg", "/t/a.jpg", "2026-12-17 08:30:00"));
        MainActivity main = main(2);
        assertEquals(View.GONE, main.mCl_no_content.getVisibility());
        assertEquals("Living room frame", text(row(main, 0), R.id.tv_frame_name));
        assertEquals("Online", text(row(main, 0), R.id.tv_online_state));
        assertEquals("Kitchen frame", text(row(main, 1), R.id.tv_frame_name));
        assertEquals("Offline", text(row(main, 1), R.id.tv_online_state));

        // The first frame takes its last sent picture, then its row is not redrawn again.
        menuText(main, 0, 0);
        // Keeps a reference to the current device, so the wait below sees pictureUrl once it is
        // set on that same object.
        DeviceInfo first = CustomApplication.getInstance().getCurrentDevice();
        waitFor(() -> row(main, 0) != null && "/t/a.jpg".equals(first.pictureUrl));
        // One-element array, because the anonymous observer can only capture effectively final
        // locals but still needs to increment the count.
        int[] redraws = {0};
        main.recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                redraws[0]++;
            }
        });
        // Waits at least 500 ms of wall time while the row stays present. Any onItemRangeChanged
        // in that time counts as a redraw and fails the test.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> row(main, 0) != null && System.currentTimeMillis() > until);
        assertEquals(0, redraws[0]);
    }

    @Test
    public void renameRefusesEmptyAndKeepsNameBySerial() {
        bindFrame(user.getId(), FRAME_CODE);
        MainActivity main = main(1);
        Dialog rename = menu(main, 0, 2);
        input(rename, " ");
        assertTrue(rename.isShowing());
        assertEquals("Enter a name for the frame", ShadowToast.getTextOfLatestToast());
        input(rename, "Hall");
        assertFalse(rename.isShowing());
        assertEquals("Hall", PreferenceUtil.getInstance().getDeviceName(FRAME_SN));
        assertEquals("Hall", text(row(main, 0), R.id.tv_frame_name));
        assertEquals("Living room frame", text(row(main, 0), R.id.tv_model));
    }

    @Test
    public void deleteAskedThenFrameGoneFromServerAndList() {
        bindFrame(user.getId(), FRAME_CODE);
        MainActivity main = main(1);
        Dialog ask = menu(main, 0, 3);
        // Delete asks first: a NormalDialog with a visible cancel button. Confirming must empty
        // both the list and the server's record.
        assertTrue(ask instanceof NormalDialog);
        assertEquals(View.VISIBLE, ask.findViewById(R.id.bt_dialog_cancel).getVisibility());
        click(ask.findViewById(R.id.bt_dialog_confirm));
        waitFor(() -> main.cl_home_add.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.mCl_no_content.getVisibility());
        assertTrue(serverFrames().isEmpty());
    }

    @Test
    public void regionPickedForClickedFrameThenItOpens() {
        bindFrame(user.getId(), FRAME_CODE);
        bindFrame(user.getId(), "B3N8R5W1Z");
        MainActivity main = main(2);
        // The first frame is current; the second is clicked and gets the region.
        click(row(main, 1).findViewById(R.id.btn_look_over));
        // The clicked frame has no region yet, so look-over first asks; confirming opens the
        // region picker.
        Dialog ask = shownDialog(NormalDialog.class);
        click(ask.findViewById(R.id.bt_dialog_confirm));
        LocalActivity local = next(main, LocalActivity.class);
        // The typed text filters the regions. After idle, the first row is "France" under the
        // letter "F".
        local.mEt_search.setText("Franc");
        shadowOf(Looper.getMainLooper()).idle();
        // Measured and laid out for the same reason as row, so position 0 has a view holder.
        local.mRecycle_local.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        local.mRecycle_local.layout(0, 0, 480, 800);
        View first = local.mRecycle_local.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("F", text(first, R.id.tv_letter));
        assertEquals("France", text(first, R.id.tv_local_name));
        click(first.findViewById(R.id.tv_local_name));
        assertTrue(local.isFinishing());
        // The region is saved under the clicked frame's serial, PF10A0000002. The current frame,
        // FRAME_SN, gets no entry.
        assertEquals("FR", LocaleDataSp.getInstance(local).getLocaleData().get("PF10A0000002").getCountry());
        assertNull(LocaleDataSp.getInstance(local).getLocaleData().get(FRAME_SN));

        // Item 0's label now includes the chosen region. Now that a region is set, look-over opens
        // PhotoFrameDetailsActivity and makes the clicked frame current.
        assertEquals("Region(France)", menuText(main, 1, 0));
        click(row(main, 1).findViewById(R.id.btn_look_over));
        assertEquals(PhotoFrameDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("PF10A0000002", CustomApplication.getInstance().getCurrentDevice().getSn());
    }

    @Test
    public void storageCodeRefusedThenRedeemedAndNewTotalShownAndRefreshed() {
        bindFrame(user.getId(), "B3N8R5W1Z");
        MainActivity main = main(1);
        menu(main, 0, 1);
        TrafficExchangeActivity storage = next(main, TrafficExchangeActivity.class);
        TextView total = storage.findViewById(R.id.tv_allTraffic);
        // This frame starts at 2.0GB; after the valid code below, the total must read 7.0GB.
        assertEquals("Kitchen frame", ((TextView) storage.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2.0GB", total.getText().toString());

        View exchange = storage.findViewById(R.id.tv_exchange);
        // With the field empty, the tap only shows a toast.
        click(exchange);
        assertEquals("The storage code cannot be empty", ShadowToast.getTextOfLatestToast());
        EditText code = storage.findViewById(R.id.et_exchangeCode);
        code.setText("NOSUCHCODE");
        // Toasts are counted before the request. performClick without idle lets the loading popup
        // be caught before the second tap.
        int refused = ShadowToast.shownToastCount();
        exchange.performClick();
        PopupWindow loading = shadowOf(CustomApplication.getInstance()).getLatestPopupWindow();
        // Tapped again before the first answer: both answers come and the loading popup goes.
        click(exchange);
        // Each of the two requests must produce its own toast, and the loading popup must be gone
        // after both. The text is read from the toast's custom view through tv_mgs.
        waitFor(() -> ShadowToast.shownToastCount() == refused + 2);
        assertEquals("Invalid storage code", text(ShadowToast.getLatestToast().getView(), R.id.tv_mgs));
        assertFalse(loading.isShowing());
        int shown = ShadowToast.shownToastCount();
        code.setText("SPACE5G0001");
        click(exchange);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Storage code redeemed", text(ShadowToast.getLatestToast().getView(), R.id.tv_mgs));
        waitFor(() -> total.getText().toString().equals("7.0GB"));
        // A successful redeem clears the code field. A manual refresh afterwards must end with
        // refresh_success.
        assertEquals("", code.getText().toString());
        click(storage.findViewById(R.id.pb_refresh));
        waitFor(() -> storage.getString(R.string.refresh_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refreshRunsAgainAfterRefusedQueryAndAfterFrameGone() {
        String sn = bindFrame(user.getId(), "B3N8R5W1Z");
        MainActivity main = main(1);
        menu(main, 0, 1);
        TrafficExchangeActivity storage = next(main, TrafficExchangeActivity.class);
        ProgressBar refresh = storage.findViewById(R.id.pb_refresh);
        String id = user.getId();
        // The server knows no such user and refuses the query.
        user.setId("nobody");
        PreferenceUtil.getInstance().setUserInfo(user);
        // The server refuses the swapped id, so this refresh ends with refresh_failed. The real id
        // is restored afterwards.
        click(refresh);
        waitFor(() -> storage.getString(R.string.refresh_failed).equals(ShadowToast.getTextOfLatestToast()));
        user.setId(id);
        PreferenceUtil.getInstance().setUserInfo(user);
        // The frame was unbound elsewhere: no frame of the user has its serial.
        Result<Integer> unbound = await(cb -> HttpDeviceManager.getInstance().deleteDevice(id, sn, cb));
        assertTrue(unbound.isSuccess());
        // With the frame unbound, the only thing checked is that the refresh drawable stops being
        // a RotateDrawable. Rebinding the same code must then let a refresh succeed again.
        click(refresh);
        waitFor(() -> !(refresh.getIndeterminateDrawable() instanceof RotateDrawable));
        bindFrame(id, "B3N8R5W1Z");
        click(refresh);
        waitFor(() -> storage.getString(R.string.refresh_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindByCodeNamedThenListedUnderThatName() {
        // Starts from an empty list. The add panel opens AddFrameActivity, and after the name is
        // entered MainActivity is started again and lists the frame as "Den".
        MainActivity main = main(0);
        click(main.cl_home_add);
        AddFrameActivity add = next(main, AddFrameActivity.class);
        add.edit_code.setText("H6D4J2P7C");
        click(add.btn_bind);
        input(shownDialog(TitleInputDialog.class), "Den");
        MainActivity again = next(add, MainActivity.class);
        waitFor(() -> again.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Den", text(row(again, 0), R.id.tv_frame_name));
    }

    @Test
    public void refusedCodeShowsServerMessage() {
        // The failure dialog shows the server's message after the "Binding failed:" prefix, and
        // the server gains no frame.
        AddFrameActivity add = Robolectric.buildActivity(AddFrameActivity.class).setup().get();
        click(add.mCl_device_code);
        DeviceBindActivity bind = next(add, DeviceBindActivity.class);
        bind.mEt_device_code.setText("ZZZZZZZZZ");
        click(bind.mBtn_bind_device);
        Dialog failure = shownDialog(NormalDialog.class);
        assertEquals("Binding failed:No frame has the bind code ZZZZZZZZZ",
                text(failure.getWindow().getDecorView(), R.id.tv_dialog_message));
        assertTrue(serverFrames().isEmpty());
    }

    @Test
    public void scannedCodeBoundLikeTypedOne() {
        // Camera permission is granted up front, so tapping the QR choice starts the scanner for a
        // result.
        shadowOf(CustomApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        AddFrameActivity add = Robolectric.buildActivity(AddFrameActivity.class).setup().get();
        click(add.mCl_qr_code);
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class, scan).setup().get();
        // The scanner's viewfinder must be qrView, the flash icon toggles its selected state, and
        // the manual-entry link opens DeviceBindActivity.
        assertSame(scanner.qrView, scanner.mBv_barcode.getViewFinder());
        click(scanner.mIv_flash);
        assertTrue(scanner.mIv_flash.isSelected());
        click(scanner.mTv_input_code);
        assertEquals(DeviceBindActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        // Hands FRAME_CODE back as if scanned. Binding then goes the same way as a typed code: the
        // name dialog appears and the server lists FRAME_SN.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, FRAME_CODE));
        shownDialog(TitleInputDialog.class);
        assertEquals(FRAME_SN, serverFrames().get(0).getSn());
    }

    @Test
    public void pushMessageReloadsList() {
        MainActivity main = main(0);
        // Bound after the list loaded empty, so only the broadcast below can bring the frame into
        // the list.
        bindFrame(user.getId(), FRAME_CODE);
        CustomApplication app = CustomApplication.getInstance();
        // The broadcast is limited to the app's own package, and the list must reload to one row
        // and hide the add panel.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "bound").setPackage(app.getPackageName()));
        waitFor(() -> main.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, main.cl_home_add.getVisibility());
    }

    @Test
    public void newerVersionOnServerShowsNotice() {
        MainActivity main = main(0);
        // The neutral build skips the check at start; the path is run here as the other builds do.
        new MainPresenter(main).checkNewVersion();
        // The notice is a popup window, not a dialog, so it is found through the application's
        // shadow. Its text carries the server's version, and ignore hides it.
        waitFor(() -> shadowOf(CustomApplication.getInstance()).getLatestPopupWindow() != null);
        PopupWindow notice = shadowOf(CustomApplication.getInstance()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertEquals("A new version 1.0.6 is available", text(notice.getContentView(), R.id.tv_newHint));
        click(notice.getContentView().findViewById(R.id.tv_ignore));
        assertFalse(notice.isShowing());
    }
}
