package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SetMedicationBean;
import com.dorrevik.cn.bean.SetMedicationBody;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class MedicationApi extends BaseRequest {
    private DorreVikApi apiService = ApiClient.getInstance().create(DorreVikApi.class);

    public void getEquipmentList(BaseSubscriber<List<EquipmentBean>> listener) {

        g.b_2<List<EquipmentBean>> observable = apiService.getDeviceListByUid(accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    /**
     * Same request as DeviceStatusApi2.getMedication.
     */
    public void getMedication(int id, int medication_id, BaseSubscriber<MedicationBean> listener) {
        g.b_2<MedicationBean> observable = apiService.getDevicePlan(id, medication_id, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);

    }

    public void setMedication(SetMedicationBody body, BaseSubscriber<SetMedicationBean> listener) {
        // Only the body is sent. No accessToken or uid is added here, unlike AlarmLogApi, which
        // writes them into its bean.
        g.b_2<SetMedicationBean> observable = apiService.editDevicePlan(body);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

}
