/*
 * Drives MainActivity, the per-device hub, through its four tabs against the REST server. Each
 * test signs in, uses HubSupport to bind devices, add alarms or set a box online, starts the hub
 * with no extras, and then switches tabs with click. tab finds the fragment that is now added and
 * returns its view. Assertions read visible text through HubSupport.texts, and they read started
 * screens through nextStarted, which yields started intents in order. Because loading is
 * asynchronous, waitFor polls until the awaited text appears.
 */
package com.dorrevik.cn.hub;

import static com.dorrevik.cn.hub.HubSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.AddAlarmActivity;
import com.dorrevik.cn.view.activity.HandBookActivity;
import com.dorrevik.cn.view.activity.KitDetailsActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.MainActivity;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.ReportActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;
import com.dorrevik.cn.view.fragment.AlarmFragment;
import com.dorrevik.cn.view.fragment.FirstFragment;
import com.dorrevik.cn.view.fragment.SecondFragment;
import com.dorrevik.cn.view.fragment.ThreeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The per-device hub (MainActivity and its four tabs), opened as BindWechatLoginActivity opens it after a
 * sign-in with a bound device: no extras, so the records tab shows first.
 */
@Config(qualifiers = "w411dp-h891dp")
public class MainHubTest extends JobTest {


    /**
     * Returns the first added fragment of the given type. A tab is added only after it has been
     * shown, so every tab except the records tab needs click on its radio button first; otherwise
     * this throws with the fragment's simple name.
     */
    private static View tab(MainActivity hub, Class<? extends Fragment> type) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    private static void click(Activity screen, int radio) {
        // The idle after the click lets the tab switch and its fragment transaction finish before
        // tab() looks for the fragment.
        screen.findViewById(radio).performClick();
        idle();
    }

    @Test
    public void recordsTabShowsTheDayAndTheMonth() throws Exception {
        String[] s = loggedIn("13811110001", "abc123");
        int id = HubSupport.boundDevice(server, s, "SNH001", "M126");
        HubSupport.alarm(server, s, id, "08:00", "Vitamin C");
        // One log for today, scheduled at 08:00 and taken at 08:05, lets the day list show the
        // dose and the month view count it.
        server.addTakingLog("SNH001", LocalDate.now().toString(), "08:00", "08:05", 1);

        MainActivity hub = start(MainActivity.class, null);
        View records = tab(hub, FirstFragment.class);
        waitFor(() -> texts(records).contains("Vitamin C"));
        assertTrue(texts(records).contains("08:00"));
        assertTrue(texts(records).contains("Smart pill box M126"));

        // toolBar_right switches the records tab to the month summary. The single log above then
        // shows as on_time "1" and omitting_time "0".
        records.findViewById(R.id.toolBar_right).performClick();
        waitFor(() -> "1".equals(((TextView) records.findViewById(R.id.on_time)).getText().toString()));
        assertTrue(texts(records).contains(hub.getString(R.string.month_medication)));
        assertEquals("0", ((TextView) records.findViewById(R.id.omitting_time)).getText().toString());
    }

