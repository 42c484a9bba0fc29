/*
 * Assigns RegisterActivity's view fields from its layout, routes the clicks of seven of those
 * views to RegisterActivity.onClick, and undoes all of it in unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. Every lookup
 * is required, so a missing id or a view of the wrong class throws during binding. The click
 * helper both wires a view and records it in clickViews, the list that unbind walks to detach
 * listeners, and unbind may run only once.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds RegisterActivity's views for all four steps and sends the clicks of the seven clickable
 * ones to onClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings have already been released.
   */
  private RegisterActivity target;

  /**
   * click fills this in binding order; unbind removes the listener from each entry and then drops
   * the list.
   */
  private List<View> clickViews = new ArrayList<>();

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the window's root, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.mTv_register_step = Utils.findRequiredViewAsType(source, R.id.tv_register_step, "field 'mTv_register_step'", TextView.class);
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", ImageView.class);
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
    target.mIv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIv_logo'", ImageView.class);
    target.mTv_register_title = Utils.findRequiredViewAsType(source, R.id.tv_register_title, "field 'mTv_register_title'", TextView.class);
    target.mEt_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEt_user_name'", EditText.class);
    target.mTv_accept_text = Utils.findRequiredViewAsType(source, R.id.tv_accept_text, "field 'mTv_accept_text'", TextView.class);
    target.linear_pri = Utils.findRequiredViewAsType(source, R.id.linear_pri, "field 'linear_pri'", LinearLayout.class);
    // castView checks that the view returned by click is a Button and throws if it is not, rather
    // than assigning a view of another type.
    target.mBt_next = Utils.castView(click(source, R.id.bt_next, "mBt_next"), R.id.bt_next, "field 'mBt_next'", Button.class);
    target.mTv_return_login = Utils.castView(click(source, R.id.tv_return_login, "mTv_return_login"), R.id.tv_return_login, "field 'mTv_return_login'", TextView.class);
    target.mEt_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEt_verification_code'", EditText.class);
    target.mTv_no_verification_action = Utils.castView(click(source, R.id.tv_no_verification_action, "mTv_no_verification_action"), R.id.tv_no_verification_action, "field 'mTv_no_verification_action'", TextView.class);
    target.mEt_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEt_new_password'", EditText.class);
    target.mIv_head_portrait = Utils.castView(click(source, R.id.iv_head_portrait, "mIv_head_portrait"), R.id.iv_head_portrait, "field 'mIv_head_portrait'", ImageView.class);
    target.mTv_add_head = Utils.castView(click(source, R.id.tv_add_head, "mTv_add_head"), R.id.tv_add_head, "field 'mTv_add_head'", TextView.class);
    target.mEt_nick_name = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEt_nick_name'", EditText.class);
    target.mBt_complete = Utils.castView(click(source, R.id.bt_complete, "mBt_complete"), R.id.bt_complete, "field 'mBt_complete'", Button.class);
    target.mIv_accept_select = Utils.castView(click(source, R.id.iv_accept_select, "mIv_accept_select"), R.id.iv_accept_select, "field 'mIv_accept_select'", ImageView.class);
  }

  /**
   * Finds a required view and sends its clicks to target.onClick; kept for unbind.
   */
  private View click(View source, int id, String field) {
    // findRequiredView throws when the id is absent, and the text built here becomes part of that
    // error, naming both the field and onClick.
    View view = Utils.findRequiredView(source, id, "field '" + field + "' and method 'onClick'");
    // DebouncingOnClickListener ignores repeat clicks until the first one has been dispatched, so
    // a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which lets onClick tell the seven views apart by id.
        target.onClick(p0);
      }
    });
    clickViews.add(view);
    return view;
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_register_step = null;
    target.iv_step = null;
    target.tv_step = null;
    target.mIv_logo = null;
    target.mTv_register_title = null;
    target.mEt_user_name = null;
    target.mTv_accept_text = null;
    target.linear_pri = null;
    target.mBt_next = null;
    target.mTv_return_login = null;
    target.mEt_verification_code = null;
    target.mTv_no_verification_action = null;
    target.mEt_new_password = null;
    target.mIv_head_portrait = null;
    target.mTv_add_head = null;
    target.mEt_nick_name = null;
    target.mBt_complete = null;
    target.mIv_accept_select = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // A later unbind is stopped by the target check above, so this null list is never walked.
    clickViews = null;
  }
}
