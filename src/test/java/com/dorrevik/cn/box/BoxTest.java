/*
 * Base for tests on a Bluetooth box. boundBox must run first: it makes a new serial, logs in a new
 * user who binds it, keeps that session as admin and attaches a PillBox at the device's Bluetooth
 * MAC. guest and signIn switch the session while keeping sn. call and post reach the server with
 * the current session, the way another phone would. open keeps each ActivityController so
 * outOfRange can destroy the screens in reverse order after detaching the box and disconnecting.
 * waitBox and settle move the main looper's clock on in 10 ms steps with short real sleeps,
 * letting box replies from other threads arrive.
 */
package com.dorrevik.cn.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.util.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.box.PillBox;

/** A job on a Bluetooth box: logged in, a box bound to the account (admin), in range of the FastBle stand-in. */
public abstract class BoxTest extends JobTest {
    /**
     * Static and never reset, so every boundBox or guest call in the run gets a new phone number
     * and serial.
     */
    private static int accounts = 0;

    /**
     * Holds {uid, access_token}, the order signIn stores and call sends.
     */
    protected String[] session;
    protected HomeDeviceBean device;
    protected PillBox box;
    protected String sn;
    /** The session of the user who bound the box first, its administrator. */
    protected String[] admin;
    /**
     * Every screen started through open, in start order, for teardown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Logs in as a new user who binds a new box of this type (e.g. "M105", "M110"); the box is put in range. */
    protected void boundBox(String type) throws Exception {
        accounts++;
        // For example type "M105" with the counter at 3 gives "BOXM105-3".
        sn = "BOX" + type + "-" + accounts;
        server.addDevice(sn, type);
        logInAndBind();
        admin = session;
        // Types containing "M11" use the M11X profile and all others use M105; the MAC and crc
        // come from the device as the server lists it.
        box = new PillBox(device.getBluetoothMac(), type.contains("M11") ? PillBox.M11X : PillBox.M105, device.getCrc()).attach();
    }

    /** Another user logs in and binds the same box: a guest (role 2), who only views it. */
    protected void guest() throws Exception {
        accounts++;
        // admin keeps the first user's session, while session and device now belong to the guest.
        logInAndBind();
    }

    private void logInAndBind() throws Exception {
        // The counter is zero-padded to six digits after "13908": with 3 the number is
        // 13908000003.
        session = loggedIn("13908" + String.format("%06d", accounts), "secret1");
        // The app starts again with the session stored, as it does for a logged-in user.
        RuntimeEnvironment.getApplication().onCreate();
        call("Kang/KangDevice/bundleDevice", "device_sn", sn);
        // Reads the device back from this user's own list, so its fields match what Home would
        // show this user.
        device = homeDevice(sn);
    }

    /** Signs this user in again (as the login screen leaves it) and takes the box as Home lists it for them. */
    protected void signIn(String[] user) throws Exception {
        session = user;
        // Written under the keys the app reads for the current user.
        UserPreferences.getInstance().putString("uid", user[0]);
        UserPreferences.getInstance().putString("access_token", user[1]);
        device = homeDevice(sn);
    }

