/*
 * Runs a full-screen barcode scanning screen with no title bar, holding only a toolbar and the
 * scanner view. onCreate starts a CaptureManager on the scanner view from the launching intent and
 * saved state. The pause, resume, save and destroy callbacks pass on to that manager, so it must
 * exist before any of them runs. Key presses go to the scanner view first.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.ToolbarUtils;

public class CustomScanDrugActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;

    private CaptureManager capture;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so both window calls come
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_custom_scan_drug);
        ButterKnife.bind(this);
        capture = new CaptureManager(this, dbvCustom);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the capture manager created in onCreate.
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only keys the scanner view does not consume reach the default handling.
        return dbvCustom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this,toolbar,getString(R.string.scanning_associated_drug),true);
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
