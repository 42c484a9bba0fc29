/*
 * Base activity that fixes the setup order and shared helpers for every screen. onCreate sets the
 * entry transition before super, then the status bar, layout and view binding. It then registers
 * with BaseAppManager, reads extras, registers with EventBus and finally runs the four init hooks,
 * so those hooks can already use bound views and extras. onDestroy undoes the dialog, EventBus and
 * manager steps. Permission requests go through checkPermission and onRequestPermissionsResult and
 * end either in permissionGranted or in a dialog built from texts that subclasses supply.
 */
package com.zenlero.digital.kodakphotoframe.android.base.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：设置布局并绑定控件，读取启动参数，注册 EventBus，然后依次调用
 * init、initView、initData、initListener。另提供跳转、加载框、网络错误提示和权限申请。
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Request code that marks permission results as this class's own; results arriving with other
     * codes are ignored.
     */
    private static final int REQUEST_PERMISSION = 1024;

    /**
     * The same object as this, kept for subclasses and lambdas that need a Context.
     */
    protected Context mContext;

    /**
     * Created lazily by showLoading and reused for the activity's whole lifetime.
     */
    private Dialog mLoadingDialog;

    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only screens whose toggleOverridePendingTransition returns true get a custom entry
        // animation.
        if (toggleOverridePendingTransition()) {
            overrideTransition(true);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window flags are set before setContentView inflates the layout.
        setStatusBar();
        setContentView(getContentViewLayoutID());
        // Must follow setContentView, because ButterKnife looks up views in the inflated layout.
        ButterKnife.bind(this);
        BaseAppManager.getInstance().addActivity(this);
        // 只有带参数启动时才读取参数
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            // Registration comes before the init hooks, so events posted while they run already
            // reach this screen; it succeeds because this class declares a @Subscribe method.
            EventBus.getDefault().register(this);
        }
        init(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void setStatusBar() {
        if (isStatusTransparent()) {
            // The layout extends under the status bar, which is then drawn transparent, so content
            // must leave room for the bar itself.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (setStatusBarColor() != 0) {
            // The hook returns a color resource id, which ContextCompat resolves to an actual
            // color.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, setStatusBarColor()));
        }
    }

    private void overrideTransition(boolean enter) {
        // FADE and SCALE cross-fade in both directions. Every other mode slides in from the left
        // on entry and slides out to the right on exit.
        if (getOverridePendingTransitionMode() == TransitionMode.FADE
                || getOverridePendingTransitionMode() == TransitionMode.SCALE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (enter) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish, so it replaces the default close
        // animation.
        super.finish();
        if (toggleOverridePendingTransition()) {
            overrideTransition(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the loading dialog from outliving its window.
        dismissLoading();
        if (isBindEventBusHere()) {
            // Unregisters only when onCreate registered, since both read the same hook; the hook
            // must therefore give the same answer each time.
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are dropped before they reach subclasses.
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
    }

    protected void readyGo(Class<?> clazz) {
        // No bundle means the new screen starts without extras, so its getBundleExtras is not
        // called.
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // finish runs right after startActivity, so the new screen replaces this one in the back
        // stack.
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to onActivityResult under requestCode; a null bundle adds no
        // extras.
        startActivityForResult(intent, requestCode);
    }

    protected void showLoading() {
        // Built only once: a ProgressBar as content, not cancelable by back or an outside touch,
        // with a transparent background so only the spinner shows.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Skips a screen that is finishing, whose window may already be gone, and never shows the
        // dialog a second time while it is visible.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void dismissLoading() {
        // Safe to call when nothing was ever shown, since a null or hidden dialog is left alone.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 网络错误：提示检查网络，e 可以为 null
     */
    protected void onNetworkError(Throwable e) {
        Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for the permissions of onPermission that are not yet held; permissionGranted runs once
     * all are held (at once when there are none to ask for).
     */
    protected void checkPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : onPermission()) {
            // onPermission must not return null, because its result is iterated directly.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionGranted();
        } else {
            // Results arrive in onRequestPermissionsResult under REQUEST_PERMISSION.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    /**
     * A refusal hides the views that need the permission. If the system may still ask, the
     * explanation is shown with a retry; if it will not ask again, the force text is shown with a
     * way to the app's settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so no dialog is shown.
        if (requestCode != REQUEST_PERMISSION || grantResults.length == 0) {
            return;
        }
        boolean rationale = false;
        boolean refused = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused = true;
                // rationale ends true if any refused permission may still be asked for. E.g. one
                // permission refused once and another refused permanently still give the retry
                // dialog.
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (!refused) {
            permissionGranted();
            return;
        }
        hideViews();
        // Cancel only closes the dialog; the hidden views stay hidden.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setNegativeButton(android.R.string.cancel, null);
        if (rationale) {
            // OK reruns checkPermission, which requests only what is still missing.
            builder.setMessage(onPermissionExplanation())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> checkPermission());
        } else {
            // The button opens this app's system details page, found through a package URI built
            // from the app's package name.
            builder.setMessage(onPermissionForce())
                    .setPositiveButton(R.string.text_go_settings, (dialog, which) -> startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null))));
        }
        // Shown on every refusal, so each refused retry brings the dialog back.
        builder.show();
    }

    /**
     * Empty by default; subclasses put the work that needs the permissions here.
     */
    protected void permissionGranted() {
    }

    /**
     * 默认申请读取相册（照片和视频）的权限，选择照片、视频的界面使用默认值
     */
    protected String[] onPermission() {
        // Subclasses that need other permissions override this together with the two texts below.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    protected String onPermissionExplanation() {
        return getString(R.string.text_permission_photo_video_info);
    }

    protected String onPermissionForce() {
        return getString(R.string.text_medialibrary_denied);
    }

    /**
     * 权限被拒绝时隐藏需要权限的控件
     */
    protected void hideViews() {
    }

    /**
     * Returning true makes setStatusBar take the transparent path and ignore setStatusBarColor.
     */
    protected boolean isStatusTransparent() {
        return false;
    }

    /**
     * 状态栏颜色（颜色资源 id），0 表示不改变
     */
    protected int setStatusBarColor() {
        return 0;
    }

    protected abstract int getContentViewLayoutID();

    /**
     * Called only when the intent carries extras, and before the init hooks.
     */
    protected abstract void getBundleExtras(Bundle extras);

    /**
     * Read in onCreate and in finish, but only when toggleOverridePendingTransition returns true.
     */
    protected abstract TransitionMode getOverridePendingTransitionMode();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract boolean isBindEventBusHere();

    /**
     * Receives only non-null events, delivered on the main thread.
     */
    protected abstract void onEventComing(EventCenter eventCenter);

    /**
     * Runs after views are bound and extras are read.
     */
    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
