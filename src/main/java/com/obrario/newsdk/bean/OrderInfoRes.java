/*
 * Response with a result and an error; its OrderInfo sits in a field named userinfo.
 */
package com.obrario.newsdk.bean;

public class OrderInfoRes {

    private int result;
    private String error;
    private OrderInfo userinfo;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public OrderInfo getUserinfo() {
        return userinfo;
    }
}
