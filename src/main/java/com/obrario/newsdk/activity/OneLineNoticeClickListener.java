/*
 * Opens the notice URL given by OneLineNoticeCallback in an external viewer when the notice text
 * is clicked. It reaches the activity through the callback's activity field and starts a view
 * intent with the trimmed URL.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrario.newsdk.util.LogUtil;

class OneLineNoticeClickListener implements View.OnClickListener {

    private final String url;
    final OneLineNoticeCallback listener;

    OneLineNoticeClickListener(OneLineNoticeCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("一句话公告链接："+url);
        // The URL is trimmed before parsing, so leading or trailing spaces in the server value do
        // not end up in the Uri.
        listener.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url.trim())));
    }
}
