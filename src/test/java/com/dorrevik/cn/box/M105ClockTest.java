/*
 * Saves one alarm two minutes ahead and one two minutes past, then opens the box page. It checks
 * that the next-alarm label shows the future time and that both alarms are listed. It also checks
 * that after connecting, the box's parameter data is stored both locally and on the server.
 */
package com.dorrevik.cn.box;


import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.M105Activity;

import java.time.LocalTime;

import org.junit.Test;

/** The box page shows the next alarm and the alarm summary, and backs the box's parameter blobs up. */
public class M105ClockTest extends BoxTest {

    @Test
    public void nextAlarmAndSummaryShow() throws Exception {
        boundBox("M105");
        // Cutting seconds and nanos makes toString give HH:mm, for example 14:32, which is the
        // form savedAlarm takes and the label shows.
        String next = LocalTime.now().plusMinutes(2).withSecond(0).withNano(0).toString();
        String passed = LocalTime.now().minusMinutes(2).withSecond(0).withNano(0).toString();
        savedAlarm(1, next, "", 1, "Aspirin");
        savedAlarm(2, passed, "", 1);

        M105Activity activity = open(M105Activity.class, data());
        TextView time = activity.findViewById(R.id.tv_time);
        waitBox(() -> time.getText().toString().contains(next));
        RecyclerView alarms = activity.findViewById(R.id.record_rv);
        waitBox(() -> alarms.getAdapter().getItemCount() == 2);

        // The local copy is stored under the box address followed by "-1"; the server copy is read
        // back under param_type 1.
        waitBox(() -> connected() && !UserPreferences.getInstance().getString(device.getBluetoothMac() + "-1").isEmpty());
        waitBox(() -> call("Kang/KangDevice/getParamValue", "kang_device_id", device.getDevice_id(), "param_type", "1")
                .getAsJsonObject("data").getAsJsonArray("params").size() > 0);
    }
}
