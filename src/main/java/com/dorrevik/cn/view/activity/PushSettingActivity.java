/*
 * Account-wide push settings with a master push toggle, an overtime toggle and a picker for the
 * overtime warning method. initViews builds the two method labels, installs the listeners and
 * calls savePushSetting with all three arguments null. showPushSetting applies a PushSettingBean
 * to the screen. Each toggle sends only its own value with the other arguments null, and the
 * picker sends only the method number. suppressListener and the "remainder_method" preference are
 * shared between the listeners, showPushSetting and the picker.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.PushSettingBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.PushSettingPresenter;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends BaseActivity implements PushSettingView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.open_push)
    ToggleButton openPush;

    @Bind(R.id.open_overtime)
    ToggleButton openOverTime;

    @Bind(R.id.overtime_warn_method_rl)
    LinearLayout overtimeWarnMethodRl;

    @Bind(R.id.over_time_rl)
    LinearLayout overTimeRl;

    @Bind(R.id.overtime_warn_method)
    TextView overtimeWarnMethod;

    /**
     * When true, the next toggle callback sends nothing and clears the flag instead; it starts
     * true.
     */
    private boolean suppressListener = true;
    private List<String> timeOptions;
    private UserPreferences sharedPrefs;



    /**
     * Opens a picker over timeOptions, preselected on the stored "remainder_method" index;
     * choosing option i sends i + 1 as the third argument, so the second label sends "2".
     */
    private void attachPresenter() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ((PushSettingPresenter) presenter).savePushSetting(null, null, (options1 + 1) + "");
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        OptionsPickerView picker = builder.build();
        picker.setNPicker(timeOptions, null, null);
        // The stored value is timeout_push_type minus one, written by showPushSetting, so it
        // matches the picker's zero-based index.
        picker.setSelectOptions(sharedPrefs.getInt("remainder_method"));
        picker.show();
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        // The title is the push string, with the toolbar set up through ToolbarUtils.
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.push), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);

        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new PushSettingPresenter(this);
    }

    @Override
    public void initViews() {
        sharedPrefs = UserPreferences.getInstance();
        timeOptions = new ArrayList<>();
        timeOptions.add(getString(R.string.overtime_warn_method_1));
        timeOptions.add(getString(R.string.overtime_warn_method_2));

        // Tapping anywhere on the warning-method row opens the picker.
        overtimeWarnMethodRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachPresenter();
            }
        });

        openOverTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Codes here are "1" for on and "0" for off, unlike the "2"/"1" pair on the device
                // screen.
                if (!suppressListener) {
                    if (b) {
                        ((PushSettingPresenter) presenter).savePushSetting(null, "1", null);
                    } else {
                        ((PushSettingPresenter) presenter).savePushSetting(null, "0", null);
                    }
                } else {
                    // The suppressed change is swallowed and the flag reset, so only one callback
                    // is skipped each time the flag is set.
                    suppressListener = false;
                }
            }
        });

        // Same pattern as the overtime toggle, but sends the master switch as the first argument.
        openPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!suppressListener) {
                    if (b) {
                        ((PushSettingPresenter) presenter).savePushSetting("1", null, null);
                    } else {
                        ((PushSettingPresenter) presenter).savePushSetting("0", null, null);
                    }
                } else {
                    suppressListener = false;
                }
            }
        });
        ((PushSettingPresenter) presenter).savePushSetting(null, null, null);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showPushSetting(PushSettingBean bean) {
        // The flag is set before each setChecked so the callback it triggers is skipped; if
        // setChecked leaves the state unchanged, no callback fires and the flag stays true until
        // the reset at the end.
        suppressListener = true;
        // The server uses 1 for on here; any other value means off.
        openPush.setChecked(bean.getPush_switch() == 1);

        suppressListener = true;
        openOverTime.setChecked(bean.getTimeout_push_switch() == 1);
        // timeout_push_type 1 or 2 selects the first or second label, the only indices timeOptions
        // has.
        overtimeWarnMethod.setText(timeOptions.get(bean.getTimeout_push_type() - 1));
        // Stored zero-based so the picker opens on the current method.
        sharedPrefs.putInt("remainder_method", bean.getTimeout_push_type() - 1);

        // Both overtime rows follow the master switch alone, not the overtime toggle.
        if (openPush.isChecked()) {
            overTimeRl.setVisibility(View.VISIBLE);
            overtimeWarnMethodRl.setVisibility(View.VISIBLE);
        } else {
            overTimeRl.setVisibility(View.GONE);
            overtimeWarnMethodRl.setVisibility(View.GONE);
        }
        // Cleared at the end so the user's next toggle tap is saved even if a setChecked above
        // changed nothing.
        suppressListener = false;
    }
}
