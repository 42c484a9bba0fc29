/*
 * Shows either the privacy agreement or the user agreement in a WebView. The type extra chooses
 * the page: 1 gives the privacy agreement, and any other value gives the user agreement. The
 * device language picks the Chinese page for "zh" and the English page for every other language.
 * initView sets up the WebView and loads the page. onDestroy then tears the WebView down through
 * destroyWebView.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.CustomWebView;

import java.util.Locale;

public class AgreementActivity extends BaseAppCompatActivity {


    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wb_content)
    CustomWebView wbContent;

    private int type;
    private int from;
    private String url;
    private WebSettings settings;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt returns 0 when the key is missing, so a caller that passes no type gets the user
        // agreement.
        type = extras.getInt("type");
        from = extras.getInt("from");
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Color 0 is fully transparent, so the layout's background shows behind the page.
        wbContent.setBackgroundColor(0);
        // The last agreement screen paused the timers of every WebView when it closed.
        wbContent.resumeTimers();
        Locale locale = getResources().getConfiguration().locale;
        if (type == 1) {
            tvTitle.setText(R.string.text_privacy_agreement);
            // Only the language is compared, so every Chinese region variant, zh_TW for example,
            // gets the Chinese page.
            if (locale.getLanguage().equals("zh")) {
                url ="https://cdn.example/BWJBSW_app_policy_cn.html";
            } else {
                url = "https://cdn.example/BWJBSW_app_policy_en.html";
            }
        } else {
            tvTitle.setText(R.string.text_user_agreement);
            if (locale.getLanguage().equals("zh")) {
                url ="https://cdn.example/UserAgreement_cn.html";
            } else {
                url = "https://cdn.example/UserAgreement_en.html";
            }
        }
        settings = wbContent.getSettings();
        settings.setJavaScriptEnabled(true);//设置WebView属性,运行执行js脚本
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, and uses the network
        // only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置使用缓存
        settings.setDomStorageEnabled(true);//开启DOM存储功能
        settings.setAppCacheEnabled(true);//开启缓存功能
        // On older versions images load only after the page text, because onPageFinished turns
        // image loading back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 开启自动加载所有图片
            settings.setLoadsImagesAutomatically(true);
        } else {
            // 关闭自动加载图片
            settings.setLoadsImagesAutomatically(false);
        }

        if (wbContent != null) {
            wbContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url); //页面加载完成状态
                    // This branch matters only on the pre-KitKat path, where image loading was
                    // switched off before the load.
                    if (!settings.getLoadsImagesAutomatically()) {
                        settings.setLoadsImagesAutomatically(true);//开启自动下载图片功能
                    }
                }
            });
        }

        // Loads whichever address the type and language checks chose above.
        wbContent.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; destroyWebView ignores a null field, so calling it more than
        // once is harmless.
        this.destroyWebView();
    }

    /**
     * Loads about:blank to stop the current page, and clearCache(true) also drops disk files.
     * pauseTimers pauses timers for every WebView in the process, not just this one, so initView
     * resumes them. Nulling the field makes a second call do nothing.
     */
    public void destroyWebView() {
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.clearCache(true);
            wbContent.loadUrl("about:blank");
            wbContent.freeMemory();
            wbContent.pauseTimers();
            wbContent.destroy();
            wbContent = null;
        }

    }

    @Override
    protected int setStatusBarColor() {
        // Returns a color resource id, not a color value.
        return R.color.colorWhite;
    }

}
