/*
 * Delivers a list of DynamicParamBean entries to a screen and adds its own parameterless
 * hideLoading3 callback.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DynamicParamBean;

import java.util.List;

/**
 * 动态参数
 */

public interface DynamicParamView extends BaseView {
    void showDynamicParams(List<DynamicParamBean> data);
    void hideLoading3();
}
