/*
 * Asks the package manager about other apps and opens the system installer for an APK file.
 * isInstalled and getChannel treat a NameNotFoundException as absence, returning false or null.
 * handleDownloadedApk starts the installer from the xUtils application context.
 */
package com.obrario.newsdk.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import org.xutils.x;

public class PackageChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The KUWIWAN_CHANNEL meta-data of an installed package, or null. */
    public static String getChannel(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives null. A value of any other type comes back
            // through toString.
            Object channel = info.metaData == null ? null : info.metaData.get("KUWIWAN_CHANNEL");
            return channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Opens the system installer for a downloaded APK. */
    public static void handleDownloadedApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Needed because the installer is started from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        x.app().startActivity(intent);
    }
}
