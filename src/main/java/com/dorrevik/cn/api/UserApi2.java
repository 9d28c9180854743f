/*
 * Collects the user-account requests: password and code based calls, third-party and registration
 * calls, profile update and read, picture upload and push settings. Each method picks one
 * ApiService call and feeds it the arguments, plus the shared token and uid from BaseRequest where
 * that call takes them. The result then goes through resultTransformer and tokenErrorHandler to
 * the subscriber. uploadFiles first turns the local files into a multipart body with
 * buildFileBody.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.PushSettingBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.bean.data;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * User requests sent through ApiService rather than ApiService.
 */
public class UserApi2 extends BaseRequest {
    /**
     * This service is created once per UserApi2, so callers that build a new UserApi2 for each
     * request, as DrugPresenter.uploadFiles does, get a new service each time.
     */
    private ApiService userService;

    public UserApi2() {
        userService = ApiClient.getInstance().create(ApiService.class);
    }

    public void loginByPassword(String userName, String password, int area_code, int loginType, BaseSubscriber<LoginBean> subscriber) {
        // Four values go to sendSafecode, and no token or uid is attached.
        userService.sendSafecode(userName, password, area_code, loginType)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;

    }

    public void loginByCode(String mobile, String code, BaseSubscriber<LoginBean> subscriber) {
        // Unlike most calls here, uid comes before accessToken in the argument list.
        userService.updateEmail(mobile, code, uid, accessToken)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }

    public void loginByThirdParty(String code, String loginType, String mobile, int memberId, String language, BaseSubscriber<LoginBean> subscriber) {
        userService.updateMobile(code, mobile, loginType, memberId, language, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;

    }

    public void registerUser(String mobile, String code, String loginType, int area_code, BaseSubscriber<LoginBean> subscriber) {
        // Sends the current accessToken but not uid.
        userService.checkVerifyCode(mobile, code, accessToken, loginType, area_code)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }


    public void updateUser(UserBean bean, BaseSubscriber<LoginBean> subscriber) {
        // The bean is sent as given; unlike the clock requests, no credentials are written into it
        // here.
        userService.updateMemberInfo(bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)

        ;
    }

    public void getUserInfo(BaseSubscriber<data> subscriber) {

        userService.getMemberInfo(uid, accessToken)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }

    public void uploadFiles(List<File> files, BaseSubscriber<List<FileBean>> subscriber) {
        RequestBody body = buildFileBody(files);
        userService.uploadPicture(body)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;

    }

    /**
     * Each file becomes a form-data part named file[] with its own file name and the type
     * image/jpg, whatever its real format. For a.jpg and b.png the body holds two file[] parts
     * named a.jpg and b.png, both typed image/jpg. File contents are read when the body is
     * written, so the files must still exist until the upload is sent.
     */
    public RequestBody buildFileBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("file[]", file.getName(), body);
        }
        // FORM makes the body multipart/form-data; OkHttp's build rejects a multipart body with no
        // parts, so an empty list throws here.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public void savePushSetting(String enabled, String begin_at, String end_at, BaseSubscriber<PushSettingBean> subscriber) {
        // enabled, begin_at and end_at are passed as the strings received, with no format check.
        userService.updatePushSettings(enabled, begin_at, end_at, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }


}
