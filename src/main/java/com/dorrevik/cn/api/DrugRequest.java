/*
 * Fetches recent drugs for a given id using the stored token and uid; it issues the same
 * getRecentDrugs call as AlarmRequest.fetchDrugs.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class DrugRequest extends BaseRequest {
    private ApiService apiService;

    public DrugRequest() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void fetchDrugList(int id, BaseSubscriber<List<DrugBean>> subscriber) {
        // The token and uid are read from the static fields at call time, so values loaded by a
        // newer request instance are the ones sent.
        apiService.getRecentDrugs(id, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

}
