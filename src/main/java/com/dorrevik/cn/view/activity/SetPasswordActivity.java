/*
 * Registers a new account or resets a password using a phone number or email plus a verification
 * code, and also offers WeChat sign-in through ShareSDK. initContent reads the intent extras and
 * the saved country preference, then updateInputMode switches the account field between phone and
 * email input. Clicks go through onViewClicked: the code button validates the account and asks
 * LoginPresenter for a code, and the presenter's onLoginStart callback starts a 60-second resend
 * countdown; the submit button validates and then calls register or resetPassword. ShareSDK
 * callbacks are forwarded as messages to a handler so that handleMessage acts on them on the main
 * thread. showLogin then either stores the new session or returns to the login screen.
 */
package com.dorrevik.cn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.jpush.JPushManager;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.AccountValidator;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.PasswordClearEditText;

import java.util.HashMap;

/**
 * Acts as the LoginView for LoginPresenter, as the ShareSDK listener, and as the callback of its
 * own handler; the inherited presenter comes from createPresenter and is cast to LoginPresenter
 * wherever it is used.
 */
public class SetPasswordActivity extends BaseActivity implements LoginView, PlatformActionListener, Handler.Callback {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.verification_code)
    EditText verificationCode;
    @Bind(R.id.get_verification_code)
    Button getVerificationCode;
    @Bind(R.id.password)
    PasswordClearEditText password;
    @Bind(R.id.register_email)
    EditText registerEmail;
    @Bind(R.id.existing_accoun)
    TextView existingAccoun;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.WeChat)
    TextView WeChat;
    @Bind(R.id.Facebook)
    TextView Facebook;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.register_kind)
    TextView registerKind;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.tv_and)
    TextView tvAnd;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;

    private int registerType;//1注册,2重置密码
    /**
     * countryCodeValue holds the dialling code without a plus sign and goes with every request;
     * countryName is used for the label and for saving; nickname and headImageUrl are filled only
     * in showLogin and then read by onLoginDone.
     */
    private String countryCodeValue, countryName, nickname, headImageUrl;
    private int accountType;//2邮箱 3手机 5微信
    /**
     * Created in onCreate with this activity as its callback, so every message posted by the
     * ShareSDK listener methods ends up in handleMessage.
     */
    private Handler handler;

    /**
     * The checks run in order (account, then code, then password), and the first one that fails
     * shows a toast and stops. A registerType other than 1 or 2 passes every check but sends
     * nothing.
     */
    private void submitForm() {
        String accountValue = account.getText().toString().trim();
        String verificationCodeValue = verificationCode.getText().toString().trim();
        String passwordValue = password.getText().toString().trim();
        if (TextUtils.isEmpty(accountValue)) {
            ToastUtils.showShortToast(getString(R.string.input_phone));
            return;
        }
        if (TextUtils.isEmpty(verificationCodeValue)) {
            ToastUtils.showShortToast(getString(R.string.input_code));
            return;
        }
        if (!AccountValidator.isValidPassword(passwordValue)) {
            // The password field's hint doubles as the rule message; in reset mode this hint is
            // the new_password text set in initContent.
            ToastUtils.showShortToast(password.getHint());
            return;
        }

        // Registration also needs the agreement checkbox ticked, while a password reset does not.
        if (registerType == 1) {
            if (checkbox.isChecked()) {
                ((LoginPresenter) presenter).register(countryCodeValue, accountValue, passwordValue, verificationCodeValue, accountType);
            } else {
                ToastUtils.showShortToast(getString(R.string.regist_need_agree));
            }
        } else if (registerType == 2) {
            ((LoginPresenter) presenter).resetPassword(countryCodeValue, accountValue, passwordValue, verificationCodeValue, accountType);
        }
    }

    /**
     * Only accountType 3 selects phone mode; 2, and 5 after a WeChat click, both fall into the
     * email branch. Only the email branch clears the typed account.
     */
    private void updateInputMode() {
        //账号类型:2邮箱 3手机
        if (accountType == 3) {
            // The phone or email link shown is always the mode that is not active; clicking it
            // finishes with result 3 or 4.
            countryCode.setVisibility(View.VISIBLE);
            email.setVisibility(View.VISIBLE);
            phone.setVisibility(View.GONE);
            account.setHint(R.string.input_phone);
            account.setInputType(InputType.TYPE_CLASS_PHONE);
            registerKind.setText(R.string.register_email);
            registerKind.setVisibility(View.GONE);
        } else {
            countryCode.setVisibility(View.GONE);
            phone.setVisibility(View.VISIBLE);
            email.setVisibility(View.GONE);
            account.setHint(R.string.input_email);
            account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            registerKind.setText(R.string.register_phone);
            account.setText("");
        }
    }

    /**
     * For country code "86", the account must pass isValidEmail or isValidPhone. For other codes a
     * phone number only needs to be non-empty, while an email is still validated. With
     * changeCountDown false the method only validates and shows toasts, without requesting a code;
     * the submit button uses it this way.
     */
    private void sendVerificationCode(boolean changeCountDown) {
        String accountValue = account.getText().toString().trim();
        if ("86".equals(countryCodeValue)) {
            if (accountType == 2) {
                if (AccountValidator.isValidEmail(accountValue)) {
                    if (changeCountDown) {
                        // attachPresenter only shows the network-error toast when offline; the
                        // code request on the next line still runs.
                        attachPresenter();
                        ((LoginPresenter) presenter).getVerificationCode(countryCodeValue, accountValue, registerType, accountType);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                }
            } else {
                // The phone is checked against the full label text, for example "中国+86", not
                // against countryCodeValue.
                if (AccountValidator.isValidPhone(accountValue, countryCode.getText().toString())) {
                    if (changeCountDown) {
                        attachPresenter();
                        ((LoginPresenter) presenter).getVerificationCode(countryCodeValue, accountValue, registerType, accountType);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                }
            }
        } else {
            if (!TextUtils.isEmpty(accountValue)) {
                if (accountType == 2) {
                    if (AccountValidator.isValidEmail(accountValue)) {
                        if (changeCountDown) {
                            attachPresenter();
                            ((LoginPresenter) presenter).getVerificationCode(countryCodeValue, accountValue, registerType, accountType);
                        }
                    } else {
                        ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                    }
                } else {
                    if (changeCountDown) {
                        attachPresenter();
                        ((LoginPresenter) presenter).getVerificationCode(countryCodeValue, accountValue, registerType, accountType);
                    }
                }
            } else {
                if (accountType == 2) {
                    ToastUtils.showShortToast(getString(R.string.input_email));
                } else {
                    ToastUtils.showShortToast(getString(R.string.input_phone));
                }
            }
        }
    }

    /**
     * When isActive reports no network, hideLoading shows the network-error toast. The method
     * returns the same way in both cases, so callers carry on either way.
     */
    public void attachPresenter() {
        if (!isActive()) {
            hideLoading();
            return;
        }
    }

    @Override
    public boolean isActive() {
        // Here "active" means only that a network connection exists.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows the network-error message rather than hiding a progress indicator; attachPresenter
        // depends on this.
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    /**
     * The presenter calls this once a code has been sent. The button stays unclickable until the
     * timer finishes, which prevents a second request and a second timer while one is running.
     */
    @Override
    public void onLoginStart() {
        getVerificationCode.setClickable(false);
        // Runs for 60000 ms with a tick every 1000 ms, so the label counts down from about 59 to
        // 1.
        ResendTimer mResendTimer = new ResendTimer(60000, 1000);
        mResendTimer.start();
        ToastUtils.showShortToast(getString(R.string.get_code_success));
    }

    private class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the plain resend label and re-enables the button, so the user can request
            // another code.
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished > 0) {
                // Integer division truncates, so 42500 ms remaining shows the resend text followed
                // by "(42)".
                getVerificationCode.setText(getString(R.string.resend) + "(" + (millisUntilFinished / 1000) + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void initContent() {
        // The launching intent must carry extras, because getExtras is dereferenced directly for
        // the account, the type and the phone_or_email value.
        String accountValue = getIntent().getExtras().getString("account");
        Log.i("SetPassword", "account = " + accountValue);

        registerType = getIntent().getExtras().getInt("type");
        accountType = getIntent().getExtras().getInt("phone_or_email");
        // A saved country_code takes precedence. Otherwise language 1 defaults to 86 and 中国, and
        // any other value defaults to 1 and USA.
        int language = UserPreferences.getInstance().getInt("language");
        UserPreferences pref = UserPreferences.getInstance();
        String cc = pref.getString("country_code");
        //国家代码
        if (TextUtils.isEmpty(cc)) {
            if (language == 1) {
                countryCodeValue = "86";
                countryName = "中国";
            } else {
                countryCodeValue = "1";
                countryName = "USA";
            }
        } else {
            countryCodeValue = pref.getString("country_code");
            countryName = pref.getString("country_code_name");
        }
        // The label is the name cut to 4 characters, then "+", then the code, for example "USA+1".
        String name = DisplayUtils.truncate(countryName, 4);
        countryCode.setText(name + "+" + countryCodeValue);
        // This runs before the prefilled account is set, because the email branch of
        // updateInputMode clears the field.
        updateInputMode();
        if (!TextUtils.isEmpty(accountValue)) {
            account.setText(accountValue);
        }

        // The "and" text and the protocol link are shown only for language 1.
        if (language == 1) {
            tvAnd.setVisibility(View.VISIBLE);
            tvProtocol.setVisibility(View.VISIBLE);
        } else {
            tvAnd.setVisibility(View.GONE);
            tvProtocol.setVisibility(View.GONE);
        }
        // Reset mode hides the social-login row, the terms link, the mode toggle and the back
        // link, and relabels the submit button and the password hint.
        if (registerType == 2) {//设置新密码,不需要其它控件
            registerKind.setVisibility(View.INVISIBLE);
            bottomLl.setVisibility(View.GONE);
            registerEmail.setVisibility(View.GONE);
            existingAccoun.setVisibility(View.GONE);
            tvAnd.setVisibility(View.GONE);
            existingAccoun.setText(R.string.back_setting);
            login.setText(R.string.submit);
            password.setHint((getString(R.string.new_password)));
        }

    }

    /**
     * Opens RegisterSuccessActivity with tab 0 and the profile values kept by showLogin; if
     * showLogin has not run, nick and headimgurl are null.
     */
    @Override
    public void onLoginDone() {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        bundle.putString("nick", nickname);
        bundle.putString("headimgurl", headImageUrl);
        NavigationUtil.startActivityClearTop(this, RegisterSuccessActivity.class, bundle, true);
    }

    /**
     * what 1, 2 and 3 are posted by onCancel, onError and onComplete respectively. For case 3
     * msg.obj carries the ShareSDK profile map. Returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtils.showShortToast(getString(R.string.cancel_authorization));
                break;
            case 2:
                ToastUtils.showShortToast(getString(R.string.authorization_failed));
                break;
            case 3: {//成功
                ToastUtils.showShortToast(getString(R.string.authorization_success));
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                String unionId = null, openId = null, nickName = null, headImageUrl = null, country = null,
                        province = null, city = null;
                int gender = 1;
                // Only the WeChat button sets accountType to 5, so a success message is acted on
                // only after that button was used.
                if (accountType == 5) {
                    unionId = (String) map.get("unionid");
                    openId = (String) map.get("openid");
                    nickName = (String) map.get("nickname");
                    headImageUrl = (String) map.get("headimgurl");
                    country = (String) map.get("country");
                    province = (String) map.get("province");
                    city = (String) map.get("city");
                    gender = (int) map.get("sex");
                    ((LoginPresenter) presenter).wechatLogin(unionId, openId, nickName, headImageUrl, country, province, city, gender);
                    // The WeChat unionid, openid and sex are saved after the presenter call has
                    // been made.
                    UserPreferences up = UserPreferences.getInstance();
                    up.putString("unionid", unionId);
                    up.putString("openid", openId);
                    up.putInt("sex", gender);
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is the country picker launched from onViewClicked. The chosen country
        // is shown only; it is saved to preferences only after a successful registration in
        // showLogin.
        if (resultCode == Activity.RESULT_OK & data != null) {
            if (requestCode == 1001 & data.getExtras() != null) {
                countryCodeValue = data.getExtras().getString("code");
                countryName = data.getExtras().getString("country");
                String name = DisplayUtils.truncate(countryName, 4);
                countryCode.setText(name + "+" + countryCodeValue);
            }
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // All three ShareSDK callbacks ignore every action code except 8. They post to the handler
        // rather than showing toasts directly.
        if (i == 8) {
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (i == 8) {
            // The profile map is passed through msg.obj and read back in handleMessage case 3.
            Message msg = new Message();
            msg.what = 3;
            msg.obj = hashMap;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // The handler must exist before any ShareSDK callback can arrive; ButterKnife binds after
        // setContentView so that the views are present.
        handler = new Handler(this);
        ShareSDK.initSDK(this); //初始化ShareSDK
        ButterKnife.bind(this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == 8) {
            // Removes the platform's account before reporting the failure.
            platform.removeAccount(true);
            handler.sendEmptyMessage(2);
        }
        // The stack trace is printed for every action code, not only for 8.
        throwable.printStackTrace();
    }

    @OnClick({R.id.country_code, R.id.get_verification_code, R.id.login, R.id.existing_accoun,
            R.id.WeChat, R.id.Facebook, R.id.register_email, R.id.register_kind, R.id.email, R.id.phone,
            R.id.tv_protocol})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.country_code:
                // The 1001 request code is matched in onActivityResult.
                NavigationUtil.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.get_verification_code:
                sendVerificationCode(true);
                break;
            case R.id.login:
                // Called only for its validation toasts, since false sends no request; submitForm
                // runs regardless, so two toasts can appear.
                sendVerificationCode(false);
                submitForm();
                break;
            case R.id.existing_accoun:
                finish();
                break;
            case R.id.WeChat://微信登录
                // Setting type 5 lets handleMessage continue after authorization. The input mode
                // is not updated, and the value stays 5 until the mode toggle sets it to 3.
                accountType = 5;
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.Facebook:
                // Facebook is bound but does nothing.
                break;
            case R.id.register_email:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                // The title has the 《 and 》 brackets stripped; this link passes index 1 and the
                // protocol link passes index 2.
                bundle.putString("title", registerEmail.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 1);
                NavigationUtil.startActivity(this, HandBookActivity.class, bundle, false);
                break;
            case R.id.register_kind:
                // Toggles between 3 and 2, and any other value, such as 5, becomes 3.
                if (accountType == 3) {
                    accountType = 2;
                } else {
                    accountType = 3;
                }
                updateInputMode();
                break;
            case R.id.email:
                setResult(3);
                finish();
                break;
            case R.id.phone:
                setResult(4);
                finish();
                break;
            case R.id.tv_protocol:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("title", tvProtocol.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 2);
                NavigationUtil.startActivity(this, HandBookActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initViews() {
        // The toolbar uses the change_password title in both registration and reset modes.
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.colorAccent, getString(R.string.change_password), true);
    }

    @Override
    public void showLoginError(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showLoginWarning(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showLogin(LoginBean loginBean) {
        // After registration, the account, password as typed, token, profile and country are
        // stored. The JPush alias is set to the uid with tag "0". The profile is kept for
        // onLoginDone, and then a version check runs with "zh-cn" for language 1 or "en-us"
        // otherwise.
        if (registerType == 1) {
            UserPreferences up = UserPreferences.getInstance();
            up.putString("account", account.getText().toString().trim());
            up.putString("password", password.getText().toString().trim());
            up.putInt("login_type", accountType);
            up.putString("access_token", loginBean.getAccess_token());
            up.putString("uid", loginBean.getUid());
            up.putInt("bonded", loginBean.getBonded());
            up.putString("head_portrait", loginBean.getHeadimgurl());
            up.putString("nike_name", loginBean.getNickname());
            up.putString("mobile_phone", loginBean.getMobile());
            up.putString("email", loginBean.getEmail());
            up.putString("country_code", countryCodeValue);
            up.putString("country_code_name", countryName);
            JPushManager.getInstance(MyApplication.getInstance()).setAliasAndTag(loginBean.getUid(), String.valueOf(0));
            nickname = loginBean.getNickname();
            headImageUrl = loginBean.getHeadimgurl();
            int language = up.getInt("language");
            String lang = "en-us";
            if (language == 1) {
                lang = "zh-cn";
            }
            ((LoginPresenter) presenter).checkVersion(lang);
        } else if (registerType == 2) {
            // After a reset, the user is told the change succeeded and sent to LoginActivity.
            ToastUtils.showShortToast(getString(R.string.change_password_success));
            NavigationUtil.startActivity(this, LoginActivity.class, true);
        }
    }

    //授权
    private void authorize(Platform plat) {
        // A null platform is ignored. The listener is attached before showUser so that its
        // callbacks reach this activity, and SSO is turned off before the profile request starts
        // authorization.
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        //关闭SSO授权
        plat.SSOSetting(false);
        //获取用户资料
        plat.showUser(null);
    }

}
