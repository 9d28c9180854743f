/*
 * Checks what the splash screen does on first launch: the privacy dialog's accept and decline
 * buttons, the two clause links in it, and the language chooser that follows. Each test starts
 * SplashActivity, answers the dialog and runs the main looper 2 s ahead before reading which
 * screen came next.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.ChooseLanuageActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.SplashActivity;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;

/** The privacy dialog at launch, the clause pages, and the first-run language choice. */
public class LaunchTest extends AccountJobTest {

    @Test
    public void agreeingLeadsToTheLanguageChoiceWhichStoresTheLanguageAndOpensLogin() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        clickDialog(R.id.confirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = nextStarted(splash);
        assertEquals("ChooseLanuageActivity", className(next));
        // Once the next screen starts, the splash screen finishes.
        assertTrue(splash.isFinishing());

        ChooseLanuageActivity choose = follow(next);
        click(choose, R.id.chinese);
        // Chinese is stored as language 1; the login screen then uses the simplified Chinese
        // locale, country code +86 and Chinese strings.
        assertEquals(1, UserPreferences.getInstance().getInt("language"));
        LoginActivity login = follow(nextStarted(choose));
        assertEquals(Locale.SIMPLIFIED_CHINESE, login.getResources().getConfiguration().getLocales().get(0));
        assertEquals("+86", text(login, R.id.country_code));
        assertEquals("账号", login.getString(R.string.account));
    }

    @Test
    public void decliningExitsAndTheClauseLinksOpenTheirPages() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        clickDialog(R.id.tv_protocol);
        Intent page = nextStarted(splash);
        assertEquals("HandBookActivity", className(page));
        // Each link opens HandBookActivity with type and index set to the same number: 2 for
        // tv_protocol and 3 for tv_no_response.
        assertEquals(2, page.getIntExtra("type", 0));
        assertEquals(2, page.getIntExtra("index", 0));
        clickDialog(R.id.tv_no_response);
        page = nextStarted(splash);
        assertEquals(3, page.getIntExtra("type", 0));
        assertEquals(3, page.getIntExtra("index", 0));

        clickDialog(R.id.cancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        // Declining finishes the splash screen and starts nothing.
        assertEquals(null, nextStarted(splash));
    }

    @Test
    public void withALanguageAndNoLoginTheAppOpensLogin() throws Exception {
        // A stored language (2) skips the chooser and goes straight to login.
        UserPreferences.getInstance().putInt("language", 2);
        SplashActivity splash = start(SplashActivity.class, null);
        clickDialog(R.id.confirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("LoginActivity", className(nextStarted(splash)));
    }
}
