/*
 * Handles the reply to a gift-info request by writing straight into a GameGiftActivity's views and
 * adapter. A failed request hides the progress spinner and shows a load-failure message. A reply
 * is parsed with Gson: result 1 hides the loading layout and fills in the icon, game name, gift
 * count and gift list, while any other code shows a no-gifts message in the loading area.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.GameGiftInfoRes;
import com.obrario.newsdk.bean.RoundTransform;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.squareup.picasso.Picasso;

class GameGiftCallback extends LoggingCallback {
	final GameGiftActivity activity;

	GameGiftCallback(GameGiftActivity activity, String msg) {
		super(msg);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		activity.loadingProgress.setVisibility(View.GONE);
		activity.loadingText.setText("加载失败");
		activity.loadingText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.debug("GameGiftActivity", "礼包信息：" + result);
		GameGiftInfoRes res = new Gson().fromJson(result,
				GameGiftInfoRes.class);
		if (1 == res.getResult()) {
			// 显示礼包
			activity.loadingLayout.setVisibility(View.GONE);
			// 拿到的图片是圆角的
			int drawableId = ResourceUtil.getDrawableId("ic_bg_9665game");
			// One drawable serves as both placeholder and error image, so a missing or failed
			// thumbnail still shows the default icon, fitted to the view and rounded by
			// RoundTransform.
			Picasso.with(activity).load(res.getSthumb()).fit()
					.transform(new RoundTransform())
					.placeholder(drawableId).error(drawableId)
					.into(activity.gameIcon);
			// The game name is read from the stored preference under "title", not from the reply.
			String gameName = PreferenceUtil.getString(activity, "title");
			activity.gameNameText.setText(gameName);
			activity.giftCountText.setText("共有礼包:" + res.getCount() + "款");
			activity.giftAdapter.setData(res.getData());
		} else {
			activity.loadingProgress.setVisibility(View.GONE);
			activity.loadingText.setText("抱歉，暂无礼包");
			activity.loadingText.setVisibility(View.VISIBLE);
		}
	}
}
