/*
 * Three strings, sum, amount and voucher, read-only and not parsed here.
 */
package com.obrario.newsdk.bean;

public class YouHuiJuanInfo {

    private String sum;
    private String amount;
    private String voucher;

    public String getSum() {
        return sum;
    }

    public String getAmount() {
        return amount;
    }

    public String getVoucher() {
        return voucher;
    }
}
