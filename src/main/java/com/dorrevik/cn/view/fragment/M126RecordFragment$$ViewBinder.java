/*
 * Generated-style binder that links the eight view fields of M126RecordFragment to views found in
 * a source layout. In bind, each field is looked up by its resource id, cast to the field's type
 * and assigned to the target. In unbind, the same eight fields are set back to null.
 * ButterKnife.bind and ButterKnife.unbind in the fragment drive these two methods.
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

public class M126RecordFragment$$ViewBinder<T extends M126RecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description is what names the missing view in that failure, so every id listed here must
    // exist in the fragment's layout.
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
    // Runs from the fragment's onDestroyView, so after it every bound field is null until the next
    // bind.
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
