/*
 * Runs the system-settings screen. Each row click goes through onViewClicked to another screen, a
 * picker, or a SettingsPresenter request. initViews builds the language, time-format and
 * environment option lists, and initContent reads UserPreferences to show the current choices;
 * initContent indexes timeFormatOptions, so initViews must run first. Time-format and environment
 * picks are saved straight away. A changed language is saved only in updateVersion, after
 * loadAppVersion is requested. The exit row calls loadVersion, and the onVersionCheckDone callback
 * clears the stored login and opens LoginActivity.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.jpush.JPushManager;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.SettingsPresenter;
import com.dorrevik.cn.updateversion.UpdateDialogHelper;
import com.dorrevik.cn.util.DeviceInfo;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.LocaleUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingActivity extends BaseActivity implements VersionWeatherView {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.system_version)
    TextView systemVersion;
    @Bind(R.id.about_we)
    TextView aboutWe;
    @Bind(R.id.terms_service)
    TextView termsService;
    @Bind(R.id.system_language)
    TextView systemLanguage;
    @Bind(R.id.exit)
    Button exit;
    @Bind(R.id.language)
    RelativeLayout language;

    /**
     * Holds the language code picked in the picker, 1 for simplified Chinese and 2 for English. It
     * is written to UserPreferences only in updateVersion.
     */
    private int selectedLanguage;
    @Bind(R.id.system_version_rl)
    RelativeLayout systemVersionRl;
    @Bind(R.id.time_format)
    TextView timeFormat;
    /**
     * Its positions 0, 1 and 2 are the values stored under time_format; 2 is the default.
     */
    private List<String> timeFormatOptions;
    private int timeFormatIndex;
    @Bind(R.id.url)
    TextView url;
    @Bind(R.id.url_rl)
    RelativeLayout urlRl;
    private List<String> languageOptions;
    /**
     * Positions 0 release, 1 test and 2 develop are the values stored under version.
     */
    private List<String> versionOptions;
    private int versionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.safe, R.id.about_we, R.id.exit, R.id.terms_service, R.id.url, R.id.push, R.id.local_user_list, R.id.language, R.id.system_version_rl, R.id.time_format_rl, R.id.notice_app_rl})
    public void onViewClicked(View view) {
        // Each id in the annotation has one case here; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.safe:
                NavigationUtil.startActivity(this, AccoutAndSafeActivity.class, false);
                break;
            case R.id.about_we:
                NavigationUtil.startActivity(this, AboutWeActivity.class, false);
                break;
            case R.id.exit: //退出
                 ((SettingsPresenter) presenter).loadVersion();
                break;
            case R.id.terms_service:
                Bundle toSub = new Bundle();
                toSub.putInt("type", 2);
                toSub.putInt("index", 1);
                // Uses the row's visible text as the HandBookActivity title, with the same type 2
                // and index 1 that the splash's first link sends.
                toSub.putString("title", termsService.getText().toString());
                NavigationUtil.startActivity(this, HandBookActivity.class, toSub, false);
                break;
            case R.id.url:
                // attachPresenter opens the release, test and develop picker.
                attachPresenter();
                break;
            case R.id.push:
                NavigationUtil.startActivity(this, DeviceNoticeActivity.class, false);
                break;
            case R.id.local_user_list:
                NavigationUtil.startActivity(this, LocalLoginUserListActivity.class, false);
                break;
            case R.id.language:
                showLanguagePicker();
                break;
            case R.id.time_format_rl:
                showTimeFormatPicker();
                break;
            case R.id.system_version_rl:
                ((SettingsPresenter) presenter).checkVersion(Integer.valueOf(DeviceInfo.getVersionCode()),
                        DeviceInfo.getVersionName(), 1);
                break;
            case R.id.notice_app_rl:
                NavigationUtil.startActivity(this, NoticeAppActivity.class, new Bundle(), false);
                break;
        }
    }

    private void attachPresenter() {
        OptionsPickerView.Builder build = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Stores the picked row index directly, so version holds 0, 1 or 2 once the user
                // confirms.
                UserPreferences.getInstance().putInt("version", options1);
                url.setText(versionOptions.get(options1));
            }
        });
        build.setBgColor(Color.parseColor("#dedfe0"));
        build.setSubmitColor(Color.parseColor("#14cc66"));
        build.setCancelColor(Color.parseColor("#14cc66"));
        build.setSubmitText(getString(R.string.ok));
        OptionsPickerView picker = build.build();
        picker.setNPicker(versionOptions, null, null);
        // Only stored values 0 to 2 preselect a row; any other value leaves the picker's initial
        // selection as it is.
        int index = UserPreferences.getInstance().getInt("version");
        if(index ==0) {
            picker.setSelectOptions(0);
        } else if(index == 1) {
            picker.setSelectOptions(1);
        } else if(index == 2) {
            picker.setSelectOptions(2);
        }
        picker.show();
    }

    private void showTimeFormatPicker() {
        // The stored format is re-read each time so the picker opens on the saved row, defaulting
        // to 2, twenty-four-hour.
        timeFormatIndex = UserPreferences.getInstance().getIntOrDefault("time_format", 2);
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(activity,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        timeFormat.setText(timeFormatOptions.get(options1));
                        timeFormatIndex = options1;
                        UserPreferences.getInstance().putInt("time_format", options1);
                        // Event 21 carries no payload and is sent after the new index is saved, so
                        // listeners that re-read time_format see the new value.
                        EventBus.getInstance().dispatchEvent(21, null);
                    }
                });
        pickerBuilder.setBgColor(Color.parseColor("#dedfe0"));
        pickerBuilder.setSubmitColor(Color.parseColor("#14cc66"));
        pickerBuilder.setCancelColor(Color.parseColor("#14cc66"));
        pickerBuilder.setSelectOptions(timeFormatIndex);
        pickerBuilder.setSubmitText(getString(R.string.ok));
        OptionsPickerView picker = pickerBuilder.build();
        picker.setNPicker(timeFormatOptions, null, null);
        picker.show();
    }

    private void showLanguagePicker() {
        OptionsPickerView.Builder build = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = languageOptions.get(options1);
                systemLanguage.setText(tx);
                // The picker row plus one gives the stored code: row 0, Chinese, becomes 1 and row
                // 1, English, becomes 2.
                if (options1 == 0) {
                    selectedLanguage = 1;
                } else if (options1 == 1) {
                    selectedLanguage = 2;
                }
                int oldLanguage = UserPreferences.getInstance().getInt("language");
                //语言选择没变不联网
                if (oldLanguage == selectedLanguage) return;
                ((SettingsPresenter) presenter).loadAppVersion(selectedLanguage == 1 ? "zh-cn" : "en-us");

            }
        });
        build.setBgColor(Color.parseColor("#dedfe0"));
        build.setSubmitColor(Color.parseColor("#14cc66"));
        build.setCancelColor(Color.parseColor("#14cc66"));
        build.setSubmitText(getString(R.string.ok));
        OptionsPickerView pvOptions = build.build();
        pvOptions.setNPicker(languageOptions, null, null);
        // Stored 1 preselects Chinese; every other value preselects English, as initContent also
        // shows it.
        int language = UserPreferences.getInstance().getInt("language");
        if (language == 1) {
            pvOptions.setSelectOptions(0);
        } else {
            pvOptions.setSelectOptions(1);
        }
        pvOptions.show();
    }

    @Override
    public void onVersionCheckDone() {
        //清除当前账号的登录信息
        UserPreferences preferences = UserPreferences.getInstance();
        // Blanks the saved credentials and device data and sets login_type 0, which SplashActivity
        // reads as no saved login and answers by opening LoginActivity.
        preferences.putString("account", "");
        preferences.putString("password", "");
        preferences.putInt("login_type", 0);
        preferences.putString("m105_device", "");
        preferences.putString("m105_device_crc", "");
        preferences.putString("m105_device_id", "");

        // Preferences are cleared before exitApp and the navigation, so any later start already
        // finds login_type 0.
        MyApplication.getInstance().exitApp();
        JPushManager.getInstance(getApplicationContext()).setAliasAndTag("", "0");
        NavigationUtil.startActivity(this, LoginActivity.class, true);
    }

    @Override
    public BasePresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.system_setting), true);
        // Stored 1 shows simplified Chinese; 2 and every other value show English.
        int language = UserPreferences.getInstance().getInt("language");
        if (language == 1) {
            systemLanguage.setText(R.string.simple_Chinese);
        } else if (language == 2) {
            systemLanguage.setText(R.string.English);
        } else {
            systemLanguage.setText(R.string.English);
        }

        timeFormatIndex = UserPreferences.getInstance().getIntOrDefault("time_format", 2);
        // The stored time_format value indexes straight into timeFormatOptions, so it must be 0, 1
        // or 2; the default 2 shows twenty-four-hour.
        timeFormat.setText(timeFormatOptions.get(timeFormatIndex));

        systemVersion.setText(" v " + DeviceInfo.getVersionName());
        // When a push alias is set, the lowercase v in the version label becomes an uppercase V.
        if (JPushManager.getInstance(getApplicationContext()).isAliasSet()) {
            String version = systemVersion.getText().toString();
            version = version.replaceAll("v", "V");
            systemVersion.setText(version);
        }
        // The default 3 and a stored 0 both show release; 1 shows test and 2 develop, and any
        // other value leaves the text from the layout.
        versionIndex = UserPreferences.getInstance().getIntOrDefault("version", 3);
        if(versionIndex != 3) {
            if(versionIndex == 0) {
                url.setText(getString(R.string.release));
            } else if(versionIndex == 1) {
                url.setText(getString(R.string.test));
            } else if(versionIndex == 2) {
                url.setText(getString(R.string.develop));
            }
        } else {
            url.setText(getString(R.string.release));
        }
     }

    @Override
    public void initViews() {
        // The options are built in the order that the stored indices and every picker assume.
        languageOptions = new ArrayList<>();
        languageOptions.add(getString(R.string.simple_Chinese));
        languageOptions.add(getString(R.string.English));

        timeFormatOptions = new ArrayList<>();
        timeFormatOptions.add(getString(R.string.follow_system));
        timeFormatOptions.add(getString(R.string.twelve_hour));
        timeFormatOptions.add(getString(R.string.twenty_four_hour));

        versionOptions = new ArrayList<>();
        versionOptions.add(getString(R.string.release));
        versionOptions.add(getString(R.string.test));
        versionOptions.add(getString(R.string.develop));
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
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showWeather(WeatherBean weatherBean) {

    }

    @Override
    public void showVersion(VersionBean versionBean) {
        //显示更新
        versionBean.getDesc();
        versionBean.getUrl();
        int version = versionBean.getInfo();
        // info 0 only shows the up-to-date toast; any other value goes to the update dialog
        // together with the description and download URL.
        if (version == 0) {
            ToastUtils.showLongToast(getString(R.string.last_version));
        } else {
            final UpdateDialogHelper updateDialogHelper = UpdateDialogHelper.getInstance();
            updateDialogHelper.showUpdateDialog(this,
                    versionBean.getDesc(), versionBean.getUrl(), versionBean.getInfo());
        }
    }

    @Override
    public void updateVersion(VersionBean versionBean) {
        // The new language becomes permanent only here, after the presenter answers. The locale is
        // then applied, and MainAllActivity is started on tab 2 with CLEAR_TOP and NEW_TASK, so
        // activities above an existing instance are removed.
        UserPreferences.getInstance().putInt("language", selectedLanguage);
        //切换语言
        LocaleUtils.setLocale(this);
        Intent i = new Intent(this, MainAllActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("tab", 2);
        startActivity(i);
    }

    @Override
    public void showPushTimes(List<PushTimeBean> pushes) {

    }
}
