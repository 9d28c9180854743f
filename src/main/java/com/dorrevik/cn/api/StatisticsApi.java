/*
 * Requests statistics. getStatistics sends only the credentials, while getStaticsRecord also sends
 * a month string. Both add the inherited accessToken and uid and pass the reply through the result
 * transformer and token-error fallback.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.StaticsRecordBean;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

import rx.Observable;

public class StatisticsApi extends BaseRequest {

    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getStatistics(BaseSubscriber<List<StatisticBean>> listener) {
        Observable<BaseBean<List<StatisticBean>>> observable = apiService.countBox(accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getStaticsRecord(String month, BaseSubscriber<StaticsRecordBean> listener) {
        // month is sent to countMixBox as given; its format is not checked here.
        Observable<BaseBean<StaticsRecordBean>> observable = apiService.countMixBox(month, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

}
