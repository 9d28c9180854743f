package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.io.File;
import java.util.List;

public class FileUploadApi extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);

    public void updateUserInfo(String nickname, String check_app_upgrade, String avatar_url, BaseSubscriber<UserBean> listener) {
        // The three values go to sendFeedback with the token and uid.
        g.b_2<UserBean> observable = authService.sendFeedback(nickname, check_app_upgrade, avatar_url, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    /**
     * No accessToken or uid is sent, only the multipart body.
     */
    public void uploadFiles(List<File> fileList, BaseSubscriber<List<FileBean>> listener) {
        d.a0 body = buildRequestBody(fileList);
        g.b_2<List<FileBean>> observable = authService.uploadPicture(body);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    // multipart form body with every file as an "image/jpg" part named "file[]"
    public d.a0 buildRequestBody(List<File> fileList) {
        d.v.a_2 builder = new d.v.a_2();

        for (File f : fileList) {
            // Every part is labelled image/jpg, whatever the file's real format.
            d.a0 body = d.a0.create(d.u.a("image/jpg"), f);
            // Part names come from f.getName(), so files with the same name in different folders
            // arrive with identical names.
            builder.a("file[]", f.getName(), body);
        }
        builder.a(d.v.f);
        return builder.a();
    }

}
