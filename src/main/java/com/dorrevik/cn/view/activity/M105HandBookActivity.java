/*
 * Shows a help article from the server in a WebView under the app's toolbar. initViews builds the
 * page URL from the API base URL and the stored language setting. initContent configures the
 * WebView and loads the page, and onKeyDown lets the back key step through page history first.
 * onDestroy tears the WebView down, and no presenter is used.
 */
package com.dorrevik.cn.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;

public class M105HandBookActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.content_web)
    WebView contentWeb;

    /**
     * Set in initViews and loaded in initContent.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105_hand_book);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        if (contentWeb != null) {
            // The page is blanked and the history cleared, then the view is detached from its
            // parent and destroyed. The field is nulled so later code finds no WebView.
            contentWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            contentWeb.clearHistory();

            ((ViewGroup) contentWeb.getParent()).removeView(contentWeb);
            contentWeb.destroy();
            contentWeb = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates within the WebView while it has history; only when there is none does the
        // key reach the activity's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWeb.canGoBack()) {
            contentWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // Language 1 picks article id 13 and any other value picks 14; the article id is the only
        // part of the URL that changes.
        int language = UserPreferences.getInstance().getInt("language");
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.loadrunner), true);
        if (language == 1) {
            url = ApiClient.getBaseUrl(this) + "index.php?s=/Kang/Article/get_article&id=13";
        } else {
            url = ApiClient.getBaseUrl(this) + "index.php?s=/Kang/Article/get_article&id=14";
        }
    }


    @Override
    public void initContent() {
        // Without a network only a toast is shown and the page is still requested, so with
        // LOAD_CACHE_ELSE_NETWORK below a cached copy can still appear.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShortToast(getString(R.string.network_error));
        }
        // 设置可以支持缩放
        WebSettings contentWebSettings = contentWeb.getSettings();
        contentWebSettings.setJavaScriptEnabled(true);
        contentWebSettings.setUseWideViewPort(true);
        contentWebSettings.setLoadWithOverviewMode(true);

        contentWebSettings.setSupportZoom(true);
        contentWebSettings.setBuiltInZoomControls(true);
        contentWebSettings.setDisplayZoomControls(false);
        contentWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式

        contentWebSettings.setAllowFileAccess(true);
        contentWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebSettings.setLoadsImagesAutomatically(true);
        contentWebSettings.setDefaultTextEncodingName("utf-8");
        // The URL is loaded before the clients are set; the WebViewClient installed below handles
        // the links loaded after this.
        contentWeb.loadUrl(url);

        contentWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each link is loaded in this same WebView, and returning true stops the system
                // from handling the URL itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        contentWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
    }
}
