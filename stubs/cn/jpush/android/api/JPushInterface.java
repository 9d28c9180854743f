// Stand-in for JPush's JPushInterface: no push server. The alias and tags the app sets are kept
// (getAlias()/getTags() for tests) and answered with code 0; the context given to init is kept. sendMessage/sendNotification deliver a
// push as the broadcast JPush sends to the app's receiver (same actions, extras and category).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static String alias;
    private static Set<String> tags;
    private static Context context;

    /**
     * Does nothing here, whereas the JPush SDK uses this to switch its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Keeps the app's context, so pushes arriving through another channel (Huawei) can be handed on. */
    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
    }

    /** The context init was given, or null before init. */
    public static Context getContext() {
        return context;
    }

    /**
     * Here the alias and tags are only stored, and the callback is answered at once with 0 on the
     * caller's thread. The JPush SDK instead registers them with its server and reports the result
     * later.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return tags;
    }

    /** Delivers a custom message (JSON text) to the app's receiver. */
    public static void sendMessage(Context context, String message) {
        context.sendBroadcast(pushIntent(context, ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message));
    }

    /** Delivers a notification with its extras (JSON text), as arrived or, when opened, as tapped. */
    public static void sendNotification(Context context, int notificationId, String extras, boolean opened) {
        context.sendBroadcast(pushIntent(context, opened ? ACTION_NOTIFICATION_OPENED : ACTION_NOTIFICATION_RECEIVED)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId).putExtra(EXTRA_EXTRA, extras));
    }

    private static Intent pushIntent(Context context, String action) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName());
    }
}
