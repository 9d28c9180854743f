/*
 * Turns Wi-Fi P2P system broadcasts into asynchronous queries on one P2P channel: a change in the
 * peer set leads to requestPeers, a change in connection state leads to requestConnectionInfo, and
 * the answers reach the listeners the owner passed in. The receiver keeps no state beyond those
 * four references, which are set once in the constructor. The owner has to register it for the two
 * actions it handles.
 */
package com.dorrevik.cn.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Wi-Fi直连广播：对端列表变化时取对端列表，连接变化时取连接信息，交给WifiDirectActivity的监听
 */
public class WifiDirectBroadcastReceiver extends BroadcastReceiver {

    private WifiP2pManager p2pManager;
    private WifiP2pManager.Channel p2pChannel;
    private WifiP2pManager.PeerListListener peerListListener;
    private WifiP2pManager.ConnectionInfoListener connectionInfoListener;

    public WifiDirectBroadcastReceiver(WifiP2pManager p2pManager, WifiP2pManager.Channel p2pChannel,
                                       WifiP2pManager.PeerListListener peerListListener,
                                       WifiP2pManager.ConnectionInfoListener connectionInfoListener) {
        this.p2pManager = p2pManager;
        this.p2pChannel = p2pChannel;
        this.peerListListener = peerListListener;
        this.connectionInfoListener = connectionInfoListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The state, discovery and this-device broadcasts have no listener in the activity.
        if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            // The peer list arrives later through peerListListener, not within onReceive.
            p2pManager.requestPeers(p2pChannel, peerListListener);
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            p2pManager.requestConnectionInfo(p2pChannel, connectionInfoListener);
        }
    }
}
