/*
 * Listens for package install and removal broadcasts. On install it takes the package name from
 * the broadcast data, asks PackageChecker for that package's channel, logs both and keeps them in
 * two static fields that any code in the process can read. On removal it only logs the name.
 * Errors in either branch are printed and swallowed.
 */
package com.obrario.newsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrario.newsdk.helper.PackageChecker;
import com.obrario.newsdk.util.LogUtil;

public class AppChangeReciver extends BroadcastReceiver {

    /**
     * Overwritten on every install broadcast, so it holds only the most recent package, and stays
     * null until the first install arrives.
     */
    public static String lastPackageName = null;
    public static String lastChannel = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // 接收安装广播
            try {
                LogUtil.log("AppChangeReciver", "全名" + intent.getDataString());
                // Package broadcasts carry data like "package:com.example.game"; dropping the
                // 8-character "package:" prefix leaves "com.example.game".
                String packageName = intent.getDataString().substring(8);
                String channel = PackageChecker.getChannel(context, packageName);
                LogUtil.log("AppChangeReciver", "安装了" + packageName + "===" + channel);
                lastPackageName = packageName;
                lastChannel = channel;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // 接收卸载广播
            try {
                String packageName = intent.getDataString().substring(8);
                LogUtil.log("AppChangeReciver", "卸载了" + packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
