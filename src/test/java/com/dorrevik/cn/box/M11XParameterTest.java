/*
 * Walks from the M11X home screen to its parameter page and checks that changes reach both the box
 * and the server. openParameters waits for the box connection before leaving Home, so each test
 * starts with a connected box; settingsNeedTheBox then detaches the box to see the page refuse.
 * The tone test chooses a value through a ListSelectActivity, whose row tap and OK return to the
 * parameter page. It then resets the box from a confirmation dialog.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.ListSelectActivity;
import com.dorrevik.cn.view.activity.M11XActivity;
import com.dorrevik.cn.view.activity.M11XParameterSettingActivity;
import com.dorrevik.cn.view.activity.M11XSettingActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;

import org.junit.Test;

/** From the M11X management page, the keypad tone is switched off on the box and the server, then the box is reset. */
public class M11XParameterTest extends BoxTest {

    private M11XParameterSettingActivity openParameters() throws Exception {
        M11XActivity home = open(M11XActivity.class, data());
        waitBox(this::connected);
        clickText(home, home.getString(R.string.setting));
        M11XSettingActivity setting = open(M11XSettingActivity.class, nextStarted(home));
        setting.findViewById(R.id.tv_params).performClick();
        return open(M11XParameterSettingActivity.class, nextStarted(setting));
    }

    @Test
    public void keypadToneIsSetAndTheBoxReset() throws Exception {
        boundBox("M110");
        M11XParameterSettingActivity params = openParameters();
        TextView tone = params.findViewById(R.id.keypad_tone);
        // The page starts by showing on, and the test waits for that before changing it.
        waitBox(() -> params.getString(R.string.on).equals(tone.getText().toString()));

        params.findViewById(R.id.keypad_tone_rl).performClick();
        ListSelectActivity list = open(ListSelectActivity.class, nextStarted(params));
        // Row 0 of the choice list is the option that ends as 0 on the box and the server and as
        // off on screen.
        clickRow(list.findViewById(R.id.record_rv), 0);
        clickText(list, list.getString(R.string.ok));
        waitBox(list::isFinishing);
        // The box must hold the single byte 0 under 0x5A, and the server's keypad_tone param must
        // be the string 0.
        assertArrayEquals(new byte[]{0}, box.getValue(0x5A));
        assertEquals("0", call("Kang/KangDevice/getParam", "kang_device_id", device.getDevice_id())
                .getAsJsonObject("data").get("keypad_tone").getAsString());
        waitBox(() -> params.getString(R.string.off).equals(tone.getText().toString()));

        params.findViewById(R.id.device_reset).performClick();
        assertEquals(params.getString(R.string.factory_data_reset), dialogTitle());
        confirmDialog();
        waitBox(params::isFinishing);
        // Confirming the reset must send control 0xD3 to the box and then return the app to
        // MainAllActivity.
        assertTrue(box.getControls().contains(0xD3));
        assertEquals(MainAllActivity.class.getName(), nextStarted(params).getComponent().getClassName());
    }

    @Test
    public void settingsNeedTheBox() throws Exception {
        boundBox("M110");
        M11XParameterSettingActivity params = openParameters();
        box.detach();
        // The tap waits until the app reports the box as disconnected, so the toast reflects that
        // state.
        waitBox(() -> !connected());
        params.findViewById(R.id.device_reboot).performClick();
        assertEquals(params.getString(R.string.m105_device_not_connect), toast());
    }
}
