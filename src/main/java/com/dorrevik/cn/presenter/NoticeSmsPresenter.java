/*
 * Fetches the SMS notice modes for an id through NoticeSmsApi and passes the list to a
 * SmsModeView. If the view is not active, loading is hidden and no request is made. Errors reach
 * the view through showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.NoticeSmsModeBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.NoticeSmsApi;
import com.dorrevik.cn.view.activity.SmsModeView;

import java.util.List;

public class NoticeSmsPresenter extends BasePresenter<SmsModeView> {

    private NoticeSmsApi repository;
    private Context context;

    public NoticeSmsPresenter(Context context) {
        repository = new NoticeSmsApi();
        this.context = context;
    }

    public void loadNoticeSms(int id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // onEmpty is left blank, so an empty response produces no view call and the list is
        // forwarded only from onSuccess.
        repository.getNoticeSmsModes(id, new BaseSubscriber<List<NoticeSmsModeBean>>(context,true) {
            @Override
            protected void onSuccess(List<NoticeSmsModeBean> bean) {
                view.showSmsModes(bean);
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
