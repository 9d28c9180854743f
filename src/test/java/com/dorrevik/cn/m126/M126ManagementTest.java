package com.dorrevik.cn.m126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.DeviceInformationActivity;
import com.dorrevik.cn.view.activity.DeviceManagementActivity;
import com.dorrevik.cn.view.activity.M126Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.EditText;

public class M126ManagementTest extends M126Base {

    /** G8: device management reboots the box (it stays bound) and, for the administrator, clears it. */
    @Test
    public void rebootAndClearData() throws Exception {
        boundM126();
        M126Activity home = openFromHome(home());
        final DeviceManagementActivity m = management(home);
        m.findViewById(R.id.device_reboot).performClick();
        confirm(str(R.string.sure_restart));
        waitFor(m::isFinishing);
        assertEquals(str(R.string.success), toast());
        assertEquals(1, post("Kang/KangDevice/deviceList").getAsJsonArray("data").size());

        final DeviceManagementActivity again = management(openFromHome(home()));
        again.findViewById(R.id.data_clearly).performClick();
        confirm(str(R.string.sure_clean_admin));
        waitFor(again::isFinishing);
        assertEquals(str(R.string.success), toast());
        assertEquals(0, post("Kang/KangDevice/deviceList").getAsJsonArray("data").size());
    }

    /** G9: the device's information shows, and the administrator renames it. */
    @Test
    public void deviceInformationAndRename() throws Exception {
        boundM126();
        DeviceManagementActivity m = management(openFromHome(home()));
        m.findViewById(R.id.facility_information).performClick();
        final DeviceInformationActivity info = follow(m, DeviceInformationActivity.class);
        waitFor(() -> text(info, R.id.device_serial_number).equals(sn));
        assertEquals("28", text(info, R.id.total_ceil_amount));
        info.findViewById(R.id.device_name_rl).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit)).setText("Kitchen box");
        d.findViewById(R.id.confirm).performClick();
        waitFor(() -> text(info, R.id.device_name).equals("Kitchen box"));
        assertEquals("Kitchen box", data("Home/Device/get_device_info", "device_id", String.valueOf(deviceId))
                .getAsJsonObject().get("my_device_name").getAsString());
    }
}
