/*
 * Presenter for a clock screen: it fetches clock data for a device id and submits an alarm by
 * numeric id through AlarmClockApi, handing results to a ClockView2. Each public method first
 * checks that the attached view is active. If it is not, the method only hides loading and sends
 * no request. Responses come back in BaseSubscriber callbacks that call into the view. An empty
 * result calls the view's detachView rather than showing a message.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.M105ClockBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.AlarmClockApi;
import com.dorrevik.cn.view.activity.ClockView2;

public class AlarmClockPresenter extends BasePresenter<ClockView2> {

    private AlarmClockApi repository;
    private Context context;

    public AlarmClockPresenter(Context context) {
        repository = new AlarmClockApi();
        this.context = context;
    }

    /**
     * The inherited view must already be set, because isActive is called on it before anything
     * else. While the view is inactive, the request is skipped entirely.
     */
    public void loadClock(String duid) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // The second BaseSubscriber argument is false here but true in submitAlarm.
        repository.getM105Clock(duid, new BaseSubscriber<M105ClockBean>(context,false) {
            @Override
            protected void onSuccess(M105ClockBean bean) {
                // Only the first entry of the returned list is shown, cast to ClockBean; an
                // empty list is handled as an empty result.
                if (bean.getList().isEmpty()) {
                    onEmpty();
                    return;
                }
                view.showClock((ClockBean) bean.getList().get(0));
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

    public void submitAlarm(int id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.getAlarmClock(id, new BaseSubscriber<AlarmclockBean>(context,true) {
            @Override
            protected void onSuccess(AlarmclockBean bean) {
                // The AlarmclockBean is not read; a successful submission only triggers
                // resetClock.
                view.resetClock();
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
