/*
 * Walks one new user through the whole account cycle on a single test server: first launch,
 * language, registration, logout, login, a profile rename, a password change and a login with the
 * new password. Each screen is reached by following the intent the previous one started. The
 * session in UserPreferences carries the uid and token from step to step. logIn fills the login
 * form and taps login past the screen's double-tap guard.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.AccoutAndSafeActivity;
import com.dorrevik.cn.view.activity.ChooseLanuageActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.RegisterActivity;
import com.dorrevik.cn.view.activity.SetPasswordActivity;
import com.dorrevik.cn.view.activity.SplashActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;
import com.dorrevik.cn.view.activity.UserInfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the start: privacy dialog, language, register with the code the stand-in sent, log out, log in,
 * edit the profile, change the password, log in again with the new one. The main screen and the
 * settings it leads to are entered as the Mine tab enters them.
 */
public class JourneyTest extends AccountJobTest {

    /**
     * Starts the screen from the intent that led to it, so the caller must capture that intent
     * first.
     */
    private static LoginActivity logIn(Intent toLogin, String phone, String password) throws Exception {
        LoginActivity login = follow(toLogin);
        type(login, R.id.account, phone);
        type(login, R.id.password, password);
        LoginTest.tapLogin(login, R.id.login);
        return login;
    }

    @Test
    public void fromTheFirstStartToALoginWithTheNewPassword() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        clickDialog(R.id.confirm);
        // The splash screen moves on after a delay, so the main looper is run 2 s ahead before the
        // next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ChooseLanuageActivity choose = follow(nextStarted(splash));
        click(choose, R.id.english);

        LoginActivity login = follow(nextStarted(choose));
        // Choosing English makes the login screen show country code +1.
        assertEquals("+1", text(login, R.id.country_code));
        LoginTest.tapLogin(login, R.id.register);
        RegisterActivity reg = follow(nextStarted(login));
        type(reg, R.id.account, "2025556601");
        click(reg, R.id.get_verification_code);
        // The code is read from what the server recorded for this number after the request.
        type(reg, R.id.verification_code, sentCode("2025556601"));
        type(reg, R.id.password, "first1");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.login);
        // A new registration goes to the scan screen rather than the main one, and the stored uid
        // is the one the server gave this number.
        assertEquals("ScanActivity", className(waitStarted(reg)));
        String uid = UserPreferences.getInstance().getString("uid");
        assertEquals(String.valueOf(server.uidOf("2025556601")), uid);

        SystemSettingActivity settings = fromMine(R.id.setting);
        click(settings, R.id.exit);
        Intent toLogin = waitStarted(settings);
        // Logging out sets login_type to 0 and returns to the login screen.
        assertEquals(0, UserPreferences.getInstance().getInt("login_type"));

        login = logIn(toLogin, "2025556601", "first1");
        Intent toMain = waitStarted(login);
        assertEquals("MainAllActivity", className(toMain));

        MainAllActivity main = follow(toMain);
        UserInfoActivity info = fromMine(main, R.id.user_rl);
        waitFor(() -> "2025556601".equals(text(info, R.id.phone_number_tv)));
        click(info, R.id.name_rl);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit)).setText("Ada");
        rename.findViewById(R.id.confirm).performClick();
        waitFor(() -> "Ada".equals(text(info, R.id.name_tv)));

        settings = fromMine(main, R.id.setting);
        click(settings, R.id.safe);
        AccoutAndSafeActivity safe = follow(nextStarted(settings));
        click(safe, R.id.change_password);
        SetPasswordActivity change = follow(nextStarted(safe));
        assertEquals("2025556601", text(change, R.id.account));
        // Read before the new request, so it still holds the registration code when it is passed
        // to sentCode with the number.
        String registerCode = server.lastCode("2025556601");
        click(change, R.id.get_verification_code);
        type(change, R.id.verification_code, sentCode("2025556601", registerCode));
        type(change, R.id.password, "second2");
        click(change, R.id.login);
        // A changed password shows the success toast and sends the user back to the login screen.
        waitToast(change.getString(R.string.change_password_success));
        toLogin = nextStarted(change);
        assertEquals("LoginActivity", className(toLogin));

        // the login screen first tries the password it kept, which the stand-in now refuses
        LoginActivity again = follow(toLogin);
        // The kept password is the old one, so the server answers with its wrong-password text
        // before the new password is typed.
        waitToast("Wrong password");
        type(again, R.id.password, "second2");
        LoginTest.tapLogin(again, R.id.login);
        assertEquals("MainAllActivity", className(waitStarted(again)));
        // The same account logs in: the uid is unchanged, the new password is kept, and the
        // earlier rename is still on the server.
        assertEquals(uid, UserPreferences.getInstance().getString("uid"));
        assertEquals("second2", UserPreferences.getInstance().getString("password"));
        assertTrue(ProfileTest.profile(new String[]{uid, UserPreferences.getInstance().getString("access_token")})
                .get("nickname").getAsString().equals("Ada"));
    }
}
