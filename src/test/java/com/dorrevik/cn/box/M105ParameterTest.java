/*
 * Opens the M105 parameter page through the box settings and checks it against the box. The values
 * read on connecting are shown. A volume picked from a list and a ring duration picked on a wheel
 * are written to the box, stored by the server and shown. A zero duration, or a change made
 * without the box, is refused. Each picker is a separate screen started by the parameter page, and
 * the test waits for it to finish before reading the box and the server.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.ListSelectActivity;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.M105ParameterSettingActivity;
import com.dorrevik.cn.view.activity.M105SettingActivity;
import com.dorrevik.cn.view.activity.TimeSelectActivity;

import org.junit.Test;

/** Parameters read from the box are shown; a changed volume and ring duration reach the box and the server. */
public class M105ParameterTest extends BoxTest {

    /**
     * Waits for the connection before opening the settings, because the page's values come from
     * the box.
     */
    private M105ParameterSettingActivity openParameters() throws Exception {
        M105Activity home = open(M105Activity.class, data());
        waitBox(this::connected);
        clickText(home, home.getString(R.string.setting));
        M105SettingActivity setting = open(M105SettingActivity.class, nextStarted(home));
        setting.findViewById(R.id.tv_params).performClick();
        return open(M105ParameterSettingActivity.class, nextStarted(setting));
    }

    /**
     * Returns the text of the TextView with the given id; used for the volume and duration labels.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void volumeAndDurationReachTheBoxAndTheServer() throws Exception {
        boundBox("M105");
        M105ParameterSettingActivity params = openParameters();
        // The page first shows high volume and a 00:05 duration.
        waitBox(() -> params.getString(R.string.volume_high).equals(text(params, R.id.volume)));
        assertEquals("00:05", text(params, R.id.timeout_reminder));

        params.findViewById(R.id.volume_rl).performClick();
        Intent choose = nextStarted(params);
        ListSelectActivity list = open(ListSelectActivity.class, choose);
        // Row 1 of the volume list is low: the box holds the single byte 1 under 0x52, and the
        // server stores alarm_voice as "1".
        clickRow(list.findViewById(R.id.record_rv), 1);
        clickText(list, list.getString(R.string.ok));
        // The box and the server are read only after the picker has finished.
        waitBox(list::isFinishing);
        assertArrayEquals(new byte[]{1}, box.getValue(0x52));
        assertEquals("1", call("Kang/KangDevice/getParam", "kang_device_id", device.getDevice_id())
                .getAsJsonObject("data").get("alarm_voice").getAsString());
        waitBox(() -> params.getString(R.string.volume_low).equals(text(params, R.id.volume)));

        params.findViewById(R.id.timeout_reminder_rl).performClick();
        TimeSelectActivity duration = open(TimeSelectActivity.class, nextStarted(params));
        View wheels = duration.findViewById(R.id.optionspicker);
        // Position 20 on the second wheel gives 00:20; the box holds byte 20 under 0x53, and the
        // server stores "20".
        turn(wheels.findViewById(R.id.options2), 20);
        clickText(duration, duration.getString(R.string.ok));
        waitBox(duration::isFinishing);
        assertArrayEquals(new byte[]{20}, box.getValue(0x53));
        assertEquals("20", call("Kang/KangDevice/getParam", "kang_device_id", device.getDevice_id())
                .getAsJsonObject("data").get("alarm_clock_duration").getAsString());
        waitBox(() -> "00:20".equals(text(params, R.id.timeout_reminder)));
    }

    @Test
    public void changesNeedTheBoxAndAMinute() throws Exception {
        boundBox("M105");
        M105ParameterSettingActivity params = openParameters();
        waitBox(() -> params.getString(R.string.volume_high).equals(text(params, R.id.volume)));

        params.findViewById(R.id.timeout_reminder_rl).performClick();
        TimeSelectActivity duration = open(TimeSelectActivity.class, nextStarted(params));
        View wheels = duration.findViewById(R.id.optionspicker);
        // Position 0 on the second wheel gives a zero duration, which the picker refuses with the
        // time2 toast.
        turn(wheels.findViewById(R.id.options2), 0);
        clickText(duration, duration.getString(R.string.ok));
        assertEquals(duration.getString(R.string.time2), toast());

        box.detach();
        // Once the app has seen the box go away, even opening the ring setting is refused with the
        // not-connected toast.
        waitBox(() -> !connected());
        params.findViewById(R.id.ring_rl).performClick();
        assertEquals(params.getString(R.string.m105_device_not_connect), toast());
    }
}
