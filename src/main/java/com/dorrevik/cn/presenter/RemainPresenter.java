/*
 * Loads the remain list for a code through RemainApi and shows it on a RemainView; failures show
 * their message, and an empty result makes no view call.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.RemainApi;
import com.dorrevik.cn.bean.RemainBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.BaseView;
import com.dorrevik.cn.view.activity.RemainView;

import java.util.List;

public class RemainPresenter extends BasePresenter<RemainView> {
    private RemainApi remainApi = new RemainApi();
    private Context context;

    public RemainPresenter(Context context) {
        this.context = context;
    }

    public void loadRemains(int remainCode) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        remainApi.getRemainList(remainCode, new BaseSubscriber<List<RemainBean>>(context, true) {
            @Override
            protected void onSuccess(List<RemainBean> remainBeans) {
                view.showRemains(remainBeans);
            }

            @Override
            protected void showError(String msg) {
                // Only the error path copies the view into a local and checks it for null before
                // use; the success path calls view directly.
                BaseView remainView = view;
                if (remainView != null) {
                    remainView.showMessage(msg);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });

    }
}
