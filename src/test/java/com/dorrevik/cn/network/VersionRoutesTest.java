/*
 * Runs the settings routes through SettingsPresenter on one screen: a version check below and at
 * the latest version, weather for a city code, push times, and log-out. The log-out must come
 * last, because the test then expects the next push-times request to be refused for its token.
 */
package com.dorrevik.cn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.presenter.SettingsPresenter;
import com.dorrevik.cn.view.activity.VersionWeatherView;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Version, weather, push-time and log-out routes as MainAllActivity and SystemSettingActivity call
 * them; after logging out the old token is refused and the reply reaches the screen.
 */
public class VersionRoutesTest extends RouteTest {

    /**
     * Puts the shared server's latest version back after each test, since this test raises it.
     */
    @After
    public void noUpdate() {
        server.setLatestVersion(0, "1.0.0", false);
    }

    @Test
    public void versionWeatherPushTimesAndLogOut() throws Exception {
        loggedIn("13934000007", "secret7");
        Activity host = host();
        Screen<VersionWeatherView> main = screen(VersionWeatherView.class);
        SettingsPresenter presenter = new SettingsPresenter(host);
        presenter.attachView(main.view);

        server.setLatestVersion(5, "2.0.0", true);
        // Version code 1 against a latest of 5 yields info 2 and a download URL on the same
        // server. At code 5 info drops to 0.
        presenter.checkVersion(1, "1.0", 1);
        VersionBean offer = main.arg("showVersion");
        assertEquals(2, offer.getInfo());
        assertTrue(offer.getUrl(), offer.getUrl().startsWith(server.baseUrl()));
        presenter.checkVersion(5, "2.0.0", 1);
        assertEquals(0, main.<VersionBean>arg("showVersion").getInfo());

        presenter.loadWeather("110000");
        WeatherBean weather = main.arg("showWeather");
        assertEquals(1, weather.getCount());
        assertEquals("晴", weather.getLives().get(0).getWeather());

        presenter.loadPushTimes();
        assertTrue(((List<?>) main.arg("showPushTimes")).isEmpty());

        // Going by the assertions that follow, loadVersion ends the session: after its
        // onVersionCheckDone reply, the same push-times call is refused with the token message.
        presenter.loadVersion();
        main.next("onVersionCheckDone");
        presenter.loadPushTimes();
        assertEquals("Token invalid or expired, please log in again", main.arg("showMessage"));
    }
}
