/*
 * Reads and edits device information by numeric id. Both methods forward id, and for the second
 * also a name, with the inherited accessToken and uid to ApiService, then apply resultTransformer
 * and tokenErrorHandler before subscribing the caller's BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

/**
 * 关于设备信息
 * <p>
 * 1.设备管理名字
 */
public class DeviceInfoApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getDeviceInfo(int id, BaseSubscriber<EquipmentBean> baseSubscriber) {
        service.getDeviceInfo(id, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getDeviceInfoByName(int id, String name, BaseSubscriber<EquipmentBean> baseSubscriber) {
        // This call sends name to service.editDeviceName, yet its reply is read as the same
        // EquipmentBean type that getDeviceInfo returns.
        service.editDeviceName(id, name, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
