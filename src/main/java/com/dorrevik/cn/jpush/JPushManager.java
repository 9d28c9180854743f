/*
 * Wraps JPushInterface for registering an alias and tags, with a retry when the call times out.
 * Both setters prefix a non-empty alias, pack it with its tags into an AliasTags and post message
 * 1001 to a Handler, which makes the JPush call. The callback then either records success in
 * aliasSet and the preferences, or reposts the same request 60 seconds later on error 6002. One
 * shared instance uses the Context most recently passed to getInstance.
 */
package com.dorrevik.cn.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorrevik.cn.util.UserPreferences;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class JPushManager {
    /**
     * This field is overwritten on every getInstance call, so init and later handler calls use
     * whichever context was passed last.
     */
    private static Context context;
    private static JPushManager instance;
    private String logTag = "JPushManager";
    private boolean aliasSet;

    public boolean isAliasSet() {
        return aliasSet;
    }

    public static JPushManager getInstance(Context context) {
        JPushManager.context = context;
        if (instance == null) {
            instance = new JPushManager();
        }
        return instance;
    }

    public void init() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    public void setAliasAndTag(String alias, String tag) {
        if (!TextUtils.isEmpty(alias)) {
            // environmentPrefix(false) adds nothing, so the alias reaches JPush unchanged; a null
            // or empty alias is passed through as is.
            alias = environmentPrefix(false) + alias;
        }

        AliasTags mAliasTags = new AliasTags();
        mAliasTags.setAlias(alias);
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        mAliasTags.setTag(tags);

        handler.sendMessage(handler.obtainMessage(1001, mAliasTags));
    }

    public void setAliasAndTags(String alias, Set<String> tags) {
        if (!TextUtils.isEmpty(alias)) {
            alias = environmentPrefix(false) + alias;
        }

        AliasTags mAliasTags = new AliasTags();
        mAliasTags.setAlias(alias);
        // The caller's set is copied, so later changes to it do not alter the queued request.
        Set<String> newTags = new HashSet<>();
        newTags.addAll(tags);
        mAliasTags.setTag(newTags);

        handler.sendMessage(handler.obtainMessage(1001, mAliasTags));
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first creates the
     * manager, and both the first attempt and the delayed retry run there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            try {
                AliasTags mAliasTags = (AliasTags) msg.obj;
                switch (msg.what) {
                    case 1001:
                        Log.d(logTag, "Set alias in handler.");
                        // Reset before each attempt, so aliasSet reads true only once a callback
                        // has reported success since the latest attempt.
                        aliasSet = false;
                        JPushInterface.setAliasAndTags(context,
                                mAliasTags.getAlias(), mAliasTags.getTag(),
                                callback);
                        break;

                    default:
                        Log.d(logTag, "Unhandled msg - " + msg.what);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private final TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    aliasSet = true;
                    Log.d(logTag, "Set tag and alias success ");
                    saveTags(alias);
                    break;

                case 6002:
                    Log.d(logTag, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    AliasTags mAliasTags = new AliasTags();
                    mAliasTags.setAlias(alias);
                    mAliasTags.setTag(tags);
                    handler.sendMessageDelayed(
                            handler.obtainMessage(1001, mAliasTags), 1000 * 60);
                    break;

                default:
                    String logs = "Failed with errorCode = " + code;
                    Log.d(logTag, logs);
            }

        }
    };

    public class AliasTags implements Serializable {
        private static final long serialVersionUID = 1L;

        private String alias;

        private Set<String> tag;

        public String getAlias() {
            return alias;
        }

        public Set<String> getTag() {
            return tag;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setTag(Set<String> tag) {
            this.tag = tag;
        }
    }

    /**
     * Despite the parameter name, the value stored is the alias handed back by the callback; the
     * first getInstance call has no effect.
     */
    private void saveTags(String tags) {
        UserPreferences.getInstance();
        UserPreferences.getInstance().putString("JpushConfig", tags);
    }

    /**
     * JGyReceiver's tag building passes true and gets "release", while alias prefixing here passes
     * false.
     */
    public static String environmentPrefix(boolean release) {
        if (release)
            return "release";
        else
            return "";
    }
}
