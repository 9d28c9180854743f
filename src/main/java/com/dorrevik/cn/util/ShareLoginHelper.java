/*
 * Bridge exposed to a WebView so that a web login and registration page can call native code
 * through triggerNative. Email and phone registration store the JSON account data in
 * UserPreferences, bind the push alias and, after a version check, open RegisterSuccessActivity.
 * WeChat login authorizes through ShareSDK and hands the user info to AccountPresenter, whose
 * results come back through loginCallback. The activity is held only weakly, and every path checks
 * that it still exists before using it.
 */
package com.dorrevik.cn.util;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.api.LoginApi2;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WxBundleBean;
import com.dorrevik.cn.jpush.JPushManager;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.presenter.AccountPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.RegisterSuccessActivity;
import com.dorrevik.cn.view.activity.WxLoginView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareLoginHelper {
    /**
     * Held weakly so this bridge does not keep the activity from being collected; get() returns
     * null once the activity is gone.
     */
    private WeakReference<Activity> activityRef;

    public ShareLoginHelper(Activity context) {
        this.activityRef = new WeakReference<>(context);
        // ShareSDK is initialized here with the activity, so the SDK is ready before any "weixin"
        // action arrives.
        ShareSDK.initSDK(activityRef.get());
    }

    /**
     * The annotation is required for the method to be callable from JavaScript; WebView invokes
     * such methods on its own background thread, not the UI thread.
     */
    @JavascriptInterface
    public void triggerNative(String action, String data, String data2) {
        if (activityRef.get() != null) {
            // action picks the native step and data carries the JSON payload for the register and
            // WeChat actions. data2 is not read, and unknown actions do nothing.
            switch (action) {
                case "navBack":
                case "back":
                    activityRef.get().finish();
                    break;
                case "emailRegister":
                    // The second argument is stored as "login_type": 2 for email, 3 for phone.
                    saveLoginAndNavigate(data, 2);
                    break;
                case "phoneRegister":
                    saveLoginAndNavigate(data, 3);
                    break;
                case "forget":
                    NavigationUtil.startActivity(activityRef.get(), LoginActivity.class, true);
                    break;
                case "weixin":
                    loginWithPlatform(ShareSDK.getPlatform(Wechat.NAME), data);
                    break;
            }
        }
    }

    private void loginWithPlatform(Platform platform, String jsonData) {
        // 如果platform为null，直接返回
        if (platform == null) {
            return;
        }
        // 如果当前授权有效，则移除授权。
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // 创建JSON解析对象
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        // 将jsonData解析为LoginBean对象
        LoginBean loginBean = jsonParser.fromJson(jsonData, LoginBean.class);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the completion with action code 8 is handled, and only while the activity
                // still exists; errors and cancels are ignored.
                if (i == 8 && activityRef.get() != null) {
                    // Presenter creation and the login request are posted to the activity's UI
                    // thread.
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String unionid2 = (String) hashMap.get("unionid");
                            String openid2 = (String) hashMap.get("openid");
                            String nickname2 = (String) hashMap.get("nickname");
                            String headimgurl2 = (String) hashMap.get("headimgurl");
                            int sex = (Integer) hashMap.get("sex");

                            AccountPresenter presenter = new AccountPresenter(activityRef.get());
                            presenter.attachView(loginCallback);
                            // Sends the page's country code and mobile number together with the
                            // WeChat identity; the outcome arrives through loginCallback.
                            presenter.wxLoginFromShare(loginBean.getCountry_code(), loginBean.getMobile(), unionid2, openid2, nickname2, headimgurl2, sex);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        // Both calls come after the listener is set, since showUser starts the request whose
        // result reaches that listener.
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    private void saveLoginAndNavigate(String jsonData, int loginType) {
        LoginBean loginBean = new com.google.gson.Gson().fromJson(jsonData, LoginBean.class);
        UserPreferences userPreferences = UserPreferences.getInstance();
        // Keys such as "nike_name" and "bonded" are written as they stand, so other code reading
        // these values must use the same spelling.
        userPreferences.putString("account", loginBean.getAccount());
        userPreferences.putInt("login_type", loginType);
        userPreferences.putString("access_token", loginBean.getAccess_token());
        userPreferences.putString("uid", loginBean.getUid());
        userPreferences.putInt("bonded", loginBean.getBonded());
        userPreferences.putString("head_portrait", loginBean.getHeadimgurl());
        userPreferences.putString("nike_name", loginBean.getNickname());
        userPreferences.putString("mobile_phone", loginBean.getMobile());
        userPreferences.putString("email", loginBean.getEmail());
        userPreferences.putString("country_code", loginBean.getCountry_code());
        userPreferences.putString("country_code_name", loginBean.getCountry());

        // Registers the user's uid as the push alias, with tag "0".
        JPushManager.getInstance(MyApplication.getInstance()).setAliasAndTag(loginBean.getUid(), "0");

        int languageState = userPreferences.getInt("language");
        String language = languageState == 1 ? "zh-cn" : "en-us";

        // Navigation waits for the version check to succeed. On error only a toast is shown, and
        // on an empty result nothing happens, leaving the user on the page.
        new LoginApi2().checkVersion(language, new BaseSubscriber<VersionBean>(activityRef.get(), true) {
            @Override
            protected void onSuccess(VersionBean versionBean) {
                if (activityRef.get() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab", 0);
                    bundle.putString("nick", loginBean.getNickname());
                    bundle.putString("headimgurl", loginBean.getHeadimgurl());
                    NavigationUtil.startActivityClearTop(activityRef.get(), RegisterSuccessActivity.class, bundle, true);
                }
            }

            @Override
            protected void showError(String errorMessage) {
                ToastUtils.showShortToast(errorMessage);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * View callbacks for the WeChat login presenter. Only the message, error, success and
     * hideLoading callbacks do anything, and all of them except success show a toast.
     */
    WxLoginView loginCallback = new WxLoginView() {
        @Override
        public boolean isActive() {
            // The presenter is treated as active only while the activity exists and the network is
            // connected.
            return activityRef.get() != null && NetworkUtils.isNetworkConnected(activityRef.get());
        }

        @Override
        public void showMessage(String message) {
            ToastUtils.showShortToast(message);
        }

        @Override
        public void showLoginWarning(String message) {

        }

        @Override
        public void showLoginError(String message) {
            ToastUtils.showShortToast(message);
        }

        @Override
        public void showWxBundle(WxBundleBean wxBundle) {

        }

        @Override
        public void showLogin(LoginBean loginBean) {
            // On success, event 44 is dispatched with value 1 and ShareSDK is stopped, ending the
            // SDK session started in the constructor.
            EventBus.getInstance().dispatchEvent(44, Integer.valueOf(1));
            ShareSDK.stopSDK();
        }

        @Override
        public void onLoginStart() {

        }

        @Override
        public void onLoginDone() {

        }

        @Override
        public void hideLoading() {
            if (activityRef.get() != null) {
                ToastUtils.showShortToast(activityRef.get().getString(R.string.network_error));
            }
        }

        @Override
        public void detachView() {

        }
    };
}
