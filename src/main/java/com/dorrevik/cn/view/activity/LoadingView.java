/*
 * Adds one parameterless hideLoading2 callback on top of BaseView.
 */
package com.dorrevik.cn.view.activity;

public interface LoadingView extends BaseView {
    void hideLoading2();
}
