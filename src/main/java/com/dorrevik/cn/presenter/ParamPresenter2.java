/*
 * Reads device parameters for an M105SettingView through one ParamRequest. Both methods check that
 * the view is active first and otherwise only hide loading; loadM105Param passes the returned
 * M105ParamBean to showM105Setting, errors from either request become showMessage, and empty
 * results call nothing.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.ParamRequest;
import com.dorrevik.cn.bean.GetParamValueBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.M105SettingView;

public class ParamPresenter2 extends BasePresenter<M105SettingView> {
    private Context context;
    /**
     * Created once in the constructor and shared by both requests.
     */
    private ParamRequest paramModel;

    public ParamPresenter2(Context context) {
        this.paramModel = new ParamRequest();
        this.context = context;
    }

    /**
     * Forwards the device code unchanged; the view receives the bean exactly as returned.
     */
    public void loadM105Param(String deviceCode) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.paramModel.getParam(deviceCode, new BaseSubscriber<M105ParamBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(M105ParamBean m105ParamBean) {
                ParamPresenter2.this.view.showM105Setting(m105ParamBean);
            }

            @Override
            protected void showError(String error) {
                ParamPresenter2.this.view.showMessage(error);
            }
        });
    }

    /**
     * Sends the caller's GetParamValueBean as the request, and the response is typed as a
     * GetParamValueBean too.
     */
    public void getParamValue(GetParamValueBean paramValueBean) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.paramModel.getParamValue(paramValueBean, new BaseSubscriber<GetParamValueBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(GetParamValueBean getParamValueBean) {
            }

            @Override
            protected void showError(String error) {
                ParamPresenter2.this.view.showMessage(error);
            }
        });
    }
}
