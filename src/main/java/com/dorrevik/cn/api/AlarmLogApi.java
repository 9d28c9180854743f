/*
 * Sends an alarm-log record to the server: addAlarmLog fills the caller's bean with the
 * accessToken and uid inherited from BaseRequest, passes it to ApiService.addAlarmLog and delivers
 * the result to the listener.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.AddAlarmLogBean;
import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import rx.Observable;

public class AlarmLogApi extends BaseRequest {

    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void addAlarmLog(AddAlarmLogBean addAlarmLogBean, BaseSubscriber<JsonBean> listener) {
        // The bean is changed in place, so the caller's object keeps the token and uid after the
        // call.
        addAlarmLogBean.setAccess_token(accessToken);
        addAlarmLogBean.setUid(uid);
        Observable<BaseBean<JsonBean>> observable = apiService.addAlarmLog(addAlarmLogBean);
        // compose runs before onErrorResumeNext, so errors raised inside the result transformer
        // also reach the token error handler.
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }


}
