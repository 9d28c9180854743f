/*
 * Lets a user sign in with an existing email or phone account, sending it together with the values
 * stored under "unionid" and "openid". initViews fills the country label and starts in phone mode,
 * and the email and phone clicks switch loginType between 2 and 3. A bind click validates the form
 * in attachPresenter and hands it to LoginPresenter3. The presenter answers through
 * showLoginResult, which writes the session to UserPreferences and navigates on, or through
 * showMessage and hideLoading. A picked country returns through onActivityResult under request
 * code 1001.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.log.printer.LogPrinter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginPresenter3;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.AccountValidator;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.PasswordClearEditText;

public class BindWechatLoginActivity extends BaseActivity implements LoginFormView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.account)
    EditText accountEv;
    @Bind(R.id.password)
    PasswordClearEditText passwordEv;
    @Bind(R.id.bind)
    Button bind;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.phone)
    TextView phone;

    /**
     * Read from preferences in initViews and only printed on a bind click.
     */
    private String uid;
    /**
     * 2 means email mode and 3 means phone mode. It picks the validation branch and is saved as
     * "login_type" after a successful login.
     */
    private int loginType;
    private String countryName;
    /**
     * Sent with every login request. The value "86" turns on the phone format check in
     * attachPresenter.
     */
    private String countryCodeNum;
    /**
     * Time of the last accepted click in milliseconds. Ignored clicks do not update it.
     */
    private long lastClickTime = 0L; //点击间隔


    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Persists the returned session and routes on. A positive bonded value opens MainActivity and
     * zero or less opens ScanActivity, passing true or false respectively as NavigationUtil's last
     * argument.
     */
    @Override
    public void showLoginResult(LoginBean model) {
        UserPreferences sp = UserPreferences.getInstance();
        if (loginType == 2 || loginType == 3) {
            // Account and password are read back from the inputs, so the fields must still hold
            // the submitted text when this callback runs.
            sp.putString("account", accountEv.getText().toString().trim());
            sp.putString("password", passwordEv.getText().toString().trim());
        }
        sp.putInt("login_type", loginType);
        sp.putString("access_token", model.getAccess_token());
        sp.putString("uid", model.getUid());
        sp.putInt("bonded", model.getBonded());
        sp.putString("head_portrait", model.getHeadimgurl());
        sp.putString("nike_name", model.getNickname());
        sp.putString("mobile_phone", model.getMobile());
        sp.putString("email", model.getEmail());

        if (model.getBonded() > 0) {
            NavigationUtil.startActivity(this, MainActivity.class, true);

        } else {
            NavigationUtil.startActivity(this, ScanActivity.class, false);
        }
    }

    /**
     * Each failed check shows one toast and stops, so LoginPresenter3.login runs only when every
     * check passes. Email mode needs a valid email, code "86" needs a valid phone, and any other
     * code accepts any non-empty account; all three paths then need a valid password. For example,
     * phone mode with code "1" and account "555" skips the phone format check.
     */
    private void attachPresenter() {
        String account = accountEv.getText().toString().trim();
        String password = passwordEv.getText().toString().trim();
        UserPreferences instance = UserPreferences.getInstance();
        // Whatever is stored under these keys is passed to the presenter unchanged.
        String unionId = instance.getString("unionid");
        String openId = instance.getString("openid");
        if (loginType == 2) {
            if (AccountValidator.isValidEmail(account)) {
                if (AccountValidator.isValidPassword(password)) {
                    ((LoginPresenter3) presenter).login(countryCodeNum, account, password, loginType, unionId, openId);
                } else {
                    ToastUtils.showShortToast(getString(R.string.password));
                }
            } else {
                ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
            }
        } else {
            if ("86".equals(countryCodeNum)) {
                if (AccountValidator.isValidPhone(account)) {
                    if (AccountValidator.isValidPassword(password)) {
                        ((LoginPresenter3) presenter).login(countryCodeNum, account, password, loginType, unionId, openId);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.password));
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                }
            } else {
                // Outside "86" only emptiness is checked, and the phone-number toast is reused for
                // an empty account.
                if (!TextUtils.isEmpty(account)) {
                    if (AccountValidator.isValidPassword(password)) {
                        ((LoginPresenter3) presenter).login(countryCodeNum, account, password, loginType, unionId, openId);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.password));
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                }
            }
        }


    }

    @Override
    public void hideLoading() {
        // The only failure feedback here is the network-error toast.
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // & binds tighter than &&, so this reads (ok & data present) && (1001 & extras present).
        // The && keeps data.getExtras() from running when data is null.
        if ((resultCode == RESULT_OK) & (data != null) && (requestCode == 1001) & (data.getExtras() != null)) {
            countryCodeNum = data.getExtras().getString("code");
            countryName = data.getExtras().getString("country");
            countryCode.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCodeNum);
            // Saving the choice makes it the default the next time initViews runs.
            UserPreferences.getInstance().putString("country_code", countryCodeNum);
            UserPreferences.getInstance().putString("country_code_name", countryName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat_login);
        // Started here and stopped in onDestroy, so the two calls stay paired over the activity's
        // life.
        ShareSDK.initSDK(BindWechatLoginActivity.this);
        // Must follow setContentView, because the binder looks up views in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK();
        super.onDestroy();
    }

    @OnClick({R.id.bind, R.id.country_code, R.id.email, R.id.phone})
    public void onViewClicked(View view) {
        // Example: accepted clicks at 5000 ms and then 5600 ms give 600 < 1000, so the second
        // returns early; a click at 6100 ms is accepted.
        if (System.currentTimeMillis() - lastClickTime < 1000) { //防止多次点击的
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.bind:
                LogPrinter.print("" + uid);
                attachPresenter();
                break;
            case R.id.country_code:
                NavigationUtil.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.email:
                // Switching mode also changes the keyboard type and clears both fields, so text
                // typed for one mode is not carried into the other.
                countryCode.setVisibility(View.GONE);
                accountEv.setHint(R.string.input_email);
                loginType = 2;
                accountEv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                accountEv.setText("");
                passwordEv.setText("");
                break;
            case R.id.phone:
                countryCode.setVisibility(View.VISIBLE);
                accountEv.setHint(R.string.input_phone);
                loginType = 3;
                accountEv.setInputType(InputType.TYPE_CLASS_PHONE);
                accountEv.setText("");
                passwordEv.setText("");
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The casts in attachPresenter rely on this returning a LoginPresenter3.
        return new LoginPresenter3(this);
    }

    @Override
    public void initContent() {
    }

    @Override
    public void initViews() {

        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.bind_wx_exist_account), true);
        UserPreferences sp = UserPreferences.getInstance();
        uid = sp.getString("uid");
        countryCodeNum = sp.getString("country_code");
        countryName = UserPreferences.getInstance().getString("country_code_name");
        // A saved code wins. Only when it is empty does the language pick a default: language 1
        // gives "86" and anything else gives "1".
        if (TextUtils.isEmpty(countryCodeNum)) {
            if (sp.getInt("language") == 1) {//语言设置为中文
                countryCodeNum = "86";
                countryName = "中国";
            } else { //默认美国
                countryCodeNum = "1";
                countryName = "USA";
            }
        }
        // Starting in phone mode means the first bind click uses the phone checks unless email is
        // tapped.
        loginType = 3;
        // The label is the truncated country name, a plus sign and the code. For example, "USA"
        // with code "1" ends in "+1".
        countryCode.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCodeNum);
    }

    @Override
    public boolean isActive() {
        // Reports network connectivity, not the activity's lifecycle state.
        return NetworkUtils.isNetworkConnected(this);
    }

}
