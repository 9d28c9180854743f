/*
 * Time settings contract that receives a TimeZoneBean list, a DateTimeFormatBean and a
 * TimeAdjustBean; showDateTimeFormat matches MedicationEditView's signature.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.TimeAdjustBean;
import com.dorrevik.cn.bean.TimeZoneBean;

import java.util.List;

public interface TimeZoneView extends BaseView{

    void showTimeZones(List<TimeZoneBean> timeZoneBeans);

    void showDateTimeFormat(DateTimeFormatBean dateTimeFormatBean);

    void showTimeAdjust(TimeAdjustBean timeAdjustBean);
}
