/*
 * Drives the notice screens of a bound M126 box from end to end. Each test logs in with its own
 * number, binds one box, walks Home, the box page and device management to the notice menu, and
 * then works the e-mail or SMS channel. Sub-screens opened for a result are started by hand from
 * the recorded intent, and their result is fed back to the parent with receiveResult, because
 * nothing else runs that hand-off. Stored values are then read back through the server's query
 * endpoints and compared with what the screens sent. boundM126 must run first, since menu,
 * emailInfo and phoneInfo all depend on the one device it binds and on deviceId.
 */
package com.dorrevik.cn.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.DeviceManagementActivity;
import com.dorrevik.cn.view.activity.M126Activity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.NoticeActivity;
import com.dorrevik.cn.view.activity.NoticeChooseSmsModeActivity;
import com.dorrevik.cn.view.activity.NoticeEditEmailActivity;
import com.dorrevik.cn.view.activity.NoticeEditPhoneActivity;
import com.dorrevik.cn.view.activity.NoticeEmailActivity;
import com.dorrevik.cn.view.activity.NoticeSMSActivity;
import com.dorrevik.cn.widget.CountCharLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Caregiver notices of an M126 box by e-mail and SMS, reached from the device's management screen. */
public class NoticeTest extends DeviceJobTest {

    /**
     * Id that bind returns for the current test's box. Every server read and every device_id extra
     * check is keyed on it, so it is only valid after boundM126.
     */
    private int deviceId;

    /**
     * Must run first in every test. The menu walk expects exactly one device on Home, and the
     * serial is built from the phone number so that each test binds a box of its own.
     */
    private void boundM126(String phone) throws Exception {
        login(phone);
        deviceId = bind("SN-" + phone, "M126");
    }

    /**
     * The e-mail settings come back as an array, and only its first element is used; with one box
     * bound, that element is this device's record.
     */
    private JsonObject emailInfo() throws Exception {
        return call("Home/Device/emailGetAllInfo", "device_id", "" + deviceId).getAsJsonArray().get(0).getAsJsonObject();
    }

    /**
     * Unlike the e-mail reader, the SMS settings come back as a single object, so no element is
     * picked.
     */
    private JsonObject phoneInfo() throws Exception {
        return call("Home/Device/phoneGetAllInfo", "device_id", "" + deviceId).getAsJsonObject();
    }

    /** Home → the device's row → its settings (device management) → Notices, each through the intent the screen starts. */
    private static NoticeActivity menu() throws Exception {
        MainAllActivity main = start(MainAllActivity.class, null);
        RecyclerView devices = home(main).findViewById(R.id.record_rv);
        // The device's row is tapped only once the list holds exactly the one bound box; an
        // earlier tap would find no row to click.
        waitFor(() -> devices.getAdapter().getItemCount() == 1);
        click(row(devices, 0));
        M126Activity box = open(nextStarted(main), M126Activity.class);
        waitFor(() -> ((TextView) box.findViewById(R.id.number_remaining)).length() > 0);   // the clock page has its equipment
        // The toolbar's right button opens device management from the box page.
        click(box, R.id.toolBar_right);
        DeviceManagementActivity management = open(nextStarted(box), DeviceManagementActivity.class);
        click(management, R.id.notice_rl);
        // Each step opens the intent the previous screen actually started, so every screen gets
        // the extras the app itself put there rather than ones the test made up.
        return open(nextStarted(management), NoticeActivity.class);
    }

    /** A channel of the notice menu (e-mail or SMS), opened with the intent the menu starts. */
    private static <T extends android.app.Activity> T channel(NoticeActivity menu, int row, Class<T> type) throws Exception {
        // The row id alone decides which screen starts; the class only states what the test
        // expects to receive.
        click(menu, row);
        return open(nextStarted(menu), type);
    }

    /** The settings arrived: with the notice off (the stand-in's start) its box or row is hidden. */
    private static boolean loaded(android.app.Activity a, int id) {
        // GONE is the sign of loaded settings: with the notice off, the box or row is hidden only
        // after the loaded settings are applied, so waiting on it keeps later clicks from being
        // overwritten by the load.
        return a.findViewById(id).getVisibility() == android.view.View.GONE;
    }

    private static void type(CountCharLayout box, String text) {
        // Sets the text directly, without key events.
        box.setText(text);
    }

