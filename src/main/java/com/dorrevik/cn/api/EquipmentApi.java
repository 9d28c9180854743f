package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.DynamicParamBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

/**
 * @Description 设备相关api
 */

public class EquipmentApi extends BaseRequest{

    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    /**
     * serialnum is an int here, while BoundUserApi.listBoundUsersBySerial takes it as a String.
     */
    public void getEquipmentInfo(int serialnum, BaseSubscriber<EquipmentBean> baseSubscriber) {
        service.getEquipmentInfo(serialnum, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(baseSubscriber);
    }

    /**
     * Returns a list; getEquipmentStatus, with the same int type, returns a single EquipmentBean.
     */
    public void getDynamicParams(int type, BaseSubscriber<List<DynamicParamBean>> baseSubscriber) {
        service.getDynamicParams(type, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(baseSubscriber);
    }

    public void getEquipmentStatus(int type, BaseSubscriber<EquipmentBean> baseSubscriber) {
        service.getEquipmentStatus(type, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(baseSubscriber);
    }

    public void getEquipmentDetail(int patienttitle, BaseSubscriber<EquipmentBean> baseSubscriber) {
        // Calls the same service.getEquipment as BoundUserApi.getEquipment, with patienttitle in
        // the id position.
        service.getEquipment(patienttitle, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(baseSubscriber);
    }
}
