/*
 * Checks the Discover tab of MainAllActivity. After the tab is tapped, FindFragment's list has two
 * entries. Tapping the second starts H5Activity, whose toolbar shows "find" and whose WebView
 * loads exactly the url extra the intent carried.
 */
package com.dorrevik.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.H5Activity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.fragment.FindFragment;

import org.junit.Test;

/** The Discover tab lists its entries; an entry opens its page in the web screen. */
public class FindTest extends HomeSteps {

    @Test
    public void anEntryOpensItsPage() throws Exception {
        loggedIn("13800000051", "abc123");
        MainAllActivity main = start(MainAllActivity.class, null);
        tap(main.findViewById(R.id.radio_second));
        RecyclerView list = null;
        // The tab's list is found by scanning the support fragment manager. If no FindFragment was
        // added, list stays null and the count assertion throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) list = f.getView().findViewById(R.id.record_rv);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        tap(row(list, 1));
        Intent page = nextStarted(main);
        assertEquals(H5Activity.class.getName(), className(page));

        // Built straight from the started intent, so the screen reads the same url extra that is
        // compared at the end.
        H5Activity h5 = follow(page);
        assertTrue(shows(h5.findViewById(R.id.toolbar), "find"));
        WebView web = h5.findViewById(R.id.content_web);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }
}
