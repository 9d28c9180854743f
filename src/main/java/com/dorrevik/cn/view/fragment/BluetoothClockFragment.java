/*
 * Shows one alarm-clock device: a date and time header, a Bluetooth connection and battery row,
 * and a list of alarms loaded by device id through ClockListPresenter. initViews reads the
 * HomeDeviceBean from the "data" argument, and its role decides whether the connection widgets
 * show and whether parameter sync runs. The presenter callbacks fill the header and the list, and
 * onEvent reloads data or redraws the connection state. checkParam, syncParam and pushParam turn
 * bytes from M105BleController into a bean, compare its Gson encoding with the value kept in
 * UserPreferences, and upload it through ParamRequest when the two differ. clockList is created in
 * initViews and then refilled in place by later callbacks.
 */
package com.dorrevik.cn.view.fragment;

import android.bluetooth.BluetoothProfile;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.ClockAdapter;
import com.dorrevik.cn.api.BaseRequest;
import com.dorrevik.cn.api.ParamRequest;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.GetParamValueBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ClockListPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.TypefaceUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.view.activity.M105AlarmListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh is handled by the SwipeRefreshLayout listener set in initContent.
 */
public class BluetoothClockFragment extends BaseFragment implements ClockView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @Bind(R.id.iv_connect)
    ImageView ivConnect;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.ll_add_clock)
    LinearLayout llAddClock;
    @Bind(R.id.ll_add_clock_text)
    TextView llAddClockText;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_battery)
    ImageView ivBattery;
    @Bind(R.id.tv_battery)
    TextView tvBattery;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_reconnect)
    TextView tvReconnect;
    /**
     * The same list instance is handed to the adapter and then cleared and refilled in place.
     */
    private List<ClockBean> clockList;
    private ClockAdapter adapter;
    private HomeDeviceBean device;
    /**
     * Holds the drawable started on event 38; events 36, 37 and 39 read it again from ivConnect
     * before stopping it.
     */
    private AnimationDrawable connectAnimation;
    /**
     * Copied from the device. Role 1 enables the connection widgets, parameter sync and opening
     * the alarm list from the list rows; any other role gets the guest_no_right toast on a row
     * tap.
     */
    private int role;

    @Override
    public void initContent() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The listener reads device only when a pull happens, so the pull uses whatever initViews
        // has stored by then.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ClockListPresenter) presenter).loadClock(device.getDevice_id());
                ((ClockListPresenter) presenter).loadClockList(device.getDevice_id());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the inflated view the binder
        // searches.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Every later call casts presenter to ClockListPresenter, which holds only because this
        // method returns that type.
        return new ClockListPresenter(getActivity());
    }

    @Override
    public void initViews() {

        // The arguments must carry a HomeDeviceBean under "data".
        device = (HomeDeviceBean) getArguments().getSerializable("data");
        role = device.getRole();

        // For a role other than 1, the synced toast is shown and the connection, battery and
        // reconnect widgets are hidden.
        if (role != 1) {
            ToastUtils.showShortToast(getString(R.string.synced));
            ivConnect.setVisibility(View.GONE);
            ivBattery.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
            tvReconnect.setVisibility(View.GONE);

        }
        if (device != null) {
            TypefaceUtils.applyDigitalFont(tvDate, tvTime);
            ViewUtils.initRefreshLayout(swipeRefreshLayout);
            // Only role 1 reads the live BLE state; other roles relabel llAddClockText with the
            // alarm_list string instead.
            if (role == 1) {
                updateConnectState();
            } else {
                llAddClockText.setText(getString(R.string.alarm_list));
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ClockAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClockBean>() {
                @Override
                public void onItemClick(int position, ClockBean mData) {
                    openAlarmList(mData);
                }
            });

            //Fix RecyclerView and SwipeRefreshLayout滑动事件冲突
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The disallow request travels up to the parent SwipeRefreshLayout, so it does
                    // not take over a scroll that starts in the list. Returning false still lets
                    // the RecyclerView handle the touch.
                    swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            // An empty list is attached first, so the adapter has a list before either presenter
            // reply arrives.
            clockList = new ArrayList<>();
            adapter.addData(clockList);
            if (role == 1) {
                //检测是否同步
                checkParam("1");
                // Type "1" is built from the battery bytes and type "2" from the version bytes
                // (see buildParamBean).
                checkParam("2");
            }
            ((ClockListPresenter) presenter).loadClock(device.getDevice_id());
            ((ClockListPresenter) presenter).loadClockList(device.getDevice_id());
        }
    }

    /**
     * Stored key is "<bluetoothMac>-<paramType>". The value is parser.toJson of the last bean that was
     * pushed. With nothing stored, the server is asked first. Otherwise a push happens only when
     * the current device bytes encode differently from the stored value.
     */
    private void checkParam(String paramType) {

        String lastValue = UserPreferences.getInstance().getStringOrDefault(device.getBluetoothMac() + "-" + paramType, "");
        // The empty default means nothing was ever stored for this key, for example "<mac>-1"
        // before the first successful push.
        if (lastValue.equals("")) {
            //本地无记录,先查询服务器
            syncParam(paramType);
        } else {
            String lastBleValue = UserPreferences.getInstance().getStringOrDefault(device.getBluetoothMac() + "-" + paramType, "");
            if (!lastBleValue.equals("")) {
                com.google.gson.Gson parser = new com.google.gson.Gson();
                // A null bean means the device has no bytes yet, so nothing is pushed. The check
                // is plain string equality of the two JSON texts, so identical field values give
                // identical text and no upload.
                if (buildParamBean(paramType) != null && !lastBleValue.equals(parser.toJson(buildParamBean(paramType)))) {
                    //push
                    pushParam(paramType);
                }
            }
        }
    }

    /**
     * Queries the server's copy and decides whether to push. A null reply pushes at once; any
     * other reply only triggers the same JSON comparison as checkParam, and its contents are not
     * read.
     */
    private void syncParam(final String paramType) {

        GetParamValueBean bean = new GetParamValueBean();
        bean.setKang_device_id(device.getDevice_id());
        bean.setParam_type("1");

        new ParamRequest().requestParamValue(bean, new BaseSubscriber<GetParamValueBean>(MyApplication.getInstance(), false) {
            @Override
            protected void showError(String message) {
            }

            @Override
            protected void onSuccess(GetParamValueBean bean) {

                // A null reply means the server has no backup for this device.
                if (bean == null) {
                    //服务器无备份
                    pushParam(paramType);
                } else {
                    //检查本地记录与设备参数
                    String lastBleValue = UserPreferences.getInstance().getStringOrDefault(device.getBluetoothMac() + "-" + paramType, "");
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    if (buildParamBean(paramType) != null && !lastBleValue.equals(parser.toJson(buildParamBean(paramType)))) {
                        pushParam(paramType);
                    }
                }

            }

            @Override
            protected void onEmpty() {

            }
        });

    }

    /**
     * Builds the bean from the current device bytes and uploads it; after a success it stores that
     * bean's JSON and reloads the list. A failure stores nothing, so the next comparison still
     * differs and retries the push.
     */
    private void pushParam(final String paramType) {

        // final so that the success callback can encode exactly the bean that was sent.
        final GetParamValueBean paramBean = buildParamBean(paramType);
        if (paramBean == null) {
            return;
        }

        ParamRequest request = new ParamRequest();
        request.getParamValue(paramBean, new BaseSubscriber<GetParamValueBean>(MyApplication.getInstance(), false) {
            @Override
            protected void showError(String message) {
            }

            @Override
            protected void onSuccess(GetParamValueBean bean) {
                //保存当前的值到本地
                com.google.gson.Gson parser = new com.google.gson.Gson();
                // Store the encoding of the bean that was sent, not of the reply, so later
                // comparisons use the same parser.toJson form.
                String value = parser.toJson(paramBean);
                // Written only after the server accepts, so the stored value always matches an
                // uploaded bean.
                UserPreferences.getInstance().putString(device.getBluetoothMac() + "-" + paramType, value);
                //刷新警报列表
                ((ClockListPresenter) presenter).loadClockList(device.getDevice_id());

            }

            @Override
            protected void onEmpty() {

            }
        });

    }

    /**
     * Parses the device bytes as tag-length-value entries. For bytes {0x01, 0x02, 0x0A, 0xFF} this
     * gives one Params with tag 1, length 2, value "0aff" and type 1. Null or empty bytes return
     * null, while bytes that yield no whole entry return a bean with an empty params list. Access
     * token and uid come from BaseRequest's static fields.
     */
    private GetParamValueBean buildParamBean(String paramType) {
        GetParamValueBean bean = new GetParamValueBean();
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        bean.setKang_device_id(device.getDevice_id());
        bean.setParam_type(paramType);
        byte[] bytes = null;
        // "1" selects the battery bytes; any other type selects the version bytes.
        if (paramType.equals("1")) {
            bytes = M105BleController.getInstance().getBatteryBytes();
        } else {
            bytes = M105BleController.getInstance().getVersionBytes();
        }
        if (bytes != null && bytes.length >= 1) {
            List<GetParamValueBean.Params> params = new ArrayList<>();
            for (int i = 0; i < bytes.length; ) {
                GetParamValueBean.Params p = new GetParamValueBean.Params();
                // A tag and a length need two bytes, so one trailing byte ends parsing and keeps
                // the entries already read.
                if (bytes.length - i < 2) {
                    break;
                }
                // Masking gives the tag as 0..255 instead of a negative signed byte.
                int tag = (int) bytes[i++] & 0xFF;
                // The length is not masked, so a length byte of 0x80 or more is negative and stops
                // parsing at the next check.
                int length = bytes[i++];
                // A length that runs past the end of the array stops parsing, so value bytes are
                // never read out of bounds.
                if (length < 0 || length > bytes.length - i) {
                    break;
                }
                p.setTag(tag);
                p.setLength(length);
                byte[] value_bytes = new byte[length];
                // i advances inside this copy, so the next tag is read from the byte after the
                // value.
                for (int j = 0; j < length; ) {
                    value_bytes[j++] = bytes[i++];
                }

                p.setValue(bytesToHex(value_bytes));
                p.setType(1);
                params.add(p);
            }

            bean.setParams(params);
        } else {
            return null;
        }
        return bean;
    }

    /**
     * Writes two lowercase hex digits per byte. For example, -1 plus 256 gives 255, which becomes
     * "ff", and 10 becomes "0a" through the padding zero. A null array gives "".
     */
    public String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return String.valueOf(md5str);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_clock;
    }

    /**
     * Starts from battery4, and that is what is returned when any getter fails or a number does
     * not parse. For state 0 the percent picks the icon: 80 and above gives battery4, 60 to 79
     * battery3, 40 to 59 battery2 and lower values battery1, so "65" gives battery3. States 1 and
     * 3 give battery5 and state 2 gives battery6; other states keep battery4.
     */
    private int getBatteryIcon() {

        int icon = R.mipmap.battery4;
        try {

            String battery = M105BleController.getInstance().getDeviceState().getParams().getBattery();
            int state = Integer.parseInt(battery);

            switch (state) {
                case 0: {
                    String volume = M105BleController.getInstance().getDeviceState().getParams().getBattery_volume();

                    int percent = Integer.parseInt(volume);
                    if (percent >= 100) {
                        icon = R.mipmap.battery4;
                    } else if (percent >= 80) {
                        icon = R.mipmap.battery4;
                    } else if (percent >= 60) {
                        icon = R.mipmap.battery3;
                    } else if (percent >= 40) {
                        icon = R.mipmap.battery2;
                    } else {
                        icon = R.mipmap.battery1;
                    }
                }
                break;
                case 1: {
                    icon = R.mipmap.battery5;
                }
                break;
                case 2: {
                    icon = R.mipmap.battery6;
                }
                break;
                case 3: {
                    icon = R.mipmap.battery5;
                }
                break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return icon;
    }

    /**
     * Draws the connection row from the controller's BluetoothProfile state for this device's MAC.
     * A state outside the four cases leaves every view as it was.
     */
    private void updateConnectState() {
        int state = M105BleController.getInstance().getConnectionState(device.getBluetoothMac());
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED: {
                ivConnect.setImageResource(R.mipmap.bluetoothwhite);
                ivBattery.setVisibility(View.VISIBLE);
                ivBattery.setImageResource(getBatteryIcon());
                tvReconnect.setVisibility(View.GONE);//点击屏幕重连
                // The battery label is read through several objects, so a failure here is caught
                // and the icon already set stays.
                try {
                    tvBattery.setText(M105BleController.getInstance().getDeviceState().getParams().getBattery_volume_label());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            break;

            case BluetoothProfile.STATE_CONNECTING: {
                ivConnect.setImageResource(R.drawable.animation);
                // The drawable is not kept in connectAnimation here; event handlers later fetch it
                // from ivConnect again to stop it.
                AnimationDrawable drawable = (AnimationDrawable) ivConnect.getDrawable();
                if (drawable != null) {
                    drawable.start();
                }
                ivBattery.setVisibility(View.GONE);
                tvReconnect.setVisibility(View.GONE);//点击屏幕重连
                tvBattery.setText(R.string.m105_device_connecting);
                tvBattery.setVisibility(View.VISIBLE);
            }
            break;

            case BluetoothProfile.STATE_DISCONNECTED:
            case BluetoothProfile.STATE_DISCONNECTING: {
                ivConnect.setImageResource(R.mipmap.resize);
                ivBattery.setVisibility(View.GONE);//关闭蓝牙 or 已断开
                tvReconnect.setVisibility(View.VISIBLE);//点击屏幕重连
                tvBattery.setText(R.string.m105_device_off);
                tvBattery.setVisibility(View.VISIBLE);

            }
            break;
        }
    }

    @OnClick({R.id.ll_add_clock, R.id.iv_connect, R.id.tv_battery,
            R.id.tv_time, R.id.tv_time_label, R.id.tv_date, R.id.tv_reconnect})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_clock:
            case R.id.tv_date:
            case R.id.tv_time:
            case R.id.tv_time_label: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", device);
                NavigationUtil.startActivity(getActivity(), M105AlarmListActivity.class, bundle, false);
            }
            break;
            case R.id.tv_battery:
            case R.id.tv_reconnect:
            case R.id.iv_connect: {
                EventBus.getInstance().dispatchEvent(40, null);
            }
            break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLongToast(getActivity().getString(R.string.network_error));
    }

    /**
     * Called for list rows. A role other than 1 gets the guest_no_right toast, and otherwise the
     * whole device is passed rather than the tapped ClockBean.
     */
    private void openAlarmList(ClockBean mData) {
        if (role != 1) {
            ToastUtils.showShortToast(getString(R.string.guest_no_right));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", device);
        NavigationUtil.startActivity(getActivity(), M105AlarmListActivity.class, bundle, false);
    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public void showClock(ClockBean bean) {
        //显示时钟
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        tvDate.setText(bean.getAlarm_date());
        tvTime.setText(bean.getAlarm_time_label(getActivity()));

        //更新设备信息,比如电量
        if (M105BleController.getInstance().isConnected(device.getBluetoothMac())) {
            updateConnectState();
        }
    }

    @Override
    public void showClockList(ClockListBean bean) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        clockList.clear();
        if (bean.getAlarmclock() != null) {
            clockList.addAll(bean.getAlarmclock());
        }
        //列表为空时预设一条默认闹钟
        if (clockList.size() == 0) {
            ClockBean defaultBean = new ClockBean();
            defaultBean.setAlarm_time("00:00");
            defaultBean.setEffect_time("0,1,2,3,4,5,6");
            defaultBean.setDrugs(new ArrayList<>());
            clockList.add(defaultBean);
        }
        adapter.setData(clockList);
    }

    @Override
    public void showClockItems(List<ClockBean> clocks) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        clockList.clear();
        clockList.addAll(clocks);
        adapter.setData(clockList);

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onEvent(int msgId, Object msgData) {
        switch (msgId) {
            case 28: {
                ((ClockListPresenter) presenter).loadClock(device.getDevice_id());
            }
            break;

            case 30:
            case 42: {
                ((ClockListPresenter) presenter).loadClock(device.getDevice_id());
                ((ClockListPresenter) presenter).loadClockList(device.getDevice_id());
                //检测是否同步
                String lastValue = UserPreferences.getInstance().getStringOrDefault(device.getBluetoothMac() + "-" + "1", "");
                com.google.gson.Gson parser = new com.google.gson.Gson();
                if (buildParamBean("1") != null && !lastValue.equals(parser.toJson(buildParamBean("1")))) {
                    pushParam("1");
                }
            }
            break;

            case 38: {//蓝牙连接中
                if (role != 1) {
                    return;
                }
                ivConnect.setImageResource(R.drawable.animation);
                connectAnimation = (AnimationDrawable) ivConnect.getDrawable();
                if (connectAnimation != null) {
                    connectAnimation.start();
                }
                tvBattery.setText(R.string.m105_device_connecting);
                tvBattery.setVisibility(View.VISIBLE);
                tvReconnect.setVisibility(View.GONE);
            }
            break;
            case 36: {//蓝牙已连接
                if (role == 1) {
                    try {
                        // If ivConnect already holds a plain image, the cast throws and the empty
                        // catch skips the stop.
                        connectAnimation = (AnimationDrawable) ivConnect.getDrawable();
                        if (connectAnimation != null) {
                            connectAnimation.stop();
                        }
                    } catch (Exception e) {

                    }
                    updateConnectState();
                    //检测是否同步
                    checkParam("1");
                    checkParam("2");
                }

                // Shown for every role, including ones that skip the block above.
                recyclerView.setVisibility(View.VISIBLE);
            }
            break;
            case 37:
            case 39: {//蓝牙已断开
                if (role == 1) {
                    try {
                        connectAnimation = (AnimationDrawable) ivConnect.getDrawable();
                        if (connectAnimation != null) {
                            connectAnimation.stop();
                        }
                    } catch (Exception e) {

                    }
                    // Sets the same views as the disconnected branch of updateConnectState.
                    ivConnect.setImageResource(R.mipmap.resize);
                    ivBattery.setVisibility(View.GONE);//关闭蓝牙 or 已断开
                    tvReconnect.setVisibility(View.VISIBLE);//点击屏幕重连
                    tvBattery.setText(R.string.m105_device_off);
                    tvBattery.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }


}
