/*
 * Shows the alarms of one device in a refreshable list and lets a user with role 1 edit them or
 * switch them on and off over Bluetooth. initViews reads the device from the intent, wires the
 * list, the refresh gesture and the switch listener, then asks ClockPresenter for the clocks,
 * whose results come back through showClocks, showClock and showClockList. A switch toggle flips
 * the bean's status and sends hour, minute and switch entries to the device, saving through the
 * presenter only in onSuccess, while onError restores the status and reloads. Event bus codes
 * handled in onEvent trigger reloads and can request a scroll to one alarm time.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.M11XAlarmListAdapter;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bluetooth.CommandLengthMap;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.bluetooth.ResultCallback;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ClockPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M11XAlarmListActivity extends BaseActivity implements ClockListView, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter; showClocks clears and refills it in place, so it must
     * exist before the first load result arrives.
     */
    private ArrayList<ClockBean> clockList;
    private M11XAlarmListAdapter adapter;
    private HomeDeviceBean device;
    /**
     * Taken from the device; only 1 may edit or toggle alarms, and any other value gets the
     * no-right toast.
     */
    private int role;
    private LinearLayoutManager layoutManager;
    /**
     * Alarm time to scroll to after the next load; set by event 30 and consumed by the first
     * matching row in showClocks.
     */
    private String goPosition ;
    /**
     * Time of the last accepted switch toggle, used to reject toggles that come less than 1000 ms
     * apart.
     */
    private long lastClickTime;


    @Override
    public void initContent() {

        // Paired with removeListener in onDestroy; while registered, onEvent can trigger presenter
        // reloads.
        EventBus.getInstance().addListener(this) ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_alarm_list);
        // The @Bind fields must be filled before any method touches toolbar, swipeRefreshLayout,
        // llHint or recyclerView.
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getInstance().removeListener(this) ;
    }

    @Override
    public BasePresenter createPresenter() {
        // Every call site casts the presenter field back to ClockPresenter, so this must keep
        // returning that type.
        return new ClockPresenter(this);
    }


    @Override
    public void initViews() {

        // The intent must carry a HomeDeviceBean under "data"; if the extra is absent,
        // getSerializableExtra returns null and the next line throws.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        role = device.getRole() ;

        // Role 1 shows the clock list title; every other role gets the alarm list title on the
        // same green background.
        if (role == 1){
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.clock_list), true);
        } else {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.alarm_list), true);

        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent) ;
        // Pull-to-refresh reloads with false, while the first load at the end of this method
        // passes true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ClockPresenter) presenter).loadClocks(device.getDevice_id(), false);
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new M11XAlarmListAdapter();
        recyclerView.setAdapter(adapter);
        // Tapping a row goes through editClock, which applies the role, connection and network
        // checks before opening the editor.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClockBean>() {
            @Override
            public void onItemClick(int pos, ClockBean data) {
                editClock(data);
            }
        });
        // Each rejected toggle is undone with setChecked(!b), so the switch shows its state from
        // before the tap; the checks run in the order role, Bluetooth connection, network,
        // placeholder time, then a 1000 ms debounce.
        adapter.setSwitchAlarmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (role != 1){
                    ToastUtils.showShortToast(getString(R.string.guest_no_right));
                    compoundButton.setChecked(!b);
                    return;
                }

                if (!M105BleController.getInstance().isConnected(device.getBluetoothMac())){
                    ToastUtils.showShortToast(R.string.m105_device_not_connect);
                    compoundButton.setChecked(!b);
                    return;
                }

                // isActive only checks network connectivity, and in this class hideLoading shows
                // the network error toast.
                if (!isActive()) {
                    hideLoading();
                    compoundButton.setChecked(!b);
                    return;
                }

                // A switch without a ClockBean tag is left as toggled and nothing is sent.
                final ClockBean bean = (ClockBean) compoundButton.getTag();
                if (bean != null){

                    // For the "--:--" time the toggle is undone and the editor opens instead,
                    // which also keeps that string away from the parseInt calls below.
                    if ("--:--".equals(bean.getAlarm_time())){
                        compoundButton.setChecked(!b);
                        editClock(bean);
                        return;
                    }

                    // Example: a second toggle 400 ms after the last accepted one gives closeTime
                    // 400, is undone and sends nothing; lastClickTime moves only when a toggle
                    // passes this check.
                    long closeTime = System.currentTimeMillis() - lastClickTime;
                    if (closeTime < 1000) {
                        compoundButton.setChecked(!b);
                        return;
                    }

                    lastClickTime = System.currentTimeMillis() ;
                    // Kept so onError can put the bean back to the status it had before the flip.
                    final int oldStatus = bean.getStatus();

                    // Status 1 becomes 2 and any other status becomes 1; the new status is set
                    // before sending, so a later saveClock stores it.
                    if (bean.getStatus() == 1){
                        bean.setStatus(2);
                        // The alarm time must be two integer fields joined by a colon; for
                        // example, "07:30" gives hour 7 and minute 30.
                        String[] split = bean.getAlarm_time().split(":");
                        int hour = Integer.parseInt(split[0]);
                        int minute = Integer.parseInt(split[1]);


                        List<Map<String, Object>> dataList = new ArrayList<>();
                        // 配置时
                        Map<String, Object> mapHour = new HashMap<>();
                        // Tags are offset from the row: for row 2 the hour tag is 98, the minute
                        // tag 114, and the switch tag (byte)(2 - 128) = -126, each carrying a
                        // single one-byte parameter.
                        mapHour.put("tag", (byte) (bean.getRow() + 96));
                        mapHour.put("size", (byte) 1);
                        mapHour.put("parameters", new byte[]{(byte) hour});
                        dataList.add(mapHour);

                        // 配置分
                        Map<String, Object> mapMinute = new HashMap<>();
                        mapMinute.put("tag", (byte) (bean.getRow() + 112));
                        mapMinute.put("size", (byte) 1);
                        mapMinute.put("parameters", new byte[]{(byte) minute});
                        dataList.add(mapMinute);

                        // 配置开关
                        Map<String, Object> mapSwitch = new HashMap<>();
                        mapSwitch.put("tag", (byte) (bean.getRow() - 128));
                        mapSwitch.put("size", (byte) 1);
                        // The switch byte comes from isOpen(), not from the status that was just
                        // set.
                        mapSwitch.put("parameters", new byte[]{bean.isOpen() ? (byte) 1 : (byte) 0});
                        dataList.add(mapSwitch);

                        // All three entries go to the device in one sendTlvType6 call, and the
                        // list itself is not changed until a callback below runs.
                        M105BleController.getInstance().getDeviceState().sendTlvType6(M11XAlarmListActivity.this, dataList, false, new ResultCallback<byte[]>() {
                            @Override
                            public void onSuccess(byte[] data) {
                                try {
                                    // Reads three entries from the reply at indexes 7, 10 and 13,
                                    // each with its value two bytes later; a reply shorter than 16
                                    // bytes throws inside the try, which is ignored so saveClock
                                    // still runs.
                                    M105BleController.getInstance().updateBatteryBytes(data[7], CommandLengthMap.getLength(data[7]),new byte[]{data[9]});
                                    M105BleController.getInstance().updateBatteryBytes(data[10], CommandLengthMap.getLength(data[10]),new byte[]{data[12]});
                                    M105BleController.getInstance().updateBatteryBytes(data[13], CommandLengthMap.getLength(data[13]),new byte[] { data[15] });

                                } catch (Exception e) {

                                }

                                ((ClockPresenter) presenter).saveClock(bean);

                            }

                            @Override
                            public void onError(int code, String msg) {
                                // On failure the status flip is undone and the clocks are loaded
                                // again, so the rows are rebuilt from fresh data.
                                ToastUtils.showShortToast(getString(R.string.set_105_error)+msg);
                                bean.setStatus(oldStatus);
                                ((ClockPresenter) presenter).loadClocks(device.getDevice_id(), false);
                            }
                        });

                    }else {
                        // Mirrors the branch above with the status set to 1; both build the same
                        // three entries from the row and the time.
                        bean.setStatus(1);
                        String[] split = bean.getAlarm_time().split(":");
                        int hour = Integer.parseInt(split[0]);
                        int minute = Integer.parseInt(split[1]);

                        List<Map<String, Object>> dataList = new ArrayList<>();
                        // 配置时
                        Map<String, Object> mapHour = new HashMap<>();
                        mapHour.put("tag", (byte) (bean.getRow() + 96));
                        mapHour.put("size", (byte) 1);
                        mapHour.put("parameters", new byte[]{(byte) hour});
                        dataList.add(mapHour);

                        // 配置分
                        Map<String, Object> mapMinute = new HashMap<>();
                        mapMinute.put("tag", (byte) (bean.getRow() + 112));
                        mapMinute.put("size", (byte) 1);
                        mapMinute.put("parameters", new byte[]{(byte) minute});
                        dataList.add(mapMinute);

                        // 配置开关
                        Map<String, Object> mapSwitch = new HashMap<>();
                        mapSwitch.put("tag", (byte) (bean.getRow() - 128));
                        mapSwitch.put("size", (byte) 1);
                        mapSwitch.put("parameters", new byte[]{bean.isOpen() ? (byte) 1 : (byte) 0});
                        dataList.add(mapSwitch);

                        M105BleController.getInstance().getDeviceState().sendTlvType6(M11XAlarmListActivity.this, dataList, false, new ResultCallback<byte[]>() {
                            @Override
                            public void onSuccess(byte[] data) {
                                try {
                                    M105BleController.getInstance().updateBatteryBytes(data[7], CommandLengthMap.getLength(data[7]),new byte[]{data[9]});
                                    M105BleController.getInstance().updateBatteryBytes(data[10], CommandLengthMap.getLength(data[10]),new byte[]{data[12]});
                                    M105BleController.getInstance().updateBatteryBytes(data[13], CommandLengthMap.getLength(data[13]),new byte[] { data[15] });

                                } catch (Exception e) {

                                }

                                ((ClockPresenter) presenter).saveClock(bean);

                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showShortToast(getString(R.string.set_105_error)+msg);
                                bean.setStatus(oldStatus);
                                ((ClockPresenter) presenter).loadClocks(device.getDevice_id(), false);
                            }
                        });

                    }
                }


            }
        });

        // Created before the first load so that showClocks has a list to clear.
        clockList = new ArrayList<>();
        ((ClockPresenter) presenter).loadClocks(device.getDevice_id(), true);

    }


    @Override
    public boolean isActive() {
        // Only network connectivity is checked here; the Bluetooth link is checked separately
        // where it is needed.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // The guards call this when isActive is false, so it shows the network error toast rather
        // than hiding a progress indicator.
        ToastUtils.showLongToast(getString(R.string.network_error));

    }

    @Override
    public void showClocks(List<ClockBean> data) {
        // Stops the refresh spinner only while the layout is shown.
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // clockList is refilled in place and passed to the adapter again on every load.
        clockList.clear();
        clockList.addAll(data);

        adapter.setData(clockList);
        // Scrolls the first row whose alarm time equals goPosition to the top, then consumes the
        // target; while goPosition is null, equals returns false and nothing scrolls.
        for (int i = 0; i < clockList.size(); i++) {
            if (clockList.get(i).getAlarm_time().equals(goPosition)){
                //跳转到闹钟位置
                layoutManager.scrollToPositionWithOffset(i, 0);
                goPosition = "" ;
                break;
            }
        }
    }


    /**
     * Example: a user with role 2 only gets the no-right toast, and a role 1 user whose device is
     * not connected gets the not-connected toast while event 40 is dispatched.
     */
    private void editClock(ClockBean bean){

        if (role != 1){
            ToastUtils.showShortToast(getString(R.string.guest_no_right));
            return;
        }

        if (!M105BleController.getInstance().isConnected(device.getBluetoothMac())){
            ToastUtils.showShortToast(R.string.m105_device_not_connect);
            EventBus.getInstance().dispatchEvent(40, null);
            return;
        }

        if (!isActive()) {
            hideLoading();
            return;
        }

        Bundle bundle = new Bundle();
        // The device's patient id is written onto the bean itself before bundling, so the row
        // object in the list changes as well.
        bean.setPatient_id(device.getPatient_id());
        bundle.putSerializable("data", bean);
        bundle.putSerializable("mac", device.getBluetoothMac());

        // The editor receives the bean under "data" and the Bluetooth MAC under "mac".
        NavigationUtil.startActivity(M11XAlarmListActivity.this, M11XAlarmActivity.class, bundle, false);
    }


    @Override
    public void onEvent(int eventCode, Object data) {

        // Event 58 reloads after a 200 ms delay, event 30 stores the scroll target and falls
        // through to the immediate reload of event 42, and other codes are ignored.
        switch (eventCode){
            case 58:
                // new Handler() binds to the looper of the thread that calls onEvent, so that
                // thread must have one or the constructor throws.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ClockPresenter) presenter).loadClocks(device.getDevice_id(), false);
                    }
                },200);
                break;


            case 30:  //跳转到闹钟位置
                // The data must be a String alarm time or null; any other type throws
                // ClassCastException.
                goPosition = (String) data ;
                // falls through: reload the list as well
            case 42:

                ((ClockPresenter) presenter).loadClocks(device.getDevice_id(), false);

                break;

        }

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }


    @Override
    public void showClockList(ClockListBean data) {

        EventBus.getInstance().dispatchEvent(30, null);
        ((ClockPresenter) presenter).loadClocks(device.getDevice_id(), false);


    }

    @Override
    public void showClock(ClockBean clock,String msg) {


        // Parsed before the role check, so a time that is not two colon-separated integers throws
        // for every role.
        String[] split = clock.getAlarm_time().split(":");
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);

        // Only role 1 pushes the saved alarm to the device and ignores the send result; every role
        // then reloads the list and shows msg.
        if (role == 1){


        List<Map<String, Object>> dataList = new ArrayList<>();
        // 配置时
        Map<String, Object> mapHour = new HashMap<>();
        // Same tag layout as the switch listener: row plus 96 for the hour, row plus 112 for the
        // minute, and row minus 128 cast to a byte for the switch.
        mapHour.put("tag", (byte) (clock.getRow() + 96));
        mapHour.put("size", (byte) 1);
        mapHour.put("parameters", new byte[]{(byte) hour});
        dataList.add(mapHour);

        // 配置分
        Map<String, Object> mapMinute = new HashMap<>();
        mapMinute.put("tag", (byte) (clock.getRow() + 112));
        mapMinute.put("size", (byte) 1);
        mapMinute.put("parameters", new byte[]{(byte) minute});
        dataList.add(mapMinute);

        // 配置开关
        Map<String, Object> mapSwitch = new HashMap<>();
        mapSwitch.put("tag", (byte) (clock.getRow() - 128));
        mapSwitch.put("size", (byte) 1);
        mapSwitch.put("parameters", new byte[]{clock.isOpen() ? (byte) 1 : (byte) 0});
        dataList.add(mapSwitch);


        M105BleController.getInstance().getDeviceState().sendTlvType6(M11XAlarmListActivity.this, dataList, false, new ResultCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {


            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

        ((ClockPresenter) presenter).loadClocks(device.getDevice_id(), false);

        ToastUtils.showShortToast(msg);
    }
}
