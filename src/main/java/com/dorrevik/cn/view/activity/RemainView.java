/*
 * Contract that displays a list of RemainBean entries.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.RemainBean;

import java.util.List;

public interface RemainView extends BaseView{

    void showRemains(List<RemainBean> remains);
}
