/*
 * Drives the add-device flow from Home's scanner to the naming screen and checks what the server
 * and Home show afterwards. scannedNew feeds ScanTest's helpers a QR text carrying model and
 * serial, then follows the intent the scan screen starts. members waits for the member grid to
 * load. offlineSaved chains both for an offline M126 and is reused by WifiProvisioningTest. Each
 * test first logs in a fresh phone number, grants permissions and seeds the server with the
 * device, then checks either Home's list or the server's own replies through post.
 */
package com.dorrevik.cn.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.home.HomeSteps;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.view.activity.AssociatedApparatusActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.NewEquipmentActivity;
import com.dorrevik.cn.view.activity.ScanActivity;

import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A new device is named and given to a family member; it is then bound and listed on Home. */
public class NewEquipmentTest extends HomeSteps {

    /** Scans the device's code from Home and opens the naming screen it leads to. */
    static NewEquipmentActivity scannedNew(String sn, String type) throws Exception {
        // openScanner returns {scan screen, camera intent} as an Object array, so both elements
        // are cast back here.
        Object[] s = ScanTest.openScanner(start(MainAllActivity.class, null));
        // The QR text carries the model under "model" and the serial under "dn"; the naming screen
        // later shows both, as the first test checks.
        ScanTest.scanned((ScanActivity) s[0], (Intent) s[1], "http://qr.example/?model=" + type + "&dn=" + sn);
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // The scan screen starts the next screen only after the server answers, so the intent is
        // polled until it appears rather than read once.
        waitFor(() -> (next[0] = nextStarted((ScanActivity) s[0])) != null);
        return follow(next[0]);
    }

    /**
     * Position 0 is the header row, so a count above 1 means at least one family member has
     * arrived from the server.
     */
    static RecyclerView members(NewEquipmentActivity screen) throws Exception {
        final RecyclerView grid = ((PullLoadMoreRecyclerView) screen.findViewById(R.id.label_rv)).getRecyclerView();
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        return grid;
    }

    /** An offline M126 scanned from Home, named for member row 1 and saved: the screen that offers to connect it opens. */
    static AssociatedApparatusActivity offlineSaved(String sn) throws Exception {
        // Seeds an unbound M126, then marks it offline so that saving leads to the connect screen
        // instead of Home.
        server.addDevice(sn, "M126");
        server.setDeviceState(sn, false, 90);
        NewEquipmentActivity screen = scannedNew(sn, "M126");
        // Row 1 is the first member after the header.
        tap(row(members(screen), 1));
        tap(screen.findViewById(R.id.save));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        // Unlike the online case, saving an offline device opens the screen that offers to connect
        // it.
        assertEquals(AssociatedApparatusActivity.class.getName(), className(next[0]));
        return follow(next[0]);
    }

    @Test
    public void namingAndChoosingAMemberBindsTheDeviceAndHomeListsIt() throws Exception {
        String[] me = loggedIn("13800000071", "abc123");
        grantAll();
        // Adds a family member on the server so the grid has a "Grandma" row; sex "2" is what the
        // header later shows as the women string.
        post(me, "Home/User/add_patient", "patient_name", "Grandma", "sex", "2", "birthday", "1940-05-01");
        server.addDevice("SN12600071", "M126");
        NewEquipmentActivity screen = scannedNew("SN12600071", "M126");
        assertEquals("M126", ((TextView) screen.findViewById(R.id.equipemt_tv)).getText().toString());
        assertEquals("SN12600071", ((TextView) screen.findViewById(R.id.serial_number_tv)).getText().toString());
        EditText name = screen.findViewById(R.id.device_name_ev);
        // The suggested name is the box string followed by the serial's last four characters:
        // SN12600071 gives the box string plus "0071".
        assertEquals(screen.getString(R.string.box) + "0071", name.getText().toString());
        name.setText("Grandma's box");

        RecyclerView grid = members(screen);
        // row 0 is the header with the member's name, gender and birthday; the members follow
        int grandma = -1;
        // The loop starts at 1 to skip the header and keeps the last row that shows the name.
        for (int i = 1; i < grid.getAdapter().getItemCount(); i++) {
            if (shows(row(grid, i), "Grandma")) grandma = i;
        }
        // Tapping a member copies its name and gender into the header row, which is what the next
        // two checks read.
        tap(row(grid, grandma));
        assertEquals("Grandma", ((EditText) row(grid, 0).findViewById(R.id.user_name_ev)).getText().toString());
        assertEquals(screen.getString(R.string.women), ((TextView) row(grid, 0).findViewById(R.id.gender_tv)).getText().toString());

        tap(screen.findViewById(R.id.save));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(MainAllActivity.class.getName(), className(next[0]));
        // The naming screen finishes itself once it has started Home.
        assertTrue(screen.isFinishing());

        View home = home(follow(next[0]));
        final RecyclerView list = home.findViewById(R.id.record_rv);
        // The account is new, so the bound device is the only entry Home can list.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String shown = ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString();
        // The Home row's text starts with the member's name and ends with the device name; the
        // message argument prints the actual text if the check fails.
        assertTrue(shown, shown.startsWith("Grandma") && shown.endsWith("Grandma's box"));
    }

