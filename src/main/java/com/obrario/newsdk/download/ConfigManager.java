/*
 * Starts an xUtils GET that saves to a file named after the game. It registers the task with the
 * download service's manager and returns the task so the caller can cancel it.
 */
package com.obrario.newsdk.download;

import com.obrario.newsdk.callback.FileDownloadCallback;
import com.obrario.newsdk.config.AppConfig;
import com.obrario.newsdk.service.KWSdkDownloadService;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Downloads an update package to AppConfig.downloadDir/<gameName>.apk.
 */
public class ConfigManager {

    public Callback.Cancelable download(String gameName, String url, FileDownloadCallback callback) {
        RequestParams params = new RequestParams(url);
        // For gameName "demo" the file is downloadDir + "/demo.apk", so two downloads with the
        // same name target the same file.
        params.setSaveFilePath(AppConfig.downloadDir + "/" + gameName + ".apk");
        Callback.Cancelable task = x.http().get(params, callback);
        KWSdkDownloadService.getDownloadManager().add(task);
        return task;
    }

    public void startDownload(String gameName, String url, FileDownloadCallback callback) {
        // The Cancelable is dropped here, so the caller gets no handle to cancel the download.
        download(gameName, url, callback);
    }
}
