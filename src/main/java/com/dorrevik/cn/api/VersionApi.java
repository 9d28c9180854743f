/*
 * Sends app-level requests: version checks, logout, weather, server push times and parameter
 * upload. Most methods forward their arguments with the inherited accessToken and uid to one
 * ApiService call, then apply resultTransformer and tokenErrorHandler and subscribe the caller's
 * BaseSubscriber. getWeather leaves out both ResultTransformers stages and sets its own threads,
 * and submitParam writes the credentials into the caller's bean before sending it.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.ParamBean;
import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;
import com.dorrevik.cn.util.DisplayUtils;

import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionApi extends BaseRequest {

    private ApiService service = ApiClient.getInstance().create(ApiService.class); //api

    /**
     * 获取app版本信息
     *
     * @param authtoken
     * @param installType
     * @param orderNum
     * @param baseSubscriber
     */
    public void checkAppVersion(int authtoken, String installType, int orderNum,
                                BaseSubscriber<VersionBean> baseSubscriber) {

        // The third argument is always the literal "1"; authtoken is an int in this call.
        service.checkAppVersion(authtoken, installType, "1", orderNum, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getLatestVersion(BaseSubscriber<VersionBean> baseSubscriber) {

        // Calls service.logout and reads the reply as a VersionBean.
        service.logout(accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getVersionByName(String securitycode, BaseSubscriber<VersionBean> baseSubscriber) {

        // securitycode goes where UserApi.checkVersion sends authtoken, in the same changeLanguage
        // call.
        service.changeLanguage(securitycode, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    /**
     * 获取天气情况
     *
     * @param location
     * @param baseSubscriber
     */
    public void getWeather(String location, BaseSubscriber<WeatherBean> baseSubscriber) {
        // No resultTransformer or tokenErrorHandler is applied, so baseSubscriber gets the
        // WeatherBean and any error as they come; the work is subscribed on the io scheduler and
        // results are observed on the Android main thread.
        service.getWeather("YOUR_WEATHER_API_KEY", location)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    /**
     * 同步指的服务器时间
     *
     * @param baseSubscriber
     */
    public void getPushTimes(BaseSubscriber<List<PushTimeBean>> baseSubscriber) {
        // The current time is taken when the method runs, formatted by
        // DisplayUtils.formatCompactDateTime and sent first, ahead of the credentials.
        service.getAlarmTimesList(DisplayUtils.formatCompactDateTime(new Date()), accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    /**
     * 上传数据
     *
     * @param bean
     * @param baseSubscriber
     */
    public void submitParam(ParamBean bean, BaseSubscriber<JsonBean> baseSubscriber) {
        // The caller's bean is changed in place; uid and accessToken must be set before syncParams
        // sends it, or it goes out without them.
        bean.setUid(uid);
        bean.setAccess_token(accessToken);
        service.syncParams(bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
