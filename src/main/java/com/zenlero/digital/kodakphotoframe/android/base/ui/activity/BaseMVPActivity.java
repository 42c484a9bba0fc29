/*
 * Adds a presenter to the base activity's lifecycle.
 */
package com.zenlero.digital.kodakphotoframe.android.base.ui.activity;

import android.os.Bundle;

import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;

/**
 * MVP 界面基类：presenter 在 init 之前创建并关联界面，onDestroy 时解除
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseAppCompatActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the init hooks run from there can already use it;
        // createPresenter may return null.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detached before the base teardown, so the presenter drops its view reference first.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
