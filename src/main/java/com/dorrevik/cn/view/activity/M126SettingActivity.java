/*
 * Device settings screen for one device. It takes two device objects from the launching intent,
 * fills the name, serial, version, count, model and picture, and asks the presenter for the
 * device's dynamic parameters. Those come back through showDynamicParams, which sets row
 * visibility and keeps the list that the parameter screen needs. Clicks go through onViewClick to
 * the rename, parameter, bound-user, help and reset actions, and a rename returns through
 * onActivityResult. The screen listens on the shared EventBus between initContent and onDestroy
 * and closes on event 14.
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
import com.dorrevik.cn.bean.DynamicParamBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter4;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class M126SettingActivity extends BaseActivity implements DynamicParamView, EventBus.MessageListener{

	/**
	 * Source of the displayed fields and of the string device id; equipment supplies the role, the
	 * skip flag and the numeric device id.
	 */
	private HomeDeviceBean homeDevice;
	private EquipmentBean equipment;
	/**
	 * Stays null until the presenter replies, and tv_params does nothing until then.
	 */
	private ArrayList<DynamicParamBean> dynamicParams;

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
	@Bind(R.id.tv_count)
	TextView tvCount;
	@Bind(R.id.tv_model)
	TextView tvModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m126_setting);
		ButterKnife.bind(this);
	}

	@Override
	public void initViews() {
		// Both extras are dereferenced below without checks, so the launching intent must carry
		// "data" and "device".
		homeDevice = (HomeDeviceBean) getIntent().getSerializableExtra("data");
		equipment = (EquipmentBean) getIntent().getSerializableExtra("device");

		ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.device_management), true);

//        1时展示
		if (equipment.getIs_skip() == 1){
			ToolbarUtils.setupRightText(this,toolbar, getString(R.string.equipment_direct_wifi), 0, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only role 1 may open the association screen; any other role just sees a
					// toast.
					if (equipment.getRole() == 1) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("from", true);
						bundle.putBoolean("is_gsm",equipment.isSupportGSM());
						// has_manual is true only when getPeiWang() returns 1.
						bundle.putBoolean("has_manual",equipment.getPeiWang() == 1? true:false);
						NavigationUtil.startActivity(M126SettingActivity.this, AssociatedApparatusActivity.class, bundle, false);
					} else {
						ToastUtils.showShortToast(getString(R.string.guest_no_right));
					}
				}
			});
		}

		tvDevice.setText(homeDevice.getDevice_name());
		tvSerial.setText(homeDevice.getDevice_sn());
		tvVersion.setText(homeDevice.getFirmware_version());
		tvCount.setText(homeDevice.getDevice_ceil_amount());
		tvModel.setText(getString(R.string.model) + homeDevice.getDevice_type());
		ImageLoader.loadImage(this,homeDevice.getDevice_type_pic(),ivPic);
		((EquipmentPresenter4)presenter).fetchDynamicParams(Integer.parseInt(homeDevice.getDevice_id()));
	}

	@Override
	public void showDynamicParams(List<DynamicParamBean> params) {
		// The cast requires the presenter to pass an ArrayList, because putParcelableArrayList on
		// the tv_params click only accepts that type.
		dynamicParams = (ArrayList<DynamicParamBean>) params;
		// Resetting first means each response is applied to a reset view tree and not layered on
		// the previous result.
		ViewUtils.resetViewState(contentView);
		DeviceManagementActivity.applyDynamicVisibility(contentView, dynamicParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result of editing the device name
		if (requestCode == 1234 &&
				resultCode == 10000) {
			// Request 1234 is the code the tv_device click uses, and 10000 is the result code this
			// screen takes as a completed rename.
			tvDevice.setText(data.getStringExtra("data"));
		}
	}

	@OnClick({R.id.tv_params, R.id.tv_unbind,R.id.tv_device,R.id.tv_help,R.id.reduction_plate})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.tv_params:
				// Both guards are needed: equipment comes from the intent and dynamicParams from
				// the async presenter reply.
				if (equipment != null && dynamicParams != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("device_id", equipment.getDevice_id());
					bundle.putInt("role", equipment.getRole());
					bundle.putParcelableArrayList("Params", dynamicParams);
					NavigationUtil.startActivity(this, ParameterSettingActivity.class, bundle, false);
				}
				break;
			case R.id.tv_unbind:
				// This bundle variable is scoped to the whole switch, so the later cases reassign
				// it instead of declaring a new one.
				Bundle bundle = new Bundle();
				bundle.putInt("device_id", equipment.getDevice_id());
				bundle.putInt("role", equipment.getRole());
				NavigationUtil.startActivity(this, BoundUserActivity.class, bundle, false);
				break;
			case R.id.tv_device:
				bundle = new Bundle();
				bundle.putString("title", getString(R.string.device_name));
				bundle.putString("content", tvDevice.getText().toString());
				// The rename screen gets fromType 11 and the string device id, and its result is
				// matched in onActivityResult by request code 1234.
				bundle.putInt("fromType", 11);
				bundle.putString("kang_device_id",homeDevice.getDevice_id());
				NavigationUtil.startActivityForResult(M126SettingActivity.this,
						EditTextActivity.class, bundle, 1234, false);
				break;
			case R.id.tv_help:
				bundle = new Bundle();
				bundle.putInt("type", 1);
				NavigationUtil.startActivity(this, HandBookActivity.class, bundle, false);
				break;

			case R.id.reduction_plate:
				String message = getString(R.string.sure_to_reduction_plate);
				// The dialog is shown before its listener is set, and both buttons dismiss it.
				SelectDialog dialog = new SelectDialog(this, message);
				dialog.show();
				dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
					@Override
					public void onCancel() {
						dialog.dismiss();
					}

					@Override
					public void onConfirm() {
						((EquipmentPresenter4) presenter).fetchEquipment(equipment.getDevice_id());
						dialog.dismiss();
					}
				});
				break;
		}
	}

	@Override
	public boolean isActive() {
		// Reports whether the device has a network connection, not whether the screen is in the
		// foreground.
		return NetworkUtils.isNetworkConnected(this);
	}

	@Override
	public void hideLoading() {
		// This callback shows the network-error toast.
		ToastUtils.showLongToast(getString(R.string.network_error));
	}

	@Override
	public void showMessage(String message) {
		ToastUtils.showShortToast(message);
	}

	@Override
	public BasePresenter createPresenter() {
		return new EquipmentPresenter4(this);
	}

	@Override
	public void initContent() {
		// Paired with removeListener in onDestroy so the bus does not keep a finished activity.
		EventBus.getInstance().addListener(this);
	}

	@Override
	public void onEvent(int type, Object data) {
		// Event 14 is also handled by MainActivity, so one dispatch closes both screens.
		if (type == 14){
			finish();
		}
	}

	@Override
	public void hideLoading3() {
		// Shown when the reset request succeeds.
		ToastUtils.showShortToast(getString(R.string.success));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().removeListener(this);
	}
}
