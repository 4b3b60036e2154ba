/*
 * Callback reporting whether SDK initialisation succeeded or failed, without details.
 */
package com.obrario.newsdk.interf;

public interface KWSdkInitCallback {

    void OnSuccess();

    void OnFailed();
}
