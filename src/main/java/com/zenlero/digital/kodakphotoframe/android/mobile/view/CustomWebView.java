/*
 * A WebView that only forwards two constructors, the attribute one letting layouts inflate it from
 * XML.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 协议页面用的 WebView
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
