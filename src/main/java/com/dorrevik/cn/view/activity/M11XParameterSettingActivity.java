/*
 * Shows and edits the settings of a Bluetooth-connected device. When the device is connected it
 * reveals only the rows whose parameter codes the controller reports, then reads current values
 * over BLE with TLV requests. It maps the returned bytes to indexes into locally built label lists
 * and shows them. If a reply is short, loading falls back to the presenter, and showM105Setting
 * fills the same fields from a bean. Tapping a row opens a list or time picker, passing the device
 * id and MAC. Reset and reboot send a single TLV command, disconnect, then return to the main
 * screen. A bus event triggers a fresh read.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.dorrevik.cn.api.BaseRequest;
import com.dorrevik.cn.bean.GetParamValueBean;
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
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class M11XParameterSettingActivity extends BaseActivity implements M105SettingView, EventBus.MessageListener {
    /**
     * These codes are passed to startActivityForResult. onActivityResult only forwards to super,
     * so no result is read in this class.
     */
    private static final int REQUEST_CODE_TIME_FORMAT = 1;
    private static final int REQUEST_CODE_VOLUME = 2;
    private static final int REQUEST_CODE_RING = 3;
    private static final int REQUEST_CODE_TIME_OF_BELL = 4;
    private static final int REQUEST_CODE_KEYPAD_TONE = 5;
    /**
     * Nothing here hides these rows. showSupportedRows only ever makes them visible, one per
     * parameter code the controller reports.
     */
    @Bind(R.id.volume_rl)
    LinearLayout volumeRl;
    @Bind(R.id.timeout_reminder_rl)
    LinearLayout timeout_reminder_rl;
    @Bind(R.id.keypad_tone_rl)
    LinearLayout keypad_tone_rl;
    @Bind(R.id.ring_rl)
    LinearLayout ringRl;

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
    @Bind(R.id.keypad_tone)
    TextView keypadTone;
    @Bind(R.id.time_of_bell_remind)
    TextView time_of_bell_remind;
    @Bind(R.id.device_reset)
    TextView tvDeviceReset;
    @Bind(R.id.device_reboot)
    TextView tvDeviceReboot;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * An index of -1 means no value is known yet. Every place that looks up a label checks for -1
     * before indexing the matching items list.
     */
    private int timeFormatIndex = -1;
    private int volumeIndex = -1;
    private int ringIndex = -1;
    /**
     * Unlike the others, minuteIndex starts at 0. It is only written by queryDeviceParams.
     */
    private int minuteIndex;
    private int hourIndex = -1;
    private int keypadToneIndex = -1;
    /**
     * Built in initViews. The position of a label is the value the device or bean reports; for
     * example volume 0 maps to silence, 1 to low and 2 to high.
     */
    private List<String> timeFormatItems;
    private List<String> volumeItems;
    private List<String> ringItems;
    private List<String> hourItems;
    /**
     * Holds one minute list per hour entry, at the same position as in hourItems.
     */
    private List<List<String>> minuteItems;
    private List<String> keypadToneItems;

    /**
     * Read from the intent extra "data" in initViews. Almost every method reads its MAC or device
     * id, so it must be set before any click or query.
     */
    private HomeDeviceBean device;

    @OnClick({R.id.device_reset, R.id.time_format_rl, R.id.volume_rl, R.id.timeout_reminder_rl, R.id.keypad_tone_rl, R.id.device_reboot, R.id.ring_rl})
    public void onViewClicked(View view) {
        // The BLE connection is checked before the network, so a disconnected device shows only
        // the not-connected toast.
        if (!M105BleController.getInstance().isConnected(device.getBluetoothMac())) {
            ToastUtils.showShortToast(getString(R.string.m105_device_not_connect));
            return;
        }
        // isActive is the network check. When there is no network, hideLoading shows the
        // network-error toast and nothing opens.
        if (!isActive()) {
            hideLoading();
            return;
        }
        switch (view.getId()) {
            case R.id.device_reset:
                SelectDialog dialog1 = new SelectDialog(this, getString(R.string.factory_data_reset));
                dialog1.show();
                // The hint is cleared and the confirm button restyled after show.
                dialog1.setHint(null);
                dialog1.setConfirmBackground(ContextCompat.getDrawable(this, R.drawable.green_m11x_big_ground));
                dialog1.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog1.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // The command is only queued here. Its callback does the disconnect and
                        // navigation, so the dialog is dismissed right away.
                        resetFactoryData();
                        // Both keys are built from the MAC plus "-1" or "-2", and are overwritten
                        // with an empty string rather than removed.
                        UserPreferences.getInstance().putString(device.getBluetoothMac() + "-1", "");
                        UserPreferences.getInstance().putString(device.getBluetoothMac() + "-2", "");
                        dialog1.dismiss();
                    }
                });
                break;
            case R.id.time_format_rl:
                // Builds one SelectBean per label. The id is the setting name, the name is the
                // label and the value is the list index as a string, so position 1 is sent as "1".
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.time_format));
                ListSelectBean data = new ListSelectBean();
                List<SelectBean> selectBeanList = new ArrayList<>();
                for (int i = 0; i < timeFormatItems.size(); i++) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setId("time_format");
                    selectBean.setName(timeFormatItems.get(i));
                    // A row is marked selected when its label equals the text on screen. If the
                    // text matches nothing, for example while it is still empty, no row starts
                    // selected.
                    selectBean.setSelect(timeFormat.getText().toString().equals(timeFormatItems.get(i)));
                    selectBean.setValue(i + "");
                    selectBeanList.add(selectBean);
                }
                data.setSelectBeanList(selectBeanList);
                bundle.putSerializable("data", data);
                // selectOne is put as a Serializable Boolean, not with putBoolean. The reading
                // side must fetch it the same way.
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 110);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                NavigationUtil.startActivityForResult(this, ListSelectActivity.class, bundle, REQUEST_CODE_TIME_FORMAT, false);
                break;
            case R.id.volume_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.volume));
                data = new ListSelectBean();
                selectBeanList = new ArrayList<>();
                for (int i = 0; i < volumeItems.size(); i++) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setId("alarm_voice");
                    selectBean.setName(volumeItems.get(i));
                    selectBean.setSelect(volume.getText().toString().equals(volumeItems.get(i)));
                    selectBean.setValue(i + "");
                    selectBeanList.add(selectBean);
                }
                data.setSelectBeanList(selectBeanList);
                bundle.putSerializable("data", data);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 110);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                NavigationUtil.startActivityForResult(this, ListSelectActivity.class, bundle, REQUEST_CODE_VOLUME, false);
                break;
            case R.id.ring_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.ring));
                data = new ListSelectBean();
                selectBeanList = new ArrayList<>();
                for (int i = 0; i < ringItems.size(); i++) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setId("alarm_ring");
                    selectBean.setName(ringItems.get(i));
                    selectBean.setSelect(ring.getText().toString().equals(ringItems.get(i)));
                    selectBean.setValue(i + "");
                    selectBeanList.add(selectBean);
                }
                data.setSelectBeanList(selectBeanList);
                bundle.putSerializable("data", data);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 110);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                NavigationUtil.startActivityForResult(this, ListSelectActivity.class, bundle, REQUEST_CODE_RING, false);
                break;
            // The time picker gets the current "HH:MM" text rather than a list, with an hour limit
            // of 1.
            case R.id.timeout_reminder_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.time_of_bell));
                bundle.putInt("fromType", 110);
                bundle.putInt("maxHour", 1);
                bundle.putString("time", timeoutReminder.getText().toString());
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                NavigationUtil.startActivityForResult(this, TimeSelectActivity.class, bundle, REQUEST_CODE_TIME_OF_BELL, false);
                break;
            case R.id.keypad_tone_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.keypad_tone));
                data = new ListSelectBean();
                selectBeanList = new ArrayList<>();
                for (int i = 0; i < keypadToneItems.size(); i++) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setId("keypad_tone");
                    selectBean.setName(keypadToneItems.get(i));
                    selectBean.setSelect(keypadTone.getText().toString().equals(keypadToneItems.get(i)));
                    selectBean.setValue(i + "");
                    selectBeanList.add(selectBean);
                }
                data.setSelectBeanList(selectBeanList);
                bundle.putSerializable("data", data);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 110);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                NavigationUtil.startActivityForResult(this, ListSelectActivity.class, bundle, REQUEST_CODE_KEYPAD_TONE, false);
                break;

            case R.id.device_reboot:
                SelectDialog dialog2 = new SelectDialog(this, getString(R.string.device_reboot));
                dialog2.show();
                dialog2.setHint(null);
                dialog2.setConfirmBackground(ContextCompat.getDrawable(this, R.drawable.green_m11x_big_ground));
                dialog2.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog2.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        rebootDevice();
                        dialog2.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Builds a parameter read request for the server, with nine tags each of length 1, value "0"
     * and type 1, and hands it to the presenter. Each tag is masked with 0xff so the signed byte
     * becomes its unsigned int; for example (byte) 0x81 is -127 and is stored as 129.
     */
    private void attachPresenter() {
        GetParamValueBean paramValueBean = new GetParamValueBean();
        paramValueBean.setAccess_token(BaseRequest.accessToken);
        paramValueBean.setUid(BaseRequest.uid);
        paramValueBean.setKang_device_id(device.getDevice_id());
        paramValueBean.setParam_type("1");
        List<GetParamValueBean.Params> paramsList = new ArrayList<>();
        byte[] paramTag = {(byte) 0x81, (byte) 0x82, (byte) 0x83, (byte) 0x84, (byte) 0x85, (byte) 0x86, (byte) 0x87, (byte) 0x88, (byte) 0x89};
        for (int i = 0; i < paramTag.length; i++) {
            GetParamValueBean.Params params = new GetParamValueBean.Params();
            params.setTag(paramTag[i] & 0xff);
            params.setLength(1);
            params.setValue("0");
            params.setType(1);
            paramsList.add(params);
        }
        paramValueBean.setParams(paramsList);
        ((ParamPresenter2) presenter).getParamValue(paramValueBean);
    }

    /**
     * Sends one type-8 TLV entry with tag 0xd2, size 1 and a single 0x00 byte. Only on success
     * does it disconnect and open MainAllActivity on tab 0. The error callback does nothing, so
     * the user stays on this screen.
     */
    private void rebootDevice() {
        List<Map<String, Object>> paramsList = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("tag", (byte) 0xd2);
        params.put("size", (byte) 1);
        params.put("parameters", new byte[]{0x00});
        paramsList.add(params);
        M105BleController.getInstance().getDeviceState().sendTlvType8(this, paramsList, false, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                M105BleController.getInstance().disconnectDevice();
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                NavigationUtil.startActivity(M11XParameterSettingActivity.this, MainAllActivity.class, bundle, true);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Same shape as rebootDevice but with tag 0xd3. On success it disconnects, sends the server
     * request built in attachPresenter, then opens MainAllActivity on tab 0.
     */
    private void resetFactoryData() {
        List<Map<String, Object>> paramsList = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("tag", (byte) 0xd3);
        params.put("size", (byte) 1);
        params.put("parameters", new byte[]{0x00});
        paramsList.add(params);
        M105BleController.getInstance().getDeviceState().sendTlvType8(this, paramsList, false, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                M105BleController.getInstance().disconnectDevice();
                attachPresenter();
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                NavigationUtil.startActivity(M11XParameterSettingActivity.this, MainAllActivity.class, bundle, true);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * attachPresenter and queryDeviceParams cast presenter to ParamPresenter2, so the type
     * returned here must stay that class.
     */
    @Override
    public BasePresenter createPresenter() {
        return new ParamPresenter2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view bus listener registered here is removed in onDestroy. Without that pairing the
        // destroyed activity would keep getting events.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_parameter_setting);
        ButterKnife.bind(this);
        EventBus.getInstance().addListener(this);
    }

    @Override
    public void initViews() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.parameter_setting), true);
        timeFormatItems = new ArrayList();
        timeFormatItems.add(getString(R.string.twenty_four_hour));
        timeFormatItems.add(getString(R.string.twelve_hour));
        volumeItems = new ArrayList<>();
        volumeItems.add(getString(R.string.volume_silence));
        volumeItems.add(getString(R.string.volume_low));
        volumeItems.add(getString(R.string.volume_high));
        ringItems = new ArrayList<>();
        ringItems.add(getString(R.string.kind1));
        ringItems.add(getString(R.string.kind2));
        // Builds three hour labels (0, 1, 2) with their own minute lists. Hour 0 runs 5 to 55 in
        // steps of 5 (11 entries), hour 1 runs 0 to 55 (12 entries), and hour 2 has only 0.
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            hourItems.add(i + getString(R.string.hour));
            List<String> minutes = new ArrayList<>();
            if (i != 2) {
                int j;
                if (i == 0) {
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
            minuteItems.add(minutes);
        }
        keypadToneItems = new ArrayList<>();
        keypadToneItems.add(getString(R.string.off));
        keypadToneItems.add(getString(R.string.on));

        // When the device is not connected, no parameter rows or reset/reboot buttons are made
        // visible and no query is sent.
        if (M105BleController.getInstance().isConnected(device.getBluetoothMac())) {
            showSupportedRows();
            tvDeviceReset.setVisibility(View.VISIBLE);
            tvDeviceReboot.setVisibility(View.VISIBLE);
            queryDeviceParams();
        }
    }

    /**
     * Each row depends on one parameter code reported by the controller. Codes 0x50 to 0x53 are
     * the same tags queryDeviceParams asks for. 0x53 also reveals the time_of_bell_remind label,
     * and 0x5A is checked again before querying the keypad tone.
     */
    private void showSupportedRows() {
        if (M105BleController.getInstance().hasParamCode((byte) 0x50)) {
            timeFormatRl.setVisibility(View.VISIBLE);
        }
        if (M105BleController.getInstance().hasParamCode((byte) 0x51)) {
            ringRl.setVisibility(View.VISIBLE);
        }
        if (M105BleController.getInstance().hasParamCode((byte) 0x52)) {
            volumeRl.setVisibility(View.VISIBLE);
        }
        if (M105BleController.getInstance().hasParamCode((byte) 0x53)) {
            timeout_reminder_rl.setVisibility(View.VISIBLE);
            time_of_bell_remind.setVisibility(View.VISIBLE);
        }
        if (M105BleController.getInstance().hasParamCode((byte) 0x5A)) {
            keypad_tone_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initContent() {

    }

    @Override
    public void showM105Setting(M105ParamBean bean) {
        timeFormatIndex = bean.getTime_format_label();
        volumeIndex = bean.getAlarm_voice_label();
        ringIndex = bean.getAlarm_ring_label();
        keypadToneIndex = bean.getKeypad_tone_label();

        if (timeFormatIndex != -1) {
            timeFormat.setText(timeFormatItems.get(timeFormatIndex));
        }
        if (volumeIndex != -1) {
            volume.setText(volumeItems.get(volumeIndex));
        }
        if (ringIndex != -1) {
            ring.setText(ringItems.get(ringIndex));
        }
        if (keypadToneIndex != -1) {
            keypadTone.setText(keypadToneItems.get(keypadToneIndex));
        }
        // The duration label is split on ":", and the hour part is kept when there are at least
        // two parts. An empty label resets hourIndex to -1.
        if (!TextUtils.isEmpty(bean.getAlarm_clock_duration_label())) {
            String[] times = bean.getAlarm_clock_duration_label().split(":");
            if (times.length > 1) {
                hourIndex = Integer.parseInt(times[0]);
                if (hourIndex == 0) {
                    int minute = Integer.parseInt(times[1]) / 5;
                } else {
                    int minute = Integer.parseInt(times[1]) / 5;
                }
            }
        } else {
            hourIndex = -1;
        }
        // The text and tag are written even when the label is empty, replacing any previous value.
        timeoutReminder.setText(bean.getAlarm_clock_duration_label());
        timeoutReminder.setTag(bean.getAlarm_clock_duration());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public void onEvent(int what, final Object msgContent) {
        if (what == 35) {
            queryDeviceParams();
        }
    }

    /**
     * Asks the device for tags 0x50 to 0x53 in one type-5 TLV request, each entry with size 1 and
     * a single 0x00 byte.
     */
    private void queryDeviceParams() {
        List<Map<String, Object>> paramsList = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("tag", (byte) 0x50);
        params.put("size", (byte) 1);
        params.put("parameters", new byte[]{0x00});
        paramsList.add(params);

        Map<String, Object> params1 = new HashMap<>();
        params1.put("tag", (byte) 0x51);
        params1.put("size", (byte) 1);
        params1.put("parameters", new byte[]{0x00});
        paramsList.add(params1);

        Map<String, Object> params2 = new HashMap<>();
        params2.put("tag", (byte) 0x52);
        params2.put("size", (byte) 1);
        params2.put("parameters", new byte[]{0x00});
        paramsList.add(params2);

        Map<String, Object> params3 = new HashMap<>();
        params3.put("tag", (byte) 0x53);
        params3.put("size", (byte) 1);
        params3.put("parameters", new byte[]{0x00});
        paramsList.add(params3);

        M105BleController.getInstance().getDeviceState().sendTlvType5(this, paramsList, false, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The values are read at fixed offsets 9, 12, 15 and 18, three bytes apart, in the
                // order time format, ring, volume and duration.
                byte[] containers = (byte[]) result;
                // A reply shorter than 20 bytes is not parsed. Loading falls back to the presenter
                // using the device id.
                if (containers.length >= 20) {
                    timeFormatIndex = containers[9];
                    ringIndex = containers[12];
                    volumeIndex = containers[15];
                    if (timeFormatIndex != -1) {
                        timeFormat.setText(timeFormatItems.get(timeFormatIndex));
                    }
                    if (volumeIndex != -1) {
                        volume.setText(volumeItems.get(volumeIndex));
                    }
                    if (ringIndex != -1) {
                        ring.setText(ringItems.get(ringIndex));
                    }
                    // Splits a minute count into zero-padded hours and minutes; for example 65
                    // becomes "01:05" and 10 becomes "00:10".
                    byte minute = containers[18];
                    String periodOfTime = String.format(Locale.getDefault(), "%02d", minute / 60) + ":"
                            + String.format(Locale.getDefault(), "%02d", minute % 60);
                    if (!TextUtils.isEmpty(periodOfTime)) {
                        String[] times = periodOfTime.split(":");
                        if (times.length > 1) {
                            hourIndex = Integer.parseInt(times[0]);
                            // Hour 0's minute list starts at 5, so one is subtracted. "00:10"
                            // gives 10 / 5 - 1 = 1, which is the 10-minute entry. "01:05" gives 5
                            // / 5 = 1, which is the 5-minute entry of hour 1.
                            if (hourIndex == 0) {
                                minuteIndex = (Integer.parseInt(times[1]) / 5) - 1;
                            } else {
                                minuteIndex = Integer.parseInt(times[1]) / 5;
                            }
                        }
                    } else {
                        hourIndex = -1;
                        minuteIndex = -1;
                    }
                    timeoutReminder.setText(periodOfTime);
                    // The raw minute count goes in the tag, while the formatted text goes on
                    // screen.
                    timeoutReminder.setTag((int) minute);
                    // The keypad tone is queried only after a full reply and only when code 0x5A
                    // is supported, so the two requests never run at the same time.
                    if (M105BleController.getInstance().hasParamCode((byte) 0x5A)) {
                        queryKeypadTone();
                    }
                } else {
                    ((ParamPresenter2) presenter).loadM105Param(device.getDevice_id());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only logged; the fields keep whatever they showed before.
                Log.d("devtag", "code = " + code + ",smg = " + msg);
            }
        });
    }

    /**
     * Reads tag 0x5A on its own. A reply of at least 10 bytes has its keypad tone index at offset
     * 9, the same offset the main query uses for time format.
     */
    private void queryKeypadTone() {
        List<Map<String, Object>> paramsList = new ArrayList<>();
        Map<String, Object> params4 = new HashMap<>();
        params4.put("tag", (byte) 0x5A);
        params4.put("size", (byte) 1);
        params4.put("parameters", new byte[]{0x00});
        paramsList.add(params4);
        M105BleController.getInstance().getDeviceState().sendTlvType5(this, paramsList, false, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                byte[] containers = (byte[]) result;
                if (containers.length >= 10) {
                    keypadToneIndex = containers[9];
                    if (keypadToneIndex != -1) {
                        keypadTone.setText(keypadToneItems.get(keypadToneIndex));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.d("devtag", "code = " + code + ",smg = " + msg);
            }
        });
    }
}
