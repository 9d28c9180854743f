/*
 * Connects the activity's toolbar and alarm_rv views to its toolbar and alarmRv fields. bind finds
 * each view by ID in the source, casts it to the field's type and assigns it, and unbind sets both
 * fields back to null. The quoted field names only label lookup or cast errors.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class M11XAlarmActivity$$ViewBinder<T extends M11XAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.alarm_rv, "field 'alarmRv'");
    target.alarmRv = (PullLoadMoreRecyclerView) finder.castView(view, R.id.alarm_rv, "field 'alarmRv'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.alarmRv = null;
  }
}
