/*
 * Reads patients and sets patient reminders. Both methods wrap the inherited uid and accessToken,
 * plus any arguments, in a request object for one ApiService call, then apply resultTransformer
 * and tokenErrorHandler and subscribe the caller's BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.Patient;
import com.dorrevik.cn.bean.PatientRemindRequest;
import com.dorrevik.cn.bean.PatientRequest;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

/**
 * @Description 患者基本信息
 */

public class PatientApi extends BaseRequest {

    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getPatients(BaseSubscriber<List<Patient>> baseSubscriber) {
        // PatientRequest takes uid before accessToken, the reverse of the order the other request
        // beans in this package use.
        service.getPatientsForDevices(new PatientRequest(uid, accessToken))
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(baseSubscriber);
    }

    public void remindPatient(String bindall, int type, BaseSubscriber<JsonBean> baseSubscriber) {
        // bindall and type are placed in the request after the credentials, as given.
        service.setPatientRemind(new PatientRemindRequest(uid, accessToken, bindall, type))
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(baseSubscriber);
    }
}
