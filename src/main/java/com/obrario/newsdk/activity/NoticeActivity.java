/*
 * Shows one notice, read from preferences, as a full-screen activity whose layout depends on the
 * notice type. With type "1" only a picture is shown; Picasso loads it in the background and a
 * spinner shows until loading ends. Any other type shows a fixed heading, the notice title, HTML
 * content with tappable links and an optional details link. The picture and the details link open
 * the notice URL with an ACTION_VIEW intent, and each is made clickable only when that URL is
 * non-empty. However the screen closes, onDestroy asks the SDK to suggest binding a phone.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class NoticeActivity extends Activity implements View.OnClickListener {
    private ImageView closeButton;
    private ImageView deleteButton;
    private ImageView noticePic;
    private NoticeInfo noticeInfo;

    private TextView detailsText;
    /**
     * Used only by the picture layout. The spinner is hidden on both success and error, so it
     * never stays on screen after loading ends.
     */
    private Callback picassoCallback = new Callback() {

        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            progressBar.setVisibility(View.GONE);
            LogUtil.print("NoticeActivity", "无界面公告----图片加载失败");
        }
    };
    ProgressBar progressBar;

    private void initView() {
        noticeInfo = PreferenceUtil.getNoticeInfo(this);
        String url = noticeInfo.getUrl();

        // Views that belong to the other layout stay null. The checks in onClick never match null,
        // so those branches are not taken.
        if ("1".equals(noticeInfo.getType())) {
            setContentView(ResourceUtil.getLayoutId("dialog_notice_only_pic"));

            closeButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_dnop_close"));
            noticePic = (ImageView) findViewById(ResourceUtil.getIdId("iv_dnop_notice_pic"));
            progressBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_dnop"));

            // Loading runs in the background, so the picture and spinner appear first and
            // picassoCallback runs later.
            Picasso.with(this).load(noticeInfo.getThumb()).into(noticePic, picassoCallback);

            closeButton.setOnClickListener(this);
            if (!TextUtils.isEmpty(url)) {
                noticePic.setOnClickListener(this);
            }
        } else {
            setContentView(ResourceUtil.getLayoutId("dialog_notice"));

            deleteButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwd_delete"));

            TextView title = (TextView) findViewById(ResourceUtil.getIdId("tv_htwd_title"));
            TextView noticeTitle = (TextView) findViewById(ResourceUtil.getIdId("tv_dn_title"));
            TextView contentText = (TextView) findViewById(ResourceUtil.getIdId("tv_dn_content"));
            detailsText = (TextView) findViewById(ResourceUtil.getIdId("tv_dn_details"));

            noticeTitle.setText(noticeInfo.getTitle());
            // The content is parsed as HTML. The movement method on the next line is what makes
            // its links respond to taps.
            contentText.setText(Html.fromHtml(noticeInfo.getContent()));
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            title.setText("最新公告");

            deleteButton.setOnClickListener(this);

            if (TextUtils.isEmpty(url)) {
                detailsText.setVisibility(View.GONE);
            } else {
                detailsText.setVisibility(View.VISIBLE);
                detailsText.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close and delete are the dismiss buttons of the two layouts, and either one finishes the
        // activity.
        if (v == closeButton) {
            finish();
        } else if (v == deleteButton) {
            finish();
        } else if (v == detailsText) {
            LogUtil.print("NoticeActivity", "跳转的网址为："+noticeInfo.getUrl());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(noticeInfo.getUrl())));
        } else if (v == noticePic) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(noticeInfo.getUrl())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whether a button or the back key closed the notice, and before
        // the superclass teardown.
        KWSdk.getInstance().suggestBindPhone(this);
        super.onDestroy();
    }
}
