/*
 * Edits a device's SMS notice settings: the openPushTimeOut and openPushForget toggles, an SMS
 * mode for each, and the list of phones to notify. initViews reads the device id. initContent
 * hooks the toggles to show or hide their mode rows and asks NoticePhonePresenter for the stored
 * settings, which come back through showPhoneMode. Row taps open chooser screens whose results
 * update the cached modes or refetch the phones, and save sends the toggles and modes to the
 * presenter.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.NoticePhoneBean;
import com.dorrevik.cn.bean.NoticeSmsModeBean;
import com.dorrevik.cn.bean.PhoneBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.NoticePhonePresenter;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;

public class NoticeSMSActivity extends BaseActivity implements PhoneModeView {


    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.open_push_time_out)
    ToggleButton openPushTimeOut;
    @Bind(R.id.open_push_forget)
    ToggleButton openPushForget;


    @Bind(R.id.time_out_sms)
    TextView timeOutSms;

    @Bind(R.id.overtime_sms)
    TextView overtimeSms;

    @Bind(R.id.time_out_sms_rl)
    LinearLayout timeOutSmsRl;

    @Bind(R.id.overtime_sms_rl)
    LinearLayout overtimeSmsRl;
    /**
     * Read from the device_id extra in initViews and passed to every presenter call and chooser
     * screen.
     */
    private int deviceId;

    /**
     * Phones from the last fetch; save refuses to turn on a notice while this is null or empty.
     */
    private ArrayList<PhoneBean> phones;
    /**
     * Mode keys for the two notices, seeded by showPhoneMode and replaced by chooser results; save
     * sends them as they stand.
     */
    private String timeOutMode;
    private String overtimeMode;

    @Override
    public void resetPhone() {
        ToastUtils.showLongToast(R.string.save_phone_setting_success);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        // Reports whether the device has a network connection, not whether this activity is on
        // screen.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }


    @Override
    public void initContent() {
        // Each toggle shows its mode row only while checked, so a mode can be picked only for a
        // notice that is on.
        openPushTimeOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    timeOutSmsRl.setVisibility(View.VISIBLE);
                } else {
                    timeOutSmsRl.setVisibility(View.GONE);
                }
            }
        });
        openPushForget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    overtimeSmsRl.setVisibility(View.VISIBLE);
                } else {
                    overtimeSmsRl.setVisibility(View.GONE);
                }
            }
        });
        ((NoticePhonePresenter) presenter).fetchNoticePhone(deviceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three chooser screens answer with result code 1000, and the request code tells which
        // one: 1000 phone editor, 1001 timeout mode, 1002 overtime mode. After the phone editor
        // the phones are fetched again instead of read from data.
        if (requestCode == 1000 && resultCode == 1000) {
            ((NoticePhonePresenter) presenter).fetchNoticePhone(deviceId);
        }
        if (requestCode == 1001 && resultCode == 1000) {
            // data is read only on the mode results; the chosen NoticeSmsModeBean's key becomes
            // the mode and is shown after the sms_mode prefix.
            NoticeSmsModeBean bean = (NoticeSmsModeBean) data.getSerializableExtra("data");
            timeOutMode = bean.getKey();
            timeOutSms.setText(getString(R.string.sms_mode) + timeOutMode);
        }
        if (requestCode == 1002 && resultCode == 1000) {
            NoticeSmsModeBean bean = (NoticeSmsModeBean) data.getSerializableExtra("data");
            overtimeMode = bean.getKey();
            overtimeSms.setText(getString(R.string.sms_mode) + overtimeMode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_sms);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.time_out_sms_rl, R.id.overtime_sms_rl, R.id.notice_phone_rl, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_out_sms_rl:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("device_id", deviceId);
                // Passes the current mode under select along with the device id; the reply comes
                // back in onActivityResult with request 1001.
                bundle1.putString("select", timeOutMode);
                NavigationUtil.startActivityForResult(this, NoticeChooseSmsModeActivity.class, bundle1, 1001, false);
                break;
            case R.id.overtime_sms_rl:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("device_id", deviceId);
                bundle2.putString("select", overtimeMode);
                NavigationUtil.startActivityForResult(this, NoticeChooseSmsModeActivity.class, bundle2, 1002, false);
                break;
            case R.id.notice_phone_rl:
                Bundle bundle = new Bundle();
                bundle.putInt("device_id", deviceId);
                // Sends the cached phones as a serializable extra; on result 1000 onActivityResult
                // refetches them rather than reading data.
                bundle.putSerializable("phone", phones);
                NavigationUtil.startActivityForResult(this, NoticeEditPhoneActivity.class, bundle, 1000, false);
                break;
            case R.id.save:
                // 2 turns the SMS notice on, 1 turns it off
                int p_chao = 1;
                // A checked notice needs at least one phone; with none the toast shows and nothing
                // is saved. E.g. timeout on, forget off and one phone give
                // saveNoticePhone(deviceId, timeOutMode, overtimeMode, 2, 1).
                if (openPushTimeOut.isChecked()) {
                    p_chao = 2;
                    if (phones == null || phones.size() == 0) {
                        ToastUtils.showLongToast(R.string.no_phone);
                        return;
                    }
                }
                int p_lou = 1;
                if (openPushForget.isChecked()) {
                    p_lou = 2;
                    if (phones == null || phones.size() == 0) {
                        ToastUtils.showLongToast(R.string.no_phone);
                        return;
                    }
                }

                ((NoticePhonePresenter) presenter).saveNoticePhone(deviceId, timeOutMode, overtimeMode, p_chao, p_lou);
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new NoticePhonePresenter(this);
    }

    @Override
    public void initViews() {
        deviceId = getIntent().getExtras().getInt("device_id");
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.notice_sms), true);

    }


    @Override
    public void showPhoneMode(NoticePhoneBean bean) {
        // The stored flags use the same 2-means-on scheme that save sends, so any other value
        // leaves the toggle off.
        openPushTimeOut.setChecked(bean.getIs_p_chao() == 2);
        openPushForget.setChecked(bean.getIs_p_lou() == 2);
        // Empty or "0" mode text leaves the label unchanged, but the value is still cached below
        // and sent back on save.
        if (!TextUtils.isEmpty(bean.getP_chao_t()) && !bean.getP_chao_t().equals("0")) {
            timeOutSms.setText(getString(R.string.sms_mode) + bean.getP_chao_t());
        }
        if (!TextUtils.isEmpty(bean.getP_lou_t()) && !bean.getP_lou_t().equals("0")) {
            overtimeSms.setText(getString(R.string.sms_mode) + bean.getP_lou_t());

        }
        phones = bean.getPhone();
        overtimeMode = bean.getP_lou_t();
        timeOutMode = bean.getP_chao_t();
        // Visibility is set here too because setChecked calls the change listener only when the
        // state actually changes, so an unchanged toggle would leave its row as it was.
        if (openPushTimeOut.isChecked()) {
            timeOutSmsRl.setVisibility(View.VISIBLE);
        } else {
            timeOutSmsRl.setVisibility(View.GONE);
        }
        if (openPushForget.isChecked()) {
            overtimeSmsRl.setVisibility(View.VISIBLE);
        } else {
            overtimeSmsRl.setVisibility(View.GONE);
        }
    }
}
