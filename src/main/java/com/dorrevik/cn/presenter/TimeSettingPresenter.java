/*
 * Reads and changes a device's time settings through TimeApi for a TimeZoneView. It covers the
 * current time adjustment, the available time zones, an adjustment by type and zone, and a
 * date-time format for a duid and an int gmt. Every method uses the same guard, returning after
 * hideLoading when the view is inactive, and every error goes to showMessage. loadTimeAdjust and
 * adjustTime both end in showTimeAdjust, so the view handles a read and a change through the same
 * callback.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.TimeAdjustBean;
import com.dorrevik.cn.bean.TimeZoneBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.TimeApi;
import com.dorrevik.cn.view.activity.TimeZoneView;

import java.util.List;

public class TimeSettingPresenter extends BasePresenter<TimeZoneView> {

    private TimeApi repository;
    private Context context;

    public TimeSettingPresenter(Context context) {
        repository = new TimeApi();
        this.context = context;
    }

    public void loadTimeAdjust(int id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // Empty responses make no view call here or in the other three methods.
        repository.getTimeAdjust(id, new BaseSubscriber<TimeAdjustBean>(context,true) {
            @Override
            protected void onSuccess(TimeAdjustBean bean) {
                view.showTimeAdjust(bean);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void loadTimeZones() {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // The time zone list goes to showTimeZones as received.
        repository.getTimeZones(new BaseSubscriber<List<TimeZoneBean>>(context,true) {
            @Override
            protected void onSuccess(List<TimeZoneBean> bean) {
                view.showTimeZones(bean);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void adjustTime(int id,int type,int timezone) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // Calls getTimeAdjustByDate with id, type and timezone in that order, and success hands
        // the returned TimeAdjustBean to showTimeAdjust.
        repository.getTimeAdjustByDate(id, type, timezone, new BaseSubscriber<TimeAdjustBean>(context,true) {
            @Override
            protected void onSuccess(TimeAdjustBean bean) {
                view.showTimeAdjust(bean);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void loadDateTimeFormat(String duid,int gmt) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // gmt is sent as an int next to the duid, and the resulting format bean is passed
        // unchanged to showDateTimeFormat.
        repository.getDateTimeFormat(duid, gmt, new BaseSubscriber<DateTimeFormatBean>(context,true) {
            @Override
            protected void onSuccess(DateTimeFormatBean bean) {
                view.showDateTimeFormat(bean);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

}
