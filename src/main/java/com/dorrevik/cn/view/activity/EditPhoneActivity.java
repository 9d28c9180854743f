/*
 * Runs a two-step change of the account's phone number or email. In step 1 a verification code is
 * sent to the current account and checked; in step 2 a code is sent to the new phone or email and
 * submitted. initViews reads the step, the texts, the current account and the earlier code from
 * the intent extras, and chooses the country code. initContent sets the input mode and wires the
 * buttons, which call a LoginPresenter4. The presenter answers through the DataSyncView callbacks
 * below: onDataEmpty starts the resend countdown, onDataReset opens step 2 as a new instance, and
 * showDataError or showDataMessage store the account and close with RESULT_OK.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.data;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginPresenter4;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.AccountValidator;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;

public class EditPhoneActivity extends BaseActivity implements DataSyncView {

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.content)
    TextView content;

    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;

    @Bind(R.id.account)
    EditText account;

    @Bind(R.id.verification_code)
    EditText verificationCode;

    @Bind(R.id.get_verification_code)
    Button getVerificationCode;

    @Bind(R.id.confirm)
    TextView confirm;

    @Bind(R.id.cancel)
    TextView cancel;

    @Bind(R.id.phone_ll)
    LinearLayout phoneLl;

    /**
     * These come from the launching intent. accountText is where step 1 sends its code, and
     * contentText later chooses the toast in showDataError.
     */
    private String titleText;
    private String contentText;
    private String accountText;
    private String countryCode;
    /**
     * Read from the extras as 1 or 2; any other value leaves the confirm label unchanged and makes
     * both click handlers do nothing.
     */
    private int step;
    /**
     * Set to 2 in initContent when the title contains the change-email string; otherwise it stays
     * 0 and the screen takes a phone number.
     */
    private int changeType;
    /**
     * Read from the extras; in step 2 it holds the code typed in step 1, put there by onDataReset
     * and sent with updateProfile.
     */
    private String oldSafeCode;

    @Override
    public BasePresenter createPresenter() {
        // The click handlers cast presenter to LoginPresenter4, so this must stay that type.
        return new LoginPresenter4(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window so the focused field stays above the soft keyboard, instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_edit_phone);
        // Fills the @Bind fields that initViews and initContent read, so binding has to be done
        // before either of them touches a view.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // getExtras() must be non-null, so the activity expects to be started with a bundle, as
        // onDataReset does.
        titleText = getIntent().getExtras().getString("title");
        contentText = getIntent().getExtras().getString("content");
        accountText = getIntent().getExtras().getString("account");
        step = getIntent().getExtras().getInt("step");
        oldSafeCode = getIntent().getExtras().getString("old_safecode");
        // Step 1 only checks a code for the current account, so the new-account row is hidden and
        // confirm reads as next step.
        if (step == 1) {
            confirm.setText(getString(R.string.next_step));
            phoneLl.setVisibility(View.GONE);
        } else if (step == 2) {
            confirm.setText(getString(R.string.confirm));
        }
        // A saved country code wins. Without one, language 1 gives 86 and any other language gives
        // 1, shown as +86 or +1.
        if (TextUtils.isEmpty(UserPreferences.getInstance().getString("country_code"))) {
            if (UserPreferences.getInstance().getInt("language") == 1) {
                countryCode = "86";
            } else {
                countryCode = "1";
            }
        } else {
            countryCode = UserPreferences.getInstance().getString("country_code");
        }
        tvCountryCode.setText("+" + countryCode);
    }

    /**
     * Disables the resend button and starts a fresh 60 s countdown that ticks every 1 s;
     * ResendTimer makes the button clickable again when it ends. Each call creates a new timer.
     */
    public void attachPresenter() {
        getVerificationCode.setClickable(false);
        new ResendTimer(60000, 1000).start();
    }

    @Override
    public void initContent() {
        title.setText(titleText);
        content.setText(contentText);
        // Email mode hides the country code and switches to an email keyboard; phone mode caps
        // input at 11 characters and shows the phone keypad.
        if (titleText.contains(getString(R.string.chenge_email))) {
            changeType = 2;
            tvCountryCode.setVisibility(View.GONE);
            account.setHint(R.string.input_new_email);
            account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            account.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // onActivityResult matches request code 103 to take the picked country code.
        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtil.startActivityForResult(EditPhoneActivity.this, CountryCodeActivity.class,
                        103, false);
            }
        });

        getVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step 1 sends the code to accountText from the extras, not to the typed field.
                // For +86 the countdown starts only when onDataEmpty reports the send. For other
                // codes it starts at once, and only a non-empty account is required.
                if (step == 1) {
                    if ("86".equals(countryCode)) {
                        if (AccountValidator.isValidPhone(accountText,
                                tvCountryCode.getText().toString())) {
                            ((LoginPresenter4) presenter).login(countryCode, accountText,
                                    5, 3);
                        } else {
                            ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                        }
                    } else {
                        if (!TextUtils.isEmpty(accountText)) {
                            attachPresenter();
                            ((LoginPresenter4) presenter).login(countryCode, accountText,
                                    5, 3);
                        } else {
                            ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                        }
                    }
                } else if (step == 2) {
                    // Step 2 sends the code to the typed new account. An email is checked by
                    // format and uses presenter arguments 3, 2, while phone uses 3, 3.
                    if (changeType == 2) {
                        if (AccountValidator.isValidEmail(account.getText().toString().trim())) {
                            ((LoginPresenter4) presenter).login(countryCode,
                                    account.getText().toString().trim(),
                                    3, 2);
                        } else {
                            ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                        }
                    } else {
                        // As in step 1, a +86 number is format-checked and waits for onDataEmpty
                        // to start the countdown; other numbers only need to be non-empty and
                        // count down at once.
                        if ("86".equals(countryCode)) {
                            if (AccountValidator.isValidPhone(account.getText().toString().trim(),
                                    tvCountryCode.getText().toString())) {
                                ((LoginPresenter4) presenter).login(countryCode,
                                        account.getText().toString().trim(),
                                        3, 3);
                            } else {
                                ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                            }
                        } else {
                            if (!TextUtils.isEmpty(account.getText().toString().trim())) {
                                attachPresenter();
                                ((LoginPresenter4) presenter).login(countryCode,
                                        account.getText().toString().trim(),
                                        3, 3);
                            } else {
                                ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                            }
                        }
                    }
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step 1 submits the typed code together with accountText; the new-account row is
                // hidden, so only the code is checked.
                if (step == 1) {
                    if (!TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                        ((LoginPresenter4) presenter).changePassword(countryCode,
                                verificationCode.getText().toString().trim(),
                                accountText, 3);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.input_code));
                    }
                } else if (step == 2) {
                    // For an email change, an empty address is reported before an empty code, and
                    // the pair goes to loginByPhone.
                    if (changeType == 2) {//email
                        if (!TextUtils.isEmpty(account.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                                ((LoginPresenter4) presenter).loginByPhone(account.getText().toString().trim(),
                                        verificationCode.getText().toString().trim());
                            } else {
                                ToastUtils.showShortToast(getString(R.string.input_code));
                            }
                        } else {
                            ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
                        }
                    } else {//phone
                        // A phone change sends the new number, the code and oldSafeCode from step
                        // 1 together in updateProfile.
                        if (!TextUtils.isEmpty(account.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                                ((LoginPresenter4) presenter).updateProfile(countryCode,
                                        account.getText().toString().trim(), verificationCode.getText().toString().trim(),
                                        3, oldSafeCode);
                            } else {
                                ToastUtils.showShortToast(getString(R.string.input_code));
                            }
                        } else {
                            ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                        }
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setting a result. The back key is consumed in onKeyDown, so this
                // button is the user's own way out.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries extras for request 103 replaces countryCode and its +code
        // label; a cancelled picker keeps the old code.
        if (resultCode == RESULT_OK & data != null) {
            if ((requestCode == 103) & data.getExtras() != null) {
                countryCode = data.getExtras().getString("code");
                data.getExtras().getString("country");
                tvCountryCode.setText("+" + countryCode);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the key, so back does not close this screen;
        // other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports whether the device has a network connection.
        return NetworkUtils.isNetworkConnected(EditPhoneActivity.this);
    }

    @Override
    public void hideLoading() {
        // Shows the network error as a long toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void onDataEmpty() {
        // Confirms that the code was sent; for +86 numbers this is where the 60 s resend countdown
        // starts.
        attachPresenter();
        ToastUtils.showShortToast(getString(R.string.get_code_success));
    }

    @Override
    public void showData(data dateSync) {

    }

    @Override
    public void showDataError(String data) {
        // Saves data as the stored account. An @ in contentText selects change_password_success,
        // otherwise email_add, and the screen closes with RESULT_OK and an empty intent.
        UserPreferences.getInstance().putString("account", data);
        if (contentText.contains("@")) {
            ToastUtils.showShortToast(getString(R.string.change_password_success));
        } else {
            ToastUtils.showShortToast(getString(R.string.email_add));
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showFile(FileBean fileBean) {

    }

    @Override
    public void showDataMessage(String data) {
        // Saves data as the stored account, always shows the success toast, and closes with
        // RESULT_OK.
        UserPreferences.getInstance().putString("account", data);
        ToastUtils.showShortToast(getString(R.string.change_password_success));
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDataReset() {
        // Opens step 2 as a new EditPhoneActivity with request code 2 and the change-phone texts.
        // From step 1, the typed code goes along as old_safecode for updateProfile.
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.change_phone));
        bundle.putString("content", getString(R.string.input_new_phone));
        if (step == 1) {
            bundle.putString("old_safecode", verificationCode.getText().toString().trim());
        }
        bundle.putInt("step", 2);
        NavigationUtil.startActivityForResult(this, EditPhoneActivity.class,
                bundle, 2, true);
    }

    @Override
    public void showDataName(String name) {

    }

    @Override
    public void showDataStatus(String status) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showDataTip(String tip) {

    }

    @Override
    public void showDataLabel(String serviceId) {

    }

    /**
     * Drives the resend button's label and clickability through the enclosing activity's bound
     * views, so it relies on them still being set when it ticks.
     */
    private class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The integer division truncates, so 59500 ms left shows the resend text followed by
            // (59).
            if (l > 0L) {
                getVerificationCode.setText(getString(R.string.resend) + "(" + l / 1000 + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onFinish() {
            // Restores the plain label and the clickability that attachPresenter removed.
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }
    }
}
