/*
 * Shows the devices that DevicePresenter loads and lets the user open push settings for one device
 * or for several. Several devices are picked in a multi-select mode, and the openPush toggle is
 * passed on to the presenter. Data arrives in showDevices, which replaces the devices list and
 * hands it to the adapter. Taps arrive in the item listener and in OnViewClick, which both read
 * the choose flag on each DeviceBean. initViews must run before initContent, because initContent
 * uses the adapter built in initViews. An EventBus listener added in initContent triggers reloads
 * and is removed in onDestroy.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.MyDeviceAdapter;
import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DevicePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class PushSettingNewActivity extends BaseActivity implements DeviceListView, EventBus.MessageListener {

    @Bind(R.id.record_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open_push)
    ToggleButton openPush;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.tv_no_device)
    TextView tvNoDevice;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;


    /**
     * Shared by every callback. It is given the current devices list after each change so the rows
     * redraw with the latest choose flags and edit mode.
     */
    private MyDeviceAdapter adapter;
    /**
     * showDevices replaces this list instead of clearing it. It starts empty in initViews, so
     * loops over it run zero times before the first load.
     */
    private ArrayList<DeviceBean> devices;
    /**
     * Toolbar text view returned by setupRightText. Its label doubles as the mode flag that its
     * click handler reads.
     */
    private TextView multiSelectView;
    /**
     * True while multi-select mode is on. It decides whether an item tap flips the item's choose
     * flag or opens the detail screen.
     */
    private boolean isMultiSelect;
    /**
     * Stays false until showDevices has run, so the toggle listener makes no presenter call before
     * the list has arrived.
     */
    private boolean dataLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting_new);
        // Binds the annotated fields and the OnViewClick handler; these fields are null until this
        // line.
        ButterKnife.bind(this);

    }

    /**
     * Unregisters from EventBus so a later event cannot reach this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new DevicePresenter(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.my_notice), true);
        // Toggles multi-select mode by comparing its own label. The label multi_selections enters
        // the mode, and any other label leaves it.
        multiSelectView = ToolbarUtils.setupRightText(this, toolbar, getString(R.string.multi_selections), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                String str = tv.getText().toString();
                if (str.equals(getString(R.string.multi_selections))){
                    tv.setText(R.string.cancel_selections);
                    isMultiSelect = true;
                    llBottom.setVisibility(View.VISIBLE);
                    // Entering the mode clears every choose flag, so picks from an earlier session
                    // do not carry over. It also greys tvSetting, since nothing is chosen yet.
                    for (DeviceBean deviceBean : devices) {
                        deviceBean.setChoose(false);
                    }
                    adapter.setEditMode(true);
                    adapter.setData(devices);
                    tvSetting.setTextColor(getResources().getColor(R.color.gray_text));

                }else {
                    // Leaving the mode hides the bottom bar but keeps the choose flags; they are
                    // cleared on the next entry.
                    tv.setText(R.string.multi_selections);
                    isMultiSelect = false;
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(false);
                    adapter.setData(devices);
                }
            }
        });

        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new MyDeviceAdapter();
        recyclerView.setAdapter(adapter);
        // Starts empty so the adapter and the loops over devices have a non-null list before the
        // presenter answers.
        devices = new ArrayList<>();
        adapter.setData(devices);

    }

    @Override
    public boolean isActive() {
        // Reports whether a network is connected, not whether the activity is in front.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows the network error toast instead of hiding any progress view.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void initContent() {
        // Paired with removeListener in onDestroy.
        EventBus.getInstance().addListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, Object bean) {
                // In multi-select mode a tap flips the tapped bean's choose flag and redraws the
                // list.
                if (isMultiSelect) {
                    DeviceBean deviceBean = (DeviceBean) bean;
                    deviceBean.setChoose(!deviceBean.isChoose());
                    adapter.setData(devices);
                    // Ends with tvSetting dark if any device is chosen and grey otherwise. Each
                    // unchosen device before the first chosen one sets grey, and the chosen one
                    // sets dark and breaks. For flags false,true the colour goes grey then dark.
                    // For false,false it stays grey. An empty list leaves the colour unchanged.
                    for (DeviceBean device : devices) {
                        if (device.isChoose()) {
                            tvSetting.setTextColor(getResources().getColor(R.color.dark_gray));
                            break;
                        }
                        tvSetting.setTextColor(getResources().getColor(R.color.gray_text));
                    }
                }else {
                    // Outside the mode, a tap opens the single-device screen with the tapped bean
                    // passed under the key device.
                    Bundle bundle = new Bundle();
                    DeviceBean deviceBean = (DeviceBean) bean;
                    bundle.putSerializable("device", deviceBean);
                    NavigationUtil.startActivity(PushSettingNewActivity.this, PushDetailSettingNewActivity.class, bundle, false);
                }
            }
        });
        // Calls loadJsonList(2) when the toggle is checked and loadJsonList(1) when it is
        // unchecked.
        openPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (dataLoaded) {
                    ((DevicePresenter)presenter).loadJsonList(checked?2:1);
                }
            }
        });

        ((DevicePresenter)presenter).loadDevices((String) null);
    }

    @Override
    public void showDevices(List<DeviceBean> data) {
        try {
            // Builds a fresh list each time, so null data yields an empty list, and then updates
            // the views from its size.
            devices = new ArrayList<>();
            if (data != null) {
                devices.addAll(data);
            }
            adapter.setData(devices);
            // The multi-select entry shows only with two or more devices, and the no-device text
            // only with zero. With one device both are hidden.
            multiSelectView.setVisibility(devices.size()>1?View.VISIBLE:View.GONE);
            tvNoDevice.setVisibility(devices.size()>0?View.GONE:View.VISIBLE);
            // Set last, so if an earlier step throws, the exception is only printed and the toggle
            // stays inert.
            dataLoaded = true;
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDeviceListEmpty() {
        // Reads the current devices list, which this method does not replace, so it reflects the
        // last data shown.
        multiSelectView.setVisibility(devices.size()>1?View.VISIBLE:View.GONE);
    }

    @Override
    public void onEvent(int code, Object obj) {
            switch (code) {
                // Code 25 reloads the list with the same null argument as the first load; other
                // codes are ignored.
                case 25:
                    ((DevicePresenter)presenter).loadDevices((String) null);
                    break;
            }
    }

    @OnClick({R.id.tv_select, R.id.tv_setting})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                // Marks every device chosen and darkens tvSetting. The adapter is refreshed once
                // per device, so an empty list refreshes nothing but still darkens tvSetting.
                for (DeviceBean deviceBean : devices) {
                    deviceBean.setChoose(true);
                    adapter.setEditMode(true);
                    adapter.setData(devices);
                }
                tvSetting.setTextColor(getResources().getColor(R.color.dark_gray));
                break;
            case R.id.tv_setting:
                String push_ids = "";
                DeviceBean device = null;
                // Joins the push ids of the chosen devices with commas in list order and keeps the
                // last chosen bean in device. With chosen ids 11 and 22 the result is 11,22; with
                // only 11 it is 11.
                for (DeviceBean deviceBean : devices) {
                    if (deviceBean.isChoose()) {
                        device = deviceBean;
                        push_ids = TextUtils.isEmpty(push_ids)?deviceBean.getPush_id():(push_ids + "," + deviceBean.getPush_id());
                    }
                }
                // Nothing is opened when no device is chosen or when the chosen ones have empty
                // push ids.
                if (TextUtils.isEmpty(push_ids)) {
                    return;
                }
                // Clicks the toolbar entry in code. While its label reads cancel_selections, this
                // leaves multi-select mode and hides the bottom bar before the next screen opens.
                multiSelectView.performClick();
                // A comma means two or more ids, which go to PushBatchSettingActivity as one
                // string. A single id sends its bean to the detail screen instead.
                if (push_ids.contains(",")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("push_ids", push_ids);
                    NavigationUtil.startActivity(this, PushBatchSettingActivity.class, bundle, false);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device", device);
                    NavigationUtil.startActivity(this, PushDetailSettingNewActivity.class, bundle, false);
                }

                break;
            default:
                break;
        }
    }
}
