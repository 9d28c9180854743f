/*
 * Adds to JobTest the helpers the account tests use: tapping by id with an idle afterwards, typing
 * into text fields, reading toolbar titles, and turning the picker wheel. It also adds polling
 * helpers built on waitFor that wait for a started screen, a code the server sent, or a toast.
 * answer completes screens started for a result by passing the called screen's result back to its
 * caller. After each test the shared AppDatabaseHelper is closed and its singleton field cleared.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.R;
import com.dorrevik.cn.database.AppDatabaseHelper;

import java.lang.reflect.Field;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

/** Small helpers for the account screens: tap, type, follow the screen a tap opened. */
public abstract class AccountJobTest extends JobTest {

    /** The saved-account database helper is a singleton; each test gets its own database file. */
    @After
    public void forgetDatabase() throws Exception {
        // The static field named instance is reached by reflection. The helper is closed before
        // the field is cleared so its open database is released, and the next use then builds a
        // new helper.
        Field f = AppDatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        AppDatabaseHelper h = (AppDatabaseHelper) f.get(null);
        if (h != null) {
            h.close();
        }
        f.set(null, null);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // If the id is not in this screen's layout, the test fails with the view's resource name
        // rather than a NullPointerException on the click.
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        // The click's return value is not checked, unlike in fromMine. The idle afterwards runs
        // what the click handler posted.
        v.performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The title the screen put into its toolbar. */
    protected static String title(Activity a) {
        // Returns the first TextView that is a direct child of the toolbar, or null if there is
        // none. Nested views are not searched.
        ViewGroup bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) return ((TextView) bar.getChildAt(i)).getText().toString();
        }
        return null;
    }

    /** Taps a view of the dialog on top. */
    protected static void clickDialog(int id) {
        // Uses the most recently shown dialog, which need not still be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.findViewById(id).performClick();
        idle();
    }

    /** Turns the first wheel of the picker on top to this row and confirms. */
    protected static void pick(int row) {
        // setCurrentItem turns the options1 wheel directly, without a scroll gesture. The submit
        // button then hands the selected row to the picker's listener.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no picker", d);
        ((WheelView) d.findViewById(R.id.options1)).setCurrentItem(row);
        d.findViewById(R.id.pickerview_submit).performClick();
        idle();
    }

    /** Waits until the screen starts another one and returns that intent. */
    protected static Intent waitStarted(Activity a) throws Exception {
        // A one-element array is used because the lambda can only capture effectively final
        // locals. It carries the intent out of the condition, which matters because nextStarted
        // consumes the intent it returns.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Waits until the stand-in has sent a code to this account (phone number or e-mail) and returns it. */
    protected static String sentCode(String account) throws Exception {
        // lastCode is read again after the wait instead of keeping the polled value, so the code
        // returned is the server's latest at that moment.
        waitFor(() -> server.lastCode(account) != null);
        return server.lastCode(account);
    }

    /** Waits until the stand-in has sent a code other than the one before and returns it. */
    protected static String sentCode(String account, String before) throws Exception {
        // Needed when a code was already sent to this account, because the one-argument form would
        // return the old code immediately.
        waitFor(() -> server.lastCode(account) != null && !server.lastCode(account).equals(before));
        return server.lastCode(account);
    }

    /** Waits for a toast with this text. */
    protected static void waitToast(String text) throws Exception {
        // Only the latest toast is compared, so a later toast with different text hides an earlier
        // match.
        waitFor(() -> text.equals(toast()));
    }

    protected static String className(Intent i) {
        // The greedy .* strips everything up to the last dot. For example,
        // com.dorrevik.cn.view.activity.ScanActivity becomes ScanActivity.
        return i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Hands the result a called screen set back to the caller that started it with this intent. */
    protected static void answer(Activity caller, Intent started, Activity called) {
        // Separately built activities do not pass results to each other here, so the called
        // screen's result code and data are fed to the caller by hand. started must be the intent
        // the caller used, so that its request code is matched.
        shadowOf(caller).receiveResult(started, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        idle();
    }
}
