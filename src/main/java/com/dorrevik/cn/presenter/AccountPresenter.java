/*
 * Drives the account screens of a WxLoginView: each public method checks that the view is active,
 * then hands its arguments to one UserApi call and routes that call's outcome back to a view
 * method through an anonymous BaseSubscriber. Success and error results each reach the view, and
 * an empty result reaches no view method at all. Two login paths also publish the returned uid and
 * access token into the static BaseRequest fields and persist a LocalLoginUserBean through
 * LocalUserManager, so later requests see the new session. The inherited view must be attached
 * before any call, since every method dereferences it without a null check.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.api.BaseRequest;
import com.dorrevik.cn.api.LocalUserManager;
import com.dorrevik.cn.api.UserApi;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WxBundleBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.WxLoginView;

public class AccountPresenter extends BasePresenter<WxLoginView> {
    /**
     * Passed to every BaseSubscriber created here and held for the presenter's lifetime.
     */
    private Context context;
    /**
     * A single UserApi instance shared by all requests from this presenter.
     */
    private UserApi accountModel;

    public AccountPresenter(Context context) {
        this.accountModel = new UserApi();
        this.context = context;
    }

    /**
     * Phone login; on success the view only gets onLoginStart and the returned LoginBean is not
     * read, so nothing is stored locally or in BaseRequest by this path.
     */
    public void login(String name, String first, int n2, int n3) {
        // With an inactive view the request is never sent and only the loading indicator is
        // hidden, so no callback will follow.
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.accountModel.loginByPhone(name, first, n2, n3,
                new BaseSubscriber<LoginBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(LoginBean loginBean) {
                AccountPresenter.this.view.onLoginStart();
            }

            @Override
            protected void showError(String error) {
                // Errors from this path go to showLoginWarning, while the other login paths use
                // showLoginError.
                AccountPresenter.this.view.showLoginWarning(error);
            }
        });
    }

    /**
     * Exchanges a wx code for bundle data and hands the whole WxBundleBean to the view unchanged.
     */
    public void loadWxBundle(String wxCode) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.accountModel.getWxBundle(wxCode, new BaseSubscriber<WxBundleBean>(this.context, true) {

            @Override
            protected void onEmpty() {}

            @Override
            protected void onSuccess(WxBundleBean wxBundleBean) {
                AccountPresenter.this.view.showWxBundle(wxBundleBean);
            }

            @Override
            protected void showError(String error) {
                AccountPresenter.this.view.showMessage(error);
            }
        });
    }

    public void bindWx(String account, String wxName) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.accountModel.bindWx(account, wxName, new BaseSubscriber<WxBundleBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(WxBundleBean wxBundleBean) {
                // Binding reports success through onLoginStart, the same view hook that login()
                // uses, and the returned bean is not read.
                AccountPresenter.this.view.onLoginStart();
            }

            @Override
            protected void showError(String error) {
                AccountPresenter.this.view.showMessage(error);
            }
        });
    }

    /**
     * Sends its arguments through registerAccount; the view always gets showLogin on success, and
     * the session is stored on the device only when the server returns a usable uid.
     */
    public void loginWithPassword(String password, String mobile, String email, String newPass, int accountType,
                                  String countryCode, String verifyCode) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.accountModel.registerAccount(password, mobile, email, newPass, accountType, countryCode, verifyCode,
                new BaseSubscriber<LoginBean>(this.context, true) {
                    @Override
                    protected void onEmpty() {
                    }

                    @Override
                    protected void onSuccess(LoginBean loginBean) {
                        // The static credentials are replaced before showLogin runs and before the
                        // uid check, so they change even when the uid is empty or "0", and view
                        // code reacting to showLogin already sees them.
                        BaseRequest.uid = loginBean.getUid();
                        BaseRequest.accessToken = loginBean.getAccess_token();
                        AccountPresenter.this.view.showLogin(loginBean);

                        // 保存当前登录用户到本地
                        if (!TextUtils.isEmpty(loginBean.getUid()) && !loginBean.getUid().equals("0")) {
                            // Reached only for a non-empty uid other than "0"; for example a uid
                            // of "0" skips persistence although the view has already been shown
                            // the result.
                            LocalLoginUserBean bean = new LocalLoginUserBean();
                            bean.setCurrent(1); // 默认当前使用该账号
                            bean.setCountry_code(password);
                            bean.setAccount(mobile);
                            bean.setPassword(email);
                            bean.setLogin_type(accountType);
                            bean.setToken(loginBean.getAccess_token());
                            bean.setUid(loginBean.getUid());
                            bean.setBound(loginBean.getBonded());
                            bean.setHead_url(loginBean.getHeadimgurl());
                            bean.setMobile_phine(loginBean.getMobile());
                            bean.setNick_name(loginBean.getNickname());
                            bean.setEmail(loginBean.getEmail());
                            // A fresh LocalUserManager is created for each save; the record is
                            // built from the caller's arguments plus the fields returned by the
                            // server.
                            LocalUserManager manager = new LocalUserManager();
                            manager.saveLocalUser(bean);
                        }
                    }

                    @Override
                    protected void showError(String error) {
                        AccountPresenter.this.view.showLoginError(error);
                    }
                });
    }


    /**
     * Sends updateAccount; for a usable uid it stores the account with login type 3 and then sets
     * the BaseRequest credentials, and in every success case it shows the result.
     */
    public void loginWithAccessToken(String pass, String account, String token, String passName, String nickName,
                                     String gender, String birthday, String headimgurl, int vendor) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        accountModel.updateAccount(pass, account, token, passName, nickName, gender, birthday, headimgurl, vendor,
                new BaseSubscriber<LoginBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (!TextUtils.isEmpty(loginBean.getUid()) && !loginBean.getUid().equals("0")) {
                    LocalLoginUserBean bean = new LocalLoginUserBean();
                    bean.setCurrent(1);
                    bean.setCountry_code(pass);
                    bean.setAccount(account);
                    // An empty password is stored for this path; the token field is filled from
                    // the response.
                    bean.setPassword("");
                    bean.setLogin_type(3);
                    bean.setToken(loginBean.getAccess_token());
                    bean.setUid(loginBean.getUid());
                    bean.setBound(loginBean.getBonded());
                    bean.setHead_url(loginBean.getHeadimgurl());
                    bean.setMobile_phine(loginBean.getMobile());
                    bean.setNick_name(loginBean.getNickname());
                    bean.setEmail(loginBean.getEmail());
                    LocalUserManager manager = new LocalUserManager();
                    manager.saveLocalUser(bean);
                    // Unlike loginWithPassword, the static credentials are set only for a usable
                    // uid and only after the record is saved.
                    BaseRequest.uid = loginBean.getUid();
                    BaseRequest.accessToken = loginBean.getAccess_token();
                }
                // Outside the uid check, so the view sees every successful response, including one
                // whose uid is "0".
                AccountPresenter.this.view.showLogin(loginBean);
            }

            @Override
            protected void showError(String error) {
                AccountPresenter.this.view.showLoginError(error);
            }
        });
    }

    /**
     * Sends verifyAccount and only forwards the result; nothing is stored and BaseRequest is left
     * unchanged.
     */
    public void wxLoginFromShare(String spUid, String spAreacode, String spMobile, String spEmail, String spPassword,
                             String spNickname, int spStatus) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        accountModel.verifyAccount(spUid, spAreacode, spMobile, spEmail, spPassword, spNickname, spStatus,
                new BaseSubscriber<LoginBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(LoginBean loginBean) {
                AccountPresenter.this.view.showLogin(loginBean);
            }

            @Override
            protected void showError(String error) {
                AccountPresenter.this.view.showLoginError(error);
            }
        });
    }

    /**
     * Version check whose success ends the flow through onLoginDone; the contents of the returned
     * VersionBean are not read.
     */
    public void checkVersion(String spUid) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        accountModel.checkVersion(spUid, new BaseSubscriber<VersionBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(VersionBean versionBean) {
                AccountPresenter.this.view.onLoginDone();
            }

            @Override
            protected void showError(String error) {
                AccountPresenter.this.view.showMessage(error);
            }
        });
    }
}
