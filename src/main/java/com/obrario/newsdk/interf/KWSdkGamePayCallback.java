/*
 * Callback receiving a game payment's outcome: success, failure or cancel.
 */
package com.obrario.newsdk.interf;

public interface KWSdkGamePayCallback {

    void OnPaySuccess();

    void OnPayFailed();

    void OnPayCancel();
}
