/*
 * Loads a statistics record for a device id and a general statistics list through StatisticsApi
 * for a StatisticsView fragment. Both methods skip the request and hide loading while the view is
 * inactive, and both send errors to showMessage. They differ on empty results. Only the list
 * loader reacts to an empty result, by calling detachView.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.StaticsRecordBean;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.StatisticsApi;
import com.dorrevik.cn.view.fragment.StatisticsView;

import java.util.List;

public class StatisticsPresenter extends BasePresenter<StatisticsView> {

    private StatisticsApi repository;
    private Context context;

    public StatisticsPresenter(Context context) {
        repository = new StatisticsApi();
        this.context = context;
    }

    public void loadRecord(String duid) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // The record is shown as received, and an empty record response calls no view method.
        repository.getStaticsRecord(duid, new BaseSubscriber<StaticsRecordBean>(context,true) {
            @Override
            protected void onSuccess(StaticsRecordBean bean) {
                view.showStaticsRecord(bean);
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

    public void loadStatistics() {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // This request passes false to BaseSubscriber, unlike loadRecord. An empty list result
        // calls detachView instead of showStatistics.
        repository.getStatistics(new BaseSubscriber<List<StatisticBean>>(context,false) {
            @Override
            protected void onSuccess(List<StatisticBean> bean) {
                view.showStatistics(bean);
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
