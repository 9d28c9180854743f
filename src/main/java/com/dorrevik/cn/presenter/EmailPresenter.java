/*
 * Fetches the email list for a given address through EmailApi and passes it to the attached
 * EmailView. When the view is not active, the request is skipped and only hideLoading is called. A
 * returned list goes to showEmails, an empty reply makes the view call detachView, and error text
 * goes to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.EmailApi;
import com.dorrevik.cn.bean.EmailBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.EmailView;

import java.util.List;

public class EmailPresenter extends BasePresenter<EmailView> {

    private EmailApi emailModel;
    private Context context;

    public EmailPresenter(Context context) {
        this.context = context;
        this.emailModel = new EmailApi();
    }

    public void fetchEmails(String mail) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // This subscriber gets false as its second argument, while most presenters in this package
        // pass true.
        emailModel.getEmails(mail,
                new BaseSubscriber<List<EmailBean>>(context, false) {
                    @Override
                    protected void onSuccess(List<EmailBean> t) {
                        view.showEmails(t);
                    }

                    @Override
                    protected void onEmpty() {
                        view.detachView();
                    }

                    @Override
                    protected void showError(String message) {
                        view.showMessage(message);
                    }
                });
    }
}
