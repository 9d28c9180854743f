/*
 * Starts screens directly with the extras each one reads, since no path through the app reaches
 * them, and checks each screen's single behaviour: its title, the intents it starts, the result it
 * returns and what it shows. title reads the toolbar's first TextView. Results of sub-screens are
 * fed back by hand with receiveResult. A nested shadow replaces the Wi-Fi P2P manager only for the
 * Wi-Fi Direct test, through @Config on that test, and its static fields carry the peers in and
 * the requested connection out.
 */
package com.dorrevik.cn.orphan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.AddDrugActivity;
import com.dorrevik.cn.view.activity.AddDrugsActivity;
import com.dorrevik.cn.view.activity.AssociatedApparatusActivity;
import com.dorrevik.cn.view.activity.BluetoothConnectHelpActivity;
import com.dorrevik.cn.view.activity.ConnectDeviceActivity;
import com.dorrevik.cn.view.activity.CustomScanDrugActivity;
import com.dorrevik.cn.view.activity.DeviceActionH5Activity;
import com.dorrevik.cn.view.activity.DrugStorageActivity;
import com.dorrevik.cn.view.activity.DrugsDetailsActivity;
import com.dorrevik.cn.view.activity.EditActivity;
import com.dorrevik.cn.view.activity.HandBookActivity;
import com.dorrevik.cn.view.activity.ImageActivity;
import com.dorrevik.cn.view.activity.MainActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.ScanDrugActivity;
import com.dorrevik.cn.view.activity.ScanDrugNewActivity;
import com.dorrevik.cn.view.activity.SetAlarmActivity;
import com.dorrevik.cn.view.activity.UnbindM105SuccessActivity;
import com.dorrevik.cn.view.activity.WifiDirectActivity;
import com.dorrevik.cn.view.activity.WifiTestActivity;
import com.dorrevik.cn.view.activity.WifiWebActivity;
import com.dorrevik.cn.view.fragment.FourFragment;
import com.dorrevik.cn.widget.ManualDialog;
import com.dorrevik.cn.widget.MultiStateView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screens that nothing in the app opens: each is started as the system would start it from the
 * manifest, with the extras it reads, and shown to do its one thing.
 */
public class OrphanScreensTest extends JobTest {


