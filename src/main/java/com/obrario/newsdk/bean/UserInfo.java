/*
 * Account data: user name, a second user name, user id, session id and mobile number, all strings
 * with getters only.
 */
package com.obrario.newsdk.bean;

public class UserInfo {

    private String username;
    private String j_username;
    private String userid;
    private String sessionid;
    private String mobile;

    public String getUsername() {
        return username;
    }

    public String getJ_username() {
        return j_username;
    }

    public String getUserid() {
        return userid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getMobile() {
        return mobile;
    }
}
