package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

/**
 * 关于设备信息
 * <p>
 * 1.设备管理名字
 */
public class DeviceInfoApi extends BaseRequest {
    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    public void getDeviceInfo(int id, BaseSubscriber<EquipmentBean> baseSubscriber) {
        // Same id-then-credentials order as BoundUserApi.getEquipment.
        service.getDeviceInfo(id, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }

    public void getDeviceInfoByName(int id, String name, BaseSubscriber<EquipmentBean> baseSubscriber) {
        // name is sent between id and the credentials; nothing here checks it for null or empty.
        service.getDeviceInfoByName(id, name, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
