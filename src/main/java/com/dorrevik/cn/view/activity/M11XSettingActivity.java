/*
 * Shows one M11X device's name, serial number, firmware version, model and picture, all taken from
 * the HomeDeviceBean in the "data" extra. Entries on the screen lead to renaming, parameter
 * settings, bound users and the handbook. Renaming and parameter settings are open only to role 1.
 * The new name comes back through onActivityResult and replaces the text of tvDevice.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

/*
 * M11X 设备管理页
 */
public class M11XSettingActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_device)
    TextView tvDevice;
    @Bind(R.id.tv_serial)
    TextView tvSerial;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_model)
    TextView tvModel;
    private HomeDeviceBean device;//设备信息
    /**
     * Read once from device in initViews, so a role change made elsewhere is not seen while this
     * screen is open.
     */
    private int userRole;//用户角色，1有修改权限

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code used when EditTextActivity is started below; 10000 is the
        // result code that screen returns along with the new name under "data".
        if (requestCode == 1234 && resultCode == 10000) {
            tvDevice.setText(data.getStringExtra("data"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_setting);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_params, R.id.tv_unbind, R.id.tv_help, R.id.tv_device})
    public void onViewClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_device:
                // Renaming and parameter settings are gated on role 1, while the bound-user list
                // and the handbook are open to every role.
                if (userRole != 1) {
                    ToastUtils.showShortToast(getString(R.string.guest_no_right));
                    return;
                }
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.device_name));//设备
                bundle.putString("content", tvDevice.getText().toString());
                // 12 gives EditTextActivity the M11X theme and toolbar colour.
                bundle.putInt("fromType", 12);
                // EditTextActivity receives the device id under its own key, "kang_device_id".
                bundle.putString("kang_device_id", device.getDevice_id());
                NavigationUtil.startActivityForResult(this, EditTextActivity.class, bundle, 1234, false);
                break;
            case R.id.tv_params://参数设置
                if (userRole != 1) {
                    ToastUtils.showShortToast(getString(R.string.guest_no_right));
                    return;
                }
                bundle = new Bundle();
                bundle.putSerializable("data", device);
                NavigationUtil.startActivity(this, M11XParameterSettingActivity.class, bundle, false);
                break;
            case R.id.tv_unbind://设备绑定
                bundle = new Bundle();
                bundle.putSerializable("data", device);
                // device_id must be numeric text here, because parseInt throws on anything else.
                bundle.putInt("device_id", Integer.parseInt(device.getDevice_id()));
                bundle.putInt("role", device.getRole());//角色
                NavigationUtil.startActivity(this, M11XBoundUserActivity.class, bundle, false);
                break;
            case R.id.tv_help:
                NavigationUtil.startActivity(this, M105HandBookActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen only reads its intent and has no presenter.
        return null;
    }

    @Override
    public void initViews() {
        // The "data" extra must be present, because its fields are read straight away.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        userRole = device.getRole();
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.device_management), true);
        tvDevice.setText(device.getDevice_name());
        tvSerial.setText(device.getDevice_sn());
        tvVersion.setText(device.getFirmware_version());
        // The model label and the device type are joined with no separator, so the string resource
        // has to supply any spacing.
        tvModel.setText(getString(R.string.model) + device.getDevice_type());
        ImageLoader.loadImage(this, device.getDevice_type_pic(), ivPic);
    }

    @Override
    public void initContent() {
    }
}
