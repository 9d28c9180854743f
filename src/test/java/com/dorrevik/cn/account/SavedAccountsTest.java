/*
 * Drives the saved-accounts list from start to finish. Two accounts are created on the test
 * server, and both are logged in through the real login screen. The list is then opened from
 * settings. A tap on a row switches accounts. A long press plus a confirmation dialog deletes the
 * account that is not current. Deleting the current account must log out and return to login. The
 * second login has to come last so that its account is the current, top row when the list opens.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.LocalLoginUserListActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;

import java.time.Duration;

import org.junit.Test;

/** The saved accounts: switching to another one, deleting one, deleting the current one logs out. */
public class SavedAccountsTest extends AccountJobTest {

    /**
     * Logs in through the login screen with the shared password. It then waits until the stored
     * uid equals the server's uid for this phone, so later steps always see a finished login.
     */
    private static void logIn(String phone) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.account, phone);
        type(login, R.id.password, "abc123");
        LoginTest.tapLogin(login, R.id.login);
        String uid = String.valueOf(server.uidOf(phone));
        waitFor(() -> uid.equals(UserPreferences.getInstance().getString("uid")));
    }

    /**
     * Reads the phone number shown in a row; row is an index into the currently laid-out child
     * views, not an adapter position.
     */
    private static String rowPhone(RecyclerView list, int row) {
        return ((android.widget.TextView) list.getChildAt(row).findViewById(R.id.user_phone)).getText().toString();
    }

    private static void longPress(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // The touch point is the row's centre in the list's coordinates; e.g. a row with top 100
        // and height 80 gives y = 100 + 40 = 140.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the main looper past the long-press timeout plus 100 ms, so the long press
        // fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // the finger lifts over the dialog that opened, so the row gets no click
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        idle();
    }

    @Test
    public void switchingAndDeletingSavedAccounts() throws Exception {
        server.addAccount("86", "13366060001", "abc123");
        server.addAccount("86", "13366060002", "abc123");
        UserPreferences.getInstance().putInt("language", 2);
        UserPreferences.getInstance().putString("country_code", "86");
        logIn("13366060001");
        UserPreferences.getInstance().putInt("login_type", 0);   // logged out, as the settings leave it
        logIn("13366060002");

        SystemSettingActivity settings = fromMine(R.id.setting);
        click(settings, R.id.local_user_list);
        LocalLoginUserListActivity list = follow(nextStarted(settings));
        RecyclerView rv = ProfileTest.find(list.findViewById(R.id.user_rv), RecyclerView.class);
        // Waits until both saved accounts are laid out before any row is read.
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals("13366060002", rowPhone(rv, 0));          // the latest login first, marked current

        rv.getChildAt(1).performClick();                       // switch to the other account
        String first = String.valueOf(server.uidOf("13366060001"));
        waitFor(() -> first.equals(UserPreferences.getInstance().getString("uid")));
        assertEquals("13366060001", UserPreferences.getInstance().getString("account"));
        // After the switch, the newly current account moves to row 0, which is why row 1 is the
        // other account deleted next.
        waitFor(() -> rv.getChildCount() == 2 && "13366060001".equals(rowPhone(rv, 0)));

        longPress(rv, 1);                                      // delete the other one
        clickDialog(R.id.confirm);
        waitFor(() -> rv.getChildCount() == 1);

        longPress(rv, 0);                                      // delete the current one: logged out
        clickDialog(R.id.confirm);
        // Deleting the current account must start login, set login_type to 0, blank the stored
        // password and finish the list screen.
        assertEquals("LoginActivity", className(nextStarted(list)));
        assertEquals(0, UserPreferences.getInstance().getInt("login_type"));
        assertEquals("", UserPreferences.getInstance().getString("password"));
        assertTrue(list.isFinishing());
    }
}
