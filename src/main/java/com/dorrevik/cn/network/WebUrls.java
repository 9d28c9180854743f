/*
 * Page URLs follow the API base, including its test or develop suffix; for example, page 3 ends in
 * "&page=3".
 */
package com.dorrevik.cn.network;

import android.content.Context;

/**
 * Web pages served by the same server as the API. page 3 is the H5 sign-up page whose
 * JSBridge actions (register, forget, weixin) ShareLoginHelper handles.
 */
public class WebUrls {

    public static String buildUrl(Context context, int page) {
        return ApiClient.getBaseUrl(context) + "index.php?s=/Home/Article/h5_page&page=" + page;
    }
}
