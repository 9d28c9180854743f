/*
 * Lets the attached box push a dose log and then a battery report on its own while the box page is
 * open, and follows each report to the server and the screen. The dose log appears as a second row
 * in the records list and as one on-time dose in the server's totals. The battery report appears
 * as the page's label and as the alarm record's battery value.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M105Activity;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;

import java.util.Calendar;

import org.junit.Test;

/** A dose log and a battery report the box sends by itself are uploaded and shown. */
public class M105AutoUploadTest extends BoxTest {

    @Test
    public void boxReportsReachTheServerAndTheScreen() throws Exception {
        boundBox("M105");
        savedAlarm(1, "08:00", "", 1);
        M105Activity activity = open(M105Activity.class, data());
        RecyclerView records = ((ScheduleLayout) activity.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        // Before anything is pushed, the records list holds only its header row.
        waitBox(() -> connected() && records.getAdapter().getItemCount() == 1);

        // Pushed for today, slot 1 at 8:00, which matches the saved 08:00 alarm; the server then
        // counts it as on time.
        box.pushDrugLog(Calendar.getInstance(), 1, 8, 0, 0, true);
        // the header row, then the dose the box logged
        waitBox(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("1", call("Kang/KangDevice/totalRecords", "kang_device_id", device.getDevice_id())
                .getAsJsonObject("data").get("total_in_time").getAsString());

        // The value 35 shows as the label "35%" and reaches the server as the string "35".
        box.pushBattery(35, 0);
        TextView battery = activity.findViewById(R.id.tv_battery);
        waitBox(() -> "35%".equals(battery.getText().toString()));
        waitBox(() -> "35".equals(call("Kang/KangDevice/getKangDeviceAllAlarmsNotDetail", "kang_device_id", device.getDevice_id())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("battery_volume").getAsString()));
    }
}
