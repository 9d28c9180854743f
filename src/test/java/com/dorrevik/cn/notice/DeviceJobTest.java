/*
 * Base for notice tests that need a logged-in account and bound boxes. It sets them up by posting
 * forms to the server directly instead of through presenters. Its helpers drive screens: they open
 * an expected intent, tap views, fetch list rows and find views by text. Before each test it
 * empties the static EventBus listener list. login must run before bind or call, since both read
 * session.
 */
package com.dorrevik.cn.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.JobTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** A logged-in account with devices bound through the REST stand-in, and a way to read back what it stored. */
public abstract class DeviceJobTest extends JobTest {
    /**
     * Holds the uid at index 0 and the access token at index 1, as loggedIn returns them, and
     * stays null until login runs.
     */
    protected String[] session;

    /**
     * Each test is a fresh start of the app: the app-wide event bus (a static that outlives the test's application)
     * starts without the listeners that screens and dialogs of earlier tests left on it.
     */
    @org.junit.Before
    public void freshEventBus() throws Exception {
        // The private field is reached by reflection, and clearing it on the singleton affects
        // every later getInstance caller.
        java.lang.reflect.Field listeners = com.dorrevik.cn.util.EventBus.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(com.dorrevik.cn.util.EventBus.getInstance())).clear();
    }

    /** Logs in (phone login as the login screen leaves it). */
    protected void login(String phone) {
        // Every account here uses the same password, and only the phone differs.
        session = loggedIn(phone, "secret12");
    }

    /** Binds a new box of this type as the app's scan flow does; returns its device_id. */
    protected int bind(String sn, String type) throws Exception {
        int id = server.addDevice(sn, type);
        // Types containing M10 or M11 bind through the Kang route with device_sn, and all others
        // through the Home route with product_sn. For example M105 takes the first branch and M126
        // the second.
        if (type.contains("M10") || type.contains("M11")) {
            call("Kang/KangDevice/bundleDevice", "device_sn", sn);
        } else {
            call("Home/Device/bundle_device", "product_sn", sn);
        }
        // Returns the id from addDevice, not anything from the bind reply.
        return id;
    }

    /** Posts a form to the stand-in as the logged-in user and returns the reply's data (fails on an error code). */
    protected JsonElement call(String route, String... kv) throws Exception {
        // Token and uid are put in front of every form, and pairs are taken two at a time, so an
        // odd trailing key is dropped: ("a", "1", "b") sends only a=1. Only values are
        // URL-encoded, so keys must be plain.
        StringBuilder form = new StringBuilder("access_token=" + session[1] + "&uid=" + session[0]);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The route goes in the s query parameter of index.php.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "index.php?s=/" + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads 4 KB at a time until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        JsonObject reply = JsonParser.parseString(new String(bo.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Any reply code other than 200 becomes an AssertionError carrying the route and the
        // server's msg. A successful reply without data returns null.
        if (reply.get("code").getAsInt() != 200) {
            throw new AssertionError(route + ": " + reply.get("msg").getAsString());
        }
        return reply.get("data");
    }

    /** Starts the screen the intent names, with that intent, as the system would (it checks the screen is the expected one). */
    protected static <T extends android.app.Activity> T open(android.content.Intent next, Class<T> type) throws Exception {
        // Compares class names, so the intent must name an explicit component, and getComponent
        // would be null otherwise.
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return follow(next);
    }

    /** Taps a view as a user would (the tap is handled and the screen idles, so the next tap is taken too). */
    protected static void click(android.app.Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** The row at this position of a list, scrolled into view. */
    protected static View row(android.support.v7.widget.RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the idle between
        // scrolling and the lookup is needed.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        // Only a visible TextView whose text matches exactly counts, and buttons and edit fields
        // count too, since they are TextViews. A hidden group is still searched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = withText(g.getChildAt(i), text);
                // The search is depth-first in child order, and the first hit wins.
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
