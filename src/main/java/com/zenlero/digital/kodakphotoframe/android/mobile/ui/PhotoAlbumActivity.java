/*
 * Shows the device images in a three-column grid loaded by TMediaData and behaves according to
 * actionType. With SelectPhoto, a tap toggles selection, and the next button, which shows the
 * count, opens PhotoPreviewActivity with the chosen files, the current frame's sn and the user id.
 * A finished send closes this screen with RESULT_OK. Any other type returns the tapped image's
 * path at once. Loading starts only after checkPermission leads to permissionGranted, and
 * TMediaData is cleared in onDestroy.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.PhotoAlbumAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.media.android.tmediapicke.callbacks.ImageCallbacks;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaData;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaDataBuilder;
import com.zenlero.digital.media.android.tmediapicke.models.ImageAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册界面：选头像时选一张并以 "path" 返回；选照片时可多选，经预览界面发送到当前相框
 */
public class PhotoAlbumActivity extends BaseAppCompatActivity implements View.OnClickListener, ImageCallbacks {

    /**
     * Decides single or multiple selection; getBundleExtras reads it from the launch extras.
     */
    private Constants.ActionType actionType;
    private TMediaData tMediaData;
    private PhotoAlbumAdapter photoAlbumAdapter;
    private TextView mTv_next;

    /**
     * The type goes in as a Serializable extra under "actionType", the key getBundleExtras reads
     * back.
     */
    public static void launcher(Activity activity, int requestCode, Constants.ActionType actionType) {
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.putExtra("actionType", actionType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extra leaves actionType null, which every check treats as not SelectPhoto,
        // i.e. single-pick mode.
        actionType = (Constants.ActionType) extras.getSerializable("actionType");
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tMediaData = new TMediaDataBuilder(this)
                .setDefLoaderMediaType(LoaderMediaType.IMAGE).build();
        // Starts empty; onImageResult fills it once loading finishes.
        photoAlbumAdapter = new PhotoAlbumAdapter(this, new ArrayList<>());
    }

    @Override
    protected void initView() {
        mTv_next = findViewById(R.id.tv_next);
        // 只有选照片时才有下一步
        mTv_next.setVisibility(actionType == Constants.ActionType.SelectPhoto ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recycle_album);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(photoAlbumAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Callbacks are registered before checkPermission so that images loaded after the grant
        // reach onImageResult.
        tMediaData.setImageCallbacks(this);
        findViewById(R.id.iv_return).setOnClickListener(this);
        mTv_next.setOnClickListener(this);
        photoAlbumAdapter.setOnItemClickListener((v, imageInfo, layoutPosition) -> {
            if (actionType == Constants.ActionType.SelectPhoto) {
                photoAlbumAdapter.toggleSelected(imageInfo, layoutPosition);
                showSelectedCount();
            } else {
                Intent intent = new Intent();
                intent.putExtra("path", imageInfo.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Image loading waits for this permission step; permissionGranted is what starts it.
        checkPermission();
    }

    @Override
    protected void permissionGranted() {
        super.permissionGranted();
        tMediaData.load();
    }

    private void showSelectedCount() {
        int count = photoAlbumAdapter.getSelectedPaths().size();
        // E.g. three selected shows the next text followed by (3); with none, it shows the text
        // alone.
        mTv_next.setText(count == 0 ? getString(R.string.text_next) : getString(R.string.text_next) + "(" + count + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_next:
                // With nothing selected, the button does nothing.
                if (photoAlbumAdapter.getSelectedPaths().isEmpty()) {
                    return;
                }
                ArrayList<UploadPhotoFile> selectFile = new ArrayList<>();
                for (String path : photoAlbumAdapter.getSelectedPaths()) {
                    // Each selected path becomes an UploadPhotoFile, and the whole list is passed
                    // as one Serializable ArrayList.
                    selectFile.add(new UploadPhotoFile(new File(path)));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectFile", selectFile);
                // The frame is the one current in CustomApplication and the user id comes from the
                // saved preferences, both read at tap time.
                bundle.putString("sn", CustomApplication.getInstance().getCurrentDevice().getSn());
                bundle.putString("userId", PreferenceUtil.getInstance().getUserInfo().getId());
                // 2012 is the request code that onActivityResult matches.
                readyGoForResult(PhotoPreviewActivity.class, 2012, bundle);
                break;
        }
    }

    /**
     * 预览界面发送完成(RESULT_OK)时返回给调用者；清空选择(1)时取消已选的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, for example a plain back from the preview, keeps the selection as
        // it was.
        if (requestCode == 2012) {
            if (resultCode == RESULT_OK) {
                // Passes the success on to whoever launched this screen and closes it.
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 1) {
                photoAlbumAdapter.clearSelected();
                showSelectedCount();
            }
        }
    }

    @Override
    public void onStarted() {

    }

    /**
     * Album groupings are not used; only the flat image list is shown.
     */
    @Override
    public void onImageAlbumResult(List<ImageAlbumInfo> imageAlbumInfoList) {

    }

    @Override
    public void onImageResult(List<ImageInfo> imageInfoList) {
        // Replaces the grid's data with the full loaded list.
        photoAlbumAdapter.setListData(imageInfoList);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader when the screen is destroyed; super runs first.
        tMediaData.clear();
    }
}