    @Test
    public void alarmsTabListsThePlanAndOpensTheEditor() throws Exception {
        String[] s = loggedIn("13811110002", "abc123");
        int id = HubSupport.boundDevice(server, s, "SNH002", "M126");
        HubSupport.alarm(server, s, id, "09:30", "Metformin");
        // The box is put online so the plan allows editing; without this, clicking the alarm row
        // would not open the editor.
        HubSupport.online(server, s, "SNH002", id);

        MainActivity hub = start(MainActivity.class, null);
        click(hub, R.id.radio_alarm);
        View alarms = tab(hub, AlarmFragment.class);
        waitFor(() -> texts(alarms).contains("Metformin"));
        assertTrue(texts(alarms).contains("09:30"));

        android.support.v7.widget.RecyclerView list = ((com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView)
                alarms.findViewById(R.id.record_rv)).getRecyclerView();
        // The child at index 1 is the row holding the 09:30 alarm, as the intent extras checked
        // below confirm.
        list.getChildAt(1).performClick();
        Intent editor = nextStarted(hub);
        assertEquals(AddAlarmActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(id, editor.getIntExtra("device_id", 0));
        // The editor receives the whole AlarmclockBean under "value" and the device under
        // "device_id", so a row click carries both.
        assertEquals("09:30", ((AlarmclockBean) editor.getSerializableExtra("value")).getAlarm_time());
    }

    /** The hub, closed within two seconds of a plan save on the alarms tab, is not hit by the save's delayed announcement. */
    @Test
    public void theHubClosesRightAfterAPlanSave() throws Exception {
        String[] s = loggedIn("13811110013", "abc123");
        int id = HubSupport.boundDevice(server, s, "SNH013", "M126");
        HubSupport.online(server, s, "SNH013", id);

        // The hub is built through a controller rather than start(), so that the test can destroy
        // it itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity hub = controller.get();
        click(hub, R.id.radio_alarm);
        View alarms = tab(hub, AlarmFragment.class);
        waitFor(() -> texts(alarms).contains(hub.getString(R.string.alarm_always_effective)));
        // open turns on an effective period. The wait succeeds once the period shows as
        // today/today in ISO form, for example "yyyy-MM-dd/yyyy-MM-dd", which means the save has
        // gone through.
        alarms.findViewById(R.id.open).performClick();
        String today = LocalDate.now().toString();
        waitFor(() -> (today + "/" + today).equals(((TextView) alarms.findViewById(R.id.effect_clock_tv)).getText().toString()));
        controller.pause().stop().destroy();
        // Running the main looper 3 s past the destroy delivers anything the save posted for
        // later. The test has no assert: it passes if none of those delayed messages throws on the
        // closed hub.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void deviceTabShowsTheNextDoseAndLeadsItEarly() throws Exception {
        String[] s = loggedIn("13811110003", "abc123");
        int id = HubSupport.boundDevice(server, s, "SNH003", "M126");
        // 23:59 keeps the alarm ahead of the clock for nearly the whole day, so it is the next
        // dose the device tab shows.
        HubSupport.alarm(server, s, id, "23:59", "Amlodipine");
        HubSupport.online(server, s, "SNH003", id);

        MainActivity hub = start(MainActivity.class, null);
        click(hub, R.id.radio_second);
        View device = tab(hub, SecondFragment.class);
        waitFor(() -> texts(device).contains("Amlodipine"));
        assertEquals("28", ((TextView) device.findViewById(R.id.number_remaining)).getText().toString());

        device.findViewById(R.id.pre_take).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.ask_pre_take), ((TextView) ask.findViewById(R.id.title)).getText().toString());
        // Confirming the pre-take dialog sends the lead request. The wait then polls the server's
        // current-info reply until it reports the guided cell, which proves the request reached
        // the server, not only the screen.
        ask.findViewById(R.id.confirm).performClick();
        waitFor(() -> HubSupport.post(server, "Home/Device/get_device_current_info_new", "device_id", String.valueOf(id),
                "uid", s[0], "access_token", s[1]).contains("Guided to cell"));
    }

    @Test
    public void deviceTabBindsAScannedBox() throws Exception {
        String[] s = loggedIn("13811110004", "abc123");
        HubSupport.boundDevice(server, s, "SNH004", "M126");
        // SNH005 exists on the server but is not yet bound to this account; the scan below binds
        // it.
        server.addDevice("SNH005", "M126");

        MainActivity hub = start(MainActivity.class, null);
        click(hub, R.id.radio_second);
        View device = tab(hub, SecondFragment.class);
        waitFor(() -> texts(device).contains("Smart pill box"));

        device.findViewById(R.id.toolBar_left).performClick();
        // toolBar_left starts CustomScanActivity for a result. receiveResult hands back a scanned
        // code whose dn parameter is SNH005, as the scanner would.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(com.dorrevik.cn.view.activity.CustomScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent code = new Intent().putExtra("SCAN_RESULT", "https://box.example/?dn=SNH005");
        shadowOf(hub).receiveResult(scan.intent, Activity.RESULT_OK, code);
        waitFor(() -> ShadowToast.showedToast(hub.getString(R.string.become_watchdog)));
        // The device list for the uid is read straight from the server, to show that the bind was
        // stored and not only announced by the toast.
        assertTrue(HubSupport.post(server, "Home/Device/get_device_list_by_uid", "uid", s[0], "access_token", s[1]).contains("SNH005"));
    }

    @Test
    public void remainingMedicineOpensFromTheDeviceCard() throws Exception {
        String[] s = loggedIn("13811110006", "abc123");
        int id = HubSupport.boundDevice(server, s, "SNH006", "M126");
        HubSupport.alarm(server, s, id, "23:58", "Atorvastatin");

        MainActivity hub = start(MainActivity.class, null);
        click(hub, R.id.radio_second);
        View device = tab(hub, SecondFragment.class);
        waitFor(() -> texts(device).contains("Atorvastatin"));
        device.findViewById(R.id.rl).performClick();
        Intent open = nextStarted(hub);
        assertEquals(KitDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("device_id", 0));

        // Robolectric records the started intent but does not run that activity, so
        // KitDetailsActivity is built from the same intent to check its list.
        KitDetailsActivity kit = Robolectric.buildActivity(KitDetailsActivity.class, open).setup().get();
        idle();
        View list = kit.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("Atorvastatin"));
        // The expected "1" is the drug_amount that HubSupport.alarm always sends, shown after the
        // powder label.
        assertTrue(texts(list).contains(kit.getString(R.string.powder) + "1"));
        assertTrue(texts(list).contains("23:58"));
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsPages() throws Exception {
        loggedIn("13811110007", "abc123");
        MainActivity hub = start(MainActivity.class, null);
        click(hub, R.id.radio_three);
        View mine = tab(hub, ThreeFragment.class);
        waitFor(() -> texts(mine).contains("13811110007"));

        // nextStarted takes the intents in start order, so each assertion reads the screen opened
        // by the click just before it. The report opens with type 2, and case_history opens
        // ReportActivity with type 1.
        mine.findViewById(R.id.report).performClick();
        Intent report = nextStarted(hub);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(2, report.getIntExtra("type", 0));
        mine.findViewById(R.id.case_history).performClick();
        assertEquals(1, nextStarted(hub).getIntExtra("type", 0));
        mine.findViewById(R.id.my_focus).performClick();
        assertEquals(MyAttentionActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        mine.findViewById(R.id.toolBar_right_text).performClick();
        assertEquals(SystemSettingActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        mine.findViewById(R.id.loadrunner).performClick();
        Intent guide = nextStarted(hub);
        assertEquals(HandBookActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(1, guide.getIntExtra("type", 0));
    }

    @Test
    public void theToolbarOpensTheUserGuide() throws Exception {
        loggedIn("13811110008", "abc123");
        MainActivity hub = start(MainActivity.class, null);
        android.support.v7.widget.Toolbar bar = hub.findViewById(R.id.toolbar);
        View guide = null;
        // The guide entry has no id in the toolbar, so it is found by its text, the loadrunner
        // string. If several children match, the last one wins.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && hub.getString(R.string.loadrunner).equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                guide = bar.getChildAt(i);
            }
        }
        guide.performClick();
        Intent open = nextStarted(hub);
        assertEquals(HandBookActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("type", 0));
    }

    @Test
    public void withoutADeviceEachTabSaysSo() throws Exception {
        loggedIn("13811110009", "abc123");
        MainActivity hub = start(MainActivity.class, null);
        String none = hub.getString(R.string.no_user_device);
        // The records tab is the first one shown, so tab() finds it without a click. Every tab
        // puts no_user_device in its toolbar centre.
        View records = tab(hub, FirstFragment.class);
        waitFor(() -> none.equals(((TextView) records.findViewById(R.id.toolBar_center)).getText().toString()));
        records.findViewById(R.id.toolBar_left_text).performClick();
        assertEquals(hub.getString(R.string.begin_bundle), toast());

        click(hub, R.id.radio_alarm);
        View alarms = tab(hub, AlarmFragment.class);
        waitFor(() -> none.equals(((TextView) alarms.findViewById(R.id.toolBar_center)).getText().toString()));

        click(hub, R.id.radio_second);
        View device = tab(hub, SecondFragment.class);
        waitFor(() -> none.equals(((TextView) device.findViewById(R.id.toolBar_center)).getText().toString()));
        // With no device, the card click shows begin_bundle and opens nothing, so nextStarted
        // returns null.
        device.findViewById(R.id.rl).performClick();
        assertEquals(hub.getString(R.string.begin_bundle), toast());
        assertEquals(null, nextStarted(hub));
    }

    @Test
    public void aGuardianMayNotEditOrLeadTheDose() throws Exception {
        String[] admin = loggedIn("13811110010", "abc123");
        int id = HubSupport.boundDevice(server, admin, "SNH010", "M126");
        HubSupport.alarm(server, admin, id, "10:15", "Vitamin C");
        HubSupport.online(server, admin, "SNH010", id);
        // The second loggedIn replaces the session, so the hub below opens as the guardian. The
        // guardian is bound to the admin's box SNH010 through bundle_device directly.
        String[] guardian = loggedIn("13811110011", "abc123");
        HubSupport.post(server, "Home/Device/bundle_device", "product_sn", "SNH010", "uid", guardian[0], "access_token", guardian[1]);

        MainActivity hub = start(MainActivity.class, null);
        click(hub, R.id.radio_alarm);
        View alarms = tab(hub, AlarmFragment.class);
        waitFor(() -> texts(alarms).contains("10:15"));
        ((com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView) alarms.findViewById(R.id.record_rv)).getRecyclerView()
                .getChildAt(1).performClick();
        // A guardian's row click shows guest_no_right and starts no editor, even though the box is
        // online.
        assertEquals(hub.getString(R.string.guest_no_right), toast());
        assertEquals(null, nextStarted(hub));

        click(hub, R.id.radio_second);
        View device = tab(hub, SecondFragment.class);
        waitFor(() -> texts(device).contains("Vitamin C"));
        // pre_take stays INVISIBLE, not GONE, for a guardian.
        assertEquals(View.INVISIBLE, device.findViewById(R.id.pre_take).getVisibility());
    }

    @Test
    public void aGuestSignsOutFromTheMineTab() throws Exception {
        loggedIn("13811110012", "abc123");
        // login_type is set to 10 after sign-in. With this value the mine tab's right toolbar text
        // is exit_setting rather than the settings entry.
        UserPreferences.getInstance().putInt("login_type", 10);
        MainActivity hub = start(MainActivity.class, null);
        click(hub, R.id.radio_three);
        TextView exit = tab(hub, ThreeFragment.class).findViewById(R.id.toolBar_right_text);
        assertEquals(hub.getString(R.string.exit_setting), exit.getText().toString());
        exit.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        // Signing out clears login_type to 0 and account to an empty string, opens LoginActivity
        // and finishes the hub.
        assertEquals(0, UserPreferences.getInstance().getInt("login_type"));
        assertEquals("", UserPreferences.getInstance().getString("account"));
        assertTrue(hub.isFinishing());
    }
}
