/*
 * Hooks for a payment's start, success, cancel and failure.
 */
package com.obrario.newsdk.callback;

public interface PayCallback {

    void onStart();

    void onSuccess();

    void onCancel();

    void onFail();
}
