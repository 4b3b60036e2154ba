// Stand-in for the aggregator host's Base64: hands on to java.util.Base64 (URL-safe, no padding).
package com.belsanex.cn.ganga.base64;

public final class Base64 {
    public static String encodeBase64URLSafeString(byte[] data) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }
}
