/*
 * Lists the user's messages inside the BaseCenterActivity frame and opens MsgDetailActivity for a
 * tapped item. The list is fetched again on every onResume, so coming back from a detail screen
 * reloads it. MyMsgCallback is built with this activity; loadingBar, noDataText and msgAdapter are
 * package-visible for it.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.adapter.MsgAdapter;
import com.obrario.newsdk.adapter.MsgViewHolder;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.ActivityManagerUtil;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;

public class MyMsgActivity extends BaseCenterActivity implements
		AdapterView.OnItemClickListener {
	ProgressBar loadingBar;
	TextView noDataText;
	MsgAdapter msgAdapter;
	private LoggingCallback msgListCallback = new MyMsgCallback(this, "我的消息");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("activity_my_msg"));
		ActivityManagerUtil.addActivity(this);
		initViews();
	}

	private void initViews() {
		setTitleText("我的消息");

		loadingBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_amm_loading"));
		noDataText = (TextView) findViewById(ResourceUtil.getIdId("tv_amm_no_data"));
		ListView msgList = (ListView) findViewById(ResourceUtil.getIdId("lv_amm"));
		msgAdapter = new MsgAdapter(this);
		msgList.setAdapter(msgAdapter);
		msgList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, not just the first, so read states changed in the detail screen
		// show on return.
		ApiClient.getMessages(this, msgListCallback);
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's holder is marked read locally; the server is told only by MsgDetailActivity,
		// and only when the message's status is 0.
		MsgViewHolder holder = (MsgViewHolder) view.getTag();
		holder.markRead();
		UnReadMsgInfo unReadMsg = msgAdapter.getMsg(position);
		Intent intent = new Intent(this, MsgDetailActivity.class);
		// The extra key must match the one MsgDetailActivity reads.
		intent.putExtra("UnReadMsgInfo", unReadMsg);
		startActivity(intent);
	}
}
