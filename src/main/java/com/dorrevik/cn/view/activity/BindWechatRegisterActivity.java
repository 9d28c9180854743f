/*
 * Registers a new account by phone or email and links it to the WeChat identity whose unionid and
 * openid are stored in UserPreferences. initContent sets the account mode and dialing code from
 * the intent extras and saved preferences. The code button checks the account and asks
 * AccountPresenter.login for a code, after which onLoginStart locks the button for a 60-second
 * countdown. The register button sends account, code and password through loginWithPassword;
 * showLogin then saves the returned profile and calls checkVersion, and onLoginDone opens
 * ScanActivity. registerType, phoneOrEmailType and the country fields are shared by every step,
 * and the mode labels or the country picker can change them between steps.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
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

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.WxBundleBean;
import com.dorrevik.cn.presenter.AccountPresenter;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.AccountValidator;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.PasswordClearEditText;

public class BindWechatRegisterActivity extends BaseActivity implements WxLoginView {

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
    @Bind(R.id.bind_register)
    Button bindRegister;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.phone)
    TextView phone;

    /**
     * Read from the "type" extra; only the value 1 lets submitRegister send a request and lets
     * showLogin save the result.
     */
    private int registerType;
    /**
     * Set in initContent and onActivityResult together with countryCodeNum; both are shown in the
     * country label and saved after a successful login.
     */
    private String countryName;
    private String countryCodeNum;
    private int phoneOrEmailType;//2 为邮箱，3 为手机号

    /**
     * Checks run in order: empty account, empty code, password rule, then registerType 1 and the
     * terms checkbox. The first failure shows a toast and nothing is sent. The unionid and openid
     * read from preferences are passed along with the code.
     */
    private void submitRegister() {
        String accountText = account.getText().toString().trim();
        String code = verificationCode.getText().toString().trim();
        String passwordText = password.getText().toString().trim();
        UserPreferences instance = UserPreferences.getInstance();
        String unionId = instance.getString("unionid");
        String openId = instance.getString("openid");
        if (TextUtils.isEmpty(accountText)) {
            ToastUtils.showShortToast(getString(R.string.input_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(getString(R.string.input_code));
            return;
        }
        // When the password is valid but registerType is not 1, no request is sent and no toast
        // appears.
        if (AccountValidator.isValidPassword(passwordText)) {
            if (registerType == 1) {
                if (checkbox.isChecked()) {
                    ((AccountPresenter) presenter).loginWithPassword(countryCodeNum, accountText, passwordText, code, phoneOrEmailType, unionId, openId);
                } else {
                    ToastUtils.showShortToast(getString(R.string.regist_need_agree));
                    return;
                }
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.password));
        }
    }

    /**
     * 切换输入框手机或邮箱
     */
    private void updateInputMode() {
        // Both branches clear account and password, so text typed in one mode is not carried into
        // the other; initContent puts a passed-in account back after calling this.
        if (phoneOrEmailType == 3) {//手机号
            countryCode.setVisibility(View.VISIBLE);
            account.setHint(getString(R.string.input_phone));
            account.setInputType(InputType.TYPE_CLASS_PHONE);
            account.setText("");
            password.setText("");
        } else { //邮箱
            countryCode.setVisibility(View.GONE);
            account.setHint(getString(R.string.input_email));
            account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            account.setText("");
            password.setText("");
        }
    }

    /**
     * 校验输入的账号，isResend 为 true 时发送验证码
     * @param isResend true 时发送验证码，false 时只校验
     */
    private void sendVerificationCode(boolean isResend) {
        String phone = account.getText().toString().trim();
        // With dialing code 86 the account must pass the email or phone format check; with any
        // other code it only has to be non-empty, and only emails are format-checked.
        if ("86".equals(countryCodeNum)) {
            if (phoneOrEmailType == 2) {//邮箱
                if (AccountValidator.isValidEmail(phone)) {
                    if (isResend) {
                        attachPresenter();
                        ((AccountPresenter) presenter).login(countryCodeNum, phone, registerType, phoneOrEmailType);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                }
            } else {//手机号
                // The phone check receives the whole label text, for example a truncated country
                // name followed by "+86", not just the dialing code.
                if (AccountValidator.isValidPhone(phone, countryCode.getText().toString())) {
                    if (isResend) {
                        attachPresenter();
                        ((AccountPresenter) presenter).login(countryCodeNum, phone, registerType, phoneOrEmailType);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                }
            }
        } else {
            if (!TextUtils.isEmpty(phone)) {
                if (phoneOrEmailType == 2) {
                    if (AccountValidator.isValidEmail(phone)) {
                        if (isResend) {
                            attachPresenter();
                            ((AccountPresenter) presenter).login(countryCodeNum, phone, registerType, phoneOrEmailType);
                        }
                    } else {
                        ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                    }
                } else {
                    // Phone numbers outside code 86 are sent without a format check.
                    if (isResend) {
                        attachPresenter();
                        ((AccountPresenter) presenter).login(countryCodeNum, phone, registerType, phoneOrEmailType);
                    }
                }
            } else {
                // Empty input gets a prompt that matches the current mode.
                if (phoneOrEmailType == 2) {
                    ToastUtils.showShortToast(getString(R.string.input_email));
                } else {
                    ToastUtils.showShortToast(getString(R.string.input_phone));
                }
            }

        }
    }

    /**
     * When isActive reports no connection, this shows the network error toast through hideLoading.
     * The callers still send their request afterwards.
     */
    public void attachPresenter() {
        if (!isActive()) {
            hideLoading();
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

    /**
     * Reports network connectivity, not the activity's lifecycle state; attachPresenter relies on
     * this meaning.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Shows the network error toast instead of hiding any loading view.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showWxBundle(WxBundleBean bean) {

    }


    @Override
    public void showLogin(LoginBean loginBean) {
        // Only registerType 1 saves anything. The typed account and password, the mode as
        // login_type and the chosen country are stored, so the next initContent reuses this
        // country instead of the language default.
        if (registerType == 1) {
            UserPreferences sp = UserPreferences.getInstance();
            sp.putString("account", account.getText().toString().trim());
            sp.putString("password", password.getText().toString().trim());
            sp.putInt("login_type", phoneOrEmailType);
            sp.putString("access_token", loginBean.getAccess_token());
            sp.putString("uid", loginBean.getUid());
            sp.putInt("bonded", loginBean.getBonded());
            sp.putString("head_portrait", loginBean.getHeadimgurl());
            sp.putString("nike_name", loginBean.getNickname());
            sp.putString("mobile_phone", loginBean.getMobile());
            sp.putString("email", loginBean.getEmail());
            sp.putString("country_code", countryCodeNum);
            sp.putString("country_code_name", countryName);
            // A language preference of 1 selects "zh-cn"; any other or unset value keeps "en-us".
            String language = "en-us";
            if (sp.getInt("language") == 1) {//语言设置为中文
                language = "zh-cn";
            }
            ((AccountPresenter) presenter).checkVersion(language);
        }
    }

    @Override
    public void onLoginStart() {
        // The button is disabled before the timer starts, so taps during the countdown cannot
        // request another code; ResendTimer.onFinish enables it again.
        getVerificationCode.setClickable(false);
        // Runs for 60 000 ms with a tick every 1000 ms.
        new ResendTimer(60 * 1000, 1000).start();
        ToastUtils.showShortToast(getString(R.string.get_code_success));
    }

    @Override
    public void onLoginDone() {
        Bundle bundle = new Bundle();
        bundle.putInt("reg", 1);//从注册页面跳转
        NavigationUtil.startActivity(this, ScanActivity.class, bundle, false);
    }

    @Override
    public void initContent() {
        // The launching intent must carry extras, because getExtras() is used without a null
        // check. Missing "type" or "phone_or_email" keys read as 0.
        String accounts = getIntent().getExtras().getString("account");
        registerType = getIntent().getExtras().getInt("type");
        phoneOrEmailType = getIntent().getExtras().getInt("phone_or_email");
        // A saved country code wins. Otherwise a language preference of 1 picks 86 and China, and
        // anything else picks 1 and USA.
        if (TextUtils.isEmpty(UserPreferences.getInstance().getString("country_code"))) {
            if (UserPreferences.getInstance().getInt("language") == 1) {//语言设置为中文
                countryCodeNum = "86";
                countryName = "中国";
            } else { //默认美国
                countryCodeNum = "1";
                countryName = "USA";
            }
        } else {
            countryCodeNum = UserPreferences.getInstance().getString("country_code");
            countryName = UserPreferences.getInstance().getString("country_code_name");
        }
        // The label is the name cut by DisplayUtils.truncate with limit 4, then "+" and the
        // dialing code; for example, code 1 ends the label with "+1".
        countryCode.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCodeNum);
        updateInputMode();
        if (!TextUtils.isEmpty(accounts)) {//传入的账号不为空时显示
            account.setText(accounts);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 that has extras updates the country; a cancelled
        // picker keeps the current code.
        if ((resultCode == RESULT_OK) & (data != null) && (requestCode == 1001) & (data.getExtras() != null)) {
            countryCodeNum = data.getExtras().getString("code");
            countryName = data.getExtras().getString("country");
            countryCode.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCodeNum);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat_register);
        // Binding must follow setContentView so the @Bind fields find their views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.get_verification_code, R.id.bind_register, R.id.country_code, R.id.email, R.id.phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code:
                sendVerificationCode(true);
                break;
            case R.id.bind_register:
                // With false, sendVerificationCode only runs the account checks for their toasts;
                // submitRegister runs whatever they find.
                sendVerificationCode(false);
                submitRegister();
                break;
            case R.id.country_code:
                // Request code 1001 must match the check in onActivityResult, or the picked
                // country is ignored.
                NavigationUtil.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.email:
                // Switching mode through updateInputMode also clears the account and password
                // already typed.
                phoneOrEmailType = 2;
                updateInputMode();
                break;
            case R.id.phone:
                phoneOrEmailType = 3;
                updateInputMode();
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The casts to AccountPresenter elsewhere in this class depend on this return type.
        return new AccountPresenter(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.bind_wx_new_account), true);
    }

    /**
     * 倒计时, 重发验证码
     */
    private class ResendTimer extends CountDownTimer {
        /**
         * Runs for millisInFuture, calling onTick every countDownInterval until onFinish.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the plain resend label and re-enables the button that onLoginStart
            // disabled.
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long n) {
            if (n > 0) {
                // Integer division drops the remainder, so 42 500 ms remaining shows "(42)".
                getVerificationCode.setText(getString(R.string.resend) + "(" + n / 1000 + ")");
                // The text colour is set again on every tick, so it stays white for the whole
                // countdown.
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}
