/*
 * Binds the scan screen's views by id into fields of a ScanQRCodeActivity and sends clicks on the
 * flash, input-code and return views to its onClick. The constructor does the lookups and attaches
 * the listeners, and unbind undoes both. Calling unbind a second time throws.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.QrView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Keeps a reference to each clickable view so unbind can detach its listener later.
 */
public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  private View flashView;

  private View inputCodeView;

  private View returnView;

  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // With no root given, the lookup starts from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRCodeActivity_ViewBinding(final ScanQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mCl_tool = Utils.findRequiredViewAsType(source, R.id.cl_tool, "field 'mCl_tool'", ConstraintLayout.class);
    target.mBv_barcode = Utils.findRequiredViewAsType(source, R.id.bv_barcode, "field 'mBv_barcode'", DecoratedBarcodeView.class);
    target.qrView = Utils.findRequiredViewAsType(source, R.id.zxing_viewfinder_view, "field 'qrView'", QrView.class);
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'mIv_flash' and method 'onClick'");
    target.mIv_flash = Utils.castView(view, R.id.iv_flash, "field 'mIv_flash'", ImageView.class);
    flashView = view;
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_code, "field 'mTv_input_code' and method 'onClick'");
    target.mTv_input_code = Utils.castView(view, R.id.tv_input_code, "field 'mTv_input_code'", TextView.class);
    inputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The return view only gets a click listener and is stored in no field of the target.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCl_tool = null;
    target.mBv_barcode = null;
    target.qrView = null;
    target.mIv_flash = null;
    target.mTv_input_code = null;

    flashView.setOnClickListener(null);
    flashView = null;
    inputCodeView.setOnClickListener(null);
    inputCodeView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
