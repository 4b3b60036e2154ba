/*
 * Drives the GameUpdateDownloadingActivity screen through a file download. Starting hides the
 * action button. Progress updates close the wait dialog and show the file size and percentage. An
 * error or an undersized file shows a failure message and restores the action button. A finished
 * file of at least 1024 bytes goes to PackageChecker.handleDownloadedApk, a media-scan broadcast
 * is sent for the download directory, and the activity finishes. Cancel, finish and waiting events
 * are ignored.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;

import java.io.File;

import org.xutils.common.Callback;

import com.obrario.newsdk.helper.PackageChecker;
import com.obrario.newsdk.callback.FileDownloadCallback;
import com.obrario.newsdk.config.AppConfig;
import com.obrario.newsdk.util.LogUtil;

class GameUpdateDownloadCallback extends FileDownloadCallback {
	final GameUpdateDownloadingActivity activity;

	GameUpdateDownloadCallback(GameUpdateDownloadingActivity act) {
		activity = act;
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		// 关闭等待对话框
		if (activity.waitDialog != null) {
			activity.waitDialog.dismiss();
			// Nulling the field after dismissing makes later callbacks skip the dismiss, since
			// every path checks for null first.
			activity.waitDialog = null;
		}
		activity.stateText.setText("下载失败");
		activity.actionButton.setVisibility(View.VISIBLE);
		LogUtil.debug("GameUpdateActivity", error.toString());
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(File result) {
		// A file under 1024 bytes is treated as a bad download address rather than a package. It
		// is deleted and the user is pointed to the website instead.
		if (result.length() < 1024) {
			if (activity.waitDialog != null) {
				activity.waitDialog.dismiss();
				activity.waitDialog = null;
			}
			result.delete();
			activity.stateText.setText("升级地址异常，请去ExampleGames官网下载！");
			activity.actionButton.setVisibility(View.VISIBLE);
		} else {
			PackageChecker.handleDownloadedApk(result.toString());
			activity.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.fromFile(new File(AppConfig.downloadPath))));
			activity.finish();
			LogUtil.debug("GameUpdateActivity", "KWSdk.getInstance().finishGameAct()");
		}
	}

	@Override
	public void onWaiting() {
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		if (isDownloading) {
			if (activity.waitDialog != null) {
				activity.waitDialog.dismiss();
				activity.waitDialog = null;
			}
			String fileSize = Formatter.formatFileSize(activity, total);
			activity.fileSizeText.setText("文件大小:" + fileSize);
			// The product is taken in long before dividing, so 512 of 2048 bytes gives
			// 512*100/2048 = 25 percent.
			int percent = (int) (current * 100 / total);
			activity.progressBar.setProgress(percent);
			activity.progressText.setText("已下载:" + percent + "%");
		} else {
			LogUtil.debugMessage("还为开始下载...");
		}
	}

	@Override
	public void onStarted() {
		activity.actionButton.setVisibility(View.GONE);
		activity.stateText.setText("正在下载中...");
	}
}
