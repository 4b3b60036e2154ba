package com.obrario.newsdk.util;

/**
 * In-memory copy of the recharge discount rate ("0" = none).
 */
public class DiscountManager {
    private static final DiscountManager INSTANCE = new DiscountManager();
    private String rate = "0";

    public static DiscountManager getInstance() {
        return INSTANCE;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
