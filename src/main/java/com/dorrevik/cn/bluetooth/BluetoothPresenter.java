/*
 * Bridges decoded device reports to the model presenter. The battery and drug-log handlers build
 * request beans from fixed payload offsets, tag them with the device id from M105BleController's
 * device state, and pass them to the model created in the constructor. Drug-log records accumulate
 * in drugLogs across calls and are sent as one batch when a payload's first byte is 0; within this
 * class, only clearDrugLogs empties the list. The class is also the model's BluetoothView: it
 * answers connectivity checks, shows toasts, and turns the clear, sync and parameter callbacks
 * into EventBus events.
 */
package com.dorrevik.cn.bluetooth;

import android.text.TextUtils;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AddAlarmLogBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.SetParamBean;
import com.dorrevik.cn.bean.TagBean;
import com.dorrevik.cn.bean.TakeDrugBean;
import com.dorrevik.cn.util.ByteConverter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BluetoothPresenter implements BluetoothView{
    private  com.dorrevik.cn.presenter.BluetoothPresenter bluetoothModel;
    private static BluetoothPresenter instance;
    /**
     * Shared by handleDrugLog and handleDrugLogAhead, so both kinds of record end up in the same
     * upload batch.
     */
    private List<TakeDrugBean> drugLogs ;

    /**
     * Registers itself with the model through attachView right after creating it.
     */
    private BluetoothPresenter() {
        drugLogs = new ArrayList<>();
        bluetoothModel = new com.dorrevik.cn.presenter.BluetoothPresenter(MyApplication.getInstance());
        bluetoothModel.attachView(this);
    }

    /**
     * Creates the presenter on the first call, while holding a lock on M105BleController.class,
     * and returns the cached instance on later calls.
     */
    public static BluetoothPresenter getInstance() {
        if (instance == null) {
            synchronized (M105BleController.class) {
                instance = new BluetoothPresenter();
            }
        }
        return instance;
    }


    /**
     * payload must have at least 6 bytes. Index 2 is sent as battery_volume and index 5 as
     * battery, each as the decimal text of a signed byte, so 0x64 sends "100" but 0xC8 sends
     * "-56".
     */
    public void handleBatteryReport(byte[] payload){
        SetParamBean setParamBean = new SetParamBean();
        //获取设备id
        setParamBean.setKang_device_id(M105BleController.getInstance()
                .getDeviceState().getParams().getKang_device_id());
        List<TagBean> params = new ArrayList<>();
        //电压状态
        TagBean tagBean = new TagBean();
        tagBean.setParam_key("battery_volume");
        tagBean.setParam_value(payload[2]+"");
        params.add(tagBean);
        //电量
        tagBean = new TagBean();
        tagBean.setParam_key("battery");
        tagBean.setParam_value(payload[5]+"");
        params.add(tagBean);
        //固件版本信息
        if(!TextUtils.isEmpty(M105BleController.getInstance()
                .getDeviceState().getParams().getFirmware_version())) {
            tagBean = new TagBean();
            tagBean.setParam_key("firmware_version");
            tagBean.setParam_value(M105BleController.getInstance()
                    .getDeviceState().getParams().getFirmware_version());
            params.add(tagBean);
        }
        setParamBean.setParams(params);
        bluetoothModel.setParam(setParamBean);


    }

    /**
     * Shorter variant of handleBatteryReport: it needs at least 3 bytes and sends only index 2 as
     * battery, plus the firmware version under the same non-empty rule.
     */
    public void handleBatteryOnly(byte[] payload) {
        SetParamBean setParamBean = new SetParamBean();
        setParamBean.setKang_device_id(M105BleController.getInstance()
                .getDeviceState().getParams().getKang_device_id());
        List<TagBean> params = new ArrayList<>();
        //电量
        TagBean tagBean = new TagBean();
        tagBean.setParam_key("battery");
        tagBean.setParam_value(payload[2] + "");
        params.add(tagBean);

        // 固件版本信息
        if (!TextUtils.isEmpty(M105BleController.getInstance()
                .getDeviceState().getParams().getFirmware_version())) {
            tagBean = new TagBean();
            tagBean.setParam_key("firmware_version");
            tagBean.setParam_value(M105BleController.getInstance()
                    .getDeviceState().getParams().getFirmware_version());
            params.add(tagBean);
        }

        setParamBean.setParams(params);
        bluetoothModel.setParam(setParamBean);
    }



    /**
     * Needs at least 15 bytes. The year comes from ByteConverter.toInt over bytes 6 and 5, in that
     * order; month and date are the signed byte values as text.
     */
    public void handleDrugLog(byte[] payload){
        //解析服药记录
        TakeDrugBean drugLogBean = new TakeDrugBean();
        //年份
        int year = ByteConverter.toInt(new byte[]{payload[6],payload[5]});
        // Status and row are stored one above the raw bytes 11 and 12, so a raw 0 becomes 1. The
        // alarm time reads bytes 13 and 14 and the take time reads bytes 9 and 10, each
        // zero-padded, e.g. 8 and 5 give "08:05".
        drugLogBean.setYear(year+"");
        //月份
        drugLogBean.setMonth(payload[7]+"");
        //日期
        drugLogBean.setDate(payload[8]+"");
        //状态 + 1
        drugLogBean.setStatus(payload[11]+1);
        //提醒行
        drugLogBean.setRow((int)payload[12]+1);
        //报警时间
        String alarmTime = String.format(Locale.getDefault(),"%02d",payload[13])
                +":"+String.format(Locale.getDefault(),"%02d",payload[14]);
        drugLogBean.setAlarm_time(alarmTime);
        //服药时间
        String takeTime = String.format(Locale.getDefault(),"%02d",payload[9])
                +":"+String.format(Locale.getDefault(),"%02d",payload[10]);
        drugLogBean.setDrug_time(takeTime);
        drugLogBean.setKang_device_id(M105BleController.getInstance()
                .getDeviceState().getParams().getKang_device_id());
        // The record is appended before the check, so the batch sent below includes this payload.
        drugLogs.add(drugLogBean);
        // A non-zero first byte only buffers the record. The list handed to addAlarmLog is not
        // cleared here, so it keeps its records until clearDrugLogs runs.
        if(payload[0] == 0) {
            //首字节为 0 时上传累计的记录
            AddAlarmLogBean alarmLogBean = new AddAlarmLogBean();
            alarmLogBean.setDrug_logs(drugLogs);
            bluetoothModel.addAlarmLog(alarmLogBean);
        }
    }

    /**
     * Same buffering as handleDrugLog but a different layout. The alarm time comes from bytes 11
     * and 12, the status is 2 when byte 13 is 0 and 1 otherwise, and ahead is byte 14 plus one.
     */
    public void handleDrugLogAhead(byte[] payload) {
        TakeDrugBean drugLogBean = new TakeDrugBean();

        // 年份 2 字节
        int year = ByteConverter.toInt(new byte[]{payload[6], payload[5]});
        drugLogBean.setYear(year + "");

        // 月份 1 字节
        drugLogBean.setMonth(payload[7] + "");

        // 日期 1 字节
        drugLogBean.setDate(payload[8] + "");

        // 服药状态
        if(payload[13] == 0) {
            drugLogBean.setStatus(2);
        }else{
            drugLogBean.setStatus(1);
        }

        drugLogBean.setAhead(payload[14] + 1);

        // 提醒时间
        String alarmTime = String.format(Locale.getDefault(), "%02d", payload[11])
                + ":" + String.format(Locale.getDefault(), "%02d", payload[12]);
        drugLogBean.setAlarm_time(alarmTime);

        // 服药时间
        String takeTime = String.format(Locale.getDefault(), "%02d", payload[9])
                + ":" + String.format(Locale.getDefault(), "%02d", payload[10]);
        drugLogBean.setDrug_time(takeTime);

        // 设备 ID
        drugLogBean.setKang_device_id(M105BleController.getInstance()
                .getDeviceState().getParams().getKang_device_id());

        drugLogs.add(drugLogBean);

        if (payload[0] == 0) {
            // 首字节为 0 时上传累计的记录
            AddAlarmLogBean alarmLogBean = new AddAlarmLogBean();
            alarmLogBean.setDrug_logs(drugLogs);
            bluetoothModel.addAlarmLog(alarmLogBean);
        }
    }

    /**
     * Reports whether the device has a network connection, as judged by NetworkUtils.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(MyApplication.getInstance());
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Shows the network-error string as a long toast.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(MyApplication.getInstance().getString(R.string.network_error));
    }

    @Override
    public void detachView() {
    }

    /**
     * Sends the controller's current parameter object to the model as it stands at call time.
     */
    public void uploadParams(){
        bluetoothModel.sendParam(M105BleController.getInstance().getDeviceState().getParams());
    }

    /**
     * Empties the shared batch before dispatching event 41 with no payload, so later drug-log
     * reports start a new batch.
     */
    @Override
    public void clearDrugLogs() {
        drugLogs.clear();
        EventBus.getInstance().dispatchEvent(41,null);
    }

    @Override
    public void requestSync() {
        EventBus.getInstance().dispatchEvent(42,null);
    }

    @Override
    public void sendParams(M105ParamBean paramBean) {
        // The bean travels as the payload of event 28.
        EventBus.getInstance().dispatchEvent(28,paramBean);
    }
}
