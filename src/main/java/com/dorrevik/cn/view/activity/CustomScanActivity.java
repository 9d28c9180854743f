/*
 * Runs a barcode scanning screen with a torch toggle, a shortcut to manual serial-number entry,
 * and a toolbar action that either skips ahead or opens device history. onCreate reads the from,
 * reg and history extras, sets up the toolbar action, starts a CaptureManager on the scanner view
 * and registers with the app EventBus. The lifecycle callbacks pass pause, resume, save and
 * destroy on to that manager. The screen closes itself when the manual-entry screen returns result
 * code 10 or when the bus delivers message 48.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.ToolbarUtils;

public class CustomScanActivity extends BaseActivity
        implements DecoratedBarcodeView.TorchListener, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;

    @Bind(R.id.zxing_light)
    TextView zxingLight;

    private CaptureManager capture;
    /**
     * Follows the torch state reported by onTorchOn and onTorchOff. Clicks read it but never set
     * it, so the flag and the label change only after the scanner view reports the switch.
     */
    private boolean torchOn = false;
    private int from;
    private int reg;
    private boolean history;

    /**
     * Handles both clicks bound in the view binder and picks the action by view id. The light
     * branch asks for the opposite of the current torchOn state.
     */
    @OnClick({R.id.zxing_input, R.id.zxing_light})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.zxing_input:
                // onActivityResult checks for request code 1 and closes this screen when the
                // result is 10.
                NavigationUtil.startActivityForResult(this, InputDeviceSNActivity.class, 1, false);
                break;
            case R.id.zxing_light:
                if (torchOn) {
                    dbvCustom.setTorchOff();
                } else {
                    dbvCustom.setTorchOn();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initContent() {
        dbvCustom.setTorchListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 10) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_custom_scan);
        ButterKnife.bind(this);
        from = getIntent().getIntExtra("from", 0);
        reg = getIntent().getIntExtra("reg", 0);
        history = getIntent().getBooleanExtra("history", false);
        TextView right = ToolbarUtils.setupRightText(this, toolbar,
                getString(R.string.skip), 0 , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When from is 1, the skip action opens MainAllActivity with a tab extra:
                        // 1 when reg is 1, and 2 for any other reg, so reg 0 gives tab 2. For any
                        // other from value it just closes this screen.
                        if (from == 1) {
                            Bundle bundle = new Bundle();
                            if (reg == 1){
                                bundle.putInt("tab", 1);
                            }else {
                                bundle.putInt("tab", 2);
                            }
                            NavigationUtil.startActivityClearTop(CustomScanActivity.this, MainAllActivity.class, bundle, true);
                        }else {
                            CustomScanActivity.this.finish();
                        }

                    }
                });
        // When history is set, the same right-hand view gets new text and a new listener that
        // replaces the skip listener, so it opens the history screen instead.
        if (history){
            right.setText(R.string.history_device_right);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.startActivity(CustomScanActivity.this, HistoryDeviceActivity.class, false);
                }
            });
        }
        // onResume, onPause and onDestroy all call into capture, so it is created here from the
        // launching intent and any saved state before they can run. decode then starts the scan.
        capture = new CaptureManager(this, dbvCustom);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        //注册监听
        EventBus.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the capture manager and leaves the bus joined in onCreate, so a destroyed
        // screen stops receiving events.
        capture.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view handles each key first. Only keys it does not consume go on to the
        // default handling.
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
    public void initViews() {

        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.scanning_associated_device), true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onTorchOn() {
        torchOn = true;
        zxingLight.setText(R.string.close_light);
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
        zxingLight.setText(R.string.open_light);
    }

    @Override
    public void onEvent(int message, Object obj) {
        if (message == 48) {
            finish();
        }
    }
}
