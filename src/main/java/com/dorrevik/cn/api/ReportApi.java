/*
 * Uploads image files and reads paged patient records. uploadFiles turns a list of files into one
 * multipart form body with buildRequestBody and sends it; getReport forwards paging arguments with
 * the inherited credentials. Both pass the reply through resultTransformer and tokenErrorHandler
 * to the caller's BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportApi extends BaseRequest {

    private ApiService service = ApiClient.getInstance().create(ApiService.class); //api

    public void uploadFiles(List<File> files, BaseSubscriber<List<FileBean>> baseSubscriber) {
        // The body is built before the request so that every file becomes one part of a single
        // upload.
        RequestBody fileList = buildRequestBody(files);
        service.uploadPicture(fileList).compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    /**
     * Public, so callers can build the same multipart body without sending it.
     */
    public RequestBody buildRequestBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            // Each file is labelled image/jpg, whatever its name ends with.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // Every part uses the same field name file[] and keeps the file's own name as its
            // filename.
            builder.addFormDataPart("file[]", file.getName(), requestBody);
        }
        // The type can be set after the parts are added because it is only used when build() runs;
        // OkHttp's build() throws IllegalStateException when there are no parts, so an empty files
        // list fails here.
        builder.setType(MultipartBody.FORM);
        return builder.build();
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
        // page is a String while size is an int; both are forwarded unchanged with patient_id and
        // serialnum.
        service.uploadPatientRecord(patient_id, serialnum, page, size, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
