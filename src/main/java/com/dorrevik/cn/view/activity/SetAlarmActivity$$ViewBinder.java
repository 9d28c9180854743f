/*
 * Finds five required views of SetAlarmActivity by id: the toolbar title, the right-hand text, the
 * toolbar, the alarm list and the multi-state view. It casts each to its field type and assigns
 * it, and unbind sets the same five fields back to null. A layout lacking any of these ids fails
 * at bind time with the quoted field name in the message.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class SetAlarmActivity$$ViewBinder<T extends SetAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The view with id alarm_rv must be a PullLoadMoreRecyclerView for the cast to the
    // recyclerView field to succeed.
    view = finder.findRequiredView(source, R.id.alarm_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.alarm_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
  }

  /**
   * After unbind, the activity's view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.multiStateView = null;
  }
}
