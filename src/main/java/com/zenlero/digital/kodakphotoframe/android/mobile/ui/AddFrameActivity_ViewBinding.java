/*
 * Links AddFrameActivity's annotated fields to views found under a root view, and sends clicks on
 * five views to its onClick. Each required lookup throws if the view is missing or has another
 * type. Every clickable view is also held here so that unbind can remove its listener. unbind
 * clears the activity's fields and may run only once.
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

public class AddFrameActivity_ViewBinding implements Unbinder {
  private AddFrameActivity target;

  /**
   * These fields hold the views that received click listeners, so unbind can detach exactly those
   * listeners.
   */
  private View qrCodeView;

  private View deviceCodeView;

  private View returnView;

  private View bindView;

  private View linearQcodeView;

  public AddFrameActivity_ViewBinding(AddFrameActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AddFrameActivity_ViewBinding(final AddFrameActivity target, View source) {
    this.target = target;

    View view;
    target.mCl_tool = Utils.findRequiredViewAsType(source, R.id.cl_tool, "field 'mCl_tool'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_qr_code, "field 'mCl_qr_code' and method 'onClick'");
    target.mCl_qr_code = Utils.castView(view, R.id.cl_qr_code, "field 'mCl_qr_code'", ConstraintLayout.class);
    qrCodeView = view;
    // The debouncing listener drops a repeat click that arrives right after an accepted one, which
    // keeps a double tap from starting two scans or two binds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_device_code, "field 'mCl_device_code' and method 'onClick'");
    target.mCl_device_code = Utils.castView(view, R.id.cl_device_code, "field 'mCl_device_code'", ConstraintLayout.class);
    deviceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIv_return' and method 'onClick'");
    target.mIv_return = Utils.castView(view, R.id.iv_return, "field 'mIv_return'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'onClick'");
    target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", Button.class);
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field in the activity; it is looked up only for its click, and the lookup
    // still throws if it is missing.
    view = Utils.findRequiredView(source, R.id.linear_qcode, "method 'onClick'");
    linearQcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFrameActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCl_tool = null;
    target.mCl_qr_code = null;
    target.mCl_device_code = null;
    target.mIv_return = null;
    target.edit_code = null;
    target.btn_bind = null;

    // Removing the listeners releases the anonymous classes, which still reference the target
    // activity.
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    deviceCodeView.setOnClickListener(null);
    deviceCodeView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    bindView.setOnClickListener(null);
    bindView = null;
    linearQcodeView.setOnClickListener(null);
    linearQcodeView = null;
  }
}
