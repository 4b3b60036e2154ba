/*
 * Provides an Android service plus static accessors that hand out a shared DownloadManager and
 * ConfigManager. getDownloadManager first checks whether the service is up by scanning the running
 * services for this class name. If it is not running, it starts the service through the xUtils
 * application context, then lazily fetches the DownloadManager singleton. When the system destroys
 * the service, onDestroy releases that manager.
 */
package com.obrario.newsdk.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.obrario.newsdk.download.ConfigManager;
import com.obrario.newsdk.download.DownloadManager;
import com.obrario.newsdk.util.LogUtil;

import java.util.List;

import org.xutils.x;

/**
 * 下载服务
 */
public class KWSdkDownloadService extends Service {
    private static DownloadManager downloadManager;
    private static ConfigManager configManager;

    /**
     * 获取控制器
     *
     * @return 控制器
     */
    public static ConfigManager getConfigManager() {
        // Created lazily on the first call; unlike the download manager, it does not depend on
        // whether the service is running.
        if (configManager == null) {
            configManager = new ConfigManager();
        }
        return configManager;
    }

    public static DownloadManager getDownloadManager() {
        if (!isServiceRunning()) {
            Intent intent = new Intent(x.app(), KWSdkDownloadService.class);
            x.app().startService(intent);
            LogUtil.log("KWSdkDownloadService", "开启服务了？");
        }
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance();
        }
        return downloadManager;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported, so bindService callers get no binder.
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) downloadManager.release();
        super.onDestroy();
    }

    /**
     * Returns true only if some entry in the running-services list has exactly this class's fully
     * qualified name; a null or empty list counts as not running.
     */
    public static boolean isServiceRunning() {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) x.app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(KWSdkDownloadService.class.getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
