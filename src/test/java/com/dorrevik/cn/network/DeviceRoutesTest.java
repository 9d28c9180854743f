/*
 * Follows one box through the device routes a fresh account meets. These are an empty device list,
 * an unknown serial, a free one, binding, naming it and its patient, the resulting list and the
 * state the box reports. All calls go through two presenters that report to recording screens, and
 * each assertion waits for the named callback.
 */
package com.dorrevik.cn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.presenter.EquipmentPresenter2;
import com.dorrevik.cn.presenter.EquipmentPresenter3;
import com.dorrevik.cn.view.activity.EquipmentAttentionView;
import com.dorrevik.cn.view.fragment.DeviceView;

import java.util.List;

import org.junit.Test;

/**
 * Device routes as ScanActivity / InputDeviceSNActivity, NewEquipmentActivity and the device tab use
 * them: an empty list, an unknown serial number, a free box, binding and naming it, the list and the
 * state the box reports.
 */
public class DeviceRoutesTest extends RouteTest {

    @Test
    public void findBindAndListDevice() throws Exception {
        loggedIn("13934000003", "secret3");
        Activity host = host();
        Screen<DeviceView> screen = screen(DeviceView.class);
        EquipmentPresenter2 presenter = new EquipmentPresenter2(host);
        presenter.attachView(screen.view);

        presenter.loadEquipmentList();
        assertTrue(((List<?>) screen.arg("showEquipmentItems")).isEmpty());

        // An unknown serial comes back as a message to the screen, not as onEquipmentUpdated.
        presenter.updateEquipment("NOSUCH34", null);
        assertEquals("Unknown serial number: NOSUCH34", screen.arg("showMessage"));

        int deviceId = server.addDevice("SN34DEV1", "M126");
        presenter.updateEquipment("SN34DEV1", null);
        EquipmentBean free = screen.arg("onEquipmentUpdated");
        // A serial the server knows but nobody has bound reports bundle_status 1, and after naming
        // below the list shows 2.
        assertEquals(1, free.getBundle_status());

        // RouteTest.bound uses this same call. Its reply carries the device_id that the server
        // assigned in addDevice.
        presenter.loadEquipment("SN34DEV1", null);
        EquipmentBean bound = screen.arg("showEquipment");
        assertEquals(deviceId, bound.getDevice_id());
        // NewEquipmentActivity then names the box and the person who takes the pills
        Screen<EquipmentAttentionView> newEquipment = screen(EquipmentAttentionView.class);
        EquipmentPresenter3 member = new EquipmentPresenter3(host);
        member.attachView(newEquipment.view);
        // Names the box and its patient for the device_id from the lookup, and clearEquipment is
        // taken as the sign the save finished.
        member.addEquipment(0, deviceId, "Kitchen box", "Grandma", "1940-05-01", 2);
        newEquipment.next("clearEquipment");

        presenter.loadEquipmentList();
        List<EquipmentBean> list = screen.arg("showEquipmentItems");
        assertEquals(1, list.size());
        assertEquals("SN34DEV1", list.get(0).getDevice_sn());
        // The binding account is expected to hold role 1 on the box.
        assertEquals(1, list.get(0).getRole());
        assertEquals(2, list.get(0).getBundle_status());
        assertEquals("Kitchen box", list.get(0).getMy_device_name());
        assertEquals("Grandma", list.get(0).getPatient_name());

        // The server is told the box is online with 40 battery, and the status route must report
        // is_online 1 and battery_volume 40.
        server.setDeviceState("SN34DEV1", true, 40);
        presenter.loadDeviceStatus(deviceId);
        DeviceStatusBean status = screen.arg("showDeviceStatus");
        assertEquals(40, status.getBattery_volume());
        assertEquals(1, status.getIs_online());
    }
}
