/*
 * Shows a fixed web page in a WebView, with a MultiStateView and a progress bar around it.
 * initViews picks the starting state from connectivity (1 when offline, 0 otherwise) and wires the
 * retry button to reload the page, and initContent configures and loads the WebView. Each page
 * start switches to state 0 and hides the WebView until the page finishes, and the bar hides once
 * progress reaches 100. onDestroy releases the WebView, and the back key walks its history.
 */
package com.dorrevik.cn.view.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.widget.MultiStateView;

public class WifiWebActivity extends BaseActivity{

    @Bind(R.id.m_multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.content_web)
    WebView contentWeb;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Page loaded both in initContent and on retry.
     */
    private String url = "https://www.baidu.com/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // The state is chosen from NetworkUtils, but initContent still loads the page in either
        // case.
        if (!NetworkUtils.isNetworkConnected(this)) {
            mMultiStateView.setViewState(1);
        } else {
            mMultiStateView.setViewState(0);
        }
        // The retry button sits in state 1's view and only reloads; the switch back to state 0
        // happens in onPageStarted.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentWeb.loadUrl(url);
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initContent() {

        WebSettings webSettings = contentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Same settings as the test screen: wide viewport with overview fit, pinch zoom without
        // on-screen buttons, JavaScript, file access and UTF-8 default text.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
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
                // Every load, retries included, shows state 0 and hides the WebView, which
                // onPageFinished makes visible again.
                mMultiStateView.setViewState(0);
                contentWeb.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                contentWeb.setVisibility(View.VISIBLE);
            }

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
                // Example: a value of 45 sets the bar to 45 and shows it; 100 hides it until the
                // next load reports less.
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (contentWeb != null) {
            // Clears content and history, detaches the view from its parent before destroy, then
            // nulls the field.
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
        // Back walks the WebView history first and only falls through to the superclass once no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWeb.canGoBack()) {
            contentWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
