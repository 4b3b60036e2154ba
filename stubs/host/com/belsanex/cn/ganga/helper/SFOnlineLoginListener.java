// Stand-in for the aggregator host's SFOnlineLoginListener: login and logout outcomes.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
    void onLogout(Object extra);

    void onLoginSuccess(SFOnlineUser user, Object extra);

    void onLoginFailed(String des, Object extra);
}