    @Test
    public void h1NoticeMenuOpensEachChannelForTheDevice() throws Exception {
        boundM126("13800000101");
        NoticeActivity menu = menu();
        click(menu, R.id.notice_email_rl);
        Intent next = nextStarted(menu);
        assertEquals(NoticeEmailActivity.class.getName(), next.getComponent().getClassName());
        // The channel screen must get the box's id as device_id; 0 is the fallback if the extra
        // were absent, and it never equals a bound id.
        assertEquals(deviceId, next.getIntExtra("device_id", 0));
        click(menu, R.id.notice_sms_rl);
        // The same menu is tapped again, and the new intent replaces the first, so each row is
        // checked on its own.
        next = nextStarted(menu);
        assertEquals(NoticeSMSActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(deviceId, next.getIntExtra("device_id", 0));
    }

    @Test
    public void h2EmailNoticeSavesAndReadsBack() throws Exception {
        boundM126("13800000102");
        NoticeActivity menu = menu();
        NoticeEmailActivity screen = channel(menu, R.id.notice_email_rl, NoticeEmailActivity.class);
        // Nothing is changed until the time-out box is hidden, which shows the loaded settings
        // with that notice off.
        waitFor(() -> loaded(screen, R.id.content_time_out));
        click(screen, R.id.notice_email_rl);
        // The recipient editor is started for a result, so its intent comes from the for-result
        // record and not from nextStarted.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        NoticeEditEmailActivity edit = open(next, NoticeEditEmailActivity.class);
        ((EditText) edit.findViewById(R.id.email1_tv)).setText("carer@example.org");
        click(edit, R.id.save);
        waitFor(edit::isFinishing);
        // The editor's own result code and intent are handed back by hand; this is what makes the
        // notice screen read its recipients again.
        shadowOf(screen).receiveResult(next, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        answered();                                   // the recipients are read again
        // Switching the time-out notice on shows its text box. The text set next is well over ten
        // characters, so the length check that refuses nine characters passes.
        click(screen, R.id.open_push_time_out);
        type(screen.findViewById(R.id.content_time_out), "Mum has not taken her pills yet.");
        click(screen, R.id.save);
        waitFor(screen::isFinishing);
        // The success toast shows only after the save has finished and the screen is closing.
        assertEquals(screen.getString(R.string.save_email_setting_success), toast());
        JsonObject stored = emailInfo();
        // 2 is the stored flag for a notice switched on; the refusal test below shows 1 for one
        // left off.
        assertEquals(2, stored.get("is_e_chao").getAsInt());
        assertEquals("Mum has not taken her pills yet.", stored.get("e_chao_t").getAsString());

        // Opening the channel again from the same menu loads the saved state: the switch becomes
        // checked and the box holds the saved text.
        NoticeEmailActivity again = channel(menu, R.id.notice_email_rl, NoticeEmailActivity.class);
        waitFor(() -> ((android.widget.ToggleButton) again.findViewById(R.id.open_push_time_out)).isChecked());
        assertEquals("Mum has not taken her pills yet.", ((CountCharLayout) again.findViewById(R.id.content_time_out)).getText());
    }

    @Test
    public void h2EmailNoticeRefusesShortTextAndNoRecipient() throws Exception {
        boundM126("13800000103");
        NoticeEmailActivity screen = channel(menu(), R.id.notice_email_rl, NoticeEmailActivity.class);
        // Waits on the forgotten-dose box being hidden, so the loaded settings are in place before
        // the switch is touched.
        waitFor(() -> loaded(screen, R.id.content_forget));
        click(screen, R.id.open_push_forget);
        type(screen.findViewById(R.id.content_forget), "123456789");
        // Nine characters are refused with the too-short message before the recipients are even
        // checked.
        click(screen, R.id.save);
        assertEquals(screen.getString(R.string.save_email_content_short), toast());
        type(screen.findViewById(R.id.content_forget), "1234567890");
        // Ten characters pass the length check, but with no recipient entered the save is refused
        // again, this time with the no-email message.
        click(screen, R.id.save);
        assertEquals(screen.getString(R.string.no_email), toast());
        // Neither save went through, so the stored forgotten-dose flag is still 1, meaning off.
        assertEquals(1, emailInfo().get("is_e_lou").getAsInt());
    }

    @Test
    public void h3EditedRecipientsAreStoredAndShownAgain() throws Exception {
        boundM126("13800000104");
        NoticeEmailActivity screen = channel(menu(), R.id.notice_email_rl, NoticeEmailActivity.class);
        click(screen, R.id.notice_email_rl);
        // Opened for a result like the editor above, and read from the for-result record.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        NoticeEditEmailActivity edit = open(next, NoticeEditEmailActivity.class);
        ((EditText) edit.findViewById(R.id.email1_tv)).setText("son@example.org");
        ((EditText) edit.findViewById(R.id.email3_tv)).setText("daughter@example.org");
        // The first and third fields are filled and the second is left empty.
        click(edit, R.id.save);
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.save_email_success), toast());
        // The stored list has only two entries, in field order, so empty fields are dropped rather
        // than saved as blanks.
        assertEquals("[\"son@example.org\",\"daughter@example.org\"]", emailInfo().get("email").toString());

        // back on the notice screen the recipients are read again; the next edit shows them in order
        shadowOf(screen).receiveResult(next, 1000, null);
        // A one-element array lets the lambda hand out the latest intent, since any local it
        // captures must be effectively final.
        Intent[] again = new Intent[1];
        // Each attempt taps again and takes the newest intent until one carries both addresses; a
        // tap made before the reload finished would carry the old list.
        waitFor(() -> {
            click(screen, R.id.notice_email_rl);
            again[0] = shadowOf(screen).getNextStartedActivityForResult().intent;
            return again[0].getStringArrayListExtra("email") != null && again[0].getStringArrayListExtra("email").size() == 2;
        });
        NoticeEditEmailActivity reopened = open(again[0], NoticeEditEmailActivity.class);
        // The reopened editor fills its fields from the list in order, so the address typed into
        // the third field now shows in the second.
        assertEquals("son@example.org", ((EditText) reopened.findViewById(R.id.email1_tv)).getText().toString());
        assertEquals("daughter@example.org", ((EditText) reopened.findViewById(R.id.email2_tv)).getText().toString());
    }

