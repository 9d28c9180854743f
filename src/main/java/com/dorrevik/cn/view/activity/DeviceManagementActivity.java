/*
 * Shows the management menu for one device, identified by the extras it is started with. Each menu
 * tap either opens another screen, passing the device id, role or parameter list, or, for reboot
 * and data clearing, opens a confirmation dialog that calls EquipmentPresenter4. initViews reads
 * the extras and hides the action row for any role other than 1. initContent asks the presenter
 * for the device's dynamic parameters, and the list that arrives through showDynamicParams shows
 * or hides rows by tag and may add a toolbar right action. Back, the toolbar arrow and
 * hideLoading3 all leave through attachPresenter, which sets RESULT_OK before finishing.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DynamicParamBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter4;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagementActivity extends BaseActivity implements DynamicParamView {
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.facility_information)
    TextView facilityInformation;
    @Bind(R.id.parameter_setting)
    TextView parameterSetting;
    @Bind(R.id.condition_monitoring)
    TextView conditionMonitoring;
    @Bind(R.id.device_reboot)
    TextView deviceReboot;
    @Bind(R.id.time_calibration)
    TextView timeCalibration;
    @Bind(R.id.bound_user)
    TextView boundUser;
    @Bind(R.id.data_clearly)
    TextView dataClearly;
    @Bind(R.id.device_action)
    TextView deviceAction;
    /**
     * Role from the launching intent. Only the value 1 keeps the device-action row, selects the
     * admin wording for clearing data and allows the toolbar right action.
     */
    private int role;
    /**
     * Device id from the intent extras. It is passed to every child screen and to each presenter
     * call.
     */
    private int deviceId;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.facility_information_rl)
    LinearLayout facilityInformationRl;
    @Bind(R.id.parameter_setting_rl)
    LinearLayout parameterSettingRl;
    @Bind(R.id.condition_monitoring_rl)
    LinearLayout conditionMonitoringRl;
    @Bind(R.id.device_action_rl)
    LinearLayout deviceActionRl;
    @Bind(R.id.time_calibration_rl)
    LinearLayout timeCalibrationRl;
    @Bind(R.id.bound_user_rl)
    LinearLayout boundUserRl;
    @Bind(R.id.device_reboot_rl)
    LinearLayout deviceRebootRl;
    @Bind(R.id.data_clearly_rl)
    LinearLayout dataClearlyRl;
    @Bind(R.id.notice_rl)
    LinearLayout noticeRl;
    /**
     * From the is_gsm extra. When it is true, showDynamicParams adds no toolbar right action;
     * condition monitoring also receives this flag.
     */
    private boolean isGsm;
    /**
     * Null until initContent replaces it with an empty list. showDynamicParams then swaps in the
     * received list, which the child screens get under "Params".
     */
    private ArrayList<DynamicParamBean> params;
    /**
     * Read from the has_manual extra and only forwarded to AssociatedApparatusActivity.
     */
    private boolean hasManual;

    /**
     * Broadcasts event 14 with no payload, shows the success toast, then closes with RESULT_OK
     * through attachPresenter.
     */
    @Override
    public void hideLoading3() {
        EventBus.getInstance().dispatchEvent(14, null);
        ToastUtils.showShortToast(getString(R.string.success));
        attachPresenter();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);
        // Binding must follow setContentView, because every lookup is required and throws if its
        // id is not in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK and finishes first; super still receives the key event afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            attachPresenter();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands back RESULT_OK with an empty intent and finishes the activity.
     */
    private void attachPresenter() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.facility_information, R.id.parameter_setting, R.id.condition_monitoring,
            R.id.time_calibration, R.id.bound_user, R.id.data_clearly, R.id.device_action,
            R.id.device_reboot, R.id.notice_rl})
    public void onViewClicked(View view) {
        // A fresh bundle is built for each click, and each case adds its own set of extras. For
        // example, condition monitoring gets is_gsm instead of role, while time calibration and
        // notice get only device_id.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.facility_information:
                bundle.putInt("device_id", deviceId);
                bundle.putInt("role", role);
                // Params carries whatever params holds at click time, which is an empty list if no
                // parameter list has arrived since initContent.
                bundle.putParcelableArrayList("Params", params);
                NavigationUtil.startActivity(this, DeviceInformationActivity.class, bundle, false);
                break;
            case R.id.parameter_setting:
                bundle.putInt("device_id", deviceId);
                bundle.putInt("role", role);
                bundle.putParcelableArrayList("Params", params);
                NavigationUtil.startActivity(this, ParameterSettingActivity.class, bundle, false);
                break;
            case R.id.condition_monitoring:
                bundle.putInt("device_id", deviceId);
                bundle.putBoolean("is_gsm", isGsm);
                bundle.putParcelableArrayList("Params", params);
                NavigationUtil.startActivity(this, ConditionMonitoringActivity.class, bundle, false);
                break;
            case R.id.device_action:
                bundle.putInt("device_id", deviceId);
                bundle.putInt("role", role);
                bundle.putParcelableArrayList("Params", params);
                NavigationUtil.startActivity(this, DeviceActionActivity.class, bundle, false);
                break;
            case R.id.time_calibration:
                bundle.putInt("device_id", deviceId);
                NavigationUtil.startActivity(this, TimeAdjustActivity.class, bundle, false);
                break;
            case R.id.bound_user:
                bundle.putInt("device_id", deviceId);
                bundle.putInt("role", role);
                NavigationUtil.startActivity(this, BoundUserActivity.class, bundle, false);
                break;
            case R.id.device_reboot:
                // Reboot and data clearing open a confirmation dialog instead of another screen.
                showConfirmDialog(1);
                break;
            case R.id.data_clearly:
                showConfirmDialog(2);
                break;
            case R.id.notice_rl:
                bundle.putInt("device_id", deviceId);
                NavigationUtil.startActivity(this, NoticeActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter4(this);
    }

    @Override
    public void initViews() {
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with a bundle. Absent keys read as 0 or false, so a missing role behaves like any role
        // other than 1.
        deviceId = getIntent().getExtras().getInt("device_id");
        role = getIntent().getExtras().getInt("role");
        isGsm = getIntent().getExtras().getBoolean("is_gsm");
        hasManual = getIntent().getExtras().getBoolean("has_manual");
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.device_management), true);
        // Any role other than 1 hides the action row together with its divider.
        if (role != 1) {
            deviceAction.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // The toolbar arrow takes the same exit as the back key, so the caller always receives
        // RESULT_OK.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachPresenter();
            }
        });
        ViewUtils.resetViewState((View) contentView);
    }

    // type 1 restarts the device, type 2 clears its data
    private void showConfirmDialog(int type) {
        String message = null;
        switch (type) {
            case 1:
                message = getString(R.string.sure_restart);
                break;
            case 2:
                // Role 1 sees different wording for clearing data, but confirming takes the same
                // action for every role.
                if (role == 1) {
                    message = getString(R.string.sure_clean_admin);
                } else {
                    message = getString(R.string.sure_clean);
                }
                break;
            case 3:
                message = "TIME_CALIBRATION";
                break;
        }
        final SelectDialog dialog = new SelectDialog(this, message, getString(R.string.ok), getString(R.string.cancel));
        dialog.show();

        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                // type is captured by the anonymous listener. 1 calls updateEquipment and 2 calls
                // deleteEquipment, both with deviceId; any other value only dismisses the dialog.
                if (type == 1) {
                    ((EquipmentPresenter4) presenter).updateEquipment(deviceId);
                } else if (type == 2) {
                    ((EquipmentPresenter4) presenter).deleteEquipment(deviceId);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog and sends nothing to the presenter.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        // Returns whether the device currently has a network connection.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Ignores any loading state and just shows the network-error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));

    }

    @Override
    public void initContent() {
        // Resetting params to an empty list first means taps before the fetch returns pass an
        // empty list rather than null. It then requests the parameters for deviceId.
        params = new ArrayList<>();
        ((EquipmentPresenter4) presenter).fetchDynamicParams(deviceId);
    }

    /**
     * For each bean, finds the view under contentView whose tag equals getTag(). A show value of
     * "1" makes it VISIBLE and any other value makes it GONE; tags with no matching view are
     * skipped. For example, show "0" on a row's tag hides that row until a later call with "1".
     */
    public static void applyDynamicVisibility(View contentView, ArrayList<DynamicParamBean> params) {
        for (DynamicParamBean param : params) {
            final View taggedView = contentView.findViewWithTag(param.getTag());
            if (taggedView != null) {
                if (param.getShow().equals("1")) {
                    taggedView.setVisibility(View.VISIBLE);
                } else taggedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDynamicParams(List<DynamicParamBean> params) {
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        this.params = (ArrayList<DynamicParamBean>) params;
        applyDynamicVisibility(contentView, this.params);

        // Only non-GSM devices get the toolbar right text; GSM devices show nothing there.
        if (!isGsm) {
            ToolbarUtils.setupRightText(this, toolbar, getString(R.string.equipment_direct_wifi), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Role 1 opens AssociatedApparatusActivity with from=true and the manual flag.
                    // is_gsm is always false here because this listener only exists when isGsm is
                    // false. Other roles get a no-permission toast.
                    if (role == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("from", true);
                        bundle.putBoolean("is_gsm", isGsm);
                        bundle.putBoolean("has_manual", hasManual);
                        NavigationUtil.startActivity(DeviceManagementActivity.this, AssociatedApparatusActivity.class, bundle, false);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.guest_no_right));
                    }
                }
            });
        }
    }
}
