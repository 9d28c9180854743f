/*
 * Exercises the notice and push routes for one bound Wi-Fi box, each through the presenter its
 * screen uses. It edits the notice e-mail list, saves and reads the e-mail notice settings, finds
 * the box's push entry, and saves and reads its push settings. It then adds a push mailbox and
 * checks it after the server confirms it. The push_id read from the device list links the last
 * three steps, so they must follow that lookup.
 */
package com.dorrevik.cn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.bean.EmailBean;
import com.dorrevik.cn.bean.NoticeEmailBean;
import com.dorrevik.cn.bean.PushDetailSettingBean;
import com.dorrevik.cn.presenter.DevicePresenter;
import com.dorrevik.cn.presenter.EmailPresenter;
import com.dorrevik.cn.presenter.JsonPresenter;
import com.dorrevik.cn.presenter.NoticeEmailPresenter;
import com.dorrevik.cn.presenter.PushSettingPresenter2;
import com.dorrevik.cn.presenter.ReportPresenter2;
import com.dorrevik.cn.view.activity.DeviceListView;
import com.dorrevik.cn.view.activity.DeviceSettingView;
import com.dorrevik.cn.view.activity.EmailModeView;
import com.dorrevik.cn.view.activity.EmailView;
import com.dorrevik.cn.view.activity.FinishView;
import com.dorrevik.cn.view.activity.PushDetailView;

import java.util.List;

import org.junit.Test;

/**
 * Notice and push-setting routes as their screens call them: the e-mail notices of a box (a bad
 * address refused), the push settings of a box, and a push mailbox that is empty, added and confirmed.
 */
public class NoticeRoutesTest extends RouteTest {

    @Test
    public void emailNoticesAndPushSettings() throws Exception {
        loggedIn("13934000006", "secret6");
        Activity host = host();
        // Gives the device_id of a freshly bound box that all the notice routes below address.
        int deviceId = bound(host, "SN34NOTE");

        Screen<FinishView> editEmails = screen(FinishView.class);
        JsonPresenter emailsPresenter = new JsonPresenter(host);
        emailsPresenter.attachView(editEmails.view);
        // A list holding one invalid address is refused with a message naming it. The retry with
        // only the valid address finishes with finishLoading.
        emailsPresenter.loadJson(deviceId, "care@example.com", "not-an-email");
        assertEquals("Invalid e-mail address: not-an-email", editEmails.arg("showMessage"));
        emailsPresenter.loadJson(deviceId, "care@example.com");
        editEmails.next("finishLoading");

        Screen<EmailModeView> notice = screen(EmailModeView.class);
        NoticeEmailPresenter noticePresenter = new NoticeEmailPresenter(host);
        noticePresenter.attachView(notice.view);
        // The read-back below shows the address saved through JsonPresenter above together with
        // these settings, so the two routes share the box's e-mail list.
        noticePresenter.saveNoticeEmail(deviceId, "2", "4", 2, 1);
        notice.next("resetEmail");
        noticePresenter.fetchNoticeEmails(deviceId);
        NoticeEmailBean emailNotice = notice.arg("showEmailMode");
        assertEquals("care@example.com", emailNotice.getEmail().get(0));
        assertEquals("2", emailNotice.getE_chao_t());
        assertEquals(2, emailNotice.getIs_e_chao());

        Screen<DeviceListView> pushList = screen(DeviceListView.class);
        DevicePresenter pushListPresenter = new DevicePresenter(host);
        pushListPresenter.attachView(pushList.view);
        // The account has only this box, so the first push entry is expected to be it, and its
        // push_id drives the rest.
        pushListPresenter.loadDevices(null);
        List<DeviceBean> pushes = pushList.arg("showDevices");
        assertEquals(deviceId, pushes.get(0).getDevice_id());
        String pushId = pushes.get(0).getPush_id();

        Screen<PushDetailView> detail = screen(PushDetailView.class);
        PushSettingPresenter2 detailPresenter = new PushSettingPresenter2(host);
        detailPresenter.attachView(detail.view);
        // The arguments are positional strings ending in the push_id, and only day_num, is_day and
        // is_fault are checked after reading back.
        detailPresenter.savePushSetting("2", "3", "2", "1", "2", "1", "2", "2", "1", null, null, pushId);
        detail.next("onSettingSaved");
        detailPresenter.fetchPushSetting(pushId);
        PushDetailSettingBean settings = detail.arg("showPushDetail");
        assertEquals(3, settings.getDay_num());
        assertEquals(2, settings.getIs_day());
        assertEquals(1, settings.getIs_fault());

        Screen<EmailView> mailboxes = screen(EmailView.class);
        EmailPresenter mailboxPresenter = new EmailPresenter(host);
        mailboxPresenter.attachView(mailboxes.view);
        // The first fetch comes before any mailbox exists, and its contents are not checked; the
        // test only waits for detachView.
        mailboxPresenter.fetchEmails(pushId);
        mailboxes.next("detachView");
        Screen<DeviceSettingView> addMailbox = screen(DeviceSettingView.class);
        ReportPresenter2 addPresenter = new ReportPresenter2(host);
        addPresenter.attachView(addMailbox.view);
        // Adding the mailbox goes through ReportPresenter2 on the device-setting screen, whose
        // reply is onDeviceSynced.
        addPresenter.saveReport("care@example.com", pushId, "1");
        addMailbox.next("onDeviceSynced");
        // The server must find the pending address to confirm, and the fetch after that is
        // expected to report it with status 2.
        assertTrue(server.confirmPushEmail("care@example.com"));
        mailboxPresenter.fetchEmails(pushId);
        List<EmailBean> emails = mailboxes.arg("showEmails");
        assertEquals("care@example.com", emails.get(0).getEmail());
        assertEquals(2, emails.get(0).getStatus());
    }
}
