/*
 * Report screen callbacks. Report lists arrive through showReports and showReportList, alongside a
 * FileBean or file name, an int code, a URL, a title and a RegionsBean list, plus showLoading and
 * clearReports. Each value has its own method, so an implementer can update each part
 * independently.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.RegionsBean;
import com.dorrevik.cn.bean.ReportBean;

import java.util.List;

/**
 * 查看报告
 */

public interface ReportView2 extends BaseView {
    void showReports(List<ReportBean> data);
    void showFileName(String data);
    void showFile(FileBean data);
    void showCode(int data);
    void showLoading();
    void clearReports();
    void showReportList(List<ReportBean> data);
    void showUrl(String data);
    void showRegions(List<RegionsBean> data);
    void showTitle(String data);
}
