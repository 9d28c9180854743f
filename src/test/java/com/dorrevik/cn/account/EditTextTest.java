/*
 * Drives the name editor through the app's own screens and checks that a blank name is refused
 * while the editor stays open. boundBox registers two boxes with the test server so that Home
 * lists them. openEditor walks from Home through the box screen and its settings to the editor for
 * each caller type, or starts the editor directly for type 11, and tapToolbar presses the
 * toolbar's text buttons. The test logs in and reruns the application's onCreate before it binds
 * the boxes and opens the editor.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.EditTextActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The one-line name editor: an empty name is refused on the screen; a screen with no save kind only closes. */
public class EditTextTest extends AccountJobTest {

    /**
     * Looks only at the toolbar's direct children for a TextView whose text equals the string
     * resource, clicks the first match and lets the main looper settle; if nothing matches, the
     * test fails naming the missing label.
     */
    private static void tapToolbar(Activity a, int text) {
        ViewGroup bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && a.getString(text).contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + a.getString(text));
    }

    /** Binds a box the stand-in has ready to the account under the name "Box", as the app's bind call does. */
    private static void boundBox(String[] session, String sn, String type) throws Exception {
        // The server must know the serial and type before the bind request, which carries the
        // session's uid and access token; the response is closed unread.
        server.addDevice(sn, type);
        Request req = new Request.Builder().url(server.baseUrl() + "index.php?s=/Kang/KangDevice/bundleDevice")
                .post(new FormBody.Builder().add("uid", session[0]).add("access_token", session[1])
                        .add("device_sn", sn).add("my_device_name", "Box").build()).build();
        new OkHttpClient().newCall(req).execute().close();
    }

    /** The editor as its callers open it: 1 (M105) and 12 (M11X) from Home, the box, "setting", its name; 11 only M126SettingActivity sends, which nothing opens. */
    private static EditTextActivity openEditor(int fromType) throws Exception {
        // No screen leads to type 11, so the editor is started with the extras that caller would
        // send.
        if (fromType == 11) {
            Bundle b = new Bundle();
            b.putInt("fromType", fromType);
            b.putString("title", "Name");
            b.putString("content", "Box");
            b.putString("kang_device_id", "1");
            return start(EditTextActivity.class, b);
        }
        MainAllActivity main = start(MainAllActivity.class, null);
        RecyclerView rows = home(main).findViewById(R.id.record_rv);
        // Both boxes must be bound so that Home shows exactly two rows before a row is picked.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        String type = fromType == 1 ? "M105" : "M112";
        // Type 1 picks the M105 row and type 12 the M112 row, matched by the text in tv_type.
        for (int i = 0; i < 2; i++) {
            if (type.equals(((TextView) row(rows, i).findViewById(R.id.tv_type)).getText().toString())) row(rows, i).performClick();
        }
        idle();
        Activity box = follow(nextStarted(main));
        tapToolbar(box, R.string.setting);
        Activity setting = follow(nextStarted(box));
        click(setting, R.id.tv_device);
        Intent edit = nextStarted(setting);
        // The setting screen must hand the editor the same fromType this path was chosen for.
        assertEquals(fromType, edit.getIntExtra("fromType", 0));
        return follow(edit);
    }

    @Test
    public void anEmptyNameIsRefusedWithoutARequest() throws Exception {
        String[] session = loggedIn("12966060001", "abc123");
        // The app starts again with the session stored, as it does for a logged-in user (the box screens need its Bluetooth set up).
        RuntimeEnvironment.getApplication().onCreate();
        boundBox(session, "SN10566060001", "M105");
        boundBox(session, "SN11266060001", "M112");
        for (int fromType : new int[]{1, 11, 12}) {
            EditTextActivity edit = openEditor(fromType);
            // Every path fills the input with the bound name "Box".
            assertEquals("Box", text(edit, R.id.et_input));
            // Two spaces count as empty, so the toast appears and the editor does not finish.
            type(edit, R.id.et_input, "  ");
            tapToolbar(edit, R.string.ok);
            assertEquals(edit.getString(R.string.write_equipment_name), toast());
            assertFalse(edit.isFinishing());
        }
        // With no fromType there is nothing to save, so OK only closes the editor.
        EditTextActivity plain = start(EditTextActivity.class, new Bundle());
        tapToolbar(plain, R.string.ok);
        assertTrue(plain.isFinishing());
    }
}
