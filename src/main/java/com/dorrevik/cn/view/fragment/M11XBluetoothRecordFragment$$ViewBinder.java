/*
 * Copies eight views from an inflated layout into the matching fields of an
 * M11XBluetoothRecordFragment, and clears them again later. bind looks up each view by id with
 * findRequiredView and casts it with castView. unbind sets each field back to null. The fragment
 * calls these through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so
 * the fields hold views only between those two calls.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.MultiStateView;

public class M11XBluetoothRecordFragment$$ViewBinder<T extends M11XBluetoothRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // ButterKnife throws if a required id is absent from the source view, and the quoted field
    // description goes into the message. castView likewise reports a view whose type does not
    // match the field.
    view = (View) finder.findRequiredView(source, R.id.rvScheduleList, "field 'rvScheduleList'");
    target.rvScheduleList = (ScheduleRecyclerView) finder.castView(view, R.id.rvScheduleList, "field 'rvScheduleList'");
    view = (View) finder.findRequiredView(source, R.id.slSchedule, "field 'slSchedule'");
    target.slSchedule = (ScheduleLayout) finder.castView(view, R.id.slSchedule, "field 'slSchedule'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = (View) finder.findRequiredView(source, R.id.tv_calender_title, "field 'tvCalenderTitle'");
    target.tvCalenderTitle = (TextView) finder.castView(view, R.id.tv_calender_title, "field 'tvCalenderTitle'");
    view = (View) finder.findRequiredView(source, R.id.pre_month, "field 'pre_month'");
    target.pre_month = (ImageView) finder.castView(view, R.id.pre_month, "field 'pre_month'");
    view = (View) finder.findRequiredView(source, R.id.next_month, "field 'next_month'");
    target.next_month = (ImageView) finder.castView(view, R.id.next_month, "field 'next_month'");
    view = (View) finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = (TextView) finder.castView(view, R.id.hint, "field 'hint'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the fragment's references to the views of a destroyed layout. Any
    // later access to these fields sees null.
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
