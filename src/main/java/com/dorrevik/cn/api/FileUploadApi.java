/*
 * Posts profile text fields and uploads image files. uploadFiles turns the file list into one
 * multipart body with buildRequestBody and sends it through uploadPicture. updateUserInfo sends
 * three strings and the credentials through sendFeedback. Both feed the reply to the listener
 * through the shared transformer and token-error chain.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

public class FileUploadApi extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);

    public void updateUserInfo(String nickname, String check_app_upgrade, String avatar_url, BaseSubscriber<UserBean> listener) {
        Observable<BaseBean<UserBean>> observable = authService.sendFeedback(nickname, check_app_upgrade, avatar_url, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void uploadFiles(List<File> fileList, BaseSubscriber<List<FileBean>> listener) {
        RequestBody body = buildRequestBody(fileList);
        // The body alone is sent here; no accessToken or uid is added by this method.
        Observable<BaseBean<List<FileBean>>> observable = authService.uploadPicture(body);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    // multipart form body with every file as an "image/jpg" part named "file[]"
    public RequestBody buildRequestBody(List<File> fileList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // With an empty list no part is added, and OkHttp's MultipartBody.Builder.build() then
        // throws IllegalStateException because a multipart body needs at least one part.
        for (File f : fileList) {
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), f);
            builder.addFormDataPart("file[]", f.getName(), body);
        }
        // setType may follow the parts; it only has to come before build(). FORM gives the
        // multipart/form-data content type.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

}
