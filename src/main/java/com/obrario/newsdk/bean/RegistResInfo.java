/*
 * Response wrapping an int result, an error string and one UserInfo.
 */
package com.obrario.newsdk.bean;

public class RegistResInfo {

    private int result;
    private String error;
    private UserInfo userinfo;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }
}
