/*
 * Common view contract that most interfaces here extend, covering messages, active state,
 * detaching and hiding loading.
 */
package com.dorrevik.cn.view.activity;

public interface BaseView {

    void showMessage(String message);

    boolean isActive();

    void detachView();

    void hideLoading();
}
