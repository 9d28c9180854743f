/*
 * Contract with two MedicationBean callbacks, one to show the bean and one to update it.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.MedicationBean;

public interface MedicationUpdateView extends BaseView{

    void showMedication(MedicationBean medicationBean);

    void updateMedication(MedicationBean medicationBean);
}