    /** An alarm already saved on the server for this row: time, weekdays ("1,3,5"), status 1 on or 2 off. */
    protected void savedAlarm(int row, String time, String weekdays, int status, String... drugs) throws Exception {
        JsonObject c = new JsonObject();
        c.addProperty("kang_device_id", device.getDevice_id());
        c.addProperty("row", row);
        c.addProperty("alarm_time", time);
        c.addProperty("effect_time", weekdays);
        c.addProperty("status", status);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String name : drugs) {
            JsonObject drug = new JsonObject();
            drug.addProperty("drug_name", name);
            drug.addProperty("drug_amount", "1");
            list.add(drug);
        }
        // Each drug is sent with amount "1", and the whole alarm goes as a JSON body.
        c.add("drugs", list);
        call("Kang/KangDevice/editAlarm", c);
    }

    /** The device as Home lists it (Kang device list), which is what Home hands the box screens as "data". */
    protected HomeDeviceBean homeDevice(String sn) throws Exception {
        for (JsonElement e : call("Kang/KangDevice/deviceList").getAsJsonArray("data")) {
            // Matches on device_sn and takes the first listed entry that has it.
            if (sn.equals(e.getAsJsonObject().get("device_sn").getAsString())) {
                return new Gson().fromJson(e, HomeDeviceBean.class);
            }
        }
        // Fails the test at once if the current user's list lacks the serial.
        throw new AssertionError("not listed: " + sn);
    }

    /** Starts a screen as the app does (the intent its caller sends) and closes it after the test. */
    protected <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // With null extras the intent only names the screen.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(type, intent);
    }

    /** Starts the screen another one asked for with this intent. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume before the test touches it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Kept so outOfRange can destroy it even if the test fails.
        screens.add(c);
        idle();
        return c.get();
    }

    protected Bundle data() {
        Bundle b = new Bundle();
        // Home hands the box screens the device under the "data" key.
        b.putSerializable("data", device);
        return b;
    }

    /** Posts to the REST stand-in with this user's session, as another phone or a web page would. */
    protected JsonObject call(String route, String... kv) throws Exception {
        // The session values go in as they are; only the caller's values are URL-encoded.
        StringBuilder body = new StringBuilder("access_token=" + session[1] + "&uid=" + session[0]);
        // Reads key and value pairs; an odd trailing key has no value and is dropped, so three
        // arguments send only the first pair.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return post(route, "application/x-www-form-urlencoded", body.toString());
    }

    protected JsonObject call(String route, JsonObject body) throws Exception {
        // Adds the session fields to the caller's own object, which changes it.
        body.addProperty("access_token", session[1]);
        body.addProperty("uid", session[0]);
        return post(route, "application/json", body.toString());
    }

    private JsonObject post(String route, String type, String body) throws Exception {
        // The route follows "index.php?s=/", so "Kang/KangDevice/deviceList" is posted to the base
        // URL plus "index.php?s=/Kang/KangDevice/deviceList".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "index.php?s=/" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes next() return the whole body as one token, which must be a JSON
        // object.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /** Lets the app and the box talk: runs the main looper's clock on in small steps until the condition holds. */
    protected static void waitBox(Callable<Boolean> condition) throws Exception {
        // Ten seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Advancing the looper's clock lets delayed posts such as timeouts and retries run;
            // the real sleep gives other threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    protected boolean connected() {
        return M105BleController.getInstance().isConnected(device.getBluetoothMac());
    }

    /** Taps the view showing this text (toolbar actions are added as plain text views). */
    protected static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view with text " + text);
        }
        view.performClick();
        idle();
    }

    private static View findText(View view, String text) {
        // Only shown views match, and the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view at this adapter position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 4000 makes the list bind its rows; a row that
        // falls below that height has no holder and the lookup fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Turns a picker wheel to this index as a finger does (the wheel reports the change). */
    protected static void turn(NumberPicker wheel, int index) {
        // setValueInternal is called with notify set to true, so the wheel tells its listener of
        // the change just as a finger's turn would.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, index),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle();
    }

    /** Hands the result of a screen started for a result back to the screen that asked. */
    protected static void answer(Activity caller, Intent request, Activity called) {
        // Passes on the code and intent the called screen gave to setResult.
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        idle();
    }

    /** The title of the dialog on screen (the app's SelectDialog), or null. */
    protected static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is already dismissed.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    /** Confirms the dialog on screen. */
    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
    }

    /** Lets replies still on their way arrive (the screens' presenters lose their views once closed). */
    protected static void settle() throws Exception {
        // Fifteen rounds move the looper's clock on by 150 ms while about 300 ms of real time
        // passes.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }

    @After
    public void outOfRange() throws Exception {
        // box is null when boundBox never ran, and then there is nothing to detach or disconnect.
        if (box != null) {
            box.detach();
            M105BleController.getInstance().disconnectDevice();
        }
        // Replies still arriving from the box or the server are let in before the screens go.
        settle();
        // Destroys screens in reverse order, so the last one opened is closed first.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                // A screen that has already finished can throw here, and that is ignored.
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }
}
