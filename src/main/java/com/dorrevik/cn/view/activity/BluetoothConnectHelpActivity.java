/*
 * Shows a fixed Bluetooth connection help screen with a green toolbar that has back navigation,
 * and no presenter. onCreate inflates the layout and binds the toolbar field, and initViews needs
 * that field to be bound before it styles it. No content is loaded.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.ToolbarUtils;

public class BluetoothConnectHelpActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect_help);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because the screen only displays help text, and nothing in this class calls
        // a presenter.
        return null;
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.bluetooth_connect_help), true);
    }

    @Override
    public void initContent() {

    }

}
