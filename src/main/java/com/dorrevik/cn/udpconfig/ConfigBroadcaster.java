/*
 * Sends the ssid, key and iv to a device by encoding them as a sequence of UDP packet lengths,
 * then listens for the device's reply. run picks a random token byte and has PacketEncoder turn
 * the data and token into a list of lengths. It then starts an AckReceiver on the ack port and
 * broadcasts the whole list repeatedly. The two threads share the stopped flag, guarded by a
 * semaphore. Whichever thread first sees an ack, an error or the timeout sets the flag and posts
 * its handler message with the progress dialog attached.
 */
package com.dorrevik.cn.udpconfig;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * Broadcasts the encoded configuration over UDP and waits for the device's one-byte acknowledgement.
 * Handler message codes: 0 acknowledged, 1 error, 2 timeout.
 */
public class ConfigBroadcaster extends Thread {
    int timeoutSeconds;
    Handler handler;
    ProgressDialog progressDialog;
    volatile boolean stopped = false;
    /**
     * The semaphore starts with no permits; the constructor releases one, which turns it into a
     * mutex around stopped for isStopped and setStopped.
     */
    Semaphore lock = new Semaphore(0);

    String ssid;
    String key;
    String iv;

    /**
     * Listens on the ack port until stopped. Only a one-byte datagram equal to this run's token
     * counts; any other datagram is ignored.
     */
    private class AckReceiver extends Thread {
        private byte token;
        private int count;
        AckReceiver(byte token) {
            this.token = token;
            this.count = 0;
        }
        public void closeSocket() {
            if (receiveSocket != null && !receiveSocket.isClosed())
                receiveSocket.close();
        }
        @Override
        public void run() {
            byte buffer[] = new byte[1600];
            DatagramPacket pack = null;
            try{
                // If the bind fails, for example because the port is in use, message 1 is posted
                // and stopped is set, so neither loop runs.
                receiveSocket = new DatagramSocket(MyApplication.getInstance().getResources().getInteger(R.integer.udp_config_ack_port));
                receiveSocket.setBroadcast(true);
                pack = new DatagramPacket(buffer, buffer.length);
            } catch (Exception e) {
                e.printStackTrace();
                if (!isStopped()) {
                    setStopped(true);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = progressDialog;
                        handler.sendMessage(msg);
                    }
                }
            }
            while (!isStopped()) {
                try {
                    if (receiveSocket != null && pack != null) {
                        // receive blocks. When the sender thread closes this socket, receive
                        // throws; stopped is already set by then, so the catch posts nothing and
                        // the loop ends.
                        receiveSocket.receive(pack);
                        if (pack.getLength() == 1) {
                            byte[] data = new byte[pack.getLength()];
                            System.arraycopy(pack.getData(), 0, data, 0, pack.getLength());
                            if (data[0] == token) {
                                count++;
                                // Because of count >= 1, the first matching byte is enough to
                                // report success.
                                if (count >= 1 && !isStopped()) {
                                    setStopped(true);
                                    if (handler != null) {
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = progressDialog;
                                        handler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isStopped()) {
                        setStopped(true);
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = progressDialog;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
            if (receiveSocket != null && !receiveSocket.isClosed())
                receiveSocket.close();
        }
    };
    AckReceiver receiver;
    DatagramSocket receiveSocket = null;
    DatagramSocket sendSocket = null;

    private boolean isStopped() {
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        boolean stop = stopped;

        lock.release();

        return stop;
    }

    public ConfigBroadcaster(Handler handler, String ssid, String key, String iv, int timeoutSeconds, ProgressDialog progressDialog) {
        this.handler = handler;
        this.ssid = ssid;
        this.key = key;
        this.iv = iv;
        this.timeoutSeconds = timeoutSeconds;
        this.progressDialog = progressDialog;
        lock.release();
    }

    @Override
    public void run() {
        int size = 0;
        int timeout = 0;
        byte buffer[] = new byte[1600];
        // The token is carried inside the encoded data, and it is the only byte the receiver
        // accepts as an acknowledgement.
        final byte token = PacketEncoder.randomByte();

        // The list is encoded once and resent unchanged every round.
        ArrayList<Short> packets = PacketEncoder.encode(ssid, key, iv, token);
        receiver = new AckReceiver(token);
        receiver.start();

        DatagramPacket pack = null;
        try{
            sendSocket = new DatagramSocket();
            sendSocket.setBroadcast(true);
            pack = new DatagramPacket(buffer, buffer.length);
            pack.setPort(MyApplication.getInstance().getResources().getInteger(R.integer.udp_config_port));
            pack.setAddress(InetAddress.getByName(MyApplication.getInstance().getString(R.string.udp_config_host)));
        } catch (Exception e) {
            e.printStackTrace();
            if (!isStopped()) {
                setStopped(true);
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = progressDialog;
                    handler.sendMessage(msg);
                }
            }
        }

        // Each round sends every length in order and adds 5 ms per packet to timeout, then sleeps
        // 5 s and adds 5000. Time spent in send is not counted. For example, with timeoutSeconds
        // 60 and 1000 packets, each round adds 10 000 ms, so message 2 is posted after the sixth
        // round.
        while (!isStopped()) {
            try {
                if (sendSocket != null && pack != null) {
                    // each value is sent as the length of an otherwise empty broadcast packet
                    for (int i = 0; i < packets.size(); i++) {
                        // & 0xffff reads the Short as unsigned. Encoded values stay below 0x200,
                        // well inside the 1600-byte buffer.
                        size = packets.get(i) & 0xffff;
                        pack.setData(buffer);
                        pack.setLength(size);
                        sendSocket.send(pack);
                        Thread.sleep(5);
                        timeout += 5;
                    }
                }
                // When cancel interrupts, sleep throws into the catch. stopped is already true by
                // then, so no error is posted and the loop exits.
                Thread.sleep(5000);
                timeout += 5000;
                if (timeout >= timeoutSeconds * 1000 && !isStopped()) {
                    setStopped(true);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = progressDialog;
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!isStopped()) {
                    setStopped(true);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = progressDialog;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
        // Closing the receive socket unblocks the receiver's pending receive, so that thread can
        // finish before run returns.
        if (sendSocket != null && !sendSocket.isClosed())
            sendSocket.close();
        receiver.closeSocket();
        while (receiver.isAlive());
    }

    /**
     * stopped is set before the interrupt, so the resulting exception is not reported as an error;
     * a cancel posts no handler message.
     */
    public void cancel() {
        setStopped(true);
        this.interrupt();
    }

    private void setStopped(boolean stopped) {
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.stopped = stopped;

        lock.release();
    }
}
