/*
 * Shows an about page. The toolbar gets the about title with a back button, and a text view shows
 * the app name and version. Three tappable entries each open HandBookActivity with a Bundle that
 * describes which document to show. No presenter is used, so createPresenter returns null.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.DeviceInfo;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.presenter.NavigationUtil;

public class AboutWeActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.nama) TextView name;
    @Bind(R.id.register_email) EditText registerEmail;
    @Bind(R.id.tv_and) TextView tvAnd;
    @Bind(R.id.tv_protocol) TextView tvProtocol;
    @Bind(R.id.tv_no_response) TextView tvNoResponse;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this,toolbar,getString(R.string.about_we),true);
    }

    @Override
    public void initContent() {
        // Builds text as app name, two spaces, then V and the version name, for example "Demo
        // V1.0.3".
        name.setText(DeviceInfo.getAppName()+"  V"+DeviceInfo.getVersionName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        // bind must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);;
    }

    @OnClick({R.id.register_email, R.id.tv_no_response,R.id.tv_protocol})
    public void onViewClicked(View view) {
        // Each case sends type, title and index to HandBookActivity. The title is the tapped
        // view's text with the 《 and 》 marks removed, so 《Terms》 becomes Terms. The type/index
        // pairs are 2/1 for the email entry, 3/3 for no-response and 2/2 for the protocol.
        switch (view.getId()) {
            case R.id.register_email:
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", 2);
                mBundle.putString("title", registerEmail.getText().toString().replace("《","").replace("》",""));
                mBundle.putInt("index", 1);
                NavigationUtil.startActivity(this, HandBookActivity.class, mBundle, false);
                break;
            case R.id.tv_no_response:
                Bundle mBundle1 = new Bundle();
                mBundle1.putInt("type", 3);
                mBundle1.putString("title", tvNoResponse.getText().toString().replace("《","").replace("》",""));
                mBundle1.putInt("index", 3);
                NavigationUtil.startActivity(this, HandBookActivity.class, mBundle1, false);
                break;
            case R.id.tv_protocol:
                Bundle mBundle2 = new Bundle();
                mBundle2.putInt("type", 2);
                mBundle2.putString("title", tvProtocol.getText().toString().replace("《","").replace("》",""));
                mBundle2.putInt("index", 2);
                NavigationUtil.startActivity(this, HandBookActivity.class, mBundle2, false);
                break;
        }
    }
}
