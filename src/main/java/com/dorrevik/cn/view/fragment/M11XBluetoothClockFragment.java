/*
 * Shows one Bluetooth pill-clock device: its connection and battery state, today's date and its
 * list of upcoming alarms, with shortcuts to the alarm list, settings and an early-dispense
 * command. ClockListPresenter loads alarm data and calls back through showClock, showClockList and
 * showClockItems, which fill the shared clockList behind the adapter. Event-bus events received in
 * onEvent update the connection views, reload data, or feed raw parameter bytes into paramCache.
 * Parameter bytes read from M105BleController are parsed as tag-length-value records and compared,
 * as JSON, with a copy kept in UserPreferences under "<mac>-<type>". They are uploaded to the
 * server when they differ. initViews must run before any other method, because it sets homeDevice,
 * userRole, clockList and the adapter, and nearly every path dereferences these.
 */
package com.dorrevik.cn.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.M11XClockAdapter;
import com.dorrevik.cn.api.BaseRequest;
import com.dorrevik.cn.api.ParamRequest;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.GetParamValueBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bluetooth.CommandLengthMap;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.bluetooth.ResultCallback;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ClockListPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.M11XAlarmListActivity;
import com.dorrevik.cn.view.activity.M11XSettingActivity;
import com.dorrevik.cn.widget.SelectDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ClockView callbacks come from the ClockListPresenter made in createPresenter. Both
 * PullLoadMoreListener callbacks have empty bodies.
 */
