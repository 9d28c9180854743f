/*
 * Holds the access token and uid shared by every request class; each construction rereads both
 * from UserPreferences, overwriting the values for all instances.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.util.UserPreferences;

public class BaseRequest {
    public static String uid;
    public static String accessToken;

    public BaseRequest() {
        accessToken = UserPreferences.getInstance().getString("access_token");
        uid = UserPreferences.getInstance().getString("uid");
    }
}
