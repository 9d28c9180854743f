/*
 * Gives the hub tests a way to put the REST server in the state that other screens of the app
 * would leave behind, and to read what a screen shows. post and postJson both go through send,
 * which builds the route URL and returns the raw reply body. boundDevice, alarm and online are
 * meant to run in that order for one device, each needing the uid and access token held in
 * session[0] and session[1]. texts gathers the visible text of a view tree for contains-style
 * assertions.
 */
package com.dorrevik.cn.hub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.rest.RestServer;

/** Test helpers: sets up the stand-in as other screens of the app would have left it, and reads what a screen shows. */
public final class HubSupport {
    private HubSupport() {
    }

    /** Posts form fields (name, value, ...) to a route of the REST stand-in; returns the reply body. */
    static String post(RestServer server, String route, String... fields) throws Exception {
        // Fields must come in name/value pairs, because an odd count runs past the array end. Only
        // values are URL-encoded, so ("uid", "7", "access_token", "a b") becomes
        // "uid=7&access_token=a+b".
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return send(server, route, "application/x-www-form-urlencoded", body.toString());
    }

    /** Posts a JSON body to a route of the REST stand-in, as the app's @Body calls do. */
    static String postJson(RestServer server, String route, String json) throws Exception {
        return send(server, route, "application/json", json);
    }

    private static String send(RestServer server, String route, String type, String body) throws Exception {
        // The route is appended after "index.php?s=/", so "Home/Device/bundle_device" becomes
        // baseUrl + "index.php?s=/Home/Device/bundle_device".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "index.php?s=/" + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // The body is written and its stream closed before the reply is read. HttpURLConnection
        // sends the request only then, and getInputStream throws an IOException for an HTTP error
        // status.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Binds a new device of the given type to the logged-in account, as scanning it on the home page does; returns its device_id. */
    public static int boundDevice(RestServer server, String[] session, String sn, String type) throws Exception {
        // The device must exist on the server before bundle_device can bind its serial number to
        // the account. The id comes from addDevice, not from the bind reply.
        int id = server.addDevice(sn, type);
        post(server, "Home/Device/bundle_device", "product_sn", sn, "uid", session[0], "access_token", session[1]);
        return id;
    }

    /** Adds an alarm with one drug to the device's plan, as the alarm editor does. */
    public static void alarm(RestServer server, String[] session, int deviceId, String time, String drug) throws Exception {
        // The time and drug name are placed into the JSON text unescaped, so they must not contain
        // quotes or backslashes. Each alarm carries one drug with amount "1", which
        // KitDetailsActivity later shows after the powder label.
        postJson(server, "Home/Device/modify_device_alarmclock_new", "{\"access_token\":\"" + session[1] + "\",\"uid\":\"" + session[0]
                + "\",\"device_id\":" + deviceId + ",\"alarm_time\":\"" + time + "\",\"status\":\"1\",\"drugs\":[{\"drug_name\":\""
                + drug + "\",\"drug_amount\":\"1\"}]}");
    }

    /** Puts the box on line, as the box itself reports it; the plan then allows editing. */
    static void online(RestServer server, String[] session, String sn, int deviceId) throws Exception {
        // The device state is set on the server first; the edit_device_plan call then sends
        // is_line "0" for the device id in the nested data object.
        server.setDeviceState(sn, true, 80);
        postJson(server, "Home/Device/edit_device_plan", "{\"access_token\":\"" + session[1] + "\",\"uid\":\"" + session[0]
                + "\",\"data\":{\"device_id\":\"" + deviceId + "\",\"is_line\":\"0\"}}");
    }

    /** Every text shown under the view, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // isShown is false when the view or any ancestor is not visible, so text in hidden rows,
        // gone dialogs parts or detached views never reaches the result.
        if (!v.isShown()) return;
        // Subclasses such as Button and EditText count as TextView here. A ViewGroup is walked
        // depth-first, in child order.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
