/*
 * A click listener that hands the stored APK path to PackageChecker.handleDownloadedApk when
 * tapped.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.view.View;

import com.obrario.newsdk.helper.PackageChecker;

/** Installs the already downloaded update package. */
class InstallClickListener implements View.OnClickListener {

    private final String apkPath;

    InstallClickListener(Activity activity, String apkPath) {
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View v) {
        PackageChecker.handleDownloadedApk(apkPath);
    }
}
