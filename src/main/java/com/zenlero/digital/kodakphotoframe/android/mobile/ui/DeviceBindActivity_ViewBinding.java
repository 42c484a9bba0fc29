/*
 * Connects DeviceBindActivity's annotated fields and click handler to real views. The constructor
 * looks up each required id in the source view, which defaults to the window's decor view, then
 * casts it and stores it on the target. It attaches debouncing click listeners to the return icon
 * and the bind button, and both listeners forward to target.onClick. unbind reverses this by
 * clearing the fields and listeners. After the first call target is null, so a second call throws.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class DeviceBindActivity_ViewBinding implements Unbinder {
  private DeviceBindActivity target;

  private View ivReturnView;

  private View btnBindDeviceView;

  public DeviceBindActivity_ViewBinding(DeviceBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindActivity_ViewBinding(final DeviceBindActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and is used in the error ButterKnife reports when the
    // id is absent or has the wrong type.
    target.mCl_tool = Utils.findRequiredViewAsType(source, R.id.cl_tool, "field 'mCl_tool'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIv_return' and method 'onClick'");
    target.mIv_return = Utils.castView(view, R.id.iv_return, "field 'mIv_return'", ImageView.class);
    // The raw view is kept so unbind can remove its listener after the target's fields are
    // cleared.
    ivReturnView = view;
    // The debouncing listener filters rapid repeat taps, and then the activity's switch on the
    // view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEt_device_code = Utils.findRequiredViewAsType(source, R.id.et_device_code, "field 'mEt_device_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_device, "field 'mBtn_bind_device' and method 'onClick'");
    target.mBtn_bind_device = Utils.castView(view, R.id.btn_bind_device, "field 'mBtn_bind_device'", Button.class);
    btnBindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBindActivity target = this.target;
    // The target is nulled before the views are released, so any later unbind call fails fast
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCl_tool = null;
    target.mIv_return = null;
    target.mEt_device_code = null;
    target.mBtn_bind_device = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnBindDeviceView.setOnClickListener(null);
    btnBindDeviceView = null;
  }
}
