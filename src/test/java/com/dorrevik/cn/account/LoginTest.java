/*
 * Tests the login screen against accounts added to the test server: phone and e-mail logins, a
 * guest login, input checks made before any request, and the silent login from a saved session.
 * openLogin stores English, country code 86 and China before the screen starts. Every tap goes
 * through tapLogin because the screen drops taps that come too close to the last one. The other
 * account tests also use tapLogin and letNextTapThrough.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.LoginActivity;

import java.lang.reflect.Field;

import org.junit.Test;

/** Logging in by phone, e-mail or as a guest; the saved accounts; the silent login on the next start. */
public class LoginTest extends AccountJobTest {

    /**
     * The preferences are set before the screen starts; a later change needs a new screen, as in
     * the country code case below.
     */
    private LoginActivity openLogin() {
        UserPreferences.getInstance().putInt("language", 2);
        UserPreferences.getInstance().putString("country_code", "86");
        UserPreferences.getInstance().putString("country_code_name", "China");
        return start(LoginActivity.class, null);
    }

    /** Taps a button a second after the last tap (the screen ignores a second tap within a second). */
    public static void tapLogin(LoginActivity a, int id) throws Exception {
        letNextTapThrough(a);
        click(a, id);
    }

    /** The login screen drops a tap that comes within a second of the last one; the next tap counts. */
    public static void letNextTapThrough(LoginActivity a) throws Exception {
        Field last = LoginActivity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Moves the recorded time back instead of waiting: if the last tap was at T, it becomes T
        // − 1000 ms, so a tap made now is at least a second later.
        last.setLong(a, last.getLong(a) - 1000);
    }

    @Test
    public void phoneLoginOpensTheMainScreenAndKeepsTheSession() throws Exception {
        String[] session = server.addAccount("86", "13866060001", "abc123");
        LoginActivity login = openLogin();
        type(login, R.id.account, "13866060001");
        type(login, R.id.password, "abc123");
        tapLogin(login, R.id.login);
        assertEquals("MainAllActivity", className(waitStarted(login)));
        UserPreferences p = UserPreferences.getInstance();
        // A phone login is stored as login_type 3, with the uid from the server and the typed
        // password and account kept for the next start.
        assertEquals(3, p.getInt("login_type"));
        assertEquals(session[0], p.getString("uid"));
        assertEquals("abc123", p.getString("password"));
        assertEquals("13866060001", p.getString("last_account"));
    }

    @Test
    public void eMailLoginAndAWrongPasswordAnsweredByTheServer() throws Exception {
        server.addAccount("86", "ann.i6@example.com", "abc123");
        LoginActivity login = openLogin();
        type(login, R.id.account, "ann.i6@example.com");
        type(login, R.id.password, "zzz999");
        tapLogin(login, R.id.login);
        // The wrong password reaches the server, which answers with its own message, and no screen
        // opens.
        waitToast("Wrong password");
        assertNull(nextStarted(login));
        type(login, R.id.password, "abc123");
        tapLogin(login, R.id.login);
        assertEquals("MainAllActivity", className(waitStarted(login)));
        // E-mail logins are stored as login_type 2.
        assertEquals(2, UserPreferences.getInstance().getInt("login_type"));
    }

    @Test
    public void guestLoginOpensTheMainScreen() throws Exception {
        LoginActivity login = openLogin();
        tapLogin(login, R.id.login_guest);
        assertEquals("MainAllActivity", className(waitStarted(login)));
        // A guest gets login_type 10 and a non-empty access token without typing an account.
        assertEquals(10, UserPreferences.getInstance().getInt("login_type"));
        assertTrue(UserPreferences.getInstance().getString("access_token").length() > 0);
    }

    @Test
    public void wrongEntriesAreAnsweredWithoutARequest() throws Exception {
        server.addAccount("86", "13866060002", "abc123");
        LoginActivity login = openLogin();
        // With country code 86, a seven-digit number and a malformed address both give
        // correct_phone_no; a two-character or empty password gives the password prompt.
        type(login, R.id.account, "1380000");
        type(login, R.id.password, "abc123");
        tapLogin(login, R.id.login);
        assertEquals(login.getString(R.string.correct_phone_no), toast());
        type(login, R.id.account, "bad@mail");
        tapLogin(login, R.id.login);
        assertEquals(login.getString(R.string.correct_phone_no), toast());
        type(login, R.id.account, "ann.i6@example.com");
        type(login, R.id.password, "ab");
        tapLogin(login, R.id.login);
        assertEquals(login.getString(R.string.password), toast());
        type(login, R.id.account, "13866060002");
        type(login, R.id.password, "");
        tapLogin(login, R.id.login);
        assertEquals(login.getString(R.string.password), toast());
        // another country code: any non-empty account goes, an empty one does not
        UserPreferences.getInstance().putString("country_code", "44");
        // Started again so that the screen uses country code 44.
        login = start(LoginActivity.class, null);
        type(login, R.id.account, "");
        type(login, R.id.password, "abc123");
        tapLogin(login, R.id.login);
        assertEquals(login.getString(R.string.correct_phone_no), toast());
        idle();
        // None of the refused entries started a screen.
        assertNull(nextStarted(login));
    }

    @Test
    public void theNextStartLogsInSilentlyAndOffersTheSavedAccount() throws Exception {
        server.addAccount("86", "13866060003", "abc123");
        LoginActivity login = openLogin();
        type(login, R.id.account, "13866060003");
        type(login, R.id.password, "abc123");
        tapLogin(login, R.id.login);
        waitStarted(login);

        // A second start with the stored session opens the main screen without typing and lists
        // the last account as the one saved choice.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("MainAllActivity", className(waitStarted(again)));
        ListAdapter saved = ((AutoCompleteTextView) again.findViewById(R.id.account)).getAdapter();
        assertEquals(1, saved.getCount());
        assertEquals("13866060003", ((LocalLoginUserBean) saved.getItem(0)).getAccount());
    }
}
