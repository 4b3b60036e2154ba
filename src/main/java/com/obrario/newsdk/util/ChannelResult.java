package com.obrario.newsdk.util;

/**
 * A channel read from the APK: the value and the exception met while reading, if any.
 */
class ChannelResult {
    final String result;
    final Exception exception;

    ChannelResult(String result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }
}
