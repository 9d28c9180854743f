/*
 * Reads patient records for a device id through getPatientRecords and removes them through
 * deletePatientRecord. All three methods add the inherited accessToken and uid and then use the
 * shared result transformer and token-error fallback.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

import rx.Observable;

public class ReportApi2 extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);

    public void getReportList(int id, String report_type, String fields, BaseSubscriber<List<ReportBean>> listener) {
        Observable<BaseBean<List<ReportBean>>> observable = authService.getPatientRecords(id, report_type, fields, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getReportListByType(int id, String fields, BaseSubscriber<List<ReportBean>> listener) {
        // fields fills the second parameter of getPatientRecords, the slot getReportList uses for
        // report_type, and the third parameter is sent as null.
        Observable<BaseBean<List<ReportBean>>> observable = authService.getPatientRecords(id, fields, null, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getReport(int id, String records_id, BaseSubscriber<ReportBean> listener) {
        // The request goes to deletePatientRecord with id and records_id, and the reply is read as
        // one ReportBean.
        Observable<BaseBean<ReportBean>> observable = authService.deletePatientRecord(id, records_id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
