/*
 * Exercises the rows of the settings screen opened from the Mine tab, with a separate phone number
 * per test so server accounts never overlap. Each test taps a row and answers any picker with
 * pick(index). It then checks the started activity, the stored preferences and the row's shown
 * text. The version test changes the server's advertised version and restores it in finally, so
 * later tests still see the default.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.hub.HubSupport;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.NoticeAppActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen: log out, language, time format, server, version check, app notices. */
public class SettingsTest extends AccountJobTest {

    @Test
    public void loggingOutClearsTheLoginAndReturnsToTheLoginScreen() throws Exception {
        // session[0] is compared with the stored uid at the end: logout keeps the uid while
        // blanking the account, the password and the m105_device value seeded here.
        String[] session = loggedIn("13666060001", "abc123");
        UserPreferences.getInstance().putString("password", "abc123");
        UserPreferences.getInstance().putString("m105_device", "AA:BB");
        SystemSettingActivity settings = fromMine(R.id.setting);
        click(settings, R.id.exit);
        assertEquals("LoginActivity", className(waitStarted(settings)));
        assertTrue(settings.isFinishing());
        UserPreferences p = UserPreferences.getInstance();
        assertEquals(0, p.getInt("login_type"));
        assertEquals("", p.getString("account"));
        assertEquals("", p.getString("password"));
        assertEquals("", p.getString("m105_device"));
        assertEquals(session[0], p.getString("uid"));
    }

    @Test
    public void choosingAnotherLanguageIsSentAndTheAppRestartsInIt() throws Exception {
        loggedIn("13666060002", "abc123");
        SystemSettingActivity settings = fromMine(R.id.setting);
        assertEquals(settings.getString(R.string.English), text(settings, R.id.system_language));
        click(settings, R.id.language);
        // pick(0) selects the first language entry. The result is language 1 and the Simplified
        // Chinese locale, with main restarted on tab 2.
        pick(0);
        Intent main = waitStarted(settings);
        assertEquals("MainAllActivity", className(main));
        assertEquals(2, main.getIntExtra("tab", 0));
        assertEquals(1, UserPreferences.getInstance().getInt("language"));
        assertEquals(Locale.SIMPLIFIED_CHINESE, settings.getResources().getConfiguration().getLocales().get(0));
        // the same language again sends nothing
        settings = fromMine(follow(main), R.id.setting);
        click(settings, R.id.language);
        pick(0);
        idle();
        // Picking the language already in use starts no activity.
        assertNull(nextStarted(settings));
    }

    @Test
    public void timeFormatAndServerAreKeptLocally() throws Exception {
        String[] session = loggedIn("13666060003", "abc123");
        // A bound M126 with an 08:30 "Aspirin" alarm gives Home a next-dose row whose format
        // depends on time_format.
        HubSupport.alarm(server, session, HubSupport.boundDevice(server, session, "SNC5", "M126"), "08:30", "Aspirin");
        SystemSettingActivity settings = fromMine(R.id.setting);
        assertEquals(settings.getString(R.string.twenty_four_hour), text(settings, R.id.time_format));
        click(settings, R.id.time_format_rl);
        // pick(1) stores time_format 1 and the row then reads as twelve-hour.
        pick(1);
        assertEquals(1, UserPreferences.getInstance().getInt("time_format"));
        assertEquals(settings.getString(R.string.twelve_hour), text(settings, R.id.time_format));
        // Home's row gives the next dose as month-day and 12-hour time
        MainAllActivity main = start(MainAllActivity.class, null);
        // Waits until the Home row exists and shows 08:30 before its full text is checked.
        waitFor(() -> main.findViewById(R.id.tv_time) != null && text(main, R.id.tv_time).contains("08:30"));
        LocalDateTime next = LocalDate.now().atTime(8, 30);
        // The expected dose is today at 08:30 if that is still ahead, else tomorrow; e.g. run at
        // 09:00, the expected text is tomorrow's month-day followed by " AM 08:30".
        if (!next.isAfter(LocalDateTime.now())) next = next.plusDays(1);
        assertEquals(next.format(DateTimeFormatter.ofPattern("MM-dd")) + " AM 08:30", text(main, R.id.tv_time));

        click(settings, R.id.url);
        // pick(1) on the server row stores version 1 and makes the API base URL end in /test/.
        pick(1);
        assertEquals(1, UserPreferences.getInstance().getInt("version"));
        assertEquals(settings.getString(R.string.test), text(settings, R.id.url));
        assertTrue(ApiClient.getBaseUrl(MyApplication.getInstance()).endsWith("/test/"));
    }

    @Test
    public void theVersionCheckSaysCurrentOrOffersTheUpdate() throws Exception {
        loggedIn("13666060004", "abc123");
        SystemSettingActivity settings = fromMine(R.id.setting);
        click(settings, R.id.system_version_rl);
        // With the server's default version, the check only toasts the last_version message.
        waitToast(settings.getString(R.string.last_version));
        server.setLatestVersion(2, "1.1", false);
        try {
            click(settings, R.id.system_version_rl);
            // The instanceof check keeps any other latest dialog from satisfying the wait; only
            // the update offer passes.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(((android.widget.TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("1.1"));
        } finally {
            // Restores the default version so later tests get the last_version answer again.
            server.setLatestVersion(0, "1.0.0", false);
        }
    }

    @Test
    public void theAppNoticePageOpensAndItsSaveSendsNothing() throws Exception {
        loggedIn("13666060005", "abc123");
        SystemSettingActivity settings = fromMine(R.id.setting);
        click(settings, R.id.notice_app_rl);
        NoticeAppActivity notice = follow(nextStarted(settings));
        assertEquals(notice.getString(R.string.notice_app), title(notice));
        click(notice, R.id.save);
        // Saving the notice page starts nothing and leaves the page open.
        assertNull(nextStarted(notice));
        assertTrue(!notice.isFinishing());
    }
}
