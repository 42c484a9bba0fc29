/*
 * Exercises a frame's album screen and the pick-and-send flows with real activities. Each test
 * signs up, binds a frame, makes it the app's current device, then drives
 * PhotoFrameDetailsActivity. Media picking reads from MediaStoreProvider, registered under the
 * media authority, whose rows are matched by URI path. Screens started for a result are built with
 * next, and their results are handed back with back, so a chain such as album, preview, edit, tags
 * unwinds in reverse. Server state is checked through queryFiles, and NATIVE graphics mode lets
 * real bitmaps be created.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** A frame's album: listed, selected and deleted; photos and a video picked and sent to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameAlbumTest {

    /** The device's media store: rows of {uri path, values in the order the loader asks}. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Shared by all tests and cleared in frame(); element 0 of a row is the URI path it
         * answers for, and the rest are column values.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection, so row values must be listed in the order
            // the loader requests; MatrixCursor.addRow rejects a row whose length differs from the
            // column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // Only rows whose path equals the queried URI's path are returned, in insertion
                // order; selection, arguments and sort order are not applied.
                if (row[0].equals(uri.getPath())) cursor.addRow(java.util.Arrays.copyOfRange(row, 1, row.length));
            }
            return cursor;
        }

        /**
         * The remaining provider methods do nothing, since the flows here only query.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Set by frame() and used by files(), so server queries run as the user who bound the frame.
     */
    private String userId;

    /** Signs up, binds the frame with this code and makes it current; returns its serial. */
    private String frame(String code) {
        UserInfo user = signUp();
        userId = user.getId();
        // Saving the user and setting the current device come before any screen is built, since
        // the screens built afterwards use this user and frame.
        PreferenceUtil.getInstance().setUserInfo(user);
        DeviceInfo device = new DeviceInfo();
        device.setSn(bindFrame(userId, code));
        device.setName("Frame " + code);
        CustomApplication.getInstance().setCurrentDevice(device);
        // Grants storage read permission and registers the provider under "media" so MediaStore
        // URIs resolve to it; clearing the rows drops what earlier tests added.
        shadowOf(CustomApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.rows.clear();
        return device.getSn();
    }

    /** Opens the current frame's album and waits until it is listed. */
    private static PhotoFrameDetailsActivity open() {
        PhotoFrameDetailsActivity details = Robolectric.buildActivity(PhotoFrameDetailsActivity.class).setup().get();
        // Listing is done when the refresh spinner stops; the title must start with the "Frame "
        // name given in frame().
        waitFor(() -> !details.mSrl_Refresh.isRefreshing());
        assertTrue(details.mTv_title.getText().toString().startsWith("Frame "));
        return details;
    }

    private List<CloudFileItemInfo> files(String sn) {
        Result<List<CloudFileItemInfo>> result = await(cb -> HttpDeviceManager.getInstance().queryFiles(userId, sn, cb));
        return result.getObj();
    }

    private static File png(String name) throws Exception {
        // A fresh temp directory for each file lets the exact name be used, such as clip.mp4 in
        // videoSent.
        File file = new File(Files.createTempDirectory("media").toFile(), name);
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mM4YWMDRwzEcQAREhQBhrsuHAAAAABJRU5ErkJggg=="));
        return file;
    }

    /** Builds the screen the activity started for a result last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking leaves the intent queued, so back() can later take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // Takes the request intent the target started, then delivers the finished screen's result
        // code and data to it.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void clickItem(RecyclerView list, int position) {
        // Waits for the item, then measures and lays out the list at 480 by 800 so a view holder
        // exists for the position before it is clicked.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the upload choice (0 photos, 1 video) in the bottom sheet. */
    private static void upload(Activity details, int choice) {
        click(details, R.id.btn_upload);
        // The choice sheet is the latest dialog shown after btn_upload; its item view is clicked
        // directly.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items);
        items.getChildAt(choice).performClick();
    }

    @Test
    public void albumListedSelectedAndDeleted() throws Exception {
        String sn = frame("H6D4J2P7C");
        // The frame may already hold files on the server, so counts are compared with this
        // starting value.
        int before = files(sn).size();
        File photo = png("seed.png");
        // Seeds one type-1 file directly through the API, so the album has an item to delete.
        Result<CloudFileItemInfo> seeded = await(cb -> HttpDeviceManager.getInstance().uploadFile(userId, sn, 1, photo, null, null, cb));
        assertTrue(seeded.isSuccess());
        PhotoFrameDetailsActivity details = open();
        waitFor(() -> details.mRecycle_cloud.getAdapter().getItemCount() == before + 1);
        assertEquals(View.GONE, details.mCl_no_content.getVisibility());

        // Edit mode shows the delete action; item 0 is then selected and deleted from the server
        // and the list.
        click(details, R.id.tv_edit_or_cancel);
        assertEquals(View.VISIBLE, details.mTv_delete.getVisibility());
        clickItem(details.mRecycle_cloud, 0);
        click(details, R.id.tv_delete);
        waitFor(() -> details.mRecycle_cloud.getAdapter().getItemCount() == before);
        assertEquals(before, files(sn).size());
        // The empty placeholder is visible only when no files remain.
        assertEquals(before == 0 ? View.VISIBLE : View.GONE, details.mCl_no_content.getVisibility());
        assertEquals(View.GONE, details.mTv_delete.getVisibility());
    }

    @Test
    public void photosPickedTaggedSentThenListed() throws Exception {
        String sn = frame("K7Q2M9X4T");
        PhotoFrameDetailsActivity details = open();
        File photo = png("beach.png");
        // One image row: the photo's path, name, byte length and the "Camera" bucket, in the order
        // the picker's loader asks.
        MediaStoreProvider.rows.add(new Object[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath(),
                photo.getPath(), photo.getName(), photo.length(), "Camera"});
        upload(details, 0);
        PhotoAlbumActivity album = next(details, PhotoAlbumActivity.class);
        clickItem(album.findViewById(R.id.recycle_album), 0);
        click(album, R.id.tv_next);
        PhotoPreviewActivity preview = next(album, PhotoPreviewActivity.class);

        // tv_x opens the editor; the tag typed in the tags screen travels back through the editor
        // to the preview as results.
        click(preview, R.id.tv_x);
        PhotoEditActivity edit = next(preview, PhotoEditActivity.class);
        click(edit, R.id.tv_add_tag);
        TagsEditActivity tags = next(edit, TagsEditActivity.class);
        ((EditText) tags.findViewById(R.id.et_tabContent)).setText("Beach");
        click(tags, R.id.btn_ok);
        // Results unwind in reverse: tags to edit, then edit to preview, after which the preview
        // shows the tag.
        back(tags, edit);
        click(edit, R.id.tv_finish);
        back(edit, preview);
        assertEquals("Beach", ((TextView) preview.findViewById(R.id.tv_tag)).getText().toString());

        // Counted just before sending, so the list check below expects exactly one more file.
        int before = files(sn).size();
        click(preview, R.id.tv_upload);
        // The preview finishes once the send is done; its result then passes through album to
        // details, whose list must grow by one.
        waitFor(preview::isFinishing);
        back(preview, album);
        back(album, details);
        waitFor(() -> details.mRecycle_cloud.getAdapter().getItemCount() == before + 1);
        CloudFileItemInfo sent = files(sn).get(0);
        // Photos are stored with type 1, the same value the seeding upload in the first test used.
        assertEquals(1, sent.getType());
        assertEquals("Beach", sent.getTag());
    }

    @Test
    public void refusedSendShown() throws Exception {
        frame("K7Q2M9X4T");
        ArrayList<UploadPhotoFile> selectFile = new ArrayList<>();
        selectFile.add(new UploadPhotoFile(png("refused.png")));
        // The kitchen frame is not bound to this user: the server refuses the photo.
        Intent intent = new Intent(CustomApplication.getInstance(), PhotoPreviewActivity.class)
                .putExtra("selectFile", selectFile).putExtra("sn", "PF10A0000002").putExtra("userId", userId);
        // The preview gets the photo, a serial other than the bound frame's and this user's id
        // directly as extras.
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        click(preview, R.id.tv_upload);
        // The refusal comes back as a showing NormalDialog whose message says "not bound", and the
        // preview stays open.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("not bound"));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void videoSent() throws Exception {
        String sn = frame("K7Q2M9X4T");
        PhotoFrameDetailsActivity details = open();
        // The clip file holds image bytes; the metadata shadow supplies an 8 by 8 frame at time 0
        // for its path, so a video thumbnail can be made.
        File video = png("clip.mp4");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // One video row: id 1, path, name, duration 5000, byte length and the "Camera" bucket.
        MediaStoreProvider.rows.add(new Object[]{MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath(),
                1L, video.getPath(), video.getName(), 5000L, video.length(), "Camera"});
        int before = files(sn).size();
        upload(details, 1);
        VideoSelectActivity select = next(details, VideoSelectActivity.class);
        clickItem(select.findViewById(R.id.recycle_video_select), 0);
        VideoEditActivity edit = next(select, VideoEditActivity.class);
        click(edit, R.id.btn_send);
        waitFor(edit::isFinishing);
        // The progress dialog can still be read after the edit screen finishes and must show 100.
        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.pb_dialog_progress);
        assertEquals(100, progress.getProgress());
        back(edit, select);
        back(select, details);
        waitFor(() -> details.mRecycle_cloud.getAdapter().getItemCount() == before + 1);
        CloudFileItemInfo sent = files(sn).get(0);
        // A sent video is stored with type 3, and its preview picture is not the video's own
        // address.
        assertEquals(3, sent.getType());
        assertNotEquals(sent.getResourceAddress(), sent.getPreviewPic());
    }
}
