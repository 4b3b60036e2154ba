/*
 * Routes output to android.util.Log. log, debug, print and debugMessage all end in one debug-level
 * call, and info logs at info level. Both stay silent until setDebug(true), while error writes
 * regardless.
 */
package com.obrario.newsdk.util;

import android.util.Log;

/**
 * Logging switched by the server's debug_status (setDebug); errors are always logged.
 */
public class LogUtil {
    private static final String TAG = "kwsdk";
    static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null" instead of failing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void debugMessage(String msg) {
        log(msg);
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
