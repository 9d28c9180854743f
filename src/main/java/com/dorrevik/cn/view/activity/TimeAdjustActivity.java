/*
 * Shows and changes a device's time settings through a TimeSettingPresenter: an automatic-time
 * toggle, a confirmed manual calibration and a time-zone chooser. initViews wires the controls,
 * asks for the zone list and registers for EventBus messages. showTimeZones then stores the zones
 * and asks for the current date-time format, and showDateTimeFormat puts that format's zone name
 * in the timeZone label. initContent asks for the time-adjust state, which showTimeAdjust uses to
 * set the toggle. The skipCheckEvent flag keeps that programmatic toggle change from being sent
 * back to the device.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.ListSelectBean;
import com.dorrevik.cn.bean.SelectBean;
import com.dorrevik.cn.bean.TimeAdjustBean;
import com.dorrevik.cn.bean.TimeZoneBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.TimeSettingPresenter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeAdjustActivity extends BaseActivity implements TimeZoneView, EventBus.MessageListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open)
    ToggleButton open;
    @Bind(R.id.manual_calibration_rl)
    LinearLayout manualCalibrationRl;
    @Bind(R.id.automatic_calibration_rl)
    LinearLayout automaticCalibrationRl;
    @Bind(R.id.timt_zone_rl)
    LinearLayout timtZoneRl;
    @Bind(R.id.time_zone)
    TextView timeZone;


    /**
     * Read from the launching intent in initViews and passed to every presenter request.
     */
    private int deviceId;
    /**
     * Chooses which zone name is shown: 1 uses getCn_name, and any other value uses getEn_name.
     */
    private int language;
    /**
     * Stays true until the first checked-change event has been swallowed or the toggle has been
     * synced to unchecked. While it is true, toggle changes are not sent.
     */
    private boolean skipCheckEvent = true;
    /**
     * Parallel lists, filled together in showTimeZones. Name i is the display name of zone i, and
     * attachPresenter relies on that.
     */
    private List<String> timeZoneNames = new ArrayList<>();
    private List<TimeZoneBean> timeZones = new ArrayList<>();

    public TimeAdjustActivity() {
        new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_adjust);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call at the end of initViews, so a destroyed screen receives
        // no more events.
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new TimeSettingPresenter(this);
    }

    @Override
    public void initViews() {
        language = UserPreferences.getInstance().getInt("language");
        // The launching intent must carry an extras bundle holding device_id, because getExtras()
        // is dereferenced directly.
        deviceId = getIntent().getExtras().getInt("device_id");
        manualCalibrationRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog dialog = new SelectDialog(TimeAdjustActivity.this,getString(R.string.sure_manual_calibration));
                dialog.show();
                // Manual calibration is sent only on confirm, with the arguments 2 and 2. Cancel
                // just closes the dialog.
                dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onConfirm() {
                        ((TimeSettingPresenter) presenter).adjustTime(deviceId, 2, 2);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });

            }
        });
        timtZoneRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachPresenter();
            }
        });
        open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user toggle sends adjustTime with 1 for on or 0 for off, and 1 as the last
                // argument. The first event while the flag is set is taken as the sync from
                // showTimeAdjust and only clears the flag.
                if (!skipCheckEvent) {
                    if (isChecked) {
                        ((TimeSettingPresenter) presenter).adjustTime(deviceId, 1, 1);
                    } else {
                        ((TimeSettingPresenter) presenter).adjustTime(deviceId, 0, 1);
                    }
                } else {
                    skipCheckEvent = false;
                }
            }
        });
        ((TimeSettingPresenter) presenter).loadTimeZones();
        EventBus.getInstance().addListener(this);
    }

    /**
     * Opens the list picker for time zones. It builds one SelectBean per loaded name, marks it
     * selected when it equals the label text, and gives it the matching zone's id as its value.
     * Before the zone list arrives, the picker opens empty. It passes the entries as data, with
     * selectOne, fromType 3 and the device id.
     */
    private void attachPresenter() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.time_zone));
        ListSelectBean listSelectBean = new ListSelectBean();
        ArrayList<SelectBean> selectBeanList = new ArrayList<>();
        for (int i = 0; i < timeZoneNames.size(); i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setId("time_zone");
            selectBean.setName(timeZoneNames.get(i));
            selectBean.setSelect(timeZone.getText().toString().equals(timeZoneNames.get(i)));
            selectBean.setValue(timeZones.get(i).getId());
            selectBeanList.add(selectBean);
        }
        listSelectBean.setSelectBeanList(selectBeanList);
        bundle.putSerializable("data", listSelectBean);
        bundle.putSerializable("selectOne", true);
        bundle.putInt("fromType", 3);
        bundle.putInt("device_id", deviceId);
        NavigationUtil.startActivity(this, ListSelectActivity.class, bundle, false);
    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.time_adjust), true);
        ((TimeSettingPresenter) presenter).loadTimeAdjust(deviceId);
    }

    @Override
    public boolean isActive() {
        // Reports active only while the network is connected.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows the network-error text as a long toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onEvent(int tag, Object event) {
        switch (tag) {
            // Tag 49 carries a DateTimeFormatBean. Every other tag is ignored.
            case 49:
                showDateTimeFormat((DateTimeFormatBean) event);
                break;
            default:
                break;
        }
    }

    @Override
    public void showTimeAdjust(TimeAdjustBean timeAdjust) {
        // A non-empty time string is shown as a toast and leaves the toggle alone.
        if (!TextUtils.isEmpty(timeAdjust.getTime())) {
            ToastUtils.showLongToast(timeAdjust.getTime());
        } else {
            // The toggle is synced only before the first real toggle event. setChecked(true) fires
            // the listener when the state changes, and the listener clears the flag.
            // setChecked(false) on an already unchecked toggle fires nothing, so the flag is
            // cleared here instead.
            if (skipCheckEvent) {
                if (timeAdjust.getIs_automatic() == 1) {
                    open.setChecked(true);
                } else {
                    open.setChecked(false);
                    skipCheckEvent = false;
                }
            }
        }
    }


    @Override
    public void showTimeZones(List<TimeZoneBean> timeZones) {
        // Names are rebuilt in zone order, so index i still matches zone i after a reload.
        timeZoneNames.clear();
        for (int i = 0; i < timeZones.size(); i++) {
            if (language == 1) {
                timeZoneNames.add(timeZones.get(i).getCn_name());
            } else {
                timeZoneNames.add(timeZones.get(i).getEn_name());
            }
        }
        // The current format is requested only after the zones are stored, so names exist for
        // attachPresenter to match against the label.
        this.timeZones = timeZones;
        ((TimeSettingPresenter) presenter).loadDateTimeFormat(null, deviceId);
    }

    @Override
    public void showDateTimeFormat(DateTimeFormatBean dateTimeFormatBean) {
        // A null zone empties the label, so no picker entry will be marked selected.
        if (dateTimeFormatBean.getTime_zone() != null) {
            indexOfTimeZone(timeZones, dateTimeFormatBean.getTime_zone());
            // The label follows the same language choice as showTimeZones, which lets
            // attachPresenter match it against timeZoneNames as plain text.
            if (language == 1) {
                timeZone.setText(dateTimeFormatBean.getTime_zone().getCn_name());
            } else {
                timeZone.setText(dateTimeFormatBean.getTime_zone().getEn_name());
            }
        } else {
            timeZone.setText("");
        }
    }

    /**
     * Linear search by id equality. It returns the first matching index, or -1 when nothing
     * matches or the list is empty. For ids [a, b, c] and a zone with id b, it returns 1.
     */
    private int indexOfTimeZone(List<TimeZoneBean> list, TimeZoneBean timeZone) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(timeZone.getId())) {
                return i;
            }
        }
        return -1;
    }


}
