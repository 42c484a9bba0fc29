/*
 * Holds one view reference; after detachView clears it, subclasses must check isViewAttached
 * before using mView.
 */
package com.zenlero.digital.kodakphotoframe.android.base.presenter;

/**
 * Presenter 基类，持有界面（View）直到 detachView
 */
public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
