/*
 * Account and safety screen. It sets the layout and puts an accent-colored toolbar with a back
 * button on top. Tapping the phone row opens EditPhoneActivity for a result, passing the saved
 * account; tapping the password row opens SetPasswordActivity. Both read the account from
 * UserPreferences, and no presenter is created.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;

public class AccoutAndSafeActivity extends BaseActivity {

    @Bind(R.id.current_phone) TextView current_phone;
    @Bind(R.id.change_password) TextView change_password;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accout_and_safe);
    }


    @Override
    public void initViews() {
        ToolbarUtils.setupToolbarWithBackground(this,toolbar,R.color.colorAccent,getString(R.string.accout_and_safe),true);
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.current_phone, R.id.change_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.current_phone:
                // The stored account is trimmed before use. content joins the current-phone label
                // with it, for example the label followed by 13800000000. The screen is started
                // with step 1 under request code 2.
                Bundle mBundle = new Bundle();
                mBundle.putString("title",getString(R.string.change_phone));

                UserPreferences mUserPreferences = UserPreferences.getInstance();
                mBundle.putString("content",getString(R.string.current_phone)+mUserPreferences.getString("account").trim());
                mBundle.putString("account",mUserPreferences.getString("account").trim());
                mBundle.putInt("step",1);
                NavigationUtil.startActivityForResult(this,EditPhoneActivity.class,mBundle,2,false);
                break;
            case R.id.change_password:
                // Unlike the phone row, this start asks for no result; type 2 and phone_or_email 3
                // go along with the trimmed account.
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                bundle.putString("account",UserPreferences.getInstance().getString("account").trim());
                bundle.putInt("phone_or_email",3);
                NavigationUtil.startActivity(this,SetPasswordActivity.class,bundle,false);
                break;
        }
    }
}
