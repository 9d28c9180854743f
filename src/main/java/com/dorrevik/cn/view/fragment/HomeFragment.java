/*
 * Shows the home tab: a weather strip, the user's device list and an add button. initViews
 * prepares the adapter and shares one devices list with it, and showHomeDevices replaces that
 * list's contents. The RecordPresenter2 from createPresenter is asked to loadDevices from
 * initContent, from pull-to-refresh and for many event codes in onEvent. The firstLoad flag, set
 * in initViews, lets the first non-empty device list dispatch event 47 once; error and detach
 * callbacks clear it. Tapping a device opens one of three device screens chosen by its type, and
 * the add button opens ScanActivity.
 */
package com.dorrevik.cn.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.HomeAdapter;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.bean.WeatherDetailBean;
import com.dorrevik.cn.bluetooth.CommandLengthMap;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.RecordPresenter2;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.LocationManager2;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.M11XActivity;
import com.dorrevik.cn.view.activity.M126Activity;
import com.dorrevik.cn.view.activity.ScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页设备Fragment
 */
public class HomeFragment extends BaseFragment implements RecordView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * True from initViews until the first non-empty device list, an error callback or a detach;
     * showHomeDevices dispatches event 47 only while it is true.
     */
    private boolean firstLoad = false;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<HomeDeviceBean> devices;

    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_weather)
    TextView tvWeather;
    @Bind(R.id.tv_city)
    TextView tvCity;
    private HomeAdapter adapter;

    public void setCity(String city) {
        // tvCity is bound only between onCreateView and onDestroyView, so calling this outside
        // that span hits a null field.
        this.tvCity.setText(city);
    }

    @Override
    public void showEquipments(List<EquipmentBean> data) {

    }

    @Override
    public void showHomeDevices(List<HomeDeviceBean> data) {
        // Ends any pull-to-refresh spinner before the list changes; the same guarded stop recurs
        // in each callback that finishes a load.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing and then calling addAll keeps the list object the adapter already holds. With 3
        // devices the hint goes GONE; with 0 it becomes VISIBLE.
        devices.clear();
        devices.addAll(data);
        adapter.setData(devices);
        llHint.setVisibility(devices.size() > 0 ? View.GONE : View.VISIBLE);
        // For example, a first response with 2 devices dispatches 47 and clears firstLoad, so a
        // later refresh with 2 devices dispatches nothing. An empty first response keeps the flag
        // set for the next call.
        if (devices.size() > 0 && firstLoad) {
            firstLoad = false;
            EventBus.getInstance().dispatchEvent(47, null);
        }
    }

    public void showWeather(WeatherBean data) {
        if (data != null) {
            // Only the first entry of lives is shown; a null or empty lives list leaves the
            // previous weather views untouched.
            if (data.getLives() != null && data.getLives().size() > 0) {
                tvTemperature.setText(((WeatherDetailBean) data.getLives().get(0)).getTemperatureValue());
                // A resource of -1 hides the icon; any other value is shown as its image.
                if (((WeatherDetailBean) data.getLives().get(0)).getWeatherRes() != -1) {
                    ivWeather.setVisibility(View.VISIBLE);
                    ivWeather.setImageResource(((WeatherDetailBean) data.getLives().get(0)).getWeatherRes());
                } else {
                    ivWeather.setVisibility(View.GONE);
                }
                tvWeather.setText(((WeatherDetailBean) data.getLives().get(0)).getWeather());
            }
        }
    }

    @Override
    public void showMonthRecord(RecordMonthBean data) {

    }

    @Override
    public void showDayRecord(RecordDayBean data) {

    }

    @Override
    public void showMessage(String msg) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing firstLoad here means event 47 will not be dispatched even if a later load
        // returns devices.
        firstLoad = false;
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        firstLoad = false;
        // Besides stopping the spinner and clearing firstLoad, it always shows the network_error
        // string as a long toast.
        ToastUtils.showLongToast(getActivity().getString(R.string.network_error));
    }

    @Override
    public void detachView() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Empties the shared list and pushes it to the adapter, so the size check makes the empty
        // hint visible.
        devices.clear();
        adapter.setData(devices);
        llHint.setVisibility(devices.size() > 0 ? View.GONE : View.VISIBLE);
        firstLoad = false;
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        // The data type depends on the code: 24 expects a boolean and 58 a byte array, while the
        // other handled codes ignore data.
        switch (eventCode) {
            case 24:
                boolean net = (boolean) data;
                if (net) {
                    tvNetErr.setVisibility(View.GONE);
                } else {
                    tvNetErr.setVisibility(View.VISIBLE);
                }
                break;

            // Each of these codes triggers a fresh device load. presenter is cast, so it must be
            // the RecordPresenter2 from createPresenter.
            case 10:
            case 11:
            case 13:
            case 27:
            case 45:
            case 48:
            case 19:
            case 42:
            case 30:
            case 31:
            case 41:
            case 22:
            case 14:
                ((RecordPresenter2) presenter).loadDevices();
                break;

            case 36:
            case 39:
            case 21:
                // These codes only redraw the current rows, without reloading.
                adapter.notifyDataSetChanged();
                break;

            case 58:
                // The payload is read as three 3-byte groups. In each group, byte 0 is the command
                // passed to updateBatteryBytes along with its length from CommandLengthMap, byte 2
                // is the single value byte, and byte 1 is skipped. For 9 bytes the groups start at
                // 0, 3 and 6. A payload shorter than 9 is dropped, and bytes past index 8 are
                // ignored.
                byte[] blueData = (byte[]) data;
                // 按3字节一组拆分处理
                if (blueData.length >= 9) {
                    M105BleController.getInstance().updateBatteryBytes(blueData[0],
                            CommandLengthMap.getLength(blueData[0]), new byte[]{blueData[2]});
                    M105BleController.getInstance().updateBatteryBytes(blueData[3],
                            CommandLengthMap.getLength(blueData[3]), new byte[]{blueData[5]});
                    M105BleController.getInstance().updateBatteryBytes(blueData[6],
                            CommandLengthMap.getLength(blueData[6]), new byte[]{blueData[8]});
                }
                break;

        }
    }

    @Override
    public void initContent() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reloads devices and refreshes the location. The loadDevices call after
        // this listener starts the first load when content is set up.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        ((RecordPresenter2) presenter).loadDevices();
                        // A known last location is dispatched again as event 29; without one, a
                        // location fix is started instead.
                        if (LocationManager2.getInstance().getLastLocation() != null) {
                            EventBus.getInstance().dispatchEvent(29, LocationManager2.getInstance().getLastLocation());
                        } else {
                            LocationManager2.getInstance().startLocation();
                        }
                    }
                });
        ((RecordPresenter2) presenter).loadDevices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields and hooks the add button to onViewClick; every method that
        // touches the views needs this to have run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is shown again, a spinner left running while it was hidden is stopped.
        if (!hidden) {
            if (swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new RecordPresenter2(getActivity());
    }

    @Override
    public void initViews() {
        boolean b = NetworkUtils.isNetworkConnected(getActivity());
        if (b) {
            tvNetErr.setVisibility(View.GONE);
        } else {
            tvNetErr.setVisibility(View.VISIBLE);
        }
        // Arms the one-time event 47 for the first non-empty device list.
        firstLoad = true;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HomeDeviceBean>() {
            @Override
            public void onItemClick(int position, HomeDeviceBean data) {
                openDevice(data);
            }
        });

        // The adapter is given this empty list once; later updates refill the same instance and
        // pass it through setData.
        devices = new ArrayList<>();
        adapter.addData(devices);
    }

    /**
     * 打开设备
     */
    private void openDevice(HomeDeviceBean bean) {
        Bundle bundle = new Bundle();
        // Checks run in order on the device type. A type containing M10, such as M105, opens
        // M105Activity. One containing M11, such as M112, opens M11XActivity. Any other type opens
        // M126Activity. Each passes the bean under the key data.
        if (bean.getDevice_type().contains("M10")) {
            bundle.putSerializable("data", bean);
            NavigationUtil.startActivity(getActivity(), M105Activity.class, bundle, false);
        } else if (bean.getDevice_type().contains("M11")) {
            bundle.putSerializable("data", bean);
            NavigationUtil.startActivity(getActivity(), M11XActivity.class, bundle, false);
        } else {
            bundle.putSerializable("data", bean);
            NavigationUtil.startActivity(getActivity(), M126Activity.class, bundle, false);
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Only iv_add is wired; it opens ScanActivity with history set to true.
     */
    @OnClick({R.id.iv_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                Bundle bundle = new Bundle();
                bundle.putBoolean("history", true);
                NavigationUtil.startActivity(getActivity(), ScanActivity.class, bundle, false);
                break;
        }
    }
}
