/*
 * Holds helpers for tests of MainAllActivity: raw HTTP form posts as a given session, device
 * binding through the route matching the device type, permission grants, taps, and lookups of
 * shown text. post and bound act on the server directly, outside the app, so the app sees their
 * effect only when it reloads.
 */
package com.dorrevik.cn.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.view.activity.MainAllActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

/** Steps shared by the main screen and add-device tests. */
public abstract class HomeSteps extends JobTest {

    /** What another phone (or an earlier session) does on the stand-in: a form POST to a route. */
    protected static String post(String[] session, String route, String... kv) throws Exception {
        // session[0] is the uid and session[1] the access token. Keys are sent as they are, and
        // only the values are URL-encoded as UTF-8.
        StringBuilder body = new StringBuilder("access_token=" + session[1] + "&uid=" + session[0]);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // setDoOutput makes the connection send its body with POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "index.php?s=/" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \\A delimiter reads the whole body as one token. An empty body makes next throw
        // NoSuchElementException, and an error status makes getInputStream throw.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Binds a device the stand-in has ready to the account, as the app's bind calls do; returns its device_id. */
    protected static int bound(String[] session, String sn, String type, String name) throws Exception {
        // The server must know the device before a bind call can find it.
        int id = server.addDevice(sn, type);
        // M10x and M11x types bind through the Kang route with a name. Any other type binds
        // through the Home route with only the serial, so name is ignored there and may be null.
        if (type.startsWith("M10") || type.startsWith("M11")) {
            post(session, "Kang/KangDevice/bundleDevice", "device_sn", sn, "my_device_name", name);
        } else {
            post(session, "Home/Device/bundle_device", "product_sn", sn);
        }
        return id;
    }

    protected static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The user allows what the app asks for: storage, location, camera. */
    protected static void grantAll() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** A user's tap: the click, then what it posts to the main thread. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The shown text under root that reads exactly so, or null. */
    protected static TextView text(View root, String text) {
        // Unlike Steps.withText, this requires isShown, so views that are hidden or inside a
        // hidden parent never match.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static boolean shows(View root, String text) {
        return text(root, text) != null;
    }

    protected static String className(Intent intent) {
        // Null-safe, so it can compare the result of a nextStarted call that found nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
