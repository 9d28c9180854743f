/*
 * Connects NoticeSMSActivity's views to its fields and click handler. bind looks up each required
 * view in source, casts it into the matching field, and gives four views a click listener that
 * forwards to onViewClicked. unbind clears the seven fields.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class NoticeSMSActivity$$ViewBinder<T extends NoticeSMSActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable view, so the same looked-up instance gets both the field
    // cast and the listener.
    View view;
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.openPushTimeOut = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.open_push_time_out, "field 'openPushTimeOut'"), R.id.open_push_time_out, "field 'openPushTimeOut'");
    target.openPushForget = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.open_push_forget, "field 'openPushForget'"), R.id.open_push_forget, "field 'openPushForget'");
    target.timeOutSms = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_out_sms, "field 'timeOutSms'"), R.id.time_out_sms, "field 'timeOutSms'");
    target.overtimeSms = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.overtime_sms, "field 'overtimeSms'"), R.id.overtime_sms, "field 'overtimeSms'");
    view = (View) finder.findRequiredView(source, R.id.time_out_sms_rl, "field 'timeOutSmsRl' and method 'onViewClicked'");
    target.timeOutSmsRl = (LinearLayout) finder.castView(view, R.id.time_out_sms_rl, "field 'timeOutSmsRl'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap on a
    // row does not open two screens or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.overtime_sms_rl, "field 'overtimeSmsRl' and method 'onViewClicked'");
    target.overtimeSmsRl = (LinearLayout) finder.castView(view, R.id.overtime_sms_rl, "field 'overtimeSmsRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // notice_phone_rl and save have no field; they are looked up only to attach the click
    // listener, and the lookup still throws if the layout lacks them.
    view = (View) finder.findRequiredView(source, R.id.notice_phone_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.openPushTimeOut = null;
    target.openPushForget = null;
    target.timeOutSms = null;
    target.overtimeSms = null;
    target.timeOutSmsRl = null;
    target.overtimeSmsRl = null;
  }
}
