/*
 * Response with an int result and a message id string.
 */
package com.obrario.newsdk.bean;

public class ReadMsgInfoRes {

    private int result;
    private String mesid;

    public int getResult() {
        return result;
    }

    public String getMesid() {
        return mesid;
    }
}
