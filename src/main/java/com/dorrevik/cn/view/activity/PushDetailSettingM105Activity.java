/*
 * Shows a device's push-notification settings and saves every change back through the presenter.
 * initViews takes the DeviceBean from the intent, builds the three remaining-day labels and titles
 * the toolbar by role. initContent attaches the toggle listeners and asks the presenter to fetch
 * the settings, which showPushDetail copies into the toggles and texts before setting ready. After
 * that, a toggle change, a day-picker choice or a returned notice method calls attachPresenter.
 * attachPresenter reads the whole form back into "2"/"1" strings for savePushSetting, and
 * onSettingSaved then refreshes the dependent rows and dispatches event 25.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.Color;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.bean.PushDetailSettingBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.PushSettingPresenter2;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;

public class PushDetailSettingM105Activity extends BaseActivity implements PushDetailView, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open_push)
    ToggleButton openPush;
    @Bind(R.id.open_take)
    ToggleButton openTake;
    @Bind(R.id.open_over)
    ToggleButton openOver;
    @Bind(R.id.open_miss)
    ToggleButton openMiss;
    @Bind(R.id.open_empty)
    ToggleButton openEmpty;
    @Bind(R.id.open_offline)
    ToggleButton openOffline;
    @Bind(R.id.open_error)
    ToggleButton openError;
    @Bind(R.id.open_remaining_remind)
    ToggleButton openRemainingRemind;
    @Bind(R.id.open_add_notice)
    ToggleButton openAddNotice;
    @Bind(R.id.tv_remaining)
    TextView tvRemaining;
    @Bind(R.id.tv_notice_method)
    TextView tvNoticeMethod;
    @Bind(R.id.tv_mailbox)
    TextView tvMailbox;
    @Bind(R.id.ll_mailbox)
    LinearLayout llMailbox;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.ll_remaining)
    LinearLayout llRemaining;
    @Bind(R.id.add_notice_ll)
    LinearLayout llAddNotice;
    /**
     * Comes from the "device" intent extra; its push_id keys both the fetch and every save.
     */
    private DeviceBean device;
    /**
     * Holds three labels; the label at position i stands for day_num i + 1 in the bean and in the
     * saved value.
     */
    private ArrayList<String> dayOptions;
    /**
     * Stays false while showPushDetail fills the toggles, so that filling the form does not
     * trigger a save of half-filled data.
     */
    private boolean ready;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_detail_setting_m105);
        // ButterKnife.bind fills the @Bind fields and attaches the @OnClick handlers; any code
        // that reads those fields must run after it.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Other methods cast presenter to PushSettingPresenter2, so those casts depend on the type
        // created here.
        return new PushSettingPresenter2(this);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        if (device == null) {
            finish();
        }

        dayOptions = new ArrayList<>();
        dayOptions.add(getString(R.string.day1));
        dayOptions.add(getString(R.string.day2));
        dayOptions.add(getString(R.string.day3));

        // For a device named "Box" with role 1 the title is "Box(" plus the admin string plus ")";
        // any other role uses the supervise string.
        String title = device.getMy_device_name() + "(" + getString(device.getRole() == 1 ? R.string.admin : R.string.supervise) + ")";
        ToolbarUtils.setupToolbar(this, toolbar, title, true);

        // Only role 1 sees the add-notice row.
        if (device.getRole() == 1) {
            llAddNotice.setVisibility(View.VISIBLE);
        } else {
            llAddNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void initContent() {
        // Listeners are set before loading. Saves stay off until ready is set in
        // showPushDetail.
        openPush.setOnCheckedChangeListener(this);
        openPush.setOnCheckedChangeListener(this);
        openTake.setOnCheckedChangeListener(this);
        openOver.setOnCheckedChangeListener(this);
        openMiss.setOnCheckedChangeListener(this);
        openEmpty.setOnCheckedChangeListener(this);
        openOffline.setOnCheckedChangeListener(this);
        openError.setOnCheckedChangeListener(this);
        openRemainingRemind.setOnCheckedChangeListener(this);
        openAddNotice.setOnCheckedChangeListener(this);

        ((PushSettingPresenter2) presenter).fetchPushSetting(device.getPush_id());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    /**
     * Reports network connectivity, not whether the screen is in the foreground.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @OnClick({R.id.ll_notice_method, R.id.tv_mailbox, R.id.ll_remaining})
    public void OnClickView(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_notice_method:
                bundle = new Bundle();
                // Passes the current method text so the next screen can show it; request code
                // 10000 is the one onActivityResult handles.
                bundle.putString("push_mode", tvNoticeMethod.getText().toString());
                NavigationUtil.startActivityForResult(this, NoticeMethodActivity.class, bundle, 10000, false);
                break;
            case R.id.tv_mailbox:
                bundle = new Bundle();
                bundle.putSerializable("device", device);
                // onActivityResult only checks for 10000, so nothing returned under 10001 is read
                // here.
                NavigationUtil.startActivityForResult(this, EmailListActivity.class, bundle, 10001, false);
                break;
            case R.id.ll_remaining:
                // Preselects the current day in the picker. Empty or unknown text gives -1 from
                // indexOf and falls back to the first option.
                int index = dayOptions.indexOf(tvRemaining.getText().toString());
                if (index == -1) {
                    index = 0;
                }
                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A choice updates the label and saves at once; this path does not check
                        // ready.
                        tvRemaining.setText(dayOptions.get(options1));

                        attachPresenter();
                    }
                });
                builder.setBgColor(Color.parseColor("#dedfe0"));
                int color = Color.parseColor("#14cc66");
                builder.setSubmitColor(color);
                builder.setCancelColor(color);
                builder.setSelectOptions(index);
                OptionsPickerView pvCustomOptions = builder.build();
                // Only the first column is filled, so options1 alone is the index into dayOptions.
                pvCustomOptions.setNPicker(dayOptions, null, null);
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * Recomputes row visibility from the form as it now stands, then dispatches event 25 with no
     * payload.
     */
    @Override
    public void onSettingSaved() {

        if (openPush.isChecked()) {
            llParent.setVisibility(View.GONE);
        } else {
            llParent.setVisibility(View.GONE);
        }

        // The mailbox row appears only when the method text contains the notice_method_2 label.
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            llMailbox.setVisibility(View.VISIBLE);
        } else {
            llMailbox.setVisibility(View.GONE);
        }

        if (openRemainingRemind.isChecked()) {
            llRemaining.setVisibility(View.VISIBLE);
        } else {
            llRemaining.setVisibility(View.GONE);
        }
        EventBus.getInstance().dispatchEvent(25, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The text is updated and saved only when both the request code and the result code are
        // 10000.
        if (requestCode == 10000 && resultCode == 10000) {
            tvNoticeMethod.setText(data.getStringExtra("push_mode"));
            attachPresenter();
        }
    }

    @Override
    public void showPushDetail(PushDetailSettingBean bean) {
        // In the bean, 2 means on and any other value leaves the toggle off; each setChecked also
        // fires onCheckedChanged, but ready is still false on the first fill.
        openPush.setChecked(bean.getAll_push() == 2);
        if (openPush.isChecked()) {
            llParent.setVisibility(View.GONE);
        } else {
            llParent.setVisibility(View.GONE);
        }

        openTake.setChecked(bean.getIs_ontime() == 2);
        openOver.setChecked(bean.getIs_outtime() == 2);
        openMiss.setChecked(bean.getIs_forget() == 2);
        openEmpty.setChecked(bean.getIs_zero() == 2);
        openOffline.setChecked(bean.getIs_online() == 2);
        openError.setChecked(bean.getIs_fault() == 2);
        openRemainingRemind.setChecked(bean.getIs_day() == 2);
        openAddNotice.setChecked(bean.getIs_bundle() == 2);

        if (openRemainingRemind.isChecked()) {
            llRemaining.setVisibility(View.VISIBLE);
        } else {
            llRemaining.setVisibility(View.GONE);
        }


        try {
            // day_num 1 to 3 maps to indexes 0 to 2, so day_num 2 shows dayOptions.get(1). Any
            // other value throws here and leaves the text empty, which later saves as "0".
            tvRemaining.setText(dayOptions.get(bean.getDay_num() - 1));
        } catch (Exception e) {
            tvRemaining.setText("");
        }

        tvNoticeMethod.setText(bean.getPush_mode_name(this));

        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            llMailbox.setVisibility(View.VISIBLE);
        } else {
            llMailbox.setVisibility(View.GONE);
        }
        // From here on, every toggle change is saved.
        ready = true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (ready) {
            attachPresenter();
        }
    }

    // Sends the current settings; "2" means on, "1" means off
    private void attachPresenter() {
        String pushEmailOpen = openPush.isChecked() ? "2" : "1";
        // Turns the label back into a day number, so the second label gives "2"; an empty label
        // gives indexOf -1 and so "0".
        String dayNumStr = String.valueOf(dayOptions.indexOf(tvRemaining.getText().toString()) + 1);
        String dayOpen = openRemainingRemind.isChecked() ? "2" : "1";
        String errorOpen = openError.isChecked() ? "2" : "1";
        String forgetOpen = openMiss.isChecked() ? "2" : "1";
        String onlineOpen = openOffline.isChecked() ? "2" : "1";
        String ontimeOpen = openTake.isChecked() ? "2" : "1";
        String outtimeOpen = openOver.isChecked() ? "2" : "1";
        String zeroOpen = openEmpty.isChecked() ? "2" : "1";
        String bundleOpen = openAddNotice.isChecked() ? "2" : "1";

        //获取提醒方式
        String noticeMethod = "";
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_1))) {
            noticeMethod = "1";
        }
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            if (TextUtils.isEmpty(noticeMethod)) {
                noticeMethod = "2";
            } else {
                noticeMethod = "1,2";
            }

        }
        ((PushSettingPresenter2) presenter).savePushSetting(pushEmailOpen, dayNumStr, dayOpen, errorOpen, forgetOpen, onlineOpen, ontimeOpen, outtimeOpen, zeroOpen, bundleOpen, noticeMethod, device.getPush_id());


    }
}
