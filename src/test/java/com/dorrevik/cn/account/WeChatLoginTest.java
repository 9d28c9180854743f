/*
 * Covers WeChat sign-in. The WeChat identity comes from the standin.wechat.user system property as
 * three "|"-separated parts, the last being the nickname. An unknown identity is sent to the bind
 * screen, which needs a phone number, the code the server sent to it and a password. Success opens
 * the welcome page and stores the bound account's uid. After that, the same identity logs straight
 * in. The property is cleared after each test so one test's identity never reaches the next.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.BindLoginActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.RegisterSuccessActivity;

import org.junit.After;
import org.junit.Test;

/**
 * WeChat sign-in; a WeChat user with no account binds a phone number and lands on the welcome page,
 * a bound one goes straight in (and again on the next start).
 */
public class WeChatLoginTest extends AccountJobTest {

    @After
    public void signOutOfWeChat() {
        System.clearProperty("standin.wechat.user");
    }

    /**
     * Seeds language 2 and China with code 86, so the login screen opens with a known country.
     * Returns the started screen.
     */
    private LoginActivity openLogin() {
        UserPreferences.getInstance().putInt("language", 2);
        UserPreferences.getInstance().putString("country_code", "86");
        UserPreferences.getInstance().putString("country_code_name", "China");
        return start(LoginActivity.class, null);
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndIsWelcomed() throws Exception {
        System.setProperty("standin.wechat.user", "i6-union-w1|i6-open-w1|Mei");
        LoginActivity login = openLogin();
        LoginTest.tapLogin(login, R.id.WeChat);
        Intent bind = waitStarted(login);
        assertEquals("BindLoginActivity", className(bind));
        // The nickname from the property's last part reaches the bind screen as wx_nickname and is
        // shown there.
        assertEquals("Mei", bind.getStringExtra("wx_nickname"));

        BindLoginActivity bindScreen = follow(bind);
        assertEquals("Mei", text(bindScreen, R.id.tv_nick));
        typeWithCode(bindScreen, "13766060001");
        type(bindScreen, R.id.password, "wei123");
        click(bindScreen, R.id.bind_register);
        Intent welcome = waitStarted(bindScreen);
        assertEquals("RegisterSuccessActivity", className(welcome));
        assertEquals("Mei", welcome.getStringExtra("nick"));
        // Binding also logs in: the stored uid is the server's uid for the bound phone.
        assertEquals(String.valueOf(server.uidOf("13766060001")), UserPreferences.getInstance().getString("uid"));

        RegisterSuccessActivity done = follow(welcome);
        assertEquals("Mei", text(done, R.id.tv_nick));
        click(done, R.id.tv_main);
        assertEquals("MainAllActivity", className(nextStarted(done)));

        // now bound: WeChat goes straight in, and so does the next start
        UserPreferences.getInstance().putInt("login_type", 0);
        login = start(LoginActivity.class, null);
        LoginTest.tapLogin(login, R.id.WeChat);
        assertEquals("MainAllActivity", className(waitStarted(login)));
        // A WeChat login stores login_type 5.
        assertEquals(5, UserPreferences.getInstance().getInt("login_type"));
        // With login_type still 5, opening login goes straight to main without a tap.
        login = start(LoginActivity.class, null);
        assertEquals("MainAllActivity", className(waitStarted(login)));
    }

    /** The bind page's phone number, and the code the server sent to it. */
    private void typeWithCode(BindLoginActivity bindScreen, String phone) throws Exception {
        type(bindScreen, R.id.account, phone);
        click(bindScreen, R.id.get_verification_code);
        // Waiting for the success toast ensures the server has sent the code before sentCode reads
        // it.
        waitToast(bindScreen.getString(R.string.get_code_success));
        type(bindScreen, R.id.verification_code, sentCode(phone));
    }

    @Test
    public void linkingAnExistingAccountNeedsItsPassword() throws Exception {
        // The phone already has an account, so binding links to it and must give that account's
        // password.
        server.addAccount("86", "13766060004", "wei123");
        System.setProperty("standin.wechat.user", "i6-union-w4|i6-open-w4|Lan");
        LoginActivity login = openLogin();
        LoginTest.tapLogin(login, R.id.WeChat);
        BindLoginActivity bindScreen = follow(waitStarted(login));
        typeWithCode(bindScreen, "13766060004");
        type(bindScreen, R.id.password, "wrong123");
        click(bindScreen, R.id.bind_register);
        waitToast("Wrong password");
        // A wrong password gives a toast and starts nothing. The right one, typed on the same
        // screen, then succeeds.
        assertNull(nextStarted(bindScreen));
        type(bindScreen, R.id.password, "wei123");
        click(bindScreen, R.id.bind_register);
        assertEquals("RegisterSuccessActivity", className(waitStarted(bindScreen)));
    }

    @Test
    public void wrongEntriesOnTheBindPageAreAnsweredWithoutARequest() throws Exception {
        UserPreferences.getInstance().putString("country_code", "86");
        UserPreferences.getInstance().putString("country_code_name", "China");
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("type", 3);
        b.putInt("phone_or_email", 3);
        // Opens the bind screen directly from a bundle with type 3 and phone_or_email 3, with no
        // WeChat login before it.
        BindLoginActivity bindScreen = start(BindLoginActivity.class, b);
        click(bindScreen, R.id.bind_register);
        assertEquals(bindScreen.getString(R.string.input_phone), toast());
        type(bindScreen, R.id.account, "1370000");
        click(bindScreen, R.id.get_verification_code);
        assertEquals(bindScreen.getString(R.string.correct_phone_no), toast());
        type(bindScreen, R.id.account, "13766060003");
        click(bindScreen, R.id.bind_register);
        assertEquals(bindScreen.getString(R.string.input_code), toast());
        // No code was requested for the valid number, showing that all three checks ran before any
        // request.
        assertNull(server.lastCode("13766060003"));
    }
}
