/*
 * Fetches a list of RemainBean for one device id through getBoxRemainInfo. It adds the inherited
 * accessToken and uid and passes the reply through the result transformer and token-error fallback
 * to the listener.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.RemainBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

import rx.Observable;

public class RemainApi extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getRemainList(int id, BaseSubscriber<List<RemainBean>> listener) {
        Observable<BaseBean<List<RemainBean>>> observable = apiService.getBoxRemainInfo(id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
