/*
 * Starts the game update download on click: it shows a loading dialog, keeps it in
 * activity.waitDialog, and then asks the download service's config manager to fetch
 * activity.updateUrl under activity.gameName, with activity.downloadCallback receiving the
 * progress.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.DialogUtil;

/**
 *@ClassName: GameUpdateClickListener 
 */
class GameUpdateClickListener implements View.OnClickListener {
	final GameUpdateDownloadingActivity activity;
	GameUpdateClickListener(GameUpdateDownloadingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.waitDialog = DialogUtil.showLoading(activity, "请求中...");
		KWSdkDownloadService.getConfigManager().startDownload(activity.gameName, activity.updateUrl, activity.downloadCallback);
	}
}
