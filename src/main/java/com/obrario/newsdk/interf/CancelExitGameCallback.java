/*
 * Single-method callback through which the caller hears that exiting was called off.
 */
package com.obrario.newsdk.interf;

public interface CancelExitGameCallback {

    void cancelExit();
}
