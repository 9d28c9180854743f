/*
 * Hosts the app's four bottom tabs and connects the screen to app-wide services. initContent adds
 * the mine page, hooks the radio group so each checked button swaps fragments through selectTab
 * and switchFragment, registers the time and network receivers, loads push times and sets up push
 * aliases; initViews chains a storage permission check and then a location check before checking
 * the version and locating. The SettingsPresenter calls back into showVersion, showPushTimes and
 * showWeather, while onEvent turns bus events into tab changes, reloads, device connects and city
 * updates. currentFragment and the lazily created fragment fields are shared by these paths, and
 * onDestroy undoes the listener, the receivers and the device connection.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.api.PushMessageBean;
import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.jpush.JGyReceiver;
import com.dorrevik.cn.jpush.JPushManager;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.SettingsPresenter;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.updateversion.UpdateDialogHelper;
import com.dorrevik.cn.util.DeviceInfo;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.LocationManager2;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.fragment.FindFragment;
import com.dorrevik.cn.view.fragment.HomeFragment;
import com.dorrevik.cn.view.fragment.MineFragment;
import com.dorrevik.cn.view.fragment.StatisticsFragment;
import com.dorrevik.cn.widget.NoticeSettingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainAllActivity extends BaseActivity implements VersionWeatherView, EventBus.MessageListener {
    @Bind(R.id.contentContainer)
    FrameLayout contentContainer;
    @Bind(R.id.radio_first)
    RadioButton radioFirst;
    @Bind(R.id.radio_second)
    RadioButton radioSecond;
    @Bind(R.id.radio_three)
    RadioButton radioThree;
    @Bind(R.id.radio)
    RadioGroup radio;
    /**
     * Fragment now visible in contentContainer; switchFragment hides it before showing the next
     * one, so it must be set before the first tab switch, which initContent does.
     */
    private Fragment currentFragment;
    /**
     * Each tab fragment is created on first selection and then kept, so later switches show the
     * same instance instead of adding a new one.
     */
    private HomeFragment homeFragment;
    private StatisticsFragment statisticsFragment;
    private FindFragment findFragment;
    private MineFragment mineFragment;
    private NetBroadcastReceiver netBroadcastReceiver;
    // 监听时间变换
    private DateChangeReceiver dateChangeReceiver;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    /**
     * Requested first in initViews; the location permissions are checked only after both of these
     * are granted.
     */
    protected String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_all);
        ButterKnife.bind(this);

        // A launch intent can carry a serialized PushMessageBean under "push"; when it is present,
        // its dialog is shown straight away.
        PushMessageBean pushMessage = (PushMessageBean) getIntent().getSerializableExtra("push");
        if (pushMessage != null) {
            handlePushIntent(pushMessage);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    public void initContent() {
        // 注册消息监听器
        EventBus.getInstance().addListener(this);
        // 初始显示的页面
        mineFragment = new MineFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.contentContainer, mineFragment).commit();
        currentFragment = mineFragment;
        // The radio ids map to tab indexes out of order: radio_second selects index 2
        // (FindFragment) and radio_alarm selects index 1 (StatisticsFragment).
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_first:
                        selectTab(0);
                        break;
                    case R.id.radio_second:
                        selectTab(2);
                        break;
                    case R.id.radio_alarm:
                        selectTab(1);
                        break;
                    case R.id.radio_three:
                        selectTab(3);
                        break;
                    default:
                        switchFragment(findFragment);
                        break;
                }
            }
        });
        registerReceivers();
        // Each check fires the listener above, so these three calls add FindFragment, then
        // StatisticsFragment, then HomeFragment to the container. That leaves home visible with
        // all four tabs already added, and it means homeFragment exists before location results
        // reach onEvent.
        radio.check(R.id.radio_second);
        radio.check(R.id.radio_alarm);
        radio.check(R.id.radio_first);
        ((SettingsPresenter) presenter).loadPushTimes();
        // Sets the push alias from stored account data; showPushTimes later sets tags using the
        // same alias rule.
        initJPush();
        showNoticeSettingDialog();
    }

    @Override
    public void initViews() {
        // Storage is checked first, and the location check runs only from its onEmpty branch. Any
        // denied storage permission therefore stops both the version check and location for this
        // launch, with one toast per denied permission.
        checkPermissions(storagePermissions, new StringListCallback() {
            @Override
            public void onEmpty() {
                checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new StringListCallback() {
                    @Override
                    public void onEmpty() {
                        // Either location permission is enough to go on; the version code from
                        // DeviceInfo is parsed with Integer.valueOf, which throws
                        // NumberFormatException on a non-numeric string.
                        if (ContextCompat.checkSelfPermission(MainAllActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(MainAllActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // 检查最新版本
                            ((SettingsPresenter) presenter).checkVersion(Integer.valueOf(DeviceInfo.getVersionCode()), DeviceInfo.getVersionName(), 1);
                            // 定位
                            LocationManager2.getInstance().requestPermissionAndLocate(MainAllActivity.this);
                        }
                    }

                    @Override
                    public void onList(List<String> list) {
                        for (String per : list) {
                            ToastUtils.showShortToast(getString(R.string.permission_denied) + per);
                        }
                    }
                });
            }

            @Override
            public void onList(List<String> list) {
                for (String per : list) {
                    ToastUtils.showShortToast(getString(R.string.permission_denied) + per);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents without an action are handled. With no push payload and no true "finish"
        // extra, this instance finishes and starts a fresh one carrying the same extras; an intent
        // with finish set to true is ignored.
        if (intent.getAction() == null) {
            PushMessageBean pushMessage = (PushMessageBean) intent.getSerializableExtra("push");
            if (pushMessage == null) {
                if (intent.getExtras() == null || !intent.getExtras().getBoolean("finish", false)) {
                    finish();
                    Intent broadIntent = new Intent(this, MainAllActivity.class);
                    if (intent.getExtras() != null) {
                        broadIntent.putExtras(intent.getExtras());
                    }
                    startActivity(broadIntent);
                }
                return;
            }
            handlePushIntent(pushMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
        unregisterReceivers();
        // The BLE device is disconnected and the controller released here, so a device connection
        // does not outlive the main screen.
        M105BleController.getInstance().disconnectAndNotify();
        M105BleController.getInstance().release();
    }

    // 注册所有用到的 BroadcastReceiver
    private void registerReceivers() {
        // 时间变化监听
        IntentFilter dateFilter = new IntentFilter();
        dateFilter.addAction(Intent.ACTION_TIME_CHANGED);
        dateChangeReceiver = new DateChangeReceiver();
        // Each receiver is kept in a field so that unregisterReceivers can remove exactly the
        // instance registered here.
        registerReceiver(dateChangeReceiver, dateFilter);
        // 网络变化监听
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, filter);
    }

    private void unregisterReceivers() {
        // The null checks cover an activity destroyed before initContent registered the receivers.
        if (dateChangeReceiver != null) {
            unregisterReceiver(dateChangeReceiver);
        }
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
    }

    @Override
    public void onEvent(int type, Object object) {
        switch (type) {
            // Event 12 carries an Integer position. Checking the matching button goes through the
            // radio listener, so 0 shows home, 1 statistics, 2 find and 3 mine, while any other
            // value changes nothing.
            case 12:
                // 切换页面
                int position = (Integer) object;
                switch (position) {
                    case 0:
                        radio.check(R.id.radio_first);
                        break;
                    case 1:
                        radio.check(R.id.radio_alarm);
                        break;
                    case 2:
                        radio.check(R.id.radio_second);
                        break;
                    case 3:
                        radio.check(R.id.radio_three);
                        break;
                }
                break;
            case 25:
            case 30:
                ((SettingsPresenter) presenter).loadPushTimes();
                break;
            case 47:
            case 52:
                // connectDevice does nothing while offline or when no bind code is stored.
                connectDevice();
                break;
            // 断开设备连接
            case 53:
                M105BleController.getInstance().disconnectDevice();
                break;
            // 定位成功
            case 29:
                // Location results are applied only once HomeFragment exists. The city label is
                // province and city joined without a separator, and weather is requested by the
                // location's ad code.
                AMapLocation location = (AMapLocation) object;
                if (homeFragment != null) {
                    homeFragment.setCity(location.getProvince() + location.getCity());
                    ((SettingsPresenter) presenter).loadWeather(location.getAdCode());
                }
                break;
            // 定位失败
            case 46:
                if (homeFragment != null) {
                    homeFragment.setCity(getString(R.string.not_location));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit the app. For example, a press at 10000 ms
            // stores that time and shows the toast; a second press at 11500 ms gives 1500, which
            // exits, while one at 12500 ms would only restart the window. Returning true consumes
            // the key, so default back handling never runs.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000L) {
                MyApplication.getInstance().exitApp();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShortToast(getString(R.string.exit));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Indexes 0 to 3 map to home, statistics, find and mine; any other index does nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                // 首页
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                switchFragment(homeFragment);
                break;
            case 1:
                // 统计
                if (statisticsFragment == null) {
                    statisticsFragment = new StatisticsFragment();
                }
                switchFragment(statisticsFragment);
                break;
            case 2:
                // 发现
                if (findFragment == null) {
                    findFragment = new FindFragment();
                }
                switchFragment(findFragment);
                break;
            case 3:
                // 我的
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                switchFragment(mineFragment);
                break;
        }
    }

    private void showNoticeSettingDialog() {
        // The "open_notice" flag is set right after the dialog is shown, so the dialog appears
        // once per stored preferences rather than once per launch.
        boolean isOpen = UserPreferences.getInstance().getBoolean("open_notice");
        // 避免重复拉起提醒框
        if (!isOpen) {
            NoticeSettingDialog dialog = new NoticeSettingDialog(this);
            dialog.show();
            UserPreferences.getInstance().putBoolean("open_notice", true);
        }
    }

    private void switchFragment(Fragment to) {
        // Reselecting the visible fragment returns early, which avoids an empty transaction and a
        // repeated add. Otherwise the current fragment is hidden rather than removed, so its state
        // survives; the target is added on first use and shown on later switches.
        if (to == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (!to.isAdded()) {
            transaction.hide(currentFragment).add(R.id.contentContainer, to).commit();
        } else {
            transaction.hide(currentFragment).show(to).commit();
        }
        currentFragment = to;
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    private void connectDevice() {
        if (isActive()) {
            // All three stored values default to empty. Only the bind code is required; the pair
            // code and MAC are passed through even when they are empty.
            String bindCode = UserPreferences.getInstance().getStringOrDefault("m105_device", "");
            if (!TextUtils.isEmpty(bindCode)) {
                // 连接设备
                String pairCode = UserPreferences.getInstance().getStringOrDefault("m105_device_crc", "");
                String mac = UserPreferences.getInstance().getStringOrDefault("m105_device_id", "");
                M105BleController.getInstance().connectWithParams(1, pairCode, mac, bindCode);
            }
        }
    }

    private void initJPush() {
        JPushManager manager = JPushManager.getInstance(this);
        manager.init();
        // Without a stored account the alias is empty; with one, the stored uid becomes the alias.
        // Both cases use the tag "0".
        if (TextUtils.isEmpty(UserPreferences.getInstance().getStringOrDefault("account", ""))) {
            manager.setAliasAndTag("", "0");
        } else {
            String uid = UserPreferences.getInstance().getString("uid");
            manager.setAliasAndTag(uid, "0");
        }
    }

    @Override
    public void updateVersion(VersionBean bean) {
    }

    @Override
    public void showVersion(VersionBean bean) {
        // Info values 0 and 3 show no dialog; every other value is passed to the update dialog
        // along with the description and the URL.
        boolean skipDialog = (bean.getInfo() == 0 || bean.getInfo() == 3);
        if (!skipDialog) {
            UpdateDialogHelper.getInstance().showUpdateDialog(this, bean.getDesc(), bean.getUrl(), bean.getInfo());
        }
    }

    @Override
    public void showPushTimes(List<PushTimeBean> beans) {
        int language = UserPreferences.getInstance().getInt("language");
        // 获取 uid
        String account = UserPreferences.getInstance().getStringOrDefault("account", "");
        // The uid is used only when an account is stored, matching the alias rule in initJPush.
        String uid = TextUtils.isEmpty(account) ? "" : UserPreferences.getInstance().getString("uid");

        Set<String> tagSet = new HashSet<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        // Each reminder yields one tag per repeat day, built from the time without colons, a
        // language code, the day and the environment prefix. For example, "08:30" with language 1
        // and day "2" gives a tag starting "0830zh2"; any language other than 1 gives "en". The
        // set drops duplicates across reminders.
        for (PushTimeBean bean : beans) {
            for (String week : bean.getRepeat()) {
                // 时间 + 语言 + 星期
                if (language == 1) {
                    tagSet.add(bean.getTime().replaceAll(":", "") + "zh" + week + JPushManager.environmentPrefix(true));
                } else {
                    tagSet.add(bean.getTime().replaceAll(":", "") + "en" + week + JPushManager.environmentPrefix(true));
                }
            }
        }
        // 标识是否有提醒，0表示无提醒，日期表示当天有提醒
        if (beans.size() > 0) {
            // The date is formatted in the device's default time zone, so the tag follows the
            // local day.
            tagSet.add(sdf.format(new Date()));
        } else {
            tagSet.add("0");
        }
        JPushManager.getInstance(this).setAliasAndTags(uid, tagSet);
    }

    @Override
    public void showWeather(WeatherBean weather) {
        // Weather is dropped if HomeFragment has not been created yet.
        if (homeFragment != null) {
            homeFragment.showWeather(weather);
        }
    }

    // 处理推送
    private void handlePushIntent(PushMessageBean pushMessage) {
        JGyReceiver.showPushDialog(this, pushMessage);
    }

    @Override
    public void onVersionCheckDone() {
    }

    // 网络状态变化
    public class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches event 24 with a Boolean connectivity state, read fresh from NetworkUtils
            // rather than from the broadcast's extras.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean isConnected = NetworkUtils.isNetworkConnected(context);
                EventBus.getInstance().dispatchEvent(24, isConnected);
            }
        }
    }

    // 时间变换
    public class DateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches event 21 with a null payload, so listeners for it must not expect an
            // object.
            if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                EventBus.getInstance().dispatchEvent(21, null);
            }
        }
    }
}
