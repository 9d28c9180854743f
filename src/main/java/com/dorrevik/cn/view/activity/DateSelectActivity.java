/*
 * Lets the user pick a year, month and day on wheel pickers and returns the choice to the caller.
 * initViews reads an optional starting date and a title from the intent, adds an OK action to the
 * toolbar and then builds the picker. The picker opens on the given date, or on today when none is
 * given. OK sends the picked date back under the "date" extra with result code 10000 and closes
 * the screen.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.Calendar;

/**
 * Description:日期选择
 */
public class DateSelectActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays null unless the intent supplied a non-empty date, and setSelectedDate then falls back
     * to the current date.
     */
    private Calendar selectedDate;
    private WheelTime picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);
        ButterKnife.bind(this);
    }

    private void attachPresenter() {
        // Builds the wheels inside contentView. The allowed range is set before the starting date
        // is placed on the wheels.
        picker = new WheelTime(contentView, TimePickerView.Type.YEAR_MONTH_DAY, Gravity.CENTER, 18);

        setYearRange();
        setSelectedDate();

        picker.setLabels("", "", "", "", "", "");
        picker.setCyclic(false);
        picker.setDividerColor(Color.parseColor("#dedfe0"));
        picker.setDividerType(WheelView.DividerType.FILL);
        picker.setLineSpacingMultiplier(new java.lang.Float(1.6f));
        picker.isCenterLabel(Boolean.valueOf(true));
    }

    private void setYearRange() {
        Calendar endDate = Calendar.getInstance();
        // The range runs from now to the same moment twenty years later. For example, starting in
        // year Y, the last year on offer is Y plus 20.
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 20);
        picker.setRangDate(Calendar.getInstance(), endDate);
    }

    private void setSelectedDate() {
        int year, month, day;
        Calendar calendar = Calendar.getInstance();
        if (selectedDate == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, and the value goes to setPicker unchanged.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = selectedDate.get(Calendar.YEAR);
            month = selectedDate.get(Calendar.MONTH);
            day = selectedDate.get(Calendar.DAY_OF_MONTH);
        }
        picker.setPicker(year, month, day);
    }

    @Override
    public void initViews() {
        String date = getIntent().getStringExtra("date");
        if (!TextUtils.isEmpty(date)) {
            java.util.Date myDate = DisplayUtils.parseDate(date);
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(myDate);
        }
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green,
                getIntent().getStringExtra("title") , true);
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Keeps only the text before the first space in the picker's time string, dropping
                // everything after the date part.
                intent.putExtra("date", picker.getTime().split(" ")[0]);
                setResult(10000, intent);
                finish();
            }
        });
        // Runs last so that selectedDate is already set when setSelectedDate reads it.
        attachPresenter();
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
