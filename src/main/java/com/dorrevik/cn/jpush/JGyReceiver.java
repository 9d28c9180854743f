/*
 * Receives JPush broadcast intents and decides what each push does in the app. Custom messages and
 * opened notifications are parsed from JSON into a PushMessageBean by handlePushMessage. Type 8
 * goes to showPushDialog, and every other type opens MainAllActivity with the bean attached. A
 * notification that merely arrives is only checked for type 11, which makes syncPushTimes load the
 * user's push times through SettingsPresenter and register them as JPush tags with the stored uid
 * as alias. Both presenter helpers attach a throwaway view in which only isActive and the result
 * callback do anything.
 */
package com.dorrevik.cn.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.api.PushMessageBean;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.presenter.AlarmClockPresenter;
import com.dorrevik.cn.presenter.SettingsPresenter;
import com.dorrevik.cn.util.AlarmPlayer;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.BaseActivity;
import com.dorrevik.cn.view.activity.ClockView2;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.VersionWeatherView;
import com.dorrevik.cn.widget.ClockAlarmDialog;
import com.dorrevik.cn.widget.M105ClockAlarmDialog;
import com.dorrevik.cn.widget.SelectDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * As a BroadcastReceiver, each onReceive call works only with the Context and Intent it is given;
 * the class keeps no fields between broadcasts.
 */
