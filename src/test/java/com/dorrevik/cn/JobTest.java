package com.dorrevik.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.fragment.HomeFragment;
import com.dorrevik.cn.view.fragment.MineFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.rest.RestServer;

/** Runs a job as the app does: the real screens under Robolectric against the REST stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static RestServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (server == null) {
            server = RestServer.start(0);
        }
        System.setProperty("dorrevik.server", server.baseUrl());
        // Robolectric keeps static state between tests but drops the main looper's messages: screens of
        // earlier tests stay on the app's event bus, and ButterKnife's click debounce may wait for a dropped
        // message that would switch clicks on again.
        ((java.util.List<?>) ReflectionHelpers.getField(com.dorrevik.cn.util.EventBus.getInstance(), "listeners")).clear();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Replies still on their way land in the test that asked for them, not on the next test's main looper. */
    @After
    public void letRepliesLand() throws Exception {
        Object retrofit = ReflectionHelpers.getField(com.dorrevik.cn.network.ApiClient.getInstance(), "retrofit");
        if (retrofit == null) {
            return;
        }
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit).callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 3000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; quiet = calls.runningCallsCount() > 0 || workersBusy() ? 0 : quiet + 1) {
            idle();
            Thread.sleep(5);
        }
        idle();
    }

    /**
     * Whether Rx's io threads (a reply being read or handed on) or Glide's pool (a picture being decoded)
     * are at work. What they post to the main looper after the test would run while the next test sets up.
     */
    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ((t.getName().matches("RxIoScheduler-\\d+") || t.getName().startsWith("fifo-pool-thread"))
                    && t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING) {
                return true;
            }
        }
        return false;
    }

    /** Logs in as the login screen leaves it: language chosen, phone login, uid and token stored. */
    protected String[] loggedIn(String phone, String password) {
        String[] session = server.addAccount("86", phone, password);
        UserPreferences p = UserPreferences.getInstance();
        p.putInt("language", 2);
        p.putInt("login_type", 3);
        p.putString("account", phone);
        p.putString("country_code", "86");
        p.putString("uid", session[0]);
        p.putString("access_token", session[1]);
        return session;
    }

    protected static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a page of the main screen's Mine tab as the user does: the main screen, the Mine tab, that entry. */
    protected static <T extends Activity> T fromMine(int entry) throws Exception {
        return fromMine(start(MainAllActivity.class, null), entry);
    }

    /** The same on a main screen already open; what it started before (its permission requests) is dropped. */
    protected static <T extends Activity> T fromMine(MainAllActivity main, int entry) throws Exception {
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.radio_three).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                assertTrue("not clickable", f.getView().findViewById(entry).performClick());
            }
        }
        idle();
        Intent intent = nextStarted(main);
        shadowOf(main).clearNextStartedActivities();
        return follow(intent);
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) throws Exception {
        assertNotNull("no screen was started", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /** The Home tab's view. */
    protected static View home(MainAllActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the request in flight has been answered (its loading overlay is gone). */
    protected static void answered() throws Exception {
        waitFor(() -> {
            PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return loading == null || !loading.isShowing();
        });
    }

    /** Pulls this refresh layout down: runs the listener its gesture runs. */
    protected static void pullDown(View refreshLayout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refreshLayout, "mListener")).onRefresh();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (replies come back from the stand-in on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** The page a browser gets for this address, after checking it is the stand-in's and answers. */
    protected static String browse(String url) throws Exception {
        assertTrue(url, url.startsWith(server.baseUrl()));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
