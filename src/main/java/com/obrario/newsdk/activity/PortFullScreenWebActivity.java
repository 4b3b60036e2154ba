/*
 * Hosts one WebView page whose title comes from the "from" extra and whose address is requested
 * from the server while the view is built. initView starts that request through urlCallback.
 * Loading starts only when loadUrl is called, and nothing in this class calls it. The spinner
 * stays up until the page finishes or progress reaches 100. Back moves through the WebView history
 * before closing the activity.
 */
package com.obrario.newsdk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.bean.MyWebViewDownLoadListener;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.ActivityManagerUtil;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;

/**
 * Full-screen web page whose address comes from the server's kaifuactive JSON. The "from" extra
 * picks the title and which of its URLs is loaded.
 */
public class PortFullScreenWebActivity extends BaseCenterActivity {
    private WebView webView;
    TextView emptyText;
    ProgressBar progressBar;
    /**
     * Read from the "from" extra in onCreate, with 1 as the default when the extra is missing.
     */
    int from;

    private LoggingCallback urlCallback = new PortFullScreenWebCallback(this, "游戏活动or折扣");

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100. At 100 the spinner is hidden even if onPageFinished has
            // not fired yet.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        initTitle(null);
        // Values other than 1, 3 and 5 leave the title as initTitle set it.
        switch (from) {
            case 1:
                titleText.setText("游戏活动");
                break;
            case 3:
                titleText.setText("福利游");
                break;
            case 5:
                titleText.setText("游戏攻略");
                break;
        }
        ApiClient.openServerActive(urlCallback);

        emptyText = (TextView) findViewById(ResourceUtil.getIdId("tv_apfsw_none"));

        webView = (WebView) findViewById(ResourceUtil.getIdId("wv_apfsw"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_apfsw"));

        WebSettings webSettings = webView.getSettings();
        //不使用缓存，只从网络加载数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);//设置是否允许运行JavaScript
        webSettings.setAllowFileAccess(true);//允许webview对文件的操作
        webSettings.setBuiltInZoomControls(true);//设置是否显示缩放按钮

        //设置支持webview的下载功能
        webView.setDownloadListener(new MyWebViewDownLoadListener(this));
    }

    /**
     * Starts the load first and then attaches both clients. Whichever client fires first hides the
     * spinner, and the second call to hide it changes nothing.
     */
    final void loadUrl(String url) {
        webView.loadUrl(url);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();   //返回上一页
        } else {
            finish(); //退出webview
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which uses it to choose the title.
        from = getIntent().getIntExtra("from", 1);
        setContentView(ResourceUtil.getLayoutId("activity_port_full_screen_web"));
        ActivityManagerUtil.addActivity(this);

        initView();
    }
}
