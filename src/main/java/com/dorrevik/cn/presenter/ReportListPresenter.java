/*
 * Fetches reports of one type for a medication and shows them on a ReportView, with a no-data
 * message when the server returns nothing.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.R;
import com.dorrevik.cn.api.ReportApi2;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.ReportView;

import java.util.List;

/**
 * @content: 报告类型查找
 */

public class ReportListPresenter extends BasePresenter<ReportView> {
    private Context context;
    private ReportApi2 reportModel = new ReportApi2();
    public ReportListPresenter(Context context) {
        this.context = context;
    }

    public void loadReportList(int type, String medication){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Resolved before the request so the anonymous subscriber can capture it as a final local.
        final String message = context.getString(R.string.no_data);
        reportModel.getReportListByType(type, medication, new BaseSubscriber<List<ReportBean>>(context, true) {
            @Override
            protected void onSuccess(List<ReportBean> list) {
                view.showReports(list);
            }

            @Override
            protected void onEmpty() {
                view.showMessage(message);
            }

            @Override
            protected void showError(String message) {
                // This parameter shadows the captured no-data text, so the server's own message is
                // shown here.
                view.showMessage(message);
            }
        });
    }
}
