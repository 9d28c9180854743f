package com.dorrevik.cn.api;

import com.dorrevik.cn.service.ApiService;
import com.dorrevik.cn.network.ApiClient;

/**
 * Declares no fields or methods; only its constructor is defined.
 */
public class BaseServiceApi extends BaseRequest {

    public BaseServiceApi() {
        // the service is created on construction but not kept
        ApiService service = ApiClient.getInstance().create(ApiService.class);
    }
}
