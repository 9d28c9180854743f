/*
 * Binds a phone number or email to an account whose profile (nickname, head image, unionid,
 * openid) sits in UserPreferences, then signs the user in. Entering a valid account and tapping
 * the code button calls the presenter's bindWx. Tapping bind calls loadWxBundle, and the
 * presenter's showWxBundle callback sends account, code, password and the stored profile to
 * loginWithAccessToken. showLogin then persists the session and asks for a version check, and
 * onLoginDone opens RegisterSuccessActivity. The fields callingCode, countryName and accountType
 * are shared by the input mode, the country picker and every presenter call.
 */
package com.dorrevik.cn.view.activity;

import android.app.Activity;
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
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.PasswordClearEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as the view for AccountPresenter: the presenter calls back into the WxLoginView methods
 * here, and the activity casts the inherited presenter field back to AccountPresenter for its
 * requests.
 */
public class BindLoginActivity extends BaseActivity implements WxLoginView {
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
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private String countryName;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    /**
     * Dialling code without a plus sign, such as "86" or "1". It is sent with every bindWx and
     * login call and also selects the validation branch.
     */
    private String callingCode;
    /**
     * 3 means phone input and 2 means email. It is set to 3 in initContent and switched by the
     * email and phone tabs.
     */
    private int accountType;
    /**
     * Taken from the "type" extra. Only the value 3 lets the bind request run and lets showLogin
     * save the session.
     */
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_login);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.bind_phone), true);
        // The password field starts out empty on every launch.
        password.clearText();
    }

    /**
     * Does not attach anything. When there is no network it only shows the network error toast,
     * and the bindWx call that follows still runs.
     */
    public void attachPresenter() {
        if (!isActive()) {
            hideLoading();
        }
    }

    /**
     * "Active" here means only that a network connection exists.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Shows the network error toast rather than hiding a progress view.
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
    public void showLoginError(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showLoginWarning(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * The code button stays unclickable until ResendTimer.onFinish, so codes cannot be requested
     * again within 60 seconds.
     */
    @Override
    public void onLoginStart() {
        getVerificationCode.setClickable(false);
        new ResendTimer(60000, 1000).start();
        ToastUtils.showShortToast(getString(R.string.get_code_success));
    }

    @Override
    public void showWxBundle(WxBundleBean wxBundleBean) {
        // The profile is read back from preferences instead of the intent, so the keys written
        // elsewhere ("nike_name", "head_portrait") must match these exactly.
        UserPreferences preferences = UserPreferences.getInstance();
        String unionid = preferences.getString("unionid");
        String openid = preferences.getString("openid");
        String nick = preferences.getString("nike_name");
        String headimgurl = preferences.getString("head_portrait");
        int sex = preferences.getInt("sex");
        ((AccountPresenter) presenter).loginWithAccessToken(callingCode, account.getText().toString().trim(), verificationCode.getText().toString().trim(),
                password.getText().toString().trim(), unionid, openid, nick, headimgurl, sex);
    }

    @Override
    public void initContent() {
        // Throws if the activity is started without extras, because getExtras() is dereferenced
        // without a check.
        String account = getIntent().getExtras().getString("account");
        loginType = getIntent().getExtras().getInt("type");
        accountType = 3;
        // Uses the last saved country when one exists. Otherwise it falls back to China (+86) when
        // the language setting is 1 and to USA (+1) for any other value.
        if (TextUtils.isEmpty(UserPreferences.getInstance().getString("country_code"))) {
            if (UserPreferences.getInstance().getInt("language") == 1) {
                callingCode = "86";
                countryName = "中国";
            } else {
                callingCode = "1";
                countryName = "USA";
            }
        } else {
            callingCode = UserPreferences.getInstance().getString("country_code");
            countryName = UserPreferences.getInstance().getString("country_code_name");
        }
        // The label is the country name passed through DisplayUtils.truncate with 4, then "+",
        // then the code. The same format is rebuilt in onActivityResult.
        countryCode.setText(DisplayUtils.truncate(countryName, 4) + "+" + callingCode);

        String headImg = getIntent().getExtras().getString("wx_head_url");
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoader.loadImage(this, headImg, ivHead);
        }

        String nickname = getIntent().getExtras().getString("wx_nickname");
        if (!TextUtils.isEmpty(nickname)) {
            tvNick.setText(nickname);
        }

        // Must come before the prefill below, because updateInputMode clears the account field and
        // would erase the account passed in the intent.
        updateInputMode();
        if (!TextUtils.isEmpty(account)) {
            this.account.setText(account);
        }
    }

    @Override
    public void showLogin(LoginBean loginBean) {
        // For any loginType other than 3 nothing is stored and no version check starts.
        if (loginType == 3) {
            UserPreferences preferences = UserPreferences.getInstance();
            preferences.putString("account", account.getText().toString().trim());
            preferences.putString("password", password.getText().toString().trim());
            preferences.putInt("login_type", accountType);
            preferences.putString("access_token", loginBean.getAccess_token());
            preferences.putString("uid", loginBean.getUid());
            preferences.putInt("bonded", loginBean.getBonded());
            preferences.putString("head_portrait", loginBean.getHeadimgurl());
            preferences.putString("nike_name", loginBean.getNickname());
            preferences.putString("mobile_phone", loginBean.getMobile());
            preferences.putString("email", loginBean.getEmail());
            // The chosen country is stored so the next initContent restores it instead of the
            // language default.
            preferences.putString("country_code", callingCode);
            preferences.putString("country_code_name", countryName);
            // A language of 1 requests the "zh-cn" variant and anything else requests "en-us".
            int language = preferences.getInt("language");
            ((AccountPresenter) presenter).checkVersion(language == 1 ? "zh-cn" : "en-us");
        }
    }

    @Override
    public void onLoginDone() {
        // Tab 0, nickname and head image are passed on, with the last two re-read from the
        // preferences showIn saved.
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        bundle.putString("nick", UserPreferences.getInstance().getString("nike_name"));
        bundle.putString("headimgurl", UserPreferences.getInstance().getString("head_portrait"));
        NavigationUtil.startActivityClearTop(this, RegisterSuccessActivity.class, bundle, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The non-short-circuit & is harmless here because the null check on data does not
        // dereference it. Only request code 1001, which the country_code click uses, is handled.
        if (resultCode == Activity.RESULT_OK & data != null) {
            switch (requestCode) {
                // Result of the country code picker
                case 1001:
                    if (data.getExtras() != null) {
                        callingCode = data.getExtras().getString("code");
                        countryName = data.getExtras().getString("country");
                        countryCode.setText(DisplayUtils.truncate(countryName, 4) + "+" + callingCode);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.bind_register, R.id.get_verification_code, R.id.country_code, R.id.email, R.id.phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_register:
                // Passing false runs the same checks, but its only effect is a toast on bad input.
                // submitBindByCode below runs whether or not those checks pass.
                validateAndRequestCode(false);
                submitBindByCode();
                break;
            case R.id.get_verification_code:
                validateAndRequestCode(true);
                break;
            case R.id.country_code:
                NavigationUtil.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.email:
                // Switching tabs clears the account and password fields through updateInputMode.
                accountType = 2;
                updateInputMode();
                break;
            case R.id.phone:
                accountType = 3;
                updateInputMode();
                break;
        }
    }

    /**
     * Requires a non-empty account and code, and checks emptiness only. The code itself goes to
     * the server later in showWxBundle, not in the loadWxBundle request.
     */
    private void submitBindByCode() {
        String accountString = account.getText().toString().trim();
        String verString = verificationCode.getText().toString().trim();

        UserPreferences preferences = UserPreferences.getInstance();

        String unionid = preferences.getString("unionid");
        String openid = preferences.getString("openid");
        if (!TextUtils.isEmpty(accountString)) {
            if (TextUtils.isEmpty(verString)) {
                ToastUtils.showShortToast(getString(R.string.input_code));
            } else {
                if (loginType == 3) {
                    ((AccountPresenter) presenter).loadWxBundle(accountString);
                }
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.input_phone));
        }
    }

    // Counts down until the verification code may be requested again
    private class ResendTimer extends CountDownTimer {
        /**
         * Started with 60000 ms in total and a 1000 ms interval, so the label counts down about
         * once per second.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long l) {
            if (l > 0) {
                // Remaining milliseconds become whole seconds by integer division. For example,
                // 45000 shows "(45)" and 999 shows "(0)".
                getVerificationCode.setText(getString(R.string.resend) + "(" + l / 1000 + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Phone mode shows the country label and a phone keypad, and email mode hides the label. Both
     * modes empty the account and password fields, so text typed before a switch is lost.
     */
    private void updateInputMode() {
        if (accountType == 3) {
            countryCode.setVisibility(View.VISIBLE);
            account.setHint(R.string.input_phone);
            account.setInputType(InputType.TYPE_CLASS_PHONE);
            account.setText("");
            password.setText("");
        } else {
            countryCode.setVisibility(View.GONE);
            account.setHint(R.string.input_email);
            account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            account.setText("");
            password.setText("");
        }
    }

    /**
     * With true, valid input triggers the code request. With false it only reports invalid input.
     * In every case bindWx gets the raw callingCode and the trimmed account.
     */
    private void validateAndRequestCode(boolean shouldRequest) {
        String accountString = account.getText().toString().trim();
        // For +86 an email must pass isValidEmail and a phone must pass isValidPhone. An empty
        // field here fails those checks and shows the "correct address or number" toast rather
        // than the "please input" one.
        if ("86".equals(callingCode)) {
            if (accountType == 2) {
                if (AccountValidator.isValidEmail(accountString)) {
                    if (shouldRequest) {
                        attachPresenter();
                        ((AccountPresenter) presenter).bindWx(callingCode, accountString);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                }
            } else {
                // The phone check is given the country label text (name plus "+code"), not just
                // callingCode.
                if (AccountValidator.isValidPhone(accountString, countryCode.getText().toString())) {
                    if (shouldRequest) {
                        attachPresenter();
                        ((AccountPresenter) presenter).bindWx(callingCode, accountString);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                }
            }

        } else {
            // Outside +86 an empty field gets the "input" prompts, emails are still
            // format-checked, and phone numbers are sent with no format check.
            if (!TextUtils.isEmpty(accountString)) {
                if (accountType == 2) {
                    if (AccountValidator.isValidEmail(accountString)) {
                        if (shouldRequest) {
                            attachPresenter();
                            ((AccountPresenter) presenter).bindWx(callingCode, accountString);
                        }
                    } else {
                        ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                    }
                } else {
                    if (shouldRequest) {
                        attachPresenter();
                        ((AccountPresenter) presenter).bindWx(callingCode, accountString);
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
}
