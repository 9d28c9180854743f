/*
 * Drives the M105 management page: each test binds an M105, detaches the box, opens Home from the
 * bound device's data, and follows the started intents from Settings to the page under test. The
 * rename test first has an empty name refused, then checks that the accepted name appears on
 * Settings, on the server's device record and in Home's box title. The help test reads the URL the
 * handbook's web view loaded.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.EditTextActivity;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.M105HandBookActivity;
import com.dorrevik.cn.view.activity.M105SettingActivity;

import org.junit.Test;

/** The device is renamed from its management page; the new name shows and is stored. */
public class M105SettingTest extends BoxTest {

    @Test
    public void deviceIsRenamed() throws Exception {
        boundBox("M105");
        // The box is detached before any page opens, so both tests run without a box connection.
        box.detach();
        M105Activity home = open(M105Activity.class, data());
        clickText(home, home.getString(R.string.setting));
        M105SettingActivity setting = open(M105SettingActivity.class, nextStarted(home));

        setting.findViewById(R.id.tv_device).performClick();
        Intent edit = nextStarted(setting);
        EditTextActivity name = open(EditTextActivity.class, edit);
        EditText input = name.findViewById(R.id.et_input);
        // An empty name is refused with a toast asking for one; the same editor and field are then
        // reused for the valid name.
        input.setText("");
        clickText(name, name.getString(R.string.ok));
        assertEquals(name.getString(R.string.write_equipment_name), toast());

        input.setText("Grandpa's box");
        clickText(name, name.getString(R.string.ok));
        waitBox(name::isFinishing);
        // Settings' label is only checked after the editor has finished and its answer to the edit
        // intent has been passed back to Settings.
        answer(setting, edit, name);
        assertEquals("Grandpa's box", ((TextView) setting.findViewById(R.id.tv_device)).getText().toString());
        // The name must also be stored on the server's record for this serial, not only shown on
        // screen.
        assertEquals("Grandpa's box", homeDevice(sn).getDevice_name());
        // the box page's title follows (event 31)
        clickText(home, device.getPatient_name() + home.getString(R.string.de) + "Grandpa's box");
    }

    /** The help entry opens the handbook page for the app's language. */
    @Test
    public void helpShowsTheHandbook() throws Exception {
        boundBox("M105");
        box.detach();
        M105Activity home = open(M105Activity.class, data());
        clickText(home, home.getString(R.string.setting));
        M105SettingActivity setting = open(M105SettingActivity.class, nextStarted(home));
        setting.findViewById(R.id.tv_help).performClick();
        M105HandBookActivity help = open(M105HandBookActivity.class, nextStarted(setting));
        String url = shadowOf((WebView) help.findViewById(R.id.content_web)).getLastLoadedUrl();
        // Only the end of the URL is matched, and the URL itself is the failure message, so a
        // mismatch shows what was loaded.
        assertTrue(url, url.endsWith("/Kang/Article/get_article&id=14"));
        browse(url);
    }
}
