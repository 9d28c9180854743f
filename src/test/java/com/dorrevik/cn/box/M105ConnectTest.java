/*
 * Checks how the box page connects to a bound M105 box, in three cases. A normal handshake ends
 * with the battery shown, the box's clock set and the box remembered. A box out of range shows as
 * off until the reconnect tap, and a guest gets no connection. A box answering with a different
 * pairing code is dropped after a minute. Each test reads the page's battery label, which moves
 * from connecting to a percentage or to off.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.M105Activity;

import java.time.Duration;

import org.junit.Test;

import standin.box.PillBox;

/** Home opens an M105 box; the app runs the box's handshake and shows it connected with its battery. */
public class M105ConnectTest extends BoxTest {

    @Test
    public void openingTheBoxConnects() throws Exception {
        boundBox("M105");
        M105Activity activity = open(M105Activity.class, data());
        TextView battery = activity.findViewById(R.id.tv_battery);
        // Right after opening, before the looper has run the handshake, the label reads
        // connecting.
        assertEquals(activity.getString(R.string.m105_device_connecting), battery.getText().toString());

        waitBox(() -> "80%".equals(battery.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_reconnect).getVisibility());
        // The address and pairing code of the connected box are kept in preferences.
        assertEquals(device.getBluetoothMac(), UserPreferences.getInstance().getString("m105_device"));
        assertEquals(device.getCrc(), UserPreferences.getInstance().getString("m105_device_crc"));
        // The box's clock was set during the handshake.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), box.getTime()[0]);
    }

    @Test
    public void boxOutOfRangeIsRetriedOnTapAndGuestsDoNotConnect() throws Exception {
        boundBox("M105");
        // With the box detached before the page opens, the label settles on off and the reconnect
        // control becomes visible.
        box.detach();
        M105Activity activity = open(M105Activity.class, data());
        TextView battery = activity.findViewById(R.id.tv_battery);
        waitBox(() -> activity.getString(R.string.m105_device_off).equals(battery.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_reconnect).getVisibility());

        box.attach();
        // After the box is attached again, one tap on reconnect is enough to reach 80%.
        activity.findViewById(R.id.tv_reconnect).performClick();
        waitBox(() -> "80%".equals(battery.getText().toString()));

        guest();
        // The earlier connection is dropped first, so the guest's page starts without one.
        M105BleController.getInstance().disconnectAndNotify();
        open(M105Activity.class, data());
        assertEquals(activity.getString(R.string.synced), toast());
        settle();
        // A guest only gets the synced toast; even after settling, no connection is made.
        assertEquals(false, connected());
    }

    @Test
    public void aBoxWithAnotherPairingCodeIsDroppedAfterAMinute() throws Exception {
        boundBox("M105");
        box.detach();
        // The box gets any code other than the bound one: "1111" when the bound code is "0000",
        // otherwise "0000".
        box = new PillBox(device.getBluetoothMac(), PillBox.M105, "0000".equals(device.getCrc()) ? "1111" : "0000").attach();
        M105Activity activity = open(M105Activity.class, data());
        TextView battery = activity.findViewById(R.id.tv_battery);
        // The box is reached but refuses the pairing, so the label stays on connecting.
        settle();
        assertEquals(activity.getString(R.string.m105_device_connecting), battery.getText().toString());
        // the box refuses the pairing frame; a connection not ready after 60 s is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(activity.getString(R.string.m105_device_off), battery.getText().toString());
        assertEquals(false, connected());
    }
}
