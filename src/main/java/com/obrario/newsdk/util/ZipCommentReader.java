package com.obrario.newsdk.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel string written into the APK's zip comment.
 */
class ZipCommentReader {

    static String getApkPath(Object context) {
        return ((Context) context).getApplicationInfo().sourceDir;
    }

    /** The zip comment of the file, or null when it has none. */
    static String readZipComment(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The end-of-central-directory record (22 bytes + comment up to 65535) closes the file.
            int len = (int) Math.min(raf.length(), 22 + 0xFFFF);
            byte[] buf = new byte[len];
            raf.seek(raf.length() - len);
            raf.readFully(buf);
            for (int i = len - 22; i >= 0; i--) {
                if (buf[i] == 0x50 && buf[i + 1] == 0x4b && buf[i + 2] == 0x05 && buf[i + 3] == 0x06) {
                    int commentLen = (buf[i + 20] & 0xFF) | ((buf[i + 21] & 0xFF) << 8);
                    if (commentLen == 0 || i + 22 + commentLen > len) {
                        return null;
                    }
                    return new String(buf, i + 22, commentLen, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }
}
