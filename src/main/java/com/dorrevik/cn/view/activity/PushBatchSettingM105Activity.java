/*
 * Edits notification settings for a batch identified by the "push_ids" intent extra, using the
 * activity_push_batch_setting_m105 layout. initViews stores the ids and adds a toolbar save
 * action. initContent builds three remaining-day labels, registers visibility listeners and asks
 * PushSettingPresenter2 for the stored settings. Results return through PushDetailView:
 * showPushDetail fills the toggles and onSettingSaved closes the screen. Here llParent ends up
 * hidden whatever the openPush state.
 */
package com.dorrevik.cn.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.dorrevik.cn.bean.PushDetailSettingBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.PushSettingPresenter2;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;

public class PushBatchSettingM105Activity extends BaseActivity implements PushDetailView {
  /**
   * Holds the picker labels, which are null until initContent runs. Index plus one gives the
   * day_num used by fetch and save.
   */
  private ArrayList<String> remainingDays;
  /**
   * Holds the batch identifier string read from the intent in initViews and sent unchanged to
   * fetch and save. It is null when the extra is missing.
   */
  private String pushIds;

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.open_push) ToggleButton openPush;
  @Bind(R.id.open_take) ToggleButton openTake;
  @Bind(R.id.open_over) ToggleButton openOver;
  @Bind(R.id.open_miss) ToggleButton openMiss;
  @Bind(R.id.open_empty) ToggleButton openEmpty;
  @Bind(R.id.open_offline) ToggleButton openOffline;
  @Bind(R.id.open_error) ToggleButton openError;
  @Bind(R.id.open_remaining_remind) ToggleButton openRemainingRemind;
  @Bind(R.id.ll_remaining) LinearLayout llRemaining;
  @Bind(R.id.tv_remaining) TextView tvRemaining;
  @Bind(R.id.ll_parent) LinearLayout llParent;

  /**
   * ButterKnife.bind must follow setContentView, because it searches the views that setContentView
   * inflates.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_push_batch_setting_m105);
    ButterKnife.bind(this);
  }

  /**
   * Passing this activity as the view is how the presenter reaches the callbacks below. Calls to
   * it cast the base presenter field to PushSettingPresenter2.
   */
  @Override public BasePresenter createPresenter() {
    return new PushSettingPresenter2(this);
  }

  @Override public void initViews() {
    // initContent later passes pushIds to fetchPushSetting, so this method has to run before it.
    pushIds = getIntent().getStringExtra("push_ids");

    ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.notice_setting), true);
    ToolbarUtils.setupRightText(this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
      @Override public void onClick(View v) {
        attachPresenter();
      }
    });
  }

  // "2" means enabled, "1" means disabled
  private void attachPresenter() {
    // Checked toggles send "2" and unchecked ones send "1". showPushDetail reads a fetched value
    // as checked only when it is 2.
    String all_push = openPush.isChecked() ? "2" : "1";
    // As an example, the second label gives indexOf 1 and day_num "2". Text matching no label,
    // such as the empty fallback from showPushDetail, gives -1 and so "0".
    String day_num = String.valueOf(remainingDays.indexOf(tvRemaining.getText().toString()) + 1);

    String is_day = openRemainingRemind.isChecked() ? "2" : "1";
    String is_fault = openError.isChecked() ? "2" : "1";
    String is_forget = openMiss.isChecked() ? "2" : "1";
    String is_online = openOffline.isChecked() ? "2" : "1";
    String is_ontime = openTake.isChecked() ? "2" : "1";
    String is_outtime = openOver.isChecked() ? "2" : "1";
    String is_zero = openEmpty.isChecked() ? "2" : "1";
    ((PushSettingPresenter2) presenter).savePushSetting(all_push, day_num, is_day, is_fault,
        is_forget, is_online, is_ontime, is_outtime, is_zero, null, null, pushIds);
  }

  /**
   * This is reached only via the llRemaining click binding. Any other id falls through the switch
   * without effect.
   */
  @OnClick(R.id.ll_remaining) public void OnClickView(View view) {
    switch (view.getId()) {
      case R.id.ll_remaining:
        // The picker starts on the label currently displayed, or on row 0 when the text is not in
        // the list.
        int index = remainingDays.indexOf(tvRemaining.getText().toString());
        if (index == -1) {
          index = 0;
        }

        OptionsPickerView.Builder builder =
            new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
              @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes remainingDays, so the text shown is one of its labels and a
                // later indexOf in attachPresenter finds it.
                tvRemaining.setText(remainingDays.get(options1));
              }
            });

        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(index);
        OptionsPickerView pvOptions = builder.build();
        // A single column of options is used, so the second and third lists are null.
        pvOptions.setNPicker(remainingDays, null, null);
        pvOptions.show();
        break;
    }
  }

  /**
   * Toggles are checked only for fetched values equal to 2. Setting openPush fires its listener
   * only on an actual state change, and both paths leave llParent hidden.
   */
  @Override public void showPushDetail(PushDetailSettingBean bean) {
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
    // llRemaining changes only through its listener, which runs if this call changes the toggle's
    // state.
    openRemainingRemind.setChecked(bean.getIs_day() == 2);

    // Because day_num is 1-based, values 1 to 3 select indices 0 to 2. Any other value, or a list
    // not yet built, throws, and the label is left empty.
    try {
      tvRemaining.setText(remainingDays.get(bean.getDay_num() - 1));
    } catch (Exception e) {
      tvRemaining.setText("");
    }
  }

  /**
   * This must follow initViews. It builds the labels that the picker, save and showPushDetail
   * depend on, and then fetches using pushIds.
   */
  @Override public void initContent() {
    remainingDays = new ArrayList<>();
    remainingDays.add(getString(R.string.day1));
    remainingDays.add(getString(R.string.day2));
    remainingDays.add(getString(R.string.day3));

    // The listener sets llParent hidden on every change of openPush, whether from a tap or from
    // showPushDetail.
    openPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (openPush.isChecked()) {
          llParent.setVisibility(View.GONE);
        } else {
          llParent.setVisibility(View.GONE);
        }
      }
    });
    // The day picker row llRemaining is visible only while the remaining-days reminder is checked.
    openRemainingRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (openRemainingRemind.isChecked()) {
          llRemaining.setVisibility(View.VISIBLE);
        } else {
          llRemaining.setVisibility(View.GONE);
        }
      }
    });

    ((PushSettingPresenter2) presenter).fetchPushSetting(pushIds);
  }

  /**
   * Each time the presenter calls this, the network error text appears as a long toast.
   */
  @Override public void hideLoading() {
    ToastUtils.showLongToast(getString(R.string.network_error));
  }

  /**
   * On a successful save, this shows a toast and dispatches event 25 with a null payload through
   * the EventBus singleton. It then finishes the activity.
   */
  @Override public void onSettingSaved() {
    ToastUtils.showShortToast(getString(R.string.change_password_success));
    EventBus.getInstance().dispatchEvent(25, null);
    finish();
  }

  @Override public void showMessage(String message) {
    ToastUtils.showShortToast(message);
  }

  /**
   * Returns whether a network connection exists, so callers see the view as active only while one
   * does.
   */
  @Override public boolean isActive() {
    return NetworkUtils.isNetworkConnected(this);
  }

  @Override public void detachView() {
  }
}