    @Test
    public void h4SmsNoticeWithChosenTemplateSavesAndReadsBack() throws Exception {
        boundM126("13800000105");
        NoticeSMSActivity sms = channel(menu(), R.id.notice_sms_rl, NoticeSMSActivity.class);
        // Waits for the time-out template row to be hidden, which shows the loaded settings with
        // that notice off.
        waitFor(() -> loaded(sms, R.id.time_out_sms_rl));
        // A phone is added first, because saving an SMS notice with none is refused, as
        // h4SmsNoticeNeedsAPhone shows.
        click(sms, R.id.notice_phone_rl);
        Intent toPhones = shadowOf(sms).getNextStartedActivityForResult().intent;
        NoticeEditPhoneActivity phones = open(toPhones, NoticeEditPhoneActivity.class);
        ((EditText) phones.findViewById(R.id.phone1_tv)).setText("13912345678");
        click(phones, R.id.save);
        waitFor(phones::isFinishing);
        // The phone editor's result is passed back by hand so that the SMS screen reads its phones
        // again.
        shadowOf(sms).receiveResult(toPhones, shadowOf(phones).getResultCode(), shadowOf(phones).getResultIntent());
        answered();                                   // the phones are read again

        // Switching the time-out notice on shows the template row, which is tapped next.
        click(sms, R.id.open_push_time_out);
        click(sms, R.id.time_out_sms_rl);
        Intent next = shadowOf(sms).getNextStartedActivityForResult().intent;
        NoticeChooseSmsModeActivity choose = open(next, NoticeChooseSmsModeActivity.class);
        // The chooser wraps its list in a PullLoadMoreRecyclerView, so the inner RecyclerView is
        // taken to count and tap rows.
        RecyclerView list = ((com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView) choose.findViewById(R.id.recycler_view)).getRecyclerView();
        // Four templates are offered once loaded; row 1 is the second of them.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        click(row(list, 1));
        // Tapping a row sets result code 1000 at once; that code and the result intent are then
        // handed to the SMS screen.
        assertEquals(1000, shadowOf(choose).getResultCode());
        shadowOf(sms).receiveResult(next, 1000, shadowOf(choose).getResultIntent());
        // The row shows the sms_mode label followed by the template's number, so row 1 appears as
        // 2, and the same 2 is what gets stored as p_chao_t.
        assertEquals(sms.getString(R.string.sms_mode) + "2", ((TextView) sms.findViewById(R.id.time_out_sms)).getText().toString());
        click(sms, R.id.save);
        waitFor(sms::isFinishing);
        assertEquals(sms.getString(R.string.save_phone_setting_success), toast());
        JsonObject stored = phoneInfo();
        // 2 again marks the time-out notice as on.
        assertEquals(2, stored.get("is_p_chao").getAsInt());
        assertEquals("2", stored.get("p_chao_t").getAsString());
    }

    @Test
    public void h4SmsNoticeNeedsAPhone() throws Exception {
        boundM126("13800000106");
        NoticeSMSActivity sms = channel(menu(), R.id.notice_sms_rl, NoticeSMSActivity.class);
        // Waits on the overtime row here; any hidden row shows that the loaded settings are in
        // place.
        waitFor(() -> loaded(sms, R.id.overtime_sms_rl));
        click(sms, R.id.open_push_forget);
        // The forgotten-dose notice is on but no phone exists, so save is refused with the
        // no-phone message.
        click(sms, R.id.save);
        assertEquals(sms.getString(R.string.no_phone), toast());
        // The refused save leaves is_p_lou at 1, meaning off.
        assertEquals(1, phoneInfo().get("is_p_lou").getAsInt());
    }

    @Test
    public void h5EditedPhonesAreStored() throws Exception {
        boundM126("13800000107");
        NoticeSMSActivity sms = channel(menu(), R.id.notice_sms_rl, NoticeSMSActivity.class);
        click(sms, R.id.notice_phone_rl);
        // The phone editor is started for a result, so its intent is read from the for-result
        // record.
        NoticeEditPhoneActivity edit = open(shadowOf(sms).getNextStartedActivityForResult().intent, NoticeEditPhoneActivity.class);
        ((EditText) edit.findViewById(R.id.phone2_tv)).setText("13700000000");
        click(edit, R.id.save);
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.save_phone_success), toast());
        // Only the second field was filled, yet the number comes back as the first stored entry,
        // so empty fields are skipped. The country code 86 is stored even though none was typed.
        JsonObject phone = phoneInfo().getAsJsonArray("phone").get(0).getAsJsonObject();
        assertEquals("86", phone.get("country_code").getAsString());
        assertEquals("13700000000", phone.get("num").getAsString());
    }
}
