package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class AlarmRequest extends BaseRequest {
    private DorreVikApi apiService;

    public AlarmRequest() {
        apiService = ApiClient.getInstance().create(DorreVikApi.class);
    }

    public void fetchDrugs(int id, BaseSubscriber<List<DrugBean>> subscriber) {
        apiService.getRecentDrugs(id, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

    public void saveAlarm(AlarmclockBean bean, BaseSubscriber<AlarmclockBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        apiService.modifyDeviceAlarmClock(
                bean)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())

                .a(subscriber);
    }

    public void fetchDrug(String trim, BaseSubscriber<DrugBean> subscriber) {
        apiService.getDrugInfo(trim)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }
}
