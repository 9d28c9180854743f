/*
 * Shows a completion screen with a language-dependent image and returns the user to the first tab
 * of MainAllActivity. Both the go-back view and the system back key lead there.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.UserPreferences;

public class UnbindM105SuccessActivity extends BaseActivity {
    @Bind(R.id.iv_function)
    ImageView ivFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_m105_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        // Returns no presenter; the screen only shows an image and navigates.
        return null;
    }

    @Override
    public void initViews() {
        // A stored language of 1 selects the function_zh image; any other value uses the default
        // image.
        if (UserPreferences.getInstance().getInt("language") == 1) {
            ivFunction.setImageResource(R.mipmap.function_zh);
        } else {
            ivFunction.setImageResource(R.mipmap.function);
        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        NavigationUtil.startActivity(this, MainAllActivity.class, bundle, true);
    }

    @OnClick(R.id.tv_goBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goBack:
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                NavigationUtil.startActivity(this, MainAllActivity.class, bundle, true);
                break;
        }
    }
}
