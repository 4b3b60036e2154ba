/*
 * Response wrapping an int result, an error string and one NoticeInfo.
 */
package com.obrario.newsdk.bean;

public class NoticeInfoRes {

    private int result;
    private String error;
    private NoticeInfo info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public NoticeInfo getInfo() {
        return info;
    }
}
