/*
 * Shows one device's details and lets a user with role 1 rename it. initViews stores the device id
 * from the intent. initContent asks EquipmentBindPresenter to load the details and reads the role,
 * and the view callback showEquipmentDetail fills the text views. Tapping the name row opens an
 * edit dialog whose confirmed text goes to renameEquipment. showMessage2 then shows the new name
 * and broadcasts it as event 19 on EventBus.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentBindPresenter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.widget.EditDialog;

import java.util.ArrayList;

public class DeviceInformationActivity extends BaseActivity implements EquipmentDetailView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.device_type)
    TextView deviceType;
    @Bind(R.id.device_serial_number)
    TextView deviceSerialNumber;
    @Bind(R.id.device_name)
    TextView deviceName;
    @Bind(R.id.device_version)
    TextView deviceVersion;
    @Bind(R.id.total_ceil_amount)
    TextView totalCeilAmount;
    @Bind(R.id.device_name_rl)
    LinearLayout deviceNameRl;
    @Bind(R.id.device_type_rl)
    LinearLayout deviceTypeRl;
    @Bind(R.id.serial_number_rl)
    LinearLayout serialNumberRl;
    @Bind(R.id.version_rl)
    LinearLayout versionRl;
    @Bind(R.id.ceil_rl)
    LinearLayout ceilRl;

    /**
     * Set from the intent in initViews and used by both the detail load and the rename call.
     */
    private int deviceId;
    /**
     * Stays 0 until initContent reads it, so taps on the name row do nothing before then.
     */
    private int role;

    @Override
    public boolean isActive() {
        // Reports network connectivity only, not any lifecycle state.
        return NetworkUtils.isNetworkConnected(DeviceInformationActivity.this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.facility_information), true);
        ((EquipmentBindPresenter) presenter).loadEquipmentDetail(deviceId);
        // The detail request above uses the deviceId set by initViews; if initContent ran before
        // initViews, the request would carry 0.
        role = getIntent().getExtras().getInt("role");
        // Any role other than 1 loses the drawables around the name text, which matches
        // onViewClicked opening the editor only for role 1.
        if (role != 1) {
            deviceName.setCompoundDrawables(null, null, null, null);
        }

        ViewUtils.resetViewState(contentView);
        // Params must be a serializable list in the extras; it goes straight to
        // applyDynamicVisibility after resetViewState has run on the same content view.
        ArrayList parameters = (ArrayList) getIntent().getExtras().getSerializable("Params");
        DeviceManagementActivity.applyDynamicVisibility(contentView, parameters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_information);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.device_name_rl)
    public void onViewClicked() {
        // For any other role, tapping the row has no effect.
        if (role == 1) {
            final EditDialog dialog = new EditDialog(DeviceInformationActivity.this, getString(R.string.device_name));
            dialog.show();
            dialog.setListener(new EditDialog.OnEditListener() {
                @Override
                public void onConfirm(String name) {
                    ((EquipmentBindPresenter) presenter).renameEquipment(deviceId, name);
                    // The rename request is sent before the dialog closes, and the shown name
                    // changes only when showMessage2 is called back.
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentBindPresenter(this);
    }

    @Override
    public void initViews() {
        deviceId = getIntent().getExtras().getInt("device_id");
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showEquipmentDetail(EquipmentBean info) {
        // The bean's device_name fills the type row, while my_device_name fills the name row.
        deviceType.setText(info.getDevice_name());
        deviceSerialNumber.setText(info.getDevice_sn());
        deviceName.setText(info.getMy_device_name());
        // Concatenating with an empty string turns the value into text, so a version of 3 shows as
        // "3" and setText never treats a number as a resource id.
        deviceVersion.setText("" + info.getFirmware_version());
        totalCeilAmount.setText("" + info.getDevice_ceil_amount());
    }

    @Override
    public void showMessage2(String newName) {
        deviceName.setText(newName);
        // The new name goes out as event 19 to the listeners registered on the shared EventBus.
        EventBus.getInstance().dispatchEvent(19, newName);

    }
}
