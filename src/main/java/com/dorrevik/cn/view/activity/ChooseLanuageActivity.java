/*
 * Lets the user choose Chinese or English, or open one of three help documents, all from one click
 * handler. The language choice is stored as an int preference, 1 or 2, before LoginActivity opens.
 * The document links open HandBookActivity with a type, a title taken from the tapped text, and an
 * index. After any of the five clicks, the application reruns its language-dependent setup and
 * reapplies the locale to this activity.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.LocaleUtils;
import com.dorrevik.cn.util.UserPreferences;

public class ChooseLanuageActivity extends BaseActivity {
    @Bind(R.id.chinese)
    TextView chinese;
    @Bind(R.id.english)
    TextView english;
    @Bind(R.id.register_email)
    EditText registerEmail;
    @Bind(R.id.tv_and)
    TextView tvAnd;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.tv_no_response)
    TextView tvNoResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lanuage);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initContent() {

    }

    @OnClick({R.id.chinese, R.id.english, R.id.register_email, R.id.tv_protocol, R.id.tv_no_response})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chinese:
                // The language is written before navigation, so the preference already holds the
                // new value when initAfterLanguage runs at the end of this method.
                UserPreferences.getInstance().putInt("language",1);
                NavigationUtil.startActivity(this, LoginActivity.class,false);
                break;
            case R.id.english:
                UserPreferences.getInstance().putInt("language",2);
                NavigationUtil.startActivity(this, LoginActivity.class,false);
                break;
            case R.id.register_email:
                Bundle bu = new Bundle();
                bu.putInt("type",2);
                bu.putString("title",registerEmail.getText().toString().replace("《","").replace("》",""));
                bu.putInt("index",1);
                NavigationUtil.startActivity(this, HandBookActivity.class,bu,false);
                break;
            case R.id.tv_protocol:
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                bundle.putString("title",tvProtocol.getText().toString().replace("《","").replace("》",""));
                bundle.putInt("index",2);
                NavigationUtil.startActivity(this, HandBookActivity.class,bundle,false);
                break;
            case R.id.tv_no_response:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type",3);
                bundle1.putString("title",tvNoResponse.getText().toString().replace("《","").replace("》",""));
                bundle1.putInt("index",3);
                NavigationUtil.startActivity(this, HandBookActivity.class,bundle1,false);
                break;
        }
        // Runs after the switch for every handled id, including the document links, so the
        // language setup is redone even when no language was chosen.
        MyApplication.getInstance().initAfterLanguage();
        LocaleUtils.setLocale(this);
    }
}
