/*
 * Sends a notice-email edit for an id through NoticeEditEmailApi and tells a FinishView when it
 * completes. The view must be active; otherwise only hideLoading is called.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.NoticeEditEmailApi;
import com.dorrevik.cn.view.activity.FinishView;

public class JsonPresenter extends BasePresenter<FinishView> {

    private NoticeEditEmailApi repository;
    private Context context;

    public JsonPresenter(Context context) {
        repository = new NoticeEditEmailApi();
        this.context = context;
    }

    /**
     * params is forwarded as-is after the subscriber. Calling loadJson(5) with no extras passes an
     * empty array, not null.
     */
    public void loadJson(int id,String... params) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.editNoticeEmail(id, new BaseSubscriber<JsonBean>(context,false) {
            @Override
            protected void onSuccess(JsonBean bean) {
                view.finishLoading();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        },params);
    }

}
