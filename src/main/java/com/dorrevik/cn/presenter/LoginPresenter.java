/*
 * Connects a LoginView to LoginApi2 for the login-screen requests and, on some successes, stores
 * the session. register keeps a LocalLoginUserBean through LocalUserManager and copies the token
 * and uid into the static BaseRequest fields. wechatLogin copies them without storing a local
 * user, and every request object sent afterwards reads those fields. Each method returns early
 * with hideLoading when the view is inactive.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.api.BaseRequest;
import com.dorrevik.cn.api.LocalUserManager;
import com.dorrevik.cn.api.LoginApi2;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {
  private LoginApi2 loginApi = new LoginApi2();
  private Context context;

  public LoginPresenter(Context context) {
    this.context = context;
  }

  public void getVerificationCode(String username, String password, int area, int type) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    // Success only signals onLoginStart without reading the LoginBean, and errors go to
    // showLoginWarning rather than showLoginError.
    loginApi.login(username, password, area, type, new BaseSubscriber<LoginBean>(context, true) {
      @Override
      protected void onSuccess(LoginBean loginBean) {
        view.onLoginStart();
      }

      @Override
      protected void showError(String msg) {
        view.showLoginWarning(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });
  }

  public void register(String mobile, String code, String cid, String password, int areaCode) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    loginApi.loginByCode(mobile, code, cid, password, areaCode, new BaseSubscriber<LoginBean>(context, true) {
      @Override
      protected void onSuccess(LoginBean loginBean) {
        // A uid that is empty or the string "0" skips saving and credential setup, yet showLogin
        // below still runs; with uid "0" the BaseRequest fields stay unchanged but the view still
        // gets the bean.
        if (!TextUtils.isEmpty(loginBean.getUid()) && !loginBean.getUid().equals("0")) {

          LocalLoginUserBean localUser = new LocalLoginUserBean();
          // Fields are filled from this method's arguments in the order shown: mobile into
          // country_code, code into account, cid into password and areaCode into login_type; the
          // rest come from the response.
          localUser.setCurrent(1);
          localUser.setCountry_code(mobile);
          localUser.setAccount(code);
          localUser.setPassword(cid);
          localUser.setLogin_type(areaCode);
          localUser.setToken(loginBean.getAccess_token());
          localUser.setUid(loginBean.getUid());
          localUser.setBound(loginBean.getBonded());
          localUser.setHead_url(loginBean.getHeadimgurl());
          localUser.setMobile_phine(loginBean.getMobile());
          localUser.setNick_name(loginBean.getNickname());
          localUser.setEmail(loginBean.getEmail());

          LocalUserManager manager = new LocalUserManager();
          manager.saveLocalUser(localUser);
          // Setting the static fields after saving makes every later BaseRequest subclass send
          // this token and uid.
          BaseRequest.accessToken = loginBean.getAccess_token();
          BaseRequest.uid = loginBean.getUid();
        }
        view.showLogin(loginBean);

      }

      @Override
      protected void showError(String msg) {
        view.showLoginError(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });
  }


  public void resetPassword(String openId, String channel, String
      loginName, String avatar, int phone) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    loginApi.loginWithPassword(openId, channel, loginName, avatar, phone, new BaseSubscriber<LoginBean>(context, true) {
      @Override
      protected void onSuccess(LoginBean loginBean) {
        // No credentials are stored on this path, and the bean goes to the view as is.
        view.showLogin(loginBean);

      }

      @Override
      protected void showError(String msg) {
        view.showLoginError(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });
  }

  public void wechatLogin(String phone, String channel, String logName, String password
      , String loginTel, String code, String cellphone, int areaCode) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    loginApi.registerUser(phone, channel, logName, password, loginTel, code, cellphone, areaCode, new BaseSubscriber<LoginBean>(context, true) {
      @Override
      protected void onSuccess(LoginBean loginBean) {
        // Token and uid are taken here without the empty or "0" check used in register and without
        // a local save.
        BaseRequest.accessToken = loginBean.getAccess_token();
        BaseRequest.uid = loginBean.getUid();
        view.showLogin(loginBean);
      }

      @Override
      protected void showError(String msg) {
        view.showMessage(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });

  }

  public void checkVersion(String type) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    loginApi.checkVersion(type, new BaseSubscriber<VersionBean>(context, false) {
      @Override
      protected void onSuccess(VersionBean versionBean) {
        // The VersionBean is not read, so success only calls onLoginDone; this call passes false
        // to BaseSubscriber.
        view.onLoginDone();

      }

      @Override
      protected void showError(String msg) {
        view.showMessage(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });

  }
}
