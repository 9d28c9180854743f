/*
 * Connects eight views in a fragment's layout to the matching fields of a BluetoothRecordFragment,
 * and clears them again. bind looks up each id in source through the ButterKnife finder and casts
 * the result into its field. unbind sets the same eight fields back to null, so the two methods
 * must always cover the same set of fields.
 */
package com.dorrevik.cn.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

/**
 * The type parameter is bounded by the fragment, so the assignments below compile against its
 * package-visible view fields.
 */
public class BluetoothRecordFragment$$ViewBinder<T extends com.dorrevik.cn.view.fragment.BluetoothRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is absent from source, and the quoted field description
    // goes into the message. A layout that lacks any of these ids therefore fails here instead of
    // leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.rvScheduleList, "field 'rvScheduleList'");
    target.rvScheduleList = finder.castView(view, R.id.rvScheduleList, "field 'rvScheduleList'");
    view = finder.findRequiredView(source, R.id.slSchedule, "field 'slSchedule'");
    target.slSchedule = finder.castView(view, R.id.slSchedule, "field 'slSchedule'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.tv_calender_title, "field 'tvCalenderTitle'");
    target.tvCalenderTitle = finder.castView(view, R.id.tv_calender_title, "field 'tvCalenderTitle'");
    view = finder.findRequiredView(source, R.id.pre_month, "field 'pre_month'");
    target.pre_month = finder.castView(view, R.id.pre_month, "field 'pre_month'");
    view = finder.findRequiredView(source, R.id.next_month, "field 'next_month'");
    target.next_month = finder.castView(view, R.id.next_month, "field 'next_month'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the old view hierarchy after its view
    // is destroyed.
    target.rvScheduleList = null;
    target.slSchedule = null;
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.tvCalenderTitle = null;
    target.pre_month = null;
    target.next_month = null;
    target.hint = null;
  }
}
