/*
 * Shows one server article in a WebView. onCreate picks the theme from the "type" extra. initViews
 * sets up the toolbar and builds url from the API base url and an article id chosen by type, an
 * "index" extra and the stored language. initContent configures the WebView and loads that url.
 * Links open inside the same WebView, and Back walks its history before leaving.
 */
package com.dorrevik.cn.view.activity;

import android.annotation.SuppressLint;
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

public class HandBookActivity extends BaseActivity{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_web)
    WebView contentWeb;

    /**
     * Stays empty when no case in initViews matches, for example type 2 with an index other than 1
     * or 2.
     */
    private String url="";


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initContent() {
        // Being offline only shows a toast; setup and loading still go ahead.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShortToast(getString(R.string.network_error));
        }

        WebSettings webSettings = contentWeb.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);// 设置原生的缩放控件

        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        //其他细节操作
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式


        // Loads the url built in initViews, so initViews must run first. With
        // LOAD_CACHE_ELSE_NETWORK set above, a cached copy is used when one exists, even if
        // expired, and the network is used otherwise.
        contentWeb.loadUrl(url);

        contentWeb.setWebViewClient(new WebViewClient() {
            // 如果不需要其他对点击链接事件的处理返回true，否则返回false
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link the page follows loads in this same WebView, and returning true tells
                // the WebView the request is handled. Only this request-based overload is
                // overridden.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is called without a null check, so the activity must be started with extras.
        // Type 1 selects M126AppTheme and any other value selects AppTheme. The theme is set
        // before setContentView so the inflated layout uses it.
        if (getIntent().getExtras().getInt("type") == 1) {
            setTheme(R.style.M126AppTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_hhand_book);
        ButterKnife.bind(this);

    }



    @Override
    protected void onDestroy() {

        if (contentWeb != null) {
            // Clears the page and history, detaches the WebView from its parent, then destroys it.
            // The null check and the reset keep this from running twice.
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
        // Back steps through the WebView's history while there is any, and only then closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWeb.canGoBack()) {
            contentWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initViews() {
        int language = UserPreferences.getInstance().getInt("language");
        int typePosition = getIntent().getExtras().getInt("type");
        // Article ids by case: type 1 gives id 1 for language 1 and 3 otherwise, with a green
        // toolbar. Type 2 with index 1 gives 8 or 9 by language, and with index 2 gives 12 for any
        // language. Any other type gives 16 or 17 by language. All cases except type 1 take the
        // toolbar title from the "title" extra.
        if (typePosition == 1) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.loadrunner), true);
            if (language == 1) {
                url = ApiClient.getBaseUrl(this) + "index.php?s=/Home/Article/get_article&id=" + "1";
            }
            else {
                url = ApiClient.getBaseUrl(this) + "index.php?s=/Home/Article/get_article&id=" + "3";
            }
        } else {
            if (typePosition == 2) {
                ToolbarUtils.setupToolbar(this, toolbar, getIntent().getStringExtra("title"), true);
                if (getIntent().getIntExtra("index", 0) == 1) {
                    if (language == 1) {
                        url = ApiClient.getBaseUrl(this) + "index.php?s=/Home/Article/get_article&id=" + "8";
                    }
                    else {
                        url = ApiClient.getBaseUrl(this) + "index.php?s=/Home/Article/get_article&id=" + "9";
                    }

                }
                if(getIntent().getIntExtra("index", 0) == 2) {
                    url = ApiClient.getBaseUrl(this) + "index.php?s=/Home/Article/get_article&id=" + "12";
                }
            } else {
                ToolbarUtils.setupToolbar(this, toolbar, getIntent().getStringExtra("title"), true);
                if(language == 1) {
                    url = ApiClient.getBaseUrl(this) + "index.php?s=/Home/Article/get_article&id=" + "16";
                }
                else {
                    url = ApiClient.getBaseUrl(this) + "index.php?s=/Home/Article/get_article&id=" + "17";
                }
            }
        }
    }



    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
