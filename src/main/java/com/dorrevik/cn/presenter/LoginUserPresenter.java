/*
 * Drives a LoginUserView through account login, third-party login and the listing of locally
 * stored users, all via asynchronous BaseSubscriber callbacks. One ThirdPartyLoginApi serves both
 * login paths, while LocalUserManager is created per use. Each entry point returns early with
 * hideLoading when the view is inactive, so attachView must come first.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.api.LocalUserManager;
import com.dorrevik.cn.api.ThirdPartyLoginApi;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.LoginUserView;

import java.util.List;

public class LoginUserPresenter extends BasePresenter<LoginUserView> {
    private Context context;

    private ThirdPartyLoginApi loginModel = new ThirdPartyLoginApi();

    public LoginUserPresenter(Context context) {
        this.context = context;
    }

    /**
     * 帐号密码登录
     * */
    public void login(final String countryCode, final String account, final String password, final int loginType, final boolean loading){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The caller's loading flag is the subscriber's third constructor argument, after a fixed
        // true.
        loginModel.loginWithToken(countryCode, account, password, loginType, new BaseSubscriber<LoginBean>(context,true, loading) {
            @Override
            protected void onSuccess(LoginBean bean) {
                // The view receives every reply, including ones the uid check below treats as
                // failed, so it must handle an empty or "0" uid itself.
                view.showLogin(bean);
                if (!TextUtils.isEmpty(bean.getUid()) && !bean.getUid().equals("0")){
                    //登录成功
                    LocalLoginUserBean loginUser = new LocalLoginUserBean();
                    loginUser.setCurrent(1);
                    loginUser.setCountry_code(countryCode);
                    loginUser.setAccount(account);
                    loginUser.setPassword(password);
                    // Type 0 is stored as 10, matching LoginPresenter2, which sends 10 as 0; for
                    // example loginType 0 saves 10 and loginType 3 saves 3.
                    if (loginType == 0) {
                        loginUser.setLogin_type(10);
                    }else {
                        loginUser.setLogin_type(loginType);
                    }
                    loginUser.setToken(bean.getAccess_token());
                    loginUser.setUid(bean.getUid());
                    loginUser.setBound(bean.getBonded());
                    loginUser.setHead_url(bean.getHeadimgurl());
                    loginUser.setMobile_phine(bean.getMobile());
                    loginUser.setNick_name(bean.getNickname());
                    loginUser.setEmail(bean.getEmail());
                    new LocalUserManager().saveLocalUser(loginUser);

                    // Only the account and raw type are remembered here, so last_account_type
                    // holds 0 where the saved user holds 10; no token or uid reaches
                    // UserPreferences or BaseRequest.
                    UserPreferences.getInstance().putString("last_account", account);
                    UserPreferences.getInstance().putInt("last_account_type", loginType);
                }
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * 本地用户
     * */
    public void loadLocalUsers() {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        final LocalUserManager userModel = new LocalUserManager();
        userModel.getLocalUsers(new BaseSubscriber<List<LocalLoginUserBean>>(context,true) {
            @Override
            protected void onSuccess(List<LocalLoginUserBean> list) {
                view.showLocalLoginUsers(list);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * 第三方登录
     * */
    public void thirdPartyLogin(final String openid,String token, final String name, final String url, String email, String gender, String type, final int loginType, boolean loading) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        loginModel.loginWithSocialAccount(openid, token, name, url, email, gender, type, loginType, new BaseSubscriber<LoginBean>(context,true, loading) {
            @Override
            protected void onSuccess(LoginBean bean) {
                // The reply's avatar and nickname are replaced by the values the caller passed in
                // before the view sees the bean.
                bean.setHeadimgurl(url);
                bean.setNickname(name);
                // Unlike account login, nothing is saved locally and no uid check is made.
                view.showLogin(bean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }
}
