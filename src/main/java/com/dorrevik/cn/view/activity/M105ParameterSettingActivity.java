/*
 * Screen that reads an M105 device's time display format, alarm volume, ring type and ring
 * duration over Bluetooth and opens a picker for whichever row is tapped. initViews takes the
 * device from the launching intent and builds option lists whose positions are the values the
 * device reports. If the device is connected, it then shows the rows the controller supports and
 * sends a TLV query whose reply fills them. A reply that is too short hands off to
 * ParamPresenter2, and showM105Setting applies those values. EventBus code 35 repeats the query;
 * the listener lives from onCreate to onDestroy.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.ListSelectBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.SelectBean;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.bluetooth.ResultCallback;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.ParamPresenter2;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * M105参数设置页
 */
public class M105ParameterSettingActivity extends BaseActivity implements M105SettingView, EventBus.MessageListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.time_format)
    TextView timeFormat;
    @Bind(R.id.time_format_rl)
    LinearLayout timeFormatRl;
    @Bind(R.id.volume)
    TextView volume;
    @Bind(R.id.ring)
    TextView ring;
    @Bind(R.id.timeout_reminder)
    TextView timeoutReminder;
    @Bind(R.id.volume_rl)
    LinearLayout volumeRl;
    @Bind(R.id.ring_rl)
    LinearLayout ringRl;
    @Bind(R.id.timeout_reminder_rl)
    LinearLayout timeout_reminder_rl;
    @Bind(R.id.time_of_bell_remind)
    TextView time_of_bell_remind;
    /**
     * Index into timeFormatOptions as last reported; -1 means no value yet, and the display code
     * skips -1 rather than indexing with it.
     */
    private int timeFormatIndex = -1;//时间显示格式
    private int volumeIndex = -1;//报警音量
    private int ringIndex = -1;//响铃类型
    /**
     * Hour part of the reported ring duration, used as an index into hourOptions; -1 when no
     * duration label was given.
     */
    private int durationHourIndex = -1;//响铃时长（小时）
    /**
     * Position within minuteOptions.get(durationHourIndex) for the reported duration; only the
     * Bluetooth reply path writes it.
     */
    private int selectedMinuteIndex;
    /**
     * Set in initViews from the 'data' extra; onViewClicked and attachPresenter dereference it, so
     * the launching intent must carry it.
     */
    private HomeDeviceBean device;//设备信息
    /**
     * Display strings whose list position equals the numeric code the device uses, so an index
     * from the device selects the text and a picker item's value is its position.
     */
    private List<String> timeFormatOptions;
    private List<String> volumeOptions;
    private List<String> ringOptions;
    /**
     * hourOptions holds 0, 1 and 2 hours; minuteOptions.get(h) holds the minute choices for hour
     * h, built in initViews.
     */
    private List<String> hourOptions;
    private List<List<String>> minuteOptions;

    /**
     * Only defers to the base class; picker results are not read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105_parameter_setting);
        ButterKnife.bind(this);
        // Registers for onEvent; paired with removeListener in onDestroy so the bus does not keep
        // a destroyed activity.
        EventBus.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @OnClick({R.id.time_format_rl, R.id.volume_rl, R.id.ring_rl, R.id.timeout_reminder_rl})
    public void onViewClicked(View view) {
        // The connection is checked before the network, so a disconnected device gets its own
        // toast, and only a connected device with no network reaches the network-error toast shown
        // by hideLoading.
        if (!M105BleController.getInstance().isConnected(device.getBluetoothMac())) {
            ToastUtils.showShortToast(R.string.m105_device_not_connect);
            return;
        }
        if (!isActive()) {//判断是否在线
            hideLoading();
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            case R.id.time_format_rl://时间显示格式
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.time_format));
                // Each list case marks as selected the option whose text equals the row's current
                // text, so nothing is preselected when the text matches no option. An item's value
                // is its index: picking the second volume entry yields value "1".
                ListSelectBean listSelectBean = new ListSelectBean();
                List<SelectBean> selectBeanList = new ArrayList<>();
                for (int i = 0; i < timeFormatOptions.size(); i++) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setId("time_format");
                    selectBean.setName(timeFormatOptions.get(i));
                    selectBean.setSelect(timeFormat.getText().toString().equals(timeFormatOptions.get(i)));
                    selectBean.setValue(i + "");
                    selectBeanList.add(selectBean);
                }
                listSelectBean.setSelectBeanList(selectBeanList);
                bundle.putSerializable("data", listSelectBean);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                // Request codes 1 to 4 differ per row; this class's onActivityResult does not
                // inspect them.
                NavigationUtil.startActivityForResult(this, ListSelectActivity.class, bundle, 1, false);
                break;
            case R.id.volume_rl://报警音量
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.volume));
                listSelectBean = new ListSelectBean();
                selectBeanList = new ArrayList<>();
                for (int i = 0; i < volumeOptions.size(); i++) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setId("alarm_voice");
                    selectBean.setName(volumeOptions.get(i));
                    selectBean.setSelect(volume.getText().toString().equals(volumeOptions.get(i)));
                    selectBean.setValue(i + "");
                    selectBeanList.add(selectBean);
                }
                listSelectBean.setSelectBeanList(selectBeanList);
                bundle.putSerializable("data", listSelectBean);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                NavigationUtil.startActivityForResult(this, ListSelectActivity.class, bundle, 2, false);
                break;
            case R.id.ring_rl://响铃类型
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.ring));
                listSelectBean = new ListSelectBean();
                selectBeanList = new ArrayList<>();
                for (int i = 0; i < ringOptions.size(); i++) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setId("alarm_ring");
                    selectBean.setName(ringOptions.get(i));
                    selectBean.setSelect(ring.getText().toString().equals(ringOptions.get(i)));
                    selectBean.setValue(i + "");
                    selectBeanList.add(selectBean);
                }
                listSelectBean.setSelectBeanList(selectBeanList);
                bundle.putSerializable("data", listSelectBean);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                NavigationUtil.startActivityForResult(this, ListSelectActivity.class, bundle, 3, false);
                break;
            case R.id.timeout_reminder_rl://响铃时长提醒
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.time_of_bell));
                bundle.putInt("fromType", 1);
                bundle.putInt("maxHour", 1);//最大只能设置一小时
                // Passes the duration row's current text, which attachPresenter formats as HH:MM,
                // as the picker's starting time.
                bundle.putString("time", timeoutReminder.getText().toString());
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                NavigationUtil.startActivityForResult(this, TimeSelectActivity.class, bundle, 4, false);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // attachPresenter casts presenter back to ParamPresenter2 in its short-reply branch, so
        // this must stay that type.
        return new ParamPresenter2(this);
    }

    @Override
    public void initViews() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.parameter_setting), true);
        timeFormatOptions = new ArrayList<>();
        timeFormatOptions.add(getString(R.string.twenty_four_hour));
        timeFormatOptions.add(getString(R.string.twelve_hour));
        volumeOptions = new ArrayList<>();
        volumeOptions.add(getString(R.string.volume_silence));
        volumeOptions.add(getString(R.string.volume_low));
        volumeOptions.add(getString(R.string.volume_high));
        ringOptions = new ArrayList<>();
        ringOptions.add(getString(R.string.kind1));
        ringOptions.add(getString(R.string.kind2));
        hourOptions = new ArrayList<>();
        minuteOptions = new ArrayList<>();
        // Builds three hours with their minute lists: hour 0 gives 5 to 55 in steps of 5 (11
        // entries, so zero total duration is not offered), hour 1 gives 0 to 55 (12 entries), and
        // hour 2 only 0, making 2 hours 0 minutes the longest choice.
        for (int i = 0; i < 3; i++) {
            hourOptions.add(i + getString(R.string.hour));
            List<String> minutes = new ArrayList<>();
            if (i != 2) {
                int j;//表示起始的分钟
                if (i == 0) {//0小时从5分钟开始
                    j = 5;
                } else {
                    j = 0;
                }
                for (; j < 60; j += 5) {
                    minutes.add(j + getString(R.string.minute));
                }
            } else {
                minutes.add("0" + getString(R.string.minute));
            }
            minuteOptions.add(minutes);
        }
        // Without a connection the rows keep their layout visibility and no query is sent; tapping
        // a row then shows the not-connected toast.
        if (M105BleController.getInstance().isConnected(device.getBluetoothMac())) {
            updateRowVisibility();
            attachPresenter();
        }
    }

    @Override
    public void initContent() {
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports network connectivity, not whether the activity is in the foreground.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows the network-error toast rather than hiding a progress indicator; onViewClicked
        // relies on this when offline.
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void showM105Setting(M105ParamBean m105ParamBean) {
        // Labels arrive as indexes into the option lists; -1 leaves a row's text unchanged, while
        // any other value must be within the list size.
        timeFormatIndex = m105ParamBean.getTime_format_label();
        volumeIndex = m105ParamBean.getAlarm_voice_label();
        ringIndex = m105ParamBean.getAlarm_ring_label();
        if (timeFormatIndex != -1) {
            timeFormat.setText(timeFormatOptions.get(timeFormatIndex));
        }
        if (volumeIndex != -1) {
            volume.setText(volumeOptions.get(volumeIndex));
        }
        if (ringIndex != -1) {
            ring.setText(ringOptions.get(ringIndex));
        }
        // The duration label is split on ':'; only the hour part is kept in durationHourIndex, an
        // empty label resets it to -1, and a label without ':' leaves it as it was.
        if (!TextUtils.isEmpty(m105ParamBean.getAlarm_clock_duration_label())) {
            String[] split = m105ParamBean.getAlarm_clock_duration_label().split(":");
            if (split.length > 1) {
                durationHourIndex = Integer.parseInt(split[0]);
                if (durationHourIndex == 0) {//0小时
                    int minuteIndex = Integer.parseInt(split[1]) / 5;
                } else {
                    int minuteIndex = Integer.parseInt(split[1]) / 5;
                }
            }
        } else {
            durationHourIndex = -1;
        }
        // The label is shown as given and the bean's duration value is stored as the tag, whereas
        // the Bluetooth path stores minutes there.
        timeoutReminder.setText(m105ParamBean.getAlarm_clock_duration_label());
        timeoutReminder.setTag(m105ParamBean.getAlarm_clock_duration());
    }

    @Override
    public void onEvent(int code, Object data) {
        // Code 35 is the only event handled; it re-runs the query so the rows show the device's
        // current values.
        if (code == 35) {
            attachPresenter();//更新参数
        }
    }

    /**
     * Queries four parameters in one sendTlvType5 call; each entry carries a tag byte from 80 to
     * 83, a size of 1 and a single zero byte, in the order time format, ring, volume, duration.
     */
    private void attachPresenter() {
        //重新发送查询参数
        List<Map<String, Object>> listMap = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("tag", (byte) 80);//时间显示格式
        map.put("size", (byte) 1);
        map.put("parameters", new byte[]{0x00});
        listMap.add(map);
        map = new HashMap<>();
        map.put("tag", (byte) 81);//响铃类型
        map.put("size", (byte) 1);
        map.put("parameters", new byte[]{0x00});
        listMap.add(map);
        map = new HashMap<>();
        map.put("tag", (byte) 82);//报警音量
        map.put("size", (byte) 1);
        map.put("parameters", new byte[]{0x00});
        listMap.add(map);
        map = new HashMap<>();
        map.put("tag", (byte) 83);//响铃时长提醒
        map.put("size", (byte) 1);
        map.put("parameters", new byte[]{0x00});
        listMap.add(map);
        M105BleController.getInstance().getDeviceState().sendTlvType5(this, listMap, false, new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                final byte[] datas = (byte[]) t;
                // Fewer than 20 bytes cannot reach offset 18, so the presenter is asked to load
                // the values by device id instead.
                if (datas.length >= 20) {
                    // Values are read at fixed offsets 9, 12, 15 and 18, three bytes apart, in the
                    // same order as the tags in the request.
                    timeFormatIndex = (int) datas[9];//时间显示格式
                    ringIndex = (int) datas[12];//响铃类型
                    volumeIndex = (int) datas[15];//报警音量
                    if (timeFormatIndex != -1) {
                        timeFormat.setText(timeFormatOptions.get(timeFormatIndex));
                    }
                    if (volumeIndex != -1) {
                        volume.setText(volumeOptions.get(volumeIndex));
                    }
                    if (ringIndex != -1) {
                        ring.setText(ringOptions.get(ringIndex));
                    }
                    byte durationInt = datas[18];//报警时长（分钟）
                    // The duration in minutes is split into hours and minutes: 65 becomes "01:05",
                    // giving durationHourIndex 1 and selectedMinuteIndex 1, the 5-minute entry of
                    // hour 1's list.
                    int duration = durationInt;
                    int hour = duration / 60;
                    int minute = duration % 60;
                    String durationStr = String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(Locale.getDefault(), "%02d", minute);
                    if (!TextUtils.isEmpty(durationStr)) {
                        String[] split = durationStr.split(":");
                        if (split.length > 1) {
                            durationHourIndex = Integer.parseInt(split[0]);
                            if (durationHourIndex == 0) {//0小时
                                // Hour 0's minute list starts at 5, so one is subtracted: "00:15"
                                // gives 15 / 5 - 1 = 2, the third entry, which is 15 minutes.
                                selectedMinuteIndex = Integer.parseInt(split[1]) / 5 - 1;
                            } else {
                                selectedMinuteIndex = Integer.parseInt(split[1]) / 5;
                            }
                        }
                    } else {
                        durationHourIndex = -1;
                        selectedMinuteIndex = -1;
                    }
                    timeoutReminder.setText(durationStr);
                    // The tag keeps the duration in whole minutes, 65 in the example above.
                    timeoutReminder.setTag(duration);
                } else {
                    ((ParamPresenter2) presenter).loadM105Param(device.getDevice_id());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only logged, and the rows keep their previous text.
                Log.d("zayata", "code = " + code + ",smg = " + msg);
            }
        });
    }

    //动态控制参数的显示
    private void updateRowVisibility() {
        // Rows are only ever made visible here, never hidden, using the same codes 80 to 83 as the
        // query; code 83 also reveals the duration label.
        if (M105BleController.getInstance().hasParamCode((byte) 80)) {
            timeFormatRl.setVisibility(View.VISIBLE);//时间显示格式
        }
        if (M105BleController.getInstance().hasParamCode((byte) 81)) {
            ringRl.setVisibility(View.VISIBLE);//响铃类型
        }
        if (M105BleController.getInstance().hasParamCode((byte) 82)) {
            volumeRl.setVisibility(View.VISIBLE);//报警音量
        }
        if (M105BleController.getInstance().hasParamCode((byte) 83)) {
            timeout_reminder_rl.setVisibility(View.VISIBLE);//响铃时长提醒
            time_of_bell_remind.setVisibility(View.VISIBLE);//响铃时长提醒
        }
    }
}
