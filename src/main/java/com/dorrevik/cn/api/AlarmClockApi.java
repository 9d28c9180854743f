package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.M105ClockBean;
import com.dorrevik.cn.bean.PushInfoBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

/**
 * 关于闹钟
 * <p>
 * 1.获取闹钟
 */
public class AlarmClockApi extends BaseRequest {
    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    /**
     * 获取推送
     *
     * @param type
     * @param baseSubscriber
     */
    public void getAlarmClock(int type, BaseSubscriber<AlarmclockBean> baseSubscriber) {
        // type goes first and the credentials follow.
        service.getAlarmClock(type, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }

    public void getM105Clock(String securitycode, BaseSubscriber<M105ClockBean> baseSubscriber) {
        // Unlike getAlarmClock, the security code and credentials travel together in one
        // PushInfoBean rather than as separate arguments.
        service.getM105Clock(new PushInfoBean(securitycode, accessToken, uid))
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
