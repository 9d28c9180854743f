package com.dorrevik.cn.api;

import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.service.DorreVikApi;

public class GeneralRequest extends BaseRequest {
    public GeneralRequest() {
        DorreVikApi apiService = ApiClient.getInstance().create(DorreVikApi.class);
    }

}
