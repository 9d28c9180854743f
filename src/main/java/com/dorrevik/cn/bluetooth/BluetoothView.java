/*
 * BaseView plus three callbacks: clearing drug logs, requesting a sync and passing a parameter
 * bean.
 */
package com.dorrevik.cn.bluetooth;

import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.view.activity.BaseView;

public interface BluetoothView extends BaseView{
    void clearDrugLogs();
    void requestSync();
    void sendParams(M105ParamBean paramBean);

}
