/*
 * Tests the H5 sign-up page and the native object it registers as JSBridge. The test fetches the
 * page's HTML itself to confirm which bridge call its button makes. It sends the page's form
 * requests to the test server with OkHttp and hands the answers to the bridge object taken from
 * the WebView. Each bridge action is judged by its effect: an activity started, preferences
 * stored, a WebView reload, or the page finishing.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.network.WebUrls;
import com.dorrevik.cn.util.ShareLoginHelper;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.H5Activity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;

/**
 * The web sign-up page (page 3) and its JS bridge. WebViews run no script under Robolectric, so
 * the test makes the page's requests and calls JSBridge.triggerNative as the page's buttons do.
 */
public class WebSignUpTest extends AccountJobTest {

    @After
    public void signOutOfWeChat() {
        System.clearProperty("standin.wechat.user");
    }

    private static String post(String route, FormBody body) throws Exception {
        // Puts the route in the s query parameter of index.php; e.g. "/Home/AppUser/api_register"
        // posts to baseUrl + "index.php?s=/Home/AppUser/api_register". Returns the raw response
        // body.
        Request req = new Request.Builder().url(server.baseUrl() + "index.php?s=" + route).post(body).build();
        return new OkHttpClient().newCall(req).execute().body().string();
    }

    private static H5Activity openPage() {
        Bundle b = new Bundle();
        // Page 3's address is built from the app's settings; its suffix is asserted in the first
        // test.
        b.putString("url", WebUrls.buildUrl(MyApplication.getInstance(), 3));
        b.putString("title", "Sign up");
        return start(H5Activity.class, b);
    }

    private static ShareLoginHelper bridge(H5Activity page) {
        // Reads back the object the activity registered on its WebView under "JSBridge" and casts
        // it to ShareLoginHelper, so the calls below reach the same object the page's script
        // would.
        return (ShareLoginHelper) shadowOf((WebView) page.findViewById(R.id.content_web)).getJavascriptInterface("JSBridge");
    }

    @Test
    public void signingUpOnThePageLogsInAndWelcomes() throws Exception {
        UserPreferences.getInstance().putInt("language", 2);
        H5Activity page = openPage();
        String url = shadowOf((WebView) page.findViewById(R.id.content_web)).getLastLoadedUrl();
        assertTrue(url.endsWith("index.php?s=/Home/Article/h5_page&page=3"));
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Confirms that the served page calls triggerNative with phoneRegister for phone sign-ups,
        // which is the call made by hand below.
        assertTrue(html.contains("JSBridge.triggerNative(mail()?'emailRegister':'phoneRegister'"));

        // the page's "Get code" and "Sign up" buttons
        post("/Home/AppUser/sendsafecode", new FormBody.Builder().add("country_code", "86").add("username", "13066060001")
                .add("usertype", "1").add("type", "3").build());
        // The safecode is the one the server sent to this number in answer to the sendsafecode
        // request just before.
        String answer = post("/Home/AppUser/api_register", new FormBody.Builder().add("country_code", "86")
                .add("username", "13066060001").add("password", "web123").add("repassword", "web123")
                .add("safecode", sentCode("13066060001")).add("type", "3").build());
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        // Passes the register answer's data object as JSON text, as the page would; the bridge
        // logs in and welcomes from it.
        bridge(page).triggerNative("phoneRegister", data.toString(), "");
        Intent welcome = waitStarted(page);
        assertEquals("RegisterSuccessActivity", className(welcome));
        assertEquals(data.get("nickname").getAsString(), welcome.getStringExtra("nick"));
        // A web sign-up stores login_type 3 and the uid from the server's answer.
        assertEquals(3, UserPreferences.getInstance().getInt("login_type"));
        assertEquals(data.get("uid").getAsString(), UserPreferences.getInstance().getString("uid"));
    }

    @Test
    public void theOtherButtonsLinkWeChatOpenLoginAndGoBack() throws Exception {
        String[] session = loggedIn("13066060002", "abc123");
        System.setProperty("standin.wechat.user", "i6-union-h5|i6-open-h5|Hua");
        H5Activity page = openPage();
        // Links the WeChat identity from the property to the account named by country code and
        // mobile in the JSON.
        bridge(page).triggerNative("weixin", "{\"country_code\":\"86\",\"mobile\":\"13066060002\"}", "");
        // linked: the page reloads (event 44), and the WeChat identity now opens this account
        waitFor(() -> shadowOf((WebView) page.findViewById(R.id.content_web)).getReloadInvocations() == 1);
        String answer = post("/Home/AppUser/api_login_wechat", new FormBody.Builder().add("unionid", "i6-union-h5").build());
        // A WeChat login with the property's union part now returns this account's uid.
        assertEquals(session[0], JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("uid").getAsString());

        // forget opens login and finishes the page; back, below, only finishes it.
        bridge(page).triggerNative("forget", "", "");
        assertEquals("LoginActivity", className(nextStarted(page)));
        assertTrue(page.isFinishing());

        H5Activity other = openPage();
        bridge(other).triggerNative("back", "", "");
        assertTrue(other.isFinishing());
    }
}
