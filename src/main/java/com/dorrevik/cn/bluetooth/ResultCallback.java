/*
 * A failure arrives as an int code and a message instead of an exception.
 */
package com.dorrevik.cn.bluetooth;

/**
 * 状态码的结果回调
 * @param <T>
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T t);
    public abstract void onError(int code, String message );
}
