package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.io.File;
import java.util.List;

public class ReportApi extends BaseRequest {

    private ApiService service = ApiClient.getInstance().create(ApiService.class); //api

    public void uploadFiles(List<File> files, BaseSubscriber<List<FileBean>> baseSubscriber) {
        // The whole file list goes out as one request body built by buildRequestBody.
        d.a0 fileList = buildRequestBody(files);
        service.uploadFiles(fileList).a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }

    public d.a0 buildRequestBody(List<File> files) {
        d.v.a_2 builder = new d.v.a_2();
        // An empty list adds no file parts.
        for (File file : files) {
            // Every file is labelled image/jpg whatever its real format.
            d.a0 requestBody = d.a0.create(d.u.a("image/jpg"), file);
            // All parts share the field name file[] and keep the file's own name.
            builder.a("file[]", file.getName(), requestBody);
        }
        builder.a(d.v.f);
        return builder.a();
    }

    /**
     * 分页获取病历记录
     *
     * @param patient_id
     * @param serialnum
     * @param page
     * @param size
     * @param baseSubscriber
     */
    public void getReport(int patient_id, int serialnum, String page, int size, BaseSubscriber<ReportBean> baseSubscriber) {
        // page is a String while size is an int; both pass through unchanged.
        service.getReport(patient_id, serialnum, page, size, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
