/*
 * Loads the patient list and sends a per-patient request through PatientApi for a PatientView.
 * fetchPatients lets the caller choose the subscriber's second argument through show.
 * deletePatient sends the patient's id and list position to remindPatient and updates the view
 * with the same Patient object it was given, however the request ends. An empty patient list makes
 * the view detach.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.PatientApi;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.Patient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.PatientView;

import java.util.List;

public class PatientPresenter extends BasePresenter<PatientView> {

    private PatientApi patientListModel;
    private Context context;

    public PatientPresenter(Context context) {
        this.context = context;
        this.patientListModel = new PatientApi();
    }

    /**
     * show is passed straight to BaseSubscriber; the other method here fixes that argument to
     * true.
     */
    public void fetchPatients(boolean show) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        patientListModel.getPatients(new BaseSubscriber<List<Patient>>(context, show) {
            @Override
            protected void onSuccess(List<Patient> list) {
                view.showPatientList(list);
            }

            @Override
            protected void onEmpty() {
                view.detachView();
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    public void deletePatient(Patient patient, int position) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The callbacks capture patient and position. On success the view gets showPatientDetail;
        // on an empty reply or an error it gets showPatient, followed by detachView or the error
        // text.
        patientListModel.remindPatient(patient.getPatient_id(), position,
                new BaseSubscriber<JsonBean>(context, true) {
            @Override
            protected void onSuccess(JsonBean t) {
                view.showPatientDetail(patient);
            }

            @Override
            protected void onEmpty() {
                view.showPatient(patient);
                view.detachView();
            }

            @Override
            protected void showError(String message) {
                view.showPatient(patient);
                view.showMessage(message);
            }
        });
    }
}
