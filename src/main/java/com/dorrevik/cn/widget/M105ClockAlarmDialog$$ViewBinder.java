/*
 * Connects each view field of the alarm dialog to the view with the matching id in its inflated
 * layout, and clears those fields again. The dialog's onCreate calls ButterKnife.bind(this) after
 * setContentView, which runs bind: each id is looked up through the Finder, cast to the field's
 * declared type and assigned. unbind sets the same twelve fields back to null. The quoted
 * description names the field in the error ButterKnife raises when the layout lacks that id or
 * holds a view of the wrong type.
 */
package com.dorrevik.cn.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

/**
 * The type bound T lets the same binder fill the fields of M105ClockAlarmDialog or any subclass of
 * it.
 */
public class M105ClockAlarmDialog$$ViewBinder<T extends M105ClockAlarmDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is only needed until it is cast
        // and stored.
        View view;
        // Every lookup is required, so the layout must contain all twelve ids or binding fails
        // before setupViews can use any field.
        view = finder.findRequiredView(source, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
        target.alarmSoundTv = finder.castView(view, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
        view = finder.findRequiredView(source, R.id.alarm_sound_rl, "field 'alarmSoundRl'");
        target.alarmSoundRl = finder.castView(view, R.id.alarm_sound_rl, "field 'alarmSoundRl'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
        target.sure = finder.castView(view, R.id.sure, "field 'sure'");
        view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
        target.fl = finder.castView(view, R.id.fl, "field 'fl'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
        target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
        view = finder.findRequiredView(source, R.id.iv_patient, "field 'ivPatient'");
        target.ivPatient = finder.castView(view, R.id.iv_patient, "field 'ivPatient'");
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = finder.castView(view, R.id.tv_patient_name, "field 'tvPatientName'");
        // llTitle is bound last, but it is still in place before setupViews runs, because binding
        // finishes before that method is called.
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    }

    @Override
    public void unbind(T target) {
        // This clears exactly the twelve fields that bind fills, so a field added to one method
        // must also be added to the other.
        target.alarmSoundTv = null;
        target.alarmSoundRl = null;
        target.recyclerView = null;
        target.sure = null;
        target.fl = null;
        target.cancel = null;
        target.title = null;
        target.ivClose = null;
        target.tvDeviceName = null;
        target.ivPatient = null;
        target.tvPatientName = null;
        target.llTitle = null;
    }
}
