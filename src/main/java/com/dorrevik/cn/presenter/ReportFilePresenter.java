/*
 * Uploads report files and requests a report entry through ReportApi for a FileView2.
 * uploadReportFiles shows the whole returned FileBean list and then deletes the local files it
 * uploaded. fetchReportDetail sends a report id, version, date string and number, and on success
 * asks the view to clear its files. Both skip the request, calling only hideLoading, when the view
 * is inactive, and both pass errors to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.ReportApi;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.FileView2;

import java.io.File;
import java.util.List;

public class ReportFilePresenter extends BasePresenter<FileView2> {

    private ReportApi reportFileModel;
    private Context context;

    public ReportFilePresenter(Context context) {
        this.context = context;
        this.reportFileModel = new ReportApi();
    }

    public void uploadReportFiles(List<File> files) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        reportFileModel.uploadFiles(files, new BaseSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> list) {
                // Every returned FileBean is shown, then each local file that is an existing
                // regular file is deleted; after an error or an empty reply, the files stay on
                // disk.
                view.showFiles(list);
                for (File file : files) {
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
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

    public void fetchReportDetail(int reportId, int version, String reportDate, int reportNo) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        reportFileModel.getReport(reportId, version, reportDate, reportNo, new BaseSubscriber<ReportBean>(context, true) {
            @Override
            protected void onSuccess(ReportBean t) {
                // The returned ReportBean is not read; success only triggers clearFiles.
                view.clearFiles();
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
