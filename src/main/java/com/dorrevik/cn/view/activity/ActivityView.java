/*
 * Declares the setup hooks a screen supplies: content and view initialization, plus a factory for
 * its presenter.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.presenter.BasePresenter;

public interface ActivityView {

    void initContent();

    BasePresenter createPresenter();

    void initViews();
}
