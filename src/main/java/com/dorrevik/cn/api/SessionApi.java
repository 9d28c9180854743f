package com.dorrevik.cn.api;

import com.dorrevik.cn.service.DorreVikApi;
import com.dorrevik.cn.network.ApiClient;

/**
 * Adds nothing beyond a constructor; it declares no fields or methods.
 */
public class SessionApi extends BaseRequest {

    public SessionApi() {
        // the service is created on construction but not kept
        DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);
    }
}
