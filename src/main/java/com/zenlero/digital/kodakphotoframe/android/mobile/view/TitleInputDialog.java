/*
 * Adds a title to the input dialog: setTitle writes the inherited title view and makes it visible,
 * whatever visibility the layout gave it.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.view.View;

/**
 * 带标题的输入框
 */
public class TitleInputDialog extends NormalInputDialog {

    public TitleInputDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }
}
