package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class DrugRequest extends BaseRequest {
    private DorreVikApi apiService;

    public DrugRequest() {
        apiService = ApiClient.getInstance().create(DorreVikApi.class);
    }

    public void fetchDrugList(int id, BaseSubscriber<List<DrugBean>> subscriber) {
        apiService.getRecentDrugs(id, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

}
