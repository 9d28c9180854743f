/*
 * Contract for a screen that receives several kinds of result. These are a FileBean, one DrugBean
 * or a list of them, a clock message, and clocks either as a ClockListBean or as a plain list.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.FileBean;

import java.util.List;

public interface ClockView extends BaseView{

    void showFile(FileBean fileBean);

    void showDrug(DrugBean drugBean);

    void showDrugs(List<DrugBean> drugBeans);

    void showClockMessage(String message);

    void showClockList(ClockListBean clockListBean);

    void showClocks(List<ClockBean> clockBeans);
}
