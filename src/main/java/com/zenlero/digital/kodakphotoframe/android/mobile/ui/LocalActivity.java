/*
 * Lets the user pick a location for the current device from a list that can be filtered by search
 * and jumped through with a letter sidebar. The presenter loads the full or filtered list and
 * returns it, with a letter-to-position map, through onLocalListResult, which replaces the adapter
 * data. Choosing an item calls saveLocal with that item's locale. After the auto option's
 * permission check, permissionGranted calls saveLocal with null. saveLocal stores the locale in
 * three stores and closes the screen.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlero.digital.common.photoframe.bean.LocalInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.LocalAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.base.LocaleDataSp;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.LocalPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.LocalContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.SidebarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalActivity extends BaseMVPActivity<LocalPresenter> implements LocalContract.View {

    @BindView(R.id.iv_return)
    ImageView mIv_return;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.et_search)
    EditText mEt_search;
    @BindView(R.id.tv_default)
    TextView mTv_default;
    @BindView(R.id.cl_auto)
    ConstraintLayout mCl_auto;
    @BindView(R.id.recycle_local)
    RecyclerView mRecycle_local;
    @BindView(R.id.sidebar_view)
    SidebarView mSidebar_view;
    private LocalAdapter localAdapter;
    /**
     * 是否分享相册页面进入
     */
    private boolean isShareActivity = false;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void getBundleExtras(Bundle extras) {
        isShareActivity = extras.getBoolean("isShareActivity", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        // The adapter starts with an empty list and an empty letter map, so sidebar taps before
        // the first result find no entry and do nothing.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycle_local.setLayoutManager(linearLayoutManager);
        localAdapter = new LocalAdapter(new ArrayList<>(), this, new ArrayMap<>());
        mRecycle_local.setAdapter(localAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getLocalList();
    }

    @Override
    protected void initListener() {

        //设置索引监听
        mSidebar_view.setOnSidebarViewListener(new SidebarView.OnSidebarViewListener() {
            @Override
            public void onSelectItem(int position, String name) {
                //根据索引字母找到对应元素在数据源中的下标，然后滑动到该项
                if (localAdapter.getLettes().get(name) != null)
                    moveToPosition(linearLayoutManager, mRecycle_local, localAdapter.getLettes().get(name));
            }
        });

        mCl_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });

        //item点击事件
        localAdapter.setOnItemClickListener(new LocalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, LocalInfo localInfo, int position) {
                saveLocal(localInfo.getLocale());
            }
        });

        //搜索框文本监听
        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text triggers a new search, and clearing the box reloads
                // the full list.
                if (s.length() >= 1) {
                    LogUtils.i( "搜索地区" + s.toString());
                    mPresenter.searchLocalList(s.toString());
                } else {
                    mPresenter.getLocalList();
                }
            }
        });

        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 保存地点信息
     *
     * @param local
     */
    private void saveLocal(Locale local) {
        // Whoever opened this screen; the map passed holds just the current device's entry.
        ArrayMap<String, Locale> map = new ArrayMap<>();
        // The key is the current device's serial number, so CustomApplication.currentDevice must
        // be set before an item is chosen.
        map.put(CustomApplication.currentDevice.getSn(), local);
        LocaleDataSp.getInstance(CustomApplication.getInstance()).setLocaleData(map);

        // The same locale also goes to the general preference and, with the serial, into the
        // device-local repository; the screen closes only after all three writes.
        PreferenceUtil.getInstance().setLocal(local);
        RepositoryManager.getInstance()
                .getDeviceLocalRepository()
                .insert(new DeviceLocal(CustomApplication.currentDevice.getSn(), local));
        finish();
    }

    /**
     * 将RecyclerView滑动到指定位置
     */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView
            , int position) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {

            //当要置顶的项已经在屏幕上显示时
            View child = mRecyclerView.getChildAt(position - firstItem);
            int childTop = child.getTop();
            mRecyclerView.scrollBy(0, childTop);
            //滑动到该项的顶部

        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected LocalPresenter createPresenter() {
        return new LocalPresenter();
    }

    @Override
    public void onLocalListResult(ArrayMap<String, Integer> lettesList, List<LocalInfo> localInfos) {
        // The null check skips a result that arrives before initView has created the adapter.
        if (localAdapter != null) {
            localAdapter.setData(localInfos, lettesList);
        }
    }

    @Override
    protected void permissionGranted() {
        super.permissionGranted();
        // The null locale is passed through unchanged to every store in saveLocal.
        saveLocal(null);
    }

    @Override
    protected String[] onPermission() {
        if (LocaleDataSp.getInstance(CustomApplication.getInstance()).getLocaleData().get(CustomApplication.getInstance().getCurrentDevice().getSn()) == null)
            return new String[0];
        return new String[0];
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_local;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
