/*
 * Sends Bluetooth-related data to the server and reports the results back to a BluetoothView:
 * alarm logs, parameter sets and parameter submissions. Each public method first checks that the
 * attached view is active, then starts an asynchronous API call whose BaseSubscriber callbacks
 * drive the view. attachView must have been called first, since view is dereferenced without a
 * null check.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.ActivityStack;
import com.dorrevik.cn.api.AlarmLogApi;
import com.dorrevik.cn.api.ParamRequest;
import com.dorrevik.cn.api.VersionApi;
import com.dorrevik.cn.bean.AddAlarmLogBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.ParamBean;
import com.dorrevik.cn.bean.SetParamBean;
import com.dorrevik.cn.bluetooth.BluetoothView;
import com.dorrevik.cn.network.BaseSubscriber;

/**
 * @content: 蓝牙
 */

public class BluetoothPresenter extends BasePresenter<BluetoothView> {
    /**
     * Fallback context from the constructor; sendParam always uses it, while the other two methods
     * use it only when no activity is on the stack.
     */
    private Context context;

    private AlarmLogApi alarmLogModel = new AlarmLogApi();

    public BluetoothPresenter(Context context) {
        this.context = context;
    }

    /**
     * 警告日志
     * */
    public void addAlarmLog(AddAlarmLogBean addAlarmLogBean) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Prefers the foreground activity from ActivityStack as the subscriber's context, falling
        // back to the constructor context when currentActivity returns null.
        Context context = ActivityStack.getInstance().currentActivity();
        if (context == null) {
            context = this.context;
        }
        alarmLogModel.addAlarmLog(addAlarmLogBean, new BaseSubscriber<JsonBean>(context,false) {
            @Override
            protected void onSuccess(final JsonBean jsonBean) {
                // A successful upload lets the view drop its pending drug logs; on error they are
                // kept and only a message is shown.
                view.clearDrugLogs();
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * 设置配置
     * */
    public void setParam(SetParamBean setParamBean){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        Context context = ActivityStack.getInstance().currentActivity();
        if (context == null) {
            context = this.context;
        }
        ParamRequest paramModel = new ParamRequest();
        paramModel.setParam(setParamBean, new BaseSubscriber<M105ParamBean>(context,false) {
            @Override
            protected void onSuccess(M105ParamBean bean) {
                // The server's M105ParamBean reply is forwarded unchanged to the view's
                // sendParams.
                view.sendParams(bean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * 发送配置
     * */
    public void sendParam(ParamBean paramBean) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        VersionApi versionModel = new VersionApi();
        versionModel.submitParam(paramBean, new BaseSubscriber<JsonBean>(context,false) {
            @Override
            protected void onSuccess(final JsonBean jsonBean) {
                // After the submit succeeds the view is asked to sync; the JsonBean content is not
                // read.
                view.requestSync();
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }
}
