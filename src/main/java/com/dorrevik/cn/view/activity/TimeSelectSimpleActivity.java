/*
 * Lets the user pick a time on up to three wheels and acts on that pick when the toolbar's OK text
 * is tapped. initViews reads the wheel data, the entry type and the linkage flag from the
 * launching intent, then builds the WheelOptions picker in the bound container and preselects its
 * items. The OK listener later reads the current wheel indexes back from that picker. Types 1 and
 * 2 check the picked time against a limit passed in the intent and give it to the ParamPresenter
 * to save. Type 3 returns it to the caller as an HH:mm string, and any other type returns an empty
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

import com.bigkoo.pickerview.view.WheelOptions;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.TimeSimpleBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ParamPresenter;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;

/***
 * 时间选择界面
 *
 */
public class TimeSelectSimpleActivity extends BaseActivity implements MedicationEditView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.optionspicker)
    LinearLayout optionspicker;

    private TimeSimpleBean timeData; //时间数据
    private boolean linkage; //是否关联数据
    private WheelOptions<String> pickerView; //时间选择对象
    /**
     * This is -1 when the intent has no "type" extra, and OK taps then go to the default branch.
     */
    private int type; //界面入口类型
    private String selectedTime; //选择的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select_simple);
        ButterKnife.bind(this);
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new ParamPresenter(this);
    }

    @Override
    public void initViews() {
        // The "data" extra is required: without it timeData stays null, and reading the option
        // lists below throws.
        timeData = (TimeSimpleBean) getIntent().getSerializableExtra("data"); //时间数据
        type = getIntent().getIntExtra("type", -1); //入口类型
        // Defaults to true. When true, the second wheel's list depends on the item selected in the
        // first wheel (nested option2); when false, each wheel has its own flat list.
        linkage = getIntent().getBooleanExtra("linkage", true); //是否需要关联
        ToolbarUtils.setupToolbarWithBackground(TimeSelectSimpleActivity.this, toolbar, R.color.green, getIntent().getStringExtra("title"), true);
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case 1:
                        if (linkage) {
                            // Each wheel entry ends with a space and the localized hour or minute
                            // word, and stripping it leaves the bare number. In linked mode the
                            // minute list is first looked up by the selected hour index.
                            String hourStr = timeData.getOption1().get(pickerView.getCurrentItems()[0]).replaceAll(" " + getString(R.string.hour), "");
                            String minStr = timeData.getOption2().get(pickerView.getCurrentItems()[0]).get(pickerView.getCurrentItems()[1]).replaceAll(" " + getString(R.string.minute), "");
                            selectedTime = DisplayUtils.formatHourMinute(hourStr, minStr);
                        } else {
                            String hourStr = timeData.getOption1().get(pickerView.getCurrentItems()[0]).replaceAll(" " + getString(R.string.hour), "");
                            String minStr = timeData.getOptionExtend2().get(pickerView.getCurrentItems()[1]).replaceAll(" " + getString(R.string.minute), "");
                            selectedTime = DisplayUtils.formatHourMinute(hourStr, minStr);
                        }
                        // The picked time must be strictly earlier than the "miss" time, so 10:20
                        // (620) against 10:20 (620) is rejected. If "miss" is absent, parseMinutes
                        // returns 0, every pick is rejected, and the save is never reached.
                        if (parseMinutes(selectedTime) >= parseMinutes(getIntent().getStringExtra("miss"))) {
                            ToastUtils.showShortToast(getString(R.string.time_invalid_1) +
                                    getIntent().getStringExtra("miss"));
                            return; //终止
                        }
                        ((ParamPresenter) presenter).saveSchedule(null, null, null, null, selectedTime, null, getIntent().getIntExtra("device_id", 0));
                        break;
                    case 2:
                        if (linkage) {
                            String hourStr = timeData.getOption1().get(pickerView.getCurrentItems()[0]).replaceAll(" " + getString(R.string.hour), "");
                            String minStr = timeData.getOption2().get(pickerView.getCurrentItems()[0]).get(pickerView.getCurrentItems()[1]).replaceAll(" " + getString(R.string.minute), "");
                            selectedTime = DisplayUtils.formatHourMinute(hourStr, minStr);
                        } else {
                            String hourStr = timeData.getOption1().get(pickerView.getCurrentItems()[0]).replaceAll(" " + getString(R.string.hour), "");
                            String minStr = timeData.getOptionExtend2().get(pickerView.getCurrentItems()[1]).replaceAll(" " + getString(R.string.minute), "");
                            selectedTime = DisplayUtils.formatHourMinute(hourStr, minStr);
                        }
                        // The pick must be strictly later than "time_out": 08:00 against a
                        // time_out of 08:00 is rejected. Without that extra the limit is 0, so
                        // only 00:00 is refused.
                        if (parseMinutes(getIntent().getStringExtra("time_out")) >= parseMinutes(selectedTime)) {
                            ToastUtils.showShortToast(getString(R.string.time_invalid) +
                                    getIntent().getStringExtra("time_out"));
                            return; //终止
                        }
                        ((ParamPresenter) presenter).saveSchedule(null, null, null, null, null, selectedTime, getIntent().getIntExtra("device_id", 0));
                        break;
                    case 3: //时间格式--确认事件
                        // The preference defaults to 2. A value of 2, or 0 while the system uses a
                        // 24-hour clock, means the first two wheel indexes are used directly as
                        // hour and minute.
                        int timeFormat = UserPreferences.getInstance().getIntOrDefault("time_format", 2);
                        if (timeFormat == 2 ||
                                (timeFormat == 0 && DisplayUtils.is24HourFormat(TimeSelectSimpleActivity.this))) {
                            selectedTime = DisplayUtils.formatHourMinute(pickerView.getCurrentItems()[0] + "", pickerView.getCurrentItems()[1] + "");
                        } else {
                            int hour;
                            // In the twelve-hour layout, wheel 0 is the half of the day and wheel
                            // 1 is an hour index. For the afternoon, indexes 0-10 give 13-23 and
                            // index 11 gives 12; for the morning, 0-10 give 1-11 and 11 gives 0.
                            // For example, afternoon, index 2 and minute 5 give 15:05.
                            if (pickerView.getCurrentItems()[0] == 1) { //下午
                                hour = pickerView.getCurrentItems()[1] < 11 ?
                                        pickerView.getCurrentItems()[1] + 1 + 12 : 12;
                            } else {
                                hour = pickerView.getCurrentItems()[1] < 11 ?
                                        pickerView.getCurrentItems()[1] + 1 : pickerView.getCurrentItems()[1] + 1 - 12;
                            }
                            // In this layout the minute comes from the third wheel, not the
                            // second.
                            int min = pickerView.getCurrentItems()[2];
                            selectedTime = String.format("%02d", hour) + ":" +
                                    String.format("%02d", min);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("data", selectedTime);
                        // The caller reads the HH:mm string from the "data" extra of this 10000
                        // result.
                        setResult(10000, intent);
                        finish();
                        break;
                    default:
                        intent = new Intent();
                        setResult(10000, intent);
                        finish();
                        break;
                }
            }
        });
        pickerView = new WheelOptions<>(optionspicker, linkage);
        pickerView.setTextContentSize(18);
        pickerView.setDividerColor(Color.parseColor("#dedfe0"));
        pickerView.setLineSpacingMultiplier(1.6F);
        WheelView option1 = optionspicker.findViewById(R.id.options1);
        WheelView option2 = optionspicker.findViewById(R.id.options2);
        WheelView option3 = optionspicker.findViewById(R.id.options3);
        // The third wheel is hidden only when both third-level lists are null, so hour-and-minute
        // data shows two columns.
        option3.setVisibility(timeData.getOption3() == null && timeData.getOptionExtend3() == null ? View.GONE : View.VISIBLE);
        if (linkage) {
            pickerView.setPicker(timeData.getOption1(), timeData.getOption2(), timeData.getOption3());
        } else {
            pickerView.setNPicker(timeData.getOption1(), timeData.getOptionExtend2(), timeData.getOptionExtend3());
        }
        pickerView.setCurrentItems(timeData.getSelectOption1(), timeData.getSelectOption2(), timeData.getSelectOption3());
        // No wheel wraps around, so scrolling stops at the first and last entry of each list.
        pickerView.setCyclic(false, false, false);
    }

    @Override
    public void showDateTimeFormat(DateTimeFormatBean bean) {
        // Event 49 passes the format bean to other listeners before the screen closes with code
        // 10000.
        EventBus.getInstance().dispatchEvent(49, bean);
        Intent intent = new Intent();
        intent.putExtra("data", selectedTime);
        setResult(10000, intent);
        setResult(10000);
        finish();
    }

    @Override
    public void showMedication(MedicationBean bean) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports the screen as active only while a network connection exists.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showM105Param(M105ParamBean bean) {

    }

    @Override
    public void hideLoading() {
        // Shows the network error text rather than hiding an indicator.
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    /***
     * 将“10:20”格式的时间解析为分钟数
     * @param time
     * @return
     */
    private int parseMinutes(String time) {
        // Returns minutes since midnight: "10:20" gives 10*60+20 = 620. Null, empty or input
        // without exactly one colon gives 0, and non-numeric parts make parseInt throw.
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(":");
            if (split.length == 2) {
                int hour = Integer.parseInt(split[0]);
                int min = Integer.parseInt(split[1]);
                return hour * 60 + min;
            }
        }
        return 0;
    }

}