public class M11XBluetoothClockFragment extends BaseFragment implements ClockView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @Bind(R.id.iv_connect)
    ImageView ivConnect;
    @Bind(R.id.tv_connect)
    TextView tvConnect;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.ll_add_clock)
    LinearLayout llAddClock;
    @Bind(R.id.ll_add_clock_text)
    TextView llAddClockText;
    @Bind(R.id.iv_battery)
    ImageView ivBattery;
    @Bind(R.id.tv_battery)
    TextView tvBattery;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the time of the last accepted click in onViewClick. It is shared by all its buttons,
     * so any two clicks less than 1000 ms apart count as one.
     */
    private long lastClickTime = 0;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_reconnect)
    TextView tvReconnect;
    @Bind(R.id.today_date)
    TextView tvTodayDate;
    @Bind(R.id.device_name)
    TextView tvDeviceName;
    @Bind(R.id.setting)
    ImageView ivSetting;

    @Bind(R.id.deviceImage)
    CircleImageView ivDeviceImage;


    /**
     * Taken from the "data" argument in initViews. Its Bluetooth MAC is the key for both the BLE
     * controller lookups and the UserPreferences parameter cache.
     */
    private HomeDeviceBean homeDevice;
    private M11XClockAdapter clockAdapter;
    /**
     * The list instance handed to the adapter in initViews. showClockList and showClockItems clear
     * and refill this same object, and onViewClick reads its size.
     */
    private List<ClockBean> clockList;
    /**
     * Copied from homeDevice.getRole(). Only the value 1 enables connection views, parameter
     * upload on startup and connect, editing, and early dispensing; every other value takes the
     * guest path.
     */
    private int userRole;
    @Bind(R.id.noAlarm)
    TextView tvNoAlarm;

    @Bind(R.id.take_medicine_advance)
    LinearLayout tvTakeMedicineAdvance;


    /**
     * Maps an unsigned tag byte to its value as hex. buildParamBean fills it for type "2" and
     * cacheParamsFromBytes updates it. showClockItems reads it when the device state is 2.
     */
    private Map<Integer, String> paramCache = new HashMap<>();

    /**
     * [从服务器获]
     * [取参数值并判断]
     * [是否与本地参数值一致]
     * [若不一致则上传到服务器]
     */
    private void syncParamFromServer(final String param_type) {
        // This request carries only the device ID and parameter type. The full bean from
        // buildParamBean is built only if an upload follows.
        final GetParamValueBean paramValueBean = new GetParamValueBean();
        paramValueBean.setKang_device_id(homeDevice.getDevice_id());
        paramValueBean.setParam_type(param_type);
        // Errors and empty replies are silently dropped, so a failed request leaves the local
        // cache empty. The next refreshParam call for this type will then try again.
        new ParamRequest().requestParamValue(paramValueBean, new BaseSubscriber<GetParamValueBean>(MyApplication.getInstance(), false) {
            @Override
            protected void showError(String msg) {
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(GetParamValueBean data) {
                // The server's payload is checked only for null. Its contents are never compared;
                // a present reply just triggers a comparison between the local cache and the
                // device's current bytes.
                if (data == null) {
                    uploadParam(param_type);
                } else {
                    // The cache key joins the MAC and the type, for example "AA:BB:CC:DD:EE:FF-1"
                    // for type "1". A missing key returns "", which differs from any built JSON
                    // and so forces an upload.
                    String value = UserPreferences.getInstance().getStringOrDefault(homeDevice.getBluetoothMac() + "-" + param_type, "");
                    Gson parser = new Gson();
                    // A null bean means the controller has no bytes for this type yet. Without
                    // this return, toJson would serialise null and the comparison would be
                    // meaningless.
                    if (buildParamBean(param_type) == null) {
                        return;
                    }
                    if (!value.equals(parser.toJson(buildParamBean(param_type)))) {
                        uploadParam(param_type);
                    }
                }
            }
        });
    }


    /**
     * [上传参数到服务器]
     *
     * @param type [参数类型]
     */
    private void uploadParam(final String type) {
        // Builds the bean before the request and captures it in the callback. The JSON stored on
        // success therefore matches exactly what was sent, not a later reading.
        final GetParamValueBean paramValueBean = buildParamBean(type);
        if (paramValueBean == null) {
            return;
        }
        new ParamRequest().getParamValue(paramValueBean, new BaseSubscriber<GetParamValueBean>(MyApplication.getInstance(), false) {
            @Override
            protected void showError(String msg) {

            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void onSuccess(GetParamValueBean data) {
                // The local cache is written only after the server accepts the upload. A failed
                // upload leaves the old value, so the mismatch is detected again next time.
                Gson parser = new Gson();
                String paramString = parser.toJson(paramValueBean);
                UserPreferences.getInstance().putString(homeDevice.getBluetoothMac() + "-" + type, paramString);

                ((ClockListPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
            }
        });
    }


    /**
     * [刷新参数（本地没有缓存时从服务器同步，]
     * [本地缓存与设备当前参数不一致时上传到服务器]
     *
     * @param type [参数类型]
     */
    private void refreshParam(final String type) {
        // An empty cache means nothing has been uploaded from this phone for this device and type.
        // In that case the server is asked first; otherwise the cached JSON is compared directly
        // with freshly built device data.
        if (UserPreferences.getInstance().getStringOrDefault(homeDevice.getBluetoothMac() + "-" + type, "").equals("")) {
            syncParamFromServer(type);
        } else {
            String value = UserPreferences.getInstance().getStringOrDefault(homeDevice.getBluetoothMac() + "-" + type, "");
            if (value.equals("")) {
                return;
            }
            Gson parser = new Gson();
            if (buildParamBean(type) == null) {
                return;
            }
            // Gson output depends on field order and values, so any change to a single TLV value,
            // such as "00" becoming "01", makes the strings differ and triggers an upload.
            String param = parser.toJson(buildParamBean(type));
            if (!value.equals(param)) {
                uploadParam(type);
            }
        }
    }


    /**
     * [更新连接状态]
     */
    private void updateConnectState() {
        // The controller returns a state number. Here 0 and 3 show the device-off view with a
        // reconnect link, 1 shows the animated connecting icon, and 2 shows the connected text and
        // battery. Any other value leaves the views unchanged.
        int connectionResult = M105BleController.getInstance().getConnectionState(homeDevice.getBluetoothMac());
        //目标状态为关闭或连接中
        if (connectionResult == 0 || connectionResult == 1 || connectionResult == 3) {
            if (connectionResult == 0 || connectionResult == 3) {
                ivConnect.setImageResource(R.mipmap.resize);
                ivBattery.setVisibility(View.GONE);
                tvReconnect.setVisibility(View.VISIBLE);
                tvConnect.setText(R.string.m105_device_off);
                tvConnect.setVisibility(View.VISIBLE);
            } else {
                ivConnect.setImageResource(R.drawable.animation);
                // The animation resource must inflate to an AnimationDrawable for this cast.
                // Starting it is needed because an AnimationDrawable set on an ImageView does not
                // run on its own.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivConnect.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                ivBattery.setVisibility(View.GONE);
                tvReconnect.setVisibility(View.GONE);
                tvConnect.setText(R.string.m105_device_connecting);
                tvConnect.setVisibility(View.VISIBLE);
            }
        } else {
            if (connectionResult == 2) {
                ivConnect.setImageResource(R.mipmap.bluetoothwhite);
                ivBattery.setVisibility(View.VISIBLE);
                tvBattery.setVisibility(View.VISIBLE);

                // The battery field is a numeric string from the controller's last device state.
                // Only the value 1 selects the low-battery icon and text; any other number, such
                // as 0 or 2, shows normal.
                int x = Integer.parseInt(M105BleController.getInstance().getDeviceState().getParams().getBattery());
                ivBattery.setImageResource(x == 1 ? R.mipmap.battery_low_m11x : R.mipmap.battery_normal_m11x);
                tvBattery.setText(x == 1 ? R.string.battery_is_low : R.string.battery_is_normal);

                tvReconnect.setVisibility(View.GONE);
                try {
                    tvConnect.setText(R.string.m11x_device_connected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * [发送提前取药命令]
     */
    private void sendTakeMedicineCommand() {
        // Builds one TLV entry for sendTlvType8: a tag byte, a size of 1 and a single zero
        // parameter byte.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> listMap = new HashMap<>();
        listMap.put("tag", (byte) -28);
        listMap.put("size", (byte) (0x01));
        byte[] parameters = new byte[]{
                0
        };
        listMap.put("parameters", parameters);
        list.add(listMap);
        M105BleController bleController = M105BleController.getInstance();
        // Success is silent. On error the toast appends the controller's message to the localized
        // failure text.
        bleController.getDeviceState().sendTlvType8(activity, list, false, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(int statusCode, String msg) {
                ToastUtils.showShortToast(getString(R.string.set_105_error) + msg);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_m11x_bluetooth_clock;
    }

    @Override
    public void initContent() {
        // Pulling down asks the presenter for both the single clock and the clock list. Each
        // result callback stops the spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ClockListPresenter) presenter).loadClock(homeDevice.getDevice_id());
                ((ClockListPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the layout, so the fields are set before
        // initViews and initContent touch them, assuming the base class calls those later.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the parent's teardown clears the view fields. Presenter or event
        // callbacks that arrive after this point would find null views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_connect, R.id.ll_add_clock, R.id.setting, R.id.tv_reconnect, R.id.tv_battery, R.id.take_medicine_advance})
    public void onViewClick(View view) {
        // Rejects clicks within a second of the last accepted one. This covers the case where the
        // debounced listeners from the binder let two separate taps through.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_connect:
            case R.id.tv_battery:
            case R.id.tv_reconnect:
                // The connect icon, battery text and reconnect link all dispatch the same event 40
                // with no data. Another listener on the bus handles it.
                EventBus.getInstance().dispatchEvent(40, null);
                break;
            case R.id.ll_add_clock:
                Bundle bundle = new Bundle();
                // Both target activities receive the whole device bean under the key "data", the
                // same key this fragment reads its own argument from.
                bundle.putSerializable("data", homeDevice);
                NavigationUtil.startActivity(getActivity(), M11XAlarmListActivity.class, bundle, false);
                break;
            case R.id.setting:
                Bundle settingBundle = new Bundle();
                settingBundle.putSerializable("data", homeDevice);
                NavigationUtil.startActivity(getActivity(), M11XSettingActivity.class, settingBundle, false);
                break;
            case R.id.take_medicine_advance:
                // The early-dispense checks run in order: the guest role, then an empty clockList,
                // then a device not in state 2. Each shows its own toast, and only when all three
                // pass does the confirmation dialog appear.
                if (userRole != 1) {
                    ToastUtils.showShortToast(getString(R.string.guest_no_right));
                    return;
                }
                // clockList is whatever showClockList or showClockItems last left. showClockList
                // always leaves at least one entry, so only an empty result from showClockItems
                // reaches this toast.
                if (clockList.size() == 0) {
                    ToastUtils.showShortToast(R.string.today_medicine_has_been_taken);
                    return;
                }
                if (M105BleController.getInstance().getConnectionState(homeDevice.getBluetoothMac()) != 2) {
                    ToastUtils.showShortToast(R.string.m105_device_not_connect);
                    return;
                }

                // The dialog is shown before it is styled, so setHint and the confirm background
                // are applied to a dialog that is already visible. The command is sent only on
                // confirm.
                final SelectDialog dialog = new SelectDialog(activity, getString(R.string.ask_pre_take));
                dialog.show();
                dialog.setHint(null);
                dialog.setConfirmBackground(ContextCompat.getDrawable(activity, R.drawable.green_m11x_big_ground));
                dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        sendTakeMedicineCommand();
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ClockListPresenter(getActivity());
    }

    @Override
    public void initViews() {
        String format = getString(R.string.format_date_no_year);
        // Both parts are formatted from the current time with localized patterns and joined by two
        // spaces. An example is a day-month string followed by a weekday name.
        CharSequence charSequence = DateFormat.format(format, new Date().getTime());
        String format2 = getString(R.string.format_week);
        CharSequence charSequence2 = DateFormat.format(format2, new Date().getTime());
        tvTodayDate.setText(charSequence + "  " + charSequence2);


        // Reads the device bean passed to this fragment. A missing "data" argument would fail on
        // the next line when the role is read.
        homeDevice = (HomeDeviceBean) getArguments().getSerializable("data");
        userRole = homeDevice.getRole();
        // Guests never see the connection, battery or reconnect views. The event handlers for
        // connection changes also check userRole and do nothing for guests.
        if (userRole != 1) {
            //为guest时
            ToastUtils.showShortToast(getString(R.string.synced));
            ivConnect.setVisibility(View.GONE);
            tvConnect.setVisibility(View.GONE);
            ivBattery.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
            tvReconnect.setVisibility(View.GONE);
        }
        tvDeviceName.setText(homeDevice.getDevice_name());
        // Loads the patient photo only when the URL is neither null nor empty; otherwise the
        // layout's default image stays.
        if (homeDevice.getPatient_headimgurl() != null) {
            if (!homeDevice.getPatient_headimgurl().equals("")) {
                String headimgurl = homeDevice.getPatient_headimgurl();
                ImageLoader.loadImage(activity, headimgurl, ivDeviceImage);
            }
        }

        if (homeDevice != null) {
            ViewUtils.initRefreshLayout(swipeRefreshLayout);
            if (userRole == 1) {
                updateConnectState();
                // The owner's alarm list stays hidden until the device reaches state 2. Event 36
                // makes it visible again.
                if (M105BleController.getInstance().getConnectionState(homeDevice.getBluetoothMac()) != 2) {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                llAddClockText.setText(getString(R.string.alarm_list));
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            // The value 1 is LinearLayoutManager.VERTICAL.
            linearLayoutManager.setOrientation(1);
            recyclerView.setLayoutManager(linearLayoutManager);
            clockAdapter = new M11XClockAdapter();
            recyclerView.setAdapter(clockAdapter);
            clockAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClockBean>() {
                @Override
                public void onItemClick(int position, ClockBean data) {
                    openAlarmList(data);
                }
            });
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops the refresh layout from taking over touches that start on the list, so
                    // scrolling the list does not start a pull-to-refresh. Returning false lets
                    // the list still handle the event itself.
                    swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            // clockList is created after the adapter is set but before any presenter call.
            // Presenter callbacks that clear and refill it therefore never see null.
            clockList = new ArrayList<>();
            clockAdapter.addData(clockList);
            // At startup and on connecting (event 36) only the owner syncs parameters. Events 57
            // and 58 refresh them regardless of role.
            if (userRole == 1) {
                refreshParam("1");
                refreshParam("2");
            }
            ((ClockListPresenter) presenter).loadClock(homeDevice.getDevice_id());
            ((ClockListPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
        }
    }


    /**
     * [创建参数请求体]
     *
     * @param paramType [参数类型]
     */
    private GetParamValueBean buildParamBean(String paramType) {
        // Reads type "1" from the controller's battery bytes and any other type from its version
        // bytes. It decodes them into Params entries of tag, length and hex value. It returns null
        // when the controller has no bytes, and every caller treats that as "nothing to compare or
        // upload".
        GetParamValueBean paramValueBean = new GetParamValueBean();
        paramValueBean.setAccess_token(BaseRequest.accessToken);
        paramValueBean.setUid(BaseRequest.uid);
        paramValueBean.setKang_device_id(homeDevice.getDevice_id());
        paramValueBean.setParam_type(paramType);
        byte[] batteryBytes;
        if (paramType.equals("1")) {
            batteryBytes = M105BleController.getInstance().getBatteryBytes();
        } else {
            batteryBytes = M105BleController.getInstance().getVersionBytes();
        }
        if (batteryBytes == null || batteryBytes.length < 1) {
            return null;
        }
        List<GetParamValueBean.Params> paramsList = new ArrayList<>();
        int i = 0;
        // Each record is a tag byte, a length byte, then that many value bytes. For example {0x21,
        // 0x01, 0x00} gives tag 33, length 1 and value "00".
        while (i < batteryBytes.length) {
            GetParamValueBean.Params param = new GetParamValueBean.Params();
            int tag;
            tag = batteryBytes[i++] & 0xFF;
            param.setTag(tag);
            byte length;
            length = batteryBytes[i++];
            param.setLength(length);
            // If the buffer ends early, the remaining slots keep their default zero. A record that
            // declares 2 bytes but has only 1 left therefore becomes that byte followed by "00".
            byte[] value = new byte[length];
            for (int j = 0; j < length; j++) {
                if (i >= batteryBytes.length) {
                    break;
                }
                value[j] = batteryBytes[i++];
            }
            param.setValue(bytesToHex(value));
            param.setType(1);
            paramsList.add(param);

            // Only version-type records refresh paramCache, so each rebuild of type "2", including
            // every refreshParam("2"), overwrites cached tags with the controller's current
            // values.
            if (paramType.equals("2")) {
                paramCache.put(tag, bytesToHex(value));
            }
        }
        paramValueBean.setParams(paramsList);
        return paramValueBean;
    }

    /**
     * Turns each byte into two lowercase hex digits, padding single digits with a leading zero.
     * For example {0x0A, (byte) 0xFF} gives "0aff". An empty array gives "", and so does null.
     */
    public String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexString.append(hex);
        }
        return String.valueOf(hexString);
    }

    @Override
    public void hideLoading() {
        // Stops the spinner only when the refresh layout is on screen. It always shows a long
        // network-error toast.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLongToast(getActivity().getString(R.string.network_error));
    }


    private void openAlarmList(ClockBean data) {
        //userRole为1时允许编辑
        if (userRole != 1) {
            ToastUtils.showShortToast(getString(R.string.guest_no_right));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", homeDevice);
        NavigationUtil.startActivity(getActivity(), M11XAlarmListActivity.class, bundle, false);
    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Compares two "HH:mm" strings parsed onto the same day. For example "08:30" and "09:00" give
     * true, equal times give false, and a string that cannot be parsed makes the result false.
     */
    public static boolean isTimeBefore(String String1, String String2) {
        boolean isTime1Bfere = false;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date time1 = sdf.parse(String1);
            Date time2 = sdf.parse(String2);

            isTime1Bfere = time1.before(time2);

            if (isTime1Bfere == true) {
                return true;
            }

        } catch (ParseException e) {

            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean isActive() {
        // Reports whether the network is connected, presumably so the presenter can decide whether
        // to make a request.
        return NetworkUtils.isNetworkConnected(getActivity());
    }


    @Override
    public void showClock(ClockBean data) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Stops the spinner and refreshes the connection views, but only when the controller says
        // this MAC is connected. The data argument is not used.
        if (M105BleController.getInstance().isConnected(homeDevice.getBluetoothMac())) {
            updateConnectState();
        }
    }

    @Override
    public void showClockList(ClockListBean data) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Replaces the list contents from the response. A null alarm list is treated as empty.
        clockList.clear();
        if (data.getAlarmclock() != null) {
            clockList.addAll(data.getAlarmclock());
        }
        // With no alarms, one placeholder entry is shown: time "00:00", every weekday from 0 to 6,
        // and no drugs. The list therefore never reaches the adapter empty from this method.
        if (clockList.size() == 0) {
            ClockBean defaultBean = new ClockBean();
            defaultBean.setAlarm_time("00:00");
            defaultBean.setEffect_time("0,1,2,3,4,5,6");
            defaultBean.setDrugs(new ArrayList<>());
            clockList.add(defaultBean);
        }
        clockAdapter.setData(clockList);
    }

    @Override
    public void showClockItems(List<ClockBean> data) {
        // Formats the current time as "HH:mm" so it can be compared by isTimeBefore with each
        // alarm's time. Only alarms later today pass.
        Date date = new Date();
        //小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String dateString = sdf.format(date);
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        clockList.clear();
        boolean hasOpenAlarm = false;
        for (int i = 0; i < data.size(); i++) {
            if (userRole == 1) {
                // For the owner with the device in state 2, an open alarm is listed only if
                // paramCache holds "00" under its row plus 32. For example row 3 looks up tag 35,
                // and a missing tag excludes the alarm.
                if (data.get(i).isOpen() && isTimeBefore(dateString, data.get(i).getAlarm_time())) {
                    if (M105BleController.getInstance().getConnectionState(homeDevice.getBluetoothMac()) == 2 && paramCache != null) {
                        if (paramCache.containsKey(data.get(i).getRow() + 32)) {
                            if (paramCache.get(data.get(i).getRow() + 32).equals("00")) {
                                clockList.add(data.get(i));
                            }
                        }
                    } else {
                        if (userRole == 0 && !data.get(i).getIs_ring().equals("1")) {
                            clockList.add(data.get(i));
                        }
                    }
                }
            } else {
                // Guests see every open alarm whose time is later than now, with no device check.
                if (data.get(i).isOpen() && isTimeBefore(dateString, data.get(i).getAlarm_time())) {
                    clockList.add(data.get(i));
                }
            }
            // hasOpenAlarm counts open alarms regardless of time, so it only picks which
            // empty-state text to show.
            if (data.get(i).isOpen()) {
                hasOpenAlarm = true;
            }
        }

        if (!hasOpenAlarm) {
            tvNoAlarm.setText(getString(R.string.not_alarm));
        } else {
            tvNoAlarm.setText(getString(R.string.not_alarm_2));
        }
        // The empty-state label's visibility changes only in state 2. In any other state it keeps
        // its previous visibility, though its text is still updated.
        if (M105BleController.getInstance().getConnectionState(homeDevice.getBluetoothMac()) == 2) {
            if (clockList.size() > 0) {
                tvNoAlarm.setVisibility(View.GONE);
            } else {
                tvNoAlarm.setVisibility(View.VISIBLE);
            }
        }
        clockAdapter.setData(clockList);
    }


    /**
     * [onEvent]
     *
     * @param type [事件类型]
     * @param data [数据]
     */
    @Override
    public void onEvent(int type, Object data) {
        // Event numbers come from the app's EventBus. Types not listed here are ignored, and data
        // is read only for type 57.
        switch (type) {
            case 55:
                ((ClockListPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
                break;
            case 28:
                ((ClockListPresenter) presenter).loadClock(homeDevice.getDevice_id());
                break;
            // The recycler view is made visible for every role. The animation stop and state
            // refresh apply only to the owner.
            case 36:
                //设备已连接
                if (userRole == 1) {
                    try {
                        // The cast is wrapped because the current drawable may be a static image
                        // rather than an AnimationDrawable, and that exception is ignored.
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivConnect.getDrawable();
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                    } catch (Exception e) {
                    }
                    updateConnectState();
                    // Only the owner syncs, as in the startup sync in initViews.
                    refreshParam("1");
                    refreshParam("2");
                }
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 38:
                //设备连接中
                if (userRole == 1) {
                    ivConnect.setImageResource(R.drawable.animation);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivConnect.getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                    tvConnect.setText(R.string.m105_device_connecting);
                    tvConnect.setVisibility(View.VISIBLE);
                    tvReconnect.setVisibility(View.GONE);
                }
                break;
            case 37:
            case 39:
                //设备已断开
                if (userRole == 1) {
                    try {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivConnect.getDrawable();
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                    } catch (Exception e) {
                    }
                    ivConnect.setImageResource(R.mipmap.resize);
                    ivBattery.setVisibility(View.GONE);
                    tvBattery.setVisibility(View.GONE);
                    tvReconnect.setVisibility(View.VISIBLE);
                    tvConnect.setText(R.string.m105_device_off);
                    tvConnect.setVisibility(View.VISIBLE);
                }
                break;
            // Reloads both clock data sets. If the current battery-type bytes no longer match the
            // cached JSON, they are uploaded; this skips the server check used by refreshParam.
            case 30:
            case 42:
                ((ClockListPresenter) presenter).loadClock(homeDevice.getDevice_id());
                ((ClockListPresenter) presenter).loadClocks(homeDevice.getDevice_id(), false);
                String value = UserPreferences.getInstance().getStringOrDefault(homeDevice.getBluetoothMac() + "-" + "1", "");
                Gson parser = new Gson();
                if (buildParamBean("1") != null) {
                    String param = parser.toJson(buildParamBean("1"));
                    if (!value.equals(param)) {
                        uploadParam("1");
                    }
                }
                break;
            case 58:
                refreshParam("1");
                refreshParam("2");
                break;
            case 57:
                // Writes the received bytes into paramCache and the controller first.
                // refreshParam("2") then builds from the updated version bytes and can upload
                // them.
                cacheParamsFromBytes((byte[]) data);
                refreshParam("2");
                break;
        }
    }


    /**
     * [缓存参数]
     *
     * @param dataBuff byte[] - 参数数据
     */
    private void cacheParamsFromBytes(byte[] dataBuff) {
        // Reads up to four 3-byte groups: tag at offset 0 and value at offset 2, with the middle
        // byte skipped. The stored length comes from CommandLengthMap instead. Buffers of 12 or
        // more bytes give four groups, 9 to 11 give three, 6 to 8 give two, 3 to 5 give one, and
        // shorter buffers change nothing.
        if (dataBuff.length >= 12) {
            // From API 24, Map.replace changes only tags already in paramCache, so an unknown tag
            // is skipped there. On older versions put also adds new tags. The controller is
            // updated in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Example: {0x22, 0x01, 0x01} stores "01" under key 34, if that key exists on API
                // 24+. It also passes tag 0x22 with value byte 0x01 to updateVersionBytes.
                paramCache.replace(dataBuff[0] & 0xFF, bytesToHex(new byte[]{dataBuff[2]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[0], CommandLengthMap.getLength(dataBuff[0]), new byte[]{dataBuff[2]});
                paramCache.replace(dataBuff[3] & 0xFF, bytesToHex(new byte[]{dataBuff[5]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[3], CommandLengthMap.getLength(dataBuff[3]), new byte[]{dataBuff[5]});
                paramCache.replace(dataBuff[6] & 0xFF, bytesToHex(new byte[]{dataBuff[8]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[6], CommandLengthMap.getLength(dataBuff[6]), new byte[]{dataBuff[8]});
                paramCache.replace(dataBuff[9] & 0xFF, bytesToHex(new byte[]{dataBuff[11]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[9], CommandLengthMap.getLength(dataBuff[9]), new byte[]{dataBuff[11]});
            } else {
                paramCache.put(dataBuff[0] & 0xFF, bytesToHex(new byte[]{dataBuff[2]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[0], CommandLengthMap.getLength(dataBuff[0]), new byte[]{dataBuff[2]});
                paramCache.put(dataBuff[3] & 0xFF, bytesToHex(new byte[]{dataBuff[5]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[3], CommandLengthMap.getLength(dataBuff[3]), new byte[]{dataBuff[5]});
                paramCache.put(dataBuff[6] & 0xFF, bytesToHex(new byte[]{dataBuff[8]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[6], CommandLengthMap.getLength(dataBuff[6]), new byte[]{dataBuff[8]});
                paramCache.put(dataBuff[9] & 0xFF, bytesToHex(new byte[]{dataBuff[11]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[9], CommandLengthMap.getLength(dataBuff[9]), new byte[]{dataBuff[11]});
            }
        } else if (dataBuff.length >= 9) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                paramCache.replace(dataBuff[0] & 0xFF, bytesToHex(new byte[]{dataBuff[2]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[0], CommandLengthMap.getLength(dataBuff[0]), new byte[]{dataBuff[2]});
                paramCache.replace(dataBuff[3] & 0xFF, bytesToHex(new byte[]{dataBuff[5]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[3], CommandLengthMap.getLength(dataBuff[3]), new byte[]{dataBuff[5]});
                paramCache.replace(dataBuff[6] & 0xFF, bytesToHex(new byte[]{dataBuff[8]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[6], CommandLengthMap.getLength(dataBuff[6]), new byte[]{dataBuff[8]});
            } else {
                paramCache.put(dataBuff[0] & 0xFF, bytesToHex(new byte[]{dataBuff[2]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[0], CommandLengthMap.getLength(dataBuff[0]), new byte[]{dataBuff[2]});
                paramCache.put(dataBuff[3] & 0xFF, bytesToHex(new byte[]{dataBuff[5]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[3], CommandLengthMap.getLength(dataBuff[3]), new byte[]{dataBuff[5]});
                paramCache.put(dataBuff[6] & 0xFF, bytesToHex(new byte[]{dataBuff[8]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[6], CommandLengthMap.getLength(dataBuff[6]), new byte[]{dataBuff[8]});
            }
        } else if (dataBuff.length >= 6) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                paramCache.replace(dataBuff[0] & 0xFF, bytesToHex(new byte[]{dataBuff[2]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[0], CommandLengthMap.getLength(dataBuff[0]), new byte[]{dataBuff[2]});
                paramCache.replace(dataBuff[3] & 0xFF, bytesToHex(new byte[]{dataBuff[5]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[3], CommandLengthMap.getLength(dataBuff[3]), new byte[]{dataBuff[5]});
            } else {
                paramCache.put(dataBuff[0] & 0xFF, bytesToHex(new byte[]{dataBuff[2]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[0], CommandLengthMap.getLength(dataBuff[0]), new byte[]{dataBuff[2]});
                paramCache.put(dataBuff[3] & 0xFF, bytesToHex(new byte[]{dataBuff[5]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[3], CommandLengthMap.getLength(dataBuff[3]), new byte[]{dataBuff[5]});
            }
        } else if (dataBuff.length >= 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                paramCache.replace(dataBuff[0] & 0xFF, bytesToHex(new byte[]{dataBuff[2]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[0], CommandLengthMap.getLength(dataBuff[0]), new byte[]{dataBuff[2]});
            } else {
                paramCache.put(dataBuff[0] & 0xFF, bytesToHex(new byte[]{dataBuff[2]}));
                M105BleController.getInstance().updateVersionBytes(dataBuff[0], CommandLengthMap.getLength(dataBuff[0]), new byte[]{dataBuff[2]});
            }
        }
    }
}
