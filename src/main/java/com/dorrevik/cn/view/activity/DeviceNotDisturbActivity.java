/*
 * Shows and edits a device's do-not-disturb setting: an on/off switch plus a start and an end
 * time. initViews reads the intent extras and builds either 24-hour or AM/PM picker option lists.
 * initContent wires the listeners, then either displays the setting passed in or asks a
 * DateTimePresenter to load it; both routes end in showDateTimeFormat, which also records the
 * values used to detect unsaved edits. Tapping a time row opens TimeSelectSimpleActivity for a
 * result that is written into that row's text. Save (role 1 only) sends the texts through
 * DateFormatPresenter, and a later showDateTimeFormat call with saving set dispatches event 15 and
 * closes the screen.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.NotDisturbBean;
import com.dorrevik.cn.bean.TimeSimpleBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DateFormatPresenter;
import com.dorrevik.cn.presenter.DateTimePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;

public class DeviceNotDisturbActivity extends BaseActivity implements DateTimeFormatView, DateTimeResetView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.not_disturb_rl)
    LinearLayout notDisturbRl;
    @Bind(R.id.open)
    ToggleButton open;
    @Bind(R.id.start_date_tv)
    TextView startDateTv;
    @Bind(R.id.end_date_tv)
    TextView endDateTv;
    @Bind(R.id.start_date_label)
    TextView startDateLabel;
    @Bind(R.id.end_date_label) TextView endDateLabel;
    @Bind(R.id.start_date_rl)
    LinearLayout startDateRl;
    @Bind(R.id.end_date_rl)
    LinearLayout endDateRl;
    @Bind(R.id.line_start)
    View lineStart;
    @Bind(R.id.line_end)
    View lineEnd;
    @Bind(R.id.save) Button save;

    private NotDisturbBean notDisturbBean;
    private int timeFormat;
    /**
     * Starts true. While it is set, the switch listener skips restyling and just clears the flag.
     * showDateTimeFormat sets it before calling setChecked, so a programmatic change does not
     * restyle twice.
     */
    private boolean ignoreCheckChange = true;

    private Drawable arrowDrawable;

    /**
     * The two request codes, 1 and 2, tell onActivityResult which time row a picker result belongs
     * to.
     */
    private int startRequestCode = 1;
    private int endRequestCode = 2;

    private int deviceId;

    private int role;

    /**
     * Built once in initViews. amPmOptions is created only in 12-hour mode and stays null in
     * 24-hour mode.
     */
    private ArrayList<String> hourOptions, minuteOptions, amPmOptions;

    /**
     * Set by the save click. While it is true, the next showDateTimeFormat call is treated as
     * confirmation of the save rather than as data to display. showMessage clears it, and so does
     * the finally block in showDateTimeFormat.
     */
    private boolean saving;

    /**
     * Copied from the last bean shown in showDateTimeFormat. onBackPressed compares against these
     * three values; until a bean has been shown the two strings are null and no prompt appears.
     */
    private boolean originalOpen;
    private String originalStart;
    private String originalEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_not_disturb);
        // Fills the @Bind fields through the generated ViewBinder; no view field may be touched
        // before this call.
        ButterKnife.bind(this);
    }

    /**
     * The save listener and nothing else casts presenter to DateFormatPresenter, so that cast
     * relies on this return type.
     */
    @Override public BasePresenter createPresenter() {
        return new DateFormatPresenter(this);
    }

    @Override public void initViews() {
        // The launching intent must carry the extras "device_id" and "role"; "data" may be
        // missing, and is then loaded in initContent.
        deviceId = getIntent().getExtras().getInt("device_id");
        // Role 1 is the only value that shows the save button and allows edits; any other role
        // gets a read-only screen.
        role = getIntent().getExtras().getInt("role");
        notDisturbBean = (NotDisturbBean) getIntent().getExtras().getSerializable("data");
        // Defaults to 2 when unset. 2 selects 24-hour lists, 0 follows the system 24-hour setting,
        // and any other value uses AM/PM lists.
        timeFormat = UserPreferences.getInstance().getIntOrDefault("time_format", 2);

        arrowDrawable = getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        // setCompoundDrawables uses the drawable's bounds as given, so without this setBounds call
        // the arrow would be drawn at zero size.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());

        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.not_disturb), true);

        if (role == 1) {
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    saving = true;
                    // Encodes the switch as "1"/"0", the same encoding showDateTimeFormat reads
                    // back. The end-time text is passed before the start-time text.
                    String on_off = open.isChecked() ? "1" : "0";

                    ((DateFormatPresenter) presenter).fetchDateTimeFormat(endDateTv.getText()
                            .toString(), startDateTv.getText().toString(), on_off, deviceId);
                }
            });
        } else {
            // For read-only roles: removes the arrows, disables the switch and hides save.
            // showTimePicker also checks role, so the time rows do nothing on tap.
            save.setVisibility(View.GONE);

            startDateTv.setCompoundDrawables(null, null, null, null);
            endDateTv.setCompoundDrawables(null, null, null, null);
            open.setEnabled(false);
        }

        // 24-hour example: 24 hours "00".."23" and 60 minutes "00".."59", so a list index equals
        // the value. In the 12-hour branch hours run "01".."12", so a list index is one less than
        // the hour.
        if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(this))) {
            hourOptions = new ArrayList<>();
            for (int i = 0; i < 24; i ++) {
                hourOptions.add(String.format("%02d", i));
            }
            minuteOptions = new ArrayList<>();
            for (int i = 0; i < 60; i ++) {
                minuteOptions.add(String.format("%02d", i));
            }
        } else {
            // Index 0 is am and index 1 is pm, matching cnt as computed in showTimePicker.
            amPmOptions = new ArrayList<>();
            amPmOptions.add(getString(R.string.am));
            amPmOptions.add(getString(R.string.pm));
            hourOptions = new ArrayList<>();
            for (int i = 1; i <= 12; i ++) {
                hourOptions.add(String.format("%02d", i));
            }
            minuteOptions = new ArrayList<>();
            for (int i = 0; i < 60; i ++) {
                minuteOptions.add(String.format("%02d", i));
            }
        }
    }

    @Override public void initContent() {
        // Restyles the time rows when the user toggles the switch: dark text with arrows when on,
        // gray text without arrows when off.
        open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!ignoreCheckChange) {
                    if (isChecked) {
                        startDateTv.setTextColor(getResources().getColor(R.color.light_black));
                        endDateTv.setTextColor(getResources().getColor(R.color.light_black));
                        startDateLabel.setTextColor(getResources().getColor(R.color.light_black));
                        endDateLabel.setTextColor(getResources().getColor(R.color.light_black));
                        startDateTv.setCompoundDrawables(null, null, arrowDrawable, null);
                        endDateTv.setCompoundDrawables(null, null, arrowDrawable, null);
                    } else {
                        startDateTv.setTextColor(getResources().getColor(R.color.gray_text));
                        endDateTv.setTextColor(getResources().getColor(R.color.gray_text));
                        startDateLabel.setTextColor(getResources().getColor(R.color.gray_text));
                        endDateLabel.setTextColor(getResources().getColor(R.color.gray_text));
                        startDateTv.setCompoundDrawables(null, null, null, null);
                        endDateTv.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    // Swallows one change while the flag is set and re-arms normal handling for
                    // later toggles.
                    ignoreCheckChange = false;
                }
            }
        });

        // Both rows share showTimePicker and differ only in the request code they pass.
        startDateRl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showTimePicker(startRequestCode);
            }
        });

        endDateRl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showTimePicker(endRequestCode);
            }
        });

        // Routes the toolbar's back arrow through onBackPressed, so the unsaved-changes check
        // applies to it too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // Device actions hand on no setting: it is loaded as the parameter screen loads it, and
        // the reply goes through the same display path.
        if (notDisturbBean == null) {
            // The loader is attached to this activity, so its reply reaches this activity's
            // showDateTimeFormat. The return skips the local-bean path below.
            DateTimePresenter loader = new DateTimePresenter(this);
            loader.attachView(this);
            loader.loadDateTimeFormat(null, null, null, null, null, null, deviceId);
            return;
        }
        // Converts the passed NotDisturbBean into a DateTimeFormatBean, with "1"/"0" for the
        // switch, so display, styling and the recording of original values all go through
        // showDateTimeFormat.
        DateTimeFormatBean bean = new DateTimeFormatBean();
        bean.setUnfazed_switch(notDisturbBean.isOpen() ? "1" : "0");
        bean.setUnfazed_start(notDisturbBean.getStart());
        bean.setUnfazed_end(notDisturbBean.getEnd());


        showDateTimeFormat(bean);
    }

    /**
     * Opens the picker only for role 1 with the switch on; otherwise it does nothing. The row's
     * current text is normalised by formatTimeByPreference and split on a space. Two parts mean an
     * am/pm word followed by h:mm: cnt is 0 when the word equals the am string and 1 otherwise.
     * Example: a pm text "7:30" gives cnt 1, hour 7, minute 30. A 24-hour text "21:05" gives hour
     * 21 and minute 5.
     */
    private void showTimePicker(int request) {
        if (role == 1 && open.isChecked()) {
            String showTime;
            if (request == startRequestCode) {
                showTime = startDateTv.getText().toString();
            } else {
                 showTime = endDateTv.getText().toString();
            }

            // h:mm 或
            // am h:mm
            int hour = 0, minute = 0, cnt = 0;
            // Any parse failure is ignored, and the values parsed so far are kept; hour and minute
            // default to 0.
            try {
                String[] times = DisplayUtils.formatTimeByPreference(this, showTime).split(" ");
                if (times.length == 2) {
                    if (times[0].equals(getString(R.string.am))) {
                        cnt = 0;
                    } else {
                        cnt = 1;
                    }
                    hour = Integer.parseInt(times[1].split(":")[0]);
                    minute = Integer.parseInt(times[1].split(":")[1]);
                } else {
                    hour = Integer.parseInt(times[0].split(":")[0]);
                    minute = Integer.parseInt(times[0].split(":")[1]);
                }
            } catch (Exception e) {
            }

            // Uses the same mode test as initViews, so the columns match the option lists built
            // there. With timeFormat 0 the system setting is read again at tap time.
            if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat
                    (this))) {
                // The start and end branches differ only in the title and the request code passed
                // on.
                if (request == startRequestCode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.start_time));
                    bundle.putInt("type", 3);

                    TimeSimpleBean timeSimpleBean = new TimeSimpleBean();
                    // Two columns, hours and minutes. The preselected indexes equal the parsed
                    // values because both lists start at "00".
                    timeSimpleBean.setOption1(hourOptions);
                    timeSimpleBean.setOptionExtend2(minuteOptions);

                    timeSimpleBean.setSelectOption1(hour);
                    timeSimpleBean.setSelectOption2(minute);

                    bundle.putSerializable("data", timeSimpleBean);
                    bundle.putInt("device_id", deviceId);
                    bundle.putBoolean("linkage", false);
                    // The request code passed here decides which text view onActivityResult
                    // updates.
                    NavigationUtil.startActivityForResult(DeviceNotDisturbActivity.this,
                            TimeSelectSimpleActivity.class, bundle, startRequestCode, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.end_time));
                    bundle.putInt("type", 3);

                    TimeSimpleBean timeSimpleBean = new TimeSimpleBean();
                    timeSimpleBean.setOption1(hourOptions);
                    timeSimpleBean.setOptionExtend2(minuteOptions);

                    timeSimpleBean.setSelectOption1(hour);
                    timeSimpleBean.setSelectOption2(minute);

                    bundle.putSerializable("data", timeSimpleBean);
                    bundle.putInt("device_id", deviceId);
                    bundle.putBoolean("linkage", false);
                    NavigationUtil.startActivityForResult(DeviceNotDisturbActivity.this,
                            TimeSelectSimpleActivity.class, bundle, endRequestCode, false);
                }
            } else {
                if (request == startRequestCode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.start_time));
                    bundle.putInt("type", 3);

                    TimeSimpleBean timeSimpleBean = new TimeSimpleBean();
                    // Three columns: am/pm, hour, minute.
                    timeSimpleBean.setOption1(amPmOptions);
                    timeSimpleBean.setOptionExtend2(hourOptions);
                    timeSimpleBean.setOptionExtend3(minuteOptions);

                    timeSimpleBean.setSelectOption1(cnt);
                    // The hour list starts at "01", so the index is hour - 1. For example, 12
                    // selects index 11 and 7 selects index 6.
                    timeSimpleBean.setSelectOption2(hour - 1);
                    timeSimpleBean.setSelectOption3(minute);

                    bundle.putSerializable("data", timeSimpleBean);
                    bundle.putInt("device_id", deviceId);
                    bundle.putBoolean("linkage", false);
                    NavigationUtil.startActivityForResult(DeviceNotDisturbActivity.this,
                            TimeSelectSimpleActivity.class, bundle, startRequestCode, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.end_time));
                    bundle.putInt("type", 3);

                    TimeSimpleBean timeSimpleBean = new TimeSimpleBean();
                    timeSimpleBean.setOption1(amPmOptions);
                    timeSimpleBean.setOptionExtend2(hourOptions);
                    timeSimpleBean.setOptionExtend3(minuteOptions);

                    timeSimpleBean.setSelectOption1(cnt);
                    timeSimpleBean.setSelectOption2(hour - 1);
                    timeSimpleBean.setSelectOption3(minute);

                    bundle.putSerializable("data", timeSimpleBean);
                    bundle.putInt("device_id", deviceId);
                    bundle.putBoolean("linkage", false);
                    NavigationUtil.startActivityForResult(DeviceNotDisturbActivity.this,
                            TimeSelectSimpleActivity.class, bundle, endRequestCode, false);
                }
            }
        }
    }
    /**
     * Clears saving, so a later showDateTimeFormat call displays data instead of finishing the
     * screen.
     */
    @Override public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
        saving = false;
    }

    /**
     * Has two modes. During a save it ignores the bean. Otherwise it displays the bean and records
     * it as the baseline for unsaved-change detection.
     */
    @Override public void showDateTimeFormat(DateTimeFormatBean bean) {
        try {
            // Builds the reported setting from the current views rather than from the bean, shows
            // a success toast, dispatches it as event 15 and closes the screen.
            if (saving) {
                NotDisturbBean notDisturbBean1 = new NotDisturbBean();
                notDisturbBean1.setOpen(open.isChecked());
                notDisturbBean1.setStart(startDateTv.getText().toString());
                notDisturbBean1.setEnd(endDateTv.getText().toString());
                ToastUtils.showShortToast(getString(R.string.save_not_disturb_success));
                EventBus.getInstance().dispatchEvent(15, notDisturbBean1);
                DeviceNotDisturbActivity.this.finish();
                return;
            }

            // A switch value other than "1" counts as off. A null switch would throw here, though
            // the finally block still resets both flags.
            originalOpen = bean.getUnfazed_switch().equals("1");
            originalStart = bean.getUnfazed_start();
            originalEnd = bean.getUnfazed_end();

            startDateTv.setText(bean.getUnfazed_start());
            endDateTv.setText(bean.getUnfazed_end());

            // setChecked notifies the listener only when the state actually changes, so the flag
            // suppresses that one callback and each branch applies the styling itself. This also
            // covers the case where no callback fires.
            ignoreCheckChange = true;
            if (bean.getUnfazed_switch().equals("1")) {
                open.setChecked(true);

                startDateTv.setTextColor(getResources().getColor(R.color.light_black));
                endDateTv.setTextColor(getResources().getColor(R.color.light_black));
                startDateLabel.setTextColor(getResources().getColor(R.color.light_black));
                endDateLabel.setTextColor(getResources().getColor(R.color.light_black));
                startDateTv.setCompoundDrawables(null, null, arrowDrawable, null);
                endDateTv.setCompoundDrawables(null, null, arrowDrawable, null);
            } else {
                open.setChecked(false);
                startDateTv.setTextColor(getResources().getColor(R.color.gray_text));
                endDateTv.setTextColor(getResources().getColor(R.color.gray_text));
                startDateLabel.setTextColor(getResources().getColor(R.color.gray_text));
                endDateLabel.setTextColor(getResources().getColor(R.color.gray_text));
                startDateTv.setCompoundDrawables(null, null, null, null);
                endDateTv.setCompoundDrawables(null, null, null, null);
            }
        } finally {
            // Runs on every exit, including the early return after a save, so neither flag is left
            // set.
            saving = false;
            ignoreCheckChange = false;
        }
    }

    @Override public void resetDateTimeFormat() {
    }

    /**
     * Reports network connectivity, not whether the activity is in the foreground.
     */
    @Override public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Shows a network-error toast rather than hiding any progress indicator.
     */
    @Override public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    /**
     * Only result code 10000 counts as a chosen time; the "data" extra string is shown exactly as
     * returned. Any other result leaves both rows unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == startRequestCode && resultCode ==
                10000) {
            String showTime = data.getStringExtra("data");
            startDateTv.setText(showTime);
        }

        if (requestCode == endRequestCode && resultCode ==
                10000) {
            String showTime = data.getStringExtra("data");
            endDateTv.setText(showTime);
        }
    }

    /**
     * Compares the switch and both time texts with the last displayed values. While originalStart
     * or originalEnd is null there is nothing to compare, and the screen closes.
     */
    @Override public void onBackPressed() {
        // 有未保存的修改时询问是否保存
        if (originalStart != null && originalEnd != null && ((originalOpen != open.isChecked()) || !(originalStart.equals(startDateTv.getText().toString())) ||
                !(originalEnd.equals(endDateTv.getText().toString())))) {
            // Shows the save prompt instead of leaving the screen.
            attachPresenter();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming triggers save's click handler, which is the same path as tapping save, and the
     * screen closes once the save completes. Cancelling closes the screen without saving.
     */
    private void attachPresenter() {
        final SelectDialog selectDialog = new SelectDialog(this, getString(R.string.ask_save), getString(R.string.yes), getString(R.string.no));
        selectDialog.show();
        selectDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                selectDialog.dismiss();
                DeviceNotDisturbActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                selectDialog.dismiss();
                save.performClick();
            }
        });
    }
}
