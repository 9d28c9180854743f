/*
 * Sends medication-edit settings for a MedicationEditView, and each method builds its own request
 * object: ParamRequest for device parameters, DateTimeApi for a schedule, TimeApi for a time zone
 * and MedicationRequest for medication data. saveSchedule and loadDateTimeFormat both report
 * through the same showDateTimeFormat call. All four skip the request and hide loading when the
 * view is inactive.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.DateTimeApi;
import com.dorrevik.cn.api.MedicationRequest;
import com.dorrevik.cn.api.ParamRequest;
import com.dorrevik.cn.api.TimeApi;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SetParamBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.MedicationEditView;

public class ParamPresenter extends BasePresenter<MedicationEditView> {
    private Context context;

    public ParamPresenter(Context context) {

        this.context = context;
    }

    public void saveParam(SetParamBean paramBean) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // A new ParamRequest is made for each call, and nothing is kept between saves.
        ParamRequest paramRequest = new ParamRequest();
        paramRequest.setParam(paramBean, new BaseSubscriber<M105ParamBean>(context, true) {
            @Override
            protected void onSuccess(M105ParamBean medicationBean) {
                view.showM105Param(medicationBean);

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

    public void saveSchedule(String id, String week, String array1, String array2, String array3, String name, int id_1) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        DateTimeApi paramRequest = new DateTimeApi();
        // All seven values are forwarded in the order received to DateTimeApi.getDateTimeFormat,
        // and the result is shown as a DateTimeFormatBean.
        paramRequest.getDateTimeFormat(id, week, array1, array2, array3, name, id_1, new BaseSubscriber<DateTimeFormatBean>(context, true) {
            @Override
            protected void onSuccess(DateTimeFormatBean formatBean) {
                view.showDateTimeFormat(formatBean);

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

    public void loadDateTimeFormat(String zone, int id) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        TimeApi paramRequest = new TimeApi();
        // TimeApi.getDateTimeFormat sends the zone through updateDeviceParams with every other
        // setting slot null.
        paramRequest.getDateTimeFormat(zone, id, new BaseSubscriber<DateTimeFormatBean>(context, true) {
            @Override
            protected void onSuccess(DateTimeFormatBean formatBean) {
                view.showDateTimeFormat(formatBean);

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

    public void loadMedication(int medicationId, int deviceCode, int quantity, int unitConversion, String expiresAt, String name, int id) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        MedicationRequest paramRequest = new MedicationRequest();
        // The seven arguments are handed to saveMedication in the same order.
        paramRequest.saveMedication(medicationId, deviceCode, quantity, unitConversion, expiresAt, name, id, new BaseSubscriber<MedicationBean>(context, true) {
            @Override
            protected void onSuccess(MedicationBean medicationBean) {
                view.showMedication(medicationBean);

            }

            @Override
            protected void showError(String msg) {

                // Error text containing BEGIN_ARRAY is dropped silently, where
                // DrugPresenter.saveAlarmClock detaches the view for the same text; other messages
                // are shown.
                if (!msg.contains("BEGIN_ARRAY")) {
                    view.showMessage(msg);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });

    }
}
