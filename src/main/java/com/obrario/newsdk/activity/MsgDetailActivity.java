/*
 * Displays one message that arrives as a Parcelable UnReadMsgInfo and renders its HTML content in
 * a WebView. When the message's status is 0, it also tells the server the message was read. The
 * back image finishes only this screen, while gameNameText finishes every activity registered in
 * ActivityManagerUtil.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.util.ActivityManagerUtil;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceUtil;

public class MsgDetailActivity extends Activity implements View.OnClickListener {
	UnReadMsgInfo unReadMsg;
	ReadMsgDao readMsgDao;
	private ImageView backImage;
	private TextView gameNameText;

	/**
	 * Receives the server's reply to the read notice sent from initViews.
	 */
	private LoggingCallback readCallback = new ReadMsgCallback(this, "已读消息");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key must match the one MyMsgActivity uses with putExtra. A missing extra leaves this
		// null, and initViews then fails.
		unReadMsg = getIntent().getParcelableExtra("UnReadMsgInfo");
		setContentView(ResourceUtil.getLayoutId("activity_msg_detail"));
		// Registered so that ActivityManagerUtil.finishAll can close this screen too.
		ActivityManagerUtil.addActivity(this);
		initViews();
	}

	private void initViews() {
		// Only status 0 sends the read notice, so opening an already-read message makes no server
		// call.
		if (unReadMsg.getStatus() == 0) {
			ApiClient.checkMessage(this, unReadMsg.getId(), readCallback);
		}
		backImage = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
		TextView titleText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
		gameNameText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));
		WebView contentView = (WebView) findViewById(ResourceUtil.getIdId("wv_amd_content"));

		titleText.setText(unReadMsg.getSubject());
		LogUtil.log("MsgDetailActivity", unReadMsg.getContent());
		// With a null base URL, the content is loaded as UTF-8 HTML with no base for relative
		// links.
		contentView.loadDataWithBaseURL(null, unReadMsg.getContent(),
				"text/html", "UTF-8", null);

		backImage.setOnClickListener(this);
		gameNameText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backImage) {
			finish();
		} else if (v == gameNameText) {
			// Closes every activity registered in ActivityManagerUtil, this one included.
			ActivityManagerUtil.finishAll();
		}
	}
}
