/*
 * Response with an int result, an error string and a nested Userinfo whose only value is an amount
 * kept as a string.
 */
package com.obrario.newsdk.bean;

public class KWBPayResultInfoRes {

    private int result;
    private String error;
    private Userinfo userinfo;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public static class Userinfo {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
