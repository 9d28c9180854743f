/*
 * Shows and edits a device's settings: date and time format, alarm volume, language, timeout and
 * missed-dose reminder intervals and do-not-disturb hours. initViews reads the device id and role,
 * builds the option lists, then asks DateTimePresenter for current values; showDateTimeFormat
 * turns the returned indices and "h:m" strings into row text and list positions. Taps on rows go
 * through onViewClicked, which blocks every role except 1 and starts a selection or detail screen
 * with the current choice packed into a Bundle. Changes arrive back through EventBus, registered
 * in onCreate and removed in onDestroy.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.ListSelectBean;
import com.dorrevik.cn.bean.NotDisturbBean;
import com.dorrevik.cn.bean.SelectBean;
import com.dorrevik.cn.bean.TimeSimpleBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DateTimePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数设置
 */
public class ParameterSettingActivity extends BaseActivity implements DateTimeResetView, EventBus.MessageListener {
    @Bind(R.id.date_format)
    TextView dateFormat;
    @Bind(R.id.time_format)
    TextView timeFormat;
    @Bind(R.id.device_name)
    TextView deviceName;
    @Bind(R.id.volume)
    TextView volume;
    @Bind(R.id.language)
    TextView language;
    @Bind(R.id.timeout_reminder)
    TextView timeoutReminder;
    @Bind(R.id.missed_reminder)
    TextView missedReminder;
    @Bind(R.id.not_disturb_reminder)
    TextView notDisturbReminder;
    @Bind(R.id.volume_rl)
    LinearLayout volumeRl;
    @Bind(R.id.language_rl)
    LinearLayout language_rl;
    @Bind(R.id.timeout_reminder_rl)
    LinearLayout timeout_reminder_rl;
    @Bind(R.id.missed_reminder_rl)
    LinearLayout missedReminderRl;
    @Bind(R.id.not_disturb_rl)
    LinearLayout notDisturbRl;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.time_format_rl)
    LinearLayout timeFormatRl;
    @Bind(R.id.date_format_rl)
    LinearLayout dateFormatRl;

    /**
     * Taken from the launching intent and forwarded to every child screen and presenter call.
     */
    private int deviceId;
    private List<String> dateFormatOptions;
    private List<String> timeFormatOptions;
    private List<String> languageOptions;
    private List<String> volumeOptions;
    private List<String> timeoutHourOptions;
    private List<List<String>> timeoutMinuteOptions;
    private List<String> missedHourOptions;
    private List<List<String>> missedMinuteOptions;

    /**
     * Positions into the option lists, as sent by the server; showDateTimeFormat uses them
     * directly as list indices.
     */
    private int dateFormatIndex;
    private int timeFormatIndex;
    private int volumeIndex;
    private int languageIndex;
    /**
     * -1 means no reminder value has been parsed yet; the picker screen receives these as its
     * initial selection.
     */
    private int timeoutHourIndex = -1;//超时间隔
    private int timeoutMinuteIndex = -1;
    private int missedHourIndex = -1;//间隔时间
    private int missedMinuteIndex = -1;
    /**
     * Only role 1 may change settings; any other value leaves the screen read-only.
     */
    private int role;
    /**
     * Built from the loaded format data or replaced by event 15; null until one of those arrives,
     * which keeps the do-not-disturb row inert.
     */
    private NotDisturbBean notDisturbSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameter_setting);
        // Runs the generated ViewBinder, so every @Bind field is non-null after this line.
        ButterKnife.bind(this);
        // Registration must be undone in onDestroy, or the singleton bus keeps a reference to a
        // finished activity.
        EventBus.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @OnClick({R.id.volume_rl, R.id.language_rl, R.id.timeout_reminder_rl, R.id.device_reboot, R.id.missed_reminder_rl,
            R.id.not_disturb_rl, R.id.time_calibration,R.id.time_format_rl,R.id.device_name,R.id.date_format_rl})
    public void onViewClicked(View view) {
        // The role check comes before the switch, so non-admins get a toast for every listed view,
        // including calibration and reboot.
        if (role != 1) {
            ToastUtils.showShortToast(getString(R.string.guest_no_right));
            return;
        }
        switch (view.getId()) {
            case R.id.date_format_rl:
                openSelectList(1);
                break;
            case R.id.time_format_rl:
                openSelectList(2);
                break;
            case R.id.volume_rl:
                openSelectList(3);
                break;
            case R.id.language_rl:
                openSelectList(4);
                break;
            case R.id.missed_reminder_rl:
                // The tag is set in showDateTimeFormat; while it is null the format data has not
                // loaded and the tap is ignored.
                if (timeoutReminder.getTag() == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.missed_reminder));
                bundle.putInt("type", 2);
                TimeSimpleBean bean = new TimeSimpleBean();
                bean.setOption1(missedHourOptions);
                bean.setOption2(missedMinuteOptions);
                bean.setSelectOption1(missedHourIndex);
                bean.setSelectOption2(missedMinuteIndex);
                bundle.putSerializable("data", bean);
                bundle.putInt("device_id", deviceId);
                // The missed-reminder picker is also handed the current timeout value, and the
                // timeout picker below gets the missed value, so each picker knows the other
                // interval.
                bundle.putString("time_out", timeoutReminder.getTag().toString());
                NavigationUtil.startActivity(this, TimeSelectSimpleActivity.class, bundle, false);
                break;
            case R.id.timeout_reminder_rl:
                // This branch needs the missed-reminder tag, not its own, because that value is
                // what it forwards as "miss".
                if (missedReminder.getTag() == null) {
                    break;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", getString(R.string.timeout_reminder));
                bundle1.putInt("type", 1);
                TimeSimpleBean bean1 = new TimeSimpleBean();
                bean1.setOption1(timeoutHourOptions);
                bean1.setOption2(timeoutMinuteOptions);
                bean1.setSelectOption1(timeoutHourIndex);
                bean1.setSelectOption2(timeoutMinuteIndex);
                bundle1.putSerializable("data", bean1);
                bundle1.putInt("device_id", deviceId);
                bundle1.putString("miss", missedReminder.getTag().toString());
                NavigationUtil.startActivity(this, TimeSelectSimpleActivity.class, bundle1, false);
                break;
            case R.id.not_disturb_rl:
                // Requires settings already loaded; without notDisturbSetting the tap does
                // nothing.
                if (role == 1 && notDisturbSetting != null) {
                    Bundle b = new Bundle();
                    b.putInt("device_id", deviceId);
                    b.putInt("role", role);
                    b.putSerializable("data", notDisturbSetting);
                    NavigationUtil.startActivity(this, DeviceNotDisturbActivity.class, b, false);
                }
                break;
            case R.id.time_calibration:
                Bundle b1 = new Bundle();
                b1.putInt("device_id", deviceId);
                NavigationUtil.startActivity(this, TimeAdjustActivity.class, b1, false);
                break;
            case R.id.device_name:
                Bundle bn = new Bundle();
                bn.putInt("device_id", deviceId);
                NavigationUtil.startActivity(this, MedicationPlanActivity.class, bn, false);
                break;
            // The confirm dialog is shown first and its listener attached afterwards; the confirm
            // path calls the presenter's bindEquipment with the device id before dismissing.
            case R.id.device_reboot:
                String tip=getString(R.string.sure_restart);
                SelectDialog selectDialog=new SelectDialog(this,tip);
                selectDialog.show();
                selectDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onCancel() {
                        selectDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        ((DateTimePresenter) presenter).bindEquipment(deviceId);
                        selectDialog.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * fromType picks one of four lists (1 date, 2 time, 3 volume, 4 language); any other value
     * starts the list screen with an empty list and no title.
     */
    private void openSelectList(int fromType) {
        Bundle b = new Bundle();
        ListSelectBean bean = new ListSelectBean();
        ArrayList<SelectBean> data = new ArrayList<>();
        switch (fromType) {
            case 1:
                b.putString("title", getString(R.string.date_format));
                for (int i = 0; i < dateFormatOptions.size(); i++) {
                    SelectBean bm = new SelectBean();
                    bm.setId("date_format");
                    bm.setName(dateFormatOptions.get(i));
                    // The current choice is found by comparing the row's displayed text with each
                    // option, so before data loads no item is marked selected.
                    bm.setSelect(dateFormat.getText().toString().equals(dateFormatOptions.get(i)));
                    // The value is the option's position as a string, e.g. "1" for the second
                    // volume level, matching the index scheme the server uses.
                    bm.setValue(i + "");
                    data.add(bm);
                }
                break;
            case 2:
                b.putString("title", getString(R.string.time_format));
                for (int i = 0; i < timeFormatOptions.size(); i++) {
                    SelectBean bm = new SelectBean();
                    bm.setId("time_format");
                    bm.setName(timeFormatOptions.get(i));
                    bm.setSelect(timeFormat.getText().toString().equals(timeFormatOptions.get(i)));
                    bm.setValue(i + "");
                    data.add(bm);
                }
                break;
            case 3:
                b.putString("title", getString(R.string.volume));
                for (int i = 0; i < volumeOptions.size(); i++) {
                    SelectBean bm = new SelectBean();
                    bm.setId("vol_format");
                    bm.setName(volumeOptions.get(i));
                    bm.setSelect(volume.getText().toString().equals(volumeOptions.get(i)));
                    bm.setValue(i + "");
                    data.add(bm);
                }
                break;
            case 4:
                b.putString("title", getString(R.string.language_setting));
                for (int i = 0; i < languageOptions.size(); i++) {
                    SelectBean bm = new SelectBean();
                    bm.setId("language_format");
                    bm.setName(languageOptions.get(i));
                    bm.setSelect(language.getText().toString().equals(languageOptions.get(i)));
                    bm.setValue(i + "");
                    data.add(bm);
                }
                break;
        }
        bean.setSelectBeanList(data);
        b.putSerializable("data", bean);
        b.putSerializable("selectOne", true);
        // This fromType is always 2 regardless of the argument; the id set on each SelectBean is
        // what tells the four lists apart.
        b.putInt("fromType", 2);
        b.putInt("device_id", deviceId);
        NavigationUtil.startActivity(this, ListSelectActivity.class, b, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return new DateTimePresenter(this);
    }

    @Override
    public void initViews() {
        // Assumes the intent carries extras; a missing "role" reads as 0, which makes the screen
        // read-only.
        deviceId = getIntent().getExtras().getInt("device_id");
        role = getIntent().getExtras().getInt("role");
        // For non-admin roles the rows' compound drawables are removed, so editable rows look
        // different from read-only ones.
        if (role != 1) {
            dateFormat.setCompoundDrawables(null, null, null, null);
            timeFormat.setCompoundDrawables(null, null, null, null);
            volume.setCompoundDrawables(null, null, null, null);
            language.setCompoundDrawables(null, null, null, null);
            timeoutReminder.setCompoundDrawables(null, null, null, null);
            missedReminder.setCompoundDrawables(null, null, null, null);
            notDisturbReminder.setCompoundDrawables(null, null, null, null);
        }
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.parameter_setting), true);
        // List order must match the server's numeric codes, since showDateTimeFormat indexes these
        // lists with those codes; a code beyond the list size throws.
        dateFormatOptions = new ArrayList<>();
        timeFormatOptions = new ArrayList<>();
        timeFormatOptions.add(getString(R.string.twenty_four_hour));
        timeFormatOptions.add(getString(R.string.twelve_hour));


        dateFormatOptions.add(getString(R.string.date_format_one));
        dateFormatOptions.add(getString(R.string.date_format_two));
        dateFormatOptions.add(getString(R.string.date_format_three));

        languageOptions = new ArrayList<>();
        languageOptions.add(getString(R.string.Chinese));
        languageOptions.add(getString(R.string.English));


        volumeOptions = new ArrayList<>();
        volumeOptions.add(getString(R.string.volume_high));
        volumeOptions.add(getString(R.string.volume_middle));
        volumeOptions.add(getString(R.string.volume_low));
        volumeOptions.add(getString(R.string.volume_silence));

        timeoutHourOptions = new ArrayList<>();
        timeoutMinuteOptions = new ArrayList<>();
        // Builds the timeout picker: hour 0 offers 5 to 55 minutes, hour 1 offers 0 to 55, and
        // hour 2 offers only 0, giving a range of 5 minutes to 2 hours in 5-minute steps.
        for (int i = 0; i < 3; i++) {
            timeoutHourOptions.add(i + " " + getString(R.string.hour));
            List<String> minute = new ArrayList<>();
            if (i == 2) {
                minute.add("0 " + getString(R.string.minute));
            } else {
                int minu = 0;
                if(i==0){
                    minu=5;
                }
                for (int m = minu; m < 60; m+=5) {
                    minute.add(m + " " + getString(R.string.minute));
                }
            }

            timeoutMinuteOptions.add(minute);
        }


        missedHourOptions = new ArrayList<>();
        missedMinuteOptions = new ArrayList<>();
        // Missed-reminder picker: hour 0 offers 10 to 50 minutes, hours 1 to 3 offer 0 to 50, and
        // hour 4 offers only 0, so 10 minutes to 4 hours in 10-minute steps.
        for (int i = 0; i < 5; i++) {
            missedHourOptions.add(i + " " + getString(R.string.hour));
            List<String> minute = new ArrayList<>();
            if (i == 4) {
                minute.add("0 " + getString(R.string.minute));
            } else {
                int minu = 0;
                if (i == 0) {
                    minu = 10;
                }
                for (int m = minu; m < 60; m += 10) {
                    minute.add(m + " " + getString(R.string.minute));
                }
            }

            missedMinuteOptions.add(minute);
        }

        ((DateTimePresenter) presenter).loadDateTimeFormat(null, null, null, null, null, null, deviceId);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onEvent(int eventType, Object data) {
        switch (eventType) {
            // Event 49 carries a DateTimeFormatBean and refreshes every row the same way as the
            // initial load.
            case 49:
                DateTimeFormatBean bean = (DateTimeFormatBean) data;
                showDateTimeFormat(bean);
                break;

            // Event 15 replaces the stored do-not-disturb settings; a null payload clears them
            // without touching the row text.
            case 15:
                notDisturbSetting=(NotDisturbBean)data;
                if(notDisturbSetting!=null){
                    if(notDisturbSetting.isOpen()){
                        notDisturbReminder.setText(notDisturbSetting.getStart()+"/"+notDisturbSetting.getEnd());
                    }else{
                        notDisturbReminder.setText(R.string.close);
                    }

                }
                break;
        }
    }


    @Override
    public void showDateTimeFormat(DateTimeFormatBean bean) {
        // Each code is used as a list index right away, so the option lists from initViews must
        // already exist.
        dateFormatIndex = bean.getDate_format();
        timeFormatIndex = bean.getTime_format();
        volumeIndex = bean.getAlarm_voice();
        languageIndex = bean.getLanguage();
        dateFormat.setText(dateFormatOptions.get(dateFormatIndex));
        timeFormat.setText(timeFormatOptions.get(timeFormatIndex));
        volume.setText(volumeOptions.get(volumeIndex));
        language.setText(languageOptions.get(languageIndex));
        if (!TextUtils.isEmpty(bean.getTime_out())) {
            // Converts "h:m" into picker positions; for hour 0 the minute list starts at 5, hence
            // the minus one. For example "0:15" gives 15/5-1 = 2, the "15" entry, while "1:30"
            // gives 30/5 = 6, the "30" entry.
            String[] timeout = bean.getTime_out().split(":");
            if (timeout.length > 1) {
                timeoutHourIndex = Integer.parseInt(timeout[0]);
                if (timeoutHourIndex == 0) {
                    timeoutMinuteIndex = Integer.parseInt(timeout[1]) / 5 - 1;
                } else {
                    timeoutMinuteIndex = Integer.parseInt(timeout[1]) / 5;
                }
            }
        }else{
            // A missing timeout value selects position 0,0, the first hour and minute entries.
            timeoutHourIndex=0;
            timeoutMinuteIndex=0;
        }
        timeoutReminder.setText(bean.getTime_out_Text(this));
        // The raw value is kept as the tag; the timeout and missed-reminder clicks read it and do
        // nothing while it is null.
        timeoutReminder.setTag(bean.getTime_out());


        if (!TextUtils.isEmpty(bean.getOmitting())) {
            String[] timeout = bean.getOmitting().split(":");
            if (timeout.length > 1) {
                missedHourIndex = Integer.parseInt(timeout[0]);
                if (missedHourIndex == 0) {
                    // Same conversion with 10-minute steps: "0:20" gives 20/10-1 = 1, the "20"
                    // entry, and "2:10" gives 1.
                    missedMinuteIndex = Integer.parseInt(timeout[1]) / 10 - 1;
                } else {
                    missedMinuteIndex = Integer.parseInt(timeout[1]) / 10;
                }
            }
        }else{
            missedHourIndex=0;
            missedMinuteIndex=0;
        }
        missedReminder.setText(bean.getOmitting_Text(this));
        missedReminder.setTag(bean.getOmitting());

        // A switch value of "1" means enabled; anything else, including null, shows the closed
        // text.
        if ("1".equals(bean.getUnfazed_switch())) {
            notDisturbReminder.setText(bean.getUnfazed_start() + "/" + bean.getUnfazed_end());
        } else {
            notDisturbReminder.setText(R.string.close);
        }
        // Rebuilt on every load, so a later event 15 is replaced by the next format load.
        notDisturbSetting=new NotDisturbBean();
        notDisturbSetting.setOpen("1".equals(bean.getUnfazed_switch()));
        notDisturbSetting.setStart(bean.getUnfazed_start());
        notDisturbSetting.setEnd(bean.getUnfazed_end());
    }

    @Override
    public void resetDateTimeFormat() {
        ToastUtils.showShortToast(getString(R.string.success));
    }

    @Override
    public boolean isActive() {
        // Reports the network state, not whether the activity is alive.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Every hideLoading call shows the network-error toast.
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        // The launcher's "Params" list decides which parts of contentView stay visible.
        ArrayList options = (ArrayList) getIntent().getExtras().getSerializable("Params");
        DeviceManagementActivity.applyDynamicVisibility(contentView, options);
    }
}
