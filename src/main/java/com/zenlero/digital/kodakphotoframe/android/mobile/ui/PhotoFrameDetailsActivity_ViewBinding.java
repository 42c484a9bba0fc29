/*
 * Binds the views of PhotoFrameDetailsActivity's layout to the activity's fields and sends clicks
 * on four of them to its onClick, then undoes all of it in unbind. The constructor looks up each
 * view by id inside source, casts it to the field's type and, for clickable views, keeps the view
 * in a field so unbind can later detach its listener. unbind works once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class PhotoFrameDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means the bindings have already
   * been released.
   */
  private PhotoFrameDetailsActivity target;

  /**
   * Each clickView field keeps a view that got a click listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View clickViewIvReturn;

  private View clickViewTvDelete;

  private View clickViewTvEditOrCancel;

  private View clickViewBtnUpload;

  public PhotoFrameDetailsActivity_ViewBinding(PhotoFrameDetailsActivity target) {
    // Uses the window's decor view as source so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoFrameDetailsActivity_ViewBinding(final PhotoFrameDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method so that error says what was being bound.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIv_return' and method 'onClick'");
    target.mIv_return = Utils.castView(view, R.id.iv_return, "field 'mIv_return'", ImageView.class);
    clickViewIvReturn = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only bound to a field; it gets no click listener and so has no clickView field.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTv_delete' and method 'onClick'");
    target.mTv_delete = Utils.castView(view, R.id.tv_delete, "field 'mTv_delete'", TextView.class);
    clickViewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_or_cancel, "field 'mTv_edit_or_cancel' and method 'onClick'");
    target.mTv_edit_or_cancel = Utils.castView(view, R.id.tv_edit_or_cancel, "field 'mTv_edit_or_cancel'", TextView.class);
    clickViewTvEditOrCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtn_upload' and method 'onClick'");
    target.mBtn_upload = Utils.castView(view, R.id.btn_upload, "field 'mBtn_upload'", Button.class);
    clickViewBtnUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCl_no_content = Utils.findRequiredViewAsType(source, R.id.cl_no_content, "field 'mCl_no_content'", ConstraintLayout.class);
    target.mRecycle_cloud = Utils.findRequiredViewAsType(source, R.id.recycle_cloud, "field 'mRecycle_cloud'", RecyclerView.class);
    target.mSrl_Refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrl_Refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PhotoFrameDetailsActivity target = this.target;
    // Guards against a double unbind, which would otherwise throw a NullPointerException on the
    // cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind call hits the guard above.
    this.target = null;

    target.mIv_return = null;
    target.mTv_title = null;
    target.mTv_delete = null;
    target.mTv_edit_or_cancel = null;
    target.mBtn_upload = null;
    target.mCl_no_content = null;
    target.mRecycle_cloud = null;
    target.mSrl_Refresh = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable after unbind.
    clickViewIvReturn.setOnClickListener(null);
    clickViewIvReturn = null;
    clickViewTvDelete.setOnClickListener(null);
    clickViewTvDelete = null;
    clickViewTvEditOrCancel.setOnClickListener(null);
    clickViewTvEditOrCancel = null;
    clickViewBtnUpload.setOnClickListener(null);
    clickViewBtnUpload = null;
  }
}
