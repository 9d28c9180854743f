/*
 * Reads and writes device parameters through ApiService. getParam queries by MAC. The four
 * bean-based methods first write the static token and uid into the caller's bean, which changes
 * that bean, and then send it. Every call composes resultTransformer and then tokenErrorHandler
 * before subscribing the caller.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.GetParamValueBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.SetParamBean;
import com.dorrevik.cn.bean.SetParamListBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

public class ParamRequest extends BaseRequest {
    private ApiService apiService;
    public ParamRequest() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void getParam(String mac, BaseSubscriber<M105ParamBean> subscriber) {
        // The mac string is forwarded as given, with no format check.
        apiService.getKangParam(mac, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void getParamValue(GetParamValueBean bean, BaseSubscriber<GetParamValueBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        // Sends the bean to the setParamValue endpoint; requestParamValue below is the method that
        // calls getParamValue.
        apiService.setParamValue(
                bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())

                .subscribe(subscriber);
    }

    public void setParam(SetParamBean bean, BaseSubscriber<M105ParamBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        // Replies from setParam and setParamList are typed as M105ParamBean, not as the bean that
        // was sent.
        apiService.setParam(
                bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())

                .subscribe(subscriber);
    }

    public void setParamList(SetParamListBean bean, BaseSubscriber<M105ParamBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        // The token and uid must be set before the bean is sent, since the service receives no
        // separate credentials for this call.
        apiService.setParamList(
                bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())

                .subscribe(subscriber);
    }

    public void requestParamValue(GetParamValueBean bean, BaseSubscriber<GetParamValueBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        // Calls getParamValue with the prepared bean and passes its GetParamValueBean reply to the
        // subscriber.
        apiService.getParamValue(
                bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
}
