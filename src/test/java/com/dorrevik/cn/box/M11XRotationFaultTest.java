/*
 * Opens the M11X home screen for a bound M110 and waits until its connection label reads
 * connected, with the battery shown as normal. The box then reports a rotation fault, and the test
 * waits for a dialog with that title.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M11XActivity;

import org.junit.Test;

/** An M11X box connects from Home; a rotation fault it reports is shown in a dialog. */
public class M11XRotationFaultTest extends BoxTest {

    @Test
    public void rotationFaultIsShown() throws Exception {
        boundBox("M110");
        M11XActivity activity = open(M11XActivity.class, data());
        TextView state = activity.findViewById(R.id.tv_connect);
        waitBox(() -> activity.getString(R.string.m11x_device_connected).equals(state.getText().toString()));
        assertEquals(activity.getString(R.string.battery_is_normal), ((TextView) activity.findViewById(R.id.tv_battery)).getText().toString());

        box.pushRotationFault(true);
        waitBox(() -> activity.getString(R.string.medicine_box_rotation_fault).equals(dialogTitle()));
    }
}
