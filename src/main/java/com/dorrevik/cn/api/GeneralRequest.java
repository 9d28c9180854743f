/*
 * Constructing it reloads the shared static token and uid through BaseRequest; the ApiService it
 * creates lives only inside the constructor.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.service.ApiService;

public class GeneralRequest extends BaseRequest {
    public GeneralRequest() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
    }

}
