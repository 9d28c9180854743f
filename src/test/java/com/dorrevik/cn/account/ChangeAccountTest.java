/*
 * Covers changing contact details through EditPhoneActivity, which opens in different modes. From
 * account and safety it runs as two steps selected by a step extra: check the current phone, then
 * enter the new one. From the profile page it edits the e-mail or the phone. Each change requests
 * a code, reads it from the server with sentCode and confirms. The result is then checked on
 * screen and on the server, through uid lookups or the profile fetched by ProfileTest.profile. The
 * last test checks that bad input only produces toasts and that back is held on the first step.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.AccoutAndSafeActivity;
import com.dorrevik.cn.view.activity.EditPhoneActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;
import com.dorrevik.cn.view.activity.UserInfoActivity;

import org.junit.Test;

/** Changing the bound phone in two steps, and the e-mail and phone from the profile page. */
public class ChangeAccountTest extends AccountJobTest {

    /** The account and safety page as the user opens it: Mine, the settings, account and safety. */
    private static AccoutAndSafeActivity accountAndSafe() throws Exception {
        // Each call starts a new main screen through fromMine, so every test gets fresh settings
        // and safety screens.
        SystemSettingActivity settings = fromMine(R.id.setting);
        click(settings, R.id.safe);
        return follow(nextStarted(settings));
    }

    @Test
    public void thePhoneIsChangedAfterCheckingTheOldOne() throws Exception {
        String[] session = loggedIn("13466060001", "abc123");
        AccoutAndSafeActivity safe = accountAndSafe();
        click(safe, R.id.current_phone);
        Intent stepOne = nextStarted(safe);
        // The first screen must carry step 1. getIntExtra gives 0 when the extra is missing, so a
        // missing extra fails here.
        assertEquals(1, stepOne.getIntExtra("step", 0));
        EditPhoneActivity first = follow(stepOne);
        // The first step shows the logged-in phone after the current_phone label and has no phone
        // to type, so only the code is entered.
        assertEquals(first.getString(R.string.current_phone) + "13466060001", text(first, R.id.content));
        click(first, R.id.get_verification_code);
        // The test waits for the success toast before reading the code, so the later confirm
        // cannot run before the send request has finished.
        waitToast(first.getString(R.string.get_code_success));
        type(first, R.id.verification_code, sentCode("13466060001"));
        click(first, R.id.confirm);
        Intent stepTwo = waitStarted(first);
        assertEquals(2, stepTwo.getIntExtra("step", 0));
        // The first step finishes itself once it starts step two.
        assertTrue(first.isFinishing());

        EditPhoneActivity second = follow(stepTwo);
        type(second, R.id.account, "13466060011");
        click(second, R.id.get_verification_code);
        waitToast(second.getString(R.string.get_code_success));
        type(second, R.id.verification_code, sentCode("13466060011"));
        click(second, R.id.confirm);
        // isFinishing turning true marks the change as accepted. The result code set on the way
        // out is then read from the shadow.
        waitFor(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals("13466060011", UserPreferences.getInstance().getString("account"));
        // The server keeps the same uid under the new number, and the old number now looks up as
        // 0.
        assertEquals(Integer.parseInt(session[0]), server.uidOf("13466060011"));
        assertEquals(0, server.uidOf("13466060001"));
    }

    @Test
    public void theProfilePageChangesTheEMailAndThePhone() throws Exception {
        String[] session = loggedIn("13466060002", "abc123");
        UserInfoActivity info = fromMine(R.id.user_rl);
        // The profile fills its fields from a request, so the test waits for the phone field to be
        // non-empty before tapping anything.
        waitFor(() -> text(info, R.id.phone_number_tv).length() > 0);

        click(info, R.id.mailbox_rl);
        Intent open = nextStarted(info);
        EditPhoneActivity mail = follow(open);
        type(mail, R.id.account, "kim.i6@example.com");
        click(mail, R.id.get_verification_code);
        waitToast(mail.getString(R.string.get_code_success));
        type(mail, R.id.verification_code, sentCode("kim.i6@example.com"));
        click(mail, R.id.confirm);
        waitFor(mail::isFinishing);
        assertEquals(mail.getString(R.string.email_add), toast());
        // The edit screen's result is passed back to the profile page, after which its e-mail
        // field is expected to show the new address.
        answer(info, open, mail);
        waitFor(() -> "kim.i6@example.com".equals(text(info, R.id.mailbox_tv)));
        // The server is checked as well as the screen, through ProfileTest's fetch with this
        // session's uid and token.
        assertEquals("kim.i6@example.com", ProfileTest.profile(session).get("email").getAsString());

        click(info, R.id.phone_number_rl);
        open = nextStarted(info);
        EditPhoneActivity phone = follow(open);
        type(phone, R.id.account, "13466060022");
        click(phone, R.id.get_verification_code);
        waitToast(phone.getString(R.string.get_code_success));
        type(phone, R.id.verification_code, sentCode("13466060022"));
        click(phone, R.id.confirm);
        waitFor(phone::isFinishing);
        answer(info, open, phone);
        waitFor(() -> "13466060022".equals(text(info, R.id.phone_number_tv)));
        // The phone change keeps the account's uid, and the new number resolves to it.
        assertEquals(Integer.parseInt(session[0]), server.uidOf("13466060022"));
    }

    @Test
    public void wrongEntriesAreAnsweredWithoutARequestAndBackIsBlocked() throws Exception {
        loggedIn("13466060003", "abc123");
        AccoutAndSafeActivity safe = accountAndSafe();
        click(safe, R.id.current_phone);
        EditPhoneActivity first = follow(nextStarted(safe));
        click(first, R.id.confirm);
        assertEquals(first.getString(R.string.input_code), toast());
        // onKeyDown returning true while the screen does not finish shows that the back key is
        // consumed on the first step.
        assertTrue(first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(first.isFinishing());

        // A second main screen is started while the first step is still open. fromMine clears the
        // intents that screen started earlier.
        UserInfoActivity info = fromMine(R.id.user_rl);
        click(info, R.id.phone_number_rl);
        EditPhoneActivity second = follow(nextStarted(info));
        click(second, R.id.confirm);
        // With no phone typed, confirm checks the phone before the code, so the phone toast comes
        // first.
        assertEquals(second.getString(R.string.correct_phone_no), toast());
        type(second, R.id.account, "13466060033");
        click(second, R.id.confirm);
        assertEquals(second.getString(R.string.input_code), toast());

        click(info, R.id.mailbox_rl);
        EditPhoneActivity mail = follow(nextStarted(info));
        // kim@ has no domain part and is refused before any code is requested.
        type(mail, R.id.account, "kim@");
        click(mail, R.id.get_verification_code);
        assertEquals(mail.getString(R.string.correct_email_ddress), toast());
        click(mail, R.id.confirm);
        assertEquals(mail.getString(R.string.input_code), toast());
        idle();
        // No code was recorded for the logged-in phone or for the malformed address, so none of
        // the taps sent a code request.
        assertNull(server.lastCode("13466060003"));
        assertNull(server.lastCode("kim@"));
    }
}
