/*
 * Shows one device's screen: a green toolbar titled with the patient and device names, a settings
 * link, and two swipeable tabs built from M11XBluetoothClockFragment and
 * M11XBluetoothRecordFragment, each handed the device. The device arrives as the "data" extra, and
 * when its role is 1 the activity asks M105BleController to connect, first requesting that
 * Bluetooth be turned on if it is off. Between onCreate and onDestroy it listens on the app
 * EventBus and reacts to numbered events by closing, renaming the title, reconnecting, recording a
 * firmware update or showing a medicine-box status dialog.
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
import com.dorrevik.cn.view.fragment.M11XBluetoothClockFragment;
import com.dorrevik.cn.view.fragment.M11XBluetoothRecordFragment;
import com.dorrevik.cn.widget.SelectDialog;
import com.viewpagerindicator.TabPageIndicator;

public class M11XActivity extends BaseActivity implements SilentView, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    /**
     * Tab order: index 0 is the alarm tab and index 1 the record tab; getCount and getPageTitle
     * both read this array, while getItem returns a record fragment for every index other than 0.
     */
    private final static int[] TAB_TITLES = {R.string.alarm_warn, R.string.record};
    /**
     * Kept from initViews so event 31 can rewrite the title without rebuilding the toolbar.
     */
    private TextView titleText;

    private HomeDeviceBean device;
    /**
     * Copied from the device; only role 1 triggers a Bluetooth connection, both at startup and on
     * event 40.
     */
    private int role;

    @Override
    public boolean isActive() {
        // connectBluetooth refuses to connect while this reports no network connection.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows a long network-error toast; connectBluetooth calls it when offline instead of
        // connecting.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2222 is the request connectBluetooth sends when Bluetooth is off; resultCode is not
        // checked, and the retry passes enable=false, so if Bluetooth is still off no second
        // prompt opens.
        if (requestCode == 2222 && role == 1) {
            connectBluetooth(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x);
        // Must follow setContentView, since the views are looked up in the layout just set; until
        // then the three bound fields are null.
        ButterKnife.bind(this);
        // Paired with removeListener in onDestroy so the bus stops delivering events to this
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
    public void initContent() {

    }

    @Override
    public void initViews() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        // Without a device there is nothing to show or connect to, so the screen closes; the
        // return keeps the code below from reading a null device.
        if (device == null) {
            finish();
            return;
        }
        role = device.getRole();
        // Title is patient name + the R.string.de text + device name; the returned TextView is
        // stored for event 31.
        titleText = ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x,
                device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name(), true);
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.setting), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The settings screen receives the same device object under "data".
                bundle.putSerializable("data", device);
                NavigationUtil.startActivity(M11XActivity.this, M11XSettingActivity.class, bundle, false);
            }
        });
        BluetoothPagerAdapter pagerAdapter = new BluetoothPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The indicator draws its tabs from the pager, so it is attached after the adapter is set.
        indicator.setViewPager(pager);

        //开关判断
        if (role == 1) {
            connectBluetooth(true);
        }
    }


    /**
     * 连接蓝牙
     */
    private void connectBluetooth(boolean enable) {
        // 如果蓝牙没有打开，那么先打开蓝牙
        if (M105BleController.getInstance().isBluetoothEnabled()) {
            // With Bluetooth on and a device loaded, a network is also needed: offline shows the
            // error toast and returns; otherwise the device's sync flag, CRC, id and MAC go to the
            // controller.
            if (device != null) {
                if (!isActive()) {
                    hideLoading();
                    return;
                }
                M105BleController.getInstance().connectWithParams(device.getIs_synchro(), device.getCrc(), device.getDevice_id(), device.getBluetoothMac());
            }
        } else {
            // With Bluetooth off, only enable=true starts the system request, under code 2222 that
            // onActivityResult watches; enable=false does nothing here.
            if (enable) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                intent.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                startActivityForResult(intent, 2222);
            }
        }
    }

    @Override
    public void onEvent(int event, Object arg) {
        switch (event) {
            // Events 14 and 17 both close the screen.
            case 14:
            case 17:
                finish();
                break;
            case 31:
                // Event 31 carries the new device name as a String; the bean is updated and the
                // title rebuilt in the same patient + de + device form as initViews.
                device.setDevice_name((String) arg);
                titleText.setText(device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name());
                break;
            //触发蓝牙连接
            case 40:
                if (role == 1) {
                    connectBluetooth(true);
                }
                break;
            //版本更新ok
            case 42:
                // On the event marked as version update done, the device is flagged synchronised
                // (1) and takes the firmware version the controller currently reports.
                device.setIs_synchro(1);
                device.setFirmware_version(M105BleController.getInstance().getDeviceState().getParams().getFirmware_version());
                break;
            //药仓弹仓
            case 56:
                // Event 56 carries a Byte: 0 selects the normal medicine-box rotation message, any
                // other value the fault message.
                String msg = (Byte) arg == 0 ? getString(R.string.medicine_box_rotation_normal) : getString(R.string.medicine_box_rotation_fault);
                SelectDialog dialog = new SelectDialog(this, msg);
                dialog.show();
                // The hint is cleared after show; both cancel and confirm only dismiss, so the
                // dialog just reports the status.
                dialog.setHint((CharSequence) null);
                dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                });
                break;
        }
    }

    /**
     * Creates the tab fragments when the pager asks for them; each gets a new Bundle holding its
     * tab title under "title" and the device under "data".
     */
    private class BluetoothPagerAdapter extends FragmentPagerAdapter {

        public BluetoothPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getPageTitle(position).toString());
            // Position 0 gets the clock fragment; every other position gets a record fragment.
            if (position == 0) {
                M11XBluetoothClockFragment fragment = new M11XBluetoothClockFragment();
                bundle.putSerializable("data", device);
                fragment.setArguments(bundle);
                return fragment;
            } else {
                M11XBluetoothRecordFragment fragment = new M11XBluetoothRecordFragment();
                bundle.putSerializable("data", device);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside TAB_TITLES, e.g. position 3 with 2 titles maps
            // to index 1.
            return getString(TAB_TITLES[position % TAB_TITLES.length]);
        }
    }

}
