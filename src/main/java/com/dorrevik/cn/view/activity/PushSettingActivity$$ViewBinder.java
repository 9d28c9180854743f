/*
 * Connects PushSettingActivity's layout to its fields. bind finds each required view by id, casts
 * it to the field's type and assigns it, and unbind sets the same six fields back to null. No
 * listeners are attached here; the activity installs its own in initViews.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class PushSettingActivity$$ViewBinder<T extends PushSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids makes bind fail with a message
    // built from the field name given here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.open_push, "field 'openPush'");
    target.openPush = finder.castView(view, R.id.open_push, "field 'openPush'");
    view = finder.findRequiredView(source, R.id.open_overtime, "field 'openOverTime'");
    target.openOverTime = finder.castView(view, R.id.open_overtime, "field 'openOverTime'");
    view = finder.findRequiredView(source, R.id.overtime_warn_method_rl, "field 'overtimeWarnMethodRl'");
    target.overtimeWarnMethodRl = finder.castView(view, R.id.overtime_warn_method_rl, "field 'overtimeWarnMethodRl'");
    view = finder.findRequiredView(source, R.id.over_time_rl, "field 'overTimeRl'");
    target.overTimeRl = finder.castView(view, R.id.over_time_rl, "field 'overTimeRl'");
    view = finder.findRequiredView(source, R.id.overtime_warn_method, "field 'overtimeWarnMethod'");
    target.overtimeWarnMethod = finder.castView(view, R.id.overtime_warn_method, "field 'overtimeWarnMethod'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.openPush = null;
    target.openOverTime = null;
    target.overtimeWarnMethodRl = null;
    target.overTimeRl = null;
    target.overtimeWarnMethod = null;
  }
}
