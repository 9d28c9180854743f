/*
 * Has the administrator of an M105 box manage two other bound users from the bound-user page,
 * reached through the box settings. One user is unbound and the other is made administrator.
 * roleOf reads a user's role from the server's binding list and is checked after each confirmed
 * dialog. Giving the role away ends the page, goes back to the main screen and clears the saved
 * box address.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.M105BoundUserActivity;
import com.dorrevik.cn.view.activity.M105SettingActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;

/** The administrator unbinds one bound user and makes another the administrator. */
public class M105BoundUserTest extends BoxTest {

    /**
     * Returns the role the server lists for the user whose uid is user[0], or 0 if that user is
     * not in the binding list; 0 therefore also means unbound.
     */
    private int roleOf(String[] user) throws Exception {
        JsonArray users = call("Kang/KangDevice/get_device_bundle_list", "kang_device_id", device.getDevice_id()).getAsJsonArray("data");
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(user[0])) {
                return u.getAsJsonObject().get("role").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void userIsUnboundAndAnotherMadeAdmin() throws Exception {
        boundBox("M105");
        // Each guest() call leaves its new session in session, so each one is copied before the
        // next call; signIn(admin) then switches back to the administrator.
        guest();
        String[] first = session;
        guest();
        String[] second = session;
        signIn(admin);

        M105Activity home = open(M105Activity.class, data());
        waitBox(this::connected);
        clickText(home, home.getString(R.string.setting));
        M105SettingActivity setting = open(M105SettingActivity.class, nextStarted(home));
        setting.findViewById(R.id.tv_unbind).performClick();
        M105BoundUserActivity users = open(M105BoundUserActivity.class, nextStarted(setting));
        android.support.v7.widget.RecyclerView rows = ((PullLoadMoreRecyclerView) users.findViewById(R.id.user_rv)).getRecyclerView();
        // Three rows: the administrator and the two users.
        waitBox(() -> rows.getAdapter().getItemCount() == 3);

        // rows: the administrator (me), then the users in the order they bound
        row(rows, 2).findViewById(R.id.un_bound).performClick();
        assertEquals(users.getString(R.string.sure_unbunding), dialogTitle());
        confirmDialog();
        waitBox(() -> rows.getAdapter().getItemCount() == 2);
        // The unbound second user drops out of the binding list, so roleOf answers 0.
        assertEquals(0, roleOf(second));

        // With the second user gone, row 1 is still the first user.
        row(rows, 1).findViewById(R.id.administrator).performClick();
        assertEquals(users.getString(R.string.sure_admin), dialogTitle());
        confirmDialog();
        waitBox(users::isFinishing);
        assertEquals(1, roleOf(first));
        // The roles swap: the first user now has 1 and the former administrator has 2.
        assertEquals(2, roleOf(admin));
        Intent next = nextStarted(users);
        assertEquals(MainAllActivity.class.getName(), next.getComponent().getClassName());
        // The former administrator no longer has the box's address saved.
        assertEquals("", com.dorrevik.cn.util.UserPreferences.getInstance().getString("m105_device"));
    }
}
