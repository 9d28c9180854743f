package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.RemainBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class RemainApi extends BaseRequest {
    private DorreVikApi apiService = ApiClient.getInstance().create(DorreVikApi.class);

    public void getRemainList(int id, BaseSubscriber<List<RemainBean>> listener) {
        // Remaining-content list for a single box, keyed by its int id with the token and uid
        // after it.
        g.b_2<List<RemainBean>> observable = apiService.getBoxRemainInfo(id, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }
}
