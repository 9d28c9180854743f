// Stand-in for JPush's PluginHuaweiPlatformsService: takes the Huawei push events the app forwards.
// A message that arrived through Huawei push is handed to the app's receiver as a JPush custom message
// (once JPush is initialised); the other events are dropped (there is no Huawei push channel).
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.push.RemoteMessage;

public class PluginHuaweiPlatformsService {
    public void onDeletedMessages() {
    }

    public void onMessageReceived(RemoteMessage message) {
        Context context = JPushInterface.getContext();
        if (context != null && message != null && message.getData() != null) {
            JPushInterface.sendMessage(context, message.getData());
        }
    }

    public void onMessageSent(String msgId) {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
