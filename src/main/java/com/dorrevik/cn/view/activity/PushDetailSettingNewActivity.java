/*
 * Shows and edits one device's push-notification settings. initViews reads the DeviceBean from the
 * intent, builds the remaining-day labels and titles the toolbar. initContent, which relies on
 * that deviceBean, registers the toggle listener and asks PushSettingPresenter2 to fetch the
 * settings, which showPushDetail applies. After that, any toggle change, picker choice or returned
 * notice method calls attachPresenter, which sends the full current state to savePushSetting.
 * onSettingSaved then reapplies section visibility and dispatches event 25. The screen is the only
 * source for a save: the text of tvRemaining and tvNoticeMethod is turned back into codes.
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

public class PushDetailSettingNewActivity extends BaseActivity implements PushDetailView, CompoundButton.OnCheckedChangeListener {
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
     * Labels for the remaining-days choice: a label's index plus one is the day_num sent, and
     * showPushDetail picks the label at day_num minus one, so day_num 2 shows the second label.
     */
    private ArrayList<String> dayOptions;
    /**
     * Stays false until showPushDetail has applied the server values, so its own setChecked
     * calls do not trigger saves.
     */
    private boolean settingsLoaded;

    /**
     * Device from the launching intent; its push_id keys both the fetch and every save, and its
     * role decides the title suffix and whether the add-notice row shows.
     */
    private DeviceBean deviceBean;

    /**
     * Each branch opens another screen or a picker; the notice-method result is handled in
     * onActivityResult under request code 10000, and the picker saves from its own callback.
     */
    @OnClick({R.id.tv_mailbox,R.id.ll_notice_method,R.id.ll_remaining})
    public void OnClickView(View v){
        switch (v.getId()){
            //收件箱
            case R.id.tv_mailbox:
                Bundle bundle = new Bundle();
                // The email list screen gets the whole device under the "device" key.
                bundle.putSerializable("device",deviceBean);
                NavigationUtil.startActivityForResult(this,EmailListActivity.class,bundle,10001,false);
                break;
            //选择推送方式
            case R.id.ll_notice_method:
                Bundle bundle2 = new Bundle();
                // The current label is passed so the method screen can start from it; the chosen
                // text comes back under the same "push_mode" key.
                bundle2.putString("push_mode",tvNoticeMethod.getText().toString());
                NavigationUtil.startActivityForResult(this, NoticeMethodActivity.class,bundle2,10000,false);
                break;
            //剩余提醒
            case R.id.ll_remaining:
                // The picker starts on the option matching the shown label; an unknown label, such
                // as the one left when showPushDetail clears it, falls back to the first option.
                int selected = dayOptions.indexOf(tvRemaining.getText().toString());
                if (selected == -1) {
                    selected = 0;
                }

                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The chosen label is written to the view before saving because
                        // attachPresenter reads dayNum from tvRemaining's text, not from options1.
                        tvRemaining.setText(dayOptions.get(options1));
                        attachPresenter();
                    }
                });
                builder.setBgColor(Color.parseColor("#dedfe0"));
                builder.setSubmitColor(Color.parseColor("#14cc66"));
                builder.setCancelColor(Color.parseColor("#14cc66"));
                builder.setSelectOptions(selected);

                OptionsPickerView picker = builder.build();
                // Only dayOptions is supplied, so the picker shows one list of choices.
                picker.setNPicker(dayOptions, null, null);
                picker.show();
                break;
        }
    }

    /**
     * Reads the current screen state and saves all of it. Toggles are sent as "2" for on and "1"
     * for off, the same values showPushDetail reads.
     */
    private void attachPresenter() {
        String pushOpen = openPush.isChecked() ? "2" : "1";
        // The label's index plus one, so the first label sends "1"; text not found in dayOptions
        // gives indexOf -1 and sends "0".
        String dayNum = String.valueOf(dayOptions.indexOf(tvRemaining.getText().toString()) + 1);
        String isDay = openRemainingRemind.isChecked() ? "2" : "1";
        String isFault = openError.isChecked() ? "2" : "1";
        String isForget = openMiss.isChecked() ? "2" : "1";
        String isOnline = openOffline.isChecked() ? "2":"1";
        String isOnTime = openTake.isChecked() ? "2" : "1";
        String isOutTime = openOver.isChecked() ? "2" : "1";
        String isZero = openEmpty.isChecked() ? "2" : "1";
        String isBundle = openAddNotice.isChecked() ? "2" : "1";
        // Built from the notice-method text: "1" when it contains notice_method_1, "2" when it
        // contains notice_method_2, "1,2" when both, and empty when neither.
        String pushModes = "";
        if(tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_1))){
            pushModes = "1";
        }
        if(tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))){
            if (!TextUtils.isEmpty(pushModes)){
                pushModes = pushModes + ",2";
            }else {
                pushModes = "2";
            }
        }

        ((PushSettingPresenter2) presenter).savePushSetting(pushOpen, dayNum, isDay, isFault, isForget,isOnline,isOnTime,isOutTime,isZero,isBundle,pushModes,deviceBean.getPush_id());
    }

    @Override
    public void hideLoading() {
        // In this view, hideLoading shows the network-error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        // Every toggle shares onCheckedChanged below. Because the listeners are registered before
        // the settings arrive, the setChecked calls in showPushDetail reach it, and settingsLoaded
        // keeps those calls from saving.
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

        ((PushSettingPresenter2) presenter).fetchPushSetting(deviceBean.getPush_id());
    }

    @Override
    public void onSettingSaved() {
        // Applies the same visibility rules as showPushDetail, so the sections follow the
        // saved toggles.
        if (openPush.isChecked()) {
            llParent.setVisibility(View.VISIBLE);
        } else {
            llParent.setVisibility(View.GONE);
        }
        //判断 推送方式
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            llMailbox.setVisibility(View.VISIBLE);
        } else {
            llMailbox.setVisibility(View.GONE);
        }
        //剩余显示
        if (openRemainingRemind.isChecked()) {
            llRemaining.setVisibility(View.VISIBLE);
        } else {
            llRemaining.setVisibility(View.GONE);
        }

        // Event 25 is dispatched with a null payload each time the save callback runs.
        EventBus.getInstance().dispatchEvent(25, null);

    }
