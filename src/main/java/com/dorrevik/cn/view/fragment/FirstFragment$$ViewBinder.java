/*
 * Connects the views of the fragment layout to the matching fields of a FirstFragment, and clears
 * them again. bind looks up each required view by its resource id in the given source and casts it
 * to the field's type. unbind sets the same thirteen fields back to null.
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

/**
 * ButterKnife.bind and ButterKnife.unbind in FirstFragment reach this class through the fragment
 * type; T may be FirstFragment or any subclass of it.
 */
public class FirstFragment$$ViewBinder<T extends FirstFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description of the field, so a missing view or a view of the wrong type
   * is reported by name. findRequiredView fails instead of returning null, so after bind every
   * field is non-null.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The id goes to castView as well, so a failed cast can name it; the same look-up-then-cast
    // step repeats for every field below.
    target.rvScheduleList = finder.castView((View) finder.findRequiredView(source, R.id.rvScheduleList, "field 'rvScheduleList'"), R.id.rvScheduleList, "field 'rvScheduleList'");
    target.slSchedule = finder.castView((View) finder.findRequiredView(source, R.id.slSchedule, "field 'slSchedule'"), R.id.slSchedule, "field 'slSchedule'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.toolBarLeft = finder.castView((View) finder.findRequiredView(source, R.id.toolBar_left, "field 'toolBarLeft'"), R.id.toolBar_left, "field 'toolBarLeft'");
    target.toolBarCenter = finder.castView((View) finder.findRequiredView(source, R.id.toolBar_center, "field 'toolBarCenter'"), R.id.toolBar_center, "field 'toolBarCenter'");
    target.multiStateView = finder.castView((View) finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'"), R.id.multi_stateView, "field 'multiStateView'");
    target.toolBarLeftText = finder.castView((View) finder.findRequiredView(source, R.id.toolBar_left_text, "field 'toolBarLeftText'"), R.id.toolBar_left_text, "field 'toolBarLeftText'");
    target.tvCalenderTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_calender_title, "field 'tvCalenderTitle'"), R.id.tv_calender_title, "field 'tvCalenderTitle'");
    target.pre_month = finder.castView((View) finder.findRequiredView(source, R.id.pre_month, "field 'pre_month'"), R.id.pre_month, "field 'pre_month'");
    target.next_month = finder.castView((View) finder.findRequiredView(source, R.id.next_month, "field 'next_month'"), R.id.next_month, "field 'next_month'");
    target.toolBarRight = finder.castView((View) finder.findRequiredView(source, R.id.toolBar_right, "field 'toolBarRight'"), R.id.toolBar_right, "field 'toolBarRight'");
    target.hint = finder.castView((View) finder.findRequiredView(source, R.id.hint, "field 'hint'"), R.id.hint, "field 'hint'");
    target.tvNetErr = finder.castView((View) finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'"), R.id.tv_net_err, "field 'tvNetErr'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView; after this, any use of these fields sees
   * null until the next bind.
   */
  @Override public void unbind(T target) {
    target.rvScheduleList = null;
    target.slSchedule = null;
    target.swipeRefreshLayout = null;
    target.toolBarLeft = null;
    target.toolBarCenter = null;
    target.multiStateView = null;
    target.toolBarLeftText = null;
    target.tvCalenderTitle = null;
    target.pre_month = null;
    target.next_month = null;
    target.toolBarRight = null;
    target.hint = null;
    target.tvNetErr = null;
  }
}
