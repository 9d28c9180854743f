/*
 * Loads one medication entry and saves edits to it for a MedicationUpdateView via
 * MedicationRequest. Both calls skip the request when the view is inactive and report results
 * asynchronously through BaseSubscriber callbacks.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.MedicationRequest;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.MedicationUpdateView;

/**
 * @content: 药品详情
 */

public class MedicationDetailPresenter extends BasePresenter<MedicationUpdateView> {
    private Context context;

    private MedicationRequest medicationModel = new MedicationRequest();

    public MedicationDetailPresenter(Context context) {
        this.context = context;
    }

    public void loadMedication(int id, int boxCode, boolean loading){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The box code is passed as the second identifier, and an empty reply leaves the view
        // unchanged.
        medicationModel.fetchMedicationById(id, boxCode, new BaseSubscriber<MedicationBean>(context, loading) {
            @Override
            protected void onSuccess(MedicationBean medicationBean) {
                view.showMedication(medicationBean);
            }

            @Override
            protected void onEmpty() {}

            @Override
            protected void showError(String msg) {
                // Error text containing BEGIN_ARRAY makes the view run its detachView instead of
                // showing a message; any other text is shown as is.
                if (msg.contains("BEGIN_ARRAY")){
                    view.detachView();
                }else {
                    view.showMessage(msg);
                }
            }
        });
    }

    /**
     * 保存一个药品
     * */
    public void saveMedication(int id, int type, int start, int quantity, String medicationName, String medicationSpec, int boxCode) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The subscriber gets a fixed true here instead of a caller flag; success passes the saved
        // entry to updateMedication.
        medicationModel.saveMedication(id, type,start, quantity, medicationName,medicationSpec, boxCode, new BaseSubscriber<MedicationBean>(context,true) {
            @Override
            protected void onSuccess(final MedicationBean medicationBean) {
                view.updateMedication(medicationBean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                // Errors containing BEGIN_ARRAY are dropped without any view callback, so the view
                // gets neither an update nor a message.
                if (!msg.contains("BEGIN_ARRAY")) {
                    view.showMessage(msg);
                }
            }
        });
    }
}
