/*
 * Subclasses the base activity so a test can see which framework hooks run and in what order. Each
 * hook that does work appends a tag to the public calls list. It opts into event-bus binding, asks
 * for the camera permission with a forced-permission message, and turns off pending-transition
 * overrides.
 */
package com.zenlero.digital.kodakphotoframe.android.base.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;

import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.ArrayList;
import java.util.List;

/** Test-only screen on the base framework that records which of its steps ran. */
public class ProbeActivity extends BaseAppCompatActivity {

    public final List<String> calls = new ArrayList<>();

    @Override protected int getContentViewLayoutID() { return R.layout.item_rv_photo_edit_tags; }
    @Override protected void getBundleExtras(Bundle extras) { calls.add("extras"); }
    @Override protected TransitionMode getOverridePendingTransitionMode() { return null; }
    @Override protected boolean toggleOverridePendingTransition() { return false; }
    @Override protected boolean isBindEventBusHere() { return true; }
    @Override protected void onEventComing(EventCenter e) {
        // For code 7 this records "event7 main" when delivered on the main looper and plain
        // "event7" otherwise, so a test can check both the code and the thread.
        calls.add("event" + e.getEventCode() + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
    }
    @Override protected void init(Bundle savedInstanceState) { calls.add("init"); }
    @Override protected void initView() { calls.add("initView"); }
    @Override protected void initData() { calls.add("initData"); }
    @Override protected void initListener() { calls.add("initListener"); }
    @Override protected String[] onPermission() { return new String[]{Manifest.permission.CAMERA}; }
    @Override protected void permissionGranted() { calls.add("granted"); }
    @Override protected String onPermissionForce() { return "force"; }
    @Override protected void hideViews() { calls.add("hide"); }
}
