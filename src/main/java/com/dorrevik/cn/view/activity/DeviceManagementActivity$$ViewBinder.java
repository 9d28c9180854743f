/*
 * Connects DeviceManagementActivity to its inflated layout. bind looks up each required view by
 * resource id in source, casts it to the type of the matching target field and stores it there.
 * For nine of these views it also attaches a click listener that forwards to target.onViewClicked.
 * unbind later nulls all 21 fields that bind filled, so bind must run after the layout exists and
 * unbind only after bind.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

/**
 * The bound T may be DeviceManagementActivity or a subclass, because the binder only touches
 * fields and the one click method declared on that class.
 */
public class DeviceManagementActivity$$ViewBinder<T extends DeviceManagementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, which is the activity itself when
   * ButterKnife.bind(this) is called from onCreate. A missing id makes findRequiredView throw, and
   * the description string names the field, or the field and method, so the error shows what the
   * layout lacks.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block overwrites it and attaches its listener
    // before the next lookup, so every listener lands on the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and onViewClicked because this single lookup serves two
    // bindings, the field assignment and the click listener.
    view = finder.findRequiredView(source, R.id.facility_information, "field 'facilityInformation' and method 'onViewClicked'");
    target.facilityInformation = finder.castView(view, R.id.facility_information, "field 'facilityInformation'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a double tap
    // does not open two screens or two dialogs. The clicked view is passed on so onViewClicked can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.parameter_setting, "field 'parameterSetting' and method 'onViewClicked'");
    target.parameterSetting = finder.castView(view, R.id.parameter_setting, "field 'parameterSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.condition_monitoring, "field 'conditionMonitoring' and method 'onViewClicked'");
    target.conditionMonitoring = finder.castView(view, R.id.condition_monitoring, "field 'conditionMonitoring'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.device_reboot, "field 'deviceReboot' and method 'onViewClicked'");
    target.deviceReboot = finder.castView(view, R.id.device_reboot, "field 'deviceReboot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.time_calibration, "field 'timeCalibration' and method 'onViewClicked'");
    target.timeCalibration = finder.castView(view, R.id.time_calibration, "field 'timeCalibration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bound_user, "field 'boundUser' and method 'onViewClicked'");
    target.boundUser = finder.castView(view, R.id.bound_user, "field 'boundUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.data_clearly, "field 'dataClearly' and method 'onViewClicked'");
    target.dataClearly = finder.castView(view, R.id.data_clearly, "field 'dataClearly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.device_action, "field 'deviceAction' and method 'onViewClicked'");
    target.deviceAction = finder.castView(view, R.id.device_action, "field 'deviceAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // line is declared as a plain View, so the found view is stored directly without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // The *_rl containers are bound for field access only and get no listener here. The one
    // exception is notice_rl below, which is itself the clickable element.
    view = finder.findRequiredView(source, R.id.facility_information_rl, "field 'facilityInformationRl'");
    target.facilityInformationRl = finder.castView(view, R.id.facility_information_rl, "field 'facilityInformationRl'");
    view = finder.findRequiredView(source, R.id.parameter_setting_rl, "field 'parameterSettingRl'");
    target.parameterSettingRl = finder.castView(view, R.id.parameter_setting_rl, "field 'parameterSettingRl'");
    view = finder.findRequiredView(source, R.id.condition_monitoring_rl, "field 'conditionMonitoringRl'");
    target.conditionMonitoringRl = finder.castView(view, R.id.condition_monitoring_rl, "field 'conditionMonitoringRl'");
    view = finder.findRequiredView(source, R.id.device_action_rl, "field 'deviceActionRl'");
    target.deviceActionRl = finder.castView(view, R.id.device_action_rl, "field 'deviceActionRl'");
    view = finder.findRequiredView(source, R.id.time_calibration_rl, "field 'timeCalibrationRl'");
    target.timeCalibrationRl = finder.castView(view, R.id.time_calibration_rl, "field 'timeCalibrationRl'");
    view = finder.findRequiredView(source, R.id.bound_user_rl, "field 'boundUserRl'");
    target.boundUserRl = finder.castView(view, R.id.bound_user_rl, "field 'boundUserRl'");
    view = finder.findRequiredView(source, R.id.device_reboot_rl, "field 'deviceRebootRl'");
    target.deviceRebootRl = finder.castView(view, R.id.device_reboot_rl, "field 'deviceRebootRl'");
    view = finder.findRequiredView(source, R.id.data_clearly_rl, "field 'dataClearlyRl'");
    target.dataClearlyRl = finder.castView(view, R.id.data_clearly_rl, "field 'dataClearlyRl'");
    view = finder.findRequiredView(source, R.id.notice_rl, "field 'noticeRl' and method 'onViewClicked'");
    target.noticeRl = finder.castView(view, R.id.notice_rl, "field 'noticeRl'");
    // notice_rl feeds the same onViewClicked switch as the text rows, where its own case handles
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the same 21 references that bind assigned. The listeners set in bind are not removed
   * here and still hold target.
   */
  @Override
  public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.facilityInformation = null;
    target.parameterSetting = null;
    target.conditionMonitoring = null;
    target.deviceReboot = null;
    target.timeCalibration = null;
    target.boundUser = null;
    target.dataClearly = null;
    target.deviceAction = null;
    target.line = null;
    target.facilityInformationRl = null;
    target.parameterSettingRl = null;
    target.conditionMonitoringRl = null;
    target.deviceActionRl = null;
    target.timeCalibrationRl = null;
    target.boundUserRl = null;
    target.deviceRebootRl = null;
    target.dataClearlyRl = null;
    target.noticeRl = null;
  }
}
