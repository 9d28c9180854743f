/*
 * Opens About us from the Mine tab's settings and checks that each agreement link starts a
 * HandBookActivity whose WebView loads an article address on the local server that answers 200.
 * The page helper follows the intent, reads the WebView's last loaded URL and fetches it with
 * browse. After the stored language is switched, the settings' terms link is checked for its
 * toolbar title, its article id and the text of its page.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.AboutWeActivity;
import com.dorrevik.cn.view.activity.HandBookActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;

import org.junit.Test;

/** About us with the app name and version, and the agreement pages it and the settings open. */
public class AboutTest extends AccountJobTest {

    /**
     * Fails through browse if the URL is not on the server or does not answer 200. Otherwise it
     * returns the URL for the article-id checks.
     */
    private static String page(Intent open) throws Exception {
        HandBookActivity book = follow(open);
        String url = shadowOf((WebView) book.findViewById(R.id.content_web)).getLastLoadedUrl();
        browse(url);
        return url;
    }

    @Test
    public void aboutShowsNameAndVersionAndOpensTheAgreements() throws Exception {
        loggedIn("13166060001", "abc123");
        SystemSettingActivity settings = fromMine(R.id.setting);
        click(settings, R.id.about_we);
        AboutWeActivity about = follow(nextStarted(settings));
        assertTrue(text(about, R.id.nama).endsWith("  V1.0"));

        click(about, R.id.register_email);
        Intent open = nextStarted(about);
        assertEquals("User Agreement", open.getStringExtra("title"));
        assertTrue(page(open).endsWith("get_article&id=9"));
        click(about, R.id.tv_protocol);
        assertTrue(page(nextStarted(about)).endsWith("get_article&id=12"));
        click(about, R.id.tv_no_response);
        open = nextStarted(about);
        assertEquals(3, open.getIntExtra("type", 0));
        assertTrue(page(open).endsWith("get_article&id=17"));

        // Changed while the settings screen is still open, so the terms link tapped next is
        // expected to open article 8, whose page contains the sentence-case "User agreement".
        UserPreferences.getInstance().putInt("language", 1);
        click(settings, R.id.terms_service);
        open = nextStarted(settings);
        HandBookActivity book = follow(open);
        assertEquals("User Agreement", title(book));
        String url = shadowOf((WebView) book.findViewById(R.id.content_web)).getLastLoadedUrl();
        assertTrue(url.endsWith("get_article&id=8"));
        assertTrue(browse(url).contains("User agreement"));
    }
}
