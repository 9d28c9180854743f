/*
 * Holds the UI and server steps the family and report tests build on, over the login, start, idle,
 * waitFor, nextStarted and server they inherit from JobTest. Navigation is driven by hand: a
 * screen's next started intent is read, and the target activity is built from it with Robolectric.
 * Results go back through answer. View lookups are depth-first walks of a screen's decor view.
 * Server helpers post forms with the logged-in user's access_token and uid from UserPreferences
 * and return the reply's data, failing on any code other than 200.
 */
package com.dorrevik.cn.family;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.os.Environment;

import java.io.File;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.util.UserPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the family, report and statistics tests share: screens reached from others, dialogs, pickers, stand-in data. */
public abstract class Steps extends JobTest {

    /** Screens of other tests are never destroyed, so they are taken off the app-wide event bus here. */

    /** Starts the screen the given one has just asked for, with the intent it sent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        // The target class is loaded by the name in the intent's component, so the cast to T is
        // unchecked; a wrong T fails only where the caller assigns the result.
        Intent intent = nextStarted(from);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume and makes the screen visible, using the very intent
        // that was sent, so the screen reads exactly those extras.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    protected static void answer(Activity caller, Intent started, Activity finished) {
        // The shadow looks up the request code by the intent, so started must be the intent the
        // caller actually sent; the finished screen's result code and data reach the caller's
        // onActivityResult.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** A tap as the user makes it; idles after, as ButterKnife's listeners ignore a second tap until then. */
    protected static void click(View v) {
        // performClick returns false when no click listener is attached, so a dead view fails here
        // instead of doing nothing.
        assertTrue("not clickable", v.performClick());
        idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Clicks the first view in the screen showing exactly this text (toolbar buttons and the like). */
    protected static void clickText(Activity screen, String text) {
        // Depth-first in child order, so when several views show the same text, the first one
        // reached wins.
        View v = withText(screen.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        // Unlike click, the return value is not checked, so a text view without a listener passes
        // silently.
        v.performClick();
        idle();
    }

    protected static View withText(View v, String text) {
        // Matches the whole text exactly, not a substring. Any TextView subclass, such as a
        // Button, counts, and hidden views are matched too.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A small picture in the public Pictures folder, where the album and photo pickers look. */
    protected static File picture(String name, int rgb) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs because the folder may not exist yet; an existing file of the same name is
        // overwritten by the write below.
        dir.mkdirs();
        File file = new File(dir, name);
        // A 64 by 64 image in one colour, drawn with desktop AWT because the tests run on the JVM.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Runs the screen the given one has just started for a result; returns it with its intent. */
    protected static Activity opened(Activity from, Intent[] started) throws Exception {
        started[0] = nextStarted(from);
        // Like follow but untyped; it stores the intent in started[0], replacing whatever the slot
        // held.
        Activity next = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
        idle();
        return next;
    }

    /** Taps a cell of the picker grid on the screen. */
    protected static void tapCell(Activity picker, int position) {
        // Only the first GridView in the window is used.
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // The adapter builds a fresh cell for the click, and position serves as the id, so the
        // item listener sees the same number for both.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    protected static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        return null;
    }

    protected static Dialog dialog() {
        // The most recently shown dialog, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    protected static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** Presses a list row until the long press fires. */
    protected static void longPress(RecyclerView list, int position) {
        // Holds 100 ms past the platform's long-press timeout so the long-press check fires before
        // the finger lifts.
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A finger on a list row (through the list's touch listeners), held for the given time. */
    protected static void touch(RecyclerView list, int position, long holdMillis) {
        // The row must be laid out: findViewByPosition returns null for an off-screen row, which
        // throws a NullPointerException on the next line.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row in the list's coordinates; for example, a row from top 100 to 200
        // gives y = 150.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by the hold runs delayed callbacks between down and up. A 50
        // ms hold ends as a tap; a hold past the timeout becomes a long press.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up event reuses the down time, as events of one gesture must.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Calls a stand-in route as the logged-in user; returns the reply's data. */
    protected static JsonElement post(String route, String... form) throws Exception {
        UserPreferences p = UserPreferences.getInstance();
        // The credentials come from UserPreferences, so loggedIn must have run first.
        FormBody.Builder body = new FormBody.Builder().add("access_token", p.getString("access_token")).add("uid", p.getString("uid"));
        // The form is name-value pairs, and the i + 1 bound drops a trailing name that has no
        // value; for example, (type, 2, cid) sends only type=2.
        for (int i = 0; i + 1 < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + "index.php?s=/" + route).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any reply code other than 200 fails with the whole reply in the message.
            if (reply.get("code").getAsInt() != 200) throw new AssertionError(route + ": " + reply);
            return reply.get("data");
        }
    }

    /** The stand-in's records of one member and type (1 case history, 2 examination report). */
    protected static JsonArray records(int cid, int type) throws Exception {
        JsonArray all = post("Home/User/get_patient_records", "type", String.valueOf(type), "cid", String.valueOf(cid)).getAsJsonArray();
        // An empty data array means the member has no records of that type; otherwise the records
        // of the first entry are returned.
        return all.size() == 0 ? new JsonArray() : all.get(0).getAsJsonObject().getAsJsonArray("records");
    }

    /** A record of one picture filed for a member, as the picture screen files it; returns its record id. */
    protected static int addRecord(int cid, int type) throws Exception {
        UserPreferences p = UserPreferences.getInstance();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file[]", "scan.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        Request request = new Request.Builder().url(server.baseUrl() + "index.php?s=/Home/File/uploadPicture").post(body).build();
        String imgId;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            imgId = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("img_id").getAsString();
        }
        // record_id 0 files a new record; the id returned is that of the first record in the
        // reply.
        return post("Home/User/upload_patient_record", "type", String.valueOf(type), "cid", String.valueOf(cid), "img_ids", imgId, "record_id", "0")
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject().get("record_id").getAsInt();
    }

    /** A family member as the add form stores it; returns its cid. */
    protected static int addMember(String name, String address) throws Exception {
        return post("Home/User/add_patient", "patient_name", name, "address", address, "sex", "1").getAsJsonObject().get("cid").getAsInt();
    }

    /** The stand-in's view of one of my members (null when gone). */
    protected static JsonObject member(int cid) throws Exception {
        // show_self 0 lists the user's members; null comes back when no entry has this cid, for
        // example after a deletion.
        for (JsonElement e : post("Home/User/get_patient_info_by_uid", "show_self", "0").getAsJsonArray())
            if (e.getAsJsonObject().get("cid").getAsInt() == cid) return e.getAsJsonObject();
        return null;
    }
}
