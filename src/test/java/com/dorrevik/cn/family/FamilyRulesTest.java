/*
 * Checks the two guards on a family member: a bound box blocks removal, and phone reminders
 * without a phone number trigger a warning before saving. The member gets an M105 box and a
 * reminder setting over the server. The test then long-presses the member in My family and edits
 * their name on the details page. The warning is dismissed once to show nothing is saved, then
 * accepted to show the save goes through with an empty mobile.
 */
package com.dorrevik.cn.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.MyFamilyDetailActivity;

import org.junit.Test;

/** What guards a member: one with a box cannot be removed; one with phone reminders but no phone is saved only after a warning. */
public class FamilyRulesTest extends Steps {

    @Test
    public void memberWithBoxOrRemindersIsGuarded() throws Exception {
        loggedIn("13800001601", "secret1");
        int cid = addMember("Grandma Wu", "China");
        server.addDevice("RULEBOX1", "M105");
        post("Kang/KangDevice/bundleDevice", "device_sn", "RULEBOX1", "patient_id", String.valueOf(cid), "my_device_name", "Box");
        // Reminders are switched on for this member, named by cid in bindall.
        post("Home/User/setPatientRemind", "bindall", String.valueOf(cid), "type", "1");
        MyAttentionActivity family = fromMine(R.id.my_focus);
        RecyclerView list = ((PullLoadMoreRecyclerView) family.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        Dialog notice = dialog();                 // the main screen's first-start notice; the long press opens none after it
        longPress(list, 0);
        // The dialog shown is still the notice, so the long press opened no delete prompt, and the
        // member still exists on the server.
        assertSame(notice, dialog());
        assertNotNull(member(cid));

        click(list.getChildAt(0).findViewById(R.id.rl));
        MyFamilyDetailActivity detail = follow(family);
        clickText(detail, detail.getString(R.string.compile));
        ((EditText) detail.findViewById(R.id.name_tv)).setText("Grandma Wu Sr");
        clickText(detail, detail.getString(R.string.save));
        assertEquals(detail.getString(R.string.delete_user_phone), ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        clickInDialog(R.id.cancel);
        // Cancel leaves the page open and the server's name unchanged.
        assertFalse(detail.isFinishing());
        assertEquals("Grandma Wu", member(cid).get("patient_name").getAsString());

        clickText(detail, detail.getString(R.string.save));
        // The second save shows the same dialog, whose confirm button reads continue save.
        assertEquals(detail.getString(R.string.continue_save), ((TextView) dialog().findViewById(R.id.confirm)).getText().toString());
        clickInDialog(R.id.confirm);
        waitFor(detail::isFinishing);
        assertEquals("Grandma Wu Sr", member(cid).get("patient_name").getAsString());
        // The saved member still has no phone, and mobile comes back as an empty string.
        assertTrue(member(cid).get("mobile").getAsString().isEmpty());
    }
}
