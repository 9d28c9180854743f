package com.dorrevik.cn.api;

import com.dorrevik.cn.service.DorreVikApi;
import com.dorrevik.cn.network.ApiClient;

/**
 * Declares no fields or methods; only its constructor is defined.
 */
public class BaseServiceApi extends BaseRequest {

    public BaseServiceApi() {
        // the service is created on construction but not kept
        DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);
    }
}
