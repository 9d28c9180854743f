/*
 * Medication edit contract that receives an M105ParamBean, a DateTimeFormatBean and a
 * MedicationBean; showM105Param matches M105ParamView's signature.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.MedicationBean;

public interface MedicationEditView extends BaseView{

    void showM105Param(M105ParamBean m105ParamBean);

    void showDateTimeFormat(DateTimeFormatBean dateTimeFormatBean);

    void showMedication(MedicationBean medicationBean);
}
