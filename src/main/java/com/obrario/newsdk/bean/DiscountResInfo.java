/*
 * Response with an int result and a nested Data whose rate is kept as a string, not a number.
 */
package com.obrario.newsdk.bean;

public class DiscountResInfo {

    private int result;
    private Data data;

    public int getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String rate;

        public String getRate() {
            return rate;
        }
    }
}
