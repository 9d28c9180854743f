/*
 * Backs a DrugView with four operations: loading drugs for a medication id, saving an alarm clock,
 * uploading local picture files and loading one drug by code. Drug and alarm calls go through one
 * AlarmRequest held by the presenter, while uploads create a UserApi2 for each call. Each method
 * returns early with hideLoading when the view is inactive, and each success path hands its result
 * to a matching view method.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.AlarmRequest;
import com.dorrevik.cn.api.UserApi2;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.DrugView;

import java.io.File;
import java.util.List;

public class DrugPresenter extends BasePresenter<DrugView> {
    private AlarmRequest drugApi = new AlarmRequest();
    private Context context;

    public DrugPresenter(Context context) {
        this.context = context;
    }

    public void loadDrugs(int medicationId) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // This load passes false to BaseSubscriber where most calls pass true, and its error and
        // empty callbacks are both empty, so a failure shows nothing.
        drugApi.fetchDrugs(medicationId, new BaseSubscriber<List<DrugBean>>(context, false) {
            @Override
            protected void onSuccess(List<DrugBean> drugBeans) {
                view.showDrugs(drugBeans);
            }

            @Override
            protected void showError(String msg) {

            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void saveAlarmClock(AlarmclockBean bean) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        drugApi.saveAlarm(bean, new BaseSubscriber<AlarmclockBean>(context, true) {
            @Override
            protected void onSuccess(AlarmclockBean drugBeanNew) {
                view.showAlarmclock(drugBeanNew);
            }

            @Override
            protected void showError(String msg) {
                // An error message containing BEGIN_ARRAY detaches the view instead of being
                // shown; any other text goes to showMessage.
                if(msg.contains("BEGIN_ARRAY")){
                    view.detachView();
                }else {
                    view.showMessage(msg);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void uploadFiles(List<File> files) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // A fresh UserApi2, and with it a fresh ApiService, is built for each upload.
        UserApi2 api = new UserApi2();
        api.uploadFiles(files, new BaseSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> fileBeans) {
                // Only the first returned FileBean is shown, so the reply is expected to hold at
                // least one entry.
                view.showFile(fileBeans.get(0));
                // Local files are deleted only after a successful upload, once the body has been
                // sent; on error they stay on disk. The isFile and exists checks skip directories
                // and paths already gone.
                for(File file : files) {
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }

            @Override
            protected void onEmpty() {

            }
        });

    }

    public void loadDrug(String drugCode) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        drugApi.fetchDrug(drugCode, new BaseSubscriber<DrugBean>(context, true) {
            @Override
            protected void onSuccess(DrugBean drugBean) {
                view.showDrug(drugBean);
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }

            @Override
            protected void onEmpty() {

            }
        });

    }
}
