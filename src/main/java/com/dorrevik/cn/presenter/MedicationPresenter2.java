/*
 * Loads medication data and equipment for a MedicationSetView and saves medication settings, each
 * through one MedicationApi request. Every method checks that the view is active and otherwise
 * only hides loading. Results are forwarded unchanged to showMedication, showEquipments and
 * showSetMedication; errors become showMessage, except that a medication error containing
 * "BEGIN_ARRAY" detaches the view, and empty results call nothing.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.MedicationApi;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SetMedicationBean;
import com.dorrevik.cn.bean.SetMedicationBody;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.MedicationSetView;

import java.util.List;

public class MedicationPresenter2 extends BasePresenter<MedicationSetView> {
    private Context context;
    /**
     * Created with the presenter and reused by all three requests.
     */
    private MedicationApi medicationModel = new MedicationApi();

    public MedicationPresenter2(Context context) {
        this.context = context;
    }

    /**
     * Same request shape as EquipmentPresenter2.loadMedications, but the subscriber here is built
     * with true instead of false.
     */
    public void loadMedicationList(int firstId, int secondId) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.medicationModel.getMedication(firstId, secondId, new BaseSubscriber<MedicationBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(MedicationBean bean) {
                MedicationPresenter2.this.view.showMedication(bean);
            }

            @Override
            protected void showError(String error) {
                // The error text decides the path: any text containing "BEGIN_ARRAY" calls
                // detachView and returns, so no message is shown for it.
                if (error.contains("BEGIN_ARRAY")) {
                    MedicationPresenter2.this.view.detachView();
                    return;
                }
                MedicationPresenter2.this.view.showMessage(error);
            }
        });
    }

    public void loadEquipmentList() {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        // An empty equipment list calls nothing here, unlike EquipmentPresenter2, which sends an
        // empty list to its view.
        this.medicationModel.getEquipmentList(new BaseSubscriber<List<EquipmentBean>>(this.context, true) {

            @Override
            protected void onEmpty() {}

            @Override
            protected void onSuccess(List<EquipmentBean> list) {
                MedicationPresenter2.this.view.showEquipments(list);
            }

            @Override
            protected void showError(String error) {
                MedicationPresenter2.this.view.showMessage(error);
            }
        });
    }

    /**
     * The body is passed through unchanged; the presenter does not check it before sending.
     */
    public void saveMedication(SetMedicationBody body) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.medicationModel.setMedication(body, new BaseSubscriber<SetMedicationBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(SetMedicationBean bean) {
                MedicationPresenter2.this.view.showSetMedication(bean);
            }

            @Override
            protected void showError(String error) {
                MedicationPresenter2.this.view.showMessage(error);
            }
        });
    }
}
