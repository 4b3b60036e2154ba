/*
 * Login outcome callback. Success passes the username, user id and session id.
 */
package com.obrario.newsdk.interf;

public interface LoginCallback {

    void loginSuccess(String username, String userId, String sessionId);

    void loginFailed();
}
