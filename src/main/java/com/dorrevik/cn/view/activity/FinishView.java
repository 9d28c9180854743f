/*
 * Adds one parameterless finishLoading callback on top of BaseView.
 */
package com.dorrevik.cn.view.activity;

public interface FinishView extends BaseView {
    void finishLoading();
}
