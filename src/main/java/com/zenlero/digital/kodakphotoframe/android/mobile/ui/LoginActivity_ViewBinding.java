/*
 * Butter Knife binding for LoginActivity. It fills the account and password fields and collects
 * the three clickable views in clickViews. Each gets a debouncing listener that forwards the
 * tapped view to onClick. unbind reverses all of it once; a second call throws.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * Finds LoginActivity's two fields and sends the login, register and forgot-password clicks to
 * onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View[] clickViews;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mEt_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEt_account'", EditText.class);
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEt_password'", EditText.class);
    // Kept in an array so that unbind can remove the listeners from the same views.
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'")};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view itself is passed, so onClick can tell the three apart by id.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_account = null;
    target.mEt_password = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
