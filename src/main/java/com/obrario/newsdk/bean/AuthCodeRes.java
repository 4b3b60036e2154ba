/*
 * Response carrying an int result and an error string, with getters only.
 */
package com.obrario.newsdk.bean;

public class AuthCodeRes {

    private int result;
    private String error;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
