/*
 * A single hook for a failed registration, with no success hook.
 */
package com.obrario.newsdk.callback;

public interface RegisterCallback {

    void onFailed();
}
