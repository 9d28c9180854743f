/*
 * Fetches records through RecordApi and pushes the results to the attached RecordView. Every load
 * first checks that the view is active. It then passes a BaseSubscriber whose hooks forward
 * success, empty and error to the view.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.RecordApi;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.fragment.RecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * Day and month records of a device and the two device lists.
 */
public class RecordPresenter2 extends BasePresenter<RecordView> {

    private RecordApi recordModel;
    /**
     * Passed to each BaseSubscriber, which needs an Activity here when it shows a loading dialog.
     */
    private Context context;

    public RecordPresenter2(Context context) {
        this.context = context;
        this.recordModel = new RecordApi();
    }

    public void loadDayRecord(int deviceId, String date) {
        // An inactive view gets no request, but hideLoading is still called so the screen's own
        // loading state is cleared.
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Always shows the loading dialog, unlike the two list loads, which run silently.
        recordModel.getDailyRecord(deviceId, date, new BaseSubscriber<RecordDayBean>(context, true) {
            @Override
            protected void onSuccess(RecordDayBean t) {
                view.showDayRecord(t);
            }

            @Override
            protected void onEmpty() {
                view.detachView();
            }

            @Override
            protected void showError(String message) {
                // Shown as text, including a server msg carried by ApiException; the message may
                // be null.
                view.showMessage(message);
            }
        });
    }

    /**
     * type "0" all days, "1" on time, "3" overtime, "4" omitted. autoDisplay: only the calendar
     * marks are refreshed (the month load that follows a day record).
     */
    public void loadMonthRecord(int deviceId, String type, String yearMonth, boolean showLoading,
                                final boolean autoDisplay) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        recordModel.getMonthlyRecord(deviceId, type, yearMonth, new BaseSubscriber<RecordMonthBean>(context, showLoading) {
            @Override
            protected void onSuccess(RecordMonthBean t) {
                // Stored on the result because showMonthRecord receives only the bean. autoDisplay
                // is final so this anonymous class can use it.
                t.setAutoDisplay(autoDisplay);
                view.showMonthRecord(t);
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

    public void loadEquipments() {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Silent load: an empty or null list still reaches showEquipments as a new empty list, so
        // the view gets a non-null list on both success and empty.
        recordModel.getEquipmentList(new BaseSubscriber<List<EquipmentBean>>(context, false) {
            @Override
            protected void onSuccess(List<EquipmentBean> t) {
                view.showEquipments(t);
            }

            @Override
            protected void onEmpty() {
                view.showEquipments(new ArrayList<EquipmentBean>());
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    public void loadDevices() {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Same pattern as loadEquipments: an empty reply hands the view an empty list rather than
        // nothing.
        recordModel.getHomeDevices(new BaseSubscriber<List<HomeDeviceBean>>(context, false) {
            @Override
            protected void onSuccess(List<HomeDeviceBean> t) {
                view.showHomeDevices(t);
            }

            @Override
            protected void onEmpty() {
                view.showHomeDevices(new ArrayList<HomeDeviceBean>());
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }
}
