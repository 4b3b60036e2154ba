/*
 * WebView download callback that ignores the user agent, content disposition, MIME type and
 * length.
 */
package com.obrario.newsdk.bean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Hands a download started inside the WebView to the browser. */
public class MyWebViewDownLoadListener implements DownloadListener {

    private final Activity activity;

    public MyWebViewDownLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is passed on, as an ACTION_VIEW intent. If no installed app handles it,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
