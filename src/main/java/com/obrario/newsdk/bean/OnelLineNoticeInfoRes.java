/*
 * Response wrapping an int result and one OnelLineNoticeInfo under data.
 */
package com.obrario.newsdk.bean;

public class OnelLineNoticeInfoRes {

    private int result;
    private OnelLineNoticeInfo data;

    public int getResult() {
        return result;
    }

    public OnelLineNoticeInfo getData() {
        return data;
    }
}
