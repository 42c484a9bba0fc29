/*
 * Shows the photos passed in for upload as one large preview plus a horizontal strip, lets the
 * user open the shown photo in PhotoEditActivity, and uploads the whole list. getBundleExtras
 * reads the list, sn and userId; init finds the views and builds the adapter, dialogs and upload
 * presenter from that list; initView then selects and shows the first photo, so the three need
 * that order. The position field holds the shown photo's index and is shared by the strip's click
 * handler, the edit launch and the edit result. Upload progress and outcome arrive through the
 * SetUploadFile callbacks at the end.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.PhotoPreviewAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.PhotoPreviewPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.UploadFilePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.PhotoPreviewContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.CheckPackageUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.ProgressUploadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity
        extends BaseMVPActivity<PhotoPreviewPresenter>
        implements PhotoPreviewContract.View, View.OnClickListener, UploadFilePresenter.SetUploadFile {
    private AppCompatTextView tvTag, tvTitle;
    private TextView tvX;
    private AppCompatImageView ivPreview;
    private PhotoPreviewAdapter photoPreviewAdapter;
    private NormalDialog normalDialog;
    private RecyclerView rvPhotoPreview;
    /**
     * Shared with the adapter, so an entry changed here shows in the strip after a
     * notifyItemChanged call.
     */
    private ArrayList<UploadPhotoFile> selectFile;
    private UploadFilePresenter uploadFilePresenter;
    private ProgressUploadDialog progressUploadDialog;
    private String userId;//用户ID
    private String sn;
    /**
     * Index of the photo in the large preview; starts at 0, matching the first photo that initView
     * selects.
     */
    private int position;
    /**
     * Set in init from the list size and used in the "n/total" title.
     */
    private int fileSize;

    @Override
    protected PhotoPreviewPresenter createPresenter() {
        return new PhotoPreviewPresenter();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Null if the extra is missing, which later calls such as selectFile.size() in init do not
        // check.
        selectFile = (ArrayList<UploadPhotoFile>) extras.getSerializable("selectFile");
        sn = extras.getString("sn");
        userId = extras.getString("userId");
        // Serializing to JSON and parsing back rebuilds each UploadPhotoFile as a new object from
        // the fields Gson writes, and Gson parses a List type as an ArrayList, matching the
        // field's type.
        Gson gson = new Gson();
        String selectString = gson.toJson(selectFile, new TypeToken<List<UploadPhotoFile>>() {
        }.getType());
        selectFile = gson.fromJson(selectString, new TypeToken<List<UploadPhotoFile>>() {
        }.getType());
    }

    @Override
    protected void initView() {
        tvX.setText(R.string.text_edit);
        // Needs at least one photo: an empty list throws at get(0). With three photos the title
        // below reads "1/3".
        selectFile.get(0).setSelected(true);
        ivPreview.setImageURI(Uri.fromFile(selectFile.get(0).getFile()));
        tvTitle.setText("1/".concat(fileSize + ""));
        // The tag label starts hidden even if the first photo already has a tag; it is only
        // updated on a strip click or an edit result.
        tvTag.setVisibility(View.INVISIBLE);
        setRecyclerView();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // Null means no custom transition mode for this screen.
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppCompatImageView ivReturn = findViewById(R.id.iv_return);
        AppCompatImageView ivClearImgSelect = findViewById(R.id.iv_clearImgSelect);
        tvTag = findViewById(R.id.tv_tag);
        tvTitle = findViewById(R.id.tv_title);
        tvX = findViewById(R.id.tv_x);
        ivPreview = findViewById(R.id.iv_preview);
        rvPhotoPreview = findViewById(R.id.rv_photoPreview);
        TextView tvUpload = findViewById(R.id.tv_upload);
        ivReturn.setOnClickListener(this);
        ivClearImgSelect.setOnClickListener(this);
        tvX.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        photoPreviewAdapter = new PhotoPreviewAdapter(selectFile);
        progressUploadDialog = new ProgressUploadDialog(this);

        uploadFilePresenter = new UploadFilePresenter();
        uploadFilePresenter.setUploadFile(this);
        normalDialog = new NormalDialog(this);
        fileSize = selectFile.size();
        // Only when CheckPackageUtil.isQiyuneutral returns true does the upload label get the
        // photo count appended in parentheses.
        if (CheckPackageUtil.isQiyuneutral(this)) {
            tvUpload.setText(getResources().getText(R.string.text_upload) + "(" + fileSize + ")");
        }
        // Cancelling unsubscribes the running upload before closing the dialog.
        progressUploadDialog.setOnCancelClickListener(() -> {
            uploadFilePresenter.unSubscribe();
            progressUploadDialog.dismiss();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clearImgSelect:
                // Result code 1 rather than RESULT_OK, so the caller can tell this exit from a
                // successful upload, which sets RESULT_OK.
                setResult(1);
                finish();
                break;
            case R.id.iv_return://返回
                finish();
                break;
            case R.id.tv_upload:
                // Reset to 0 before showing so a previous upload's progress is not displayed.
                progressUploadDialog.setProgress(0);
                progressUploadDialog.show();
                uploadFilePresenter.uploadPhotoFile(sn, userId, selectFile);
                break;
            case R.id.tv_x:
                Intent intent = new Intent(this, PhotoEditActivity.class);
                // Sends only the photo at the current position; 2013 is the request code that
                // onActivityResult checks.
                intent.putExtra("selectFile", selectFile.get(position));
                startActivityForResult(intent, 2013);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the edit screen with data is applied; a cancelled edit
        // leaves the preview unchanged.
        if (resultCode == RESULT_OK && requestCode == 2013 && data != null) {
            String imgPath = data.getStringExtra("imgPath");//获取图片路径
            String tag = data.getStringExtra("tag");//获取标签
            File file = new File(imgPath);
            ivPreview.setImageURI(Uri.fromFile(file));
            // An empty or null tag hides the label instead of showing blank text.
            tvTag.setVisibility(TextUtils.isEmpty(tag) ? View.INVISIBLE : View.VISIBLE);
            tvTag.setText(tag);
            // Puts the edited file and tag back on the current entry and redraws just that strip
            // cell.
            UploadPhotoFile tempFile = selectFile.get(position);
            tempFile.setTag(tag);
            tempFile.setFile(file);
            selectFile.set(position, tempFile);
            photoPreviewAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvPhotoPreview.setLayoutManager(linearLayoutManager);
        rvPhotoPreview.setAdapter(photoPreviewAdapter);
        // With no item animator, the notifyItemChanged calls below redraw cells without the
        // default change animation.
        rvPhotoPreview.setItemAnimator(null);
        // The lambda's position is the tapped index, while this.position is still the previous
        // one. Moving from 0 to 2 of 5 photos deselects entry 0, selects entry 2, redraws both
        // cells, sets the title to "3/5" and only then stores 2.
        photoPreviewAdapter.setOnItemClickListener((view, v, position) -> {
            UploadPhotoFile file = selectFile.get(position);
            String tag = file.getTag();
            ivPreview.setImageURI(Uri.fromFile(file.getFile()));
            tvTag.setVisibility(TextUtils.isEmpty(tag) ? View.INVISIBLE : View.VISIBLE);
            tvTag.setText(tag);
            tvTitle.setText(String.valueOf(position + 1).concat("/" + fileSize));
            selectFile.get(this.position).setSelected(false);
            selectFile.get(position).setSelected(true);
            photoPreviewAdapter.notifyItemChanged(this.position);
            photoPreviewAdapter.notifyItemChanged(position);
            this.position = position;
        });
    }

    @Override
    public void uploadSuccess() {
        // On success the dialog closes and RESULT_OK goes back to the caller.
        progressUploadDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadFail(String errorMessage) {
        // On failure the screen stays open with the error shown, so the user can start the upload
        // again.
        progressUploadDialog.dismiss();
        normalDialog.setMessage(errorMessage);
        normalDialog.show();
    }

    @Override
    public void uploading(int progress) {
        // Values above 100 are ignored and leave the bar at its last value.
        if (progress <= 100) {
            progressUploadDialog.setProgress(progress);
        }
    }
}
