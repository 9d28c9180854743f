/*
 * Checks the screen for typing a serial number, reached from Home through the scanner's
 * zxing_input button. confirm types a number and presses confirm. The screen trims surrounding
 * spaces and answers an empty or unknown number with a toast. An M126 leads to naming the device,
 * while an M105 is bound at once and finishes with result code 10.
 */
package com.dorrevik.cn.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.home.HomeSteps;
import com.dorrevik.cn.view.activity.CustomScanActivity;
import com.dorrevik.cn.view.activity.InputDeviceSNActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.NewEquipmentActivity;

import org.junit.Test;

/** On the scanner, "enter the serial number" takes a typed serial number instead of a code. */
public class InputDeviceSNTest extends HomeSteps {

    static InputDeviceSNActivity typingScreen() throws Exception {
        Object[] s = ScanTest.openScanner(start(MainAllActivity.class, null));
        CustomScanActivity camera = follow((Intent) s[1]);
        tap(camera.findViewById(R.id.zxing_input));
        Intent input = nextStarted(camera);
        assertEquals(InputDeviceSNActivity.class.getName(), className(input));
        return follow(input);
    }

    static void confirm(InputDeviceSNActivity screen, String sn) {
        ((EditText) screen.findViewById(R.id.tv_sn)).setText(sn);
        tap(screen.findViewById(R.id.btn_confirm));
    }

    @Test
    public void typingAReadySerialNumberLeadsToNamingTheDevice() throws Exception {
        loggedIn("13800000081", "abc123");
        grantAll();
        server.addDevice("SN12600081", "M126");
        final InputDeviceSNActivity screen = typingScreen();
        // The spaces around the number are dropped, as the serial number in the bean below has
        // none.
        confirm(screen, " SN12600081 ");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(NewEquipmentActivity.class.getName(), className(next[0]));
        assertEquals("SN12600081", ((EquipmentBean) next[0].getSerializableExtra("result")).getDevice_sn());
    }

    @Test
    public void emptyAndUnknownNumbersAnswerWithTheirMessageAndABluetoothBoxBindsAtOnce() throws Exception {
        String[] me = loggedIn("13800000082", "abc123");
        grantAll();
        server.addDevice("SN10500082", "M105");
        final InputDeviceSNActivity screen = typingScreen();
        // Whitespace alone counts as empty and is answered with the input_sn_hint toast.
        confirm(screen, "  ");
        assertEquals(screen.getString(R.string.input_sn_hint), toast());
        confirm(screen, "NOSUCH01");
        // Waits for the toast with the server's unknown-number message naming the typed number.
        waitFor(() -> "Unknown serial number: NOSUCH01".equals(toast()));

        confirm(screen, "SN10500082");
        waitFor(screen::isFinishing);
        // An M105 binds without naming: the screen finishes with result code 10 and the device
        // appears in the account's list.
        assertEquals(10, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.become_watchdog), toast());
        assertTrue(post(me, "Kang/KangDevice/deviceList").contains("SN10500082"));
    }
}
