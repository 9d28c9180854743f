/*
 * Contract that mixes version checks and weather. It shows or updates a VersionBean, signals the
 * end of a version check, and shows a WeatherBean and a PushTimeBean list.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;

import java.util.List;

public interface VersionWeatherView extends BaseView{

    void showVersion(VersionBean versionBean);

    void updateVersion(VersionBean versionBean);

    void onVersionCheckDone();

    void showWeather(WeatherBean weatherBean);

    void showPushTimes(List<PushTimeBean> pushTimeBeans);
}
