/*
 * Handles the result of writing an alarm duration. On success it packs the duration as a single
 * parameter for the device named in the host activity's intent and hands it to that activity's
 * presenter to save. On error it shows a toast.
 */
package com.dorrevik.cn.view.activity;

import com.clj.fastble.exception.BleException;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.SetParamBean;
import com.dorrevik.cn.bean.TagBean;
import com.dorrevik.cn.bluetooth.DataCallback;
import com.dorrevik.cn.presenter.ParamPresenter;
import com.dorrevik.cn.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:保存时长
 */

class AlarmDurationCallback extends DataCallback {

    /**
     * Host screen that supplies the intent extra, the presenter and the localized error text.
     */
    final TimeSelectActivity activity;
    final String duration;

    AlarmDurationCallback(TimeSelectActivity activity, String duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void onSuccess(Object o) {
        // Example: duration "30" yields params holding one tag, alarm_clock_duration = "30". The
        // cast below throws ClassCastException unless the activity's presenter is a
        // ParamPresenter.
        SetParamBean setParamBean = new SetParamBean();
        setParamBean.setKang_device_id(activity.getIntent().getStringExtra("kang_device_id"));
        List<TagBean> tag = new ArrayList<>();
        TagBean tagBean = new TagBean();
        tagBean.setParam_key("alarm_clock_duration");
        tagBean.setParam_value(duration);
        tag.add(tagBean);
        setParamBean.setParams(tag);
        ((ParamPresenter) activity.presenter).saveParam(setParamBean);
    }

    @Override
    public void onError(BleException exception) {
        // The toast shows the localized prefix followed by the exception's own description.
        ToastUtils.showShortToast(activity.getString(R.string.set_105_error) + exception.getDescription());
    }
}
