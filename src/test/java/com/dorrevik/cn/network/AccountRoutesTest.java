/*
 * Drives the account presenters through the test server in the order a user would: request a code,
 * register with a wrong and then the right code, then log in with a wrong and then the right
 * password. Each presenter reports to a recording Screen. The test takes the next call of a given
 * name from it, so every assertion waits for the presenter's asynchronous reply.
 */
package com.dorrevik.cn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dorrevik.cn.api.BaseRequest;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.presenter.LoginPresenter;
import com.dorrevik.cn.presenter.LoginUserPresenter;
import com.dorrevik.cn.view.activity.LoginUserView;
import com.dorrevik.cn.view.activity.LoginView;

import org.junit.Test;

/** Account routes: verification code, register with it, log in (wrong password reaches the screen). */
public class AccountRoutesTest extends RouteTest {

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        Activity host = host();
        String phone = "13934000001";
        Screen<LoginView> register = screen(LoginView.class);
        LoginPresenter presenter = new LoginPresenter(host);
        presenter.attachView(register.view);

        // as RegisterActivity: (country code, account, usertype 1 register, type 3 phone)
        presenter.getVerificationCode("86", phone, 1, 3);
        // next blocks until the presenter has called onLoginStart, so lastCode is not read before
        // the presenter reaches that point.
        register.next("onLoginStart");
        String code = server.lastCode("86", phone);

        // Only the first digit changes, so the wrong code keeps its length yet can never equal the
        // real one: "4821" becomes "0821", and "0821" becomes "1821".
        String wrong = (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
        presenter.register("86", phone, "secret1", wrong, 3);
        assertEquals("Verification code is incorrect", register.arg("showLoginError"));

        presenter.register("86", phone, "secret1", code, 3);
        LoginBean bean = register.arg("showLogin");
        // The presenter delivers the uid as a string, and the server gives it as a number, so the
        // two are compared through String.valueOf.
        assertEquals(String.valueOf(server.uidOf(phone)), bean.getUid());
        // Registration is expected to leave the returned token in the static
        // BaseRequest.accessToken.
        assertEquals(bean.getAccess_token(), BaseRequest.accessToken);
        // the code is used up
        assertNull(server.lastCode("86", phone));

        Screen<LoginUserView> login = screen(LoginUserView.class);
        LoginUserPresenter loginPresenter = new LoginUserPresenter(host);
        loginPresenter.attachView(login.view);
        // A wrong password for the same phone must reach the screen as showMessage instead of
        // showLogin.
        loginPresenter.login("86", phone, "wrong", 3, true);
        assertEquals("Wrong password", login.arg("showMessage"));
        loginPresenter.login("86", phone, "secret1", 3, true);
        LoginBean again = login.arg("showLogin");
        // Logging in must return the uid that registration created and the mobile the account was
        // registered with.
        assertEquals(bean.getUid(), again.getUid());
        assertEquals(phone, again.getMobile());
    }
}
