/*
 * Wraps the device time requests of ApiService: reading a device's adjust-time configuration,
 * asking for adjustment data for a given date, listing time zones and changing device display
 * settings. The last two methods share updateDeviceParams, and each fills a different subset of
 * its thirteen arguments while leaving the rest null. Every call appends the shared token and uid
 * from BaseRequest and runs through resultTransformer before tokenErrorHandler.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.TimeAdjustBean;
import com.dorrevik.cn.bean.TimeZoneBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class TimeApi extends BaseRequest {
    private ApiService service;

    public TimeApi() {

        service = ApiClient.getInstance().create(ApiService.class);
    }

    public void getTimeAdjust(int deviceId, BaseSubscriber<TimeAdjustBean> subscriber) {
        service.getAdjustTimeConfig(deviceId, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }

    public void getTimeAdjustByDate(int year, int month, int day, BaseSubscriber<TimeAdjustBean> subscriber) {
        // year, month and day are forwarded unchanged, with no range check here.
        service.adjustTime(year, month, day, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }

    public void getTimeZones(BaseSubscriber<List<TimeZoneBean>> subscriber) {
        service.getTimeZoneList(accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }

    public void getDateTimeFormat(String zone, int deviceId, BaseSubscriber<DateTimeFormatBean> subscriber) {
        // Of the first ten slots only the seventh, zone, is non-null; deviceId and the two
        // credentials fill the last three.
        service.updateDeviceParams(null, null, null, null, null, null, zone, null, null, null, deviceId, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;

    }

    public void getDateTimeFormatByPattern(String date, String time, String week, int deviceId, BaseSubscriber<DateTimeFormatBean> subscriber) {
        // Here slots eight to ten carry date, time and week while zone stays null, so the same
        // endpoint sets a different group of values.
        service.updateDeviceParams(null, null, null, null, null, null, null, date, time, week, deviceId, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;

    }


}
