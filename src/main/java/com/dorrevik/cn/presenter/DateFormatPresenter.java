/*
 * Requests a formatted date/time result from TimeApi and hands it to the attached
 * DateTimeFormatView. The call first checks that the view is active; if not, it only calls
 * hideLoading and sends nothing. The result goes to showDateTimeFormat, error text to showMessage,
 * and an empty reply is ignored.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.TimeApi;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.DateTimeFormatView;

public class DateFormatPresenter extends BasePresenter<DateTimeFormatView> {

    private TimeApi dateModel;
    private Context context;

    public DateFormatPresenter(Context context) {
        this.context = context;
        this.dateModel = new TimeApi();
    }

    public void fetchDateTimeFormat(String customPattern, String timezone,
                                    String format, int timestamp) {
        // The guard runs before the request, so an inactive view gets no network call, only
        // hideLoading.
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // All four arguments go to getDateTimeFormatByPattern unchanged, and timestamp stays an
        // int throughout.
        dateModel.getDateTimeFormatByPattern(customPattern, timezone, format, timestamp, new BaseSubscriber<DateTimeFormatBean>(context, true) {
            @Override
            protected void onSuccess(DateTimeFormatBean t) {
                view.showDateTimeFormat(t);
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
