package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.StaticsRecordBean;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class StatisticsApi extends BaseRequest {

    private DorreVikApi apiService = ApiClient.getInstance().create(DorreVikApi.class);

    public void getStatistics(BaseSubscriber<List<StatisticBean>> listener) {
        // countBox is keyed only by the token and uid; no device id is sent.
        g.b_2<List<StatisticBean>> observable = apiService.countBox(accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    public void getStaticsRecord(String month, BaseSubscriber<StaticsRecordBean> listener) {
        // month is sent as given; its format is not checked here.
        g.b_2<StaticsRecordBean> observable = apiService.countMixBox(month, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

}
