/*
 * Screen where the phone sends the Wi-Fi name, key and AES key to a device. It fills the SSID from
 * the current connection and asks for location permission when that read fails. On start it runs a
 * ConfigBroadcaster thread alongside a progress dialog, which a 100-second countdown advances; if
 * the dialog is still up at the end, it reports failure. The handler given to the thread turns
 * message codes 0, 1 and 2 into result dialogs, and success or a confirmed skip opens the next
 * screen with a tab chosen from regType. Each stop of the thread cancels it and waits for it to
 * end before dropping the reference.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.udpconfig.ConfigBroadcaster;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机wifi配置主设备
 *
 */
public class WifiActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_ssid)
    EditText etSsid;
    @Bind(R.id.et_key)
    EditText etKey;
    @Bind(R.id.et_aes_key)
    EditText etAesKey;
    @Bind(R.id.btn_start)
    Button btnStart;
    @Bind(R.id.hint_tv)
    TextView hintTv;
    @Bind(R.id.skip)
    TextView skip;

    //配网管理
    private ConfigBroadcaster configThread = null;
    /**
     * Created in initContent after the click listener is set up. The listener reads it only when
     * the button is pressed, so it is already assigned by then.
     */
    private Handler handler = null;
    /**
     * Ten minutes in seconds (10 * 60 = 600), handed to the broadcaster. The dialog's own
     * countdown is separate and lasts 100 seconds.
     */
    private int timeoutSeconds = 10 * 60;

    private WifiManager.MulticastLock multicastLock;

    /**
     * Wi-Fi normally filters out multicast packets. This lock lets the app receive them, and it is
     * held from onCreate until the single release in onDestroy.
     */
    private void acquireMulticastLock() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        multicastLock = wm.createMulticastLock("multicast.test");
        multicastLock.acquire();
    }

    /**
     * A value of 1 leads to tab 1 on the next screen. Any other value, including the default 0
     * when the extra is absent, leads to tab 2.
     */
    private int regType;// 所在fragment
    // 从设备启动过来的还是需要跳主页
    private boolean fromLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi2);
        ButterKnife.bind(this);
        acquireMulticastLock();
    }

    @Override
    protected void onDestroy() {
        // cancel only asks the thread to end. The loop blocks until it has, so the
        // reference is dropped only after the thread exits.
        if (configThread != null) {
            configThread.cancel();
            while (configThread.isAlive()) {

            }
            configThread = null;
        }
        // Released only after the thread has stopped, balancing the acquire in onCreate.
        multicastLock.release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 is the request code used by requestLocationPermission. Any denied entry reports
        // failure; if every entry is granted, or the array is empty, the SSID is read again.
        if (requestCode == 10000) {
            boolean requestSuccess = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    requestSuccess = false;
                    break;
                }
            }
            if (!requestSuccess) {
                ToastUtils.showShortToast(getString(R.string.manual_get_wifi_list_fail));
            } else {
                updateSsidFromWifi();
            }
        }

    }

    @Override
    public void initViews() {
        // Defaults to true when the extra is missing, which sends later navigation to
        // M126Activity.
        fromLaunch = getIntent().getBooleanExtra("from", true);
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.quick_connect), true);
        etKey.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    public void initContent() {
        regType = getIntent().getIntExtra("reg", 0);
        // Location permission is requested only when no SSID could be read. The permission
        // callback then retries the read.
        if (!updateSsidFromWifi()) {
            requestLocationPermission();
        }
        setupSkipLink();

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press creates a new dialog and a new thread. The dialog is handed to the
                // broadcaster before it is styled and shown.
                ProgressDialog progressDialog = new ProgressDialog(WifiActivity.this);
                configThread = new ConfigBroadcaster(handler,
                        etSsid.getText().toString(),
                        etKey.getText().toString(),
                        etAesKey.getText().toString(),
                        timeoutSeconds, progressDialog);
                configThread.start();

                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage(getString(R.string.wifi_starting));
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);//false无法取消，返回也无效
                progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel blocks until the thread has ended. The dialog then closes as
                        // dialog buttons do, so the countdown's onFinish finds it not showing and
                        // does nothing.
                        if (configThread != null) {
                            configThread.cancel();
                            while (configThread.isAlive()) {

                            }
                            configThread = null;
                        }
                    }
                });
                progressDialog.show();
                //倒计时
                CountDownProgressTimer countDownProgressTimer = new CountDownProgressTimer(100 * 1000, 1000, progressDialog);
                countDownProgressTimer.start();
            }
        });

        if (handler == null) {
            // Built without a Looper argument, so it handles messages on the thread that runs
            // initContent. Each message's obj is cast to ProgressDialog; codes other than 0, 1 and
            // 2 are ignored.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            //配网成功
                            showResultDialog((ProgressDialog) msg.obj, getString(R.string.wifi_success));
                            break;
                        case 1:
                            //配网失败
                            showResultDialog((ProgressDialog) msg.obj, getString(R.string.wifi_fail));
                            break;
                        case 2:
                            //配网超时
                            showResultDialog((ProgressDialog) msg.obj, getString(R.string.wifi_timeout));
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * Closes the progress dialog if one is given, then shows a result dialog that only its OK
     * button can close.
     */
    private void showResultDialog(ProgressDialog progressDialog, final String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new AlertDialog.Builder(WifiActivity.this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //成功才跳转，失败关闭对话框
                        if (getString(R.string.wifi_success).equals(message)) {
                            Bundle bundle = new Bundle();
                            if (regType == 1) {
                                bundle.putInt("tab", 1);
                            } else {
                                bundle.putInt("tab", 2);
                            }
                            if (fromLaunch) {
                                NavigationUtil.startActivity(WifiActivity.this, M126Activity.class, bundle, true);
                            } else {
                                NavigationUtil.startActivity(WifiActivity.this, MainAllActivity.class, bundle, true);
                            }
                        }
                    }
                })
                .setCancelable(false)
                .show();

    }

    /**
     * Drives the progress bar and acts as a 100-second fallback for when no result or Cancel has
     * closed the dialog.
     */
    private class CountDownProgressTimer extends CountDownTimer {

        private ProgressDialog progressDialog;

        public CountDownProgressTimer(long millisInFuture, long countDownInterval, ProgressDialog progressDialog) {
            super(millisInFuture, countDownInterval);
            this.progressDialog = progressDialog;
        }

        @Override
        public void onFinish() {
            // Does nothing if the dialog is already closed. Otherwise it counts as failure, closes
            // the dialog and stops the thread the same way Cancel does.
            if (progressDialog != null && progressDialog.isShowing()) {
                ToastUtils.showShortToast(getString(R.string.wifi_fail));
                progressDialog.dismiss();
                if (configThread != null) {
                    configThread.cancel();
                    while (configThread.isAlive()) {

                    }
                    configThread = null;
                }

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Advances the bar only while the dialog is showing, so a closed dialog is left alone
            // for the rest of the countdown.
            if (millisUntilFinished > 0) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.incrementProgressBy(1);
                }
            }

        }
    }

    //获取wifi
    private boolean updateSsidFromWifi() {
        // Returns false with a placeholder name and a hint to connect first when Android reports
        // "<unknown ssid>", as it does with no connection or no location access. Otherwise it
        // fills in the real name and returns true.
        WifiManager myWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
        if ("<unknown ssid>".equals(myWifiInfo.getSSID())) {
            etSsid.setText(getString(R.string.wifi_name));
            hintTv.setText(getString(R.string.first_connect_wifi));
            return false;
        } else {
            // Android wraps readable SSIDs in double quotes; removing them turns "Home" into Home.
            etSsid.setText(myWifiInfo.getSSID().replace("\"", ""));
            return true;
        }
    }

    private void requestLocationPermission() {
        // Runtime permission requests exist only from API 23, so nothing is asked below that. Only
        // permissions not yet granted are requested, and no request is made when both are held.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 10000);
            }
        }
    }

    // 跳过弹窗
    private void setupSkipLink() {
        // The resource string must hold exactly one '#' marking where the link starts. The '#' is
        // removed and the link runs to the end of the text. Example: "Skip #here" (length 10)
        // gives start 5 and the text "Skip here" (length 9), so the span covers 5 to 9, which is
        // "here".
        String skipHint = getString(R.string.wifi_skip);
        int start = skipHint.indexOf("#");
        SpannableString span = new SpannableString(skipHint.replace("#", ""));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                final SelectDialog dialog = new SelectDialog(WifiActivity.this, getString(R.string.wifi_skip_ask));
                dialog.show();
                dialog.setHint("");
                dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // Both branches build the same tab bundle; only the target screen depends
                        // on fromLaunch.
                        if (fromLaunch) {
                            Bundle bundle = new Bundle();
                            if (regType == 1) {
                                bundle.putInt("tab", 1);
                            } else {
                                bundle.putInt("tab", 2);
                            }
                            NavigationUtil.startActivity(WifiActivity.this, M126Activity.class, bundle, true);
                        } else {
                            Bundle bundle = new Bundle();
                            if (regType == 1) {
                                bundle.putInt("tab", 1);
                            } else {
                                bundle.putInt("tab", 2);
                            }
                            NavigationUtil.startActivity(WifiActivity.this, MainAllActivity.class, bundle, true);
                        }
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the link's underline; its colour comes from the ForegroundColorSpan set
                // below.
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(clickableSpan, start, skipHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                start, skipHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        skip.setMovementMethod(LinkMovementMethod.getInstance());
        skip.setText(span);
        skip.setClickable(true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
