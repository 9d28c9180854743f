/*
 * Sends four equipment requests through one EquipmentApi for a DynamicParamView: info by type,
 * dynamic parameters by id, status by version and detail by version. Every method first checks
 * that the view is active and, if not, only calls hideLoading. Three of the four success paths end
 * in hideLoading3 without reading the returned bean; only fetchDynamicParams passes data, its
 * list, to the view. Empty replies are ignored and error text goes to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.EquipmentApi;
import com.dorrevik.cn.bean.DynamicParamBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.DynamicParamView;

import java.util.List;

public class EquipmentPresenter4 extends BasePresenter<DynamicParamView> {

    /**
     * Created once in the constructor and shared by all four request methods.
     */
    private EquipmentApi equipmentModel;
    private Context context;

    public EquipmentPresenter4(Context context) {
        this.context = context;
        this.equipmentModel = new EquipmentApi();
    }

    public void fetchEquipment(int equipmentType) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The returned EquipmentBean is not used; success only ends the loading state through
        // hideLoading3.
        equipmentModel.getEquipmentInfo(equipmentType, new BaseSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean t) {
                view.hideLoading3();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    public void fetchDynamicParams(int id) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        equipmentModel.getDynamicParams(id, new BaseSubscriber<List<DynamicParamBean>>(context, true) {
            @Override
            protected void onSuccess(List<DynamicParamBean> list) {
                view.showDynamicParams(list);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    /**
     * Sends getEquipmentStatus with version and reacts like fetchEquipment: hideLoading3 on
     * success, with the bean left unread.
     */
    public void updateEquipment(int version) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        equipmentModel.getEquipmentStatus(version, new BaseSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean t) {
                view.hideLoading3();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    /**
     * Sends getEquipmentDetail with version as its only argument; success again only calls
     * hideLoading3.
     */
    public void deleteEquipment(int version) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        equipmentModel.getEquipmentDetail(version, new BaseSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean t) {
                view.hideLoading3();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }
}
