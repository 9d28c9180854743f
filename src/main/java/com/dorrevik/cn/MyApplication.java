/*
 * Application subclass that stores itself as a static instance and loads user preferences. Once a
 * language value above zero is stored, it starts the BLE controller, configures SdkAgent and
 * tracks whether the app is in the foreground. When a stopped activity leaves the app in the
 * background, it posts a runnable for five minutes later and takes a partial wake lock. That
 * runnable disconnects Bluetooth if the app is still in the background. A later resume from the
 * background dispatches event 52, and event 22 first if resumePending is set. It then releases the
 * wake lock and cancels the pending runnable.
 */
package com.dorrevik.cn;

import android.app.Activity;
import android.app.Application;
import android.app.LauncherActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import sdk.agent.core.SdkAgent;

import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.util.DeviceInfo;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.UserPreferences;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;
    private PowerManager.WakeLock wakeLock;

    public MyApplication() {
    }

    /**
     * This class only clears it, on the first resume from the background, which then dispatches
     * event 22 ahead of event 52.
     */
    public boolean resumePending = false; // 是否等待onResume事件
    /**
     * Set true on every resume and recomputed from DeviceInfo.isInForeground on every stop, so it
     * reflects the last lifecycle event seen.
     */
    public boolean inForeground = false;
    /**
     * Created when the Application is constructed, so backstageTimer runs on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Checks inForeground again when it fires, so a resume that the callback removal missed still
     * blocks the disconnect.
     */
    private Runnable backstageTimer = new Runnable() {
        public void run() {
            Log.d("zayata","app in backstage 5 minute, bluetooth disconnect");
            if(!inForeground){
                M105BleController.getInstance().disconnectAndNotify();
            }
        }
    };
    /**
     * application initialization here
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initApp so code reached during initialization can already use
        // getInstance.
        instance = this;
        initApp();
    }
    public static MyApplication getInstance() {
        return instance;
    }
    private void initApp() {
        // Preferences must be ready before initAfterLanguage reads the "language" key from them.
        UserPreferences.init(this);
        initAfterLanguage();
    }
    /**
     * Latch that keeps initAfterLanguage's setup to one run per process.
     */
    private boolean languageReady;
    /**
     * The Bluetooth controller, SdkAgent settings and lifecycle tracking are set up only when
     * the stored "language" value is above zero, once per process: at the start, or when the
     * language is first chosen. Until then inForeground and resumePending are never updated here.
     */
    public void initAfterLanguage() {
        if(!languageReady && UserPreferences.getInstance().getInt("language") > 0){
            languageReady = true;
            M105BleController.getInstance().init(this);
            SdkAgent.setLogEnabled(false);
            SdkAgent.setCrashCatchEnabled(true);
            SdkAgent.setPageTrackEnabled(false);
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity){
                    // Only a switch from background to foreground dispatches events or touches the
                    // timer; resumes while already in the foreground just set the flag.
                    if(!inForeground){
                        if( resumePending) {
                            resumePending = false;// 恢复状态
                            EventBus.getInstance().dispatchEvent(22, null);
                        }
                        EventBus.getInstance().dispatchEvent(52, null);
                        // The catch absorbs any failure to release, for example when the lock's
                        // timeout has already freed it.
                        try {
                            /**
                             * 回到前台：释放wake lock并取消后台断开任务
                             */
                            if(null!=wakeLock)wakeLock.release();
                            handler.removeCallbacks(backstageTimer);
                        } catch(Exception ex){
                        }
                    }
                    inForeground = true;
                }
                @Override
                public void onActivityPaused(Activity activity) { }

                @Override
                public void onActivityStopped(Activity activity) {
                    // If another visible activity of the app keeps this true, no disconnect is
                    // scheduled.
                    inForeground = DeviceInfo.isInForeground(activity);
                    if(!inForeground){
                        try {
                            /**
                             * 进入后台5分钟后断开蓝牙，并创建一个6分钟的wake lock
                             */
                            Log.d("zayata","TimerHandler postDelayed Timer Run");
                            // The delay is 5*60*1000 = 300000 ms and the lock lasts 6*60*1000 =
                            // 360000 ms, one minute past the delay, so the CPU stays awake when
                            // the runnable fires.
                            handler.postDelayed(backstageTimer,5*60*1000);
                            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LauncherActivity.class.getName());
                            wakeLock.acquire(6*60*1000);
                        } catch (Exception e) { }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) { }
                @Override
                public void onActivityDestroyed(Activity activity) { }
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            });
        }
    }

    /**
     * exit the application
     */
    public void exitApp() {
        // Hands off to ActivityStack, which finishes all activities and notifies SdkAgent.
        ActivityStack.getInstance().exitApp(this);
    }
}
