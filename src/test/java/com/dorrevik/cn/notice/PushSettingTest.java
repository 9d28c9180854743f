/*
 * Exercises push notices reached from the Mine tab: the settings of a single device for both
 * series, batch settings across chosen devices, the mailboxes a push can go to, and the
 * account-wide switches. pushList walks to the device-type list and opens one series. Each test
 * then follows the app's own intents and checks the server's stored values with pushOf,
 * pushDevices or direct calls. Device notice flags read back as 1 when off and 2 when on, while
 * the account switches use 0. Loads and saves finish asynchronously, so views and server reads are
 * both polled with waitFor.
 */
package com.dorrevik.cn.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.DeviceNoticeActivity;
import com.dorrevik.cn.view.activity.EmailActivity;
import com.dorrevik.cn.view.activity.EmailListActivity;
import com.dorrevik.cn.view.activity.NoticeMethodActivity;
import com.dorrevik.cn.view.activity.PushBatchSettingActivity;
import com.dorrevik.cn.view.activity.PushBatchSettingM105Activity;
import com.dorrevik.cn.view.activity.PushDetailSettingM105Activity;
import com.dorrevik.cn.view.activity.PushDetailSettingNewActivity;
import com.dorrevik.cn.view.activity.PushSettingActivity;
import com.dorrevik.cn.view.activity.PushSettingM105Activity;
import com.dorrevik.cn.view.activity.PushSettingNewActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push notices per device and in batch, and the push mailboxes, reached from Mine -> System settings. */
public class PushSettingTest extends DeviceJobTest {

    /** Mine → System settings → Push → a device type (row 0 the M126 series, row 1 the M105 one): its push list, each through the intent the screen starts. */
    private static <T extends Activity> T pushList(int typeRow, Class<T> type) throws Exception {
        // Opens System settings through the Mine tab.
        SystemSettingActivity settings = fromMine(R.id.setting);
        click(settings, R.id.push);
        DeviceNoticeActivity types = open(nextStarted(settings), DeviceNoticeActivity.class);
        // Both series rows must be shown before one is tapped: row 0 opens the M126 list and row 1
        // the M105 list.
        waitFor(() -> rows(types).getAdapter().getItemCount() == 2);
        click(row(rows(types), typeRow));
        // The class passed in only states the expected screen; the row decides which screen
        // starts.
        return open(nextStarted(types), type);
    }

