/*
 * Presenter for a clock list fragment that loads a single clock, a clock-list object and a plain
 * list of clocks through ClockApi and pushes each to a ClockView. The three loaders share one
 * pattern. An inactive view gets hideLoading and no request, success forwards the bean unchanged,
 * and errors go to showMessage. Empty results are ignored, so the view gets no callback for them.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.ClockApi;
import com.dorrevik.cn.view.fragment.ClockView;

import java.util.List;

public class ClockListPresenter extends BasePresenter<ClockView> {

    private ClockApi repository;
    private Context context;

    public ClockListPresenter(Context context) {
        repository = new ClockApi();
        this.context = context;
    }

    public void loadClock(String id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // Passes false as the BaseSubscriber flag, like loadClockList, whereas loadClocks lets the
        // caller choose it.
        repository.getClock(id, new BaseSubscriber<ClockBean>(context,false) {
            @Override
            protected void onSuccess(ClockBean bean) {
                view.showClock(bean);
            }

            // No view method is called for an empty response.
            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void loadClockList(String duid) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.getClockList(duid, new BaseSubscriber<ClockListBean>(context,false) {
            @Override
            protected void onSuccess(ClockListBean bean) {
                view.showClockList(bean);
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
     * isShow is passed through unchanged as BaseSubscriber's second argument instead of the fixed
     * false used by the two loaders above.
     */
    public void loadClocks(String duid,boolean isShow) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.getClocks(duid, new BaseSubscriber<List<ClockBean>>(context,isShow) {
            @Override
            protected void onSuccess(List<ClockBean> bean) {
                view.showClockItems(bean);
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
