/*
 * Loads and saves a device's push settings through DeviceListApi for a PushDetailView.
 * fetchPushSetting takes a url and shows the returned PushDetailSettingBean, detaching the view on
 * an empty reply. savePushSetting forwards twelve string fields, in the same order, to
 * submitDeviceInfo and reports completion with onSettingSaved. Both methods return after
 * hideLoading when the view is inactive and send error text to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.DeviceListApi;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.PushDetailSettingBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.PushDetailView;

import java.util.List;

public class PushSettingPresenter2 extends BasePresenter<PushDetailView> {

    private DeviceListApi pushModel;
    private Context context;

    public PushSettingPresenter2(Context context) {
        this.context = context;
        this.pushModel = new DeviceListApi();
    }

    public void fetchPushSetting(String url) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        pushModel.getPushSetting(url,
                new BaseSubscriber<PushDetailSettingBean>(context, true) {
                    @Override
                    protected void onSuccess(PushDetailSettingBean t) {
                        view.showPushDetail(t);
                    }

                    @Override
                    protected void onEmpty() {
                        view.detachView();
                    }

                    @Override
                    protected void showError(String message) {
                        view.showMessage(message);
                    }
                });
    }

    /**
     * Every argument is a String, even ids and flags, and all are passed by position, so two
     * swapped arguments at a call site still compile and are sent in the wrong slots.
     */
    public void savePushSetting(String id, String temperature, String deviceName, String humidity,
                                String enableAlarm, String url, String strategySettings,
                                String description, String groupId, String isBundle, String deviceUrl,
                                String deviceType) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        pushModel.submitDeviceInfo(id, temperature, deviceName, humidity, enableAlarm, url,
                strategySettings, description, groupId, isBundle, deviceUrl, deviceType,
                new BaseSubscriber<List<JsonBean>>(context, true) {
                    @Override
                    protected void onSuccess(List<JsonBean> t) {
                        // An empty reply counts as saved too: onSuccess and onEmpty both call
                        // onSettingSaved, and the List<JsonBean> is never read.
                        view.onSettingSaved();
                    }

                    @Override
                    protected void onEmpty() {
                        view.onSettingSaved();
                    }

                    @Override
                    protected void showError(String message) {
                        view.showMessage(message);
                    }
                });
    }
}
