/*
 * Links AgreementActivity's three view fields and sends clicks on the return image to
 * onViewClicked. Only the return view gets a listener, so it is the only view kept for unbind.
 * unbind clears all three fields and throws if it is called a second time.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.CustomWebView;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View returnView;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the decor view as the root, so all three ids must be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    returnView = view;
    // The debouncing listener ignores a rapid second tap, so finish is not called twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The type check requires the layout's wb_content view to be a CustomWebView, or the lookup
    // throws.
    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // The target is cleared on the first call, which makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitle = null;
    target.wbContent = null;

    returnView.setOnClickListener(null);
    returnView = null;
  }
}
