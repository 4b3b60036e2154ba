/*
 * Mutable account holder with user name, password, game name and login time. It is Serializable,
 * so it can be written out whole.
 */
package com.obrario.newsdk.bean;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Fixed, so serialized objects stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String username;
    private String password;
    private String gamename;
    private String logintime;

    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    /**
     * The login time has a setter but no getter in this class.
     */
    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }
}
