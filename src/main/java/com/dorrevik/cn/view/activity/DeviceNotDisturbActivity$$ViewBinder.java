/*
 * Binds the not-disturb screen's views into the activity's fields and later clears them. bind
 * looks each view up by resource id in the given source. Ten views are cast to their field's type;
 * the two divider lines are stored as plain Views. unbind sets the same twelve fields back to
 * null. The activity triggers bind through ButterKnife.bind in onCreate, so the fields are null
 * until then.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

// Generated code from Butter Knife. Do not modify!
public class DeviceNotDisturbActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.DeviceNotDisturbActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once with an error naming the field (the string argument) when the
   * layout lacks the id, so a renamed or removed view in activity_device_not_disturb shows up here
   * rather than as a later null access.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.not_disturb_rl, "field 'notDisturbRl'");
    target.notDisturbRl = finder.castView(view, R.id.not_disturb_rl, "field 'notDisturbRl'");
    view = finder.findRequiredView(source, R.id.open, "field 'open'");
    target.open = finder.castView(view, R.id.open, "field 'open'");
    view = finder.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv'");
    target.startDateTv = finder.castView(view, R.id.start_date_tv, "field 'startDateTv'");
    view = finder.findRequiredView(source, R.id.end_date_tv, "field 'endDateTv'");
    target.endDateTv = finder.castView(view, R.id.end_date_tv, "field 'endDateTv'");
    view = finder.findRequiredView(source, R.id.start_date_label, "field 'startDateLabel'");
    target.startDateLabel = finder.castView(view, R.id.start_date_label, "field 'startDateLabel'");
    view = finder.findRequiredView(source, R.id.end_date_label, "field 'endDateLabel'");
    target.endDateLabel = finder.castView(view, R.id.end_date_label, "field 'endDateLabel'");
    view = finder.findRequiredView(source, R.id.start_date_rl, "field 'startDateRl'");
    target.startDateRl = finder.castView(view, R.id.start_date_rl, "field 'startDateRl'");
    view = finder.findRequiredView(source, R.id.end_date_rl, "field 'endDateRl'");
    target.endDateRl = finder.castView(view, R.id.end_date_rl, "field 'endDateRl'");
    // lineStart is declared as View, so no cast is needed; the same holds for lineEnd below.
    view = finder.findRequiredView(source, R.id.line_start, "field 'lineStart'");
    target.lineStart = view;
    view = finder.findRequiredView(source, R.id.line_end, "field 'lineEnd'");
    target.lineEnd = view;
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
  }

  /**
   * Nulls every bound field so the activity drops its references to the layout's views; any use of
   * these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.notDisturbRl = null;
    target.open = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.startDateLabel = null;
    target.endDateLabel = null;
    target.startDateRl = null;
    target.endDateRl = null;
    target.lineStart = null;
    target.lineEnd = null;
    target.save = null;
  }
}
