/*
 * Handles a patient record screen through a ReportView2: adding and updating a patient, loading
 * report lists, loading regions and uploading files. Every request except the upload goes through
 * one PatientRequest2 instance; each upload creates a new UserApi2. Every method starts with the
 * same guard, calling hideLoading and returning when the view is inactive. All error text goes to
 * showMessage, and empty replies are ignored throughout.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.PatientRequest2;
import com.dorrevik.cn.api.UserApi2;
import com.dorrevik.cn.bean.EditPatientInfo;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.bean.RegionsBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.ReportView2;

import java.io.File;
import java.util.List;

public class PatientInfoPresenter extends BasePresenter<ReportView2> {

    /**
     * Shared by savePatientInfo, both report fetches, showPatientField and fetchRegions.
     */
    private PatientRequest2 patientModel;
    private Context context;

    public PatientInfoPresenter(Context context) {
        this.context = context;
        this.patientModel = new PatientRequest2();
    }

    public void savePatientInfo(EditPatientInfo fields) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The returned MyAttentionBean is not read; success only calls showLoading on the view.
        patientModel.addPatient(fields, new BaseSubscriber<MyAttentionBean>(context, true) {
            @Override
            protected void onSuccess(MyAttentionBean t) {
                view.showLoading();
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

    public void fetchReportList(int id, String lowTemperature, String highTemperature) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // fetchReportList and fetchReports send the same fetchReports request. They differ only
        // in the view callback that gets the list: showReportList here, showReports there.
        patientModel.fetchReports(id, lowTemperature, highTemperature, new BaseSubscriber<List<ReportBean>>(context, true) {
            @Override
            protected void onSuccess(List<ReportBean> list) {
                view.showReportList(list);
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
     * Sends updatePatient with the whole fields object; fieldType only decides what the view shows
     * after success.
     */
    public void showPatientField(int fieldType, EditPatientInfo fields) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        patientModel.updatePatient(fields, new BaseSubscriber<MyAttentionBean>(context, true) {
            @Override
            protected void onSuccess(MyAttentionBean t) {
                // fieldType picks one value to pass on: 1 sends the patient name to showUrl, 2 the
                // sex to showCode, 3 the birthday to showFileName, and 4 the remark to showTitle,
                // while 5 calls clearReports. Any other value does nothing after a successful
                // update. The values are read from the fields object that was sent, not from the
                // reply.
                switch (fieldType) {
                    case 1:
                        view.showUrl(fields.getData().getPatient_name());
                        break;
                    case 2:
                        view.showCode(fields.getData().getSex());
                        break;
                    case 3:
                        view.showFileName(fields.getData().getBirthday());
                        break;
                    case 4:
                        view.showTitle(fields.getData().getPatient_remark());
                        break;
                    case 5:
                        view.clearReports();
                        break;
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

    /**
     * Regions need no arguments, and the list is passed whole to showRegions.
     */
    public void fetchRegions() {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        patientModel.fetchRegions(new BaseSubscriber<List<RegionsBean>>(context, true) {
            @Override
            protected void onSuccess(List<RegionsBean> list) {
                view.showRegions(list);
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

    public void uploadFiles(List<File> files) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // A fresh UserApi2 is built for each upload instead of using patientModel.
        new UserApi2().uploadFiles(files, new BaseSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> t) {
                // Only the first returned FileBean is shown. The local files are then deleted, so
                // callers must not reuse them after a successful upload; after an error or an
                // empty reply they are kept.
                view.showFile(t.get(0));
                for (File file : files) {
                    // The isFile check skips directories, and the result of delete is ignored.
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

    public void fetchReports(int id, String lowTemperature, String highTemperature) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        patientModel.fetchReports(id, lowTemperature, highTemperature, new BaseSubscriber<List<ReportBean>>(context, true) {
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
}
