/*
 * Handles medication plans: listing the user's devices, reading one device's plan and saving an
 * edited plan. The first two methods add the inherited accessToken and uid themselves.
 * setMedication sends the SetMedicationBody exactly as the caller built it. Each reply passes
 * through the result transformer and token-error fallback.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SetMedicationBean;
import com.dorrevik.cn.bean.SetMedicationBody;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

import rx.Observable;

public class MedicationApi extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getEquipmentList(BaseSubscriber<List<EquipmentBean>> listener) {

        Observable<BaseBean<List<EquipmentBean>>> observable = apiService.getDeviceListByUid(accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getMedication(int id, int medication_id, BaseSubscriber<MedicationBean> listener) {
        // This is the same request as DeviceStatusApi2.getMedication: the device id, then
        // medication_id, then the credentials.
        Observable<BaseBean<MedicationBean>> observable = apiService.getDevicePlan(id, medication_id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);

    }

    public void setMedication(SetMedicationBody body, BaseSubscriber<SetMedicationBean> listener) {
        // Nothing is added to body here; it goes to editDevicePlan unchanged.
        Observable<BaseBean<SetMedicationBean>> observable = apiService.editDevicePlan(body);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

}
