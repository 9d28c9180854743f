/*
 * Checks how the app handles push messages: the reminder dialogs, their confirm and close actions,
 * vibration, the BLE acknowledgement to an M105 box, and the alias and tags registered with the
 * push service. A push is delivered through JPushInterface or the Huawei service. opened() then
 * takes the MainAllActivity intent it started, and main() or newIntent feeds that intent to a real
 * screen. shown() returns the dialog that screen put up. Every screen main() builds is kept in
 * started and destroyed after the test. callJson and alarmAt set server state, using the uid and
 * token in session.
 */
package com.dorrevik.cn.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.dorrevik.cn.R;
import com.dorrevik.cn.api.PushMessageBean;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.notice.DeviceJobTest;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.widget.ClockAlarmDialog;
import com.dorrevik.cn.widget.M105ClockAlarmDialog;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.box.PillBox;

/** Push messages the app receives: the reminder dialogs, confirming them, the alarm sound and the push tags. */
public class PushMessageTest extends DeviceJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every screen main() started, so closeMain can take each one down after the test.
     */
    private final java.util.List<ActivityController<MainAllActivity>> started = new java.util.ArrayList<>();

    /** Starts the main screen (as the launcher or a push does); it is closed after the test, leaving no listener behind. */
    private ActivityController<MainAllActivity> main(Intent intent) {
        // setup() runs create, start and resume. The idle then lets the screen handle its intent
        // and show any dialog.
        ActivityController<MainAllActivity> c = Robolectric.buildActivity(MainAllActivity.class, intent).setup();
        started.add(c);
        idle();
        return c;
    }

    @org.junit.After
    public void closeMain() {
        for (ActivityController<MainAllActivity> c : started) {
            // Each screen is paused, stopped and destroyed, so no screen from one test remains
            // registered when the next test delivers a push.
            c.pause().stop().destroy();
        }
    }

    /** The screen a delivered push opens: MainAllActivity with the message under "push", on a new task. */
    private Intent opened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the push opened no screen", next);
        assertEquals(MainAllActivity.class.getName(), next.getComponent().getClassName());
        // The flags are masked, so other flags on the intent do not fail the check; only NEW_TASK
        // and CLEAR_TOP must both be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertTrue(next.getSerializableExtra("push") instanceof PushMessageBean);
        return next;
    }

    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns only a dialog that is still showing. A dismissed latest dialog gives null, so
        // waitFor(() -> shown() instanceof ...) keeps polling until a new dialog is up.
        return d != null && d.isShowing() ? d : null;
    }

    /** An M126 alarm of the device at this time (as the alarm screen saves it); returns the date it next rings. */
    private String alarmAt(int deviceId, String time) throws Exception {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("access_token", session[1]);
        alarm.addProperty("uid", session[0]);
        alarm.addProperty("device_id", deviceId);
        alarm.addProperty("alarm_time", time);
        // The alarm is saved with status 1 and no drugs. The returned next_date is what the
        // confirm test compares against after confirming.
        alarm.addProperty("status", 1);
        callJson("Home/Device/modify_device_alarmclock_new", alarm);
        return nextAlarmDate(deviceId);
    }

    private String nextAlarmDate(int deviceId) throws Exception {
        return call("Home/Device/get_device_current_info_new", "device_id", "" + deviceId).getAsJsonObject().get("next_date").getAsString();
    }

    @Test
    public void i1i2OpenedReminderShowsItsDialogAndConfirmingPassesTheAlarm() throws Exception {
        login("13800000301");
        int id = bind("SN-I1", "M126");
        String before = alarmAt(id, "08:00");
        // The final true makes the notification count as opened, which is what starts
        // MainAllActivity; with false, as in i4OtherPushKinds, nothing opens.
        JPushInterface.sendNotification(app, 7, "{\"message_type\":1,\"device_id\":" + id + ",\"device_name\":\"Kitchen box\","
                + "\"fetch_time\":\"08:00\",\"patient_name\":\"Mum\",\"drugs\":[{\"drug_name\":\"Aspirin\"}]}", true);
        idle();
        main(opened());
        Dialog dialog = shown();
        assertTrue(dialog instanceof ClockAlarmDialog);
        assertNotNull(withText(dialog.getWindow().getDecorView(), "Kitchen box"));
        assertNotNull(withText(dialog.getWindow().getDecorView(), "Mum"));
        click(dialog.findViewById(R.id.sure));
        waitFor(() -> !dialog.isShowing());
        // Confirming the reminder moves the device's next alarm date past the one read before the
        // push, so the two dates differ.
        assertFalse(before.equals(nextAlarmDate(id)));
    }

    @Test
    public void i2OvertimeRingsUntilClosedAndPhoneNeedsANumber() throws Exception {
        login("13800000302");
        int id = bind("SN-I2", "M126");
        // Timeout push type 2 gives a dialog without the sure button that keeps vibrating until it
        // is closed.
        JPushInterface.sendMessage(app, "{\"message_type\":2,\"timeout_push_type\":2,\"device_id\":" + id + ",\"fetch_time\":\"08:00\"}");
        idle();
        main(opened());
        Dialog dialog = shown();
        assertTrue(dialog instanceof ClockAlarmDialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.sure).getVisibility());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        click(dialog.findViewById(R.id.iv_phone));
        // The phone button needs a contact number; with none set, it only shows the fill_phone
        // toast.
        assertEquals(app.getString(R.string.fill_phone), toast());
        click(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void i3BoxReminderIsConfirmedOnTheConnectedBox() throws Exception {
        login("13800000303");
        int id = bind("SN-I3", "M105");
        JsonObject dev = call("Kang/KangDevice/deviceList").getAsJsonArray().get(0).getAsJsonObject();
        String address = dev.get("address").getAsString();
        // Inserts a colon after every pair of characters except the last pair, so "AABBCCDDEEFF"
        // becomes "AA:BB:CC:DD:EE:FF".
        String mac = address.replaceAll("(..)(?!$)", "$1:");
        PillBox box = new PillBox(mac, PillBox.M105, dev.get("crc").getAsString()).attach();
        // the box was connected before: the app starts with what that connection stored
        UserPreferences.getInstance().putString("m105_device", mac);
        UserPreferences.getInstance().putString("m105_device_crc", dev.get("crc").getAsString());
        UserPreferences.getInstance().putString("m105_device_id", "" + id);
        // The preferences must be in place before init, so the controller and the screen started
        // next find a box to reconnect to.
        M105BleController.getInstance().init(app);
        ActivityController<MainAllActivity> main = main(null);
        // the link takes its time: the handshake's commands go out with short delays
        waitFor(() -> {
            // Each poll advances the main looper by 10 ms so the delayed handshake commands are
            // actually sent.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            return M105BleController.getInstance().isConnected(mac);
        });
        // once the box has synced to the server (its firmware shows there), an alarm is set on it (the box's alarm
        // editor saves it to the server too)
        waitFor(() -> "1.0".equals(call("Kang/KangDevice/deviceList").getAsJsonArray().get(0).getAsJsonObject().get("firmware_version").getAsString()));
        JsonObject clock = new JsonObject();
        clock.addProperty("access_token", session[1]);
        clock.addProperty("uid", session[0]);
        clock.addProperty("kang_device_id", "" + id);
        clock.addProperty("row", 1);
        clock.addProperty("alarm_time", "09:30");
        clock.addProperty("status", 1);
        clock.add("drugs", com.google.gson.JsonParser.parseString("[{\"drug_name\":\"Metformin\"}]"));
        // The alarm is saved under row 1 with the same 09:30 time the push carries below.
        callJson("Kang/KangDevice/editAlarm", clock);
        try {
            // The written frames are counted before the push, so the check below looks only at
            // frames sent after it.
            int written = box.getWritten().size();
            JPushInterface.sendMessage(app, "{\"message_type\":1,\"tag\":\"1\",\"device_id\":" + id + ",\"fetch_time\":\"09:30\"}");
            idle();
            main.newIntent(opened());
            waitFor(() -> shown() instanceof M105ClockAlarmDialog);
            Dialog dialog = shown();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.sure).getVisibility());
            click(dialog.findViewById(R.id.sure));
            assertFalse(dialog.isShowing());
            // the acknowledgement: an empty frame (head, sequence, checksum only)
            waitFor(() -> box.getWritten().subList(written, box.getWritten().size()).stream().anyMatch(f -> f.length == 5));
        } finally {
            // The box is detached even when an assertion fails, so it stays attached for no later
            // test.
            box.detach();
        }
    }

    @Test
    public void i4TagsFromTheAlarmTimesAreSetOnThePushService() throws Exception {
        login("13800000304");
        alarmAt(bind("SN-I4", "M126"), "07:45");
        main(null);
        // The wait ends when the alias equals the uid and the tag for day 3 is present; the other
        // day tags are checked after it.
        waitFor(() -> session[0].equals(JPushInterface.getAlias()) && JPushInterface.getTags().contains("0745en3release"));
        Set<String> tags = JPushInterface.getTags();
        for (int day = 0; day < 7; day++) {
            // For the 07:45 alarm, each weekday 0 to 6 gets "0745en" + day + "release". With
            // today's yyyyMMdd date as well, that makes the 8 tags asserted below.
            assertTrue(tags.contains("0745en" + day + "release"));
        }
        assertTrue(tags.contains(new SimpleDateFormat("yyyyMMdd").format(new Date())));
        assertEquals(8, tags.size());
    }

    @Test
    public void i4OtherPushKinds() throws Exception {
        login("13800000305");
        alarmAt(bind("SN-I4B", "M126"), "06:15");
        // a server notice arriving re-registers the tags; nothing opens
        JPushInterface.sendNotification(app, 11, "{\"message_type\":11,\"message_content\":\"Service notice\"}", false);
        // The tags are re-registered from the 06:15 alarm, so "0615en0release" appearing shows
        // that the notice triggered a new registration.
        waitFor(() -> JPushInterface.getTags() != null && JPushInterface.getTags().contains("0615en0release"));
        assertEquals(session[0], JPushInterface.getAlias());
        assertNull(shadowOf(app).getNextStartedActivity());
        // a refresh request with the app in the background waits for its return
        JPushInterface.sendMessage(app, "{\"message_type\":8}");
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // resumePending records a refresh request that arrived while no screen was in front, for
        // handling when the app returns.
        assertTrue(com.dorrevik.cn.MyApplication.getInstance().resumePending);
        // opened: the notice text, and any other message with a title, show as a dialog
        JPushInterface.sendNotification(app, 11, "{\"message_type\":11,\"message_content\":\"Service notice\"}", true);
        idle();
        ActivityController<MainAllActivity> main = main(opened());
        assertNotNull(withText(shown().getWindow().getDecorView(), "Service notice"));
        // The notice dialog is confirmed before the next push, so shown() later finds the new
        // dialog rather than this one.
        click(shown().findViewById(R.id.confirm));
        JPushInterface.sendMessage(app, "{\"message_type\":5,\"title\":\"Box battery low\"}");
        idle();
        // newIntent delivers the second push to the screen that is already running instead of
        // building another.
        main.newIntent(opened());
        idle();
        assertNotNull(withText(shown().getWindow().getDecorView(), "Box battery low"));
    }

    @Test
    public void i4HuaweiPushReachesTheReceiver() throws Exception {
        login("13800000306");
        int id = bind("SN-I4C", "M126");
        ActivityController<MainAllActivity> main = main(null);
        idle();
        // The service is created through Robolectric so onMessageReceived runs with a real
        // context, as the Huawei push would deliver it.
        MyHWPushService service = Robolectric.buildService(MyHWPushService.class).create().get();
        service.onMessageReceived(new com.huawei.hms.push.RemoteMessage("{\"message_type\":3,\"device_id\":" + id
                + ",\"device_name\":\"Hall box\",\"fetch_time\":\"12:00\"}"));
        idle();
        main.newIntent(opened());
        idle();
        // A type 3 message from the Huawei path leads to the same ClockAlarmDialog as the JPush
        // reminders, showing the device name.
        assertTrue(shown() instanceof ClockAlarmDialog);
        assertNotNull(withText(shown().getWindow().getDecorView(), "Hall box"));
    }

    /** Posts a JSON body to the stand-in (routes that take the app's request beans). */
    private com.google.gson.JsonElement callJson(String route, JsonObject body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "index.php?s=/" + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (java.io.OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        JsonObject reply = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        // Any reply whose code is not 200 fails the test, with the whole reply as the message;
        // only the data member is returned.
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.get("data");
    }
}
