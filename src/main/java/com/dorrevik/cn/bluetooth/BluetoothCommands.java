package com.dorrevik.cn.bluetooth;

import android.app.Activity;

import com.dorrevik.cn.bean.ParamBean;

import java.util.List;
import java.util.Map;

/**
 * 定义与蓝牙命令交互相关的能力接口。
 * 包含发送命令、处理结果、获取设备参数等功能。
 */
public interface BluetoothCommands {

    /**
     * 设置设备地址
     *
     * @param address 设备地址
     */
    void setAddress(String address);


    /**
     * 按固定封装格式发送蓝牙命令，并回调处理结果。
     *
     * @param activity 调用方 Activity
     * @param item     子命令/模式
     * @param callback 响应回调
     */
    void sendCommand82(Activity activity, int item, DataCallback callback);

    /**
     * 按固定封装格式发送蓝牙命令，并回调处理结果。
     *
     * @param activity 调用方 Activity
     * @param item     子命令/模式
     * @param callback 响应回调
     */
    void sendCommand81(Activity activity, int item, DataCallback callback);

    /**
     * 按固定封装格式发送蓝牙命令，并回调处理结果。
     *
     * @param activity 调用方 Activity
     * @param item     子命令/模式
     * @param callback 响应回调
     */
    void sendCommand80(Activity activity, int item, DataCallback callback);

    /**
     * Each dataList map needs a Byte under "size"; errors come back as a code plus a message.
     */
    void sendTlvType5(Activity activity, List<Map<String, Object>> dataList, boolean need, ResultCallback callback);

    /**
     * 获取当前的参数配置对象。
     *
     * @return 参数对象
     */
    ParamBean getParams();

    /**
     * 获取设备地址
     *
     * @return 设备地址
     */
    String getAddress();

    /**
     * 设备校验码（配对时发给设备）
     */
    String getCrc();

    void setCrc(String crc);

    /**
     * Same list rules as type 5, sent with type byte 0x06.
     */
    void sendTlvType6(Activity activity, List<Map<String, Object>> dataList, boolean need, ResultCallback callback);

    /**
     * Same wrapped form as 80 to 82; item is narrowed to a byte.
     */
    void sendCommand83(Activity activity, int item, DataCallback callback);

    /**
     * 发送由设置项、两个数值、开关标志和行序列组成的命令，并回调处理结果。
     *
     * @param activity     调用方 Activity
     * @param commandItem  设置项
     * @param dataValues   以 ":" 分隔的两个数值
     * @param formatType   开关标志
     * @param disabledRows 行序列
     * @param callback     响应回调
     */
    void sendBitmask(Activity activity, int commandItem, String dataValues,boolean formatType,int[] disabledRows, DataCallback callback);

    /**
     * Same list rules as type 5, sent with type byte 0x08.
     */
    void sendTlvType8(Activity activity, List<Map<String, Object>> dataList, boolean need, ResultCallback callback);

    /**
     * The built frame goes out without the type-6 wrapping that the 8x commands use.
     */
    void sendEmptyFrame(Activity activity, DataCallback callback);
}
