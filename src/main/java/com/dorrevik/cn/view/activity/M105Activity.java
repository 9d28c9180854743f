/*
 * Shows one device's reminders and records as two tabs and, when the device role is 1, syncs with
 * it over Bluetooth. initViews reads the HomeDeviceBean from the "data" extra, builds the title
 * and a settings button, and attaches the pager. It then calls startSync, which either connects
 * through M105BleController or asks for Bluetooth and comes back through onActivityResult with
 * request 2222. Between onCreate and onDestroy the activity listens on the EventBus. Code 40
 * retries the sync, 42 marks the device as synced and copies its firmware version, and 31 renames
 * the device and refreshes the title. Cases 42 and 31 use device and titleView, which initViews
 * sets.
 */
package com.dorrevik.cn.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ConfigPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.view.fragment.BluetoothClockFragment;
import com.dorrevik.cn.view.fragment.BluetoothRecordFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 提醒，记录界面
 */
public class M105Activity extends BaseActivity implements PlainView, EventBus.MessageListener {
    /**
     * Tab titles in page order. The array length is the page count, and position 0 is the reminder
     * tab.
     */
    private static final int[] titleResIds = new int[]{
            R.string.alarm_warn,
            R.string.record
    };

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    private TextView titleView;
    private HomeDeviceBean device;
    private int role;

    /**
     * Reports network connectivity, not whether the screen is showing. startSync only connects
     * when this is true.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Shows the network-error toast. startSync calls it when Bluetooth is on but there is no
     * network.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2222 is handled, and its result code is not checked. startSync(false)
        // re-checks Bluetooth itself: it connects if Bluetooth was turned on, and it does not
        // prompt a second time if it was refused.
        switch (requestCode) {
            case 2222:
                if (role == 1) {
                    startSync(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105);
        ButterKnife.bind(this);

        // Registration is paired with removeListener in onDestroy, so events stop reaching the
        // activity once it is destroyed.
        EventBus.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ConfigPresenter(this);
    }

    @Override
    public void initViews() {
        // Without a device bean there is nothing to show, so the activity finishes before any view
        // is set up.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        if (device == null) {
            finish();
            return;
        }
        role = device.getRole();

        // The title is patient name + R.string.de + device name. The returned TextView is kept so
        // that event 31 can rewrite it in place.
        titleView = ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name(), true);
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.setting), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The settings screen gets the same device bean under the same "data" key.
                bundle.putSerializable("data", device);
                NavigationUtil.startActivity(M105Activity.this, M105SettingActivity.class, bundle, false);
            }
        });


        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(tabAdapter);
        indicator.setViewPager(pager);

        // Only role 1 syncs here. Passing true lets startSync prompt for Bluetooth if it is off.
        if (role == 1) {
            startSync(true);
        }
    }

    /**
     * Three outcomes. With Bluetooth on and a network, it connects using the device's sync flag,
     * crc, id and MAC. With Bluetooth on and no network, it shows the error toast. With Bluetooth
     * off, it prompts only when start is true.
     */
    private void startSync(boolean start) {
        if (M105BleController.getInstance().isBluetoothEnabled()) {
            if (device != null) {
                if (isActive()) {
                    M105BleController.getInstance().connectWithParams(device.getIs_synchro(), device.getCrc(), device.getDevice_id(), device.getBluetoothMac());
                } else {
                    hideLoading();
                }
            }
        } else {
            if (start) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                intent.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                // Request 2222 routes the answer back to onActivityResult, which retries the sync
                // without prompting.
                startActivityForResult(intent, 2222);
            }
        }
    }

    @Override
    public void initContent() {

    }

    @Override
    public void onEvent(int messageCode, Object message) {
        // Event codes other than 40, 42 and 31 are ignored.
        switch (messageCode) {
            case 40:
                if (role == 1) {
                    startSync(true);
                }
                break;
            case 42:
                device.setIs_synchro(1);
                // The firmware version comes from the controller's current device state and is
                // written onto the bean.
                device.setFirmware_version(M105BleController.getInstance().getDeviceState().getParams().getFirmware_version());
                break;
            case 31:
                // The message must be the new name as a String, or the cast throws.
                device.setDevice_name((String) message);
                titleView.setText(device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name());
                break;
        }

    }

    /**
     * Builds each tab's fragment on demand. Both fragments receive the tab title under "title" and
     * the device under "data".
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array. For example, position 2 would map back
            // to title 0.
            return getString(titleResIds[position % titleResIds.length]);
        }

        @Override
        public int getCount() {
            return titleResIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getPageTitle(position).toString());
            Fragment fragment;
            // Position 0 gets the clock (reminder) fragment, and every other position gets the
            // record fragment.
            if (position == 0) {
                fragment = new BluetoothClockFragment();
                bundle.putSerializable("data", device);
                fragment.setArguments(bundle);
            } else {
                fragment = new BluetoothRecordFragment();
                bundle.putSerializable("data", device);
                fragment.setArguments(bundle);
            }
            return fragment;
        }
    }
}
