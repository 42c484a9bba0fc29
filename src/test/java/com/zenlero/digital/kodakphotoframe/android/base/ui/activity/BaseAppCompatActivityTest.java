/*
 * Robolectric tests of the base activity through a probe activity whose calls list records each
 * hook by name: the setup order, a permission already held, and a refused one.
 */
package com.zenlero.digital.kodakphotoframe.android.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseAppCompatActivityTest {

    @Test
    public void withoutExtrasStepsRunInOrderAndExtrasAreSkipped() {
        // setup() runs create, start and resume, so every setup hook has fired before the list is
        // checked.
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        assertEquals(Arrays.asList("init", "initView", "initData", "initListener"), activity.calls);
    }

    @Test
    public void heldPermissionGoesStraightToPermissionGranted() {
        // Granted before the activity is built, so the permission is already held when
        // checkPermission runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        activity.checkPermission();
        assertEquals("granted", activity.calls.get(activity.calls.size() - 1));
    }

    @Test
    public void refusedPermissionShowsForceTextAndNeverGrants() {
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        activity.checkPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers the captured request with its own code and permissions, marked denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.calls.contains("granted"));
        // After the denial the last recorded hook is "hide", and the force text is read from the
        // newest dialog's standard message view.
        assertEquals("hide", activity.calls.get(activity.calls.size() - 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("force", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
