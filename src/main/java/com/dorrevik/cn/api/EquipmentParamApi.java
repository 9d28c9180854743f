/*
 * Two device-parameter requests. getM105Param fetches an M105ParamBean through handleDeviceDetail,
 * and getEquipment sends a param for a numeric device id through editDeviceName. Both add the
 * inherited accessToken and uid and share the result-transformer and token-error chain.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import rx.Observable;

public class EquipmentParamApi extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getM105Param(String device_id, String param, BaseSubscriber<M105ParamBean> listener) {
        Observable<BaseBean<M105ParamBean>> observable = apiService
                .handleDeviceDetail(device_id, param, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getEquipment(int id, String param, BaseSubscriber<com.dorrevik.cn.bean.EquipmentBean> listener) {
        // id is the numeric device key and param is the value sent. The reply is read as an
        // EquipmentBean.
        Observable<BaseBean<EquipmentBean>> observable = apiService.editDeviceName(id, param, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
