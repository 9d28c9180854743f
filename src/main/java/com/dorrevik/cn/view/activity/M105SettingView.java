/*
 * Contract that receives one M105ParamBean for a settings screen.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.M105ParamBean;

public interface M105SettingView extends BaseView{

    void showM105Setting(M105ParamBean m105ParamBeans);
}
