/*
 * Shows one device's alarm list and lets the user open an alarm for editing or switch it on or off
 * over Bluetooth. The device comes from the intent's "data" extra, and initContent wires the
 * toolbar, pull-to-refresh, RecyclerView and adapter listeners before asking ClockPresenter for
 * the list, which arrives in showClocks. A toggle writes the alarm to the device with sendBitmask
 * and saves it through the presenter only after the device answers; on a Bluetooth error the
 * status is restored and the list reloaded. Events from the shared EventBus trigger reloads and
 * can name an alarm time to scroll to.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.clj.fastble.exception.BleException;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.M105AlarmListAdapter;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bluetooth.CommandLengthMap;
import com.dorrevik.cn.bluetooth.DataCallback;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ClockPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class M105AlarmListActivity extends BaseActivity implements ClockListView, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;

    /**
     * Backing list handed to the adapter; showClocks clears and refills it in place rather than
     * replacing the reference.
     */
    private ArrayList<ClockBean> clockList;
    private M105AlarmListAdapter adapter;
    private HomeDeviceBean homeDevice;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until event 30 sets it; showClocks clears it to an empty string after one
     * successful match so later reloads do not jump again.
     */
    private String scrollToAlarmTime;
    /**
     * Copied from the device in initContent. Role 1 is the only role allowed to toggle alarms, and
     * the role also picks the toolbar title.
     */
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105_alarm_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initViews so the singleton bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ClockPresenter(this);
    }

    @Override
    public void initContent() {
        // The "data" extra must hold a HomeDeviceBean; if it is missing, getSerializableExtra
        // returns null and getRole throws.
        homeDevice = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        role = homeDevice.getRole();
        if (role == 1) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.clock_list), true);
        } else {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.alarm_list), true);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A pull refresh reloads with false as the second argument, while the first load at the
        // end of this method passes true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ClockPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new M105AlarmListAdapter();
        recyclerView.setAdapter(adapter);
        // Tapping a row goes through openAlarmEditor, which checks the Bluetooth link and the
        // network before navigating.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClockBean>() {
            @Override
            public void onItemClick(int position, ClockBean data) {
                openAlarmEditor(data);
            }
        });

        // Checks run in order: role, Bluetooth link, then network. Each early exit calls
        // setChecked(!isChecked) to undo the user's tap so the switch again matches the unchanged
        // alarm.
        adapter.setSwitchAlarmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (role != 1) {
                    ToastUtils.showShortToast(getString(R.string.guest_no_right));
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (!M105BleController.getInstance().isConnected(homeDevice.getBluetoothMac())) {
                    ToastUtils.showShortToast(getString(R.string.m105_device_not_connect));
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (!isActive()) {
                    hideLoading();
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // The adapter must have stored the row's ClockBean as the switch's tag; with no
                // tag nothing is sent and the switch keeps its new position.
                final ClockBean clock = (ClockBean) buttonView.getTag();
                if (clock != null) {
                    // A time of "--:--" is never sent to the device: the switch is reverted and
                    // the editor opened instead.
                    if ("--:--".equals(clock.getAlarm_time())) {
                        buttonView.setChecked(!isChecked);
                        openAlarmEditor(clock);
                    } else if (clock.getStatus() == 1) {//关闭闹钟
                        // Status moves from 1 to 2 before the write, and onError puts 1 back
                        // before reloading the list.
                        clock.setStatus(2);
                        M105BleController.getInstance().getDeviceState().sendBitmask(M105AlarmListActivity.this, clock.getRow(), clock.getAlarm_time(), clock.isOpen(), clock.getRepeatArray(), new DataCallback<byte[]>() {
                            @Override
                            public void onSuccess(byte[] data) {
                                try {
                                    // The byte at index 7 of the reply selects a length from
                                    // CommandLengthMap, and four bytes from index 9 go with it to
                                    // updateBatteryBytes. Any exception here, for example a reply
                                    // shorter than 13 bytes or a length under 4, is swallowed so
                                    // saveClock still runs.
                                    byte first = data[7];
                                    int length = CommandLengthMap.getLength(first);
                                    byte[] realData = new byte[length];
                                    System.arraycopy(data, 9, realData, 0, 4);
                                    M105BleController.getInstance().updateBatteryBytes(first, length, realData);
                                } catch (Exception e) {
                                }
                                ((ClockPresenter) presenter).saveClock(clock);
                            }

                            @Override
                            public void onError(BleException exception) {
                                // The toast joins the localized error prefix with the BleException
                                // description; the reload then redraws the list from the
                                // presenter.
                                ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                                clock.setStatus(1);
                                ((ClockPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
                            }
                        });


                    } else {//打开闹钟
                        // This branch runs for every status other than 1, so the exact prior value
                        // is kept for onError to restore; a clock at status 2 whose write fails
                        // goes back to 2.
                        final int oldStatus = clock.getStatus();
                        clock.setStatus(1);
                        M105BleController.getInstance().getDeviceState().sendBitmask(M105AlarmListActivity.this,
                                clock.getRow(), clock.getAlarm_time(), clock.isOpen(), clock.getRepeatArray(), new DataCallback<byte[]>() {
                                    @Override
                                    public void onSuccess(byte[] data) {
                                        try {
                                            byte first = data[7];
                                            int length = CommandLengthMap.getLength(first);
                                            byte[] realData = new byte[length];
                                            System.arraycopy(data, 9, realData, 0, 4);
                                            M105BleController.getInstance().updateBatteryBytes(first, length, realData);
                                        } catch (Exception e) {
                                        }
                                        ((ClockPresenter) presenter).saveClock(clock);
                                    }

                                    @Override
                                    public void onError(BleException exception) {
                                        ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                                        clock.setStatus(oldStatus);
                                        ((ClockPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
                                    }
                                });
                    }

                }

            }
        });
        // Created before the first load so that showClocks has a list to clear and refill.
        clockList = new ArrayList<>();
        ((ClockPresenter) presenter).loadClocks(homeDevice.getDevice_id(), true);
    }

    @Override
    public void initViews() {
        // Registered here and removed in onDestroy; onEvent handles codes 30 and 42.
        EventBus.getInstance().addListener(this);
    }

    @Override
    public void hideLoading() {
        // The toggle and editor paths call this after isActive reports no network, and here it
        // only shows a long network-error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public boolean isActive() {
        // Reports network connectivity, not lifecycle state; callers use it as their online check.
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Checks the Bluetooth link first and dispatches event 40 when it is down, then checks the
     * network, and only then starts M105AlarmActivity. The device's patient id is copied onto the
     * clock before the clock and the device MAC go into the bundle.
     */
    private void openAlarmEditor(ClockBean data) {
        if (!M105BleController.getInstance().isConnected(homeDevice.getBluetoothMac())) {
            ToastUtils.showShortToast(getString(R.string.m105_device_not_connect));
            EventBus.getInstance().dispatchEvent(40, null);
            return;
        }
        if (!isActive()) {
            hideLoading();
            return;
        }
        Bundle bundle = new Bundle();
        data.setPatient_id(homeDevice.getPatient_id());
        bundle.putSerializable("data", data);
        bundle.putSerializable("mac", homeDevice.getBluetoothMac());
        NavigationUtil.startActivity(this, M105AlarmActivity.class, bundle, false);
    }

    @Override
    public void showClocks(List<ClockBean> clocklist) {
        // The refresh spinner is stopped only while the layout is shown.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        clockList.clear();
        clockList.addAll(clocklist);
        adapter.setData(clockList);
        // Scrolls the first row whose time equals scrollToAlarmTime to the top, then clears the
        // target. For example, after event 30 carrying "07:30", a list whose row 2 has 07:30
        // scrolls to row 2. A null or empty target matches no row.
        for (int i = 0; i < clockList.size(); i++) {
            if (clockList.get(i).getAlarm_time().equals(scrollToAlarmTime)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                scrollToAlarmTime = "";
                break;
            }
        }
    }

    @Override
    public void onEvent(int event, Object object) {
        // Event 30 stores its payload as the scroll target and falls into case 42, so both codes
        // reload the list; other codes are ignored.
        switch (event) {
            case 30:
                scrollToAlarmTime = (String) object;
                // falls through to reload the list
            case 42:
                ((ClockPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showClockList(ClockListBean clockListBean) {
        // Event 30 goes out with a null payload, which onEvent would store as the scroll target;
        // the list is then reloaded from the presenter.
        EventBus.getInstance().dispatchEvent(30, null);
        ((ClockPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
    }

    @Override
    public void showClock(ClockBean data, String msg) {
        // Writes the alarm with the inverse of data.isOpen() and ignores the device's reply. The
        // reload and toast below run straight away without waiting for the write to finish.
        M105BleController.getInstance().getDeviceState().sendBitmask(this, data.getRow(), data.getAlarm_time(), !data.isOpen(), data.getRepeatArray(), new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {

            }

            @Override
            public void onError(BleException exception) {

            }
        });
        ((ClockPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
        ToastUtils.showShortToast(msg);
    }
}
