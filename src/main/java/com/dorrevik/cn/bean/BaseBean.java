/*
 * Generic envelope filled by the Gson converter, with T taken from the service method's declared
 * type. resultTransformer unwraps it into data or an ApiException.
 */
package com.dorrevik.cn.bean;

/**
 * Reply envelope of every service call: {"code": int, "msg": string, "data": T or null}.
 * code 200 = success, 401 = token invalid, any other code = failure with msg.
 */
public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
