/*
 * Shared setup and helpers for tests of the M126 screens. Setup logs a fresh user in, creates a
 * device on the test server and binds it, keeping uid, token, sn and deviceId on the instance.
 * post, data and call then talk to the server as that user, and plan and alarmAt read the device's
 * plan back. Navigation helpers open MainAllActivity, find the device's row on Home and follow
 * each started intent with Robolectric, calling idle after every action so posted work and replies
 * arrive before the next step. View helpers search the decor view tree by id, text or type to act
 * as the user would.
 */
package com.dorrevik.cn.m126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.view.activity.DeviceManagementActivity;
import com.dorrevik.cn.view.activity.M126Activity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * An M126 the stand-in holds, bound to a logged-in user; the way in is Home → M126Activity. The screen
 * is a common phone's (360x800 dp), tall enough for the dashboard's list below its header and board.
 */
@Config(qualifiers = "w360dp-h800dp")
abstract class M126Base extends JobTest {
    /**
     * Static, so it is shared by every test in the run. Each boundM126 and watchedM126 call gets a
     * number no other call has, which keeps phone numbers and serials unique; the first number is
     * 1.
     */
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    /**
     * The session that post acts as; watchedM126 replaces it with the watcher's.
     */
    protected String uid;
    protected String token;
    /**
     * sn and deviceId describe the last device boundM126 created.
     */
    protected String sn;
    protected int deviceId;
    /** uid and token of the administrator, once watchedM126 has logged the app in as the watcher. */
    protected String[] admin;

    /** Logs in a new user, binds a new M126 through the stand-in and returns it as Home lists it. */
    protected HomeDeviceBean boundM126() throws Exception {
        return boundM126(null);
    }

    /** The same for a box with these networks ("WIFI": no GSM). */
    protected HomeDeviceBean boundM126(String networks) throws Exception {
        // For example, n = 7 gives the phone number "1390000" + "0007" = "13900000007" and the
        // serial "M126SN7". Past 9999 the number grows by a digit.
        int n = NEXT.getAndIncrement();
        String[] session = loggedIn("1390000" + String.format("%04d", n), "abc12345");
        uid = session[0];
        token = session[1];
        sn = "M126SN" + n;
        deviceId = server.addDevice(sn, "M126", networks);
        // Binds the device as the new user; post reads the uid and token assigned just above, so
        // they must be set first.
        post("Home/Device/bundle_device", "product_sn", sn);
        return home();
    }

    /** The device as Home's list (deviceList) gives it. */
    protected HomeDeviceBean home() throws IOException {
        JsonArray list = post("Kang/KangDevice/deviceList").getAsJsonArray("data");
        // Only the first entry is taken; a user made here binds one device, so that entry is it.
        // An empty list throws on get(0).
        return new Gson().fromJson(list.get(0), HomeDeviceBean.class);
    }

    /** Home → the device row: the user taps the device on Home's list and M126Activity opens with the intent Home starts. */
    protected M126Activity openFromHome(HomeDeviceBean device) throws Exception {
        return openFromHome(device, null);
    }

    /** The same, with what happens meanwhile (e.g. the network goes) after Home lists the device and before the tap. */
    protected M126Activity openFromHome(HomeDeviceBean device, Runnable meanwhile) throws Exception {
        // Home is started anew on every call.
        MainAllActivity main = start(MainAllActivity.class, null);
        final RecyclerView list = home(main).findViewById(R.id.record_rv);
        // The row's tv_name reads the patient name, the R.string.de text and the device name
        // joined together, and homeRow compares against it exactly.
        final String name = device.getPatient_name() + str(R.string.de) + device.getDevice_name();
        // An array, because the lambda below cannot assign a local variable.
        final View[] row = new View[1];
        waitFor(() -> (row[0] = homeRow(list, name)) != null);
        // Runs after the row is listed and before it is tapped.
        if (meanwhile != null) meanwhile.run();
        shadowOf(main).clearNextStartedActivities();   // Home's permission requests on start, left unanswered
        row[0].performClick();
        idle();
        // M126Activity must be the next screen main starts after the cleared queue, or follow's
        // assertion fails.
        return follow(main, M126Activity.class);
    }

