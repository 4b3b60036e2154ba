/*
 * Reads the channel string from the APK's zip comment through ZipCommentReader, falling back to a
 * built-in default in the form appKey-channel-version when nothing is read. Any exception is
 * captured in a ChannelResult rather than thrown, and both public methods return only the string.
 */
package com.obrario.newsdk.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public final class KWChannelUtil {
    // 格式：appKey-渠道号-版本号
    private static final String DEFAULT_CHANNEL = "APP_KEY_PLACEHOLDER-47-v1.0";

    public static String getChannel(Object context) {
        return getChannelOrDefault(context, DEFAULT_CHANNEL);
    }

    /**
     * 获得渠道名称，如果没在ZipComment中读取到渠道号，那么取默认渠道号
     *
     * @param context        context of activity
     * @param defaultChannel 默认渠道号
     * @return 渠道名称
     */
    public synchronized static String getChannelOrDefault(Object context, String defaultChannel) {
        return readChannel(context, defaultChannel).result;
    }

    /**
     * 读取渠道号，方法返回是读取到的渠道号或者默认值，如读取时出现异常，
     * 那么可以通过Result的Exception变量获取到异常信息
     * @param context context of activity
     * @param defaultChannel 默认渠道号
     */
    private static ChannelResult readChannel(Object
                                         context, String defaultChannel) {
        Exception ex = null;
        String ret = null;
        try {
            String path = ZipCommentReader.getApkPath(context);
            File apk = new File(path);
            ret = ZipCommentReader.readZipComment(apk);
        } catch (Exception e) {
            ex = e;
        }

        // An empty comment is logged but kept as "", because only null is replaced by the default
        // below; initChannelFromZip then sees an empty string and returns false.
        if (TextUtils.isEmpty(ret)) {
            Log.w("db_and_db", "get zip the default channel");
        }
        ret = ret != null ? ret : defaultChannel;

        return new ChannelResult(ret, ex);
    }
}
