/*
 * Lists the device's videos in a three-column grid and hands the tapped one to VideoEditActivity
 * for editing. init must run before initView, because the grid is given the adapter that init
 * creates over an empty list. initListener registers this activity as the loader's callback and
 * then checks permissions. Once permission is granted, permissionGranted starts the load. The
 * loader callbacks (onStarted, onVideoResult, onError) switch between the progress bar, the grid
 * and the error text. An OK result from the editor is passed back to this activity's caller, and
 * onDestroy clears the loader.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.VideoSelectAdapter;
import com.zenlero.digital.media.android.tmediapicke.callbacks.VideoCallbacks;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaData;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaDataBuilder;
import com.zenlero.digital.media.android.tmediapicke.models.VideoAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择界面
 */
public class VideoSelectActivity extends BaseAppCompatActivity implements View.OnClickListener, VideoCallbacks {

    private RecyclerView recyclerView;
    /**
     * Starts as the empty list given to the adapter, then is replaced by whatever list
     * onVideoResult delivers.
     */
    private List<VideoInfo> videoInfoList;
    private VideoSelectAdapter videoSelectAdapter;
    private TextView errorDisplay;
    private ProgressBar progressBar;
    /**
     * Built in init, given its callbacks in initListener, loaded only after permission is granted,
     * and cleared in onDestroy.
     */
    private TMediaData tMediaData;

    private ImageView mIv_return;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_select;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        videoInfoList = new ArrayList<>();
        // Sets video as the loader's default media type, so the results this screen shows come
        // back through the VideoCallbacks methods.
        tMediaData = new TMediaDataBuilder(this)
                .setDefLoaderMediaType(LoaderMediaType.VIDEO).build();
        videoSelectAdapter = new VideoSelectAdapter(this, videoInfoList);
    }

    @Override
    protected void initView() {
        errorDisplay = findViewById(R.id.text_view_error);
        // Stays hidden until onError reports a failed load.
        errorDisplay.setVisibility(View.INVISIBLE);
        mIv_return = findViewById(R.id.iv_return);

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycle_video_select);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(videoSelectAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initListener() {
        // Registered before checkPermission, so the callbacks are already in place if the grant
        // leads straight to load().
        tMediaData.setVideoCallbacks(this);
        mIv_return.setOnClickListener(this);
        videoSelectAdapter.setOnItemClickListener(new VideoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, VideoInfo videoInfo, int layoutPosition) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("video", videoInfo);
                // Request code 2000 is the one onActivityResult checks for, so the two values must
                // change together.
                readyGoForResult(VideoEditActivity.class, 2000, bundle);
                LogUtils.i("选中的图片" + GsonUtil.gsonString(videoInfo));
            }
        });
        checkPermission();
    }

    @Override
    protected void permissionGranted() {
        super.permissionGranted();
        // The media query runs only from here, so without a grant the grid stays empty.
        tMediaData.load();
    }

    @Override
    protected String onPermissionForce() {
        return super.onPermissionForce();
    }

    @Override
    protected void hideViews() {
        // Hides the progress bar and grid but leaves the error text as it was.
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStarted() {
        progressBar.setVisibility(View.VISIBLE);
        // While loading, only the progress bar shows, so stale items are not visible.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVideoAlbumResult(List<VideoAlbumInfo> videoAlbumInfoList) {

    }

    @Override
    public void onError(Throwable throwable) {
        // The grid keeps its current visibility, so a failure after a hidden start leaves only the
        // error text showing.
        progressBar.setVisibility(View.INVISIBLE);
        errorDisplay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return: {
                // Finishes without calling setResult, so the caller gets the default cancelled
                // result.
                finish();
            }
            break;
            default: {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the editor closes this screen; any other result leaves the user
        // in the picker to choose again.
        if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {

                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tMediaData.clear();
    }

    @Override
    public void onVideoResult(List<VideoInfo> videoInfoList) {
        // The adapter receives this same list, so the field and the adapter refer to one object.
        this.videoInfoList = videoInfoList;
        videoSelectAdapter.setListData(videoInfoList);
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
