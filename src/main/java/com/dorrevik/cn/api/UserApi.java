/*
 * Handles phone and WeChat account flows: code login, bundle checks, binding, registration and
 * account updates. Each method forwards its arguments to one ApiService call, applies
 * resultTransformer and tokenErrorHandler, and subscribes the caller's BaseSubscriber. Only
 * verifyAccount and checkVersion add the inherited accessToken and uid; the rest send just what
 * the caller passes.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WxBundleBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

public class UserApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void loginByPhone(String mobile, String code, int forceall, int loginWay, BaseSubscriber<LoginBean> baseSubscriber) {
        // Sends mobile, code, forceall and loginWay only; no inherited credentials are included.
        service.sendSafecode(mobile, code, forceall, loginWay).compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getWxBundle(String authtoken, BaseSubscriber<WxBundleBean> baseSubscriber) {
        // authtoken is the only value sent.
        service.checkWxOrPhoneBundled(authtoken).compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void bindWx(String authtoken, String access_token, BaseSubscriber<WxBundleBean> baseSubscriber) {
        // access_token here is the caller's argument, not the inherited accessToken, which is not
        // sent.
        service.sendWxSafecode(authtoken, access_token).compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    /**
     * forceall is an int here, as in verifyAccount, while updateAccount takes it as a String.
     */
    public void registerAccount(String authtoken, String access_token, String way, String mobile,
                                int forceall, String wx_openid, String wx_union_id, BaseSubscriber<LoginBean> baseSubscriber) {
        // "way" is sent in both the third and the fourth position
        service.registerWxBind(authtoken, access_token, way, way, mobile, forceall, wx_openid, wx_union_id)
                .compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void updateAccount(String authtoken, String access_token, String way, String mobile,
                              String code, String wx_openid, String wx_union_id, String forceall, int force,
                              BaseSubscriber<LoginBean> baseSubscriber) {
        // Both forceall (a String) and force (an int) are forwarded, in that order, after the
        // WeChat ids.
        service.bundleWxAccount(authtoken, access_token, way, mobile, code, wx_openid, wx_union_id, forceall, force)
                .compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void verifyAccount(String authtoken, String access_token, String way, String mobile,
                              String wx_openid, String wx_union_id, int forceall, BaseSubscriber<LoginBean> baseSubscriber) {
        // Both the caller's access_token and the inherited accessToken travel in one request,
        // followed by uid.
        service.bundleWxWithToken(authtoken, access_token, accessToken, uid, way, mobile, wx_openid, wx_union_id, forceall)
                .compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void checkVersion(String authtoken, BaseSubscriber<VersionBean> baseSubscriber) {
        // authtoken goes to service.changeLanguage with the inherited credentials, the same call
        // VersionApi.getVersionByName makes, and the reply is read as a VersionBean.
        service.changeLanguage(authtoken, accessToken, uid)
                .compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
