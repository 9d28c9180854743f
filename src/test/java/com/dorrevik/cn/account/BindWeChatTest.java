/*
 * Covers the two screens reached from the WeChat bind hint: linking the WeChat identity to an
 * existing account by logging in, and registering a new account for it with a code the server
 * sends. Each success is checked on the app side, through the next screen and the stored
 * preferences. It is also checked on the server, by calling the WeChat login endpoint directly
 * with the same unionid and reading back the account it maps to. A third test checks that bad
 * input is refused with toasts, before any code is sent or any screen opened.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.BindWeChatHintActivity;
import com.dorrevik.cn.view.activity.BindWechatLoginActivity;
import com.dorrevik.cn.view.activity.BindWechatRegisterActivity;

import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;

/** After a WeChat sign-in, link it to an existing account or to a new one. */
public class BindWeChatTest extends AccountJobTest {

    /** What the WeChat sign-in left behind (LoginActivity stores these on a WeChat answer). */
    @Before
    public void signedInWithWeChat() {
        // Seeds the preferences shared by all three tests. The two bind tests then each store
        // their own unionid, so each one maps a different WeChat identity.
        UserPreferences p = UserPreferences.getInstance();
        p.putInt("language", 2);
        p.putString("country_code", "86");
        p.putString("country_code_name", "China");
        p.putString("openid", "i6-open-b14");
    }

    /** The account a WeChat sign-in with this unionid opens, asked as the app asks. */
    private static String accountOf(String unionid) throws Exception {
        // Posts the unionid as a form field to the WeChat login path, using a new OkHttpClient
        // that is separate from the app's own client.
        Request req = new Request.Builder().url(server.baseUrl() + "index.php?s=/Home/AppUser/api_login_wechat")
                .post(new FormBody.Builder().add("unionid", unionid).build()).build();
        // The call runs synchronously on the test thread, so no main-looper idle is needed to get
        // the reply.
        String body = new OkHttpClient().newCall(req).execute().body().string();
        // Expects a JSON reply with a data object that holds account. If either is missing, this
        // line throws and the test fails.
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("account").getAsString();
    }

    private static void tapBind(BindWechatLoginActivity a) throws Exception {
        // The field is zeroed by reflection before every tap, so a time kept from an earlier tap
        // cannot make the screen ignore this one.
        Field last = BindWechatLoginActivity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(a, 0);
        click(a, R.id.bind);
    }

    @Test
    public void weChatIsLinkedToAnExistingAccount() throws Exception {
        // The same unionid is passed to accountOf at the end to confirm the server linked it to
        // this phone.
        UserPreferences.getInstance().putString("unionid", "i6-union-b14a");
        server.addAccount("86", "13966061401", "abc123");
        BindWeChatHintActivity hint = start(BindWeChatHintActivity.class, null);
        click(hint, R.id.bind_exist_account);
        BindWechatLoginActivity login = follow(nextStarted(hint));
        type(login, R.id.account, "13966061401");
        type(login, R.id.password, "abc123");
        tapBind(login);
        // waitStarted polls because the bind reply arrives on a network thread.
        Intent next = waitStarted(login);
        assertEquals("ScanActivity", className(next));                 // no device bound yet
        // Expects the same login_type value that JobTest.loggedIn stores for a phone login.
        assertEquals(3, UserPreferences.getInstance().getInt("login_type"));
        assertEquals("13966061401", accountOf("i6-union-b14a"));
    }

    @Test
    public void weChatIsLinkedToANewAccount() throws Exception {
        UserPreferences.getInstance().putString("unionid", "i6-union-b14b");
        BindWeChatHintActivity hint = start(BindWeChatHintActivity.class, null);
        click(hint, R.id.bind_new_account);
        BindWechatRegisterActivity reg = follow(nextStarted(hint));
        type(reg, R.id.account, "13966061402");
        click(reg, R.id.get_verification_code);
        // sentCode waits until the server has recorded a code for this phone, triggered by the tap
        // above, and then types it in.
        type(reg, R.id.verification_code, sentCode("13966061402"));
        type(reg, R.id.password, "abc123");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement box is ticked first. The third test shows that an unticked box is refused
        // with regist_need_agree.
        click(reg, R.id.bind_register);
        Intent next = waitStarted(reg);
        assertEquals("ScanActivity", className(next));
        // reg must be 1. getIntExtra falls back to 0 when the extra is missing, so a missing extra
        // also fails.
        assertEquals(1, next.getIntExtra("reg", 0));
        // The uid the app stored must equal, as a string, the one the server gave the new account.
        assertEquals(String.valueOf(server.uidOf("13966061402")), UserPreferences.getInstance().getString("uid"));
        assertEquals("13966061402", accountOf("i6-union-b14b"));
    }

    @Test
    public void wrongEntriesAreAnsweredWithoutARequest() throws Exception {
        BindWeChatHintActivity hint = start(BindWeChatHintActivity.class, null);
        click(hint, R.id.bind_new_account);
        BindWechatRegisterActivity reg = follow(nextStarted(hint));
        click(reg, R.id.bind_register);
        assertEquals(reg.getString(R.string.input_phone), toast());
        // A seven-digit number is refused as a phone number before any code is requested.
        type(reg, R.id.account, "1390000");
        click(reg, R.id.get_verification_code);
        assertEquals(reg.getString(R.string.correct_phone_no), toast());
        type(reg, R.id.account, "13966061403");
        click(reg, R.id.bind_register);
        assertEquals(reg.getString(R.string.input_code), toast());
        type(reg, R.id.verification_code, "123456");
        type(reg, R.id.password, "abc123");
        click(reg, R.id.bind_register);
        assertEquals(reg.getString(R.string.regist_need_agree), toast());

        // The hint screen is still alive, so a second tap on it opens the existing-account bind
        // screen.
        click(hint, R.id.bind_exist_account);
        BindWechatLoginActivity login = follow(nextStarted(hint));
        type(login, R.id.account, "139");
        tapBind(login);
        assertEquals(login.getString(R.string.correct_phone_no), toast());
        type(login, R.id.account, "13966061403");
        // A two-character password draws the password toast instead of a request.
        type(login, R.id.password, "ab");
        tapBind(login);
        assertEquals(login.getString(R.string.password), toast());
        idle();
        // After a final idle, the absence of any code for the number and of any started screen
        // shows that none of the taps reached the server.
        assertNull(server.lastCode("13966061403"));
        assertNull(nextStarted(login));
    }
}
