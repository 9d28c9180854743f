/*
 * Drives the login screen: sign-in by email or phone with a password, as a guest, or through
 * WeChat or Facebook authorization via ShareSDK, with a LoginUserPresenter doing the work and
 * answering through the LoginUserView callbacks. The field loginType carries the chosen mode
 * through every step: it decides how attemptLogin validates input, what showLogin writes to
 * UserPreferences and what is reset after a failure. initViews restores the last mode, country and
 * credentials from preferences and may log in on its own. Platform callbacks are relayed through a
 * Handler to handleMessage, and a successful login stores the session and opens MainAllActivity
 * once any server message has been confirmed.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import b.i.a.b_2;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.LocalLoginUserAdapter;
import com.dorrevik.cn.bean.CountryBean;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.jpush.JPushManager;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginUserPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.AccountValidator;
import com.dorrevik.cn.util.AssetTextReader;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.PasswordClearEditText;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 描述：登录页面 <br>
 */
public class LoginActivity extends BaseActivity implements LoginUserView, PlatformActionListener, Handler.Callback {
    @Bind(R.id.account)
    AutoCompleteTextView accountEv;
    @Bind(R.id.password)
    PasswordClearEditText passwordEv;
    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.forget_password)
    TextView forgetPassword;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.login_guest)
    TextView loginGuest;
    @Bind(R.id.WeChat)
    ImageView WeChat;
    @Bind(R.id.Facebook)
    TextView facebook;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;
    @Bind(R.id.email)
    TextView email;

    @Bind(R.id.phone)
    TextView phone;
    // 登录类型 2-邮箱 3-手机 5-微信 6-Facebook 10-游客
    private int loginType;
    /**
     * Uid of the previously stored session, read in initViews and only passed as text to the b_2
     * calls in onViewClicked.
     */
    private String uid;
    /**
     * Dial code without the plus sign, plus the country name; initViews defaults them to 86/中国 or
     * 1/USA by the language preference, and onActivityResult replaces them with the picker's
     * result.
     */
    private String phoneCode, countryName;
    /**
     * Created in onCreate on the activity's thread, so messages from the platform callbacks are
     * handled there by handleMessage.
     */
    private Handler handler;
    /**
     * Time of the last accepted click in onViewClicked, in epoch milliseconds; it starts at 0, so
     * the first click always passes.
     */
    private long lastClickTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and ButterKnife.bind after it, or
        // the views to bind do not exist yet.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        setContentView(R.layout.activity_login);
        handler = new Handler(this);
        ShareSDK.initSDK(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK();
        super.onDestroy();
    }


    @Override
    public void onCancel(Platform platform, int action) {
        // Only cancellations of action 8 are reported; message 1 makes handleMessage show the
        // cancel toast.
        if (action == 8) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The result map travels as msg.obj under what 3, where handleMessage reads the WeChat
        // fields from it.
        if (action == 8) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = res;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == 8) {
            // For action 8 the stored platform account is removed so the next attempt must
            // authorize again; the stack trace is printed for every action.
            platform.removeAccount(true);
            handler.sendEmptyMessage(2);
        }
        t.printStackTrace();
    }

    /**
     * Parses a JSON array into CountryBean objects with Gson, one element at a time. Any exception
     * is caught and printed, including a non-object element for which optJSONObject returns null;
     * the beans parsed up to that point are returned. The result is therefore never null but may
     * be empty or partial.
     */
    public List<CountryBean> parseCountryList(String mJson) {
        List<CountryBean> mList = new ArrayList<>();
        try {
            JSONArray mArray = new JSONArray(mJson);
            Gson mParseJsonByAutoJar = new Gson(); // 第三方解析
            for (int i = 0; i < mArray.length(); i++) {
                CountryBean mCountryBean = mParseJsonByAutoJar.fromJson(mArray.optJSONObject(i).toString(), CountryBean.class);
                mList.add(mCountryBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;

    }

    @Override
    public BasePresenter createPresenter() {
        // Every use of presenter in this class casts it to LoginUserPresenter, which relies on
        // this factory.
        return new LoginUserPresenter(this);
    }

    @Override
    public void initViews() {
        WeChat.setColorFilter(getResources().getColor(R.color.gray_text));
        passwordEv.clearText();
        passwordEv.setEyeDrawableVisible(View.VISIBLE);
        UserPreferences uPrefs = UserPreferences.getInstance();
        // A stored type other than 2, 3, 5 or 10 falls through to the last branch below.
        loginType = uPrefs.getInt("login_type");
        uid = uPrefs.getString("uid");
        phoneCode = uPrefs.getString("country_code");
        countryName = UserPreferences.getInstance().getString("country_code_name");
        // Without a saved dial code, language 1 selects 86/中国 and any other value selects 1/USA.
        if (TextUtils.isEmpty(phoneCode)) {
            if (uPrefs.getInt("language") == 1) {
                phoneCode = "86";
                countryName = "中国";
            } else {
                phoneCode = "1";
                countryName = "USA";
            }
        }
        // Previous WeChat login: the saved unionid, openid and sex are sent again without nickname
        // or location, with the last argument false, whereas a fresh authorization in
        // handleMessage passes true.
        if (loginType == 5) {
            String unionid = uPrefs.getString("unionid");
            String openid = uPrefs.getString("openid");
            int sex = uPrefs.getInt("sex");
            ((LoginUserPresenter) presenter).loadLocalUsers();
            ((LoginUserPresenter) presenter).thirdPartyLogin(unionid, openid, null, null, null, null, null,
                    sex, false);
        } else if (loginType == 2 || loginType == 3) {
            if (loginType == 2) {
                // performClick runs onViewClicked, which sets loginType 2, clears both inputs and
                // loads local users; it also sets lastClickTime, so a user tap within the next
                // second is ignored. The saved account is filled in only after this, so the
                // clearing does not wipe it.
                email.performClick();
            } else {
                ((LoginUserPresenter) presenter).loadLocalUsers();
            }
            String account = uPrefs.getString("account");
            String password = uPrefs.getString("password");
            // Auto-login happens only when both a saved account and a saved password exist; the
            // inputs are filled first because showLogin saves the credentials again from them.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && loginType > 0) {
                accountEv.setText(account);
                passwordEv.setText(password);
                ((LoginUserPresenter) presenter).login(phoneCode, account, password, loginType, false);
            }

        } else if (loginType == 10) {
            // 当前游客登录
            loginType = 3;
            // 直接加载本地账号
            ((LoginUserPresenter) presenter).loadLocalUsers();
        } else {
            // Any other or unset type falls back to phone mode. loadLastAccount's performClick
            // already loads local users, so loadLocalUsers is called here only when it restored
            // nothing.
            loginType = 3;
            if (!loadLastAccount()) {
                ((LoginUserPresenter) presenter).loadLocalUsers();
            }
        }
        countryCode.setText("+" + phoneCode);
        // updateCountryCode runs when no country name is known, or when the name disagrees with
        // the language: language 1 expects a name that AccountValidator.isChinaCountry accepts,
        // and language 2 expects one it rejects.
        if (TextUtils.isEmpty(countryName)) {
            updateCountryCode(phoneCode);
        } else {
            if (uPrefs.getInt("language") == 1) {
                if (!AccountValidator.isChinaCountry(countryName)) {
                    updateCountryCode(phoneCode);
                }
            } else if (uPrefs.getInt("language") == 2) {
                if (AccountValidator.isChinaCountry(countryName)) {
                    updateCountryCode(phoneCode);
                }
            }
        }
        Intent it = getIntent();
        LoginBean bean = new LoginBean();
        // A message passed in the "msg" extra is shown in a dialog whose confirm just closes it;
        // without the extra nothing is shown.
        bean.setMsg(it.getStringExtra("msg"));
        showMessageThenRun(bean, null);
    }

    @Override
    public void showLogin(LoginBean data) {
        UserPreferences uPrefs = UserPreferences.getInstance();
        // A WeChat login whose is_exit is 0 goes to BindLoginActivity and returns before any
        // session data is saved.
        if (loginType == 5) {
            if (data.getIs_exit() == 0) {
                // 第三方未绑定手机号
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("phone_or_email", 3);
                bundle.putString("wx_nickname", data.getNickname());
                bundle.putString("wx_head_url", data.getHeadimgurl());
                NavigationUtil.startActivity(this, BindLoginActivity.class, bundle, false);
                return;
            }
        } else if (loginType == 2 || loginType == 3) {
            // 保存密码
            uPrefs.putString("account", accountEv.getText().toString().trim());
            // The trimmed password is stored so that initViews can log in again on the next start;
            // types 6 and 10 skip this save and continue below.
            uPrefs.putString("password", passwordEv.getText().toString().trim());
        }
        uPrefs.putInt("login_type", loginType);
        uPrefs.putString("access_token", data.getAccess_token());
        uPrefs.putString("uid", data.getUid());
        uPrefs.putInt("bonded", data.getBonded());
        uPrefs.putString("head_portrait", data.getHeadimgurl());
        uPrefs.putString("nike_name", data.getNickname());
        uPrefs.putString("mobile_phone", data.getMobile());
        uPrefs.putString("email", data.getEmail());
        // Registers the new uid with JPushManager as alias, together with the tag "0".
        JPushManager.getInstance(getApplicationContext()).setAliasAndTag(data.getUid(), "0");
        // If the response carries a message, loginClickListener runs only when the dialog is
        // confirmed; otherwise it runs at once with a fresh View tagged with data.
        if (!showMessageThenRun(data, loginClickListener)) {
            View v = new View(this);
            v.setTag(data);
            loginClickListener.onClick(v);
        }
    }

    @Override
    public boolean isActive() {
        // Reports connectivity rather than the activity's lifecycle state.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
        // Only WeChat (5) and guest (10) attempts fall back to phone mode; types 2, 3 and 6 are
        // kept.
        if (loginType == 5 || loginType == 10) {
            loginType = 3;
        }
    }

    @Override
    public void showLocalLoginUsers(List<LocalLoginUserBean> localLoginUserBeans) {
        // A null list leaves the previous adapter, if any, in place.
        if (localLoginUserBeans == null) {
            return;
        }
        // Keeps at most three entries with a non-empty account, in list order: for accounts [a,
        // "", b, c, d] it yields [a, b, c], stopping as soon as c is added.
        final List<LocalLoginUserBean> localLoginUserBeenListLog = new ArrayList<>();
        for (int i = 0; i < localLoginUserBeans.size(); i++) {
            if (!TextUtils.isEmpty(localLoginUserBeans.get(i).getAccount())) {
                localLoginUserBeenListLog.add(localLoginUserBeans.get(i));
            }
            if (localLoginUserBeenListLog.size() >= 3) {
                break;
            }
        }
        final LocalLoginUserAdapter adapter = new LocalLoginUserAdapter(this, R.layout.item_local_user,
                R.id.tv_account, localLoginUserBeenListLog);
        adapter.setOnDeleteListener(new LocalLoginUserAdapter.OnDeleteListener() {
            @Override
            public void onDelete(LocalLoginUserBean account) {
                // Only the in-memory list and adapter change here; nothing is passed back to the
                // presenter.
                localLoginUserBeenListLog.remove(account);
                adapter.remove(account);
                accountEv.dismissDropDown();
                ToastUtils.showShortToast(getString(R.string.delete_report_su));
            }
        });
        accountEv.setAdapter(adapter);
        // Places the drop-down 5 dp below the field.
        accountEv.setDropDownVerticalOffset(DisplayUtils.dpToPxApp(5.0F));
        accountEv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a stored account moves focus to the password field, unless the
                // resulting text is empty.
                if (!TextUtils.isEmpty(accountEv.getText().toString())) {
                    passwordEv.requestFocus();
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        //当网络异常
        ToastUtils.showShortToast(getString(R.string.network_error));
        // Reports a network failure and applies the same 5/10 reset to phone mode as showMessage.
        if (loginType == 5 || loginType == 10) {
            loginType = 3;
        }
    }

    @Override
    public void initContent() {
        accountEv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter is handled: with a non-empty account it moves focus to
                // the password. It is consumed even when the account is empty, and the key-down
                // event returns false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!TextUtils.isEmpty(accountEv.getText().toString())) {
                        passwordEv.requestFocus();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtils.showShortToast(getString(R.string.cancel_authorization));
                break;
            case 2:
                ToastUtils.showShortToast(getString(R.string.authorization_failed));
                break;
            case 3:
                ToastUtils.showShortToast(getString(R.string.authorization_success));
                // The map comes from onComplete; only the WeChat mode reads fields from it.
                HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                //返回结果中包含的用户信息字段，根据相应平台的key取自己需要的用户信息
                if (loginType == 5) {
                    String unionid = (String) res.get("unionid");
                    String openid = (String) res.get("openid");
                    String nickname = (String) res.get("nickname");
                    String headimgurl = (String) res.get("headimgurl");
                    String country = (String) res.get("country");
                    String province = (String) res.get("province");
                    String city = (String) res.get("city");
                    // The map must hold "sex" as an Integer, which this cast unboxes.
                    int sex = (int) res.get("sex");
                    ((LoginUserPresenter) presenter).thirdPartyLogin(unionid, openid, nickname, headimgurl,
                            country, province, city, sex, true);
                    // These values are saved so that initViews can replay a type-5 login from
                    // unionid, openid and sex on the next start.
                    UserPreferences uPrefs = UserPreferences.getInstance();
                    uPrefs.putString("unionid", unionid);
                    uPrefs.putString("openid", openid);
                    uPrefs.putString("nike_name", nickname);
                    uPrefs.putString("head_portrait", headimgurl);
                    uPrefs.putInt("sex", sex);
                }
                break;
        }
        // Returning false lets the Handler fall through to its own handleMessage, which a plain
        // Handler leaves empty.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK & data != null) {
            // Request 1001 is the country picker started from onViewClicked; it returns the dial
            // code as "code" and the name as "country".
            if (requestCode == 1001 & data.getExtras() != null) {
                phoneCode = data.getExtras().getString("code");
                countryName = data.getExtras().getString("country");
                countryCode.setText("+" + phoneCode);
                // Persisted so initViews restores this country on the next start.
                UserPreferences.getInstance().putString("country_code", phoneCode);
                UserPreferences.getInstance().putString("country_code_name", countryName);
            }
        }
        // Request 1002 is registration, started from onViewClicked; result code 3 switches to
        // email mode and 4 to phone mode, independent of RESULT_OK.
        if (requestCode == 1002) {
            //注册返回过来时
            if (resultCode == 3) {
                email.performClick();
            }
            if (resultCode == 4) {
                phone.performClick();
            }
        }
    }

    /**
     * Restores the last account from "last_account_type" and "last_account", which default to -1
     * and "". Only types 2 and 3 are restored. performClick switches the mode, clearing the
     * inputs, before the account text is set, so the text survives; the password is not restored.
     */
    private boolean loadLastAccount() {
        // 加载上次登录的账号
        int accountType = UserPreferences.getInstance().getIntOrDefault("last_account_type", -1);
        if (accountType != 3 && accountType != 2) {//手机登录或邮箱登录
            return false;
        }
        if (accountType == 3) {
            phone.performClick();
        }
        if (accountType == 2) {
            email.performClick();
        }
        String accountNumber = UserPreferences.getInstance().getStringOrDefault("last_account", "");
        accountEv.setText(accountNumber);
        return true;
    }

    private boolean showMessageThenRun(final LoginBean bean, final View.OnClickListener listener) {
        // A null or empty message returns false, leaving the caller to continue by itself.
        if (!TextUtils.isEmpty(bean.getMsg())) {
            final SelectDialog dialog = new SelectDialog(this, bean.getMsg());
            dialog.show();
            // With the dialog non-cancelable and its cancel button hidden, confirming is the only
            // way out, and only then does the listener run, receiving a new View tagged with bean.
            dialog.setCancelable(false);// 设置点击屏幕Dialog不消失
            dialog.hideCancel();
            dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {

                @Override
                public void onConfirm() {
                    if (listener != null) {
                        View v = new View(LoginActivity.this);
                        v.setTag(bean);
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Loads the country list for the language (1 selects the Chinese file) and, when it parses to
     * at least one entry, sets the label to "+" and the given code; countryName is left unchanged.
     */
    private void updateCountryCode(String phoneCode) {

        List<CountryBean> mlist;
        String mCountryJson = null;
        UserPreferences uPrefs = UserPreferences.getInstance();
        if (uPrefs.getInt("language") == 1) {
            mCountryJson = new AssetTextReader().readAssetText(LoginActivity.this, "CountryCodeZHCN.json");
        } else {
            mCountryJson = new AssetTextReader().readAssetText(LoginActivity.this, "CountryCode.json");
        }
        mlist = parseCountryList(mCountryJson);
        if (mlist != null && mlist.size() > 0) {
            countryCode.setText("+" + phoneCode);
        }
    }

    /**
     * 点击控件事件
     *
     * @param view 被点击的视图
     */
    @OnClick({R.id.register, R.id.forget_password, R.id.login, R.id.login_guest, R.id.WeChat, R.id.Facebook,
            R.id.country_code, R.id.email, R.id.phone})
    public void onViewClicked(View view) {
        //设置快速点两下方法
        final long SHOW_PHOTO_INTERVAL_MS = 1000;
        // Clicks within 1000 ms of the last accepted one are dropped: with the last accepted at
        // 5000 ms, a click at 5800 is ignored and one at 6000 passes. Calls to performClick count
        // too.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < SHOW_PHOTO_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.register:// 注册
                // Registration opens as type 1 in email mode when loginType is 2 and in phone mode
                // otherwise, prefilled with the typed account, under request 1002 so
                // onActivityResult can switch the mode afterwards.
                bundle.putInt("type", 1);

                if (loginType == 2) {
                    bundle.putInt("phone_or_email", 2);
                } else {
                    bundle.putInt("phone_or_email", 3);
                }
                bundle.putString("account", accountEv.getText().toString().trim());
                NavigationUtil.startActivityForResult(this, RegisterActivity.class, bundle, 1002,
                        false);
                break;
            case R.id.forget_password:// 忘记密码
                // Password recovery reuses RegisterActivity as type 2 with the same mode rule, but
                // no result is awaited.
                bundle.putInt("type", 2);
                if (loginType == 2) {
                    bundle.putInt("phone_or_email", 2);
                } else {
                    bundle.putInt("phone_or_email", 3);
                }
                bundle.putString("account", accountEv.getText().toString().trim());
                NavigationUtil.startActivity(this, RegisterActivity.class, bundle, false);
                break;
            case R.id.login:// 登录
                b_2.c("" + uid);
                // attemptLogin derives the mode from the account text for this button, overriding
                // the current loginType.
                attemptLogin(view);
                break;
            case R.id.login_guest:// 游客登录
                // Type 10 makes attemptLogin send empty credentials with type 0.
                loginType = 10;
                attemptLogin(view);
                break;
            case R.id.WeChat: // 微信登录
                b_2.a("WeChat", "" + uid);
                // loginType is set before authorization so handleMessage and showLogin know which
                // platform is answering; handleMessage acts only on type 5.
                loginType = 5;
                authorizePlatform(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.Facebook: // Facebook 登录
                b_2.a("Facebook", "" + uid);
                loginType = 6;
                authorizePlatform(ShareSDK.getPlatform(Facebook.NAME));
                break;
            case R.id.country_code: // 选择国家
                // Request 1001 is matched in onActivityResult.
                NavigationUtil.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.email: // 邮箱登录
                // Switching the mode clears both inputs and reloads the local accounts for the
                // drop-down.
                loginType = 2;
                accountEv.setText("");
                passwordEv.setText("");
                accountEv.clearFocus();
                ((LoginUserPresenter) presenter).loadLocalUsers();
                break;
            case R.id.phone: // 手机登录
                loginType = 3;
                accountEv.setText("");
                passwordEv.setText("");
                accountEv.clearFocus();
                ((LoginUserPresenter) presenter).loadLocalUsers();
                break;
        }
    }

    /**
     * A null platform is ignored. An existing authorization is removed first so the user always
     * authorizes afresh, and the answer arrives in onComplete, onError or onCancel on this
     * activity.
     */
    private void authorizePlatform(Platform platform) {
        if (platform == null) {
            return;
        }
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(false);
        // 获取用户资料 ,还没有授权
        platform.showUser(null);
    }

    /**
     * Opens MainAllActivity on tab 0; the bean in the tag is read but does not affect the
     * navigation.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginBean data = (LoginBean) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 0);
            NavigationUtil.startActivity(LoginActivity.this, MainAllActivity.class, bundle, true);
        }

    };

    /**
     * For the Login button the mode comes from the text: a valid email gives 2 and anything else
     * 3. Guest logs in with empty credentials and type 0. Email mode needs a valid email and
     * password; phone mode with code 86 needs isValidPhone, and other codes only a non-empty
     * account, then a valid password. Example: code 1, account "5551234" and a valid password log
     * in as type 3. The first failing check shows its toast and nothing is sent.
     */
    private void attemptLogin(View view) {
        String account = accountEv.getText().toString().trim();
        String password = passwordEv.getText().toString().trim();

        if (view.getId() == R.id.login) {
            if (AccountValidator.isValidEmail(account)) {
                loginType = 2;
            } else {
                loginType = 3;
            }
        }
        if (loginType == 10) {
            ((LoginUserPresenter) presenter).login(phoneCode, "", "", 0, true);
            return;
        }
        // 验证账号
        if (loginType == 2) {
            if (AccountValidator.isValidEmail(account)) {
                if (AccountValidator.isValidPassword(password)) {
                    ((LoginUserPresenter) presenter).login(phoneCode, account, password, loginType, true);

                } else {
                    ToastUtils.showShortToast(getString(R.string.password));
                }
            } else {
                ToastUtils.showShortToast(getString(R.string.correct_email_ddress));
            }
        } else {
            if ("86".equals(phoneCode)) {
                if (AccountValidator.isValidPhone(account)) {
                    if (AccountValidator.isValidPassword(password)) {
                        ((LoginUserPresenter) presenter).login(phoneCode, account, password, loginType, true);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.password));
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                }
            } else {
                if (!TextUtils.isEmpty(account)) {
                    if (AccountValidator.isValidPassword(password)) {
                        ((LoginUserPresenter) presenter).login(phoneCode, account, password, loginType, true);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.password));
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.correct_phone_no));
                }
            }
        }
    }
}
