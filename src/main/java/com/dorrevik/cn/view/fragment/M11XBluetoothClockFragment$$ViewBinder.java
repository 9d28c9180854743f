/*
 * Looks up the fragment's views by resource ID and stores each one in the matching field of the
 * target. It also attaches click listeners that forward to the target's onViewClick. The fragment
 * calls bind through ButterKnife.bind in onCreateView and unbind through ButterKnife.unbind in
 * onDestroyView, so the fields are usable only between those two calls. Sixteen fields are bound,
 * and the same six IDs listed in the fragment's @OnClick annotation get listeners.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class M11XBluetoothClockFragment$$ViewBinder<T extends M11XBluetoothClockFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each found view is cast into its field,
        // and for clickable views the same reference gets its listener before the next lookup
        // overwrites it.
        View view;
        // The description string names the field and method that need this ID. ButterKnife puts it
        // in the error it raises when the layout lacks the view, so a renamed or removed layout ID
        // fails here at bind time.
        view = finder.findRequiredView(source, R.id.iv_connect, "field 'ivConnect' and method 'onViewClick'");
        // castView casts to the field's declared type, so a layout element of a different class
        // fails during binding rather than at first use.
        target.ivConnect = finder.castView(view, R.id.iv_connect, "field 'ivConnect'");
        // DebouncingOnClickListener shares one enabled flag across all its instances. A second
        // click on any of these views is dropped until the main thread has handled the first, and
        // onViewClick then applies its own one-second guard on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'");
        target.tvConnect = finder.castView(view, R.id.tv_connect, "field 'tvConnect'");
        view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
        target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
        view = finder.findRequiredView(source, R.id.ll_add_clock, "field 'llAddClock' and method 'onViewClick'");
        target.llAddClock = finder.castView(view, R.id.ll_add_clock, "field 'llAddClock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add_clock_text, "field 'llAddClockText'");
        target.llAddClockText = finder.castView(view, R.id.ll_add_clock_text, "field 'llAddClockText'");
        view = finder.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'");
        target.ivBattery = finder.castView(view, R.id.iv_battery, "field 'ivBattery'");
        view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery' and method 'onViewClick'");
        target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The refresh layout and the list below are only bound here. Their listeners, colours and
        // adapter are set later by the fragment's initContent and initViews.
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_reconnect, "field 'tvReconnect' and method 'onViewClick'");
        target.tvReconnect = finder.castView(view, R.id.tv_reconnect, "field 'tvReconnect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.today_date, "field 'tvTodayDate'");
        target.tvTodayDate = finder.castView(view, R.id.today_date, "field 'tvTodayDate'");
        view = finder.findRequiredView(source, R.id.device_name, "field 'tvDeviceName'");
        target.tvDeviceName = finder.castView(view, R.id.device_name, "field 'tvDeviceName'");
        view = finder.findRequiredView(source, R.id.setting, "field 'ivSetting' and method 'onViewClick'");
        target.ivSetting = finder.castView(view, R.id.setting, "field 'ivSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.deviceImage, "field 'ivDeviceImage'");
        target.ivDeviceImage = finder.castView(view, R.id.deviceImage, "field 'ivDeviceImage'");
        view = finder.findRequiredView(source, R.id.noAlarm, "field 'tvNoAlarm'");
        target.tvNoAlarm = finder.castView(view, R.id.noAlarm, "field 'tvNoAlarm'");
        view = finder.findRequiredView(source, R.id.take_medicine_advance, "field 'tvTakeMedicineAdvance' and method 'onViewClick'");
        target.tvTakeMedicineAdvance = finder.castView(view, R.id.take_medicine_advance, "field 'tvTakeMedicineAdvance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Clears every field that bind assigned, so the fragment keeps no view references after its
     * view is destroyed. The click listeners stay on the views themselves and still point at the
     * target.
     */
    @Override
    public void unbind(T target) {
        target.ivConnect = null;
        target.tvConnect = null;
        target.llHint = null;
        target.llAddClock = null;
        target.llAddClockText = null;
        target.ivBattery = null;
        target.tvBattery = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvReconnect = null;
        target.tvTodayDate = null;
        target.tvDeviceName = null;
        target.ivSetting = null;
        target.ivDeviceImage = null;
        target.tvNoAlarm = null;
        target.tvTakeMedicineAdvance = null;
    }
}
