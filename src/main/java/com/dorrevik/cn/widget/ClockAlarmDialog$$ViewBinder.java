/*
 * Wires the views of a ClockAlarmDialog to its fields and clears them again. bind runs when the
 * dialog calls ButterKnife.bind after setContentView: it resolves fourteen ids against source and
 * stores each view in the matching field of target. unbind sets those same fourteen fields to
 * null, so any code that reads them afterwards sees null. Both methods must list the same fields,
 * or a field would stay bound or never be set.
 */
package com.dorrevik.cn.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ClockAlarmDialog$$ViewBinder<T extends ClockAlarmDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id first goes through findRequiredView, which throws an exception naming the quoted field
   * when the layout lacks that id. castView then casts the view to the field's declared type. A
   * layout that lacks one of the fourteen ids stops binding at that id, and the fields after it
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.iv_device, "field 'ivDevice'");
    target.ivDevice = finder.castView(view, R.id.iv_device, "field 'ivDevice'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.iv_patient, "field 'ivPatient'");
    target.ivPatient = finder.castView(view, R.id.iv_patient, "field 'ivPatient'");
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = finder.castView(view, R.id.tv_patient_name, "field 'tvPatientName'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * Only the field references are dropped. Listeners the dialog set on these views stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.alarmSoundTv = null;
    target.alarmSoundRl = null;
    target.recyclerView = null;
    target.sure = null;
    target.fl = null;
    target.cancel = null;
    target.title = null;
    target.ivDevice = null;
    target.tvDeviceName = null;
    target.ivPatient = null;
    target.tvPatientName = null;
    target.ivPhone = null;
    target.llTitle = null;
    target.ivClose = null;
  }
}
