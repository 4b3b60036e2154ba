/*
 * Fills MyMsgActivity's message list from a server reply. Both outcomes hide the loading bar. An
 * error shows a load-failure text. On success the JSON is parsed with Gson and, when result is 1,
 * the list is handed to the adapter and the no-data view is hidden.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.bean.UnReadMsgInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.TipUtil;

import java.util.List;

/**
 *@ClassName: MyMsgCallback 
 */
class MyMsgCallback extends LoggingCallback {
	final MyMsgActivity activity;
	MyMsgCallback(MyMsgActivity activity, String tag){
		super(tag);
		this.activity = activity;
	}
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.loadingBar.setVisibility(View.GONE);
		activity.noDataText.setVisibility(View.VISIBLE);
		activity.noDataText.setText("加载失败...");
	}
	@Override
	public void onSuccess(String result) {
		activity.loadingBar.setVisibility(View.GONE);
		UnReadMsgInfoRes infoRes = new Gson().fromJson(result, UnReadMsgInfoRes.class);
		// Any result other than 1 shows the server's error text as a tip and makes the no-data
		// view visible again, keeping whatever text it already had.
		if (1 == infoRes.getResult()) {
			List<UnReadMsgInfo> msgList = infoRes.getList();
			activity.msgAdapter.setData(msgList);
			activity.noDataText.setVisibility(View.GONE);
			activity.msgAdapter.notifyDataSetChanged();
		} else {
			TipUtil.show(infoRes.getError());
			activity.noDataText.setVisibility(View.VISIBLE);
		}
	}
}
