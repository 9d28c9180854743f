/*
 * Opens a member's details from My family and checks that the page starts read-only, then that
 * Edit unlocks it and Save writes name, sex and phone to the server. The page first shows the
 * member as men, and a tap on woman before Edit leaves that unchanged, which shows taps are
 * ignored while the page is locked. After saving, the page closes and the My family row picks up
 * the new name.
 */
package com.dorrevik.cn.family;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.MyFamilyDetailActivity;

import org.junit.Test;

/** A member's details: opened read-only from My family, unlocked with Edit, saved. */
public class MyFamilyDetailTest extends Steps {

    @Test
    public void showsAndEditsMember() throws Exception {
        loggedIn("13800001201", "secret1");
        int cid = addMember("Grandpa Chen", "China");
        MyAttentionActivity family = fromMine(R.id.my_focus);
        RecyclerView list = ((PullLoadMoreRecyclerView) family.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(list.getChildAt(0).findViewById(R.id.rl));
        MyFamilyDetailActivity detail = follow(family);

        EditText name = (EditText) detail.findViewById(R.id.name_tv);
        assertEquals("Grandpa Chen", name.getText().toString());
        assertEquals("China", text(detail, R.id.area_tv));
        // While read-only, the name field takes no focus until Edit is pressed.
        assertEquals(false, name.isFocusable());
        click(detail, R.id.woman);
        assertEquals(detail.getString(R.string.men), text(detail, R.id.gender_tv));

        clickText(detail, detail.getString(R.string.compile));
        assertEquals(true, name.isFocusable());
        name.setText("Grandpa Chen Sr");
        // Now the woman tap takes effect, and the server stores it as sex 2.
        click(detail, R.id.woman);
        ((EditText) detail.findViewById(R.id.phone_number_tv)).setText("13700001111");
        clickText(detail, detail.getString(R.string.save));
        waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.save_patient_success), toast());
        assertEquals("Grandpa Chen Sr", member(cid).get("patient_name").getAsString());
        assertEquals(2, member(cid).get("sex").getAsInt());
        assertEquals("13700001111", member(cid).get("mobile").getAsString());
        // My family reloads after the save, so its row is polled until it shows the new name.
        waitFor(() -> "Grandpa Chen Sr".equals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString()));
    }
}
