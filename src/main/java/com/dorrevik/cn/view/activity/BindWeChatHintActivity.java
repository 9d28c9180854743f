/*
 * Screen offering two ways to link WeChat: to an existing account or to a new one. It has no
 * presenter and no content to load. The toolbar and the click handling are all it sets up.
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
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.presenter.NavigationUtil;

public class BindWeChatHintActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat_hint);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, so this screen makes no presenter calls.
        return null;
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.bind_wx), true);
    }

    @Override
    public void initContent() {

    }

    @OnClick({R.id.bind_exist_account, R.id.bind_new_account})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.bind_exist_account:
                // The existing-account path opens BindWechatLoginActivity with no extras.
                NavigationUtil.startActivity(this, BindWechatLoginActivity.class, false);
                break;
            case R.id.bind_new_account:
                // The new-account path passes type 1 and phone_or_email 3 to
                // BindWechatRegisterActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("phone_or_email", 3);
                NavigationUtil.startActivity(this, BindWechatRegisterActivity.class, bundle, false);
                break;
        }

    }
}
