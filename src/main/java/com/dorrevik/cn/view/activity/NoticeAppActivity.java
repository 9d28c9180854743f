/*
 * Lays out app push settings as three toggles, each paired with a content field, plus a save
 * button. Views are bound in onCreate and the toolbar is set up in initViews. The presenter is a
 * GenericPresenter built over this activity, and tapping save reaches onViewClicked.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.GenericPresenter;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.CountCharLayout;

public class NoticeAppActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open_push_take)
    ToggleButton openPushTake;
    @Bind(R.id.content_take)
    CountCharLayout contentTake;
    @Bind(R.id.open_push_time_out)
    ToggleButton openPushTimeOut;
    @Bind(R.id.content_time_out)
    CountCharLayout contentTimeOut;
    @Bind(R.id.open_push_forget)
    ToggleButton openPushForget;
    @Bind(R.id.content_forget)
    CountCharLayout contentForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_app);
        // bind must run after setContentView, because the generated binder looks the ids up in the
        // inflated layout and fails if any is absent.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new GenericPresenter(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.notice_app), true);
    }

    @Override
    public void initContent() {

    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        // saving is not wired up yet
        switch (view.getId()) {
            case R.id.save:
                break;
        }
    }
}
