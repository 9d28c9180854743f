/*
 * Checks the Home tab for a logged-in account: devices bound on the server show as rows in bound
 * order, a pull-to-refresh brings in one bound later, and tapping each row starts the screen for
 * its model with the device bean as the "data" extra.
 */
package com.dorrevik.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.M11XActivity;
import com.dorrevik.cn.view.activity.M126Activity;
import com.dorrevik.cn.view.activity.MainAllActivity;


import org.junit.Test;

/** Home lists the account's devices, pull-to-refresh reloads them, a row opens the screen of its type. */
public class HomeDevicesTest extends HomeSteps {

    @Test
    public void homeListsMyDevicesRefreshesAndOpensEachByType() throws Exception {
        String[] me = loggedIn("13800000011", "abc123");
        bound(me, "SN10500011", "M105", "Kitchen box");
        bound(me, "SN11200011", "M112", "Bedroom box");
        MainAllActivity main = start(MainAllActivity.class, null);
        View home = home(main);
        final RecyclerView list = home.findViewById(R.id.record_rv);
        // The rows come from a reply on another thread, so waitFor idles the main looper until the
        // adapter holds both devices.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, home.findViewById(R.id.ll_hint).getVisibility());
        assertEquals("M105", ((TextView) row(list, 0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("M112", ((TextView) row(list, 1).findViewById(R.id.tv_type)).getText().toString());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString().endsWith("Kitchen box"));

        // a device bound meanwhile (e.g. from another phone) shows after a pull
        bound(me, "SN12600011", "M126", null);
        // pullDown runs the refresh listener directly; the count rising from 2 to 3 shows the
        // third device came from a fresh request.
        pullDown(home.findViewById(R.id.refreshlayout));
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Row i must open screens[i]: the M112 row opens M11XActivity, the M105 and M126 rows
        // their own screens.
        Class<?>[] screens = {M105Activity.class, M11XActivity.class, M126Activity.class};
        String[] sns = {"SN10500011", "SN11200011", "SN12600011"};
        for (int i = 0; i < 3; i++) {
            row(list, i).performClick();
            Intent next = nextStarted(main);
            assertEquals(screens[i].getName(), className(next));
            assertEquals(sns[i], ((HomeDeviceBean) next.getSerializableExtra("data")).getDevice_sn());
        }
    }
}
