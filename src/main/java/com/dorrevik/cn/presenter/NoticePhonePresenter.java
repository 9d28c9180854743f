/*
 * Saves and loads the phone notification setting through NoticePhoneApi for a PhoneModeView.
 * saveNoticePhone sends the id, strategy string, contact info, group id and debug flag, then calls
 * resetPhone on success. fetchNoticePhone loads one NoticePhoneBean by id and shows it with
 * showPhoneMode. Both methods only call hideLoading when the view is inactive, ignore empty
 * replies, and pass error text to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.NoticePhoneApi;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticePhoneBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.PhoneModeView;

public class NoticePhonePresenter extends BasePresenter<PhoneModeView> {

    private NoticePhoneApi noticePhoneModel;
    private Context context;

    public NoticePhonePresenter(Context context) {
        this.context = context;
        this.noticePhoneModel = new NoticePhoneApi();
    }

    public void saveNoticePhone(int id, String peekerStrategy, String contactInfo,
                                int groupId, int isDebug) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The JsonBean reply is not read; success alone triggers resetPhone.
        noticePhoneModel.saveNoticePhone(id, peekerStrategy, contactInfo, groupId, isDebug,
                new BaseSubscriber<JsonBean>(context, true) {
            @Override
            protected void onSuccess(JsonBean t) {
                view.resetPhone();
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

    public void fetchNoticePhone(int id) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // This reply is a single bean rather than a list, so it goes to the view as it is.
        noticePhoneModel.getNoticePhone(id, new BaseSubscriber<NoticePhoneBean>(context, true) {
            @Override
            protected void onSuccess(NoticePhoneBean t) {
                view.showPhoneMode(t);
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
