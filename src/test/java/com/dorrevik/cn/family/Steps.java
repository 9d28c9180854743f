package com.dorrevik.cn.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.util.UserPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the family, report and statistics tests share: screens reached from others, dialogs, pickers, stand-in data. */
abstract class Steps extends JobTest {

    /** Starts the screen the given one has just asked for, with the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = nextStarted(from);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void answer(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** Presses a list row until the long press fires. */
    static void longPress(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] rv = new int[2];
        list.getLocationInWindow(rv);
        float x = at[0] - rv[0] + row.getWidth() / 2f, y = at[1] - rv[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Calls a stand-in route as the logged-in user; returns the reply's data. */
    static JsonElement post(String route, String... form) throws Exception {
        UserPreferences p = UserPreferences.getInstance();
        FormBody.Builder body = new FormBody.Builder().add("access_token", p.getString("access_token")).add("uid", p.getString("uid"));
        for (int i = 0; i + 1 < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + "index.php?s=/" + route).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.get("code").getAsInt() != 200) throw new AssertionError(route + ": " + reply);
            return reply.get("data");
        }
    }

    /** A family member as the add form stores it; returns its cid. */
    static int addMember(String name, String address) throws Exception {
        return post("Home/User/add_patient", "patient_name", name, "address", address, "sex", "1").getAsJsonObject().get("cid").getAsInt();
    }

    /** The stand-in's view of one of my members (null when gone). */
    static JsonObject member(int cid) throws Exception {
        for (JsonElement e : post("Home/User/get_patient_info_by_uid", "show_self", "0").getAsJsonArray())
            if (e.getAsJsonObject().get("cid").getAsInt() == cid) return e.getAsJsonObject();
        return null;
    }
}
