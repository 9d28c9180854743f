/*
 * Launches a QR scan through the ZXing IntentIntegrator on a custom capture screen, then parses
 * the scanned text into a device number and an optional model and asks EquipmentPresenter2 to look
 * that device up. The presenter answers through the DeviceView callbacks here. onEquipmentUpdated
 * branches on the device's bundle status, while showEquipment, showMessage and hideEmptyView lead
 * back to MainAllActivity or close the screen. initViews must read the caller's extras before
 * initContent starts the scan, because attachPresenter forwards them to the capture screen. The
 * activity listens on the EventBus from initContent until onDestroy, and event 48 finishes it.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter2;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.view.fragment.DeviceView;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.List;

public class ScanActivity extends BaseActivity implements DeviceView, EventBus.MessageListener {

    /**
     * Set in onActivityResult and read again by the dialog callbacks in onEquipmentUpdated, so it
     * must still hold the scanned number when the user confirms.
     */
    private String deviceNo;
    /**
     * Stays null in the shown code and is passed unchanged to updateEquipment and loadEquipment.
     */
    private String token = null;
    /**
     * The "from" extra, 0 when absent. Only the value 1 makes showMessage return to
     * MainAllActivity instead of just finishing.
     */
    private int fromSource;
    private String scanModel;
    /**
     * The "reg" extra, 0 when absent. It picks tab 1 or tab 2 in showMessage and is handed on to
     * NewEquipmentActivity.
     */
    private int regFlag;
    private boolean fromHistory;

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter2(this);
    }

    /**
     * Starts a silent, QR-only, orientation-locked scan with camera 0 on CustomScanActivity, and
     * the outcome comes back through onActivityResult. The three extras reach the capture screen,
     * so they hold the caller's values only if initViews ran first.
     */
    public void attachPresenter() {
        final IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setBeepEnabled(false);
        integrator.setPrompt(getString(R.string.Please_scan_qr_code));
        integrator.setCameraId(0);
        integrator.setOrientationLocked(true);
        integrator.setCaptureActivity(CustomScanActivity.class);

        integrator.addExtra("from", fromSource);
        integrator.addExtra("reg", regFlag);
        integrator.addExtra("history", fromHistory);
        integrator.initiateScan();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initContent so that a destroyed activity no longer receives
        // bus events.
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public void detachView() {
    }

    @Override
    public void initViews() {
        // Missing extras fall back to 0, 0 and false.
        fromSource = getIntent().getIntExtra("from", 0);
        regFlag = getIntent().getIntExtra("reg",0);
        fromHistory = getIntent().getBooleanExtra("history",false);
    }

    @Override
    public void initContent() {
        attachPresenter();
        // Registering makes onEvent receive event 48, including the one this activity dispatches
        // itself in hideEmptyView.
        EventBus.getInstance().addListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for a request that did not come from the integrator,
        // and that case is handed to super.
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // No contents means the scan was cancelled or produced nothing. The screen closes
            // after a toast, without asking the presenter.
            if (result.getContents() == null) {
                ToastUtils.showShortToast(getString(R.string.scan_result_null));
                finish();
            } else {
                String strs = result.getContents();
                // Keeps only the text after the last slash, and with no slash lastIndexOf gives
                // -1, so the whole text is kept. For example, "a/b/?model=X&dn=123" becomes
                // "?model=X&dn=123".
                strs = strs.substring(strs.lastIndexOf("/") + 1, strs.length());
                Log.e("jdoe", "strs = " + strs);

                deviceNo = strs;
                // For "?model=X&dn=123", scanModel becomes "X" and deviceNo becomes "123". A
                // single "?dn=123" gives "123", and plain text such as "ABC" passes through
                // unchanged. Parts after a second '&' are ignored.
                String[] temp = strs.split("&");
                if (temp.length > 1) {
                    scanModel = temp[0];
                    deviceNo = temp[1];
                    if (!TextUtils.isEmpty(scanModel) && scanModel.startsWith("?model=")) {
                        scanModel = scanModel.replace("?model=", "");
                    }
                    if (!TextUtils.isEmpty(deviceNo) && deviceNo.startsWith("dn=")) {
                        deviceNo = deviceNo.replace("dn=", "");
                    }
                } else {
                    deviceNo = temp[0];
                    if (!TextUtils.isEmpty(deviceNo) && deviceNo.startsWith("?dn=")) {
                        deviceNo = deviceNo.replace("?dn=", "");
                    }
                }

                ((EquipmentPresenter2) presenter).updateEquipment(deviceNo, token);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void showEquipmentItems(List<EquipmentBean> items) {

    }

    @Override
    public void hideEmptyView() {
        // Dispatches event 48 and opens MainAllActivity on tab 0 with the back stack cleared.
        // Because onEvent finishes on 48, this screen also closes.
        EventBus.getInstance().dispatchEvent(48, null);
        Intent intent = new Intent(this, MainAllActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tab",0);
        bundle.putBoolean("finish",true);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
        // Only shows a network error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public boolean isActive() {
        // Reports network connectivity as the view's active state.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
        // Waits one second so the toast is seen before leaving. From source 1 the back stack is
        // cleared to MainAllActivity on tab 1 (reg 1) or tab 2; any other source just finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fromSource == 1){
                    Bundle bundle = new Bundle();
                    if (regFlag == 1) {
                        bundle.putInt("tab", 1);
                    } else {
                        bundle.putInt("tab", 2);
                    }
                    NavigationUtil.startActivityClearTop(ScanActivity.this, MainAllActivity.class, bundle, true);
                }else {
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    public void onEquipmentUpdated(final EquipmentBean result) {
        // Status 3 asks for confirmation, status 2 toasts and closes, and status 1 opens
        // NewEquipmentActivity with the bean and the reg flag. Any other status does nothing and
        // leaves this screen open.
        int state = result.getBundle_status();
        switch (state) {
            case 3:
                // Types containing M10 or M11 are bound directly with a box label on confirm,
                // while other types are reloaded through loadEquipment. In both cases, cancelling
                // closes the screen.
                if (result.getType().contains("M10") || result.getType().contains("M11")) {
                    final SelectDialog bundleDialog = new SelectDialog(this, getString(R.string.bundle_other));
                    bundleDialog.show();
                    bundleDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onCancel() {
                            bundleDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            bundleDialog.dismiss();
                            // The label is the box string plus the last four characters of
                            // device_sn, so "AB123456" gives the box text followed by "3456".
                            // device_sn must have at least four characters.
                            String boxLabel = getString(R.string.box) + result.getDevice_sn().substring(result.getDevice_sn().length() - 4);
                            ((EquipmentPresenter2) presenter).bindEquipment(null, deviceNo, boxLabel);
                        }
                    });
                } else {
                    final SelectDialog bundleDialog = new SelectDialog(this, getString(R.string.bundle_other));
                    bundleDialog.show();
                    bundleDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onCancel() {
                            bundleDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            bundleDialog.dismiss();
                            ((EquipmentPresenter2) presenter).loadEquipment(deviceNo, token);
                        }
                    });
                }
                break;
            case 2:
                ToastUtils.showShortToast(getString(R.string.binding_equipment));
                finish();
                break;
            case 1:
                Bundle bun = new Bundle();
                bun.putSerializable("result", result);
                bun.putInt("reg",regFlag);
                NavigationUtil.startActivity(this, NewEquipmentActivity.class, bun, true);
                break;
        }
    }

    @Override
    public void showEquipment(EquipmentBean result) {
        // Dispatches event 16 and a toast, then returns to MainAllActivity with the back stack
        // cleared.
        EventBus.getInstance().dispatchEvent(16, null);
        ToastUtils.showShortToast(getString(R.string.become_watchdog));
        NavigationUtil.startActivityClearTop(this, MainAllActivity.class, true);
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatusBean) {

    }

    @Override
    public void showMedication(MedicationBean medicationBean) {

    }

    @Override
    public void showSecondData(SecondBean secondBean) {

    }

    @Override
    public void onSyncComplete() {

    }

    @Override
    public void onEvent(int event, Object param) {
        switch (event) {
            // Only event 48 is acted on; all others are ignored.
            case 48:
                finish();
                break;
        }
    }

}
