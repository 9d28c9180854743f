package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class ReportApi2 extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);

    /**
     * report_type and fields follow the int id in that order.
     */
    public void getReportList(int id, String report_type, String fields, BaseSubscriber<List<ReportBean>> listener) {
        g.b_2<List<ReportBean>> observable = authService.getPatientRecords(id, report_type, fields, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    public void getReportListByType(int id, String fields, BaseSubscriber<List<ReportBean>> listener) {
        // fields fills the report_type slot of getPatientRecords, and the third slot is always
        // null.
        g.b_2<List<ReportBean>> observable = authService.getPatientRecords(id, fields, null, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    public void getReport(int id, String records_id, BaseSubscriber<ReportBean> listener) {
        // Sends records_id to deletePatientRecord and reads the answer as a ReportBean.
        g.b_2<ReportBean> observable = authService.deletePatientRecord(id, records_id, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }
}
