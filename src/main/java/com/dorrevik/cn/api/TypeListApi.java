/*
 * Reads one TypeListBean with only the inherited accessToken and uid, through the shared
 * resultTransformer and tokenErrorHandler pipeline.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.TypeListBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

public class TypeListApi extends BaseRequest {

    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getTypeList(BaseSubscriber<TypeListBean> baseSubscriber) {
        // No other argument is sent besides the credentials.
        service.getTypeList(accessToken,uid)
                .compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

}
