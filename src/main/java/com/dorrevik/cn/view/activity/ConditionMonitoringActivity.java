/*
 * Shows one device's condition: online state, rotation, lid, battery, signal strength and current
 * sequence. The device id, a Params list and an is_gsm flag arrive as intent extras. initViews
 * reads the id and sets up the toolbar, and initContent resets and filters the layout and then
 * asks DeviceStatusPresenter to load that id, so initViews must run first. The presenter hands
 * back a DeviceStatusBean to showDeviceStatus, which turns its numeric codes into texts and icons.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DeviceStatusPresenter;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.ViewUtils;

import java.util.ArrayList;

public class ConditionMonitoringActivity extends BaseActivity implements DeviceStatusView {
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.online_test)
    TextView onlineTest;
    @Bind(R.id.spinning_test)
    TextView spinningTest;
    @Bind(R.id.open_test)
    TextView openTest;
    @Bind(R.id.current_seq)
    TextView currentSeq;
    @Bind(R.id.GSM_signal)
    ImageView GSMSignal;
    @Bind(R.id.WIFI_signal)
    ImageView WIFISignal;
    @Bind(R.id.gsm)
    RelativeLayout gsm;
    @Bind(R.id.wifi)
    RelativeLayout wifi;
    @Bind(R.id.battery_status)
    ImageView batteryStatus;
    @Bind(R.id.battery_ratio)
    TextView batteryRatio;
    @Bind(R.id.online_rl)
    LinearLayout onlineRl;
    @Bind(R.id.battery_rl)
    LinearLayout batteryRl;
    @Bind(R.id.spinning_rl)
    LinearLayout spinningRl;
    @Bind(R.id.open_rl)
    LinearLayout openRl;
    @Bind(R.id.gsm_rl)
    LinearLayout gsmRl;
    @Bind(R.id.wifi_rl)
    LinearLayout wifiRl;
    @Bind(R.id.current_seq_rl)
    LinearLayout currentSeqRl;
    /**
     * This id is read from the device_id extra in initViews and passed to loadDeviceStatus. It
     * stays 0 until initViews runs.
     */
    private int deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, or the required ids are not found and
        // binding throws.
        setContentView(R.layout.activity_condition_monitoring);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new DeviceStatusPresenter(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the network is connected, so any caller of isActive
        // sees connectivity rather than lifecycle state.
        return NetworkUtils.isNetworkConnected(ConditionMonitoringActivity.this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initViews() {
        // getExtras() is dereferenced directly, so the activity must be started with a Bundle. A
        // missing device_id key yields 0.
        deviceId = getIntent().getExtras().getInt("device_id");
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.condition_monitoring), true);
    }

    @Override
    public void initContent() {
        ViewUtils.resetViewState(contentView);
        // Params is read as a raw ArrayList, and its element type is not checked before it is
        // handed to applyDynamicVisibility.
        ArrayList Params = (ArrayList) getIntent().getExtras().getSerializable("Params");
        DeviceManagementActivity.applyDynamicVisibility(contentView, Params);
        ((DeviceStatusPresenter) presenter).loadDeviceStatus(deviceId);
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatusBean) {
        // is_gsm chooses which of the two signal rows is visible. A missing extra reads as false,
        // which shows the wifi row.
        if (getIntent().getExtras().getBoolean("is_gsm")) {
            gsm.setVisibility(View.VISIBLE);
            wifi.setVisibility(View.GONE);
        } else {
            gsm.setVisibility(View.GONE);
            wifi.setVisibility(View.VISIBLE);
        }
        // is_online equal to 1 shows on_line and any other value shows off_line. rotate and uncap
        // below treat 0 as normal and any other value as abnormal or open.
        String online = deviceStatusBean.getIs_online() == 1 ? getString(R.string.on_line) : getString(R.string.off_line);
        onlineTest.setText(online);

        String rotate = deviceStatusBean.getRotate() == 0 ? getString(R.string.normal) : getString(R.string.abnormal);
        spinningTest.setText(rotate);

        String open = deviceStatusBean.getUncap() == 0 ? getString(R.string.normal) : getString(R.string.open);
        openTest.setText(open);

        // Each branch pairs a range of battery_volume with a battery code. Volume 100 with code 1
        // gives icon_battery4. Volumes 70–99, 50–69 and 2–49 with code 0 give icon_battery3, 2 and
        // 1. Volumes 0–1 with code 2 give icon_battery0, and code 3 hides the percentage and shows
        // icon_battery5. Example: volume 85 with code 0 shows "85%" and icon_battery3. A pair that
        // matches no branch, such as 85 with code 1, leaves both views unchanged.
        if (deviceStatusBean.getBattery_volume() == 100 && deviceStatusBean.getBattery() == 1) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery4);
        } else if (deviceStatusBean.getBattery_volume() < 100 && deviceStatusBean.getBattery_volume() >= 70 && deviceStatusBean.getBattery() == 0) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery3);
        } else if (deviceStatusBean.getBattery_volume() < 70 && deviceStatusBean.getBattery_volume() >= 50 && deviceStatusBean.getBattery() == 0) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery2);
        } else if (deviceStatusBean.getBattery_volume() < 50 && deviceStatusBean.getBattery_volume() >= 2 && deviceStatusBean.getBattery() == 0) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery1);
        } else if (deviceStatusBean.getBattery_volume() < 2 && deviceStatusBean.getBattery_volume() >= 0 && deviceStatusBean.getBattery() == 2) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery0);
        } else if (deviceStatusBean.getBattery() == 3) {
            batteryRatio.setVisibility(View.GONE);
            batteryStatus.setImageResource(R.mipmap.icon_battery5);
        }

        // Levels 0 to 4 each select one mipmap. Any other value leaves the previous icon in place.
        switch (deviceStatusBean.getGsm()) {
            case 0:
                GSMSignal.setImageResource(R.mipmap.wuxinhao);
                break;
            case 1:
                GSMSignal.setImageResource(R.mipmap.xinhaoruo);
                break;
            case 2:
                GSMSignal.setImageResource(R.mipmap.xinhaozhong);
                break;
            case 3:
                GSMSignal.setImageResource(R.mipmap.xinhaoqiang);
                break;
            case 4:
                GSMSignal.setImageResource(R.mipmap.xinhaojiqiang);
                break;
        }

        // The same 0–4 scale applies to the wifi level, with its own five icons.
        switch (deviceStatusBean.getWifi()) {
            case 0:
                WIFISignal.setImageResource(R.mipmap.wifiwuxinhao);
                break;
            case 1:
                WIFISignal.setImageResource(R.mipmap.wifiruo);
                break;
            case 2:
                WIFISignal.setImageResource(R.mipmap.wifijiaoruo);
                break;
            case 3:
                WIFISignal.setImageResource(R.mipmap.wifixinhaozhong);
                break;
            case 4:
                WIFISignal.setImageResource(R.mipmap.wifiqiang);
                break;
        }
        // The empty-string concatenation makes the argument a CharSequence. If the getter returns
        // an int, passing it to setText bare would select the string-resource overload.
        currentSeq.setText(deviceStatusBean.getCurrent_ceil_id() + "");
    }
}
