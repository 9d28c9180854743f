/*
 * Binds the parameter-settings screen's widgets to the activity's fields by resource id and routes
 * taps on ten of those views to the activity's single onViewClicked handler. bind runs once per
 * activity instance: it looks up each view, casts it into the matching field and, for clickable
 * ids, attaches a debounced listener that forwards the tapped view. unbind clears the sixteen
 * fields that bind filled, so the activity stops holding view references after teardown.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class ParameterSettingActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.ParameterSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.date_format, "field 'dateFormat'");
    target.dateFormat = finder.castView(view, R.id.date_format, "field 'dateFormat'");
    // The description names both the field and the handler because this one view serves as a bound
    // field and as a click source.
    view = finder.findRequiredView(source, R.id.date_format_rl, "field 'dateFormatRl' and method 'onViewClicked'");
    target.dateFormatRl = finder.castView(view, R.id.date_format_rl, "field 'dateFormatRl'");
    // DebouncingOnClickListener drops further taps that arrive before the previous tap has
    // finished dispatching, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.time_format, "field 'timeFormat'");
    target.timeFormat = finder.castView(view, R.id.time_format, "field 'timeFormat'");
    view = finder.findRequiredView(source, R.id.time_format_rl, "field 'timeFormatRl' and method 'onViewClicked'");
    target.timeFormatRl = finder.castView(view, R.id.time_format_rl, "field 'timeFormatRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The device-name text view is itself the click target; it has no separate row layout like the
    // other rows.
    view = finder.findRequiredView(source, R.id.device_name, "field 'deviceName' and method 'onViewClicked'");
    target.deviceName = finder.castView(view, R.id.device_name, "field 'deviceName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.volume, "field 'volume'");
    target.volume = finder.castView(view, R.id.volume, "field 'volume'");
    view = finder.findRequiredView(source, R.id.language, "field 'language'");
    target.language = finder.castView(view, R.id.language, "field 'language'");
    view = finder.findRequiredView(source, R.id.timeout_reminder, "field 'timeoutReminder'");
    target.timeoutReminder = finder.castView(view, R.id.timeout_reminder, "field 'timeoutReminder'");
    view = finder.findRequiredView(source, R.id.missed_reminder, "field 'missedReminder'");
    target.missedReminder = finder.castView(view, R.id.missed_reminder, "field 'missedReminder'");
    view = finder.findRequiredView(source, R.id.not_disturb_reminder, "field 'notDisturbReminder'");
    target.notDisturbReminder = finder.castView(view, R.id.not_disturb_reminder, "field 'notDisturbReminder'");
    // The row layouts, not their inner text views, take the clicks, so tapping anywhere on a row
    // reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.volume_rl, "field 'volumeRl' and method 'onViewClicked'");
    target.volumeRl = finder.castView(view, R.id.volume_rl, "field 'volumeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.language_rl, "field 'language_rl' and method 'onViewClicked'");
    target.language_rl = finder.castView(view, R.id.language_rl, "field 'language_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl' and method 'onViewClicked'");
    target.timeout_reminder_rl = finder.castView(view, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.missed_reminder_rl, "field 'missedReminderRl' and method 'onViewClicked'");
    target.missedReminderRl = finder.castView(view, R.id.missed_reminder_rl, "field 'missedReminderRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.not_disturb_rl, "field 'notDisturbRl' and method 'onViewClicked'");
    target.notDisturbRl = finder.castView(view, R.id.not_disturb_rl, "field 'notDisturbRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The time-calibration and reboot views get only listeners and no field, so unbind has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.time_calibration, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.device_reboot, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears every field filled by bind; the listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.dateFormat = null;
    target.dateFormatRl = null;
    target.timeFormat = null;
    target.timeFormatRl = null;
    target.deviceName = null;
    target.volume = null;
    target.language = null;
    target.timeoutReminder = null;
    target.missedReminder = null;
    target.notDisturbReminder = null;
    target.volumeRl = null;
    target.language_rl = null;
    target.timeout_reminder_rl = null;
    target.missedReminderRl = null;
    target.notDisturbRl = null;
  }
}
