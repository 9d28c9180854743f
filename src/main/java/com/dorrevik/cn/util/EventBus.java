/*
 * A singleton list of listeners. Each dispatch reaches every listener registered at the moment it
 * runs on the main thread, in the order they were added.
 */
package com.dorrevik.cn.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process event bus with int event codes. Listeners are always called on the main thread: a
 * dispatch from the main thread calls them at once, a dispatch from any other thread is posted to
 * the main looper.
 */
public class EventBus {

    public interface MessageListener {
        void onEvent(int what, Object data);
    }

    private static final EventBus instance = new EventBus();
    private final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public void addListener(MessageListener listener) {
        // addIfAbsent keeps a listener from being registered twice, so it gets each event only
        // once.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void dispatchEvent(final int what, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The loop runs over a snapshot, so a listener may remove itself inside onEvent
            // without breaking the iteration.
            for (MessageListener listener : listeners) {
                listener.onEvent(what, data);
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This call now runs on the main looper, so it takes the direct branch.
                    dispatchEvent(what, data);
                }
            });
        }
    }
}
