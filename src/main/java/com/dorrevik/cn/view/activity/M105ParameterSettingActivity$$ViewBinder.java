/*
 * Generated ButterKnife binder that wires M105ParameterSettingActivity's views. bind looks up each
 * view by id in source, casts it into the matching activity field, and gives the four row
 * containers a debounced click listener that forwards to onViewClicked. unbind clears the same ten
 * fields so the activity stops holding the views. bind must run before any field is read, and the
 * activity does this by calling ButterKnife.bind in onCreate.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class M105ParameterSettingActivity$$ViewBinder<T extends M105ParameterSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, so every id below must
        // exist in activity_m105_parameter_setting; the description string is only used in that
        // error message.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.time_format, "field 'timeFormat'");
        target.timeFormat = finder.castView(view, R.id.time_format, "field 'timeFormat'");
        // This container is both stored as a field and made clickable, which is why its
        // description names the field and the method.
        view = (View) finder.findRequiredView(source, R.id.time_format_rl, "field 'timeFormatRl' and method 'onViewClicked'");
        target.timeFormatRl = finder.castView(view, R.id.time_format_rl, "field 'timeFormatRl'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one is handled,
        // so a double tap opens only one picker; all four rows share onViewClicked, which tells
        // them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.volume, "field 'volume'");
        target.volume = finder.castView(view, R.id.volume, "field 'volume'");
        view = (View) finder.findRequiredView(source, R.id.ring, "field 'ring'");
        target.ring = finder.castView(view, R.id.ring, "field 'ring'");
        view = (View) finder.findRequiredView(source, R.id.timeout_reminder, "field 'timeoutReminder'");
        target.timeoutReminder = finder.castView(view, R.id.timeout_reminder, "field 'timeoutReminder'");
        view = (View) finder.findRequiredView(source, R.id.volume_rl, "field 'volumeRl' and method 'onViewClicked'");
        target.volumeRl = finder.castView(view, R.id.volume_rl, "field 'volumeRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ring_rl, "field 'ringRl' and method 'onViewClicked'");
        target.ringRl = finder.castView(view, R.id.ring_rl, "field 'ringRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl' and method 'onViewClicked'");
        target.timeout_reminder_rl = finder.castView(view, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain label with no listener; the activity only makes it visible together with the
        // timeout row.
        view = (View) finder.findRequiredView(source, R.id.time_of_bell_remind, "field 'time_of_bell_remind'");
        target.time_of_bell_remind = finder.castView(view, R.id.time_of_bell_remind, "field 'time_of_bell_remind'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same ten fields that bind set; the click listeners stay attached to the views
        // themselves.
        target.toolbar = null;
        target.timeFormat = null;
        target.timeFormatRl = null;
        target.volume = null;
        target.ring = null;
        target.timeoutReminder = null;
        target.volumeRl = null;
        target.ringRl = null;
        target.timeout_reminder_rl = null;
        target.time_of_bell_remind = null;
    }
}
