/*
 * Lets the user pick a time or a duration on wheel pickers and returns it, or for two device types
 * sends it to a Bluetooth device. onCreate picks a theme from fromType before inflating the
 * layout. initViews reads the intent extras, builds either a 12-hour three-column picker or an
 * hours-and-minutes picker, and attaches timeSelectListener to the wheels. That listener rewrites
 * selectedTime on every wheel change, and the toolbar's OK action reads it. For fromType 1 or 110
 * the action converts it to minutes and sends command 83; otherwise it returns the value as the
 * result.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelOptions;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ParamPresenter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.Locale;

public class TimeSelectActivity extends BaseActivity implements MedicationEditView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.optionspicker)
    LinearLayout optionspicker;
    /**
     * Holds the picked value as zero-padded wheel indexes joined by colons. It is seeded from the
     * time extra and rewritten by timeSelectListener.
     */
    private String selectedTime;
    private WheelOptions<String> pickerView;
    private int fromType = 0;
    /**
     * Number of hour entries in the duration picker, taken from the maxHour extra and 24 by
     * default.
     */
    private int maxHour = 24;
    private String deviceMac;

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromType must be read before setContentView, because setTheme only affects views
        // inflated after it. 1 selects the M105 theme, 110 the M11X theme, and anything else the
        // M126 theme.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 1) {
            setTheme(R.style.M105AppTheme);
        } else if (fromType == 110) {
            setTheme(R.style.M11XAppTheme);
        } else {
            setTheme(R.style.M126AppTheme);
        }
        setContentView(R.layout.activity_time_select);
        ButterKnife.bind(this);

    }

    @Override
    public BasePresenter createPresenter() {
        return new ParamPresenter(this);
    }

    @Override
    public void initViews() {
        selectedTime = getIntent().getStringExtra("time");
        maxHour = getIntent().getIntExtra("maxHour", 24);
        deviceMac = getIntent().getStringExtra("mac");
        // The toolbar colour follows the same fromType branches as the theme.
        if (fromType == 1) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getIntent().getStringExtra("title"), true);
        } else if (fromType == 110) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getIntent().getStringExtra("title"), true);
        } else {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getIntent().getStringExtra("title"), true);
        }

        View.OnClickListener onClickListener = v -> {

            // On the device path an unset time counts as 00:00, which is then rejected as zero
            // minutes.
            if (fromType == 1 || fromType == 110) {
                if (TextUtils.isEmpty(selectedTime)) {
                    selectedTime = "00:00";
                }
                if (!TextUtils.isEmpty(selectedTime)) {
                    String[] split = selectedTime.split(":");
                    // Only two-part values are sent. For example, 01:30 gives 1 * 60 + 30 = 90
                    // minutes.
                    if (split.length == 2) {
                        // hours and minutes as total minutes
                        String s = String.valueOf(Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]));
                        if (Integer.parseInt(s) >= 1) {
                            // If the device for deviceMac is disconnected, a toast is shown, event
                            // 40 is dispatched and nothing is sent. Without a network, the
                            // network-error toast is shown instead.
                            if (!M105BleController.getInstance().isConnected(deviceMac)) {
                                ToastUtils.showShortToast(getString(R.string.m105_device_not_connect));
                                EventBus.getInstance().dispatchEvent(40, null);
                                return;
                            }
                            if (!isActive()) {
                                hideLoading();
                                return;
                            }
                            // Sends the minute count with command 83, and AlarmDurationCallback
                            // receives the same count as a string.
                            M105BleController.getInstance().getDeviceState().sendCommand83(this, Integer.parseInt(s), new AlarmDurationCallback(this, s));
                        } else {
                            ToastUtils.showShortToast(R.string.time2);
                        }
                    }
                }
            } else {
                // Result 10000 with the picked time as "data", without contacting the device.
                setResult(10000, new Intent().putExtra("data", selectedTime));
                finish();
            }

        };
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.ok), 0, onClickListener);
        pickerView = new WheelOptions<>(optionspicker, false);
        pickerView.setTextContentSize(18);
        pickerView.setCyclic(true, true, true);
        pickerView.setDividerColor(Color.parseColor("#dedfe0"));
        pickerView.setLineSpacingMultiplier(1.6F);
        // The 12-hour layout is used only when both the timeType and timeFormat extras are present
        // and not 1. A missing extra counts as 1.
        if (getIntent().getIntExtra("timeType", 1) != 1 && getIntent().getIntExtra("timeFormat", 1) != 1) {
            ArrayList<String> options1List = new ArrayList<>();
            options1List.add(getString(R.string.am));
            options1List.add(getString(R.string.pm));
            ArrayList<String> options2List = new ArrayList<>();
            // Hour labels run from 01 to 12, so wheel index i stands for hour i + 1. The minute
            // wheel holds 00 to 59.
            for (int i = 1; i <= 12; i++) {
                options2List.add(String.format("%02d", i));
            }

            ArrayList<String> options3List = new ArrayList<>();

            for (int i = 0; i < 60; i++) {
                options3List.add(String.format("%02d", i));
            }
            pickerView.setNPicker(options1List, options2List, options3List);
            // Only the AM/PM wheel does not wrap around.
            pickerView.setCyclic(false, true, true);
        } else {
            ArrayList<String> options1List = new ArrayList<>();
            // Hour labels run from 00 to maxHour - 1 and minute labels from 00 to 60, so each
            // index equals its value.
            for (int i = 0; i < maxHour; i++) {
                options1List.add(String.format(Locale.getDefault(), "%02d", i) + " " + getString(R.string.hour));
            }
            ArrayList<String> options2List = new ArrayList<>();
            for (int i = 0; i < 61; i++) {
                options2List.add(String.format(Locale.getDefault(), "%02d", i) + " " + getString(R.string.minute));
            }
            pickerView.setNPicker(options1List, options2List, null);
            // The next line overrides this one-argument call, so the hour wheel wraps only when
            // maxHour is above 6.
            pickerView.setCyclic(true);
            pickerView.setCyclic(maxHour > 6, true, true);
            // Seeding expects an H:M value: 02:15 selects hour index 2 and minute index 15. The
            // 12-hour layout is not seeded.
            if (!TextUtils.isEmpty(selectedTime)) {
                String[] time = selectedTime.split(":");
                int option1 = Integer.parseInt(time[0]);
                int options2 = Integer.parseInt(time[1]);
                pickerView.setCurrentItems(option1, options2, 0);
            }
        }

        // All three wheels share one listener, so any change rebuilds selectedTime from every
        // column.
        WheelView options1View = (WheelView) optionspicker.findViewById(R.id.options1);
        WheelView options2View = (WheelView) optionspicker.findViewById(R.id.options2);
        WheelView options3View = (WheelView) optionspicker.findViewById(R.id.options3);
        options1View.setOnItemSelectedListener(timeSelectListener);
        options2View.setOnItemSelectedListener(timeSelectListener);
        options3View.setOnItemSelectedListener(timeSelectListener);

    }

    /**
     * Created as a field initializer, so it already exists when initViews attaches it.
     */
    private OnItemSelectedListener timeSelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {

            // Stores indexes, not labels. In 12-hour mode, PM, 03, 07 gives indexes 1, 2, 7 and so
            // 01:02:07. In the other layout, 1 hour 30 minutes gives 01:30.
            if (getIntent().getIntExtra("timeType", 1) != 1 && getIntent().getIntExtra("timeFormat", 1) != 1) {
                selectedTime = String.format(Locale.getDefault(), "%02d", pickerView.getCurrentItems()[0]) + ":" + String.format(Locale.getDefault(), "%02d", pickerView.getCurrentItems()[1]) + ":" + String.format(Locale.getDefault(), "%02d", pickerView.getCurrentItems()[2]);
            } else {
                selectedTime = String.format(Locale.getDefault(), "%02d", pickerView.getCurrentItems()[0]) + ":" + String.format(Locale.getDefault(), "%02d", pickerView.getCurrentItems()[1]);
            }

        }
    };

    @Override
    public void initContent() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }


    @Override
    public void showMedication(MedicationBean medicationBean) {

    }

    @Override
    public void showM105Param(M105ParamBean m105ParamBean) {
        // Dispatches event 35, then closes with result 10000 and an empty intent.
        EventBus.getInstance().dispatchEvent(35, null);
        setResult(10000, new Intent());
        finish();
    }

    @Override
    public void showDateTimeFormat(DateTimeFormatBean dateTimeFormatBean) {

    }

}
