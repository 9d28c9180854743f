/*
 * Loads one followed record by id and the whole followed list through PatientRequest2, showing
 * results on an AttentionView. Both methods skip the request when the view is inactive and send
 * errors to showMessage. The list loader calls detachView on an empty result, while the
 * single-record loader ignores empty results.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.PatientRequest2;
import com.dorrevik.cn.view.activity.AttentionView;

import java.util.List;

public class MyAttentionPresenter extends BasePresenter<AttentionView> {

    private PatientRequest2 repository;
    private Context context;

    public MyAttentionPresenter(Context context) {
        repository = new PatientRequest2();
        this.context = context;
    }

    public void loadAttention(int id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // The single record is passed to showAttention unchanged, with the flag fixed at true.
        repository.fetchAttention(id, new BaseSubscriber<MyAttentionBean>(context,true) {
            @Override
            protected void onSuccess(MyAttentionBean bean) {
                view.showAttention(bean);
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

    /**
     * isShow is passed straight through as BaseSubscriber's second argument, so the caller chooses
     * the flag that loadAttention fixes at true.
     */
    public void loadMyAttentions(Boolean isShow) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.fetchAttentionList(new BaseSubscriber<List<MyAttentionBean>>(context,isShow) {
            @Override
            protected void onSuccess(List<MyAttentionBean> bean) {
                view.showAttentionList(bean);
            }

            @Override
            protected void onEmpty() {
                view.detachView();
            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

}
