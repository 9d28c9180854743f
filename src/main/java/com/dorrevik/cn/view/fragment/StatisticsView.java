/*
 * Callback contract that passes a list of StatisticBean entries and a single StaticsRecordBean to
 * a statistics screen.
 */
package com.dorrevik.cn.view.fragment;

import com.dorrevik.cn.bean.StaticsRecordBean;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.view.activity.BaseView;

import java.util.List;

public interface StatisticsView extends BaseView {
    void showStatistics(List<StatisticBean> statisticsList);

    void showStaticsRecord(StaticsRecordBean staticsRecordBean);


}
