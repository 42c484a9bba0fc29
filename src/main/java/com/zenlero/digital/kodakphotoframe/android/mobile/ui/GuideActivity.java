/*
 * Shows a four-page introduction in a ViewPager, with a row of dot indicators and two hint lines
 * that follow the selected page. The continue button appears only on the last page. init builds
 * the four GuideFragment instances into mSavedFragment before initView hands that map to the
 * adapter and creates one dot per entry. When the stored first-launch flag is already set, init
 * goes straight to onViewClicked. That method stores the flag and opens MainActivity if user info
 * is saved, or LoginActivity otherwise.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.GuidePageAdapter;

import java.util.WeakHashMap;

/**
 * 引导页
 */
public class GuideActivity extends BaseAppCompatActivity {

    @BindView(R.id.guide_view_pager)
    ViewPager guideViewPager;
    @BindView(R.id.ll_indicate)
    LinearLayout llIndicate;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.bt_go)
    Button btGo;
    private LinearLayout.LayoutParams dotParams;

    /**
     * Maps page index 0 to 3 to its fragment; the adapter reads it and initDotViews uses its size
     * as the dot count, so it must be filled before initView.
     */
    private WeakHashMap<Integer, GuideFragment> mSavedFragment;

    @Override
    protected void init(Bundle savedInstanceState) {
        // 引导页的按钮已经运行过：按它的路线直接进入
        if (PreferenceUtil.getInstance().isFirst()) {
            // initGuide still runs after this call, so the rest of the screen setup continues even
            // after navigation has been requested.
            onViewClicked();
        }
        initGuide();
    }

    @Override
    protected boolean isStatusTransparent() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }


    private void initGuide() {
        mSavedFragment = new WeakHashMap<>();
        //加载四张引导图片
        for (int i = 0; i < 4; i++) {
            // The loop index becomes the fragment's PAGE argument, which picks its layout and
            // image.
            GuideFragment fragment = GuideFragment.buildGuideFragment(i);
            mSavedFragment.put(i, fragment);
        }
    }

    @Override
    protected void initView() {
        GuidePageAdapter guidePageAdapter = new GuidePageAdapter(getSupportFragmentManager(), mSavedFragment);
        guideViewPager.setAdapter(guidePageAdapter);
        // One shared params object gives every dot 10 pixels of margin on each side, so
        // neighbouring dots sit 20 pixels apart.
        dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dotParams.leftMargin = 10;
        dotParams.rightMargin = 10;

        initDotViews();

        initViewListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void initViewListener() {

        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The hint strings are not in page order: page 1 uses the guide3 texts, page 2 the
                // guide4 texts and page 3 the guide2 texts; swiping to page 3 also reveals btGo.
                selectNavImage(position);
                switch (position) {
                    case 0:
                        tvHint1.setText(R.string.text_guide1_hint1);
                        tvHint2.setText(R.string.text_guide1_hint2);
                        btGo.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvHint1.setText(R.string.text_guide3_hint1);
                        tvHint2.setText(R.string.text_guide3_hint2);
                        btGo.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvHint1.setText(R.string.text_guide4_hint1);
                        tvHint2.setText(R.string.text_guide4_hint2);
                        btGo.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvHint1.setText(R.string.text_guide2_hint1);
                        tvHint2.setText(R.string.text_guide2_hint2);
                        btGo.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initDotViews() {
        // Returning early when dots already exist keeps a repeated initView from adding a second
        // row.
        if (llIndicate.getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < mSavedFragment.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            // The first dot and the page-0 hints are set here because the page listener does not
            // fire for the page that is already shown.
            if (i == 0) {
                imageView.setImageResource(R.drawable.ic_guide_point_select);
                tvHint1.setText(R.string.text_guide1_hint1);
                tvHint2.setText(R.string.text_guide1_hint2);
            } else {
                imageView.setImageResource(R.drawable.ic_guide_point_normal);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            llIndicate.addView(imageView, dotParams);

        }
    }

    public void selectNavImage(int position) {
        // Each dot is reset on every change; a position outside 0 to childCount-1 leaves all dots
        // in the normal state.
        for (int i = 0; i < llIndicate.getChildCount(); i++) {

            ImageView imageView = (ImageView) llIndicate.getChildAt(i);
            if(i==position){
                imageView.setImageResource(R.drawable.ic_guide_point_select);
            }else{
                imageView.setImageResource(R.drawable.ic_guide_point_normal);
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick(R.id.bt_go)
    public void onViewClicked() {
        //设置引导页已经不是第一次打开了
        PreferenceUtil.getInstance().setIsfirst(true);
        //如果保存了用户信息就直接到主界面
        if(PreferenceUtil.getInstance().getUserInfo()!=null) {
            readyGoThenKill(MainActivity.class);
        }else{
            readyGoThenKill(LoginActivity.class);
        }
    }
}
