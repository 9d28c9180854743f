/*
 * Contract that displays a list of ReportBean entries.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.ReportBean;

import java.util.List;

public interface ReportView extends BaseView{

    void showReports(List<ReportBean> reports);
}
