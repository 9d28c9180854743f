/*
 * Takes a device serial number typed by the user and passes it to the EquipmentPresenter2 built in
 * createPresenter, which reports back through the DeviceView callbacks. onEquipmentUpdated
 * branches on the returned bundle status. It binds the device directly, opens NewEquipmentActivity
 * for a result, or shows a toast or a confirm dialog. The success paths (showEquipment,
 * hideEmptyView, and a RESULT_OK for request 1002) all set result code 10 and finish, so the
 * caller sees the same outcome whichever route bound the device.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter2;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.view.fragment.DeviceView;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.List;

public class InputDeviceSNActivity extends BaseActivity implements DeviceView {

    @Bind(R.id.tv_sn)
    EditText tvSn;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @OnClick({R.id.btn_confirm})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Whitespace-only input counts as empty. The field's hint text is reused as the
                // toast prompt, and only the trimmed serial is sent to updateEquipment.
                if (TextUtils.isEmpty(tvSn.getText().toString().trim())) {
                    ToastUtils.showShortToast(tvSn.getHint());
                } else {
                    ((EquipmentPresenter2) presenter).updateEquipment(tvSn.getText().toString().trim(), null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports network connectivity rather than whether the activity is alive.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows the network-error toast instead of hiding any indicator.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.bind_by_input_sn), true);
    }

    @Override
    public void hideEmptyView() {
        ToastUtils.showShortToast(getString(R.string.become_watchdog));
        // Dispatches event 48 with no payload on the shared EventBus, then returns result code 10
        // to the caller and closes.
        EventBus.getInstance().dispatchEvent(48, null);
        setResult(10);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used when NewEquipmentActivity is opened for an unbound
        // non-m105 device. Its RESULT_OK is passed up as result 10 so this screen closes along
        // with it.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            setResult(10);
            finish();
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_device_sn);
        // Must follow setContentView so that tvSn and toolbar can be found and assigned.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter2(this);
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean result) {

    }

    @Override
    public void showSecondData(SecondBean result) {

    }

    @Override
    public void showMedication(MedicationBean result) {

    }

    @Override
    public void showEquipment(EquipmentBean result) {
        ToastUtils.showShortToast(getString(R.string.become_watchdog));
        setResult(10);
        finish();
    }

    @Override
    public void showEquipmentItems(List<EquipmentBean> result) {

    }

    @Override
    public void onEquipmentUpdated(final EquipmentBean bean) {
        // bundle status: 1 = not bound yet, 2 = already bound, 3 = bound by another account
        switch (bean.getBundle_status()) {
            case 1:
                if (bean.getIs_m105() == 1) {
                    // Remark is the box string plus the last four characters of device_sn, so a
                    // serial of "AB123456" gives the suffix "3456". device_sn must be at least
                    // four characters long for the substring call.
                    String remark = getString(R.string.box) + bean.getDevice_sn().substring(bean.getDevice_sn().length() - 4);
                    ((EquipmentPresenter2) presenter).bindEquipment(null, bean.getProduct_sn(), remark);
                } else {
                    // For non-m105 devices, the whole bean is serialized under "result" so
                    // NewEquipmentActivity can finish the binding. Its result comes back through
                    // onActivityResult.
                    final Intent intent = new Intent(this, NewEquipmentActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("result", bean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1002);
                }
                break;
            case 2:
                ToastUtils.showShortToast(getString(R.string.binding_equipment));
                break;
            case 3:
                // A device bound elsewhere only gets a toast for m105. Other devices get a confirm
                // dialog.
                if (bean.getIs_m105() == 1) {
                    ToastUtils.showShortToast(R.string.binding_equipment);
                } else {
                    final SelectDialog dialog = new SelectDialog(this, getString(R.string.bundle_other));
                    dialog.show();
                    dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            ((EquipmentPresenter2) presenter).loadEquipment(tvSn.getText().toString(), null);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onSyncComplete() {

    }

    @Override
    public void detachView() {
    }
}
