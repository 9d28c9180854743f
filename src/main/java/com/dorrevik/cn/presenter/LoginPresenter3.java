/*
 * Logs a user in through LoginApi for a LoginFormView and, when the server returns a usable uid,
 * remembers that user on the device. The result is shown to the view first; only then is a
 * LocalLoginUserBean built from the caller's inputs and the response and saved through
 * LocalUserManager, and the account and login type are written to UserPreferences under
 * last_account and last_account_type. The view must be attached before login is called.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.api.LocalUserManager;
import com.dorrevik.cn.api.LoginApi;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.LoginFormView;

public class LoginPresenter3 extends BasePresenter<LoginFormView> {
    private Context context;
    private LoginApi loginModel;

    public LoginPresenter3(Context context) {
        this.loginModel = new LoginApi();
        this.context = context;
    }

    /**
     * The parameters are final because the anonymous subscriber reads them after the request
     * returns; code and clientId are only forwarded to the API.
     */
    public void login(final String countryCode, final String phoneOrWechat, final String password, final int loginType, String code, String clientId) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.loginModel.login(countryCode, phoneOrWechat, password, loginType, code, clientId, new BaseSubscriber<LoginBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(LoginBean loginBean) {
                LoginPresenter3.this.view.showLoginResult(loginBean);

                // 保存当前登录用户到本地，并记录最近登录的账号及类型
                if (!TextUtils.isEmpty(loginBean.getUid()) && !loginBean.getUid().equals("0")) {
                    // Runs only for a non-empty uid other than "0"; a uid of "0" still reaches
                    // showLoginResult above but leaves local storage and preferences unchanged.
                    LocalLoginUserBean bean = new LocalLoginUserBean();
                    bean.setCurrent(1);
                    bean.setCountry_code(countryCode);
                    bean.setAccount(phoneOrWechat);
                    bean.setPassword(password);
                    bean.setLogin_type(loginType);
                    bean.setToken(loginBean.getAccess_token());
                    bean.setUid(loginBean.getUid());
                    bean.setBound(loginBean.getBonded());
                    bean.setHead_url(loginBean.getHeadimgurl());
                    bean.setMobile_phine(loginBean.getMobile());
                    bean.setNick_name(loginBean.getNickname());
                    bean.setEmail(loginBean.getEmail());
                    new LocalUserManager().saveLocalUser(bean);
                    UserPreferences.getInstance().putString("last_account", phoneOrWechat);
                    UserPreferences.getInstance().putInt("last_account_type", loginType);
                }
            }

            @Override
            protected void showError(String error) {
                LoginPresenter3.this.view.showMessage(error);
            }
        });
    }
}
