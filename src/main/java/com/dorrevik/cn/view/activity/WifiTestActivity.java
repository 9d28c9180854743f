/*
 * Turns Wi-Fi on, scans for a fixed target network and connects to it, while also hosting a
 * WebView. initViews registers a network-state receiver, creates the WifiHelper and hooks up the
 * buttons, and initContent sets up the toolbar and the WebView. The start button opens Wi-Fi and,
 * 3000 ms later, scans and connects; the check button asks the helper for the current Wi-Fi state.
 * The receiver toasts the SSID whenever Wi-Fi reports connected, and onDestroy tears down the
 * WebView and unregisters the receiver.
 */
package com.dorrevik.cn.view.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.WifiHelper;

import java.util.List;

public class WifiTestActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.start)
    Button start;
    @Bind(R.id.check)
    Button check;
    @Bind(R.id.ssid)
    TextView ssidTv;

    /**
     * Latest results read from the helper after a scan; the field stays null until the start
     * button's delayed task has run.
     */
    private List<ScanResult> scanResults;
    private WifiHelper wifiHelper;
    /**
     * SSID that is both passed to the scan and used to build the connection config.
     */
    private String targetSsid = "ZYT";
    /**
     * Runs for each NETWORK_STATE_CHANGED broadcast once initViews has registered it. It acts only
     * when the Wi-Fi NetworkInfo reports connected, and then toasts the current SSID followed by a
     * localized success string.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connManager = (ConnectivityManager)context
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi.isConnected()) {
                //wifi链接成功后做相应操作
                WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                Toast.makeText(context, info.getSSID() + getString(R.string.wifi_connection_successful), Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Bind(R.id.content)
    WebView contentWeb;
    private String url;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_test);
        // Must come after setContentView, because the binder finds the ids in the inflated layout;
        // the @Bind fields stay null until this call runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered here and released in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that was never registered.
        registerReceiver(wifiStateReceiver, filter);

        wifiHelper = new WifiHelper(this);

        ssidTv.setOnClickListener(this);
        check.setOnClickListener(this);
        start.setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @Override
    public void initContent() {

        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.wifi_direct), true);

        WebSettings webSettings = contentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays a page out at its own viewport width, then zooms
        // out so that whole width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        contentWeb.loadUrl(url);

        contentWeb.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // This overload exists from Android N on. It loads every navigated URL in this same
            // WebView and returns true, so the link is not passed elsewhere; older versions use
            // the default handling.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        contentWeb.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
                wifiHelper.checkWifiState(this);
                break;
            // Starts the open, wait, scan and connect sequence in attachPresenter.
            case R.id.start:
                attachPresenter();
                break;
        }
    }

    /**
     * Turns Wi-Fi on through the helper, then posts a task that runs 3000 ms later. The Handler is
     * created during a click, so the task runs on the UI thread.
     */
    private void attachPresenter() {
        wifiHelper.openWifi(this);
        // 异步获取WiFi扫描结果
        new Handler().postDelayed(new Runnable(){
            public void run() {
                wifiHelper.startScan(WifiTestActivity.this, targetSsid);
                // Results are read as soon as startScan returns; if they are null or empty, the
                // task ends without connecting.
                scanResults = wifiHelper.getScanResults();
                if (scanResults != null && scanResults.size() > 0) {
                    // The toast names the first result, while the connection below uses targetSsid
                    // whichever network came first.
                    ToastUtils.showShortToast("扫描到" + scanResults.get(0).SSID);
                    String main_ssid = targetSsid;
                    String main_pwd = "";
                    // Builds a config for the target SSID with an empty password and type argument
                    // 1, then hands it to the helper to connect.
                    WifiConfiguration wifiConfiguration = wifiHelper.createWifiConfig(main_ssid, main_pwd, 1);
                    wifiHelper.connect(wifiConfiguration);
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        if (contentWeb != null) {
            // Blank content and cleared history come first. The view is then removed from its
            // parent, because WebView.destroy is meant to run on a detached view, and finally the
            // field is nulled.
            contentWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            contentWeb.clearHistory();

            ((ViewGroup) contentWeb.getParent()).removeView(contentWeb);
            contentWeb.destroy();
            contentWeb = null;
        }
        super.onDestroy();
        // Releases the receiver that initViews registered.
        unregisterReceiver(wifiStateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and consumes the key; only when no
        // history is left does the key go to the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWeb.canGoBack()) {
            contentWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