    private static RecyclerView rows(Activity a) {
        View v = a.findViewById(R.id.record_rv);
        // Some screens wrap their list in a PullLoadMoreRecyclerView and others use a plain
        // RecyclerView under the same id, so the inner list is unwrapped when it is present.
        return v instanceof PullLoadMoreRecyclerView ? ((PullLoadMoreRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    private static boolean on(Activity a, int toggle) {
        // Checked state of a ToggleButton; the tests poll it to learn when loaded settings have
        // been applied.
        return ((ToggleButton) a.findViewById(toggle)).isChecked();
    }

    /** The push settings the stand-in holds for a push id. */
    private JsonObject pushOf(String pushId) throws Exception {
        // The endpoint takes push_ids, so a single id is sent in that parameter, and one object
        // comes back.
        return call("Home/Pushs/pushAllDisplay", "push_ids", pushId).getAsJsonObject();
    }

    /** The device list of one series as the push screens get it. */
    private JsonArray pushDevices(String series) throws Exception {
        // With null, every device is listed; otherwise only the given equipment_series, such as
        // "2", the series the M105 list shows in h7SettingOpensNothingOneDetailOrTheBatch.
        return series == null ? call("Home/Pushs/pushAdmin").getAsJsonArray() : call("Home/Pushs/pushAdmin", "equipment_series", series).getAsJsonArray();
    }

    @Test
    public void h6PushSettingsOfOneDeviceSaveAndReadBack() throws Exception {
        login("13800000201");
        bind("SN-H6", "M126");
        PushSettingNewActivity list = pushList(0, PushSettingNewActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        click(row(rows(list), 0));
        PushDetailSettingNewActivity detail = open(nextStarted(list), PushDetailSettingNewActivity.class);
        // The overtime switch comes on from the loaded settings; tapping it earlier would act on
        // the default state.
        waitFor(() -> on(detail, R.id.open_over));

        // The tap alone saves: this screen has no save step, so the server is polled for the
        // change.
        click(detail, R.id.open_over);
        // With one device bound, element 0 of the unfiltered list is this device's push.
        String pushId = pushDevices(null).get(0).getAsJsonObject().get("push_id").getAsString();
        waitFor(() -> pushOf(pushId).get("is_outtime").getAsInt() == 1);
        // Only the tapped notice changed; the forgotten-dose flag stays 2, meaning on.
        assertEquals(2, pushOf(pushId).get("is_forget").getAsInt());

        click(row(rows(list), 0));
        // Reopening from the same list reads the saved state. open_miss coming on marks the load
        // as done, after which open_over must be off.
        PushDetailSettingNewActivity again = open(nextStarted(list), PushDetailSettingNewActivity.class);
        waitFor(() -> on(again, R.id.open_miss));
        assertFalse(on(again, R.id.open_over));
    }

    @Test
    public void h6NoticeMethodIsChosenAndSaved() throws Exception {
        login("13800000202");
        bind("SN-H6M", "M105");
        PushSettingM105Activity list = pushList(1, PushSettingM105Activity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        click(row(rows(list), 0));
        PushDetailSettingM105Activity detail = open(nextStarted(list), PushDetailSettingM105Activity.class);
        // The device bean passed in by the list carries the push id used for every server read
        // below.
        DeviceBean device = (DeviceBean) detail.getIntent().getSerializableExtra("device");
        String method = detail.getString(R.string.notice_method_1);
        // Waits until the method label shows the first method, which means the settings have
        // loaded.
        waitFor(() -> method.equals(((TextView) detail.findViewById(R.id.tv_notice_method)).getText().toString()));
        click(detail, R.id.ll_notice_method);
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The current method is handed to the chooser as push_mode.
        assertEquals(method, next.getStringExtra("push_mode"));
        NoticeMethodActivity methods = open(next, NoticeMethodActivity.class);

        // nothing chosen: the screen stays with a hint
        click(row(rows(methods), 0));
        // Row 0 came preselected, so the first tap left nothing chosen. Going back with nothing
        // chosen only shows the hint, and the screen stays open.
        methods.onBackPressed();
        assertEquals(methods.getString(R.string.notice_method_hint), toast());
        assertFalse(methods.isFinishing());

        // A second tap on row 0 selects it again, so a tap toggles the row.
        click(row(rows(methods), 0));
        methods.onBackPressed();
        // With a method chosen, back finishes the chooser and leaves its result for the detail
        // screen.
        assertTrue(methods.isFinishing());
        // the chosen method is saved at once; the switch's save must not overtake it
        boolean[] saved = {false};
        // The flag flips when event 25 arrives and then stays set, because later events are ORed
        // into it.
        com.dorrevik.cn.util.EventBus.getInstance().addListener((what, data) -> saved[0] |= what == 25);
        shadowOf(detail).receiveResult(next, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
        // The switch is tapped only after that event, so its own save cannot overtake the method
        // save.
        waitFor(() -> saved[0]);
        click(detail, R.id.open_push);
        waitFor(() -> pushOf(device.getPush_id()).get("all_push").getAsInt() == 1);
        // The first row's method is stored as push_mode "1".
        assertEquals("1", pushOf(device.getPush_id()).get("push_mode").getAsString());
    }

    @Test
    public void h7BatchSettingsApplyToEveryChosenDevice() throws Exception {
        login("13800000203");
        bind("SN-H7A", "M126");
        bind("SN-H7B", "M126");
        PushSettingNewActivity list = pushList(0, PushSettingNewActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 2);
        // Tapping the multi-selection text puts the list in choosing mode; tv_select then chooses
        // every row, and tv_setting opens the batch screen.
        click(withText(list.getWindow().getDecorView(), list.getString(R.string.multi_selections)));
        click(list, R.id.tv_select);
        click(list, R.id.tv_setting);
        PushBatchSettingActivity batch = open(nextStarted(list), PushBatchSettingActivity.class);
        // The chosen push ids arrive as one comma-separated string, so two devices give two parts.
        assertEquals(2, batch.getIntent().getStringExtra("push_ids").split(",").length);
        // Loaded batch settings show open_miss on; only after that are the forgotten-dose and
        // offline switches tapped.
        waitFor(() -> on(batch, R.id.open_miss));
        click(batch, R.id.open_miss);
        click(batch, R.id.open_offline);
        // The save button is found by its text rather than by an id.
        click(withText(batch.getWindow().getDecorView(), batch.getString(R.string.save)));
        waitFor(batch::isFinishing);
        // The success toast reuses the change_password_success text.
        assertEquals(batch.getString(R.string.change_password_success), toast());
        // Every device gets the same values: both tapped notices are stored as 1, and the
        // untouched overtime notice stays 2.
        for (com.google.gson.JsonElement d : pushDevices(null)) {
            JsonObject stored = pushOf(d.getAsJsonObject().get("push_id").getAsString());
            assertEquals(1, stored.get("is_forget").getAsInt());
            assertEquals(1, stored.get("is_online").getAsInt());
            assertEquals(2, stored.get("is_outtime").getAsInt());
        }
    }

    @Test
    public void h7SettingOpensNothingOneDetailOrTheBatch() throws Exception {
        login("13800000204");
        // An M110 and an M105 are bound, and both appear in the M105 list, which has to show two
        // rows.
        bind("SN-H7C", "M110");
        bind("SN-H7D", "M105");
        // storage and location were allowed at an earlier start: the main screen asks for nothing, so a tap that opens nothing leaves nothing started
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PushSettingM105Activity list = pushList(1, PushSettingM105Activity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 2);
        View multi = withText(list.getWindow().getDecorView(), list.getString(R.string.multi_selections));
        click(multi);
        click(list, R.id.tv_setting);
        // In choosing mode with nothing chosen, the settings button starts nothing.
        assertNull(nextStarted(list));

        // With one row chosen, the button opens that device's detail screen directly instead of
        // the batch screen.
        click(row(rows(list), 1));
        click(list, R.id.tv_setting);
        Intent one = nextStarted(list);
        assertEquals(PushDetailSettingM105Activity.class.getName(), one.getComponent().getClassName());
        // The detail screen's bean carries the push id of the second device in the server's list
        // for that series, matching row 1.
        assertEquals(pushDevices("2").get(1).getAsJsonObject().get("push_id").getAsString(), ((DeviceBean) one.getSerializableExtra("device")).getPush_id());

        // Multi-selection is tapped again and tv_select chooses both rows, so the button now opens
        // the batch screen with two ids.
        click(multi);
        click(list, R.id.tv_select);
        click(list, R.id.tv_setting);
        Intent both = nextStarted(list);
        assertEquals(PushBatchSettingM105Activity.class.getName(), both.getComponent().getClassName());
        assertEquals(2, both.getStringExtra("push_ids").split(",").length);
    }

    @Test
    public void h8PushMailboxIsAddedResentAndUnbound() throws Exception {
        login("13800000205");
        bind("SN-H8", "M126");
        PushSettingNewActivity list = pushList(0, PushSettingNewActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        click(row(rows(list), 0));
        PushDetailSettingNewActivity detail = open(nextStarted(list), PushDetailSettingNewActivity.class);
        DeviceBean device = (DeviceBean) detail.getIntent().getSerializableExtra("device");
        // The mailbox row opens this push's list of mailboxes.
        click(detail, R.id.tv_mailbox);
        EmailListActivity mailboxes = open(nextStarted(detail), EmailListActivity.class);

        // add: an empty row opens the editor for that row
        click(mailboxes, R.id.email2_rl);
        EmailActivity add = open(nextStarted(mailboxes), EmailActivity.class);
        // Sending with an empty address is refused with the fill_email_hint message.
        click(add, R.id.btn_send);
        assertEquals(add.getString(R.string.fill_email_hint), toast());
        ((EditText) add.findViewById(R.id.et_email)).setText("nurse@example.org");
        Dialog notice = ShadowDialog.getLatestDialog();   // the main screen's first-start notice
        click(add, R.id.btn_send);
        // The send has finished once a dialog other than the one noted before is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());
        JsonObject stored = call("Home/Pushs/pushEmailDisplay", "push_id", device.getPush_id()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("nurse@example.org", stored.get("email").getAsString());
        // The stored mailbox records the list row it was entered from as the string "2", and a
        // status of 1 while it awaits verification.
        assertEquals("2", stored.get("row").getAsString());
        assertEquals(1, stored.get("status").getAsInt());
        TextView row2 = mailboxes.findViewById(R.id.email2_tv);
        // The open list updates its row to the awaiting text by itself, without being reopened.
        waitFor(() -> "Awaiting verification".equals(row2.getText().toString()));

        // resend with a corrected address
        click(mailboxes, R.id.email2_rl);
        EmailActivity resend = open(nextStarted(mailboxes), EmailActivity.class);
        // A pending mailbox opens with send disabled, and tv_re_edit must be tapped before the
        // address can be changed and sent again.
        assertFalse(resend.findViewById(R.id.btn_send).isEnabled());
        click(resend, R.id.tv_re_edit);
        ((EditText) resend.findViewById(R.id.et_email)).setText("nurse2@example.org");
        Dialog sent = ShadowDialog.getLatestDialog();
        click(resend, R.id.btn_send);
        // the app has the answer (and has told the lists) once it shows its own "sent" dialog
        waitFor(() -> ShadowDialog.getLatestDialog() != sent && ShadowDialog.getLatestDialog().isShowing());
        // The server is polled until the corrected address appears among the stored entries.
        waitFor(() -> call("Home/Pushs/pushEmailDisplay", "push_id", device.getPush_id()).toString().contains("nurse2@example.org"));

        // once the mail is confirmed the row shows the address, and it can be unbound
        assertTrue(server.confirmPushEmail("nurse2@example.org"));
        click(detail, R.id.tv_mailbox);
        // A fresh list reads the confirmed state and shows the address itself in row 2.
        EmailListActivity later = open(nextStarted(detail), EmailListActivity.class);
        TextView shown = later.findViewById(R.id.email2_tv);
        waitFor(() -> "nurse2@example.org".equals(shown.getText().toString()));
        click(later, R.id.email2_rl);
        EmailActivity bound = open(nextStarted(later), EmailActivity.class);
        // Unbinding finishes the editor and leaves no stored mailbox for the push.
        click(bound, R.id.btn_un_bound);
        waitFor(bound::isFinishing);
        assertEquals(bound.getString(R.string.change_password_success), toast());
        assertEquals(0, call("Home/Pushs/pushEmailDisplay", "push_id", device.getPush_id()).getAsJsonArray().size());
        // The list opened before the unbind also clears its row 2.
        waitFor(() -> shown.getText().toString().isEmpty());
    }

    @Test
    public void accountPushSwitchesAreSaved() throws Exception {
        login("13800000206");
        // Started directly, with no device bound; these switches belong to the account.
        PushSettingActivity screen = start(PushSettingActivity.class, null);
        waitFor(() -> on(screen, R.id.open_overtime));
        // The overtime switch starts on, and tapping it stores timeout_push_switch as 0.
        click(screen, R.id.open_overtime);
        waitFor(() -> call("Home/User/user_params").getAsJsonObject().get("timeout_push_switch").getAsInt() == 0);
        click(screen, R.id.open_push);
        // Turning the main push switch off hides the overtime row and stores push_switch as 0.
        waitFor(() -> screen.findViewById(R.id.over_time_rl).getVisibility() == View.GONE);
        assertEquals(0, call("Home/User/user_params").getAsJsonObject().get("push_switch").getAsInt());
    }
}
