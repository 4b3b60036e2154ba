/*
 * Response wrapping an int result and a PayMsgInfo named payinfo.
 */
package com.obrario.newsdk.bean;

public class PayMsgRes {

    private int result;
    private PayMsgInfo payinfo;

    public int getResult() {
        return result;
    }

    public PayMsgInfo getPayinfo() {
        return payinfo;
    }
}
