package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

public class EquipmentParamApi extends BaseRequest {
    private DorreVikApi apiService = ApiClient.getInstance().create(DorreVikApi.class);

    /**
     * device_id is a String here, while getEquipment takes an int id.
     */
    public void getM105Param(String device_id, String param, BaseSubscriber<M105ParamBean> listener) {
        g.b_2<M105ParamBean> observable = apiService
                .handleDeviceDetail(device_id, param, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    /**
     * Sends param to editDeviceName for the int id and delivers the answer as an EquipmentBean.
     */
    public void getEquipment(int id, String param, BaseSubscriber<com.dorrevik.cn.bean.EquipmentBean> listener) {
        g.b_2<EquipmentBean> observable = apiService.editDeviceName(id, param, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }
}
