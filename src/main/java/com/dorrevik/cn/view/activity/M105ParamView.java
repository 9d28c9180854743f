/*
 * Contract that receives M105ParamBean parameters and a device name string.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.M105ParamBean;

public interface M105ParamView extends BaseView{

    void showM105Param(M105ParamBean m105ParamBean);

    void showDeviceName(String device_name);
}
