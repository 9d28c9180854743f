/*
 * Connects the six view fields of a TimeAdjustActivity to the views in its layout, and later
 * clears them. bind looks up each id through the finder as a required view and casts it to the
 * field's declared type. The quoted field name only describes the view in the error ButterKnife
 * raises when the view is missing or has the wrong type. unbind sets the same six fields back to
 * null, so the target must not use them after unbinding until bind runs again.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class TimeAdjustActivity$$ViewBinder<T extends TimeAdjustActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines finds one view and then casts
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.open, "field 'open'");
    target.open = finder.castView(view, R.id.open, "field 'open'");
    view = finder.findRequiredView(source, R.id.manual_calibration_rl, "field 'manualCalibrationRl'");
    target.manualCalibrationRl = finder.castView(view, R.id.manual_calibration_rl, "field 'manualCalibrationRl'");
    view = finder.findRequiredView(source, R.id.automatic_calibration_rl, "field 'automaticCalibrationRl'");
    target.automaticCalibrationRl = finder.castView(view, R.id.automatic_calibration_rl, "field 'automaticCalibrationRl'");
    view = finder.findRequiredView(source, R.id.timt_zone_rl, "field 'timtZoneRl'");
    target.timtZoneRl = finder.castView(view, R.id.timt_zone_rl, "field 'timtZoneRl'");
    view = finder.findRequiredView(source, R.id.time_zone, "field 'timeZone'");
    target.timeZone = finder.castView(view, R.id.time_zone, "field 'timeZone'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.open = null;
    target.manualCalibrationRl = null;
    target.automaticCalibrationRl = null;
    target.timtZoneRl = null;
    target.timeZone = null;
  }
}
