package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.AddAlarmLogBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

public class AlarmLogApi extends BaseRequest {

    private DorreVikApi apiService = ApiClient.getInstance().create(DorreVikApi.class);

    public void addAlarmLog(AddAlarmLogBean addAlarmLogBean, BaseSubscriber<JsonBean> listener) {
        // The caller's bean is modified: any token and uid it already held are overwritten before
        // it is sent.
        addAlarmLogBean.setAccess_token(accessToken);
        addAlarmLogBean.setUid(uid);
        g.b_2<JsonBean> observable = apiService.addAlarmLog(addAlarmLogBean);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }


}
