/*
 * Drives the app from a cold start through each screen a new user meets, using only simulated
 * finger touches sent to the decor view. Each screen is first scanned by usable, which walks the
 * view tree and asserts that every visible clickable view with an id has a size and is either on
 * screen or inside a scrolling container. touch then searches a grid of points over the target,
 * asks hit which clickable view would take a touch at each point, and sends a down and up pair
 * only once the target itself is hit. Screens are reached through follow, nextStarted and
 * waitStarted, so each step depends on the previous tap having started the next activity.
 */
package com.dorrevik.cn.layout;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.account.AccountJobTest;
import com.dorrevik.cn.account.LoginTest;
import com.dorrevik.cn.view.activity.ChooseLanuageActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Walks in from the start on a 360 x 740 dp phone by touch alone: the privacy dialog, the language, the
 * login, register, the main screen's tabs and the Me tab's entries. Each screen on the way has no control
 * of 0 px or off the screen, and each touch lands on the control it aims at.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AccountJobTest {

    @Test
    public void everyControlOnTheWayInIsShownAndTakesItsTouch() throws Exception {
        // The account must exist on the server before the app starts, because the login below
        // types this number and password.
        server.addAccount("1", "2025550123", "walk12");
        SplashActivity splash = start(SplashActivity.class, null);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Advances the main looper's clock by 2 s, so work the splash posts with a delay has run
        // and its next screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ChooseLanuageActivity choose = follow(nextStarted(splash));
        touch(usable(choose).findViewById(R.id.english));

        LoginActivity login = follow(nextStarted(choose));
        usable(login);
        // Called once before each tap on the login screen: here before register, and again before
        // login.
        LoginTest.letNextTapThrough(login);
        touch(login.findViewById(R.id.register));
        // The register screen is only checked, then finished, so the walk returns to the login
        // screen it came from.
        usable(follow(nextStarted(login))).finish();
        LoginTest.letNextTapThrough(login);
        type(login, R.id.account, "2025550123");
        type(login, R.id.password, "walk12");
        touch(login.findViewById(R.id.login));

        MainAllActivity main = follow(waitStarted(login));
        // Clears what main has started so far, so the queue the loop below reads holds only what
        // the entry touches start.
        shadowOf(main).clearNextStartedActivities();
        // The tabs are touched in this order so that radio_three is the last one selected, and its
        // entries are on screen for the next loop.
        for (int tab : new int[]{R.id.radio_alarm, R.id.radio_second, R.id.radio_first, R.id.radio_three}) {
            touch(usable(main).findViewById(tab));
        }
        for (int entry : new int[]{R.id.user_rl, R.id.edit_info, R.id.my_focus, R.id.phone, R.id.loadrunner, R.id.about, R.id.setting}) {
            // main is scanned again on every pass, after the screen opened before it has been
            // finished and main is shown again.
            touch(usable(main).findViewById(entry));
            Activity opened = follow(waitStarted(main));
            usable(opened).finish();
            // Lets the finish run and main resume before the next touch.
            idle();
        }
    }

    /** Fails on a shown control of 0 px, or one off the screen that no list or scroll view can bring in. */
    private static Activity usable(Activity a) {
        usable(a.getWindow().getDecorView(), a.getWindow().getDecorView());
        return a;
    }

    /**
     * A hidden view returns before its children are visited, so nothing under a GONE or INVISIBLE
     * parent is checked. The id is needed both to select the views worth asserting and to name
     * them in the message.
     */
    private static void usable(View v, View root) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.isClickable() && v.getId() != View.NO_ID) {
            String name = v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            // A view with a scrolling ancestor may lie outside the window's visible rect, because
            // the user can scroll it into view.
            assertTrue(name + " is off the screen", scrolls(v) || screen(root).contains(bounds(v)));
        }
        // Rows of an AbsListView are not descended into; RecyclerView rows are, and they pass the
        // off-screen check through scrolls.
        if (v instanceof ViewGroup && !(v instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) usable(((ViewGroup) v).getChildAt(i), root);
        }
    }

    /** Touches the control as a finger would, where it is shown and on top, after checking that there is such a place. */
    private static void touch(View target) {
        assertNotNull("no such control", target);
        View root = target.getRootView();
        // getResourceEntryName throws for a view without an id, so every target needs one.
        String name = target.getResources().getResourceEntryName(target.getId());
        Rect r = bounds(target);
        // isShown also requires every ancestor to be visible.
        assertTrue(name + " is 0 px", target.isShown() && r.width() > 0 && r.height() > 0);
        // intersect also shrinks r to its on-screen part, so the grid below covers only points the
        // user can reach.
        assertTrue(name + " is off the screen", r.intersect(screen(root)));
        // the middle first, then the other points of a 5 x 5 grid over the control
        View hit = null;
        int x = r.centerX(), y = r.centerY();
        // The column index (i + 12) % 5 and the row index (i / 5 + 2) % 5 map to the fraction (1 +
        // 2n) / 10, which is 0.1, 0.3, 0.5, 0.7 or 0.9. For r at left 20 and 100 px wide, i = 0
        // gives x = 20 + 100 * 5 / 10 = 70, and i = 1 gives x = 20 + 100 * 7 / 10 = 90. The loop
        // stops at the first point that hits the target.
        for (int i = 0; i < 25 && hit != target; i++) {
            x = r.left + r.width() * (1 + 2 * ((i + 12) % 5)) / 10;
            y = r.top + r.height() * (1 + 2 * ((i / 5 + 2) % 5)) / 10;
            hit = hit(root, x, y);
        }
        // If no point reached the target, hit holds whatever the last point hit, which the message
        // names (null when nothing clickable is there).
        assertSame(name + " is covered by " + hit, target, hit);
        long t = SystemClock.uptimeMillis();
        // Both events go to the last point tried, which is the one that hit the target. Window
        // coordinates are used as they are, because the root is the decor view.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The view that takes a touch at this point: the topmost clickable one, as the window hands touches on. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !bounds(v).contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            // Children are tried from last to first, because later children are drawn on top.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) return h;
            }
        }
        // A view returns itself only when none of its children under the point takes the touch. A
        // non-clickable view gives null, so the touch falls through to the siblings below it.
        return v.isClickable() ? v : null;
    }

    private static boolean scrolls(View v) {
        // The walk stops at the first parent that is not a View, which is the top of the
        // hierarchy.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof AbsListView || p instanceof android.support.v7.widget.RecyclerView) return true;
        }
        return false;
    }

    private static Rect screen(View root) {
        Rect r = new Rect();
        // getGlobalVisibleRect returns false when no part of the root is visible.
        if (!root.getGlobalVisibleRect(r)) fail("the window is not shown");
        return r;
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        // Uses window coordinates and the full size rather than the part clipped by parents, so a
        // partly covered view keeps its whole rect.
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
