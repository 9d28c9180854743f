/*
 * Wires the device action screen's views into a DeviceActionActivity once its layout is set. bind
 * looks up each id in the given source and casts it into the matching field. For the four tappable
 * entries it also attaches a debouncing click listener that forwards the tapped view to
 * onViewClicked. unbind later clears the seven view fields, and the description string passed with
 * each lookup only shows up in the error raised when a required id is missing from the layout.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class DeviceActionActivity$$ViewBinder<T extends DeviceActionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'"), R.id.toolBar_title, "field 'toolBarTitle'");
        target.toolBarRightText = finder.castView((View) finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'"), R.id.toolBar_right_text, "field 'toolBarRightText'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // This view serves as both the field and the click target, so it is kept in a local and
        // reused rather than looked up twice.
        View view = (View) finder.findRequiredView(source, R.id.device_reboot, "field 'deviceReboot' and method 'onViewClicked'");
        target.deviceReboot = finder.castView(view, R.id.device_reboot, "field 'deviceReboot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v on lets the single handler tell the four entries apart by id.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.time_calibration, "field 'timeCalibration' and method 'onViewClicked'");
        target.timeCalibration = finder.castView(view, R.id.time_calibration, "field 'timeCalibration'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.timeCalibrationRl = finder.castView((View) finder.findRequiredView(source, R.id.time_calibration_rl, "field 'timeCalibrationRl'"), R.id.time_calibration_rl, "field 'timeCalibrationRl'");
        target.deviceRebootRl = finder.castView((View) finder.findRequiredView(source, R.id.device_reboot_rl, "field 'deviceRebootRl'"), R.id.device_reboot_rl, "field 'deviceRebootRl'");
        // reduction_plate and not_disturb have no field on the activity and are looked up only to
        // receive a listener, which is why unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.reduction_plate, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.not_disturb, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Listeners set in bind stay on their views; only the references held by the activity are
     * dropped here.
     */
    @Override
    public void unbind(T target) {
        target.toolBarTitle = null;
        target.toolBarRightText = null;
        target.toolbar = null;
        target.deviceReboot = null;
        target.timeCalibration = null;
        target.timeCalibrationRl = null;
        target.deviceRebootRl = null;
    }
}
