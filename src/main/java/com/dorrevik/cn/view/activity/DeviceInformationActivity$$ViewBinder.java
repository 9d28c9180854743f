/*
 * Connects the device information layout to a DeviceInformationActivity. bind looks up each
 * required id in the source, casts it into the matching field, and gives the name row a debouncing
 * click listener that calls the no-argument onViewClicked. unbind nulls the eleven fields
 * afterwards. If the layout lacks any of these ids, bind fails with the description string naming
 * the missing field.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class DeviceInformationActivity$$ViewBinder<T extends DeviceInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.deviceType = finder.castView((View) finder.findRequiredView(source, R.id.device_type, "field 'deviceType'"), R.id.device_type, "field 'deviceType'");
        target.deviceSerialNumber = finder.castView((View) finder.findRequiredView(source, R.id.device_serial_number, "field 'deviceSerialNumber'"), R.id.device_serial_number, "field 'deviceSerialNumber'");
        target.deviceName = finder.castView((View) finder.findRequiredView(source, R.id.device_name, "field 'deviceName'"), R.id.device_name, "field 'deviceName'");
        target.deviceVersion = finder.castView((View) finder.findRequiredView(source, R.id.device_version, "field 'deviceVersion'"), R.id.device_version, "field 'deviceVersion'");
        target.totalCeilAmount = finder.castView((View) finder.findRequiredView(source, R.id.total_ceil_amount, "field 'totalCeilAmount'"), R.id.total_ceil_amount, "field 'totalCeilAmount'");
        // The name row is the only clickable view; it is looked up once and used both for its
        // field and for the listener.
        View view = (View) finder.findRequiredView(source, R.id.device_name_rl, "field 'deviceNameRl' and method 'onViewClicked'");
        target.deviceNameRl = finder.castView(view, R.id.device_name_rl, "field 'deviceNameRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked takes no view argument, since only this one row calls it.
                target.onViewClicked();
            }
        });
        target.deviceTypeRl = finder.castView((View) finder.findRequiredView(source, R.id.device_type_rl, "field 'deviceTypeRl'"), R.id.device_type_rl, "field 'deviceTypeRl'");
        target.serialNumberRl = finder.castView((View) finder.findRequiredView(source, R.id.serial_number_rl, "field 'serialNumberRl'"), R.id.serial_number_rl, "field 'serialNumberRl'");
        target.versionRl = finder.castView((View) finder.findRequiredView(source, R.id.version_rl, "field 'versionRl'"), R.id.version_rl, "field 'versionRl'");
        target.ceilRl = finder.castView((View) finder.findRequiredView(source, R.id.ceil_rl, "field 'ceilRl'"), R.id.ceil_rl, "field 'ceilRl'");
    }

    /**
     * The listener on the name row is not removed; only the references held by the activity are
     * cleared.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.deviceType = null;
        target.deviceSerialNumber = null;
        target.deviceName = null;
        target.deviceVersion = null;
        target.totalCeilAmount = null;
        target.deviceNameRl = null;
        target.deviceTypeRl = null;
        target.serialNumberRl = null;
        target.versionRl = null;
        target.ceilRl = null;
    }
}
