/*
 * Uploads a list of phone entries with a status through NoticeEditPhoneApi for an EmptyStateView.
 * If the view is inactive, the code only hides loading and sends nothing. A successful reply makes
 * the view show its empty state; an empty reply is ignored, and error text goes to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.NoticeEditPhoneApi;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.PhoneBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.EmptyStateView;

import java.util.List;

public class PhoneListPresenter extends BasePresenter<EmptyStateView> {

    private NoticeEditPhoneApi phoneModel;
    private Context context;

    public PhoneListPresenter(Context context) {
        this.context = context;
        this.phoneModel = new NoticeEditPhoneApi();
    }

    public void uploadPhones(int status, List<PhoneBean> list) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The subscriber gets false as its second argument, and the JsonBean reply is not read.
        phoneModel.editNoticePhone(status, list, new BaseSubscriber<JsonBean>(context, false) {
            @Override
            protected void onSuccess(JsonBean t) {
                view.showEmptyState();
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
