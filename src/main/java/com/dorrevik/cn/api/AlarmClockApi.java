/*
 * Requests alarm data for the user held in the inherited uid. Each method passes its arguments
 * with the inherited accessToken and uid to one ApiService call, runs the reply through
 * ResultTransformers.resultTransformer, hands errors to ResultTransformers.tokenErrorHandler and
 * subscribes the caller's BaseSubscriber, which receives the result or the failure.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.M105ClockBean;
import com.dorrevik.cn.bean.PushInfoBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

/**
 * 关于闹钟
 * <p>
 * 1.获取闹钟
 */
public class AlarmClockApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    /**
     * 获取推送
     *
     * @param type
     * @param baseSubscriber
     */
    public void getAlarmClock(int type, BaseSubscriber<AlarmclockBean> baseSubscriber) {
        // compose comes before onErrorResumeNext, so an error raised inside the transformer's
        // stages also reaches tokenErrorHandler; swapping the two would let those errors bypass
        // it.
        service.passAlarm(type, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getM105Clock(String securitycode, BaseSubscriber<M105ClockBean> baseSubscriber) {
        // The credentials travel inside a PushInfoBean built from securitycode, accessToken and
        // uid, not as separate arguments.
        service.getPushInfo(new PushInfoBean(securitycode, accessToken, uid))
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
