/*
 * Forwards every Huawei HMS push callback unchanged to JPush's PluginHuaweiPlatformsService, so
 * messages, tokens and send results from HMS reach JPush. The delegate is created once per service
 * instance, and each override only passes its arguments through.
 */
package com.dorrevik.cn.jpush;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class MyHWPushService extends HmsMessageService {
    final PluginHuaweiPlatformsService pushService = new PluginHuaweiPlatformsService();

    @Override
    public void onDeletedMessages() {
        pushService.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage p) {
        pushService.onMessageReceived(p);
    }

    @Override
    public void onMessageSent(String p) {
        pushService.onMessageSent(p);
    }

    @Override
    public void onNewToken(String p) {
        pushService.onNewToken(p);
    }

    @Override
    public void onSendError(String p1, Exception p2) {
        pushService.onSendError(p1, p2);
    }
}
