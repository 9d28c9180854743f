package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.TypeListBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

public class TypeListApi extends BaseRequest {

    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    public void getTypeList(BaseSubscriber<TypeListBean> baseSubscriber) {
        // Takes no arguments beyond the inherited accessToken and uid.
        service.getTypeList(accessToken,uid)
                .a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }

}
