/*
 * Checks that a member's device list holds only the boxes bound to that member. Two M105 boxes are
 * bound over the server, one with the member's patient_id and one without. The test then goes from
 * Mine to My family, the member's details, Edit and current equipment. The list must show one row
 * with the member's box name, and the screen must have been started with the member's cid.
 */
package com.dorrevik.cn.family;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.CurrentEquipmentActivity;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.MyFamilyDetailActivity;

import org.junit.Test;

/** The devices a family member uses, opened from the member's details. */
public class CurrentEquipmentTest extends Steps {

    @Test
    public void listsMembersDevices() throws Exception {
        loggedIn("13800001301", "secret1");
        int cid = addMember("Grandma Sun", "China");
        server.addDevice("D5BOX0001", "M105");
        server.addDevice("D5BOX0002", "M105");
        post("Kang/KangDevice/bundleDevice", "device_sn", "D5BOX0001", "patient_id", String.valueOf(cid), "my_device_name", "Morning box");
        // This box is bound without a patient_id, so it must not show in the member's list.
        post("Kang/KangDevice/bundleDevice", "device_sn", "D5BOX0002", "my_device_name", "Spare box");

        MyAttentionActivity family = fromMine(R.id.my_focus);
        RecyclerView members = ((PullLoadMoreRecyclerView) family.findViewById(R.id.recycler_view)).getRecyclerView();
        // The new member is row 0 of the two rows.
        waitFor(() -> members.getAdapter().getItemCount() == 2);
        click(members.getChildAt(0).findViewById(R.id.rl));
        MyFamilyDetailActivity detail = follow(family);
        clickText(detail, detail.getString(R.string.compile));
        // The current-equipment entry is tapped after Edit has been pressed on the details page.
        click(detail, R.id.current_equipment_rl);
        CurrentEquipmentActivity devices = follow(detail);
        assertEquals(cid, devices.getIntent().getIntExtra("cid", 0));

        RecyclerView list = ((PullLoadMoreRecyclerView) devices.findViewById(R.id.recycler_view)).getRecyclerView();
        // Only one of the account's two boxes belongs to the member.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Morning box", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
