/*
 * Follows one device from the push list screen into its detail screen and back. The list is built
 * and resumed with Robolectric, and a row tap is checked through the intent it starts. The detail
 * screen is then built from that same intent. A second box is bound after the first row appears,
 * so the list can only reach two rows by loading again once the detail saves. The list's
 * controller is kept so that the screen can be paused, stopped and destroyed at the end.
 */
package com.dorrevik.cn.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.network.RouteTest;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.PushDetailSettingNewActivity;
import com.dorrevik.cn.view.activity.PushSettingNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The shared parts as the push screens use them: a row tap goes from BaseRecyclerAdapter to the
 * list screen's listener, and the event a saved detail screen sends on EventBus reaches the list
 * screen (which used to listen on another bus) and makes it reload.
 */
public class FoundationTest extends RouteTest {

    @Test
    public void rowTapOpensDetailAndSavedDetailRefreshesList() throws Exception {
        loggedIn("13934000008", "secret8");
        int first = bound(host(), "SN34EVT1");
        ActivityController<PushSettingNewActivity> screen = Robolectric.buildActivity(PushSettingNewActivity.class).setup();
        PushSettingNewActivity list = screen.get();
        RecyclerView rows = ((PullLoadMoreRecyclerView) list.findViewById(R.id.record_rv)).getRecyclerView();
        // Rows appear only after the device list loads, so the count is polled.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        rows.getChildAt(0).performClick();
        Intent detailIntent = nextStarted(list);
        assertEquals(PushDetailSettingNewActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(first, ((DeviceBean) detailIntent.getSerializableExtra("device")).getDevice_id());

        bound(host(), "SN34EVT2");
        PushDetailSettingNewActivity detail = Robolectric.buildActivity(PushDetailSettingNewActivity.class, detailIntent).setup().get();
        TextView method = detail.findViewById(R.id.tv_notice_method);
        // The detail's settings are filled in after it opens, so they are waited for before the
        // switch is tapped.
        waitFor(() -> method.getText().length() > 0);
        detail.findViewById(R.id.open_take).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // leaving the screen takes its listener off the bus again
        screen.pause().stop().destroy();
    }
}
