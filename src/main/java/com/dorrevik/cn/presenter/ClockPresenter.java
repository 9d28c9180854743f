/*
 * Loads and saves alarm clocks through ClockApi2 for a ClockListView. Both methods return early,
 * only hiding the loading state, when the view is inactive; otherwise results arrive
 * asynchronously in BaseSubscriber callbacks.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.ClockApi2;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.ClockListView;

import java.util.List;

/**
 * @content: 闹钟Presenter
 */

public class ClockPresenter extends BasePresenter<ClockListView> {
    private Context context;

    /**
     * One ClockApi2 shared by both calls for this presenter's lifetime.
     */
    private ClockApi2 clockModel = new ClockApi2();

    public ClockPresenter(Context context) {
        this.context = context;
    }

    /**
     * 加载闹钟
     * */
    public void loadClocks(String page, boolean ifLoading) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The caller's ifLoading flag goes straight to the BaseSubscriber constructor; an empty
        // result leaves the view unchanged.
        clockModel.getClocks(page, new BaseSubscriber<List<ClockBean>>(context, ifLoading) {
            @Override
            protected void onSuccess(List<ClockBean> list) {
                ((ClockListView)view).showClocks(list);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * 保存闹钟
     * */
    public void saveClock(final ClockBean clock){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        clockModel.uploadClock(clock, new BaseSubscriber<ClockListBean>(context, true) {
            @Override
            protected void onSuccess(ClockListBean clockListBean) {
                view.showClockList(clockListBean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                // On failure the captured clock is handed back with the message, so the view still
                // has the data that was not saved.
                view.showClock(clock, msg);
            }
        });
    }
}
