/*
 * Uploads an avatar file, saves it and a nickname to the profile, and reads the profile back, all
 * through LoginPresenter4 on a recording DataSyncView. The stored "version" preference picks the
 * server. The upload runs on 1, whose URLs fall under test/uploads/, and the profile edits run on
 * 2, with a new presenter and screen built after the switch.
 */
package com.dorrevik.cn.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.bean.data;
import com.dorrevik.cn.presenter.LoginPresenter4;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.DataSyncView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

/**
 * Profile and file routes as UserInfoActivity uses them (upload an avatar, store it and a nickname,
 * read the profile back), on the servers chosen in the settings screen: test (1) and develop (2).
 */
public class ProfileRoutesTest extends RouteTest {

    @Test
    public void uploadAvatarAndEditProfile() throws Exception {
        String[] session = loggedIn("13934000002", "secret2");
        Activity host = host();
        byte[] picture = {1, 2, 3, 4, 5};
        File file = File.createTempFile("avatar", ".jpg");
        // Five known bytes go into a temp file, so the download can be compared byte for byte.
        Files.write(file.toPath(), picture);

        UserPreferences.getInstance().putInt("version", 1);
        Screen<DataSyncView> screen = screen(DataSyncView.class);
        LoginPresenter4 presenter = new LoginPresenter4(host);
        presenter.attachView(screen.view);
        presenter.uploadFiles(Collections.singletonList(file));
        FileBean uploaded = screen.arg("showFile");
        assertTrue(uploaded.getImgurl(), uploaded.getImgurl().startsWith(server.baseUrl() + "test/uploads/"));
        // The returned URL must serve exactly the bytes that were uploaded.
        try (InputStream in = new URL(uploaded.getImgurl()).openStream()) {
            assertArrayEquals(picture, readAll(in));
        }

        UserPreferences.getInstance().putInt("version", 2);
        screen = screen(DataSyncView.class);
        presenter = new LoginPresenter4(host);
        presenter.attachView(screen.view);
        data avatar = new data();
        avatar.setSex(2);
        avatar.setHeadimgurl(uploaded.getImgurl());
        // With 7 the test expects the avatar URL back as showDataTip, and with 1 below it expects
        // the nickname as showDataLabel.
        presenter.updateUserInfo(7, new UserBean(session[1], session[0], avatar));
        assertEquals(uploaded.getImgurl(), screen.arg("showDataTip"));
        data name = new data();
        name.setSex(2);
        name.setNickname("Ann");
        presenter.updateUserInfo(1, new UserBean(session[1], session[0], name));
        assertEquals("Ann", screen.arg("showDataLabel"));

        presenter.loadUser();
        data profile = screen.arg("showData");
        assertEquals("Ann", profile.getNickname());
        assertEquals(uploaded.getImgurl(), profile.getHeadimgurl());
        assertEquals(2, profile.getSex());
        // The mobile comes from the account that loggedIn created, not from either edit.
        assertEquals("13934000002", profile.getMobile());
    }

    /**
     * Copies the stream in 1 KB chunks until read returns zero or less (-1 at end of stream) and
     * returns every byte read.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
