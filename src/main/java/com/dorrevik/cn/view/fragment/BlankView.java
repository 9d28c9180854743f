/*
 * Marker view contract that adds no methods beyond those inherited from BaseView.
 */
package com.dorrevik.cn.view.fragment;

import com.dorrevik.cn.view.activity.BaseView;

public interface BlankView extends BaseView {
}
