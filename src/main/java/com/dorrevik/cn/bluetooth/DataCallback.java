/*
 * BluetoothCommandImpl wraps each caller's callback in a DataCallback<byte[]>, which receives the
 * raw response bytes or a BleException.
 */
package com.dorrevik.cn.bluetooth;

import com.clj.fastble.exception.BleException;

/**
 * 蓝牙数据回调，用于接收成功和失败的响应。
 * 使用泛型以支持不同的数据类型回调。
 *
 * @param <T> 成功时返回的数据类型
 */
public abstract class DataCallback<T> {
    public abstract void onSuccess(T t);
    public abstract void onError(BleException exception);
}
