/*
 * Logs in with account credentials and manages the list of locally stored users for a
 * LocalUserView. A successful login saves the user through LocalUserManager, sets the static uid
 * and token on BaseRequest, copies the profile into UserPreferences, tells the view and dispatches
 * an EventBus event. loadLocalUsers reads the stored users back asynchronously, and
 * removeLocalUser writes one without involving the view.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.api.BaseRequest;
import com.dorrevik.cn.api.LocalUserManager;
import com.dorrevik.cn.api.ThirdPartyLoginApi;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.LocalUserView;

import java.util.List;

/**
 * @content: 登录Presenter
 */

public class LoginPresenter2  extends BasePresenter<LocalUserView> {
    private Context context;

    private LocalUserManager userModel = new LocalUserManager();

    public LoginPresenter2(Context context) {
        this.context = context;
    }

    /**
     * 登录
     * */
    public void login(final String countryCode, final String account, final String password, final int loginType){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Login type 10 is sent to the server as 0, while the saved user keeps the caller's value;
        // for example loginType 10 sends type 0 but stores 10, and any other value is sent and
        // stored unchanged.
        final int type = loginType == 10 ? 0 : loginType;
        ThirdPartyLoginApi thirdPartyLoginModel = new ThirdPartyLoginApi();
        thirdPartyLoginModel.loginWithToken(countryCode, account, password, type, new BaseSubscriber<LoginBean>(context,true) {
            @Override
            protected void onSuccess(LoginBean bean) {
                // A reply counts as a login only when uid is non-empty and not "0"; otherwise
                // nothing is saved and the view gets no callback.
                if (!TextUtils.isEmpty(bean.getUid()) && !bean.getUid().equals("0")){
                    //登录成功
                    LocalLoginUserBean loginUser = new LocalLoginUserBean();
                    // Builds the record saved locally, with current set to 1, the entered
                    // credentials and the profile fields from the reply.
                    loginUser.setCurrent(1);
                    loginUser.setCountry_code(countryCode);
                    loginUser.setAccount(account);
                    loginUser.setPassword(password);
                    loginUser.setLogin_type(loginType);
                    loginUser.setToken(bean.getAccess_token());
                    loginUser.setUid(bean.getUid());
                    loginUser.setBound(bean.getBonded());
                    loginUser.setHead_url(bean.getHeadimgurl());
                    loginUser.setMobile_phine(bean.getMobile());
                    loginUser.setNick_name(bean.getNickname());
                    loginUser.setEmail(bean.getEmail());
                    new LocalUserManager().saveLocalUser(loginUser);
                    // Set before the view callback and the event dispatch, so code they trigger
                    // already sees the new uid and token on BaseRequest.
                    BaseRequest.uid = bean.getUid();
                    BaseRequest.accessToken = bean.getAccess_token();
                    // The same values are persisted under fixed preference keys, with loginType
                    // stored as passed, not the mapped request type.
                    UserPreferences preferences = UserPreferences.getInstance();
                    preferences.putString("account",account);
                    preferences.putString("password",password);
                    preferences.putInt("login_type",loginType);
                    preferences.putString("access_token",bean.getAccess_token());
                    preferences.putString("uid",bean.getUid());
                    preferences.putInt("bonded",bean.getBonded());
                    preferences.putString("head_portrait",bean.getHeadimgurl());
                    preferences.putString("nike_name",bean.getNickname());
                    preferences.putString("mobile_phone",bean.getMobile());
                    preferences.putString("email",bean.getEmail());
                    view.onLocalUsersCleared();
                    // Listeners registered for event 9 receive the new uid.
                    EventBus.getInstance().dispatchEvent(9,bean.getUid());
                }
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    /**
     * 加载本地用户
     * */
    public void loadLocalUsers(){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        userModel.getLocalUsers(new BaseSubscriber<List<LocalLoginUserBean>>(context,true) {
            @Override
            protected void onSuccess(List<LocalLoginUserBean> list) {
                ((LocalUserView)view).showLocalUsers(list);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    /**
     * 删除一个本地用户
     * */
    public void removeLocalUser(LocalLoginUserBean userBean){
        // Passes the bean straight to updateLocalUser; unlike the other methods it needs no
        // attached view and does not check isActive.
        new LocalUserManager().updateLocalUser(userBean);
    }
}
