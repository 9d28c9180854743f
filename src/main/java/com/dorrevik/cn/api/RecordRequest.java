/*
 * Fetches total records for one device MAC over a time range and hands the M105RecordBean reply to
 * the subscriber after resultTransformer and tokenErrorHandler.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.M105RecordBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

public class RecordRequest extends BaseRequest {
    private ApiService apiService;

    public RecordRequest() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void fetchRecord(String mac, String oid,String startTime,String endTime, BaseSubscriber<M105RecordBean> subscriber) {
        // oid and the two time strings are forwarded unchanged, followed by the shared static
        // token and uid.
        apiService.getTotalRecords(mac, oid, startTime, endTime, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
}
