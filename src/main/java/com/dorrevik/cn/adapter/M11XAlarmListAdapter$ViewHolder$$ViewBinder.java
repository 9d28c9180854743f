/*
 * Fills the five @Bind fields of M11XAlarmListAdapter.ViewHolder from the row view when
 * ButterKnife.bind runs in its constructor, and sets them back to null in unbind. Each lookup
 * fails with an error naming the field if the id is missing from the layout or its view has the
 * wrong type. A missing view therefore stops the bind instead of leaving a field null.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class M11XAlarmListAdapter$ViewHolder$$ViewBinder<T extends M11XAlarmListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.repeat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repeat, "field 'repeat'"), R.id.repeat, "field 'repeat'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.remark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.remark, "field 'remark'"), R.id.remark, "field 'remark'");
    target.openAlarm = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.open_alarm, "field 'openAlarm'"), R.id.open_alarm, "field 'openAlarm'");
  }

  @Override
  public void unbind(T target) {
    target.time = null;
    target.repeat = null;
    target.recyclerView = null;
    target.remark = null;
    target.openAlarm = null;
  }
}
