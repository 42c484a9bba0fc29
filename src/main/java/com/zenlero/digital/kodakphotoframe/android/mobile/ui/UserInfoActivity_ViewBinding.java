/*
 * Assigns UserInfoActivity's four display fields from its layout and routes clicks on the return
 * view to onViewClicked. unbind clears the fields and the listener, and it may run only once.
 * Every lookup is required, so a missing id or a wrong view class throws during binding.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * Finds UserInfoActivity's title, avatar, nickname and account, and sends the return click to
 * onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * The return view has no field on the activity, so unbind uses this reference to remove its
   * listener.
   */
  private View returnView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Looked up before the fields, so if the return view is missing, the failure names
    // onViewClicked.
    returnView = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIv_avatar'", ImageView.class);
    target.mTv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTv_nick_name'", TextView.class);
    target.mTv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTv_account'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws here instead of acting on an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mIv_avatar = null;
    target.mTv_nick_name = null;
    target.mTv_account = null;

    returnView.setOnClickListener(null);
    returnView = null;
  }
}
