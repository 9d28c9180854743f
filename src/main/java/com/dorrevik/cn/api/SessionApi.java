package com.dorrevik.cn.api;

import com.dorrevik.cn.service.ApiService;
import com.dorrevik.cn.network.ApiClient;

/**
 * Adds nothing beyond a constructor; it declares no fields or methods.
 */
public class SessionApi extends BaseRequest {

    public SessionApi() {
        // the service is created on construction but not kept
        ApiService service = ApiClient.getInstance().create(ApiService.class);
    }
}
