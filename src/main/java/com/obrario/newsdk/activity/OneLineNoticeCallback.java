/*
 * Loads the one-line notice shown on screens built on BaseActivity and, when the notice has a URL,
 * makes the notice text open it. It parses the reply, sets the notice text on a result of 1, and
 * attaches an OneLineNoticeClickListener that holds this callback and the URL.
 */
package com.obrario.newsdk.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.OnelLineNoticeInfo;
import com.obrario.newsdk.bean.OnelLineNoticeInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.TipUtil;

class OneLineNoticeCallback extends LoggingCallback {

    final BaseActivity activity;

    OneLineNoticeCallback(BaseActivity activity, String msg) {
        super(msg);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        OnelLineNoticeInfoRes res = new Gson().fromJson(result,OnelLineNoticeInfoRes.class);
        // A click listener is attached only when the URL is non-empty, so a notice without a link
        // keeps whatever listener noticeText already had. Any result other than 1 just shows a tip
        // and leaves the text as it was.
        if (1 == res.getResult()) {
            OnelLineNoticeInfo noticeInfo = res.getData();
            activity.noticeText.setText(noticeInfo.getContent());
            if(!TextUtils.isEmpty(noticeInfo.getUrl())){
                final String url = noticeInfo.getUrl();
                activity.noticeText.setOnClickListener(new OneLineNoticeClickListener(this, url));
            }
        }else {
            TipUtil.show("未获取到一句话公告");
        }
    }
}
