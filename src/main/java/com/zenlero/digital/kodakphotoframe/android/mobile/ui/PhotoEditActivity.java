/*
 * Shows one chosen photo with its tag, lets the user replace the tag through TagsEditActivity, and
 * hands the file path and tag back to the caller. getBundleExtras stores the UploadPhotoFile, and
 * initView reads both the image file and the starting tag from it. The tag field is the only copy
 * of the tag: the label and the finish result both read it, and a tag edit comes back through
 * onActivityResult under request code 2014. Only the finish button sets RESULT_OK; the return
 * button closes without setting any result.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * 照片编辑：显示预览中的照片，经 TagsEditActivity 设置标签，完成时返回 "imgPath" 和 "tag"
 */
public class PhotoEditActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * The extras must carry a "selectFile" entry; if it is missing, this stays null and the getTag
     * call right after it throws.
     */
    private UploadPhotoFile uploadPhotoFile;
    private TextView mTv_tag;
    private String tag;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_edit;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        uploadPhotoFile = (UploadPhotoFile) extras.getSerializable("selectFile");
        tag = uploadPhotoFile.getTag();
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

    }

    @Override
    protected void initView() {
        ImageView ivPhoto = findViewById(R.id.iv_photo);
        ivPhoto.setImageURI(Uri.fromFile(uploadPhotoFile.getFile()));
        mTv_tag = findViewById(R.id.tv_tag);
        mTv_tag.setText(tag);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_add_tag).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_add_tag:
                // Request code 2014 is the one onActivityResult matches; the started screen gets
                // no extras, so it does not receive the current tag.
                startActivityForResult(new Intent(this, TagsEditActivity.class), 2014);
                break;
            case R.id.tv_finish:
                Intent intent = new Intent();
                // The caller gets the path as a plain string under "imgPath", not the
                // UploadPhotoFile, together with the tag as it is now, edited or not.
                intent.putExtra("imgPath", uploadPhotoFile.getFile().getPath());
                intent.putExtra("tag", tag);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a missing result keeps the previous tag; a result that has no "tag"
        // extra sets the tag and the label to null.
        if (requestCode == 2014 && resultCode == RESULT_OK && data != null) {
            tag = data.getStringExtra("tag");
            mTv_tag.setText(tag);
        }
    }
}
