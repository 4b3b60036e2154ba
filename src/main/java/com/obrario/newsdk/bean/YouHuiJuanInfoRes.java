/*
 * Response wrapping an int result, an error string and one YouHuiJuanInfo.
 */
package com.obrario.newsdk.bean;

public class YouHuiJuanInfoRes {

    private int result;
    private String error;
    private YouHuiJuanInfo data;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public YouHuiJuanInfo getData() {
        return data;
    }
}
