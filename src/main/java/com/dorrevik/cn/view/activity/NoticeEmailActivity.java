/*
 * Shows and saves two email notification settings for one device, each made of a toggle plus a
 * message body. initContent wires each toggle to show or hide its body and asks the presenter for
 * the current settings. The showEmailMode callback then fills the toggles, texts and stored
 * address list. Tapping the email row opens the address editor, and a result code of 1000 on
 * return triggers a fresh fetch. Save checks each enabled setting, encodes the toggles as 1 or 2
 * and passes everything to the presenter; resetEmail shows the success toast and closes the
 * screen.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.NoticeEmailBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.NoticeEmailPresenter;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.CountCharLayout;

import java.util.ArrayList;

public class NoticeEmailActivity extends BaseActivity implements EmailModeView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open_push_time_out)
    ToggleButton openPushTimeOut;
    @Bind(R.id.content_time_out)
    CountCharLayout contentTimeOut;
    @Bind(R.id.open_push_forget)
    ToggleButton openPushForget;
    @Bind(R.id.content_forget)
    CountCharLayout contentForget;

    /**
     * Addresses from the last showEmailMode call, passed to the editor and checked on save; null
     * until settings arrive.
     */
    private ArrayList<String> emails;
    private int deviceId;

    @Override
    public BasePresenter createPresenter() {
        return new NoticeEmailPresenter(this);
    }

    @Override
    public void initViews() {
        deviceId = getIntent().getExtras().getInt("device_id");
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.notice_email), true);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }


    @Override
    public void initContent() {
        // Visibility follows each change of the toggle's state; showEmailMode also sets it
        // directly, since setChecked does not fire when the state is unchanged.
        openPushTimeOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    contentTimeOut.setVisibility(View.VISIBLE);
                } else {
                    contentTimeOut.setVisibility(View.GONE);
                }
            }
        });
        openPushForget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    contentForget.setVisibility(View.VISIBLE);
                } else {
                    contentForget.setVisibility(View.GONE);
                }
            }
        });
        ((NoticeEmailPresenter) presenter).fetchNoticeEmails(deviceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1000; any other return, such as a back
        // press, leaves the settings on screen as they are.
        if (requestCode == 1000 && resultCode == 1000) {
            ((NoticeEmailPresenter) presenter).fetchNoticeEmails(deviceId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_email);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.notice_email_rl, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice_email_rl:
                Bundle bundle = new Bundle();
                bundle.putInt("device_id", deviceId);
                // emails may still be null here if the settings have not arrived yet.
                bundle.putStringArrayList("email", emails);
                NavigationUtil.startActivityForResult(this, NoticeEditEmailActivity.class, bundle,
                        1000, false);
                break;
            case R.id.save:
                // 1 means off and 2 means on, matching the == 2 tests in showEmailMode.
                int type_e_chao = 1, type_e_lou = 1;
                if (openPushTimeOut.isChecked()) {
                    // An enabled setting needs a body of at least 10 characters and at least one
                    // address; for example, a 9-character body shows the short-content toast and
                    // nothing is sent. The first failing check returns, so later checks are not
                    // reached.
                    if (contentTimeOut.getText().toString().length() < 10) {
                        ToastUtils.showShortToast(getString(R.string.save_email_content_short));
                        return;
                    }
                    if (emails == null || emails.size() == 0) {
                        ToastUtils.showLongToast(getString(R.string.no_email));
                        return;
                    }
                    type_e_chao = 2;
                }
                if (openPushForget.isChecked()) {
                    if (contentForget.getText().toString().length() < 10) {
                        ToastUtils.showShortToast(R.string.save_email_content_short);
                        return;
                    }
                    if (emails == null || emails.size() == 0) {
                        ToastUtils.showLongToast(R.string.no_email);
                        return;
                    }
                    type_e_lou = 2;
                }
                ((NoticeEmailPresenter) presenter).saveNoticeEmail(deviceId,
                        contentTimeOut.getText().toString(),
                        contentForget.getText().toString(),
                        type_e_chao, type_e_lou);
                break;
        }
    }

    @Override
    public void resetEmail() {
        // Closes without setting a result.
        ToastUtils.showLongToast(R.string.save_email_setting_success);
        finish();
    }

    @Override
    public void showEmailMode(NoticeEmailBean bean) {
        // A flag of 2 means on; any other value means off.
        openPushTimeOut.setChecked(bean.getIs_e_chao() == 2);
        contentTimeOut.setText(bean.getE_chao_t());
        openPushForget.setChecked(bean.getIs_e_lou() == 2);
        contentForget.setText(bean.getE_lou_t());
        emails = bean.getEmail();
        if (openPushTimeOut.isChecked()) {
            contentTimeOut.setVisibility(View.VISIBLE);
        } else {
            contentTimeOut.setVisibility(View.GONE);
        }
        if (openPushForget.isChecked()) {
            contentForget.setVisibility(View.VISIBLE);
        } else {
            contentForget.setVisibility(View.GONE);
        }
    }
}
