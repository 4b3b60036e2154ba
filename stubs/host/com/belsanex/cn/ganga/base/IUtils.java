// Stand-in for the aggregator host's IUtils: no host decoder here, so byte names give no text.
package com.belsanex.cn.ganga.base;

public final class IUtils {
    public static String bytesToString(byte[] bytes) {
        return "";
    }
}
