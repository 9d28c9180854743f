/*
 * Scans drug codes with a ZXingView embedded in the layout rather than a separate capture screen.
 * It themes the screen and its toolbar according to the "type" extra. The camera runs from onStart
 * to onStop. A successful decode beeps, returns the text as "drug_sn" with RESULT_OK and finishes,
 * while a camera-open failure toasts and finishes. The presenter is created, but the shown
 * callbacks only toast or do nothing.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.client.android.BeepManager;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter2;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.view.fragment.DeviceView;

import java.util.List;

public class ScanDrugNewActivity extends BaseActivity implements DeviceView, QRCodeView.Delegate {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.zxingview)
    ZXingView mQRCodeView;

    /**
     * The "type" extra: 1 and 2 choose the M126 and M105 themes with green and blue toolbars, and
     * any other value uses the default theme.
     */
    private int scanType;

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter2(this);
    }

    public void attachPresenter() {
        // Without the delegate, decode results never reach onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before any content is set. setTheme also precedes
        // setContentView so that the layout inflates with the chosen theme.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        scanType = getIntent().getIntExtra("type", 0);
        if (scanType == 1) {
            setTheme(R.style.M126AppTheme);
        } else if (scanType == 2) {
            setTheme(R.style.M105AppTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_scan_drug_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the activity tears down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start the scanner
        mQRCodeView.startCamera();
        // The scan frame and decoding start only after the camera has been started.
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }


    @Override
    protected void onStop() {
        // Stops the camera whenever the screen is hidden, and onStart restarts it on return.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void detachView() {
    }

    @Override
    public void initViews() {
        // Mirrors the theme choice in onCreate, so the toolbar colour matches the theme.
        if (scanType == 1) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.scanning_associated_drug), true);
        } else if (scanType == 2) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.scanning_associated_drug), true);
        } else {
            ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.scanning_associated_drug), true);
        }
    }

    @Override
    public void initContent() {
        attachPresenter();
    }

    @Override
    public void onScanQRCodeSuccess(String drugSn) {
        new BeepManager(this).playBeepSoundAndVibrate();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("drug_sn", drugSn);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Finishes without setResult, so the caller sees RESULT_CANCELED.
        ToastUtils.showShortToast(getString(R.string.scan_result_null));
        finish();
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
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

}
