/*
 * Covers the My family screen opened from Mine. It lists an added member first and opens their
 * details, and a long press deletes the member after a confirmation. Each test logs in with its
 * own account and adds one member over the server before the screen opens. The list helper unwraps
 * the RecyclerView inside the pull-to-load view.
 */
package com.dorrevik.cn.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.MyFamilyDetailActivity;

import org.junit.Test;

/** Mine → My family, and removing a member by a long press. */
public class MyAttentionTest extends Steps {

    private static RecyclerView list(MyAttentionActivity screen) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    @Test
    public void listsMembersAndOpensOne() throws Exception {
        loggedIn("13800001001", "secret1");
        int cid = addMember("Grandma Li", "China");
        MyAttentionActivity screen = fromMine(R.id.my_focus);
        RecyclerView list = list(screen);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The added member is row 0, and the list holds one more row besides it.
        assertEquals("Grandma Li", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.rl).performClick();
        Intent next = nextStarted(screen);
        assertEquals(MyFamilyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The details screen is started with type 2 and the member's MyAttentionBean as the bean
        // extra, whose cid must match the one created.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(cid, ((MyAttentionBean) next.getSerializableExtra("bean")).getCid());
    }

    @Test
    public void longPressRemovesMember() throws Exception {
        loggedIn("13800001002", "secret1");
        int cid = addMember("Uncle Wang", "China");
        MyAttentionActivity screen = fromMine(R.id.my_focus);
        RecyclerView list = list(screen);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        longPress(list, 0);
        // A member with no box gets the delete_family prompt, and confirming it removes them.
        assertEquals(screen.getString(R.string.delete_family), ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        clickInDialog(R.id.confirm);
        // Removal is checked both on screen, where the list is back to one row, and on the server,
        // where the member is gone.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNull(member(cid));
    }
}
