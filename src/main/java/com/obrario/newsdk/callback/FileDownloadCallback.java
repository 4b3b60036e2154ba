package com.obrario.newsdk.callback;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 带有进度的下载回调，各方法均为空实现
 */
public class FileDownloadCallback implements Callback.ProgressCallback<File> {

    /**
     * @param total   文件总大小
     * @param current 当前进度
     * @param isDownloading 是否正在下载
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    /**
     * 成功获取到数据(下载完成)
     */
    @Override
    public void onSuccess(File result) {

    }

    /**
     * 网络请求异常回调
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    /**
     * 取消回调
     */
    @Override
    public void onCancelled(CancelledException cex) {

    }

    /**
     * 网络请求开始前回调
     */
    @Override
    public void onStarted() {

    }

    /**
     * 等待时回调
     */
    @Override
    public void onWaiting() {

    }

    /**
     * 网络请求结束后回调,无论网络请求正确与否
     */
    @Override
    public void onFinished() {

    }
}
