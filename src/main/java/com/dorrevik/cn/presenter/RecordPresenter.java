/*
 * Fetches device records for a time range through RecordRequest and passes each result to an
 * M105RecordView together with the index the caller supplied. A request is sent only while the
 * view is active; otherwise loading is hidden.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.RecordRequest;
import com.dorrevik.cn.bean.M105RecordBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.fragment.M105RecordView;

public class RecordPresenter extends BasePresenter<M105RecordView> {
    private Context context;
    private RecordRequest recordModel;

    public RecordPresenter(Context context) {
        this.recordModel = new RecordRequest();
        this.context = context;
    }

    /**
     * index is not sent to the server; the anonymous subscriber captures it and hands it back
     * unchanged to showM105Record along with the record.
     */
    public void loadRecords(String deviceCode, int index, String startTime, String endTime) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.recordModel.fetchRecord(deviceCode, "2", startTime, endTime,
                new BaseSubscriber<M105RecordBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(M105RecordBean m105RecordBean) {
                RecordPresenter.this.view.showM105Record(m105RecordBean, index);
            }

            @Override
            protected void showError(String error) {
                RecordPresenter.this.view.showMessage(error);
            }
        });
    }
}
