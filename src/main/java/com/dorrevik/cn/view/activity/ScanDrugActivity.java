/*
 * Scans a drug code of any barcode format with the ZXing IntentIntegrator on
 * CustomScanDrugActivity. The text after the last slash goes back to the caller as the "drug_sn"
 * extra with RESULT_OK, and the screen closes. The presenter is created, but the shown code makes
 * no calls on it, and most DeviceView callbacks are empty.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;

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
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.view.fragment.DeviceView;

import java.util.List;

public class ScanDrugActivity extends BaseActivity implements DeviceView {

    /**
     * Holds the trimmed scan text returned to the caller.
     */
    private String drugSn;

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter2(this);
    }

    public void attachPresenter() {
        final IntentIntegrator integrator = new IntentIntegrator(this);
        // Accepts every format, including 1D barcodes, where ScanActivity accepts QR only.
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setBeepEnabled(false);
        integrator.setPrompt(getString(R.string.Please_scan_drug_qr_code));
        integrator.setCameraId(0);
        integrator.setOrientationLocked(true);
        integrator.setCaptureActivity(CustomScanDrugActivity.class);
        integrator.initiateScan();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
    }

    @Override
    public void detachView() {
    }

    @Override
    public void initViews() {
    }


    @Override
    public void initContent() {
        attachPresenter();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null result means the request did not come from the integrator, so super handles it.
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller gets
            // no "drug_sn".
            if (result.getContents() == null) {
                ToastUtils.showShortToast(getString(R.string.scan_result_null));
                finish();
            } else {
                String strs = result.getContents();
                // "x/y/6901234" yields "6901234", and text with no slash is kept whole.
                drugSn = strs.substring(strs.lastIndexOf("/") + 1, strs.length());
                Intent resultIntent = new Intent();
                resultIntent.putExtra("drug_sn", drugSn);
                // The caller reads the code from "drug_sn" when the result is RESULT_OK.
                this.setResult(RESULT_OK, resultIntent);
                finish();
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
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }


    @Override
    public void showEquipment(EquipmentBean result) {
        // Shows a toast and opens MainActivity through NavigationUtil with the finish flag set.
        ToastUtils.showShortToast(getString(R.string.become_watchdog));
        NavigationUtil.startActivity(this, MainActivity.class, true);
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatusBean) {

    }

    @Override
    public void onEquipmentUpdated(EquipmentBean result) {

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
    public boolean isActive() {
        // Reports network connectivity as the view's active state.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Only shows a network error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }
}
