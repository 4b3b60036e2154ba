/*
 * Gives the login screens a shared initNotice(). It binds the notice line, asks ApiClient for the
 * announcement through OneLineNoticeCallback, and fills the service-number line from saved
 * preferences.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;

/**
 * Base of the login screens: the one-line notice and the service number (layout include_notice).
 */
abstract class BaseActivity extends Activity {

    TextView noticeText;

    /** Call after setContentView. */
    protected void initNotice() {
        // Bound before the request goes out, so the callback has a view to write into.
        noticeText = (TextView) findViewById(ResourceUtil.getIdId("tv_notice_line"));
        ApiClient.getAnnouncement(new OneLineNoticeCallback(this, "一句话公告"));
        TextView serveText = (TextView) findViewById(ResourceUtil.getIdId("tv_notice_serve"));
        ServeNumbersInfo info = PreferenceUtil.getServeNumbers(this);
        if (info == null) {
            serveText.setVisibility(View.GONE);
            return;
        }
        // Type "1" picks the QQ label and any other type the phone label; both show the number
        // from getQq().
        serveText.setText(("1".equals(info.getType()) ? "客服QQ：" : "客服电话：") + info.getQq());
        serveText.setOnClickListener(new ServeNumberClickListener(this, info));
    }
}
