/*
 * Wraps the system camera as a result-returning screen. It makes a cache file, lets the camera
 * write into it through a FileProvider URI, and returns the file's path as "path" once the shot is
 * non-empty. The path is saved across re-creation so the result can still be matched to the file.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;

import java.io.File;

/**
 * 拍照：交给系统相机拍到缓存目录的文件中，成功后以 "path" 返回该文件路径
 */
public class CameraActivity extends AppCompatActivity {

    private static final int REQUEST_CAPTURE = 1;
    private String path;

    public static void launcher(Activity activity, int requestCode, Constants.ActionType actionType) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("actionType", actionType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时相机已经打开，只取回文件路径
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
            return;
        }
        // The millisecond timestamp keeps a new shot from overwriting an earlier file.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile needs a provider declared with this authority that covers the cache
        // directory, or it throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = new File(path);
        // length() is 0 for a missing file, so a cancelled or failed shot fails this check. The
        // caller then gets RESULT_CANCELED because no result is set.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        }
        // Finishes for any result, so the screen never stays open after the camera returns.
        finish();
    }
}
