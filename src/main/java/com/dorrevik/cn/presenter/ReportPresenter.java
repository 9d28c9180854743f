/*
 * Lists reports and submits a single report for a ReportPageView through ReportApi2. Each method
 * returns early with hideLoading when the view is inactive; otherwise the request result is
 * delivered asynchronously to BaseSubscriber callbacks that update the view.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.api.ReportApi2;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.ReportPageView;

import java.util.List;

/**
 * @content: 报告Presenter
 */

public class ReportPresenter extends BasePresenter<ReportPageView> {
    private Context context;
    private ReportApi2 reportModel = new ReportApi2();

    public ReportPresenter(Context context) {
        this.context = context;
    }

    /**
     * 报告列表
     * */
    public void loadReports(int id, String reportId, String lastEvaluateKey){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // lastEvaluateKey is passed through untouched with the id and reportId; an empty reply
        // changes nothing on screen.
        reportModel.getReportList(id, reportId, lastEvaluateKey, new BaseSubscriber<List<ReportBean>>(context,true) {
            @Override
            protected void onSuccess(List<ReportBean> list) {
                view.showReports(list);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    /**
     * 提交报到
     * */
    public void submitReport(int id, final String reportId, final int position){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The submit goes through getReport; the returned ReportBean is not read, and only success
        // matters.
        reportModel.getReport(id,reportId, new BaseSubscriber<ReportBean>(context,true) {
            @Override
            protected void onSuccess(ReportBean bean) {
                // An empty or null reportId ends the flow with onLoadComplete; otherwise the view
                // moves to the captured position, so reportId "r1" with position 2 shows page 2.
                if (TextUtils.isEmpty(reportId)){
                    view.onLoadComplete();
                }else {
                    view.showPage(position);
                }
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }
}
