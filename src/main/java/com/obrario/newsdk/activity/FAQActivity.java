/*
 * Opens an FAQ page. The "faqType" extra, default 2, sets the title: 4 gives 客服问答 and any other
 * value 常见问题. The title bar's game button is hidden and the WebView gets JavaScript enabled.
 * openServerActive then asks the server for the links, and FaqCallback hands the chosen one to
 * openUrl.
 */
package com.obrario.newsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;

/**
 * FAQ (faqType 2 → kaifuactive curl) or service Q&A (4 → kurl) page in a WebView.
 */
public class FAQActivity extends Activity {

    int faqType;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faqType = getIntent().getIntExtra("faqType", 2);
        setContentView(ResourceUtil.getLayoutId("act_faq"));
        ((TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"))).setText(faqType == 4 ? "客服问答" : "常见问题");
        findViewById(ResourceUtil.getIdId("iv_htwbbg_back")).setOnClickListener(v -> finish());
        findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame")).setVisibility(View.GONE);
        webView = (WebView) findViewById(ResourceUtil.getIdId("wv_afaq"));
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        ApiClient.openServerActive(new FaqCallback(this, "常见问题"));
    }

    void openUrl(String url) {
        webView.loadUrl(url);
    }
}
