/*
 * Immutable login record of user name, game name and login time, matching the username, gamename
 * and logintime columns of tb_logingame. The getters use camelCase names.
 */
package com.obrario.newsdk.bean;

public class LoginGameInfo {

    private final String username;
    private final String gamename;
    private final String logintime;

    public LoginGameInfo(String username, String gamename, String logintime) {
        this.username = username;
        this.gamename = gamename;
        this.logintime = logintime;
    }

    public String getUserName() {
        return username;
    }

    public String getGameName() {
        return gamename;
    }

    public String getLoginTime() {
        return logintime;
    }
}
