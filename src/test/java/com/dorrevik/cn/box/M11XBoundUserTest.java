/*
 * Exercises the M11X bound-user list reached from the management page. openUsers opens Home and
 * then Settings and keeps Settings in a field; users taps unbind there and opens the user list, so
 * it must run after openUsers. In one test the only bound user, the administrator, unbinds
 * themselves, and the test checks that the app, the server, the stored preference and the box
 * connection all let go. In the other a guest is refused the parameter and device pages and sees
 * no administrator controls.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.M11XActivity;
import com.dorrevik.cn.view.activity.M11XBoundUserActivity;
import com.dorrevik.cn.view.activity.M11XSettingActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;

import org.junit.Test;

/** Unbinding on the M11X, reached from its management page: the administrator unbinds themselves. */
public class M11XBoundUserTest extends BoxTest {

    /**
     * Set by openUsers and read by users(); it is null until openUsers has run.
     */
    private M11XSettingActivity setting;

    private void openUsers() throws Exception {
        M11XActivity home = open(M11XActivity.class, data());
        clickText(home, home.getString(R.string.setting));
        setting = open(M11XSettingActivity.class, nextStarted(home));
    }

    private M11XBoundUserActivity users() {
        setting.findViewById(R.id.tv_unbind).performClick();
        return open(M11XBoundUserActivity.class, nextStarted(setting));
    }

    /**
     * The user list is a PullLoadMoreRecyclerView, and its rows live in the inner RecyclerView.
     */
    private static RecyclerView rows(M11XBoundUserActivity users) {
        return ((PullLoadMoreRecyclerView) users.findViewById(R.id.user_rv)).getRecyclerView();
    }

    @Test
    public void administratorUnbindsThemselves() throws Exception {
        boundBox("M110");
        openUsers();
        waitBox(this::connected);
        M11XBoundUserActivity users = users();
        RecyclerView rows = rows(users);
        // With only the administrator bound, the list has exactly one row, and that row carries
        // the unbind-self control.
        waitBox(() -> rows.getAdapter().getItemCount() == 1);

        row(rows, 0).findViewById(R.id.un_bound_self).performClick();
        assertEquals(users.getString(R.string.sure_clean_admin), dialogTitle());
        confirmDialog();
        waitBox(users::isFinishing);
        // After unbinding, the user is sent back to MainAllActivity.
        assertEquals(MainAllActivity.class.getName(), nextStarted(users).getComponent().getClassName());
        // Unbinding empties the server's device list and resets the stored m105_device preference
        // to an empty string.
        assertEquals(0, call("Kang/KangDevice/deviceList").getAsJsonArray("data").size());
        assertEquals("", UserPreferences.getInstance().getString("m105_device"));
        // The box connection drops afterwards, so the test polls until it does.
        waitBox(() -> !connected());
    }

    @Test
    public void guestMayOnlyLook() throws Exception {
        boundBox("M110");
        guest();
        openUsers();
        setting.findViewById(R.id.tv_params).performClick();
        assertEquals(setting.getString(R.string.guest_no_right), toast());
        idle();
        // Both refusals show the same text; idle runs between them so that each check follows its
        // own tap.
        setting.findViewById(R.id.tv_device).performClick();
        assertEquals(setting.getString(R.string.guest_no_right), toast());
        idle();

        RecyclerView rows = rows(users());
        // As a guest, two users are bound. Row 0 shows neither the administrator mark nor its
        // unbind button, while row 1 offers unbind-self, so the guest can only remove themselves.
        waitBox(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.administrator).getVisibility());
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.un_bound).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.un_bound_self).getVisibility());
    }
}
