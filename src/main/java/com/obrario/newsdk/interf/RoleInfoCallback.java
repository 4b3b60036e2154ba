/*
 * Callback for a role-info submission. A failure carries a message string.
 */
package com.obrario.newsdk.interf;

public interface RoleInfoCallback {

    void OnSuccess();

    void OnFailed(String msg);
}
