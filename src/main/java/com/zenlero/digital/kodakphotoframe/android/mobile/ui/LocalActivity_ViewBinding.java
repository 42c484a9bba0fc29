/*
 * Butter Knife binding for LocalActivity that only looks views up. Seven fields are filled from
 * the root at construction and set back to null by unbind; no listeners are attached. Each lookup
 * is required, so a layout lacking any of these ids fails at bind time with the quoted field name
 * in the message.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.SidebarView;

/**
 * Finds the views of LocalActivity; the screen sets its own listeners in initListener.
 */
public class LocalActivity_ViewBinding implements Unbinder {
  private LocalActivity target;

  public LocalActivity_ViewBinding(LocalActivity target) {
    // Roots the lookup at the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LocalActivity_ViewBinding(LocalActivity target, View source) {
    this.target = target;

    target.mIv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIv_return'", ImageView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.mTv_default = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'mTv_default'", TextView.class);
    target.mCl_auto = Utils.findRequiredViewAsType(source, R.id.cl_auto, "field 'mCl_auto'", ConstraintLayout.class);
    target.mRecycle_local = Utils.findRequiredViewAsType(source, R.id.recycle_local, "field 'mRecycle_local'", RecyclerView.class);
    target.mSidebar_view = Utils.findRequiredViewAsType(source, R.id.sidebar_view, "field 'mSidebar_view'", SidebarView.class);
  }

  @Override
  public void unbind() {
    LocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_return = null;
    target.mTv_title = null;
    target.mEt_search = null;
    target.mTv_default = null;
    target.mCl_auto = null;
    target.mRecycle_local = null;
    target.mSidebar_view = null;
  }
}
