package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class RecordApi extends BaseRequest {
    private DorreVikApi apiService = ApiClient.getInstance().create(DorreVikApi.class);

    /**
     * The format of currentDay is not checked here; it is sent as given after the id.
     */
    public void getMonthlyRecord(int id, String currentDay, String param, BaseSubscriber<RecordMonthBean> listener) {
        g.b_2<RecordMonthBean> observable = apiService.getDeviceRecordMonthly(id, currentDay, param, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    public void getEquipmentList(BaseSubscriber<List<EquipmentBean>> listener) {
        // No device id is sent; the list is keyed only by the token and uid.
        g.b_2<List<EquipmentBean>> observable = apiService.getDeviceListByUid(accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    public void getDailyRecord(int id, String param, BaseSubscriber<RecordDayBean> listener) {
        // Unlike getMonthlyRecord, there is no date argument, only id and param.
        g.b_2<RecordDayBean> observable = apiService.getDeviceRecordDaily(id, param, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    public void getHomeDevices(BaseSubscriber<List<HomeDeviceBean>> listener) {
        // Also keyed only by the token and uid, but it calls getKangDeviceList instead of
        // getDeviceListByUid.
        g.b_2<List<HomeDeviceBean>> observable = apiService.getKangDeviceList(accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }
}