    /**
     * Returns the text of the first TextView child of the toolbar, or null when there is none;
     * callers compare it with the expected title string.
     */
    private static String title(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) return ((TextView) bar.getChildAt(i)).getText().toString();
        }
        return null;
    }

    @Test
    public void addMedicineOffersScanningOrTypingIt() {
        AddDrugActivity add = start(AddDrugActivity.class, null);
        assertEquals(add.getString(R.string.drugs_details), title(add));

        // The scan button starts the new scanner with type 2; 0 is the fallback if that extra were
        // missing.
        add.findViewById(R.id.scan).performClick();
        Intent scan = nextStarted(add);
        assertEquals(ScanDrugNewActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("type", 0));

        // Adding by hand starts the details screen with a fresh DrugBean whose amount is "1".
        add.findViewById(R.id.manually_add).performClick();
        Intent typed = nextStarted(add);
        assertEquals(DrugsDetailsActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("1", ((DrugBean) typed.getSerializableExtra("drugs")).getDrug_amount());
        // That intent's extras are then used to start the details screen itself, so its title can
        // be checked.
        DrugsDetailsActivity details = start(DrugsDetailsActivity.class, typed.getExtras());
        assertEquals(details.getString(R.string.drugs_details), title(details));
    }

    @Test
    public void scanningAMedicineReturnsItsCode() {
        ScanDrugActivity scan = start(ScanDrugActivity.class, null);
        // The scanner starts its camera screen for a result as soon as it is created.
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CustomScanDrugActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera screen is started separately from the recorded extras, only to check its
        // title and that the scan view is shown.
        CustomScanDrugActivity capture = start(CustomScanDrugActivity.class, camera.intent.getExtras());
        assertEquals(capture.getString(R.string.scanning_associated_drug), title(capture));
        assertTrue(capture.findViewById(R.id.dbv_custom).isShown());

        // In this example the scanner returns as drug_sn the part after the last slash of the
        // scanned text, with RESULT_OK, and then finishes.
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://drug.example/code/6920000000017"));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("6920000000017", shadowOf(scan).getResultIntent().getStringExtra("drug_sn"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aScanWithoutACodeSaysSoAndReturnsNothing() {
        ScanDrugActivity scan = start(ScanDrugActivity.class, null);
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        // A cancelled scan with no intent gives the scan_result_null toast and passes
        // RESULT_CANCELED on before finishing.
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(scan.getString(R.string.scan_result_null), toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void editingAnAlarmReturnsTheEditedAlarm() {
        AlarmclockBean alarm = new AlarmclockBean();
        alarm.setAlarm_time("08:30");
        List<DrugBean> drugs = new ArrayList<>();
        drugs.add(new DrugBean("Vitamin C", "1"));
        alarm.setDrugs(drugs);
        Bundle extras = new Bundle();
        extras.putSerializable("bean", alarm);
        // cid 7 is passed in so that it can be checked when it is forwarded to the add-drug
        // screen.
        extras.putInt("cid", 7);
        EditActivity edit = start(EditActivity.class, extras);
        // The alarm time is shown in the alarm_sound_tv view.
        assertEquals("08:30", ((TextView) edit.findViewById(R.id.alarm_sound_tv)).getText().toString());

        RecyclerView list = ((PullLoadMoreRecyclerView) edit.findViewById(R.id.recycler_view)).getRecyclerView();
        // Child 1 is the row after the one drug; tapping it starts AddDrugsActivity for a result
        // and forwards cid.
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult add = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(AddDrugsActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(7, add.intent.getIntExtra("cid", 0));
        // The added drug comes back as the medicalName and medicinesQuantity extras.
        shadowOf(edit).receiveResult(add.intent, Activity.RESULT_OK,
                new Intent().putExtra("medicalName", "Metformin").putExtra("medicinesQuantity", "2"));

        ((EditText) edit.findViewById(R.id.remar_ev)).setText("after breakfast");
        // Confirming returns the edited bean: the typed remark, and the drug list grown to two
        // with the new drug second.
        edit.findViewById(R.id.sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        AlarmclockBean saved = (AlarmclockBean) shadowOf(edit).getResultIntent().getSerializableExtra("bean");
        assertEquals("after breakfast", saved.getRemark());
        assertEquals(2, saved.getDrugs().size());
        assertEquals("Metformin", saved.getDrugs().get(1).getDrug_name());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void setAlarmListsItsSixReminders() {
        SetAlarmActivity set = start(SetAlarmActivity.class, null);
        assertEquals(set.getString(R.string.set_alarm), title(set));
        RecyclerView list = ((PullLoadMoreRecyclerView) set.findViewById(R.id.alarm_rv)).getRecyclerView();
        // The list holds one row more than the six reminders, seven in all, and its first child
        // carries a validity view.
        assertEquals(1 + 6, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.validity) != null);
    }

    @Test
    public void drugStorageShowsItsList() {
        DrugStorageActivity storage = start(DrugStorageActivity.class, null);
        RecyclerView list = storage.findViewById(R.id.record_rv);
        assertTrue(list.isShown());
        // With nothing loaded, the list is shown but empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingTheImageClosesIt() {
        ImageActivity image = start(ImageActivity.class, null);
        // A tap anywhere on the image finishes the screen.
        image.findViewById(R.id.image).performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void bluetoothHelpShowsItsTitle() {
        BluetoothConnectHelpActivity help = start(BluetoothConnectHelpActivity.class, null);
        assertEquals(help.getString(R.string.bluetooth_connect_help), title(help));
    }

    @Test
    public void connectDeviceShowsTheAppAndOpensTheAgreements() {
        ConnectDeviceActivity connect = start(ConnectDeviceActivity.class, null);
        assertEquals(connect.getString(R.string.device_connect), title(connect));
        // The name line starts with the app name, two spaces and V, with whatever the screen
        // appends after that.
        assertTrue(((TextView) connect.findViewById(R.id.nama)).getText().toString().startsWith(connect.getString(R.string.app_name) + "  V"));

        // The protocol link starts HandBookActivity with index 2 and the privacy_policy title
        // stripped of its 《 and 》 brackets.
        connect.findViewById(R.id.tv_protocol).performClick();
        Intent open = nextStarted(connect);
        assertEquals(HandBookActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("index", 0));
        assertEquals(connect.getString(R.string.privacy_policy).replace("《", "").replace("》", ""), open.getStringExtra("title"));
        // Pending main-thread work is run before the second link is tapped.
        idle();
        connect.findViewById(R.id.register_email).performClick();
        // The second link starts the same screen with index 1.
        assertEquals(1, nextStarted(connect).getIntExtra("index", 0));
    }

    @Test
    public void afterUnbindingGoingBackOpensTheHomePage() {
        // The language preference is set to 2 before the screen starts; with it, the function
        // image comes from the function mipmap.
        UserPreferences.getInstance().putInt("language", 2);
        UnbindM105SuccessActivity done = start(UnbindM105SuccessActivity.class, null);
        assertEquals(R.mipmap.function, shadowOf(((android.widget.ImageView) done.findViewById(R.id.iv_function)).getDrawable()).getCreatedFromResId());
        // Going back starts the main screen on tab 0 and finishes this one; -1 as the default
        // tells an absent tab extra apart from 0.
        done.findViewById(R.id.tv_goBack).performClick();
        Intent home = nextStarted(done);
        assertEquals(MainAllActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("tab", -1));
        assertTrue(done.isFinishing());
    }

    @Test
    public void deviceActionPageOpensTheAssociatedDevices() {
        Bundle extras = new Bundle();
        extras.putString("url", server.baseUrl() + "index.php?s=/Home/Article/get_article");
        extras.putString("title", "Device Actions");
        extras.putString("titleRight", "Network");
        extras.putInt("device_id", 1001);
        extras.putInt("role", 1);
        extras.putBoolean("is_gsm", true);
        DeviceActionH5Activity page = start(DeviceActionH5Activity.class, extras);
        // The page loads exactly the url extra, here the test server's article endpoint.
        assertEquals(extras.getString("url"), shadowOf((WebView) page.findViewById(R.id.content_web)).getLastLoadedUrl());
        Toolbar bar = page.findViewById(R.id.toolbar);
        // The right-hand toolbar text is found by its titleRight label and tapped.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && "Network".equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        Intent next = nextStarted(page);
        assertEquals(AssociatedApparatusActivity.class.getName(), next.getComponent().getClassName());
        // That tap starts the associated-devices screen with from set to true and the is_gsm extra
        // passed through.
        assertTrue(next.getBooleanExtra("from", false));
        assertTrue(next.getBooleanExtra("is_gsm", false));
    }

    @Test
    public void theWebPageLoadsAndOfflineOffersARetry() {
        WifiWebActivity web = start(WifiWebActivity.class, null);
        WebView page = web.findViewById(R.id.content_web);
        // With a network available, the page loads its fixed start address.
        assertEquals("https://www.baidu.com/", shadowOf(page).getLastLoadedUrl());

        // Clearing the active network makes the second start take the offline path.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        WifiWebActivity offline = start(WifiWebActivity.class, null);
        MultiStateView state = offline.findViewById(R.id.m_multiStateView);
        // State view 1 holds the retry button, which must be visible.
        View retry = state.getView(1).findViewById(R.id.retry);
        assertTrue(retry.isShown());
        WebView offlinePage = offline.findViewById(R.id.content_web);
        // The page is pointed elsewhere first, so that the retry's reload shows up as a new
        // last-loaded URL equal to the start address.
        offlinePage.loadUrl("about:blank");
        retry.performClick();
        assertEquals("https://www.baidu.com/", shadowOf(offlinePage).getLastLoadedUrl());
    }

    @Test
    public void wifiTestChecksTheStateAndJoinsTheBox() {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // With Wi-Fi off, the check button asks for it to be switched on by hand.
        wifi.setWifiEnabled(false);
        WifiTestActivity test = start(WifiTestActivity.class, null);
        test.findViewById(R.id.check).performClick();
        assertEquals(test.getString(R.string.manual_open_wifi), toast());

        ScanResult box = new ScanResult();
        box.SSID = "ZYT";
        // One scan result carrying the box's network name is offered to the scanner.
        shadowOf(wifi).setScanResults(Collections.singletonList(box));
        // Start switches Wi-Fi on before scanning.
        test.findViewById(R.id.start).performClick();
        assertTrue(wifi.isWifiEnabled());
        // Three seconds of main-looper time are run so that delayed scan handling fires.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("扫描到ZYT", toast());
        // The network last enabled is looked up by its id; its SSID is quoted, as
        // WifiConfiguration stores plain network names.
        int joined = shadowOf(wifi).getLastEnabledNetwork().first;
        assertEquals("\"ZYT\"", shadowOf(wifi).getWifiConfiguration(joined).SSID);
    }

    /** The Wi-Fi P2P stack as far as the screen uses it: the peers found, and the last connection asked for. */
    @Implements(WifiP2pManager.class)
    public static class P2pStandIn extends ShadowWifiP2pManager {
        /**
         * Static, so the test can set peers before the screen starts; every requestPeers call is
         * answered with it at once.
         */
        static WifiP2pDeviceList peers = new WifiP2pDeviceList();
        /**
         * Last config passed to connect, recorded before the normal shadow handles the call.
         */
        static WifiP2pConfig connected;

        @Implementation
        protected void requestPeers(WifiP2pManager.Channel c, WifiP2pManager.PeerListListener listener) {
            // Answers synchronously on the caller's thread, so the screen gets the list within the
            // same call.
            listener.onPeersAvailable(peers);
        }

        @Implementation
        @Override
        protected void connect(WifiP2pManager.Channel c, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
            connected = config;
            // Passing on to the normal shadow keeps its handling of the listener.
            super.connect(c, config, listener);
        }
    }

    @Test
    @Config(shadows = P2pStandIn.class)
    public void wifiDirectListsThePeersAndConnectsToOne() {
        WifiP2pDevice peer = new WifiP2pDevice();
        peer.deviceName = "Pill box";
        peer.deviceAddress = "02:00:00:00:00:02";
        // A new list replaces whatever an earlier test left in the static field.
        P2pStandIn.peers = new WifiP2pDeviceList(new ArrayList<>(Collections.singletonList(peer)));
        WifiDirectActivity direct = start(WifiDirectActivity.class, null);
        // The peers-changed broadcast makes the screen ask for peers; idle lets the answer be
        // drawn as a row.
        direct.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        idle();
        RecyclerView list = direct.findViewById(R.id.recycler_view);
        View row = list.getChildAt(0);
        assertTrue(com.dorrevik.cn.hub.HubSupport.texts(row).contains("Pill box"));
        // The row shows both the peer's name and its address.
        assertTrue(com.dorrevik.cn.hub.HubSupport.texts(row).contains("02:00:00:00:00:02"));

        row.performClick();
        // Tapping the row connects to that address with groupOwnerIntent 15.
        assertEquals("02:00:00:00:00:02", P2pStandIn.connected.deviceAddress);
        assertEquals(15, P2pStandIn.connected.groupOwnerIntent);
    }

    @Test
    public void manualDialogShowsItsTextAndAnswers() {
        ImageActivity host = start(ImageActivity.class, null);
        // Title and hint are given in the constructor; any started activity serves as the host.
        ManualDialog dialog = new ManualDialog(host, "Network setup", "Hold the button for 3 seconds");
        final List<String> answers = new ArrayList<>();
        dialog.setOnClickListener(new ManualDialog.ManualDialogListener() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        dialog.show();
        assertEquals("Network setup", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Hold the button for 3 seconds", ((TextView) dialog.findViewById(R.id.title_hint)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        // Each button calls the listener once, in the order tapped.
        assertEquals("[confirm, cancel]", answers.toString());
    }

    @Test
    public void fourthTabOpensWithItsLayout() {
        // A logged-in user is set up before the hub starts.
        loggedIn("13822220001", "abc123");
        MainActivity hub = start(MainActivity.class, null);
        FourFragment four = new FourFragment();
        // commitNow attaches the fragment at once, so its view exists for the checks that follow.
        hub.getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, four).commitNow();
        assertTrue(four.getView() instanceof android.widget.LinearLayout);
        // The fragment's root must be a LinearLayout placed directly in contentContainer.
        assertTrue(four.getView().getParent() == hub.findViewById(R.id.contentContainer));
    }
}
