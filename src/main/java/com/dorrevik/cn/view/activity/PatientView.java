/*
 * Delivers Patient data three ways: a single patient, a single patient for a detail display, and a
 * list of patients.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.Patient;

import java.util.List;

public interface PatientView extends BaseView {
    void showPatient(Patient data);
    void showPatientDetail(Patient data);
    void showPatientList(List<Patient> data);
}
