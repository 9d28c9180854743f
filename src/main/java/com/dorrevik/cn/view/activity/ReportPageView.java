/*
 * Extends ReportView, so implementors also take report lists, and adds a page number and a
 * load-complete signal.
 */
package com.dorrevik.cn.view.activity;

public interface ReportPageView extends ReportView{

    void showPage(int page);

    void onLoadComplete();
}
