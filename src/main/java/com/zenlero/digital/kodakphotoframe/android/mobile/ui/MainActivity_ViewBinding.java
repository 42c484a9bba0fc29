/*
 * Binds MainActivity's layout views to its fields and sends clicks on the user icon and both add
 * views to MainActivity.onClick, then undoes all of it in unbind. The constructor must run after
 * the content view is set, since every lookup is required and throws when a view is missing.
 * unbind may run only once, and it drops the target, the fields and the click listeners.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View ivUserView;
  private View relativeAddView;
  private View clHomeAddView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mIv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIv_logo'", ImageView.class);
    // One lookup serves both the field and the click binding, and the description names both for
    // the error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'mIv_user' and method 'onClick'");
    target.mIv_user = Utils.castView(view, R.id.iv_user, "field 'mIv_user'", ImageView.class);
    ivUserView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after a handled one, so rapid
    // taps open only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCl_no_content = Utils.findRequiredViewAsType(source, R.id.cl_no_content, "field 'mCl_no_content'", LinearLayout.class);
    target.mIv_home_def = Utils.findRequiredViewAsType(source, R.id.iv_home_def, "field 'mIv_home_def'", ImageView.class);
    target.mTv_no_bound = Utils.findRequiredViewAsType(source, R.id.tv_no_bound, "field 'mTv_no_bound'", TextView.class);
    target.mTv_add_hint = Utils.findRequiredViewAsType(source, R.id.tv_add_hint, "field 'mTv_add_hint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_devices, "field 'recyclerView'", RecyclerView.class);
    target.mSrl_Refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrl_Refresh'", SwipeRefreshLayout.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_add, "field 'relative_add' and method 'onClick'");
    target.relative_add = Utils.castView(view, R.id.relative_add, "field 'relative_add'", RelativeLayout.class);
    relativeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_add, "field 'cl_home_add' and method 'onClick'");
    target.cl_home_add = Utils.castView(view, R.id.cl_home_add, "field 'cl_home_add'", LinearLayout.class);
    clHomeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.perName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'perName'", TextView.class);
    target.tv_mt_frame = Utils.findRequiredViewAsType(source, R.id.tv_mt_frame, "field 'tv_mt_frame'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_logo = null;
    target.mIv_user = null;
    target.mCl_no_content = null;
    target.mIv_home_def = null;
    target.mTv_no_bound = null;
    target.mTv_add_hint = null;
    target.recyclerView = null;
    target.mSrl_Refresh = null;
    target.clParent = null;
    target.relative_add = null;
    target.cl_home_add = null;
    target.perName = null;
    target.tv_mt_frame = null;

    // Listeners are detached so the views no longer reach the activity through the anonymous
    // listener classes.
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    relativeAddView.setOnClickListener(null);
    relativeAddView = null;
    clHomeAddView.setOnClickListener(null);
    clHomeAddView = null;
  }
}
