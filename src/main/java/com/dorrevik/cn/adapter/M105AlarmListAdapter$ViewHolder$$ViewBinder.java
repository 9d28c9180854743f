/*
 * Connects the time, repeat, drug list, remark and switch fields of an M105AlarmListAdapter row
 * holder to their views and nulls all five on unbind.
 */
package com.dorrevik.cn.adapter;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class M105AlarmListAdapter$ViewHolder$$ViewBinder<T extends M105AlarmListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when an id is absent, and castView throws if the view is not of
        // the field's type, such as an open_alarm view that is not a ToggleButton; the quoted text
        // names the field in that error.
        target.time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.repeat = finder.castView(finder.findRequiredView(source, R.id.repeat, "field 'repeat'"), R.id.repeat, "field 'repeat'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.remark = finder.castView(finder.findRequiredView(source, R.id.remark, "field 'remark'"), R.id.remark, "field 'remark'");
        target.openAlarm = finder.castView(finder.findRequiredView(source, R.id.open_alarm, "field 'openAlarm'"), R.id.open_alarm, "field 'openAlarm'");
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
