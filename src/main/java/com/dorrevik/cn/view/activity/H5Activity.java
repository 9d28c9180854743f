/*
 * Shows a web page whose address, toolbar title and optional right-hand toolbar text come from
 * intent extras. initViews reads the extras, sets up the toolbar and picks the multi-state view's
 * starting state from connectivity. initContent then configures the WebView, loads currentUrl,
 * switches the multi-state view as pages start and finish, and registers for EventBus messages.
 * onEvent reloads the page for one message code, and onDestroy tears the WebView down and
 * unregisters.
 */
package com.dorrevik.cn.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.network.WebUrls;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ShareLoginHelper;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.MultiStateView;

public class H5Activity extends BaseActivity implements EventBus.MessageListener{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.content_web)
    WebView contentWeb;
    /**
     * url and currentUrl both start as the "url" extra. onEvent checks url, while the first load
     * and retries use currentUrl.
     */
    protected String url;
    @Bind(R.id.m_multiStateView)
    MultiStateView mMultiStateView;
    protected String currentUrl;
    /**
     * Set only when a title is given and null otherwise; the status-text updates check for null
     * before using it.
     */
    TextView titleView;
    protected String title;
    protected String titleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (contentWeb != null) {
            // The content and history are blanked before the WebView is detached and destroyed.
            // Detaching from the parent first means the view tree no longer holds it when
            // destroy() runs. The null check and the reset keep a second call from repeating the
            // teardown.
            contentWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            contentWeb.clearHistory();

            ((ViewGroup) contentWeb.getParent()).removeView(contentWeb);
            contentWeb.destroy();
            contentWeb = null;
        }

        // Unregisters so EventBus stops calling onEvent on a destroyed activity.
        EventBus.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is left to the activity, so it closes the screen rather than stepping back through
        // web history.
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initContent() {
        // Needs currentUrl and mMultiStateView to be set already, so initViews and binding must
        // run first.
        WebSettings webSetting = contentWeb.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Exposes a ShareLoginHelper to page scripts under the name JSBridge. Page scripts can
        // reach it only because JavaScript is enabled on the line above.
        contentWeb.addJavascriptInterface(new ShareLoginHelper(this), "JSBridge");
        webSetting.setUseWideViewPort(true);
        //设置加载进来的页面自适应手机屏幕
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true); // 允许访问文件
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        // 设置是否加载图片
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 bytes gives 8 MB of app cache, stored under the app's cache directory.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        contentWeb.loadUrl(currentUrl);
        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page that starts moves the view to state 3, and a page that finishes returns
                // it to state 0.
                mMultiStateView.setViewState(0);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mMultiStateView.setViewState(3);
            }


        });
        contentWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        EventBus.getInstance().addListener(this);
    }

    @Override
    public void initViews() {
        getIntent().getBooleanExtra("new", false);
        url = getIntent().getStringExtra("url");
        currentUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleRight = getIntent().getStringExtra("titleRight");
        // Without a title the toolbar is hidden and no right text is added, even if titleRight is
        // set.
        if (!TextUtils.isEmpty(title)) {
            titleView = ToolbarUtils.setupToolbar(this, toolbar, title, true);
            if (!TextUtils.isEmpty(titleRight)) {
                ToolbarUtils.setupRightText(this, toolbar, titleRight, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRightClick(v);
                    }
                });

            }
        } else {
            toolbar.setVisibility(View.GONE);
        }
        // When offline the view starts in state 1 and the title shows the load-error text;
        // otherwise it starts in state 0 with the given title.
        if (!NetworkUtils.isNetworkConnected(this)) {
            this.mMultiStateView.setViewState(1);
            if (titleView != null) {
                titleView.setText(R.string.h5_network_load_error);
            }
        } else {
            this.mMultiStateView.setViewState(0);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        // The retry button sits inside the state 1 view, and pressing it loads currentUrl again.
        this.mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentWeb.loadUrl(currentUrl);
            }
        });
    }

    /**
     * Does nothing here; subclasses can override it to handle taps on the right-hand toolbar text.
     */
    protected void onRightClick(View v) {

    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void onEvent(int message, Object data) {
        switch (message) {
            case 44:
                // Only message 44 is handled, and only pages whose original url contains
                // WebUrls.buildUrl(this, 3) are reloaded. All other messages are ignored.
                if (url.contains(WebUrls.buildUrl(this, 3))) {
                    contentWeb.reload();
                }
                break;
            default:
                break;
        }
    }
}
