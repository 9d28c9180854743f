/*
 * Reads monthly and daily records for one device and fetches two device lists. Each method
 * forwards its arguments and the inherited accessToken and uid to one ApiService endpoint. The
 * reply passes through the result transformer and token-error fallback before it reaches the
 * listener.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

import rx.Observable;

public class RecordApi extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getMonthlyRecord(int id, String currentDay, String param, BaseSubscriber<RecordMonthBean> listener) {
        // currentDay and param go to getDeviceRecordMonthly after the device id. Both are Strings,
        // and this class does not check their format.
        Observable<BaseBean<RecordMonthBean>> observable = apiService.getDeviceRecordMonthly(id, currentDay, param, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getEquipmentList(BaseSubscriber<List<EquipmentBean>> listener) {
        Observable<BaseBean<List<EquipmentBean>>> observable = apiService.getDeviceListByUid(accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getDailyRecord(int id, String param, BaseSubscriber<RecordDayBean> listener) {
        // Unlike the monthly call, no day is passed; only param goes with the id.
        Observable<BaseBean<RecordDayBean>> observable = apiService.getDeviceRecordDaily(id, param, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getHomeDevices(BaseSubscriber<List<HomeDeviceBean>> listener) {
        // getKangDeviceList returns HomeDeviceBean items, a different type from the EquipmentBean
        // list in getEquipmentList.
        Observable<BaseBean<List<HomeDeviceBean>>> observable = apiService.getKangDeviceList(accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