@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //推送方式返回
        if (requestCode == 10000 && resultCode == 10000) {
            // The returned label replaces the text first, because attachPresenter derives
            // pushModes from tvNoticeMethod.
            tvNoticeMethod.setText(data.getStringExtra("push_mode"));
            attachPresenter();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // After loading, one toggle tap saves the whole screen, not just the button that changed.
        if (settingsLoaded) {
            attachPresenter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_detail_setting_new);

        // Must follow setContentView, since the binder requires every listed id to exist in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new PushSettingPresenter2(this);
    }

    @Override
    public void initViews() {
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("device");
        if (deviceBean == null) {
            finish();
        }

        dayOptions = new ArrayList<>();
        dayOptions.add(getString(R.string.day1));
        dayOptions.add(getString(R.string.day2));
        dayOptions.add(getString(R.string.day3));

        // The title is the device name followed by the role in parentheses: role 1 adds the admin
        // label, and any other role adds the supervise label.
        String name = deviceBean.getMy_device_name();
        name += "(";
        if (deviceBean.getRole() == 1) {
            name += getString(R.string.admin);
        } else {
            name += getString(R.string.supervise);
        }
        name += ")";
        ToolbarUtils.setupToolbar(this, toolbar, name, true);

        //判断角色   角色为监督者 则 隐藏
        if(deviceBean.getRole() == 1){
            // Only role 1 sees the add-notice row.
            llAddNotice.setVisibility(View.VISIBLE);
        }else {
            llAddNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports network connectivity, not whether the activity is in the foreground.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showPushDetail(PushDetailSettingBean bean) {
        // A server value of 2 means on; any other value turns the toggle off.
        openPush.setChecked(bean.getAll_push() == 2);
        if (openPush.isChecked() ) {
            // llParent holds the detailed options and is shown only while master push is on.
            llParent.setVisibility(View.VISIBLE);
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
            // A day_num outside 1..3 makes get throw; the catch then blanks the label, so the
            // picker later opens on the first option and a save sends dayNum "0".
            tvRemaining.setText(dayOptions.get(bean.getDay_num() - 1));
        }catch (Exception e){
            tvRemaining.setText("");
        }


        // The mailbox row appears only when the method text contains notice_method_2, matching the
        // "2" code in pushModes.
        tvNoticeMethod.setText(bean.getPush_mode_name(this));
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            llMailbox.setVisibility(View.VISIBLE);
        } else {
            llMailbox.setVisibility(View.GONE);
        }

        // Set last, after every setChecked above, so none of those changes triggered a save.
        settingsLoaded = true;
    }

    @Override
    public void detachView() {

    }
}
