/*
 * Drives the registration screen through the app's real flows against the local REST server: phone
 * registration with the code the server issued, input checks that fail before any request, a
 * password reset followed by a login with the new password, a code request for an unknown account,
 * and a WeChat login. Every test reaches the screen through openFromLogin, which seeds the
 * preferences, starts the login screen, taps the given buttons and starts whatever that launched.
 * Results are checked in the app (toasts, started intents, stored preferences) and on the server
 * (its uid and last code for a phone).
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.RegisterActivity;

import org.junit.Test;

/** Registering with the code the stand-in sends, with WeChat, and resetting a forgotten password. */
public class RegisterTest extends AccountJobTest {

    /** The login screen, these buttons tapped in turn (e.g. email, then register), and the register screen it opens. */
    private RegisterActivity openFromLogin(int... buttons) throws Exception {
        // These values are stored before the login screen starts, so it opens with a language and
        // country already chosen, as after a first run.
        UserPreferences.getInstance().putInt("language", 2);
        UserPreferences.getInstance().putString("country_code", "86");
        UserPreferences.getInstance().putString("country_code_name", "China");
        LoginActivity login = start(LoginActivity.class, null);
        for (int button : buttons) {
            LoginTest.tapLogin(login, button);
        }
        // nextStarted takes the next queued intent of the login screen and follow asserts it is
        // non-null, so a tap sequence that starts nothing fails here.
        return follow(nextStarted(login));
    }

    @Test
    public void registeringWithTheSentCodeStoresTheSessionAndOpensTheScanScreen() throws Exception {
        RegisterActivity reg = openFromLogin(R.id.register);
        assertEquals(reg.getString(R.string.register), text(reg, R.id.login));
        type(reg, R.id.account, "13966060001");
        click(reg, R.id.get_verification_code);
        // Waiting for the success toast means the code request has been answered before the code
        // is looked up for the next line.
        waitToast(reg.getString(R.string.get_code_success));
        type(reg, R.id.verification_code, sentCode("13966060001"));
        type(reg, R.id.password, "pass123");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.login);
        Intent scan = waitStarted(reg);
        assertEquals("ScanActivity", className(scan));
        // The default of 0 makes a missing "reg" extra fail this check instead of passing it.
        assertEquals(1, scan.getIntExtra("reg", 0));
        // The stored uid must be the server's uid for this phone in string form, and login_type 3
        // is the same value loggedIn stores for a phone login.
        assertEquals(String.valueOf(server.uidOf("13966060001")), UserPreferences.getInstance().getString("uid"));
        assertEquals(3, UserPreferences.getInstance().getInt("login_type"));
    }

    @Test
    public void wrongEntriesAreAnsweredWithoutARequest() throws Exception {
        RegisterActivity reg = openFromLogin(R.id.register);
        // The invalid steps follow one another: empty phone, a five-digit number on the code
        // button, missing code, a two-character password, then the agreement unchecked; each is
        // answered with its own toast.
        click(reg, R.id.login);
        assertEquals(reg.getString(R.string.input_phone), toast());
        type(reg, R.id.account, "12345");
        click(reg, R.id.get_verification_code);
        assertEquals(reg.getString(R.string.correct_phone_no), toast());
        type(reg, R.id.account, "13966060002");
        click(reg, R.id.login);
        assertEquals(reg.getString(R.string.input_code), toast());
        type(reg, R.id.verification_code, "123456");
        type(reg, R.id.password, "12");
        click(reg, R.id.login);
        assertEquals(reg.getString(R.string.password), toast());
        type(reg, R.id.password, "pass123");
        click(reg, R.id.login);
        assertEquals(reg.getString(R.string.regist_need_agree), toast());
        // e-mail mode
        reg = openFromLogin(R.id.email, R.id.register);
        type(reg, R.id.account, "not-a-mail");
        click(reg, R.id.get_verification_code);
        assertEquals(reg.getString(R.string.correct_email_ddress), toast());
        // After idling, no screen was started and the server holds no code for the phone typed
        // earlier, so none of these taps reached it.
        idle();
        assertNull(nextStarted(reg));
        assertNull(server.lastCode("13966060002"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSentCode() throws Exception {
        server.addAccount("86", "13966060003", "old123");
        // the account this phone last logged in with, which the login screen shows and hands on
        UserPreferences.getInstance().putString("last_account", "13966060003");
        UserPreferences.getInstance().putInt("last_account_type", 3);
        RegisterActivity reg = openFromLogin(R.id.forget_password);
        assertEquals("13966060003", text(reg, R.id.account));
        click(reg, R.id.get_verification_code);
        waitToast(reg.getString(R.string.get_code_success));
        type(reg, R.id.verification_code, sentCode("13966060003"));
        type(reg, R.id.password, "new123");
        click(reg, R.id.login);
        waitToast(reg.getString(R.string.change_password_success));
        // After the success toast the reset screen has queued the login screen and is finishing.
        Intent back = nextStarted(reg);
        assertEquals("LoginActivity", className(back));
        assertTrue(reg.isFinishing());
        // the stand-in now takes the new password
        LoginActivity login = follow(back);
        type(login, R.id.account, "13966060003");
        type(login, R.id.password, "new123");
        LoginTest.tapLogin(login, R.id.login);
        assertEquals("MainAllActivity", className(waitStarted(login)));
    }

    @Test
    public void aCodeForAnUnknownAccountIsRefusedByTheServer() throws Exception {
        // The server has no account for this phone, so it refuses the code request and its message
        // reaches the user as a toast.
        RegisterActivity reg = openFromLogin(R.id.forget_password);
        type(reg, R.id.account, "13966060009");
        click(reg, R.id.get_verification_code);
        waitToast("Account does not exist");
    }

    @Test
    public void weChatFromTheRegisterPageLogsInAndOpensTheScanScreen() throws Exception {
        // The property is cleared in finally so a failing check does not carry it into later
        // tests; the first field of its value is what ends up stored as unionid.
        System.setProperty("standin.wechat.user", "i6-union-r1|i6-open-r1|Wei");
        try {
            RegisterActivity reg = openFromLogin(R.id.register);
            click(reg, R.id.WeChat);
            assertEquals("ScanActivity", className(waitStarted(reg)));
            assertEquals("i6-union-r1", UserPreferences.getInstance().getString("unionid"));
        } finally {
            System.clearProperty("standin.wechat.user");
        }
    }
}
