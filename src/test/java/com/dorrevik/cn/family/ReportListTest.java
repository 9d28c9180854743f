/*
 * Checks the all-members report list that the legacy MainActivity opens from its third tab; its
 * first row is a search box. Searching by name filters the member rows. A member with reports
 * opens ReportDetailActivity2 with its cid and type 2. A member without reports shows Add and
 * opens PictureActivity. A name that matches nobody shows the empty hint and leaves only the
 * search row.
 */
package com.dorrevik.cn.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.MainActivity;
import com.dorrevik.cn.view.activity.PictureActivity;
import com.dorrevik.cn.view.activity.ReportActivity;
import com.dorrevik.cn.view.activity.ReportDetailActivity2;

import org.junit.Test;

/** All members' examination reports with a search, as the legacy Mine page opens them. */
public class ReportListTest extends Steps {

    @Test
    public void searchesReportsAndOpensThem() throws Exception {
        loggedIn("13800001501", "secret1");
        int zhou = addMember("Grandma Zhou", "China");
        addMember("Uncle Qian", "China");
        // Zhou gets one record of each type and Qian gets none, so the two rows behave differently
        // later.
        addRecord(zhou, 2);
        addRecord(zhou, 1);
        MainActivity legacy = start(MainActivity.class, null);      // the legacy main screen, as its callers start it
        legacy.findViewById(R.id.radio_three).performClick();
        idle();
        click(legacy, R.id.report);
        ReportActivity screen = follow(legacy);
        RecyclerView list = ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 3);   // search box, me, Zhou, Qian

        EditText search = (EditText) list.getChildAt(0).findViewById(R.id.search);
        search.setText("Zhou");
        // Fires the same action as the keyboard's search key; the list is then reloaded with the
        // filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("Grandma Zhou", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_1).getVisibility());
        click(row);
        // nextStarted only reads the queued intent without starting the screen, so the list stays
        // usable for the next search.
        Intent detail = nextStarted(screen);
        assertEquals(ReportDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(zhou, detail.getIntExtra("cid", 0));
        assertEquals(2, detail.getIntExtra("type", 0));

        search.setText("Qian");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "Uncle Qian".equals(((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString()));
        // Qian has no records, so his row offers Add and a click goes to the picture screen
        // instead of the report list.
        assertEquals(screen.getString(R.string.add), ((TextView) list.getChildAt(1).findViewById(R.id.more)).getText().toString());
        click(list.getChildAt(1));
        assertEquals(PictureActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        search.setText("Nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screen.findViewById(R.id.search_nothing).getVisibility() == View.VISIBLE);
        // Only the search row remains, so the box stays on screen for another search.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
