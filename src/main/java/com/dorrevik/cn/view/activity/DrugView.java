/*
 * Drug screen contract that receives a FileBean, one DrugBean or a list of them, and an
 * AlarmclockBean, on top of BaseView.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.FileBean;

import java.util.List;

public interface DrugView extends BaseView{

    void showFile(FileBean fileBean);

    void showDrugs(List<DrugBean> drugBeans);

    void showDrug(DrugBean drugBean);

    void showAlarmclock(AlarmclockBean alarmclockBean);
}
