/*
 * Lists nearby Wi-Fi Direct peers and starts a connection to the one tapped. initViews must run
 * before onResume: it builds the intent filter and a broadcast receiver that holds the P2P
 * manager, channel and two listeners. onResume and onPause then register and unregister that
 * receiver. When the peer listener is called, it rebuilds the name/address rows and the adapter,
 * and a tap passes the row's address to connectToPeer.
 */
package com.dorrevik.cn.view.activity;

import android.content.IntentFilter;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.WifiDirectAdapter;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.service.WifiDirectBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class WifiDirectActivity extends BaseActivity {

    @Bind(R.id.find)
    Button find;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private WifiP2pManager p2pManager;
    private WifiP2pManager.Channel p2pChannel;
    private WifiDirectBroadcastReceiver wifiReceiver;
    private IntentFilter intentFilter;
    /**
     * Holds the WifiP2pDevice objects from the latest peer list, in the same order as
     * peerInfoList.
     */
    private List peerDevices = new ArrayList();
    private WifiDirectAdapter adapter;
    /**
     * One map per peer, with keys "name" and "address". List positions index into it.
     */
    private List<HashMap<String, String>> peerInfoList = new ArrayList<>();


    //注册intent，充当运输带、
    private void initIntentFilter() {
        // Covers the five Wi-Fi P2P broadcasts the receiver listens for once registered in
        // onResume.
        intentFilter = new IntentFilter();
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
    }

    private void initP2p() {
        //设置管理员，直接连接设备
        p2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
        // Channel callbacks run on the Looper of the thread calling initP2p. No listener is given
        // for losing the channel.
        p2pChannel = p2pManager.initialize(this, Looper.myLooper(), null);
        WifiP2pManager.PeerListListener peerListListener = new WifiP2pManager.PeerListListener() {//listener跟peerlist回调
            @Override
            public void onPeersAvailable(WifiP2pDeviceList peers) {

                // Both lists are cleared first, so each update replaces the previous peers instead
                // of appending to them.
                peerDevices.clear();
                peerInfoList.clear();
                Collection<WifiP2pDevice> deviceList = peers.getDeviceList();
                peerDevices.addAll(deviceList);
                // Indexing peerDevices by i matches the collection's order, because addAll
                // appended into an empty list.
                for (int i = 0; i < deviceList.size(); i++) {
                    WifiP2pDevice wifiP2pDevice = (WifiP2pDevice) peerDevices.get(i);
                    HashMap<String, String> peerInfo = new HashMap<>();
                    peerInfo.put("name", wifiP2pDevice.deviceName);
                    peerInfo.put("address", wifiP2pDevice.deviceAddress);
                    peerInfoList.add(peerInfo);
                }
                // A new adapter and layout manager are installed on every update, so the click
                // listener has to be attached to each new adapter.
                adapter = new WifiDirectAdapter(peerInfoList);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(WifiDirectActivity.this));
                //实现recyclerview接口
                adapter.SetOnItemClickListener(new WifiDirectAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        connectToPeer(peerInfoList.get(postion).get("address"), peerInfoList.get(postion).get("name"));
                    }

                    @Override
                    public void onItemLongClick(View view, int postion) {

                    }
                });
            }
        };
        WifiP2pManager.ConnectionInfoListener connectionInfoListener = new WifiP2pManager.ConnectionInfoListener() {
            @Override
            public void onConnectionInfoAvailable(WifiP2pInfo info) {
                Log.i("xyz", "InfoAvailable is on");
            }
        };
        wifiReceiver = new WifiDirectBroadcastReceiver(p2pManager, p2pChannel, peerListListener, connectionInfoListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_direct);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so the receiver is registered only while the activity is in the
        // foreground.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initViews having already set wifiReceiver and intentFilter.
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    public void initViews() {
        initIntentFilter();
        initP2p();
    }

    @Override
    public void initContent() {

    }

    private void connectToPeer(String deviceAddress, String deviceName) {
        WifiP2pConfig p2pConfig = new WifiP2pConfig();
        Log.i("xyz", deviceAddress);
        p2pConfig.deviceAddress = deviceAddress;
        // PBC is WPS push-button setup, so no PIN is needed.
        p2pConfig.wps.setup = WpsInfo.PBC;
        Log.i("address", "MAC IS " + deviceAddress);
        // groupOwnerIntent ranges from 0 to 15. These two fixed addresses get the lowest (0) and
        // highest (15) preference for becoming group owner; any other address keeps the config's
        // default.
        if (deviceAddress.equals("02:00:00:00:00:01")) {
            p2pConfig.groupOwnerIntent = 0;
            Log.i("address", "lingyige shiwang");
        }
        if (deviceAddress.equals("02:00:00:00:00:02")) {
            p2pConfig.groupOwnerIntent = 15;
            Log.i("address", "lingyigeshiwo");
        }
        Log.i("address", "lingyige youxianji" + String.valueOf(p2pConfig.groupOwnerIntent));
        // connect only starts the request, and its listener does not act on the result. Connection
        // changes arrive as broadcasts to the registered receiver.
        p2pManager.connect(p2pChannel, p2pConfig, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int reason) {

            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
