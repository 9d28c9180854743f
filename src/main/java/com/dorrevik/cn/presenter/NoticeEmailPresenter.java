/*
 * Saves and loads email notification settings through NoticeEmailApi for an EmailModeView.
 * saveNoticeEmail sends status, mailbox name, description, group id and a debug flag, and on
 * success asks the view to resetEmail. fetchNoticeEmails asks for the list by version and shows
 * its first entry. Both skip the request, calling only hideLoading, when the view is inactive, and
 * both pass error text to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.NoticeEmailApi;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticeEmailBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.EmailModeView;

import java.util.List;

public class NoticeEmailPresenter extends BasePresenter<EmailModeView> {

    private NoticeEmailApi noticeEmailModel;
    private Context context;

    public NoticeEmailPresenter(Context context) {
        this.context = context;
        this.noticeEmailModel = new NoticeEmailApi();
    }

    public void saveNoticeEmail(int status, String mailboxName, String description,
                                int groupId, int isDebug) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // status and isDebug are ints passed through unchanged, and the returned JsonBean is not
        // read.
        noticeEmailModel.saveNoticeEmail(status, mailboxName, description, groupId, isDebug, new BaseSubscriber<JsonBean>(context, true) {
            @Override
            protected void onSuccess(JsonBean t) {
                view.resetEmail();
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

    public void fetchNoticeEmails(int version) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        noticeEmailModel.getNoticeEmails(version, new BaseSubscriber<List<NoticeEmailBean>>(context, true) {
            @Override
            protected void onSuccess(List<NoticeEmailBean> list) {
                // Only the first element of the returned list is shown; any further entries are
                // dropped.
                view.showEmailMode(list.get(0));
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
