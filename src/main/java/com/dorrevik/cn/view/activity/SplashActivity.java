/*
 * Shows a full-screen splash whose only work is a privacy-policy dialog that outside touches
 * cannot close. Confirming applies the locale and, two seconds later, picks the next screen from
 * stored preferences: language choice, login, or the main screen on its first tab. Declining exits
 * the app. The three link callbacks open HandBookActivity with a type, a bracket-free title and an
 * index, passing false where the confirm routes pass true for the same flag.
 */
package com.dorrevik.cn.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.LocaleUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.PrivacyPolicyDialog;

public class SplashActivity extends Activity {

    /**
     * The dialog is shown first and then given its hint, which joins three string resources into
     * one line, and its listener.
     */
    public void showPrivacyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, getString(R.string.ask_pre_take));
        dialog.show();
        dialog.setHint(getString(R.string.service_agreement) + getString(R.string.and_1) + getString(R.string.privacy_policy));
        // Outside touches are ignored, so the dialog ends only through confirm, cancel or one of
        // the links.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickListener(new PrivacyPolicyDialog.PrivacyPolicyListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
                // Declining exits the app through exitApp and never navigates further. This screen
                // is no BaseActivity, so exitApp does not track it: it finishes itself.
                MyApplication.getInstance().exitApp();
                finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The locale is applied at once, before the delayed post, so it is in place ahead
                // of whichever screen starts next.
                LocaleUtils.setLocale(SplashActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: language 2 with login_type 0 opens LoginActivity; language 2
                        // with login_type 1 opens MainAllActivity on tab 0; language 0 opens
                        // ChooseLanuageActivity whatever login_type holds. SystemSettingActivity's
                        // logout writes login_type 0.
                        if (UserPreferences.getInstance().getInt("language") > 0) {
                            if (UserPreferences.getInstance().getInt("login_type") == 0) {
                                NavigationUtil.startActivity(SplashActivity.this, LoginActivity.class, true);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("tab", 0);
                                NavigationUtil.startActivity(SplashActivity.this, MainAllActivity.class, bundle, true);
                            }
                        } else {
                            NavigationUtil.startActivity(SplashActivity.this, ChooseLanuageActivity.class, true);
                        }
                    }
                }, 2000);
            }

            @Override
            public void onRegister() {
                Bundle toSub = new Bundle();
                toSub.putInt("type", 2);
                // The title is the clause string with 《 and 》 removed. The three link handlers
                // differ only in the string, the type (2, 2, 3) and the index (1, 2, 3).
                toSub.putString("title", getString(R.string.clause).replace("《", "").replace("》", ""));
                toSub.putInt("index", 1);
                NavigationUtil.startActivity(SplashActivity.this, HandBookActivity.class, toSub, false);
            }

            @Override
            public void onProtocol() {
                new Bundle();
                Bundle b = new Bundle();
                b.putInt("type", 2);
                b.putString("title", getString(R.string.clause_1).replace("《", "").replace("》", ""));
                b.putInt("index", 2);
                NavigationUtil.startActivity(SplashActivity.this, HandBookActivity.class, b, false);
            }

            @Override
            public void onNoResponse() {
                new Bundle();
                Bundle b = new Bundle();
                b.putInt("type", 3);
                b.putString("title", getString(R.string.clause_2).replace("《", "").replace("》", ""));
                b.putInt("index", 3);
                NavigationUtil.startActivity(SplashActivity.this, HandBookActivity.class, b, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because requestWindowFeature must come before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Nothing else happens until the user answers the dialog.
        showPrivacyDialog();
    }
}
