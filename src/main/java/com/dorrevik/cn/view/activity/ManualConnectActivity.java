/*
 * Lets the user pick a device's own Wi-Fi hotspot from a scanned list and move on to
 * ManualWifiActivity with its SSID. initContent sets up the Wi-Fi manager and list adapter, asks
 * to turn Wi-Fi on if needed and starts the location checks that scanning depends on from Android
 * 6.0. refreshWifiList then rebuilds wifiBeans from scan results, keeping the user's choice. Scans
 * are repeated by pull-to-refresh, a tap on the hint, a return from location settings, a granted
 * permission and a 3-second polling task that runs only between onResume and onPause. Request code
 * 10000 is shared by the permission request and the settings screen.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.ManualConnectAdapter;
import com.dorrevik.cn.bean.ManualConnectBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备通过设备Wi-Fi配网
 */

public class ManualConnectActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_record)
    RecyclerView rvRecord;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_memo)
    TextView tvMemo;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ManualConnectAdapter adapter;
    /**
     * Holds only scanned SSIDs starting with XMJY; the adapter shows this same list instance, and
     * next_step uses its first selected entry.
     */
    private List<ManualConnectBean> wifiBeans = new ArrayList<>();

    private WifiManager wifiManager;
    /**
     * Filled from the "from" extra (default true) and the "reg" extra (default 0) and passed on
     * unchanged to ManualWifiActivity.
     */
    private boolean fromSource;
    private int regMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_connect);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green,
                getString(R.string.manual_connect), true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvMemo.setText(Html.fromHtml(getString(R.string.manual_connect_hint)));
        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner is cleared as soon as refreshWifiList returns, since that method reads the
        // scan results synchronously.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWifiList();
                if (swipeRefreshLayout.isShown()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void initContent() {
        regMode = getIntent().getIntExtra("reg", 0);
        fromSource = getIntent().getBooleanExtra("from", true);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        adapter = new ManualConnectAdapter();
        adapter.setData(wifiBeans);
        rvRecord.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecord.setLayoutManager(linearLayoutManager);
        rvRecord.setHasFixedSize(true);
        rvRecord.setNestedScrollingEnabled(false);

        // With Wi-Fi on, scanning and the location check start at once; otherwise a non-cancelable
        // dialog asks first, and declining closes the screen.
        if (wifiManager.isWifiEnabled()) {
            //扫描wifi
            refreshWifiList();
            requestLocationAccess();
        } else {
            final SelectDialog dialog = new SelectDialog(this, getString(R.string.manual_open_wifi));
            dialog.show();
            dialog.setCancelable(false);
            dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onCancel() {
                    finish();
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // Enabling Wi-Fi is asynchronous, so this first refresh may find nothing; the
                    // polling task fills the list on a later pass.
                    wifiManager.setWifiEnabled(true);
                    // 设置后刷新下
                    refreshWifiList();
                    requestLocationAccess();
                    dialog.dismiss();
                }
            });
        }
    }

    @OnClick({R.id.tv_hint, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hint:
                refreshWifiList();
                break;
            case R.id.next_step:
                // Only the first selected entry is used; when none is selected, for example
                // several hotspots found and none tapped, a toast appears instead of navigating.
                for (ManualConnectBean item : wifiBeans) {
                    if (item.isSelect()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("reg", regMode);
                        bundle.putBoolean("from", fromSource);
                        bundle.putString("device_ssid", item.getSsid());
                        NavigationUtil.startActivity(this, ManualWifiActivity.class, bundle, false);
                        return;
                    }
                }
                ToastUtils.showShortToast(getString(R.string.manual_connect_no_wifi));
                break;
        }
    }

    private Handler handler = new Handler();
    /**
     * Reposts itself every 3000 ms whether or not Wi-Fi is on, so polling goes on until onPause
     * removes it; the null check covers a run before wifiManager is set.
     */
    private Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                refreshWifiList();
            }
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeCallbacks in onPause, so no scan runs while the screen is hidden.
        handler.postDelayed(scanTask, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(scanTask);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the location settings screen, whatever its result code, triggers a
        // rescan.
        if (requestCode == 10000) {
            //设置后刷新下
            refreshWifiList();
        }
    }


    /**
     * Checks only the GPS provider, so network-only location still counts as off and leads to the
     * settings screen.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * 刷新可用Wi-Fi列表
     */
    private void refreshWifiList() {
        // startScan only asks for a new scan; getScanResults returns what the system already
        // holds, so this request's results may appear only on a later refresh.
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // With no scan results the old list and selection stay as they are, and only the hint
        // visibility below is updated.
        if (scanResults.size() > 0) {
            // The selected SSID is saved before clearing so the choice survives a rescan: with
            // XMJY_A selected and results XMJY_A, XMJY_B and Home, the list becomes XMJY_A
            // (selected) and XMJY_B.
            String oldSsid = "";
            for (ManualConnectBean item : wifiBeans) {
                if (item.isSelect()) {
                    oldSsid = item.getSsid();
                    break;
                }
            }
            wifiBeans.clear();
            for (ScanResult item : scanResults) {
                if (TextUtils.isEmpty(item.SSID)) {
                    continue;
                }
                // Quotes are stripped before the prefix test and before storing, so selection
                // matching compares bare names.
                if (item.SSID.replace("\"", "").startsWith("XMJY")) {
                    String ssid = item.SSID.replace("\"", "");
                    wifiBeans.add(new ManualConnectBean(ssid, ssid.equals(oldSsid)));
                }
            }
            // A single matching hotspot is selected automatically, so next step works without
            // tapping it.
            if (wifiBeans.size() == 1) {
                wifiBeans.get(0).setSelect(true);
            }
            adapter.setData(wifiBeans);
        }

        // The hint, which also rescans when tapped, shows only while no matching hotspot is
        // listed.
        if (wifiBeans.size() > 0) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Android 6.0及以上，扫描Wi-Fi前还需要检查定位权限和GPS开关
     */
    private void requestLocationAccess() {
        // Below Android 6.0 nothing is checked. Missing fine and coarse location permissions are
        // requested together; only when both are already granted is the GPS switch checked here,
        // otherwise that check waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 10000);
            } else {
                if (!isGpsEnabled()) {
                    ToastUtils.showShortToast(getString(R.string.manual_gps));
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 10000);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000: {
                // One denial is enough to stop: a toast says the list cannot be fetched, and no
                // GPS check or rescan follows.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showShortToast(getString(R.string.manual_get_wifi_list_fail));
                        return;
                    }
                }

                if (!isGpsEnabled()) {
                    ToastUtils.showShortToast(getString(R.string.manual_gps));
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 10000);
                } else {
                    //检查通过需要手工再次扫描
                    refreshWifiList();
                }

                if (wifiManager != null) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (!"<unknown ssid>".equals(info.getSSID())) {
                        String currentSSID = info.getSSID().replace("\"", "");
                    }
                }
            }
            break;
        }
    }
}
