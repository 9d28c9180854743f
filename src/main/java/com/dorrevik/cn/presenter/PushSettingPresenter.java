/*
 * Saves the push notification window through UserApi2 and shows the returned PushSettingBean on a
 * PushSettingView, or shows the error text on failure.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.UserApi2;
import com.dorrevik.cn.bean.PushSettingBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.PushSettingView;

public class PushSettingPresenter extends BasePresenter<PushSettingView> {
    private UserApi2 pushSettingApi = new UserApi2();
    private Context context;

    public PushSettingPresenter(Context context) {
        this.context = context;
    }

    /**
     * The id argument is forwarded as the enabled value of UserApi2.savePushSetting, with begin
     * and end as its start and end strings.
     */
    public void savePushSetting(String id, String begin, String end) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        pushSettingApi.savePushSetting(id, begin, end, new BaseSubscriber<PushSettingBean>(context, true) {
            @Override
            protected void onSuccess(PushSettingBean pushSettingBean) {
                view.showPushSetting(pushSettingBean);
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}
