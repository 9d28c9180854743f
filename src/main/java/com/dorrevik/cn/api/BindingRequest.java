package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;
import com.dorrevik.cn.util.DeviceInfo;

import java.util.List;

public class BindingRequest extends BaseRequest {
    private DorreVikApi apiService;

    public BindingRequest() {
        apiService = ApiClient.getInstance().create(DorreVikApi.class);
    }

    public void fetchFollowedList(BaseSubscriber<List<MyAttentionBean>> subscriber) {
        apiService.getPatientsByUid(1,accessToken,uid)
                .a(ResultTransformers.<List<MyAttentionBean>>resultTransformer())
                .d(ResultTransformers.<List<MyAttentionBean>>tokenErrorHandler())
                .a(subscriber);
    }

    public void bindEquipment(String id, String aid,BaseSubscriber<EquipmentBean> subscriber) {
        apiService.bundleDevice(id, aid, accessToken, DeviceInfo.getModel(), DeviceInfo.getBrand(), uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

    public void updateEquipment(int id, int aid, String  startDate, String  endDate, String  name, int dose, BaseSubscriber<EquipmentBean> subscriber) {
        apiService.handleDeviceMember(id, aid, startDate, endDate, name, dose, accessToken,  uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

    public void registerEquipment(String mac, String name,String id, BaseSubscriber<EquipmentBean> subscriber) {
        apiService.bindKangDevice(mac, name,id,accessToken,uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }
}
