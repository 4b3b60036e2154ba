/*
 * Handles each further page of recommended games requested through loadNextPage. A result of 1
 * appends the page to the adapter; any other result is taken as the end of the list, so paging is
 * switched off. On error it steps activity.page back by one, so the next load uses the earlier
 * value.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.RecommendGameInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.ToastUtil;

class RecommendMoreCallback extends LoggingCallback {
    
    final RecommendGameActivity activity;

    RecommendMoreCallback(RecommendGameActivity activity, String msg) {
        super(msg);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // Rolling page back by one means the next scroll to the bottom asks for the same page
        // again instead of skipping it.
        activity.page--;
        activity.footerView.setVisibility(View.GONE);
        ToastUtil.show("网络异常！");
    }

    @Override
    public void onSuccess(String result) {
        RecommendGameInfoRes recommendGameInfoRes = new Gson().fromJson(result, RecommendGameInfoRes.class);
        if (1 == recommendGameInfoRes.getResult()) {
            activity.adapter.addData(recommendGameInfoRes.getList());
            activity.footerView.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.footerView.setVisibility(View.GONE);
            activity.listView.removeFooterView(activity.footerView);
            activity.listView.setOnScrollListener(null);
            ToastUtil.show("没有更多数据！");
        }
    }
}
