/*
 * Manages the user's patients through ApiService: the attention list, editing, adding and the
 * deletePatient call, plus devices per patient, regions and patient records. Most calls use the
 * static token and uid from BaseRequest. updatePatient and addPatient instead take the token and
 * uid stored in the EditPatientInfo argument. Every call composes resultTransformer and then
 * tokenErrorHandler before subscribing the caller.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.CurrentEquipmentBean;
import com.dorrevik.cn.bean.EditPatientInfo;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.bean.RegionsBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class PatientRequest2 extends BaseRequest {
    private ApiService apiService;

    public PatientRequest2() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void fetchAttentionList( BaseSubscriber<List<MyAttentionBean>> subscriber) {
        // Passes 0 as the first argument to getPatientsByUid, where
        // BindingRequest.fetchFollowedList passes 1.
        apiService.getPatientsByUid(0,accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void updatePatient(EditPatientInfo info, BaseSubscriber<MyAttentionBean> subscriber) {
        // Unpacks info and its nested data into separate arguments. getData() must be non-null, or
        // a NullPointerException is thrown before any request is built. The token and uid here
        // come from info, not from the static fields.
        apiService.editPatientInfo(info.getAccess_token(),info.getCid(),info.getData().getAddress(),info.getData().getBirthday(),info.getData().getEmail(),info.getData().getHeadimgurl(),info.getData().getMobile(),info.getData().getPatient_name(),info.getData().getPatient_remark(),info.getData().getSex(),info.getUid())
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
    public void addPatient(EditPatientInfo info, BaseSubscriber<MyAttentionBean> subscriber) {
        // Same argument list and order as updatePatient, sent to the addPatient endpoint instead.
        apiService.addPatient(info.getAccess_token(),info.getCid(),info.getData().getAddress(),info.getData().getBirthday(),info.getData().getEmail(),info.getData().getHeadimgurl(),info.getData().getMobile(),info.getData().getPatient_name(),info.getData().getPatient_remark(),info.getData().getSex(),info.getUid())
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void fetchCurrentEquipment(int id, BaseSubscriber<List<CurrentEquipmentBean>> subscriber) {
        apiService.getDevicesByPatient(id,accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void fetchAttention(int id, BaseSubscriber<MyAttentionBean> subscriber) {
        // Sends id to the deletePatient endpoint and passes its MyAttentionBean reply to the
        // subscriber.
        apiService.deletePatient(id,accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void fetchRegions(BaseSubscriber<List<RegionsBean>> subscriber) {
        // Creates a fresh ApiService for this call instead of using the field, and sends only the
        // token, without the uid.
        ApiClient.getInstance().create(ApiService.class).getRegions(accessToken)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void fetchReports(int id, String starttime,String endtime, BaseSubscriber<List<ReportBean>> subscriber) {
        // The start and end times are forwarded as strings in the order given, with no check that
        // start precedes end.
        ApiClient.getInstance().create(ApiService.class).getPatientRecords(id,starttime,endtime,accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
}
