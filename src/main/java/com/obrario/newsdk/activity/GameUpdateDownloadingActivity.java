/*
 * Shows download progress for a game update package and offers to install it once it exists on
 * disk. initViews builds the path downloadDir/gameName.apk. If the file is missing, it starts
 * KWSdkDownloadService, begins the download with downloadCallback, and shows a "请求中" dialog.
 * Otherwise it shows the finished state, with the file size and an install button. onDestroy
 * cancels the download and stops the service, and back presses are ignored.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.callback.FileDownloadCallback;
import com.obrario.newsdk.config.AppConfig;
import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.ResourceUtil;

import java.io.File;

import org.xutils.common.Callback;

public class GameUpdateDownloadingActivity extends Activity {
	TextView stateText;
	String gameName;
	String updateUrl;
	ProgressBar progressBar;
	TextView progressText;
	TextView fileSizeText;
	Button actionButton;
	private Intent downloadIntent;
	private Callback.Cancelable downloadTask;
	Dialog waitDialog;

	/**
	 * Built with this activity so it can update the package-visible views and waitDialog while the
	 * download runs.
	 */
	FileDownloadCallback downloadCallback = new GameUpdateDownloadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		gameName = intent.getStringExtra("gameName");
		updateUrl = intent.getStringExtra("updateUrl");
		setContentView(ResourceUtil.getLayoutId("dialog_download"));
		initViews();
	}

	private void initViews() {
		stateText = (TextView) findViewById(ResourceUtil.getIdId("tv_dd_state"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_dd"));
		progressText = (TextView) findViewById(ResourceUtil.getIdId("tv_dd_progress"));
		fileSizeText = (TextView) findViewById(ResourceUtil.getIdId("tv_dd_file_size"));
		actionButton = (Button) findViewById(ResourceUtil.getIdId("bt_dd_redownload"));

		// The expected file name comes only from gameName, so an existing file with that name is
		// treated as finished.
		String fileLoc = AppConfig.downloadDir + "/" + gameName + ".apk";
		// 根据安装包是否已存在，决定控件样式
		final File file = new File(fileLoc);
		if (!file.exists()) {
			// 开启下载，显示“请求中”
			downloadIntent = new Intent(this, KWSdkDownloadService.class);
			// The service is started before its static config manager is asked to download. The
			// returned Cancelable is kept so onDestroy can stop the download.
			startService(downloadIntent);
			downloadTask = KWSdkDownloadService.getConfigManager().download(
					gameName, updateUrl, downloadCallback);
			waitDialog = DialogUtil.showLoadingDialog(this, "请求中...");
			actionButton.setOnClickListener(new GameUpdateClickListener(this));
		} else {
			// 下载完成
			progressBar.setProgress(100);
			progressText.setText("下载完成");

			// The byte length is turned into a short, locale-aware size string.
			String fileSize = Formatter.formatFileSize(this, file.length());
			fileSizeText.setText(fileSize);

			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("安装");
			actionButton.setOnClickListener(new InstallClickListener(this,
					fileLoc));
		}
	}

	@Override
	protected void onDestroy() {
		// Both fields are set only when this instance started a download, so an already-complete
		// file skips the cleanup.
		if (downloadTask != null) {
			downloadTask.cancel();
		}

		if (downloadIntent != null) {
			stopService(downloadIntent);
		}
		super.onDestroy();
	}

	/**
	 * The empty body consumes the back key without calling super, so back never closes this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
	}
}
