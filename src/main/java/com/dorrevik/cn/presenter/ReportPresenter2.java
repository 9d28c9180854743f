/*
 * Sends three list requests through an EmailApi for a DeviceSettingView and tells the view when
 * each one ends. saveReport uses fetchJsonList and calls onDeviceSynced, updateReport uses
 * queryJsonList and calls onDeviceUpdated, and fetchReport sends a mail and phone pair through
 * fetchJsonListPair and calls onDeviceRemoved. In each method the returned List<JsonBean> is not
 * read, and an empty reply triggers the same view call as success, so the view learns only whether
 * the call finished or failed. Inactive views get hideLoading and no request.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.EmailApi;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.DeviceSettingView;

import java.util.List;

public class ReportPresenter2 extends BasePresenter<DeviceSettingView> {

    /**
     * The only model here; all three methods call into it.
     */
    private EmailApi reportModel;
    private Context context;

    public ReportPresenter2(Context context) {
        this.context = context;
        this.reportModel = new EmailApi();
    }

    public void saveReport(String name, String type, String deviceType) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // All three subscribers in this class get false as their second argument.
        reportModel.fetchJsonList(name, type, deviceType,
                new BaseSubscriber<List<JsonBean>>(context, false) {
                    @Override
                    protected void onSuccess(List<JsonBean> t) {
                        view.onDeviceSynced();
                    }

                    @Override
                    protected void onEmpty() {
                        view.onDeviceSynced();
                    }

                    @Override
                    protected void showError(String message) {
                        view.showMessage(message);
                    }
                });
    }

    public void updateReport(String name, String type, String deviceType) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        reportModel.queryJsonList(name, type, deviceType, new BaseSubscriber<List<JsonBean>>(context, false) {
            @Override
            protected void onSuccess(List<JsonBean> t) {
                view.onDeviceUpdated();
            }

            @Override
            protected void onEmpty() {
                view.onDeviceUpdated();
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    public void fetchReport(String mail, String phone) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // mail and phone are the only inputs sent here; the name, type and device type fields of
        // the other two methods are not part of this call.
        reportModel.fetchJsonListPair(mail, phone, new BaseSubscriber<List<JsonBean>>(context, false) {
            @Override
            protected void onSuccess(List<JsonBean> t) {
                view.onDeviceRemoved();
            }

            @Override
            protected void onEmpty() {
                view.onDeviceRemoved();
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }
}
