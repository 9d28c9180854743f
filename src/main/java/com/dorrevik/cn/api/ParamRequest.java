package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.GetParamValueBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.SetParamBean;
import com.dorrevik.cn.bean.SetParamListBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

public class ParamRequest extends BaseRequest {
    private DorreVikApi apiService;
    public ParamRequest() {
        apiService = ApiClient.getInstance().create(DorreVikApi.class);
    }

    public void getParam(String mac, BaseSubscriber<M105ParamBean> subscriber) {
        apiService.getKangParam(mac, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

    public void getParamValue(GetParamValueBean bean, BaseSubscriber<GetParamValueBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        apiService.setParamValue(
                bean)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())

                .a(subscriber);
    }

    public void setParam(SetParamBean bean, BaseSubscriber<M105ParamBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        apiService.setParam(
                bean)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())

                .a(subscriber);
    }

    public void setParamList(SetParamListBean bean, BaseSubscriber<M105ParamBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        apiService.setParamList(
                bean)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())

                .a(subscriber);
    }

    public void requestParamValue(GetParamValueBean bean, BaseSubscriber<GetParamValueBean> subscriber) {
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        apiService.getParamValue(
                bean)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }
}
