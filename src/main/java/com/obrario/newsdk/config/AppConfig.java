package com.obrario.newsdk.config;

import android.os.Environment;

import java.io.File;

import org.xutils.x;

/**
 * Where update packages are downloaded (and the folder that is media-scanned afterwards).
 */
public class AppConfig {
    public static String downloadDir = downloadFolder();
    public static String downloadPath = downloadDir;

    private static String downloadFolder() {
        File dir = x.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = x.app().getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
