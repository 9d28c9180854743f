/*
 * Shows a menu of three notification channels for one device and opens the matching settings
 * screen when a row is tapped. initViews reads the device id from the launching intent and sets up
 * the toolbar. onViewClicked forwards that same id, under the key "device_id", to the chosen
 * screen. No presenter is used, so createPresenter returns null.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.ToolbarUtils;

public class NoticeActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set in initViews from the intent extra "device_id"; it stays 0 until then.
     */
    private int deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // getExtras() must be non-null here, so this screen has to be started with a bundle; a
        // missing "device_id" key reads as 0.
        deviceId = getIntent().getExtras().getInt("device_id");
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.notice), true);
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }




    /**
     * Each case builds a fresh bundle with the device id, so all three target screens receive the
     * same key this screen reads. An id not listed here falls through the switch and does nothing.
     */
    @OnClick({R.id.notice_app_rl, R.id.notice_email_rl, R.id.notice_sms_rl})
    public void onViewClicked(View view) {
        Bundle bundle=null;
        switch (view.getId()) {
            case R.id.notice_app_rl:
                bundle=new Bundle();
                bundle.putInt("device_id", deviceId);
                NavigationUtil.startActivity(this, NoticeAppActivity.class,
                        bundle, false);
                break;
            case R.id.notice_email_rl:
                bundle=new Bundle();
                bundle.putInt("device_id", deviceId);
                NavigationUtil.startActivity(this, NoticeEmailActivity.class,
                        bundle, false);
                break;
            case R.id.notice_sms_rl:
                bundle=new Bundle();
                bundle.putInt("device_id", deviceId);
                NavigationUtil.startActivity(this, NoticeSMSActivity.class,
                        bundle, false);

                break;
        }
    }
}
