/*
 * Runs one screen for both registering a new account and resetting a password, taking the mode,
 * the account kind (phone or email) and an optional prefilled account from the launching intent.
 * Input is checked locally by checkAndRequestCode and submitRegistration before calls go to the
 * presenter, cast to the LoginPresenter that createPresenter builds; results come back through the
 * LoginView callbacks such as onLoginStart, showLogin and showLoginError. WeChat sign-in goes
 * through ShareSDK, whose listener callbacks post numbered messages to a Handler so handleMessage
 * shows the toasts and starts the WeChat login. The fields registerMode, accountType,
 * countryCodeNumber and countryName are shared by the validation, submission and result handlers.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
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

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.AccountValidator;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.PasswordClearEditText;

import java.util.HashMap;

/**
 * Serves as the presenter's LoginView, as the ShareSDK listener for WeChat authorization, and as
 * the Handler.Callback that receives those listener results as messages.
 */
public class RegisterActivity extends BaseActivity implements LoginView, PlatformActionListener, Handler.Callback {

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
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.register_kind)
    TextView registerKind;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.tv_and)
    TextView tvAnd;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.phone)
    TextView phone;
    //类型(1注册，2修改密码)
    private int registerMode;
    //账号类型(2邮箱、3手机号、5微信登陆)
    private int accountType;
    private String countryCodeNumber;//国际区号
    private String countryName;//国家名称
    /**
     * Created in onCreate with this activity as its callback, so ShareSDK results posted here are
     * handled by handleMessage on the thread that created it.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        handler = new Handler(this);
        // ShareSDK must be initialised before the WeChat click calls ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        // The @Bind fields stay null until this call, so any code that touches the views,
        // initContent included, depends on it having run.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initContent() {
        // Assumes the launching intent carries extras; "account" may be absent, and a missing
        // "type" or "phone_or_email" reads as 0.
        String bundle = getIntent().getExtras().getString("account");

        registerMode = getIntent().getExtras().getInt("type");
        accountType = getIntent().getExtras().getInt("phone_or_email");
        int language = UserPreferences.getInstance().getInt("language");//判断国际语言
        // With no saved country code, the default follows the language setting: language 1 gives
        // code 86 with the Chinese country name, any other value gives code 1 with USA.
        if (TextUtils.isEmpty(UserPreferences.getInstance().getString("country_code"))) {
            if (language == 1) {
                countryCodeNumber = "86";
                countryName = "中国";
            } else {
                countryCodeNumber = "1";
                countryName = "USA";
            }

        } else {
            countryCodeNumber = UserPreferences.getInstance().getString("country_code");
            countryName = UserPreferences.getInstance().getString("country_code_name");
        }
        // The label is the truncated country name, a plus sign and the code, so USA with code 1
        // shows as USA+1.
        countryCode.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCodeNumber);

        // updateRegisterMode clears the account field, so the prefilled account is written only
        // after it has run.
        updateRegisterMode();
        if (!TextUtils.isEmpty(bundle)) {
            account.setText(bundle);
        }

        // The "and" text and the protocol link are shown only for language 1.
        if (language == 1) {
            tvAnd.setVisibility(View.VISIBLE);
            tvProtocol.setVisibility(View.VISIBLE);
        } else {
            tvAnd.setVisibility(View.GONE);
            tvProtocol.setVisibility(View.GONE);
        }

        // Password-reset mode hides the registration-only parts and relabels the back link, the
        // submit button and the password hint.
        if (registerMode == 2) {//修改密码
            registerKind.setVisibility(View.INVISIBLE);
            bottomLl.setVisibility(View.GONE);
            tvAnd.setVisibility(View.GONE);
            existingAccoun.setText(R.string.back_login);
            login.setText(R.string.submit);
            password.setHint(getString(R.string.new_password));
        }

        // These run last, so they override what updateRegisterMode and the reset branch set; the
        // register_kind and email links start hidden in both modes.
        registerKind.setVisibility(View.GONE);
        email.setVisibility(View.GONE);
    }

    @OnClick({R.id.WeChat, R.id.Facebook, R.id.country_code, R.id.email, R.id.existing_accoun, R.id.get_verification_code, R.id.login, R.id.phone, R.id.register_kind, R.id.register_email, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.country_code://更换国际区号
                // Request code 1001 is the one onActivityResult checks before reading the chosen
                // country.
                NavigationUtil.startActivityForResult(RegisterActivity.this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.get_verification_code:
                checkAndRequestCode(true);
                break;
            case R.id.login:
                // Validation here only shows toasts and does not stop the submission, which
                // repeats its own checks.
                checkAndRequestCode(false);
                submitRegistration();
                break;
            case R.id.existing_accoun:
                finish();
                break;
            case R.id.email:
                // Result codes 3 and 4 are handed back to the launching activity before this
                // screen closes.
                setResult(3);
                finish();
                break;
            case R.id.phone:
                setResult(4);
                finish();
                break;
            case R.id.WeChat:
                // Set before authorizing because handleMessage starts the WeChat login only while
                // accountType is still 5.
                accountType = 5;
                authorizePlatform(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.register_kind:
                // Toggles between phone (3) and email (2); any other value, such as 5 after a
                // WeChat attempt, becomes phone.
                if (accountType == 3) {
                    accountType = 2;
                } else {
                    accountType = 3;
                }
                updateRegisterMode();
                break;
            case R.id.register_email:
                // Opens the handbook page with the link text as title, its 《 and 》 marks removed,
                // so 《Terms》 becomes Terms; index 1 and 2 tell the two documents apart.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("title", registerEmail.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 1);
                NavigationUtil.startActivity(RegisterActivity.this, HandBookActivity.class, bundle, false);
                break;
            case R.id.tv_protocol:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("title", tvProtocol.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 2);
                NavigationUtil.startActivity(RegisterActivity.this, HandBookActivity.class, bundle, false);
                break;
        }
    }

    /**
     * 注册提交
     */
    private void submitRegistration() {
        // Checks run in order (account present, code present, password valid) and the first
        // failure shows its toast and stops; registration also needs the agreement box ticked, and
        // a registerMode other than 1 or 2 passes the checks but sends nothing.
        String accountText = account.getText().toString().trim();
        String verifyCodeText = verificationCode.getText().toString().trim();
        String passwordText = password.getText().toString().trim();
        if (!TextUtils.isEmpty(accountText)) {
            if (!TextUtils.isEmpty(verifyCodeText)) {
                if (AccountValidator.isValidPassword(passwordText)) {
                    if (registerMode == 1) {
                        if (checkbox.isChecked()) {
                            ((LoginPresenter) presenter).register(countryCodeNumber, accountText, passwordText, verifyCodeText, accountType);
                        } else {
                            ToastUtils.showShortToast(getString(R.string.regist_need_agree));
                        }
                    } else if (registerMode == 2) {
                        ((LoginPresenter) presenter).resetPassword(countryCodeNumber, accountText, passwordText, verifyCodeText, accountType);
                    }
                } else {
                    // The password field's hint doubles as the error text, so reset mode shows the
                    // new-password hint.
                    ToastUtils.showShortToast(password.getHint());
                }
            } else {
                ToastUtils.showShortToast(getString(R.string.input_code));
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.input_phone));
        }
    }

    /**
     * 切换注册方式
     */
    private void updateRegisterMode() {
        // Only accountType 3 gets the phone layout; 2, 5 or a missing extra (0) all get the email
        // layout, and both branches empty the account field.
        if (accountType == 3) {
            countryCode.setVisibility(View.VISIBLE);
            email.setVisibility(View.VISIBLE);
            phone.setVisibility(View.GONE);
            account.setHint(R.string.input_phone);
            account.setInputType(InputType.TYPE_CLASS_PHONE);
            registerKind.setText(R.string.register_email);
            account.setText("");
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
     * 发送验证码请求前的输入合法验证
     *
     * @param isCode
     */
    private void checkAndRequestCode(boolean isCode) {
        // With isCode true a valid account is sent to the presenter for a verification code; with
        // false the same checks run and only their toasts show.
        String accountText = account.getText().toString().trim();
        // For code 86, phone numbers are checked by AccountValidator; for other codes a phone
        // number only has to be non-empty, while emails are format-checked either way.
        if ("86".equals(countryCodeNumber)) {
            if (accountType == 2) {
                if (AccountValidator.isValidEmail(accountText)) {
                    if (isCode) {
                        // This only shows a network-error toast when offline; the code request on
                        // the next line is still made.
                        attachPresenter();
                        ((LoginPresenter) presenter).getVerificationCode(countryCodeNumber, accountText, registerMode, accountType);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                }
            } else {
                // Passes the displayed label, such as USA+1, rather than countryCodeNumber.
                if (AccountValidator.isValidPhone(accountText, countryCode.getText().toString())) {
                    if (isCode) {
                        attachPresenter();
                        ((LoginPresenter) presenter).getVerificationCode(countryCodeNumber, accountText, registerMode, accountType);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                }
            }
        } else {
            if (!TextUtils.isEmpty(accountText)) {
                if (accountType == 2) {
                    if (AccountValidator.isValidEmail(accountText)) {
                        if (isCode) {
                            attachPresenter();
                            ((LoginPresenter) presenter).getVerificationCode(countryCodeNumber, accountText, registerMode, accountType);
                        }
                    } else {
                        ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                    }
                } else {
                    if (isCode) {
                        attachPresenter();
                        ((LoginPresenter) presenter).getVerificationCode(countryCodeNumber, accountText, registerMode, accountType);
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
     * When isActive reports no network, hideLoading is called, which in this class shows the
     * network-error toast; otherwise nothing happens.
     */
    public void attachPresenter() {
        if (!isActive()) {
            hideLoading();
        }
    }

    /**
     * Drives the countdown label on the get-code button; onFinish restores the resend text and
     * makes the button clickable again.
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished > 0) {
                // Seconds come from integer division, so 59999 ms remaining shows as 59.
                getVerificationCode.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public boolean isActive() {
        // Reports true exactly when NetworkUtils sees a network connection.
        if (!NetworkUtils.isNetworkConnected(this)) {
            return false;
        }
        return true;
    }

    @Override
    public void hideLoading() {
        // Shows the network-error toast; attachPresenter relies on this to report being offline.
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void onLoginStart() {
        // The button stays unclickable for the 60-second countdown, ticking each second, until
        // ResendTimer.onFinish re-enables it.
        getVerificationCode.setClickable(false);
        new ResendTimer(60000L, 1000L).start();
        ToastUtils.showShortToast(getString(R.string.get_code_success));
    }

    @Override
    public void onLoginDone() {
        Bundle bundle = new Bundle();
        // Opens ScanActivity marked with from=1 and reg=1.
        bundle.putInt("from", 1);
        bundle.putInt("reg", 1);
        NavigationUtil.startActivity(RegisterActivity.this, ScanActivity.class, bundle, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showLogin(LoginBean loginBean) {
        // In registration mode the typed account and password, the login type, the token and
        // profile fields and the chosen country are saved, then a version check is requested with
        // "zh-cn" for language 1 or "en-us" otherwise.
        if (registerMode == 1) {//注册
            UserPreferences userPreferences = UserPreferences.getInstance();
            userPreferences.putString("account", account.getText().toString().trim());
            userPreferences.putString("password", password.getText().toString().trim());
            userPreferences.putInt("login_type", accountType);
            userPreferences.putString("access_token", loginBean.getAccess_token());

            userPreferences.putString("uid", loginBean.getUid());
            userPreferences.putInt("bonded", loginBean.getBonded());
            userPreferences.putString("head_portrait", loginBean.getHeadimgurl());
            userPreferences.putString("nike_name", loginBean.getNickname());
            userPreferences.putString("mobile_phone", loginBean.getMobile());
            userPreferences.putString("email", loginBean.getEmail());
            // The country picked in onActivityResult reaches UserPreferences only here, after a
            // successful registration.
            userPreferences.putString("country_code", countryCodeNumber);
            userPreferences.putString("country_code_name", countryName);
            int language = userPreferences.getInt("language");
            String lang = "";
            if (language == 1) {
                lang = "zh-cn";
            } else {
                lang = "en-us";
            }
            ((LoginPresenter) presenter).checkVersion(lang);
        } else if (registerMode == 2) {
            // In reset mode the screen returns to LoginActivity through startActivityClearTop
            // after a success toast.
            ToastUtils.showShortToast(getString(R.string.change_password_success));
            NavigationUtil.startActivityClearTop(this, LoginActivity.class, true);
        }
    }

    @Override
    public void showLoginError(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showLoginWarning(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1001 with RESULT_OK and extras is used; its "code" and
        // "country" rebuild the label the same way initContent does.
        if (resultCode == RESULT_OK & data != null && requestCode == 1001 & data.getExtras() != null) {
            countryCodeNumber = data.getExtras().getString("code");
            countryName = data.getExtras().getString("country");
            countryCode.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCodeNumber);

        }
    }

    //微信授权
    private void authorizePlatform(Platform plat) {
        // A null platform is ignored, so nothing is shown to the user.
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // Asks ShareSDK for the user's profile; the outcome arrives as ACTION_USER_INFOR in
        // onComplete, onCancel or onError.
        plat.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Message 1 means cancelled, 2 failed and 3 succeeded; handleMessage maps each to a toast.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (action == Platform.ACTION_USER_INFOR) {
            // The profile map travels in msg.obj so handleMessage can read it after the post.
            Message msg = new Message();
            msg.what = 3;
            msg.obj = hashMap;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            // The platform's stored account is dropped before the failure is reported.
            platform.removeAccount(true);
            handler.sendEmptyMessage(2);
        }
        throwable.printStackTrace();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case shows a toast first; only case 3 with accountType 5 goes on to the WeChat
        // login.
        switch (msg.what) {
            // 取消授权
            case 1:
                ToastUtils.showShortToast(getString(R.string.cancel_authorization));
                break;
            // 授权失败
            case 2:
                ToastUtils.showShortToast(getString(R.string.authorization_failed));
                break;
            // 授权成功
            case 3:
                ToastUtils.showShortToast(getString(R.string.authorization_success));
                HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                if (accountType == 5) {//微信登陆
                    String unionId = (String) res.get("unionid");
                    String openId = (String) res.get("openid");
                    String nickName = (String) res.get("nickname");
                    String headImages = (String) res.get("headimgurl");
                    String country = (String) res.get("country");
                    String province = (String) res.get("province");
                    String city = (String) res.get("city");
                    // Unboxing needs an Integer under "sex"; a missing key throws here before any
                    // login call.
                    int sex = (int) res.get("sex");

                    ((LoginPresenter) presenter).wechatLogin(unionId, openId, nickName, headImages, country, province, city, sex);
                    UserPreferences userPreferences = UserPreferences.getInstance();
                    // unionid, openid and sex are saved as soon as the login request is issued,
                    // whatever its outcome.
                    userPreferences.putString("unionid", unionId);
                    userPreferences.putString("openid", openId);
                    userPreferences.putInt("sex", sex);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