    /** The row of Home's list that reads name, or null. */
    private static View homeRow(RecyclerView list, String name) {
        // Walks adapter positions rather than attached children; row resolves each position to its
        // view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView shown = row(list, i).findViewById(R.id.tv_name);
            if (shown != null && name.equals(shown.getText().toString())) return row(list, i);
        }
        return null;
    }

    /** An alarm the server's plan holds: time HH:mm and drug names. */
    protected void serverAlarm(String time, String... drugs) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("device_id", deviceId);
        o.addProperty("alarm_time", time);
        o.addProperty("status", 1);
        JsonArray a = new JsonArray();
        for (String d : drugs) {
            JsonObject drug = new JsonObject();
            drug.addProperty("drug_name", d);
            drug.addProperty("drug_amount", "1");
            a.add(drug);
        }
        o.add("drugs", a);
        // Unlike post, the credentials go in the query string, because the body carries the alarm
        // as JSON. Status 1 marks the alarm as on, and every drug gets the amount "1".
        call("Home/Device/modify_device_alarmclock_new", "access_token=" + token + "&uid=" + uid, "application/json", o.toString());
    }

    /**
     * An M126 bound first by an administrator; the app is then logged in as a second user who binds it
     * too and so watches it (role 2). Returns the device as Home lists it for the watcher.
     */
    protected HomeDeviceBean watchedM126() throws Exception {
        boundM126();
        // Saved before uid and token are replaced by the watcher's session.
        admin = new String[]{uid, token};
        int n = NEXT.getAndIncrement();
        // Uses a different prefix from boundM126 with the same counter, so the two users never
        // share a number.
        String[] session = loggedIn("1380000" + String.format("%04d", n), "abc12345");
        uid = session[0];
        token = session[1];
        // The watcher binds the same sn, so the device appears in the watcher's Home list, which
        // home() then returns.
        post("Home/Device/bundle_device", "product_sn", sn);
        return home();
    }

    /** Home → the device → its settings entry: device management, as the clock page opens it. */
    protected static DeviceManagementActivity management(final M126Activity home) throws Exception {
        waitFor(() -> text(home, R.id.number_remaining).length() > 0);   // the clock page has its equipment
        home.findViewById(R.id.toolBar_right).performClick();
        return follow(home, DeviceManagementActivity.class);
    }

    /** Another user bound to the same device (a watcher, role 2). */
    protected void secondUserBinds(String account) throws IOException {
        // addAccount gives the uid at index 0 and the token at index 1. This test's uid and token
        // are left alone, so the app stays logged in as before.
        String[] other = server.addAccount("86", account, "abc12345");
        call("Home/Device/bundle_device", "access_token=" + other[1] + "&uid=" + other[0],
                "application/x-www-form-urlencoded", "product_sn=" + sn);
    }

    /** The text of every shown TextView under view, one per line (what the user reads). */
    protected static String shown(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    protected static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /**
     * A hidden view returns before its children, so text under a hidden parent is not collected.
     * Buttons and EditTexts count, because they are TextViews.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The user turns a wheel (a NumberPicker) to index; the picker reports the change as a turn does. */
    protected static void turn(View wheel, int index) {
        // setValueInternal is NumberPicker's private setter. Passing true makes it notify its
        // value-change listener, which the public setValue does not do.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, index), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle();
    }

    /**
     * Sets the EditText's text directly, which runs its TextWatchers, then lets their posted work
     * run.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** Clicks the shown text (a toolbar action, a button label). */
    protected static void clickText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no " + text, v);
        v.performClick();
        idle();
    }

    /** Clicks the list row that shows the text. */
    protected static void clickRow(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs from the matched text to the nearest ancestor with a click
        // listener, which is the row. When there is none, the cast fails once the walk leaves the
        // view tree.
        v.performClick();
        idle();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only the whole text matches, and the first match in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = withText(g.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The wheels (NumberPickers) of a screen, in layout order. */
    protected static List<View> wheels(View root) {
        List<View> out = new ArrayList<>();
        // A picker's own children are not searched, and hidden pickers are included, because
        // visibility is not checked.
        if (root instanceof NumberPicker) out.add(root);
        else if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(wheels(g.getChildAt(i)));
        }
        return out;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The one shown view with the id (a list row's button, where other rows hide theirs). */
    protected static View shownView(Activity a, int id) {
        // isShown also checks every ancestor; the first shown view in tree order is returned.
        for (View v : all(a.getWindow().getDecorView(), id)) if (v.isShown()) return v;
        throw new AssertionError("nothing shown with that id");
    }

    /** Every view under root with the id (rows of a list repeat their ids). */
    protected static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // Hidden views are included, and root itself counts when its id matches.
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i), id));
        }
        return out;
    }

    /** The plan as the stand-in holds it now. */
    protected JsonObject plan() throws IOException {
        // Read from the server on every call, so each use sees the latest state.
        return data("Home/Device/get_device_plan_new", "device_id", String.valueOf(deviceId)).getAsJsonObject();
    }

    /** The stand-in's alarm at time HH:mm, or null. */
    protected JsonObject alarmAt(String time) throws IOException {
        // Returns the first alarm whose time matches exactly, or null when none does.
        for (JsonElement e : plan().getAsJsonArray("alarmclock"))
            if (time.equals(e.getAsJsonObject().get("alarm_time").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** Starts the screen that from just started, as Android would, and checks it is the expected one. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // setup runs create, start, postCreate, resume and visible, so the screen is attached as
        // it would be on a device. idle then delivers what the screen posted.
        T a = Robolectric.buildActivity(expected, started(from, expected)).setup().get();
        idle();
        return a;
    }

    /** The intent from just started, checked to be for the expected screen. */
    private static Intent started(Activity from, Class<?> expected) {
        Intent i = nextStarted(from);
        assertNotNull("nothing started", i);
        // Compares class names, so the started intent must name exactly the expected class, not a
        // subclass of it.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The same, for a fast user: the screen is created and resumed but the main looper has not run since,
     * so no reply of its first load has been delivered yet. Its views are not attached, so after a tap on
     * it ButterKnife takes no more clicks in the test.
     */
    protected static <T extends Activity> T followUnanswered(Activity from, Class<T> expected) {
        idle();   // the tap that started it is done with (ButterKnife takes clicks again)
        return Robolectric.buildActivity(expected, started(from, expected)).create().start().postCreate(null).resume().get();
    }

    /** The child has finished: its result goes back to from as Android delivers it. */
    protected static void resultTo(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        // Passing the child's own intent lets Robolectric match the result to the request code
        // from used when it started the child.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The shown confirm dialog (SelectDialog): checks its text and presses confirm. */
    protected static void confirm(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing, so a dismissed dialog cannot be
        // confirmed.
        assertTrue(d.isShowing());
        assertEquals(text, ((TextView) d.findViewById(R.id.title)).getText().toString());
        d.findViewById(R.id.confirm).performClick();
        idle();
    }

    protected static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A form POST to the stand-in as the logged-in user; returns the {code,msg,data} reply. */
    protected JsonObject post(String route, String... kv) throws IOException {
        StringBuilder body = new StringBuilder("access_token=" + token + "&uid=" + uid);
        // Arguments are read as key, value pairs, and a trailing key with no value is ignored.
        // Only the values are URL-encoded. For example, post(route, "product_sn", "M126SN3") sends
        // access_token=…&uid=…&product_sn=M126SN3.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return call(route, "", "application/x-www-form-urlencoded", body.toString());
    }

    protected JsonElement data(String route, String... kv) throws IOException {
        // Gives null when the reply has no data.
        return post(route, kv).get("data");
    }

    private JsonObject call(String route, String query, String type, String body) throws IOException {
        // The route goes into the s parameter after index.php. An empty query adds nothing;
        // otherwise the query follows an ampersand.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "index.php?s=/" + route
                + (query.isEmpty() ? "" : "&" + query)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads until read stops returning bytes, so the whole reply is collected before
            // parsing.
            for (int r; (r = in.read(buf)) > 0; ) bo.write(buf, 0, r);
        }
        JsonObject reply = JsonParser.parseString(new String(bo.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Failure is decided by the server's own code in the JSON, not by the HTTP status. Any
        // code other than 200 becomes an IOException naming the route and the reply.
        if (reply.get("code").getAsInt() != 200) throw new IOException(route + ": " + reply);
        return reply;
    }
}
