/*
 * Walks one Bluetooth box through its routes with the presenters each screen uses. It binds the
 * box, reads it back in the home device list, saves an alarm, has a bad alarm time refused, reads
 * all alarm rows and then reads a month of taking records. The device_id and patient_id from the
 * home list feed the alarm and record calls, so the steps must run in this order after loggedIn.
 */
package com.dorrevik.cn.network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.M105RecordBean;
import com.dorrevik.cn.presenter.ClockPresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter2;
import com.dorrevik.cn.presenter.RecordPresenter;
import com.dorrevik.cn.presenter.RecordPresenter2;
import com.dorrevik.cn.view.activity.ClockListView;
import com.dorrevik.cn.view.fragment.DeviceView;
import com.dorrevik.cn.view.fragment.M105RecordView;
import com.dorrevik.cn.view.fragment.RecordView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Bluetooth-box routes (Kang/KangDevice): bind as the scan screen does, the home list, an alarm saved
 * as M105AlarmListActivity saves it (a bad time comes back to showClock), and the taking records.
 */
public class BoxRoutesTest extends RouteTest {

    @Test
    public void bindBoxSaveAlarmAndReadRecords() throws Exception {
        loggedIn("13934000005", "secret5");
        Activity host = host();
        // The serial must exist on the server before binding, with the M105 type that the home
        // list later reports.
        server.addDevice("SN34BLE1", "M105");
        Screen<DeviceView> scan = screen(DeviceView.class);
        EquipmentPresenter2 bind = new EquipmentPresenter2(host);
        bind.attachView(scan.view);
        // bindEquipment gets null as its first argument, and the test takes hideEmptyView as the
        // sign that the bind has reached the screen.
        bind.bindEquipment(null, "SN34BLE1", "BoxBLE1");
        scan.next("hideEmptyView");

        Screen<RecordView> home = screen(RecordView.class);
        RecordPresenter2 homePresenter = new RecordPresenter2(host);
        homePresenter.attachView(home.view);
        homePresenter.loadDevices();
        List<HomeDeviceBean> devices = home.arg("showHomeDevices");
        HomeDeviceBean box = devices.get(0);
        assertEquals("M105", box.getDevice_type());
        assertEquals("BoxBLE1", box.getDevice_name());
        assertEquals(8, box.getNetType());

        Screen<ClockListView> alarms = screen(ClockListView.class);
        ClockPresenter clockPresenter = new ClockPresenter(host);
        clockPresenter.attachView(alarms.view);
        // The alarm goes to row 1 of the box found on the home list, using the device_id read
        // there.
        ClockBean clock = new ClockBean();
        clock.setKang_device_id(box.getDevice_id());
        clock.setRow(1);
        clock.setStatus(1);
        clock.setAlarm_time("21:30");
        clock.setDrugs(new ArrayList<>(Collections.singletonList(new DrugBean("Aspirin", "1"))));
        clockPresenter.saveClock(clock);
        ClockListBean saved = alarms.arg("showClockList");
        assertEquals("21:30", saved.getAlarmclock().get(0).getAlarm_time());

        // The same bean is saved again with an hour out of range, and the test expects that bean
        // and the server's message back through showClock instead of showClockList.
        clock.setAlarm_time("25:00");
        clockPresenter.saveClock(clock);
        Object[] refused = alarms.next("showClock");
        assertEquals(clock, refused[0]);
        assertEquals("Invalid alarm time: 25:00", refused[1]);
        // Reading the alarms again shows that the refused save left the stored 21:30 in place.
        clockPresenter.loadClocks(box.getDevice_id(), false);
        List<ClockBean> stored = alarms.arg("showClocks");
        assertEquals(4, stored.size());                         // every row of the box, unset ones as --:--
        assertEquals("21:30", stored.get(0).getAlarm_time());

        // Two logs in March, one with a take time and status 1 and one with no take time and
        // status 4, should give one in-time and one out-time count below.
        server.addTakingLog("SN34BLE1", "2024-03-05", "21:30", "21:31", 1);
        server.addTakingLog("SN34BLE1", "2024-03-06", "21:30", "", 4);
        Screen<M105RecordView> records = screen(M105RecordView.class);
        RecordPresenter recordPresenter = new RecordPresenter(host);
        recordPresenter.attachView(records.view);
        // The expected drug name is the one saved with the alarm above, because the logs
        // themselves carry no drug.
        recordPresenter.loadRecords(box.getDevice_id(), 1, box.getPatient_id(), "2024-03");
        M105RecordBean month = records.arg("showM105Record");
        assertEquals("1", month.getTotal_in_time());
        assertEquals("1", month.getTotal_out_time());
        assertEquals("Aspirin", month.getDatas().get(0).getDrugs());
    }
}
