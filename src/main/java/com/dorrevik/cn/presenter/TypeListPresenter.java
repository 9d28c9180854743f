/*
 * Loads a type list through TypeListApi and passes the list inside the returned TypeListBean to
 * the showDeviceNotices method of a DeviceNoticeView. When the view is inactive, only hideLoading
 * runs and no request is made. Empty replies are ignored, and error text goes to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.TypeListApi;
import com.dorrevik.cn.bean.TypeListBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.DeviceNoticeView;

public class TypeListPresenter extends BasePresenter<DeviceNoticeView> {

    private TypeListApi typeModel;
    private Context context;

    public TypeListPresenter(Context context) {
        this.context = context;
        this.typeModel = new TypeListApi();
    }

    public void fetchTypeList() {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        typeModel.getTypeList(new BaseSubscriber<TypeListBean>(context, true) {
            @Override
            protected void onSuccess(TypeListBean t) {
                // The bean is unwrapped here, so the view receives only what getList returns.
                view.showDeviceNotices(t.getList());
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