public class JGyReceiver extends BroadcastReceiver {
    /**
     * A null or empty string does nothing. Malformed JSON, a failed startActivity or any other
     * exception is caught and only printed.
     */
    private void handlePushMessage(Context context, String pushContents) {
        try {
            if (!TextUtils.isEmpty(pushContents)) {
                PushMessageBean message = new Gson().fromJson(pushContents, PushMessageBean.class);
                if (message.getMessage_type() == 8) {
                    showPushDialog(context, message);
                } else {
                    Intent intent = new Intent(context, MainAllActivity.class);
                    intent.putExtra("push", message);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver
                    // context. CLEAR_TOP brings an existing MainAllActivity forward and drops the
                    // activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for type-1 messages that carry a tag. Instead of trusting the payload, it asks
     * AlarmClockPresenter to load the clock for the message's fetch_time, and builds the alarm
     * dialog from that result in showClock.
     */
    private static void showClockAlarm(Context context, PushMessageBean message) {
        AlarmClockPresenter presenter = new AlarmClockPresenter(context);
        presenter.attachView(new ClockView2() {
            @Override
            public boolean isActive() {
                return NetworkUtils.isNetworkConnected(context);
            }

            @Override
            public void showMessage(String msg) {

            }

            @Override
            public void showClock(ClockBean clockBean) {
                // Event 50 is dispatched just before every alarm or message dialog this class
                // shows.
                EventBus.getInstance().dispatchEvent(50, null);
                // Casting the context to BaseActivity means this path needs an activity context.
                // Integer.parseInt throws NumberFormatException if kang_device_id is not numeric.
                M105ClockAlarmDialog dialog = new M105ClockAlarmDialog((BaseActivity) context, message.getMessage_type(), new AlarmclockBean(
                        clockBean.getAlarm_time(), clockBean.getDrugs(), Integer.parseInt(clockBean.getKang_device_id()),
                        clockBean.getBluetoothMac(), clockBean.getDevice_name(),
                        clockBean.getPatient_name(), clockBean.getMobile(), clockBean.getHeadimgurl()));
                dialog.show();
            }

            @Override
            public void resetClock() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void detachView() {

            }
        });
        // The dialog is built only when the presenter calls showClock; every other view callback
        // is empty, so any message the presenter reports is dropped.
        presenter.loadClock(message.getFetch_time());
    }

    /**
     * Dispatches on the JPush action string. MESSAGE_RECEIVED passes the custom message body to
     * handlePushMessage, and NOTIFICATION_OPENED passes the notification's EXTRA JSON. The
     * registration, rich-push and connection branches only log or read values.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Every branch except CONNECTION dereferences bundle, so those actions are assumed to
        // arrive with extras.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            handlePushMessage(context, bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            // A type-11 notification refreshes the push-time tags as soon as it arrives, without
            // the user opening it. Other types do nothing until they are tapped.
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                PushMessageBean pushMessageBean = new Gson().fromJson(bundle.getString("cn.jpush.android.EXTRA"), PushMessageBean.class);
                if (pushMessageBean.getMessage_type() == 11) {
                    syncPushTimes(context);
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Tapping any notification sends its EXTRA JSON down the same path as a custom
            // message.
            handlePushMessage(context, bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        }
    }

    /**
     * Loads the push times and, in showPushTimes, rebuilds the complete tag set from them in one
     * call to JPushManager.
     */
    private static void syncPushTimes(Context context) {
        SettingsPresenter presenter = new SettingsPresenter(context);
        presenter.attachView(new VersionWeatherView() {
            @Override
            public boolean isActive() {
                return NetworkUtils.isNetworkConnected(context);
            }

            @Override
            public void showMessage(String msg) {

            }

            @Override
            public void updateVersion(VersionBean data) {

            }

            @Override
            public void showWeather(WeatherBean weatherBean) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void detachView() {

            }

            @Override
            public void showPushTimes(List<PushTimeBean> data) {
                // 保存
                String uid = "";
                // uid stays an empty string when no account is stored, and setAliasAndTags leaves
                // an empty alias unprefixed.
                String account = UserPreferences.getInstance().getStringOrDefault("account", "");
                int language = UserPreferences.getInstance().getInt("language");
                if (!TextUtils.isEmpty(account)) {
                    uid = UserPreferences.getInstance().getString("uid");
                }
                // Each tag is the time without colons, a language code, the repeat value and
                // "release". For example, time "08:30" with language 1 and repeat "1" gives
                // "0830zh1release". Any language other than 1 uses "en". The HashSet collapses
                // duplicate time and repeat pairs.
                Set<String> tags = new HashSet<>();
                for (PushTimeBean pushTimeBean : data) {
                    for (String repeat : pushTimeBean.getRepeat()) {
                        if (language == 1) {
                            tags.add(pushTimeBean.getTime().replaceAll(":", "") + "zh" + repeat + JPushManager.environmentPrefix(true));
                        } else {
                            tags.add(pushTimeBean.getTime().replaceAll(":", "") + "en" + repeat + JPushManager.environmentPrefix(true));
                        }
                    }
                }
                // One extra tag is always added, so the set is never empty. It is today's date in
                // yyyyMMdd form when there is at least one time, otherwise "0".
                if (data.size() > 0)
                    tags.add(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                else
                    tags.add("0");
                JPushManager.getInstance(context).setAliasAndTags(uid, tags);
            }

            @Override
            public void onVersionCheckDone() {

            }

            @Override
            public void showVersion(VersionBean versionBean) {

            }
        });
        // The result arrives in showPushTimes; the other callbacks are empty, so errors are not
        // shown.
        presenter.loadPushTimes();
    }

    /**
     * Chooses the UI for a parsed push by message_type. Types 1, 2 and 3 show a ClockAlarmDialog
     * built from the payload's fetch time, drugs, device and patient fields. Type 8 updates
     * MyApplication state, and type 11 shows its content. Each of these cases returns, so only
     * unmatched types reach the title dialog at the end.
     */
    public static void showPushDialog(final Context context, PushMessageBean message) {
        switch (message.getMessage_type()) {
            case 1:
                // A type-1 message without a tag is shown straight from the payload. With a tag,
                // the alarm details are fetched first through showClockAlarm.
                if (TextUtils.isEmpty(message.getTag())) {
                    EventBus.getInstance().dispatchEvent(50, null);
                    ClockAlarmDialog clockAlarmDialog = new ClockAlarmDialog(context, message.getMessage_type(), new AlarmclockBean(
                            message.getFetch_time(), message.getDrugs(), message.getDevice_id(),
                            message.getDevice_name(), message.getPatient_name(), message.getPatient_mobile(), message.getPatient_headimgurl()));
                    clockAlarmDialog.show();
                } else {
                    showClockAlarm(context, message);
                }
                return;
            case 2:
                EventBus.getInstance().dispatchEvent(50, null);
                ClockAlarmDialog clockAlarmDialog1 = new ClockAlarmDialog(context, message.getMessage_type(), new AlarmclockBean(
                        message.getFetch_time(), message.getDrugs(), message.getDevice_id(),
                        message.getDevice_name(), message.getPatient_name(), message.getPatient_mobile(), message.getPatient_headimgurl()));
                clockAlarmDialog1.show();
                // A timeout_push_type of 2 also starts the alarm sound through AlarmPlayer, on top
                // of the dialog.
                if (message.getTimeout_push_type() == 2)
                    AlarmPlayer.getInstance().startAlarm(context);
                return;
            case 3:
                EventBus.getInstance().dispatchEvent(50, null);
                ClockAlarmDialog clockAlarmDialog2 = new ClockAlarmDialog(context, message.getMessage_type(), new AlarmclockBean(
                        message.getFetch_time(), message.getDrugs(), message.getDevice_id(),
                        message.getDevice_name(), message.getPatient_name(), message.getPatient_mobile(), message.getPatient_headimgurl()));
                clockAlarmDialog2.show();
                return;
            case 8:
                // In the foreground, resumePending is cleared and event 22 is dispatched at once.
                // Otherwise only resumePending is set to true.
                if (MyApplication.getInstance() != null && MyApplication.getInstance().inForeground) {
                    MyApplication.getInstance().resumePending = false;
                    EventBus.getInstance().dispatchEvent(22, null);
                } else {
                    MyApplication.getInstance().resumePending = true;
                }
                return;
            case 11:
                // For type 11, an empty message_content shows nothing; it never falls back to the
                // title.
                if (!TextUtils.isEmpty(message.getMessage_content())) {
                    EventBus.getInstance().dispatchEvent(50, null);
                    SelectDialog selectDialog = new SelectDialog(context,
                            message.getMessage_content());
                    selectDialog.show();
                    // hideCancel leaves a single button, and both listener callbacks only dismiss,
                    // so the dialog just informs.
                    selectDialog.hideCancel();
                    selectDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onCancel() {
                            selectDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            selectDialog.dismiss();
                        }
                    });
                }
                return;
        }
        // Any type not matched above shows its title in the same one-button dialog. An empty title
        // shows nothing and dispatches no event.
        if (!TextUtils.isEmpty(message.getTitle())) {
            EventBus.getInstance().dispatchEvent(50, null);
            SelectDialog selectDialog = new SelectDialog(context,
                    message.getTitle());
            selectDialog.show();
            selectDialog.hideCancel();
            selectDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onCancel() {
                    selectDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    selectDialog.dismiss();
                }
            });
        }
    }
}
