/*
 * Lists the cloud files of the current frame in a three-column grid, lets the user select and
 * delete them, and opens the photo or video upload screens. loadFiles is the only path that fills
 * the adapter. It runs on the first load, on pull-to-refresh and after an upload screen returns
 * RESULT_OK, and every reply turns the refresh spinner off. The isEdit flag, changed only through
 * setEdit, decides whether the delete action or the upload button is visible, and a confirmed
 * delete leaves edit mode. userId and sn are read once in init and sent with every request.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.FrameDetailsAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.BottomSelectionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 相框详情：当前相框云端的图片、音乐和视频，可删除，可上传照片或视频
 */
public class PhotoFrameDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_return)
    ImageView mIv_return;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.tv_delete)
    TextView mTv_delete;
    @BindView(R.id.tv_edit_or_cancel)
    TextView mTv_edit_or_cancel;
    @BindView(R.id.btn_upload)
    Button mBtn_upload;
    @BindView(R.id.cl_no_content)
    ConstraintLayout mCl_no_content;
    @BindView(R.id.recycle_cloud)
    RecyclerView mRecycle_cloud;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSrl_Refresh;

    private FrameDetailsAdapter frameDetailsAdapter;
    private BottomSelectionDialog bottomSelectionDialog;
    /**
     * Changed only by setEdit, which also swaps the edit/cancel label and the delete and upload
     * visibility together.
     */
    private boolean isEdit;
    /**
     * Both are set in init and sent with every query and delete, so init must have run before
     * initData starts the first load.
     */
    private String userId;
    private String sn;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_frame_details;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
        // Both the current device here and the user info below must be present; a null one would
        // make this method throw.
        DeviceInfo device = CustomApplication.getInstance().getCurrentDevice();
        sn = device.getSn();
        userId = PreferenceUtil.getInstance().getUserInfo().getId();
        // 优先显示用户保存的相框名称
        String name = PreferenceUtil.getInstance().getDeviceName(sn);
        // An empty saved name counts the same as no saved name, so the device's own name is shown.
        mTv_title.setText(TextUtils.isEmpty(name) ? device.getName() : name);
    }

    @Override
    protected void initView() {
        // The adapter starts empty; each successful loadFiles replaces its whole list.
        frameDetailsAdapter = new FrameDetailsAdapter(this, new ArrayList<>());
        mRecycle_cloud.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycle_cloud.setAdapter(frameDetailsAdapter);
        bottomSelectionDialog = new BottomSelectionDialog(this);
        bottomSelectionDialog.setTitle(getString(R.string.text_upload_select));
        // The order of these items sets the positions the click listener checks: photo is position
        // 0 and video is position 1.
        List<BottomSelectionItemInfo> items = new ArrayList<>();
        int color = ContextCompat.getColor(this, R.color.colorActionBlueA);
        items.add(new BottomSelectionItemInfo(getString(R.string.text_upload_photo), color));
        items.add(new BottomSelectionItemInfo(getString(R.string.text_upload_video), color));
        bottomSelectionDialog.setListData(items);
    }

    @Override
    protected void initData() {
        mSrl_Refresh.setRefreshing(true);
        loadFiles();
    }

    @Override
    protected void initListener() {
        // A pull shows the layout's own spinner, whereas initData and onActivityResult turn the
        // spinner on themselves before calling loadFiles.
        mSrl_Refresh.setOnRefreshListener(this::loadFiles);
        bottomSelectionDialog.setOnClickChangeListener((itemInfo, position) -> {
            // 0 照片，1 视频；两者发送成功都以 RESULT_OK 返回
            if (position == 0) {
                // Request codes 2002 and 2003 are the ones onActivityResult reloads on.
                PhotoAlbumActivity.launcher(this, 2002, Constants.ActionType.SelectPhoto);
            } else {
                readyGoForResult(VideoSelectActivity.class, 2003, null);
            }
        });
    }

    private void loadFiles() {
        HttpDeviceManager.getInstance().queryFiles(userId, sn, new HttpManager.CallBack<Result<List<CloudFileItemInfo>>>() {
            @Override
            public void onError(Throwable e) {
                mSrl_Refresh.setRefreshing(false);
                onNetworkError(e);
            }

            @Override
            public void onSuccess(Result<List<CloudFileItemInfo>> result) {
                mSrl_Refresh.setRefreshing(false);
                if (result.isSuccess()) {
                    // A successful reply with no list counts as empty, so the grid clears and the
                    // no-content view appears.
                    List<CloudFileItemInfo> files = result.getObj() == null ? new ArrayList<>() : result.getObj();
                    frameDetailsAdapter.setListData(files);
                    showNoContent();
                } else {
                    // On a failed result the old list stays on screen and the no-content view is
                    // not recomputed.
                    ToastUtils.showShortToast(result.getMessage());
                }
            }
        });
    }

    private void showNoContent() {
        // Decided by the adapter's count after each change, not by the server reply; for example,
        // deleting 3 of 3 files makes it VISIBLE.
        mCl_no_content.setVisibility(frameDetailsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换编辑状态：编辑时可选择、删除，不可上传
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        mTv_edit_or_cancel.setText(edit ? R.string.text_cancel : R.string.text_edit);
        mTv_delete.setVisibility(edit ? View.VISIBLE : View.GONE);
        mBtn_upload.setVisibility(edit ? View.GONE : View.VISIBLE);
        if (edit) {
            // Entering edit mode switches the adapter's mode and redraws every cell; leaving it
            // relies on cancelSelected for the adapter-side reset.
            frameDetailsAdapter.setActionType(FrameDetailsAdapter.ActionType.Edit);
            frameDetailsAdapter.notifyDataSetChanged();
        } else {
            frameDetailsAdapter.cancelSelected();
        }
    }

    private void deleteFiles() {
        // With nothing selected, no request is sent, no loading dialog appears and edit mode stays
        // on.
        String[] keys = frameDetailsAdapter.getSelectedKeyList();
        if (keys.length == 0) {
            return;
        }
        showLoading();
        HttpDeviceManager.getInstance().deleteFiles(userId, sn, keys, new HttpManager.CallBack<Result<Integer>>() {
            @Override
            public void onError(Throwable e) {
                dismissLoading();
                onNetworkError(e);
            }

            @Override
            public void onSuccess(Result<Integer> result) {
                dismissLoading();
                if (result.isSuccess()) {
                    // The local list is trimmed only after the server confirms, using the same
                    // selection that produced keys; the Integer in the result is not read.
                    frameDetailsAdapter.deleteSelectedData();
                    setEdit(false);
                    showNoContent();
                } else {
                    // On failure the selection and edit mode remain, so the user can try the
                    // delete again.
                    ToastUtils.showShortToast(getString(R.string.text_delete_failure) + ":" + result.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_delete, R.id.tv_edit_or_cancel, R.id.btn_upload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_delete:
                deleteFiles();
                break;
            case R.id.tv_edit_or_cancel:
                // The same view both enters and leaves edit mode, flipping the current flag.
                setEdit(!isEdit);
                break;
            case R.id.btn_upload:
                bottomSelectionDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 照片或视频发送完成后重新加载列表
        if ((requestCode == 2002 || requestCode == 2003) && resultCode == RESULT_OK) {
            mSrl_Refresh.setRefreshing(true);
            loadFiles();
        }
    }
}
