/*
 * Contract for a screen that shows a list of DrugBean entries.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DrugBean;

import java.util.List;

public interface DrugListView extends BaseView{

    void showDrugList(List<DrugBean> drugBeans);
}
