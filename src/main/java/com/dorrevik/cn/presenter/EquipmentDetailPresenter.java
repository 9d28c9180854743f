/*
 * Sends bind and unbind requests for a device id through EquipmentApi and reports completion to a
 * LoadingView. The two methods are identical apart from the API call. Success calls hideLoading2
 * and ignores the returned EquipmentBean, errors call showMessage, and empty results do nothing.
 * Neither sends a request while the view is inactive.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.EquipmentApi;
import com.dorrevik.cn.view.activity.LoadingView;

public class EquipmentDetailPresenter extends BasePresenter<LoadingView> {

    private EquipmentApi repository;
    private Context context;

    public EquipmentDetailPresenter(Context context) {
        repository = new EquipmentApi();
        this.context = context;
    }

    /**
     * bindEquipment uses getEquipmentInfo and unbindEquipment uses getEquipmentStatus. The view
     * cannot tell which one finished, since both end in hideLoading2.
     */
    public void bindEquipment(int id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.getEquipmentInfo(id, new BaseSubscriber<EquipmentBean>(context,true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.hideLoading2();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void unbindEquipment(int id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.getEquipmentStatus(id, new BaseSubscriber<EquipmentBean>(context,true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.hideLoading2();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

}
