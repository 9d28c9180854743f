/*
 * Checks the shell of MainAllActivity. On first start, Home is shown along with the notice dialog,
 * and cancelling the dialog stores open_notice. Each tab button shows its own fragment, one at a
 * time. The first back press only toasts and the second finishes. A later start adds no second
 * notice dialog.
 */
package com.dorrevik.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.fragment.BaseFragment;
import com.dorrevik.cn.view.fragment.FindFragment;
import com.dorrevik.cn.view.fragment.HomeFragment;
import com.dorrevik.cn.view.fragment.MineFragment;
import com.dorrevik.cn.view.fragment.StatisticsFragment;
import com.dorrevik.cn.widget.NoticeSettingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's tabs, the notice dialog on first run and the double back to exit. */
public class MainShellTest extends HomeSteps {

    /**
     * Returns the one BaseFragment that is not hidden, or null if none is; a second visible one
     * fails the assertion.
     */
    static Class<?> shown(MainAllActivity main) {
        Class<?> visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) {
                assertEquals("one tab at a time", null, visible);
                visible = f.getClass();
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchNoticeShowsOnceAndBackTwiceExits() throws Exception {
        loggedIn("13800000021", "abc123");
        MainAllActivity main = start(MainAllActivity.class, null);
        assertEquals(HomeFragment.class, shown(main));
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice dialog opens by itself on the first start.
        assertTrue(notice instanceof NoticeSettingDialog && notice.isShowing());
        assertTrue(shows(notice.getWindow().getDecorView(), main.getString(R.string.notice_setting_dialog_message)));
        tap(notice.findViewById(R.id.cancel));
        assertFalse(notice.isShowing());
        // After cancelling, open_notice reads true; the later start then shows no new notice
        // dialog.
        assertTrue(UserPreferences.getInstance().getBoolean("open_notice"));

        for (int tab : new int[]{R.id.radio_first, R.id.radio_alarm, R.id.radio_second, R.id.radio_three}) {
            // A line count of 1 means the label did not wrap.
            assertEquals(1, ((TextView) main.findViewById(tab)).getLineCount());   // each label fits its tab
        }
        tap(main.findViewById(R.id.radio_alarm));
        assertEquals(StatisticsFragment.class, shown(main));
        tap(main.findViewById(R.id.radio_second));
        assertEquals(FindFragment.class, shown(main));
        tap(main.findViewById(R.id.radio_three));
        assertEquals(MineFragment.class, shown(main));
        tap(main.findViewById(R.id.radio_first));
        assertEquals(HomeFragment.class, shown(main));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the exit toast and leaves the screen running.
        assertEquals(main.getString(R.string.exit), toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // the next start shows no notice dialog again
        start(MainAllActivity.class, null);
        // getShownDialogs keeps every dialog shown so far, so a count of 1 means only the first
        // start showed one.
        int notices = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NoticeSettingDialog) notices++;
        }
        assertEquals(1, notices);
    }
}
