/*
 * Response wrapping an int result, an error string and one ExitGameAdInfo.
 */
package com.obrario.newsdk.bean;

public class ExitGameInfoRes {

    private int result;
    private String error;
    private ExitGameAdInfo info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public ExitGameAdInfo getInfo() {
        return info;
    }
}
