/*
 * Binds the nine view fields of EditDurgDialog to views found by id, and sets them back to null on
 * unbind. bind needs the dialog's layout already in place, because each lookup uses
 * findRequiredView, which fails when the id is absent.
 */
package com.dorrevik.cn.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class EditDurgDialog$$ViewBinder<T extends EditDurgDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView finds the view under source, then castView
    // casts it to the field's declared type. The quoted text names the field in any error message.
    view = finder.findRequiredView(source, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
    target.alarmSoundTv = finder.castView(view, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
    view = finder.findRequiredView(source, R.id.alarm_sound_rl, "field 'alarmSoundRl'");
    target.alarmSoundRl = finder.castView(view, R.id.alarm_sound_rl, "field 'alarmSoundRl'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.remar_ev, "field 'remarEv'");
    target.remarEv = finder.castView(view, R.id.remar_ev, "field 'remarEv'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl, "field 'fl'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the dialog no longer holds these views, so its code must not use these fields
    // again.
    target.alarmSoundTv = null;
    target.alarmSoundRl = null;
    target.recyclerView = null;
    target.sure = null;
    target.remark = null;
    target.remarEv = null;
    target.fl = null;
    target.cancel = null;
    target.delete = null;
  }
}
