/*
 * Butter Knife binding for GuideActivity. The constructor fills the activity's view fields from
 * the given root and wires the go button; unbind clears them again. unbind must run once after
 * binding and not twice.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * Finds GuideActivity's pager, dots, hints and go button, and sends the go click to
 * onViewClicked.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btGoView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_view_pager, "field 'guideViewPager'", ViewPager.class);
    target.llIndicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'llIndicate'", LinearLayout.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    // Found as a plain View first so that the same reference can hold the click listener and be
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.bt_go, "field 'btGo' and method 'onViewClicked'");
    target.btGo = Utils.castView(view, R.id.bt_go, "field 'btGo'", Button.class);
    btGoView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewPager = null;
    target.llIndicate = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.btGo = null;

    btGoView.setOnClickListener(null);
    btGoView = null;
  }
}
