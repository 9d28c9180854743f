/*
 * Shows the app name with its version and offers two text links. A tap on either link reaches
 * onViewClicked, which fills a Bundle with type 2, an index of 1 or 2, and the tapped label as
 * title. It then opens HandBookActivity through NavigationUtil.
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
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DeviceInfo;
import com.dorrevik.cn.util.ToolbarUtils;

public class ConnectDeviceActivity extends BaseActivity {
    @Bind(R.id.nama)
    TextView name;
    @Bind(R.id.register_email)
    EditText registerEmail;
    @Bind(R.id.tv_and)
    TextView tvAnd;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public BasePresenter createPresenter() {
        // No presenter is returned, and nothing in this class uses one.
        return null;
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.device_connect), true);
    }

    @Override
    public void initContent() {
        // The two spaces before the V are part of the displayed text, giving "name  Vversion".
        name.setText(DeviceInfo.getAppName() + "  V" + DeviceInfo.getVersionName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.register_email, R.id.tv_protocol})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch, and the tapped view's id picks
        // the branch.
        switch (view.getId()) {
            case R.id.register_email:
                Bundle b2 = new Bundle();
                b2.putInt("type", 2);
                // The 》 and 《 marks are stripped so the title passed on is the bare label. Index 1
                // marks this link and index 2 the protocol link.
                b2.putString("title", registerEmail.getText().toString().replace("》", "").replace("《", ""));
                b2.putInt("index", 1);
                NavigationUtil.startActivity(this, HandBookActivity.class, b2, false);
                break;
            case R.id.tv_protocol:
                Bundle b = new Bundle();
                b.putInt("type", 2);
                b.putString("title", tvProtocol.getText().toString().replace("》", "").replace("《", ""));
                b.putInt("index", 2);
                NavigationUtil.startActivity(this, HandBookActivity.class, b, false);
                break;
        }
    }
}
