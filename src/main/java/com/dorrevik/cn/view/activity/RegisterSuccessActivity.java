/*
 * Shows the screen after registration, with the nickname and head image taken from the launching
 * intent, and offers two ways onward: the main screen on tab 0, or the scan screen. onCreate binds
 * the views. initViews fills them from the intent extras "nick" and "headimgurl". Clicks on
 * tv_main and tv_scan arrive in onViewClicked.
 */
package com.dorrevik.cn.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.ImageLoader;

public class RegisterSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_main)
    TextView tvMain;

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        NavigationUtil.startActivity(this, MainAllActivity.class, bundle, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resgister_success);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, so this screen has no presenter.
        return null;
    }

    @Override
    public void initViews() {
        tvNick.setText(getIntent().getStringExtra("nick"));
        // A missing or empty headimgurl shows the bundled register_head image. Any other value is
        // loaded as a URL, with the same image as its placeholder.
        if (TextUtils.isEmpty(getIntent().getStringExtra("headimgurl"))) {
            ivHead.setImageResource(R.mipmap.register_head);
        } else {
            ImageLoader.loadImageWithPlaceholder(this, getIntent().getStringExtra("headimgurl"), R.mipmap.register_head, ivHead);
        }
        // setFlags replaces every paint flag with the underline alone and so clears anti-aliasing,
        // which is why the next line sets it again.
        tvMain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvMain.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void initContent() {

    }

    @OnClick({R.id.tv_main, R.id.tv_scan})
    public void onViewClicked(View view) {
        // tv_main goes to MainAllActivity tab 0 through the clear-top variant, unlike
        // onBackPressed. tv_scan opens ScanActivity with from=1 and reg=1.
        switch (view.getId()) {
            case R.id.tv_main:
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                NavigationUtil.startActivityClearTop(this, MainAllActivity.class, bundle, true);
                break;
            case R.id.tv_scan:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("from", 1);
                bundle2.putInt("reg", 1);
                NavigationUtil.startActivity(this, ScanActivity.class, bundle2, true);
                break;
        }
    }
}
