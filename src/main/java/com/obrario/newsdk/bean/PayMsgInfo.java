/*
 * Four payment-channel status values kept as strings; this class neither interprets nor converts
 * them.
 */
package com.obrario.newsdk.bean;

public class PayMsgInfo {

    private String alipay_status;
    private String jh_weixin_status;
    private String jh_yinglian_status;
    private String wft_status;

    public String getAlipay_status() {
        return alipay_status;
    }

    public String getJh_weixin_status() {
        return jh_weixin_status;
    }

    public String getJh_yinglian_status() {
        return jh_yinglian_status;
    }

    public String getWft_status() {
        return wft_status;
    }
}