    @Test
    public void nameAndMemberAreRequiredAndABluetoothBoxBindsWithThem() throws Exception {
        String[] me = loggedIn("13800000072", "abc123");
        grantAll();
        server.addDevice("SN11200072", "M112");
        NewEquipmentActivity screen = scannedNew("SN11200072", "M112");
        EditText name = screen.findViewById(R.id.device_name_ev);
        // A name made only of a space counts as missing, and the name is checked before the
        // member.
        name.setText(" ");
        tap(screen.findViewById(R.id.save));
        assertEquals(screen.getString(R.string.set_device_name), toast());
        name.setText("Pill box");
        // With a name but no member chosen, save is still refused, now with the choose_user toast.
        tap(screen.findViewById(R.id.save));
        assertEquals(screen.getString(R.string.choose_user), toast());

        tap(row(members(screen), 1));
        tap(screen.findViewById(R.id.save));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(MainAllActivity.class.getName(), className(next[0]));
        // The server's device list, read with this session, holds the chosen name, so the bind
        // reached the server without opening Home.
        assertTrue(post(me, "Kang/KangDevice/deviceList").contains("\"device_name\":\"Pill box\""));
    }

    @Test
    public void aNewPersonTypedWithGenderAndBirthdayIsSavedWithTheDevice() throws Exception {
        String[] me = loggedIn("13800000073", "abc123");
        grantAll();
        server.addDevice("SN12600073", "M126");
        NewEquipmentActivity screen = scannedNew("SN12600073", "M126");
        // The header row also takes a new person typed in by hand.
        View head = row(members(screen), 0);
        ((EditText) head.findViewById(R.id.user_name_ev)).setText("Grandpa");
        tap(head.findViewById(R.id.gender_tv));
        // The picker is submitted without turning a wheel, so its default value is taken; for
        // gender that shows as men.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit));
        assertEquals(screen.getString(R.string.men), ((TextView) head.findViewById(R.id.gender_tv)).getText().toString());
        tap(head.findViewById(R.id.birth_date_tv));
        // Submitting the birthday picker unturned keeps today's date.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit));
        // Formatted with the app's own DisplayUtils so the text matches what the screen shows.
        final String today = DisplayUtils.formatDate(new Date());
        assertEquals(today, ((TextView) head.findViewById(R.id.birth_date_tv)).getText().toString());

        tap(screen.findViewById(R.id.save));
        // For a new person no next intent is checked; the test waits for the screen to finish.
        waitFor(screen::isFinishing);
        // Reads the account's family list from the server to confirm the typed person was saved
        // together with the device.
        String family = post(me, "Home/User/get_patient_info_by_uid", "show_self", "0");
        assertTrue(family, family.contains("\"patient_name\":\"Grandpa\"") && family.contains(today));
    }
}
