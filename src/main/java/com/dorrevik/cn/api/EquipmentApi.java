/*
 * Sends device-level requests: four methods each forward one int with the inherited accessToken
 * and uid to a different ApiService call, pass the reply through resultTransformer, route errors
 * to tokenErrorHandler and subscribe the caller's BaseSubscriber. Three of them read the reply as
 * an EquipmentBean and one as a list of DynamicParamBean.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.DynamicParamBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

/**
 * @Description 设备相关api
 */

public class EquipmentApi extends BaseRequest{

    /**
     * One ApiService per instance, taken from the ApiClient singleton when the object is built.
     */
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getEquipmentInfo(int serialnum, BaseSubscriber<EquipmentBean> baseSubscriber) {
        // serialnum is an int here and goes to service.resetDevice; the reply is read as an
        // EquipmentBean.
        service.resetDevice(serialnum, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(baseSubscriber);
    }

    public void getDynamicParams(int type, BaseSubscriber<List<DynamicParamBean>> baseSubscriber) {
        // Only this method reads a list, of DynamicParamBean, for the given type.
        service.getDynamicDeviceParams(type, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(baseSubscriber);
    }

    public void getEquipmentStatus(int type, BaseSubscriber<EquipmentBean> baseSubscriber) {
        // type is passed to service.rebootDevice and the reply is read as an EquipmentBean.
        service.rebootDevice(type, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(baseSubscriber);
    }

    public void getEquipmentDetail(int patienttitle, BaseSubscriber<EquipmentBean> baseSubscriber) {
        // Calls the same service.unbindDevice as BoundUserApi.getEquipment, with patienttitle in
        // the id position.
        service.unbindDevice(patienttitle, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(baseSubscriber);
    }
}
