/*
 * Backs a MedicationView with four MedicationRequest calls: fetching one medication, listing
 * equipment, saving a medication and syncing one. All share the pattern of an isActive guard
 * followed by an asynchronous request whose callbacks update the view. Messages containing
 * BEGIN_ARRAY get special handling: the load path makes the view detach itself, and the save and
 * sync paths drop them silently.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.MedicationRequest;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.fragment.MedicationView;

import java.util.ArrayList;
import java.util.List;

/**
 * @content: 药品Presenter
 */

public class MedicationPresenter extends BasePresenter<MedicationView> {
    private Context context;

    private MedicationRequest medicationModel = new MedicationRequest();

    public MedicationPresenter(Context context) {
        this.context = context;
    }

    /**
     * 加载药品
     * */
    public void loadMedication(int id, int drugId, boolean loading, final boolean edit){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        medicationModel.fetchMedicationById(id, drugId, new BaseSubscriber<MedicationBean>(context,loading) {
            @Override
            protected void onSuccess(MedicationBean medicationBean) {
                // The edit flag is captured from the call and handed back unchanged with the
                // result, letting the view tell the two kinds of request apart.
                view.showMedicationDetail(medicationBean, edit);
            }

            @Override
            protected void onEmpty() {}

            @Override
            protected void showError(String msg) {
                if (msg.contains("BEGIN_ARRAY")) {
                    view.detachView();
                }else {
                    view.showMessage(msg);
                }
            }
        });
    }

    /**
     * 加载设备列表
     * */
    public void loadEquipment(){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        medicationModel.fetchEquipmentList(new BaseSubscriber<List<EquipmentBean>>(context,false) {

            @Override
            protected void onSuccess(List<EquipmentBean> list) {
                ((MedicationView)view).showEquipmentList(list);
            }

            // An empty reply still calls showEquipmentList, with a new empty list, so the view is
            // refreshed in every non-error outcome.
            @Override
            protected void onEmpty() {
                ((MedicationView)view).showEquipmentList(new ArrayList<EquipmentBean>());
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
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
        medicationModel.saveMedication(id, type,start, quantity, medicationName,medicationSpec, boxCode, new BaseSubscriber<MedicationBean>(context,true) {
            @Override
            protected void onSuccess(final MedicationBean medicationBean) {
                // Reports the saved entry through onMedicationUpdated, where
                // MedicationDetailPresenter uses updateMedication.
                view.onMedicationUpdated(medicationBean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                if (!msg.contains("BEGIN_ARRAY")) {
                    view.showMessage(msg);
                }
            }
        });
    }

    /**
     * 同步药品
     * */
    public void syncMedication(int id, int boxCode) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Requests the JSON form of the entry for the given id and box code; the reply body is
        // ignored, and success only asks the view to refresh.
        medicationModel.fetchMedicationJson(id, boxCode, new BaseSubscriber<JsonBean>(context, true) {
            @Override
            protected void onSuccess(final JsonBean jsonBean) {
                view.refreshView();
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                // As in saveMedication, BEGIN_ARRAY errors produce no view callback at all.
                if (!msg.contains("BEGIN_ARRAY")) {
                    view.showMessage(msg);
                }
            }
        });
    }
}
