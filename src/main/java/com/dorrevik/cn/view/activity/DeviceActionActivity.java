/*
 * Shows a screen of device operations and routes each tap. Time calibration and do-not-disturb
 * open their own screens with the device id, and for do-not-disturb the role, read from the
 * launching intent. Reboot and plate reset first ask for confirmation and then call
 * EquipmentDetailPresenter. The LoadingView callbacks handle the outcome: hideLoading2 closes the
 * screen with RESULT_OK, while hideLoading only shows a network-error toast. The back key, the
 * toolbar arrow and hideLoading2 all leave through finishWithResult.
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
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentDetailPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;

public class DeviceActionActivity extends BaseActivity implements LoadingView {
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.time_calibration)
    TextView timeCalibration;
    @Bind(R.id.time_calibration_rl)
    LinearLayout timeCalibrationRl;
    @Bind(R.id.device_reboot_rl)
    LinearLayout deviceRebootRl;
    @Bind(R.id.device_reboot)
    TextView deviceReboot;

    /**
     * Read from the launching intent in initViews and passed both to the next screens and to the
     * presenter calls.
     */
    private int deviceId;

    /**
     * Also read in initViews; here it is only forwarded to the do-not-disturb screen.
     */
    private int role;


    @Override
    public void hideLoading() {
        // This callback leaves the screen open, so the user can try the action again.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        ViewUtils.resetViewState(contentView);
        // The extras must hold a serializable list under Params, which goes unchecked to
        // DeviceManagementActivity.applyDynamicVisibility after resetViewState has run on the same
        // content view.
        ArrayList parameters = (ArrayList) getIntent().getExtras().getSerializable("Params");
        DeviceManagementActivity.applyDynamicVisibility(contentView, parameters);
    }

    @Override
    public void hideLoading2() {
        // On success the screen closes through finishWithResult, so the caller's result callback
        // sees RESULT_OK.
        ToastUtils.showShortToast(getString(R.string.success));
        finishWithResult();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_action);
        ButterKnife.bind(this);
    }

    private void finishWithResult() {
        // The result intent carries no data, so the caller can only go by the result code.
        Intent intent = new Intent();
        // The result is set before finish so that it reaches the calling activity.
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sets RESULT_OK and finishes, and super.onKeyDown still runs afterwards with
                // the same event.
                finishWithResult();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.time_calibration, R.id.device_reboot, R.id.not_disturb, R.id.reduction_plate})
    public void onViewClicked(View view) {
        // Only the two navigation cases put device_id (and role for do-not-disturb) into the
        // bundle; the confirm-dialog cases never read it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.time_calibration:
                bundle.putInt("device_id", deviceId);
                NavigationUtil.startActivity(this, TimeAdjustActivity.class, bundle, false);
                break;
            case R.id.not_disturb:
                bundle.putInt("device_id", deviceId);
                bundle.putInt("role", role);
                NavigationUtil.startActivity(this, DeviceNotDisturbActivity.class, bundle, false);
                break;
            case R.id.device_reboot:
                // Reboot and plate reset never act at once; they go through showConfirmDialog with
                // action code 1 or 4.
                showConfirmDialog(1);
                break;
            case R.id.reduction_plate:
                showConfirmDialog(4);
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The concrete type matters, because showConfirmDialog casts the inherited presenter field
        // to EquipmentDetailPresenter.
        return new EquipmentDetailPresenter(this);
    }

    @Override
    public void initViews() {
        // The launching intent must carry extras, since getExtras() is dereferenced here without a
        // check.
        deviceId = getIntent().getExtras().getInt("device_id");
        role = getIntent().getExtras().getInt("role");
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.device_action), true);

        // Replacing the navigation listener makes the toolbar arrow report RESULT_OK the same way
        // the back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports network connectivity only, with no regard to the activity's lifecycle state.
        return NetworkUtils.isNetworkConnected(DeviceActionActivity.this);
    }

    // action 1: restart the device, action 4: reset the plate
    private void showConfirmDialog(final int action) {
        // content stays null for any action other than 1 or 4; onViewClicked only ever passes
        // those two.
        String content = null;
        switch (action) {
            case 1:
                content = getString(R.string.sure_restart);
                break;
            case 4:
                content = getString(R.string.sure_to_reduction_plate);
                break;
        }

        final SelectDialog dialog = new SelectDialog(this, content);
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                // On confirm, code 1 calls unbindEquipment and code 4 calls bindEquipment with the
                // stored deviceId, and the dialog closes in either case.
                switch (action) {
                    case 1:
                        ((EquipmentDetailPresenter) presenter).unbindEquipment(deviceId);
                        break;
                    case 4:
                        ((EquipmentDetailPresenter) presenter).bindEquipment(deviceId);
                        break;
                }

                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog and sends no request.
                dialog.dismiss();
            }
        });
    }
}
