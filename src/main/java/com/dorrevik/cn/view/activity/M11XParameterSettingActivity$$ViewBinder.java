/*
 * Connects the parameter-settings activity's fields to the views in its layout, and routes clicks
 * on seven of those views to one handler. bind looks up every view, stores it in the matching
 * field on the target and attaches click listeners. unbind later clears the same fields. Views are
 * fetched through the Finder from source, so the same code works for any root ButterKnife passes
 * in. Every click listener calls target.onViewClicked. That method tells the rows apart by view
 * id, so the ids wired here must match its switch cases.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

/**
 * The type bound lets bind write straight into the activity's package-visible fields without casts
 * at each call site.
 */
public class M11XParameterSettingActivity$$ViewBinder<T extends M11XParameterSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order. Each field is assigned before its listener is set, so
   * onViewClicked never runs against a half-bound field from that row.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the layout. The
    // quoted text names the field in that failure so the broken binding can be found.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.time_format, "field 'timeFormat'");
    target.timeFormat = finder.castView(view, R.id.time_format, "field 'timeFormat'");
    // Rows listed as both field and method are clickable. The lookup result is kept in view so the
    // listener attached below goes on the same row that was just stored.
    view = finder.findRequiredView(source, R.id.time_format_rl, "field 'timeFormatRl' and method 'onViewClicked'");
    target.timeFormatRl = finder.castView(view, R.id.time_format_rl, "field 'timeFormatRl'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so one tap opens at most one
    // picker or confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.volume, "field 'volume'");
    target.volume = finder.castView(view, R.id.volume, "field 'volume'");
    view = finder.findRequiredView(source, R.id.ring, "field 'ring'");
    target.ring = finder.castView(view, R.id.ring, "field 'ring'");
    view = finder.findRequiredView(source, R.id.timeout_reminder, "field 'timeoutReminder'");
    target.timeoutReminder = finder.castView(view, R.id.timeout_reminder, "field 'timeoutReminder'");
    view = finder.findRequiredView(source, R.id.volume_rl, "field 'volumeRl' and method 'onViewClicked'");
    target.volumeRl = finder.castView(view, R.id.volume_rl, "field 'volumeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ring_rl, "field 'ringRl' and method 'onViewClicked'");
    target.ringRl = finder.castView(view, R.id.ring_rl, "field 'ringRl'");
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
    view = finder.findRequiredView(source, R.id.keypad_tone_rl, "field 'keypad_tone_rl' and method 'onViewClicked'");
    target.keypad_tone_rl = finder.castView(view, R.id.keypad_tone_rl, "field 'keypad_tone_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.keypad_tone, "field 'keypadTone'");
    target.keypadTone = finder.castView(view, R.id.keypad_tone, "field 'keypadTone'");
    view = finder.findRequiredView(source, R.id.time_of_bell_remind, "field 'time_of_bell_remind'");
    target.time_of_bell_remind = finder.castView(view, R.id.time_of_bell_remind, "field 'time_of_bell_remind'");
    // The reset and reboot text views also forward to onViewClicked. That method shows a confirm
    // dialog for them instead of opening a picker.
    view = finder.findRequiredView(source, R.id.device_reset, "field 'tvDeviceReset' and method 'onViewClicked'");
    target.tvDeviceReset = finder.castView(view, R.id.device_reset, "field 'tvDeviceReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.device_reboot, "field 'tvDeviceReboot' and method 'onViewClicked'");
    target.tvDeviceReboot = finder.castView(view, R.id.device_reboot, "field 'tvDeviceReboot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every field that bind set so the activity no longer holds the views. The click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.timeFormat = null;
    target.timeFormatRl = null;
    target.volume = null;
    target.ring = null;
    target.timeoutReminder = null;
    target.volumeRl = null;
    target.ringRl = null;
    target.timeout_reminder_rl = null;
    target.keypad_tone_rl = null;
    target.keypadTone = null;
    target.time_of_bell_remind = null;
    target.tvDeviceReset = null;
    target.tvDeviceReboot = null;
  }
}
