/*
 * Holds one order's details. On pay() it logs the order id and amount, then starts WftPayActivity
 * for a result, passing each field as a string extra under its own name.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.content.Intent;

import com.wftpay.sdk.WftPayActivity;

/**
 * WeChat through WFT (威富通). The result comes back to the activity's onActivityResult as
 * extra "resultCode" ("success" = paid).
 */
public class WeChatPay {

    /**
     * The result comes back to the calling activity's onActivityResult with this request code,
     * 0x101 (257).
     */
    private static final int REQUEST_CODE = 0x101;

    private final Activity activity;
    private final String orderId;
    private final String goodsName;
    private final String amountFen;
    private final String body;

    public WeChatPay(Activity activity, String orderId, String goodsName, String amountFen, String body) {
        this.activity = activity;
        this.orderId = orderId;
        this.goodsName = goodsName;
        this.amountFen = amountFen;
        this.body = body;
    }

    public void pay() {
        LogUtil.log("WeChatPay", "order=" + orderId + " fen=" + amountFen);
        Intent intent = new Intent(activity, WftPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodsName", goodsName);
        // The amount is passed on exactly as the constructor received it, a string in fen, with no
        // conversion or check here.
        intent.putExtra("amountFen", amountFen);
        intent.putExtra("body", body);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
