/*
 * Shows the activity_image layout and closes as soon as its image is tapped, with no presenter and
 * empty setup hooks.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;

public class ImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initContent() {

    }

    @OnClick(R.id.image)
    public void onViewClicked(View view) {
        // Only the image id finishes the activity; the default branch covers any other view routed
        // here.
        switch (view.getId()) {
            case R.id.image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
