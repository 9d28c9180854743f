/*
 * Sends date-and-time requests for a DateTimeResetView through one DateTimeApi, first checking
 * that the view is active and otherwise only hiding its loading indicator. Format queries pass the
 * returned DateTimeFormatBean to showDateTimeFormat, while the equipment query ignores its bean
 * and calls resetDateTimeFormat. Errors become showMessage and empty results call nothing.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.DateTimeApi;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.DateTimeResetView;

public class DateTimePresenter extends BasePresenter<DateTimeResetView> {
    private Context context;
    private DateTimeApi dateTimeModel;

    public DateTimePresenter(Context context) {
        this.dateTimeModel = new DateTimeApi();
        this.context = context;
    }

    /**
     * All seven arguments are forwarded unchanged and in the same order to getDateTimeFormat.
     */
    public void loadDateTimeFormat(String deviceCode, String name, String timeDate, String format,
                                   String sampleTime, String timezone, int formatType) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        dateTimeModel.getDateTimeFormat(deviceCode, name, timeDate, format, sampleTime, timezone, formatType,
                new BaseSubscriber<DateTimeFormatBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(DateTimeFormatBean dateTimeFormatBean) {
                DateTimePresenter.this.view.showDateTimeFormat(dateTimeFormatBean);
            }

            @Override
            protected void showError(String error) {
                DateTimePresenter.this.view.showMessage(error);
            }
        });
    }

    /**
     * Requests equipment by id through getEquipment; resetDateTimeFormat runs on success and
     * receives nothing from the response.
     */
    public void bindEquipment(int equipId) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.dateTimeModel.getEquipment(equipId, new BaseSubscriber<EquipmentBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(EquipmentBean bean) {
                DateTimePresenter.this.view.resetDateTimeFormat();
            }

            @Override
            protected void showError(String error) {
                DateTimePresenter.this.view.showMessage(error);
            }
        });
    }
}
