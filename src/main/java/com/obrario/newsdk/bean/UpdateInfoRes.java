/*
 * Response wrapping an int result, an error string and one UpdateInfo.
 */
package com.obrario.newsdk.bean;

public class UpdateInfoRes {

    private int result;
    private String error;
    private UpdateInfo info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public UpdateInfo getInfo() {
        return info;
    }
}
